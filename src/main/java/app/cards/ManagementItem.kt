package app.cards

import com.obvino.markdownhelperkeyboard.R

/**
 * The buttons that the keyboard's shortcut toolbar can hold, each stored under [id] (the toolbar's
 * typeId) with its icon.
 */
enum class ManagementItem(val id: String, val title: String, val iconRes: Int, val description: String) {
    SETTINGS("settings", "設定", R.drawable.shortcut_settings_24, "設定を開く"),
    EMOJI("emoji", "絵文字", R.drawable.shortcut_emoji_24, "絵文字を入力する"),
    TEMPLATE("template", "定型文", R.drawable.shortcut_template_24, "定型文を入力する"),
    KEYBOARD_PICKER("keyboard_picker", "キーボード切替", R.drawable.shortcut_keyboard_picker_24, "キーボードを切り替える"),
    PASTE("paste", "貼り付け", R.drawable.shortcut_paste_24, "クリップボードから貼り付ける"),
    VOICE_INPUT("voice_input", "音声入力", R.drawable.shortcut_voice_input_24, "音声で入力する"),
    FLOATING_KEYBOARD("floating_keyboard", "フローティング", R.drawable.keyboard_floating_24px, "フローティングキーボードと通常のキーボードを切り替える"),
    LAYOUT_EDIT("layout_edit", "サイズ調整", R.drawable.resize_handle, "キーボードの大きさと位置をその場で変える");

    /** The icon, under the name that the candidate-height preview uses. */
    val resource: Int get() = iconRes

    companion object {
        /** The item stored under [id], or null when none has it (SubtitleHelper.findById of the excluded grab-bag). */
        @JvmStatic
        fun findById(id: String): ManagementItem? = entries.firstOrNull { it.id == id }
    }
}
