package app.keyboard.editor

import android.text.Editable
import android.text.TextWatcher
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyEditorFragment

/** The icon picker's search box: the list shows the icons whose names hold the typed text. */
class IconSearchTextWatcher(val kind: Int, private val items: List<String>, private val adapter: IconListAdapter) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = KeyEditorFragment.filterIcons(items, adapter, s?.toString().orEmpty())
}
