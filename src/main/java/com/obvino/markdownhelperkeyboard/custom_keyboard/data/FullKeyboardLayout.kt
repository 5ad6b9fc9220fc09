/*
 * Room query result that loads one CustomKeyboardLayout row together with the KeyDefinition-backed
 * KeyWithFlicks and the SpacerDefinition rows whose ownerLayoutId matches its layoutId.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation

@Keep
data class FullKeyboardLayout(
    @Embedded val layout: CustomKeyboardLayout,
    @Relation(entity = KeyDefinition::class, parentColumn = "layoutId", entityColumn = "ownerLayoutId")
    val keysWithFlicks: List<KeyWithFlicks>,
    @Relation(parentColumn = "layoutId", entityColumn = "ownerLayoutId")
    val spacers: List<SpacerDefinition> = emptyList()
)
