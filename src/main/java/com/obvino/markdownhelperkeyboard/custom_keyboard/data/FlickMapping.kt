/*
 * Room entity whose composite key allows one row per key, state and flick direction. A duplicate
 * for the same slot conflicts on insert, and ownerKeyId is indexed for lookups and the cascade.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.obvino.custom_keyboard.data.FlickDirection

/**
 * One flick action of a key in one state (stateIndex); deleting the key deletes it.
 */
@Keep
@Entity(
    tableName = "flick_mappings",
    primaryKeys = ["ownerKeyId", "stateIndex", "flickDirection"],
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
 * actionType is plain text, and actionValue and the icon columns default to null when a flick
 * doesn't need them.
 */
data class FlickMapping(
    val ownerKeyId: Long,
    val stateIndex: Int,
    val flickDirection: FlickDirection,
    val actionType: String,
    val actionValue: String? = null,
    val iconType: String? = null,
    val iconValue: String? = null
)
