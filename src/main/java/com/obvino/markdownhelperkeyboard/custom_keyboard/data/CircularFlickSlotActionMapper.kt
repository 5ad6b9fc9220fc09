package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import com.obvino.custom_keyboard.data.FlickAction
import com.obvino.custom_keyboard.data.KeyAction

/** A circular flick slot of the key editor as the flick it stores; null leaves the slot out. */
object CircularFlickSlotActionMapper {
    fun toFlickAction(type: CircularFlickSlotActionType, output: String): FlickAction? = when (type) {
        CircularFlickSlotActionType.INPUT -> output.takeIf { it.isNotEmpty() }?.let { FlickAction.Input(it) }
        CircularFlickSlotActionType.EMOJI_KEYBOARD -> FlickAction.Action(KeyAction.ShowEmojiKeyboard)
        // The keyboard has no action that switches a key's circular map.
        CircularFlickSlotActionType.NONE, CircularFlickSlotActionType.SWITCH_MAP -> null
    }

    /** The slot type and text of a stored flick (the reverse of toFlickAction). */
    fun fromFlickAction(action: FlickAction?): Pair<CircularFlickSlotActionType, String> = when {
        action is FlickAction.Input -> CircularFlickSlotActionType.INPUT to action.char
        action is FlickAction.Action && action.action == KeyAction.ShowEmojiKeyboard -> CircularFlickSlotActionType.EMOJI_KEYBOARD to ""
        else -> CircularFlickSlotActionType.NONE to ""
    }
}
