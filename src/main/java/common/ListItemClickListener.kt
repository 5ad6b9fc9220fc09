package common

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import app.keyboard.editor.IconListAdapter
import com.obvino.custom_keyboard.data.KeyIconRef
import com.obvino.custom_keyboard.data.KeyIconType
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyEditorFragment

/** A row of the icon picker: the key gets that drawable as its icon and the picker closes. */
class ListItemClickListener(
    private val adapter: IconListAdapter,
    private val fragment: KeyEditorFragment,
    private val dialog: Dialog,
    val kind: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.selectedIcon = KeyIconRef(KeyIconType.DRAWABLE_RESOURCE_NAME, adapter.getItem(position))
        fragment.updateIconPreview()
        fragment.updatePreview()
        dialog.dismiss()
    }
}
