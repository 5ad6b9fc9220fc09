package com.obvino.custom_keyboard.data

import android.content.Context
import com.obvino.markdownhelperkeyboard.R

/** A key action with the name the settings show for it. */
data class DisplayAction(val action: KeyAction, val displayName: String)

/** Key actions as the settings list them and as they are stored (KeyAction.encode). */
object KeyActionMapper {
    /** The actions a key can be given, with their names. */
    fun getDisplayActions(context: Context): List<DisplayAction> = listOf(
        KeyAction.Delete to R.string.key_action_delete,
        KeyAction.Enter to R.string.key_action_enter,
        KeyAction.Space to R.string.key_action_space,
        KeyAction.MoveCursorLeft to R.string.key_action_cursor_left,
        KeyAction.MoveCursorRight to R.string.key_action_cursor_right,
        KeyAction.ToggleDakuten to R.string.key_action_dakuten,
        KeyAction.ShowEmojiKeyboard to R.string.key_action_emoji,
        KeyAction.SwitchToNextKeyboard to R.string.key_action_next_keyboard,
        KeyAction.NextCustomKeyboard to R.string.key_action_next_custom_keyboard,
        KeyAction.VoiceInput to R.string.key_action_voice_input,
    ).map { (action, name) -> DisplayAction(action, context.getString(name)) }

    /** The stored id of [action]; text actions have none. */
    fun fromKeyAction(action: KeyAction): String? =
        if (action is KeyAction.Text || action is KeyAction.InputText) null else action.encode()

    /** The action stored as [id], or null for an unknown one. */
    fun toKeyAction(id: String): KeyAction? = KeyAction.decode(id)
}
