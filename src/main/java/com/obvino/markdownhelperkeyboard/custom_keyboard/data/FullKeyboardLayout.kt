package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import androidx.annotation.Keep

/**
 * Bundles one layout with its keys and spacers; spacers default to empty so callers can omit them.
 */
@Keep
data class FullKeyboardLayout(
    val layout: CustomKeyboardLayout,
    val keysWithFlicks: List<KeyWithFlicks>,
    val spacers: List<SpacerDefinition> = emptyList()
)
