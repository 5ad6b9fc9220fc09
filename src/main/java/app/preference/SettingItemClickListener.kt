package app.preference

import android.view.View
import app.clipboard2.ClipboardActionHandler

/**
 * 設定項目のカードとボタンに設定するクリックリスナー。
 * クリックされたアイテム（[SettingDestination]）をアダプタのコールバックへ渡す。
 */
internal class SettingItemClickListener(
    private val adapter: SettingsListAdapter,
    private val item: SettingDestination,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Card clicks (0) and action button clicks (1) dispatch the same item the same way. The
        // cast requires the adapter to have been built with a ClipboardActionHandler.
        when (type) {
            0 -> (adapter.callback as ClipboardActionHandler).invoke(item)
            else -> (adapter.callback as ClipboardActionHandler).invoke(item)
        }
    }
}
