package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.obvino.custom_keyboard.data.KeyType

/**
 * Deleting a layout row cascades to its keys, and the ownerLayoutId index serves that cascade
 * and per-layout lookups. An owner id without a matching layoutId violates the foreign key.
 */
@Keep
@Entity(
    tableName = "key_definitions",
    foreignKeys = [
        ForeignKey(
            entity = CustomKeyboardLayout::class,
            parentColumns = ["layoutId"],
            childColumns = ["ownerLayoutId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("ownerLayoutId")]
)
data class KeyDefinition(
    @PrimaryKey(autoGenerate = true)
    val keyId: Long = 0,

    val ownerLayoutId: Long,

    val label: String,

    val row: Int,

    val column: Int,

    val rowSpan: Int = 1,

    val colSpan: Int = 1,

    val keyType: KeyType,

    val isSpecialKey: Boolean = false,

    val drawableResId: Int? = null,

    val iconType: String? = null,

    val iconValue: String? = null,

    val keyIdentifier: String,
    val action:String? = null,

    // --- ▼ グリッド単位の座標（任意） ▼ ---
    val rowUnits: Int? = null,

    val columnUnits: Int? = null,

    val rowSpanUnits: Int? = null,

    val columnSpanUnits: Int? = null,
)
