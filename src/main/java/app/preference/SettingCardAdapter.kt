/*
 * Binds each setting as a tappable outlined card with an icon, title, summary and action button,
 * with colours taken from theme attributes through the holder. The card and the button each get a
 * SettingItemClickListener over the holder's adapter and the item, kind 0 for the card and kind 1
 * for the button. Every bind resets all listeners and visibilities because rows are recycled.
 */
package app.preference

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.UiHelpers
import binding.CardItemBinding
import com.obvino.markdownhelperkeyboard.R

/**
 * 設定項目のカード一覧（キー選択ダイアログの候補）。callback はカードかボタンを押された項目を受け取る
 * (type 0 of SettingsListAdapter, split off).
 */
@Suppress("UNCHECKED_CAST")
class SettingCardAdapter(
    val callback: (SettingDestination) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(SettingItemDiffCallback.settingComparator as DiffUtil.ItemCallback<Any>) {

    /**
     * Every item must be a SettingDestination and every holder a SettingViewHolder, or these casts
     * fail.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val settingHolder = holder as SettingViewHolder
        val item = getItem(position) as SettingDestination
        val binding = settingHolder.binding
        val context = binding.root.context
        val summary = UiHelpers.summaryText(item, context)
        val card = binding.card
        card.isClickable = true
        card.isFocusable = true
        card.setCardBackgroundColor(settingHolder.resolveColor(R.attr.colorSurfaceContainer))
        // Converts one density-independent pixel to pixels and truncates the result, so a density
        // of 2.75 gives 2.
        card.strokeWidth = (1 * binding.root.resources.displayMetrics.density).toInt()
        card.strokeColor = settingHolder.resolveColor(R.attr.colorOutline)
        val hint = context.getString(2132018487)
        val title = item.title
        // Blank parts are dropped, so a blank summary gives "title. hint".
        card.contentDescription = listOf(title, summary, hint)
            .filter { !it.isBlank() }
            .joinToString(". ")
        val adapter = settingHolder.adapter
        card.setOnClickListener(SettingItemClickListener(adapter, item, 0))
        val dragHandle = binding.dragHandle
        // Hidden, with its touch listener cleared, so a recycled row keeps no touch listener from
        // an earlier bind.
        dragHandle.visibility = View.GONE
        dragHandle.setOnTouchListener(null)
        val icon = binding.icon
        icon.setImageResource(item.iconRes)
        icon.imageTintList = ColorStateList.valueOf(settingHolder.resolveColor(R.attr.colorPrimary))
        binding.titleView.text = title
        val summaryView = binding.summaryView
        summaryView.text = summary
        summaryView.visibility = if (!summary.isBlank()) View.VISIBLE else View.GONE
        val actionButton = binding.actionButton
        actionButton.setImageResource(2131230848)
        actionButton.imageTintList = ColorStateList.valueOf(settingHolder.resolveColor(R.attr.colorPrimary))
        // The button's spoken label is formatted with the title as its argument.
        actionButton.contentDescription = context.getString(2132018486, title)
        actionButton.setOnClickListener(SettingItemClickListener(adapter, item, 1))
    }

    /**
     * Every view type gets the same card, inflated unattached because RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SettingViewHolder(
            this,
            CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
}
