package app.preference

import android.view.View

/**
 * 設定項目のカードとボタンに設定するクリックリスナー。
 * クリックされたアイテム（[SettingDestination]）をアダプタのコールバックへ渡す。
 */
internal class SettingItemClickListener(
    private val adapter: SettingCardAdapter,
    private val item: SettingDestination,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Card clicks (0) and action button clicks (1) dispatch the same item the same way.
        when (type) {
            0 -> adapter.callback.invoke(item)
            else -> adapter.callback.invoke(item)
        }
    }
}
