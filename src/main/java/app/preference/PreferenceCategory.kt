package app.preference

import androidx.annotation.StringRes
import com.obvino.markdownhelperkeyboard.R

/** The categories of the settings index, in the order the key picker shows them. */
enum class PreferenceCategory(@StringRes val labelRes: Int) {
    KEYBOARD_DISPLAY(R.string.setting_category_keyboard_display),
    INPUT_METHOD(R.string.setting_category_input_method),
    CANDIDATE_CONVERSION(R.string.setting_category_candidate_conversion),
    DICTIONARY(R.string.setting_category_dictionary),
    AI_CONVERSION(R.string.setting_category_ai_conversion),
    CLIPBOARD_SHORTCUT(R.string.setting_category_clipboard_shortcut),
    OPERATION_FEEDBACK(R.string.setting_category_operation_feedback),
    MANAGEMENT(R.string.setting_category_management),
}
