package com.obvino.custom_keyboard.data

/**
 * What a key or a flick does. The stored form (key_definitions.action, flick_mappings.actionValue)
 * is [encode]: the action's name, and for the ones that carry a value, ":" and the value.
 */
sealed class KeyAction {
    /** Types text into the composing reading. */
    data class Text(val text: String) : KeyAction()
    /** Commits text as it is, past the reading. */
    data class InputText(val text: String) : KeyAction()
    /** Shows the user-made keyboard with this stableId. */
    data class MoveToCustomKeyboard(val stableId: String) : KeyAction()
    data object Delete : KeyAction()
    data object Enter : KeyAction()
    data object Space : KeyAction()
    data object MoveCursorLeft : KeyAction()
    data object MoveCursorRight : KeyAction()
    data object ToggleDakuten : KeyAction()
    data object ShowEmojiKeyboard : KeyAction()
    /** The next keyboard of the IME (12-key, QWERTY, user-made). */
    data object SwitchToNextKeyboard : KeyAction()
    /** The next user-made keyboard's tab. */
    data object NextCustomKeyboard : KeyAction()
    data object VoiceInput : KeyAction()

    fun encode(): String = when (this) {
        is Text -> "Text:$text"
        is InputText -> "InputText:$text"
        is MoveToCustomKeyboard -> "MoveToCustomKeyboard:$stableId"
        else -> this::class.java.simpleName
    }

    companion object {
        private val simple by lazy {
            listOf(Delete, Enter, Space, MoveCursorLeft, MoveCursorRight, ToggleDakuten, ShowEmojiKeyboard, SwitchToNextKeyboard, NextCustomKeyboard, VoiceInput)
                .associateBy { it::class.java.simpleName }
        }

        /** The action stored as [value], or null for none or an unknown one. */
        fun decode(value: String?): KeyAction? {
            if (value.isNullOrEmpty()) return null
            val name = value.substringBefore(':')
            val argument = value.substringAfter(':', "")
            return when (name) {
                "Text" -> Text(argument)
                "InputText" -> InputText(argument)
                "MoveToCustomKeyboard" -> MoveToCustomKeyboard(argument)
                else -> simple[name]
            }
        }
    }
}
