package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.obvino.custom_keyboard.data.KeyType

/**
 * Deleting a layout row cascades to its keys, and the owner_layout_id index serves that cascade
 * and per-layout lookups. An owner id without a matching layout_id violates the foreign key.
 */
@Keep
@Entity(
    tableName = "keys",
    foreignKeys = [
        ForeignKey(
            entity = CustomKeyboardLayout::class,
            parentColumns = ["layout_id"],
            childColumns = ["owner_layout_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("owner_layout_id")]
)
data class KeyDefinition(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "key_id")
    val keyId: Long = 0,

    @ColumnInfo(name = "owner_layout_id")
    val ownerLayoutId: Long,

    @ColumnInfo(name = "label")
    val label: String,

    @ColumnInfo(name = "row")
    val row: Int,

    @ColumnInfo(name = "column")
    val column: Int,

    @ColumnInfo(name = "row_span")
    val rowSpan: Int = 1,

    @ColumnInfo(name = "col_span")
    val colSpan: Int = 1,

    @ColumnInfo(name = "key_type")
    val keyType: KeyType,

    @ColumnInfo(name = "is_special_key")
    val isSpecialKey: Boolean = false,

    @ColumnInfo(name = "drawable_res_id")
    val drawableResId: Int? = null,

    @ColumnInfo(name = "icon_type")
    val iconType: String? = null,

    @ColumnInfo(name = "icon_value")
    val iconValue: String? = null,

    @ColumnInfo(name = "key_identifier")
    val keyIdentifier: String,
    val action:String? = null,

    // --- ▼ グリッド単位の座標（任意） ▼ ---
    @ColumnInfo(name = "row_units")
    val rowUnits: Int? = null,

    @ColumnInfo(name = "column_units")
    val columnUnits: Int? = null,

    @ColumnInfo(name = "row_span_units")
    val rowSpanUnits: Int? = null,

    @ColumnInfo(name = "column_span_units")
    val columnSpanUnits: Int? = null,
)
