/*
 * Holds the long-press counterpart of the two-step flick table: one output string per key for each
 * ordered first and second direction.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.obvino.custom_keyboard.view.TfbiFlickDirection

/**
 * The output of a two-step long-press (first direction, then second); deleting the key deletes it.
 */
@Keep
@Entity(
    tableName = "two_step_long_press_mappings",
    primaryKeys = ["ownerKeyId", "firstDirection", "secondDirection"],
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
 * Shares the composite key of TwoStepFlickMapping, so one key has at most one output per direction
 * pair. Its rows live only as long as the owning key row does.
 */
data class TwoStepLongPressMappingEntity(
    val ownerKeyId: Long,
    val firstDirection: TfbiFlickDirection,
    val secondDirection: TfbiFlickDirection,
    val output: String
)
