/*
 * Binds each setting to a result card that shows its icon, title, summary, location path and
 * current value, a switch for ResultAnnotation destinations, and an indicator for items that are
 * not editable. Current values come from the owning SettingsHelper, reached through the holder's
 * entryAdapter, and a tap on the card passes the setting to listener. onCreateViewHolder finds the
 * card's seven child views by hand and fails with the first missing one's resource name;
 * onBindViewHolder fills them and rebuilds the card's spoken description from the same texts.
 */
package app.preference

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.back.SettingsHelper
import binding.ResultItemBinding
import com.google.android.material.card.MaterialCardView
import com.obvino.markdownhelperkeyboard.R
import settingsui.SettingClickHandler

/**
 * The settings search's results and the home page's settings, each with its current value and a
 * switch for toggles; a click runs the listener (kind 4 of EntryAdapter, split off).
 */
@Suppress("UNCHECKED_CAST")
class SettingResultAdapter(
    val owner: SettingsHelper,
    val listener: SettingClickHandler,
) : ListAdapter<Any, RecyclerView.ViewHolder>(SettingItemDiffCallback.settingComparator as DiffUtil.ItemCallback<Any>) {

    /**
     * The view type is ignored, so every row uses one layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558532, parent, false)
        // Set to each id just before its lookup, so when a lookup fails it names the first view
        // that was not found.
        var missingId = 2131363022
        val firstImage = ViewBindings.findChildViewById<View>(view, 2131363022) as ImageView?
        if (firstImage != null) {
            missingId = 2131363023
            val firstText = ViewBindings.findChildViewById<View>(view, 2131363023) as TextView?
            if (firstText != null) {
                missingId = 2131363025
                val secondImage = ViewBindings.findChildViewById<View>(view, 2131363025) as ImageView?
                if (secondImage != null) {
                    missingId = 2131363028
                    val secondText = ViewBindings.findChildViewById<View>(view, 2131363028) as TextView?
                    if (secondText != null) {
                        missingId = 2131363029
                        val switchView = ViewBindings.findChildViewById<View>(view, 2131363029) as SwitchCompat?
                        if (switchView != null) {
                            missingId = 2131363030
                            val thirdText = ViewBindings.findChildViewById<View>(view, 2131363030) as TextView?
                            if (thirdText != null) {
                                missingId = 2131363031
                                val fourthText = ViewBindings.findChildViewById<View>(view, 2131363031) as TextView?
                                if (fourthText != null) {
                                    // Reached only when all seven views exist; the root must be a
                                    // MaterialCardView or the cast fails.
                                    val binding = ResultItemBinding(
                                        view as MaterialCardView,
                                        firstImage,
                                        firstText,
                                        secondImage,
                                        secondText,
                                        switchView,
                                        thirdText,
                                        fourthText
                                    )
                                    return PageViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item must be a SettingDestination, and the helper is the one belonging to the
        // adapter the holder was created with.
        val vh          = holder as PageViewHolder
        val settingItem = getItem(position) as SettingDestination
        val helper      = vh.entryAdapter.owner
        val context     = vh.binding.rootView.context

        // The path line is the setting's location when set, otherwise a label formatted from its
        // destination.
        val pathTitle = settingItem.location
            ?: ResultLabelFormatter.format(context, settingItem.destination)

        // A blank summary falls back to the path, so the summary line then repeats it: with
        // summary "" and location "A > B", both lines show "A > B".
        val summaryText = settingItem.summary.takeUnless { it.isBlank() } ?: pathTitle
        // When the value is null, the value line is left to the annotation label.
        val value       = helper.summary(settingItem)

        /* ---- アノテーション情報をまとめて取得 -------------------------------- */
        val annotation            = settingItem.destination
        // This label and boolAnnotation depend on the same type check, so they are null together.
        val labelAnnotation: String? =
            if (annotation is ResultAnnotation) context.getString(2132018507) else null

        val boolAnnotation: ResultAnnotation? =
            annotation as? ResultAnnotation

        // A legacy target forces clickable to false, which hides the switch and shows the
        // indicator. Otherwise the indicator is hidden for value items.
        val hasOnClickListener = settingItem.legacyTarget != null
        // Whether the item is editable only matters when it has no legacy target; an editable item
        // without one hides the indicator.
        val clickable          = if (hasOnClickListener) false else SettingsHelper.isEditable(settingItem)

        /* ---- 見た目にバインド ------------------------------------------------ */
        vh.binding.iconView.setImageResource(settingItem.iconRes)
        vh.binding.titleView.text = settingItem.title
        vh.binding.summaryView.apply {                              // summary
            text       = summaryText
            visibility = if (summaryText.isBlank()) View.GONE else View.VISIBLE
        }
        vh.binding.pathView.text = pathTitle

        /* value 行（A, B どちらかあれば表示） */
        val valueTextViewString =
            value?.let { context.getString(R.string.preference_value, it) }
                ?: labelAnnotation

        // The formatted value wins over the label, and the line is hidden only when both are null.
        vh.binding.valueView.apply {
            text       = valueTextViewString
            visibility = if (value == null && labelAnnotation == null)
                View.GONE else View.VISIBLE
        }

        /* bool 型なら Switch を表示 */
        vh.binding.valueSwitch.visibility =
            if (boolAnnotation != null && !hasOnClickListener) {
                // The checked state is read again on every bind, so a recycled switch shows this
                // setting's value.
                vh.binding.valueSwitch.apply {
                    isChecked          = helper.readBoolean(boolAnnotation)
                    contentDescription = settingItem.title
                }
                View.VISIBLE
            } else View.GONE

        /* indicatorView の表示／非表示 */
        vh.binding.indicatorView.visibility = if (clickable) View.GONE else View.VISIBLE

        /* ---- contentDescription を組み立ててセット --------------------------- */
        val contentDescription = context.getString(
            R.string.preference_item_content_description,
            settingItem.title,
            listOf(summaryText, value, labelAnnotation)
                .filter { !it.isNullOrBlank() }
                .joinToString(". "),
            pathTitle
        )
        // The spoken description takes the title, then the non-blank ones of summary, value and
        // label joined by ". ", then the path; summary "S", value null and label "L" give "S. L"
        // as the middle part.
        vh.binding.rootView.apply {
            this.contentDescription = contentDescription
            // DispatchClickListener kind 13, whose merged class is not in the build.
            setOnClickListener { vh.entryAdapter.listener.invoke(settingItem) }
        }
    }
}
