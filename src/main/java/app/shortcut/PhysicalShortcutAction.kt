package app.shortcut

import androidx.annotation.StringRes
import com.obvino.markdownhelperkeyboard.R

/** What a physical keyboard shortcut does; stored by [code] in physical_keyboard_shortcut_items.actionId. */
enum class PhysicalShortcutAction(val code: String, @StringRes val label: Int) {
    TOGGLE_INPUT_MODE("toggle_input_mode", R.string.physical_keyboard_action_toggle_input_mode),
    CONVERT("convert", R.string.physical_keyboard_action_convert),
    TO_HIRAGANA("to_hiragana", R.string.physical_keyboard_action_to_hiragana),
    TO_KATAKANA("to_katakana", R.string.physical_keyboard_action_to_katakana),
    CANCEL("cancel", R.string.physical_keyboard_action_cancel);

    companion object {
        /** An unknown code gives the first action. */
        fun findByCodeOrAny(code: String): PhysicalShortcutAction = entries.firstOrNull { it.code == code } ?: entries.first()
    }
}

/** When a physical keyboard shortcut applies; stored by [code] in physical_keyboard_shortcut_items.context. */
enum class PhysicalShortcutContext(val code: String, @StringRes val label: Int) {
    ALWAYS("always", R.string.physical_keyboard_context_always),
    COMPOSING("composing", R.string.physical_keyboard_context_composing),
    IDLE("idle", R.string.physical_keyboard_context_idle);

    companion object {
        fun findByCode(code: String): PhysicalShortcutContext? = entries.firstOrNull { it.code == code }
    }
}
