package clipboard

import com.obvino.core.data.clipboard.ClipboardItem

/** Told of each action the clipboard panel's items ask for. */
interface ClipboardItemCallback {
    fun onItemAction(item: ClipboardItem, handler: ClipboardActionHandler)
}
