package app.keyboard.editor

import android.content.DialogInterface
import android.widget.ListView
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyEditorFragment

/** When the icon picker shows, its list scrolls to the key's current icon. */
class IconDialogShowListener(private val listView: ListView, private val fragment: KeyEditorFragment, val kind: Int) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val index = (0 until listView.count).firstOrNull { listView.getItemAtPosition(it) == fragment.selectedIcon?.value } ?: return
        listView.setSelection(index)
    }
}
