/*
 * Describes the Room row for one blank area of a layout: a generated id, the owning layout, a text
 * identifier, a top-left position and a span in grid units, and a sort order.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An empty cell area of a flexible layout, in grid units; deleting the layout deletes it.
 */
@Keep
@Entity(
    tableName = "spacer_definitions",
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
/**
 * With spacerId left at 0, Room assigns the id on insert. rowUnits and columnUnits give the
 * top-left cell, and the span fields give the size from there, all in the same units.
 */
data class SpacerDefinition(
    @PrimaryKey(autoGenerate = true)
    val spacerId: Long = 0,
    val ownerLayoutId: Long,
    val itemIdentifier: String,
    val rowUnits: Int,
    val columnUnits: Int,
    val rowSpanUnits: Int,
    val columnSpanUnits: Int,
    val sortOrder: Int = 0
)
