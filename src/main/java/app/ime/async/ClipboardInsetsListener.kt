/*
 * Bridges two framework callbacks to the service. Clipboard item actions go to
 * service.handleClipboardItem with the item and its handler. Applied window insets store the
 * bottom system-bar inset in service.bottomInset.
 */
package app.ime.async

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.obvino.core.data.clipboard.ClipboardItem
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import clipboard.ClipboardActionHandler
import clipboard.ClipboardItemCallback

internal class ClipboardInsetsListener(private val service: IMEService, private val type: Int) :
    OnApplyWindowInsetsListener,
    ClipboardItemCallback {
    override fun onItemAction(item: ClipboardItem, handler: ClipboardActionHandler) {
        when (type) {
            1 -> { service.handleClipboardItem(item, handler) }
            else -> { service.handleClipboardItem(item, handler) }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only the system-bar insets are read, so the stored value is the height those bars cover
        // at the bottom. The insets are returned unchanged rather than consumed.
        service.bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        return insets
    }
}
