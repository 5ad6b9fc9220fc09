package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.obvino.custom_keyboard.data.FlickDirection

/**
 * The output of a flick made after a long press; deleting the key deletes it.
 */
@Keep
@Entity(
    tableName = "long_press_flick_mappings",
    primaryKeys = ["ownerKeyId", "flickDirection"],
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
data class LongPressFlickMapping(
    val ownerKeyId: Long,
    val flickDirection: FlickDirection,
    val output: String
)
