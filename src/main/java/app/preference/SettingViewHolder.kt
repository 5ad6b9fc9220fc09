/*
 * ViewHolder pairing a CardItemBinding with its SettingCardAdapter and resolving theme colors
 * against the row's own context.
 */
package app.preference

import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import binding.CardItemBinding

/**
 * Material 3 の MaterialCardView を項目1枚ごとの行として持つViewHolder。
 */
internal class SettingViewHolder(
    val adapter: SettingCardAdapter,
    val binding: CardItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /** テーマ属性からカラーを解決する小さなヘルパー */
    fun resolveColor(attr: Int): Int {
        val context = binding.root.context
        val tv = TypedValue()
        context.theme.resolveAttribute(attr, tv, true)
        // A non-zero resourceId means a color resource to load; otherwise tv.data is the value
        // itself, and it stays 0 when nothing resolved.
        return if (tv.resourceId != 0) context.getColor(tv.resourceId) else tv.data
    }
}
