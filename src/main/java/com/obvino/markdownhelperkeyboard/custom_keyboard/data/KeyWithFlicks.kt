package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation

/**
 * One key with all of its mapping rows, read in one go through Room's relations.
 */
@Keep
data class KeyWithFlicks(
    @Embedded val key: KeyDefinition,
    @Relation(parentColumn = "keyId", entityColumn = "ownerKeyId")
    val flickMappings: List<FlickMapping> = emptyList(),
    @Relation(parentColumn = "keyId", entityColumn = "ownerKeyId")
    val circularFlickMappings: List<CircularFlickMapping> = emptyList(),
    @Relation(parentColumn = "keyId", entityColumn = "ownerKeyId")
    val twoStepFlickMappings: List<TwoStepFlickMapping> = emptyList(),
    @Relation(parentColumn = "keyId", entityColumn = "ownerKeyId")
    val longPressFlickMappings: List<LongPressFlickMapping> = emptyList(),
    @Relation(parentColumn = "keyId", entityColumn = "ownerKeyId")
    val twoStepLongPressMappings: List<TwoStepLongPressMappingEntity> = emptyList()
)
