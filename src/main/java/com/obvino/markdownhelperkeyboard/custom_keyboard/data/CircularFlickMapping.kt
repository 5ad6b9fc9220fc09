/*
 * Room entity whose composite key allows only one row per key, state and circular direction, so a
 * second row for the same slot conflicts on insert. The index on ownerKeyId serves lookups by key
 * and the cascade delete.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.obvino.custom_keyboard.data.CircularFlickDirection

/**
 * One slot of a circular-flick key in one state; deleting the key deletes it.
 */
@Keep
@Entity(
    tableName = "circular_flick_mappings",
    primaryKeys = ["ownerKeyId", "stateIndex", "circularDirection"],
    foreignKeys = [
        ForeignKey(
            entity = KeyDefinition::class,
            parentColumns = ["keyId"],
            childColumns = ["ownerKeyId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("ownerKeyId")]
)
/**
 * actionType is stored as text, and the value and icon columns may stay null when a slot needs
 * only its type.
 */
data class CircularFlickMapping(
    val ownerKeyId: Long,
    val stateIndex: Int,
    val circularDirection: CircularFlickDirection,
    val actionType: String,
    val actionValue: String? = null,
    val iconType: String? = null,
    val iconValue: String? = null
)
