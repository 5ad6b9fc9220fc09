package com.obvino.custom_keyboard.data

/** The drawables a key's icon can be picked from (KeyIconRef DRAWABLE_RESOURCE_NAME values). */
object KeyIconBuiltInDrawable {
    val allowList = listOf(
        "baseline_backspace_24", "baseline_keyboard_return_24", "baseline_space_bar_24", "baseline_arrow_left_24",
        "baseline_arrow_right_24", "content_copy_24dp", "content_cut_24dp", "baseline_share_24", "undo_24px",
        "language_24dp", "shortcut_emoji_24", "shortcut_voice_input_24", "shortcut_paste_24", "symbol",
    )
}
