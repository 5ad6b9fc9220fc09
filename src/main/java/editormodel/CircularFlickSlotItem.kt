package editormodel

import com.obvino.custom_keyboard.data.CircularFlickDirection
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CircularFlickSlotActionType

/** One slot of a circular flick map as the key editor edits it. */
data class CircularFlickSlotItem(
    val id: String,
    val direction: CircularFlickDirection,
    val actionType: CircularFlickSlotActionType,
    val output: String,
)
