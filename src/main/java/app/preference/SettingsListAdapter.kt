/*
 * One ListAdapter serving four list kinds chosen by type through its overloaded constructors:
 * ManagementItem cards (1), UserWord rows (2), UserTemplate rows (3) and CandidateItem2 rows (4).
 * The type picks the diff callback at construction, the holder class in onCreateViewHolder and the
 * branch in onBindViewHolder, so submitted items must be of the matching model class or the casts
 * throw. Click and touch listeners receive this adapter, whose callback is public.
 */
package app.preference

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardClickListener
import app.cards.ItemDiffCallback
import app.cards.ManagementItem
import app.cards.SubCardViewHolder
import app.clipboard2.ClipboardActionHandler
import app.ngram.rule.DispatchClickListener
import app.ngram.rule.MultiTypeDiffCallback
import app.util.AppUtils
import binding.ManagementItemBinding
import candidate.order.ui.CandidateOrderLambda
import candidate.order.model.CandidateItem2
import candidateorder.CandidateOrderViewHolder
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import common.SortableItemBinding
import app.touch.TouchListener
import userdictionary.ReceiverCallback
import usertemplate.SuspendCallback
import usertemplatelist.UserTemplateViewHolder
import userwordlist.UserWordViewHolder

/**
 * 管理項目・ユーザー辞書・テンプレート・候補並び替えの一覧を
 * [type] で切り替えて表示するアダプタ (the setting cards of type 0 are SettingCardAdapter now)。
 */
@Suppress("UNCHECKED_CAST")
class SettingsListAdapter private constructor(
    val type: Int,
    diffCallback: DiffUtil.ItemCallback<*>,
    val callback: Any,
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback as DiffUtil.ItemCallback<Any>) {

    /**
     * Each public constructor is selected by its callback's type and fixes the type and diff
     * callback for the adapter's lifetime.
     */
    constructor(callback: ReceiverCallback) : this(2, MultiTypeDiffCallback(14), callback)

    constructor(callback: SuspendCallback) : this(3, MultiTypeDiffCallback(16), callback)

    constructor(callback: CandidateOrderLambda) : this(4, MultiTypeDiffCallback(17), callback)

    /**
     * The marker byte only distinguishes this overload; its value is never read.
     */
    constructor(callback: ClipboardActionHandler, marker: Byte) : this(1, ItemDiffCallback.DEFAULT, callback)

    /**
     * Listeners are created afresh on every bind because recycled holders receive other items, and
     * each new listener captures the item at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            1 -> {
                val cardHolder = holder as SubCardViewHolder
                val item = getItem(position) as ManagementItem
                val binding = cardHolder.binding
                val context = binding.root.context
                val summary = AppUtils.summaryText(item, context)
                val card = binding.card
                card.isClickable = true
                card.isFocusable = true
                card.setCardBackgroundColor(cardHolder.resolveColor(2130968905))
                // Converts 1 dp to pixels with truncation: density 2.75 gives 2.75, stored as 2
                // px.
                card.strokeWidth = (1 * binding.root.resources.displayMetrics.density).toInt()
                card.strokeColor = cardHolder.resolveColor(2130968890)
                val hint = context.getString(2132018576)
                val title = item.title
                // Accessibility text joins the three parts with ". ", so title "Theme" and summary
                // "Dark" give "Theme. Dark. " followed by the hint.
                card.contentDescription = listOf(title, summary, hint).joinToString(". ")
                val adapter = cardHolder.adapter
                // The card and the action button both get a CardClickListener for the same item,
                // told apart only by the last argument, 0 or 1.
                card.setOnClickListener(CardClickListener(adapter, item, 0))
                val icon = binding.icon
                icon.setImageResource(item.iconRes)
                icon.imageTintList = ColorStateList.valueOf(cardHolder.resolveColor(2130968892))
                binding.title.text = title
                binding.summary.text = summary
                val tint = ColorStateList.valueOf(cardHolder.resolveColor(2130968892))
                val actionButton = binding.actionButton
                actionButton.imageTintList = tint
                actionButton.contentDescription = context.getString(2132018573, title)
                actionButton.setOnClickListener(CardClickListener(adapter, item, 1))
            }
            2 -> {
                val wordHolder = holder as UserWordViewHolder
                val item = getItem(position) as UserWord
                wordHolder.wordText.text = item.word
                wordHolder.readingText.text = item.reading
                // Row clicks hand this adapter and the bound UserWord to a DispatchClickListener.
                wordHolder.itemView.setOnClickListener(DispatchClickListener(23, this, item))
            }
            3 -> {
                val templateHolder = holder as UserTemplateViewHolder
                val item = getItem(position) as UserTemplate
                templateHolder.wordText.text = item.word
                templateHolder.readingText.text = item.reading
                // Same pattern as user words, carrying a UserTemplate.
                templateHolder.itemView.setOnClickListener(DispatchClickListener(25, this, item))
            }
            else -> {
                // Any type other than 1 to 3 lands here, so this branch must stay in step with the
                // else branch of onCreateViewHolder.
                val orderHolder = holder as CandidateOrderViewHolder
                val item = getItem(position) as CandidateItem2
                val binding = orderHolder.binding
                // Numbering is one-based: position 0 displays "1".
                binding.positionText.text = (position + 1).toString()
                binding.titleText.text = item.text
                // ハンドルに触れたらドラッグを開始する
                binding.dragHandle.setOnTouchListener(TouchListener(6, orderHolder.adapter, orderHolder))
            }
        }
    }

    /**
     * viewType is ignored: every row of one adapter uses the holder for its type, matching the
     * casts in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (type) {
            // The holder keeps this adapter, so bound listeners reach it through
            // cardHolder.adapter.
            1 -> SubCardViewHolder(
                this,
                ManagementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            // Inflates with attachToRoot false, leaving RecyclerView to attach the row itself.
            2 -> UserWordViewHolder(
                LayoutInflater.from(parent.context).inflate(2131558540, parent, false)
            )
            3 -> UserTemplateViewHolder(
                LayoutInflater.from(parent.context).inflate(2131558539, parent, false)
            )
            else -> CandidateOrderViewHolder(
                this,
                SortableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
}
