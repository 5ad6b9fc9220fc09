/*
 * Adapts one RecyclerView ListAdapter over untyped items to several lists. Each public secondary
 * constructor fixes a kind and a diff callback. That kind alone chooses the holder built in
 * onCreateViewHolder and the item cast in onBindViewHolder, so the two branches for a kind must
 * stay in step. Kind 0 builds its row in code; the others inflate a layout and throw
 * NullPointerException naming the first required child view that is missing. Submitted items must
 * match the type their kind expects, or binding throws ClassCastException. Click and toggle
 * listeners receive the holder's adapter together with the row item.
 */
package app.shortcut.async

import android.annotation.SuppressLint
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.ItemSimpleBinding
import binding.ShortcutItemBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.obvino.markdownhelperkeyboard.R
import app.ngram.rule.DispatchClickListener as ItemClickListener
import app.ngram.rule.MultiTypeDiffCallback
import deletetarget.DeleteKeyFlickDeleteTarget
import quanonex.TargetActionHandler as HeaderActionHandler
import quanonex.HeaderClickListener
import quanonex.HeaderViewHolder
import keymap.KeyCodeInfo
import layoutbinding.CardItemBinding
import romaji.adapter.PairClickListener
import romaji.adapter.ShortcutViewHolder
import pairscreen.PairActionHandler
import app.shortcut.PhysicalKeyboardShortcutItem
import app.clipboard2.ClipboardActionHandler as ShortcutListOwner
import candidate.order.model.FallbackItem
import summarylist.SummaryClickListener
import summarylist.SummaryViewHolder
import candidate.order.ui.CandidateOrderLambda as SummaryActionHandler
import targetlist.ItemTypeFactory
import targetlist.ModifierClickListener
import targetlist.ModifierViewHolder
import app.shortcut.PhysicalShortcutAction
import app.shortcut.PhysicalShortcutContext

/**
 * One adapter serves five lists (the settings search's kind 4 is SettingResultAdapter now). The
 * kind set by the chosen secondary constructor picks both the
 * holder and the bind logic. viewType is never read, so every row of one list gets the same
 * holder.
 */
class EntryAdapter private constructor(
    val kind: Int,
    val owner: Any,
    val listener: Any,
    diff: DiffUtil.ItemCallback<Any>
) : ListAdapter<Any, RecyclerView.ViewHolder>(diff) {

    /**
     * Called once per new holder, not per row. Because viewType is ignored, a holder made here can
     * later be rebound to any position of the same list.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (kind) {
            /* physical keyboard */
            0 -> {
                // Kind 0 uses no layout file: each new holder gets a horizontal row holding a
                // title and a switch, assembled here.
                val context = parent.context
                val itemLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    // setPadding takes pixels, so this gives 32 on the left and right and 20 on
                    // the top and bottom, whatever the screen density.
                    setPadding(32, 20, 32, 20)
                }

                val titleTextView = TextView(context).apply {
                    // A width of 0 with weight 1 lets the title fill whatever width the switch
                    // leaves, which keeps the switch at the row's right end.
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                }

                // The switch keeps its unchecked default here; onBindViewHolder sets its state and
                // listener for each row.
                val enabledCheckBox = Switch(context)

                itemLayout.addView(titleTextView)
                itemLayout.addView(enabledCheckBox)

                ShortcutItemViewHolder(this, itemLayout, titleTextView, enabledCheckBox)
            }

            1 -> {
                // Each inflating branch passes attachToRoot as false, because RecyclerView adds
                // the holder's view to the parent itself.
                val view = LayoutInflater.from(parent.context).inflate(2131558524, parent, false)
                // missingId is updated just before each lookup. If the icon is found but the title
                // is not, the message names the title's ID rather than the icon's.
                var missingId = 2131362210
                val icon = ViewBindings.findChildViewById<ImageView>(view, 2131362210)
                if (icon != null) {
                    missingId = 2131362838
                    val titleText = ViewBindings.findChildViewById<TextView>(view, 2131362838)
                    if (titleText != null) {
                        val binding = ItemSimpleBinding(view as ConstraintLayout, icon, titleText)
                        return HeaderViewHolder(this, binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558556, parent, false)
                var missingId = 2131361968
                // Each result is cast to a nullable view type, and a null at any step skips to the
                // throw below with that step's ID. This first TextView is only checked and is
                // never kept in the binding.
                if ((b_2.v(2131361968, view) as TextView?) != null) {
                    missingId = 2131362209
                    val imageButton = b_2.v(2131362209, view) as ImageButton?
                    if (imageButton != null) {
                        missingId = 2131362253
                        val clickableText = b_2.v(2131362253, view) as MaterialTextView?
                        if (clickableText != null) {
                            missingId = 2131362502
                            val firstText = b_2.v(2131362502, view) as TextView?
                            if (firstText != null) {
                                missingId = 2131362930
                                val secondText = b_2.v(2131362930, view) as TextView?
                                if (secondText != null) {
                                    val binding = ShortcutItemBinding(
                                        view as MaterialCardView,
                                        imageButton,
                                        clickableText,
                                        firstText,
                                        secondText
                                    )
                                    // The binding receives the card root and four views, passed in
                                    // the order the constructor declares them.
                                    return ShortcutViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558526, parent, false)
                var missingId = 2131362210
                val icon = b_2.v(2131362210, view) as ImageView?
                if (icon != null) {
                    missingId = 2131363162
                    val titleText = b_2.v(2131363162, view) as TextView?
                    if (titleText != null) {
                        val binding = ItemSimpleBinding(view as ConstraintLayout, icon, titleText)
                        return ModifierViewHolder(this, binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // This layout's root must be a ConstraintLayout, or the cast below throws.
                val view = LayoutInflater.from(parent.context).inflate(2131558557, parent, false)
                // Same check-then-throw chain as the other branches, here over three views: one
                // button and two texts.
                var missingId = 2131362031
                val button = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362031)
                if (button != null) {
                    missingId = 2131363225
                    val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363225)
                    if (firstText != null) {
                        missingId = 2131363227
                        val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363227)
                        if (secondText != null) {
                            val binding = CardItemBinding(
                                view as ConstraintLayout,
                                button,
                                firstText,
                                secondText
                            )
                            return SummaryViewHolder(this, binding)
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    /* ------------------------------------------------------------------ */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The kind here must match the one used in onCreateViewHolder, since each branch casts the
        // holder to the type that branch created.
        when (kind) {
            /* -------------------------------------------------- physical keyboard */
            0 -> {
                val vh = holder as ShortcutItemViewHolder
                val item = getItem(position) as PhysicalKeyboardShortcutItem
                val context = vh.container.context

                // The action label is resolved without a null fallback, unlike the context and key
                // below; whatever findByCodeOrAny returns must carry a string resource label.
                val actionValue = context.getString(PhysicalShortcutAction.findByCodeOrAny(item.actionId).label)
                val contextRaw = item.context
                // A context code with no matching PhysicalShortcutContext entry is shown as its
                // raw string instead of a localized label.
                val contextValue =
                    PhysicalShortcutContext.findByCode(contextRaw)?.label?.let { context.getString(it) }
                        ?: contextRaw

                // Finds the key by exact code match among KeyCodeInfo.all. When nothing matches,
                // the key_choose_unknown string is formatted with the numeric keyCode.
                val key =
                    KeyCodeInfo.all.firstOrNull { it.code == item.keyCode }?.label(context)
                        ?: context.getString(R.string.key_choose_unknown, item.keyCode)

                // Modifiers are added in a fixed order (ctrl, shift, alt, meta), with the key
                // always last.
                val modifiersList = mutableListOf<String>()
                if (item.ctrl) modifiersList.add(context.getString(R.string.ctrl))
                if (item.shift) modifiersList.add(context.getString(R.string.shift))
                if (item.alt) modifiersList.add(context.getString(R.string.alt))
                if (item.meta) modifiersList.add(context.getString(R.string.meta))
                modifiersList.add(key)

                // For example, ctrl and shift set with a key labeled A give "ctrl label + shift
                // label + A". With no modifiers, the text is just the key label.
                val shortcutText = modifiersList.joinToString(" + ")
                // The first line pairs the action with the key combination, and the second line
                // shows the context.
                vh.titleView.text = "$actionValue / $shortcutText\n$contextValue"

                vh.enabledSwitch.apply {
                    // Without this, assigning isChecked on a recycled holder would fire the
                    // listener left over from the row it showed before, reporting this row's state
                    // against the old item.
                    setOnCheckedChangeListener(null) // Detach listener before setting the checked state
                    isChecked = item.enabled
                    // A fresh listener on each bind captures this row's item, so a toggle reports
                    // the item currently displayed.
                    setOnCheckedChangeListener(
                        CheckedChangeListener(
                            vh.adapter,
                            item,
                            0
                        )
                    )
                }

                // Taps on the whole row go through a separate listener built with 2 as its first
                // argument, independent of the switch toggle.
                vh.container.setOnClickListener(
                    ItemClickListener(2, vh.adapter, item)
                )
            }

            /* -------------------------------------------------- */
            1 -> {
                val vh = holder as HeaderViewHolder
                val item = getItem(position) as String
                vh.binding.titleText.text = item
                // The row and its icon get separate listeners for the same item, told apart only
                // by the last argument: 0 for the row and 1 for the icon.
                vh.binding.rootView.setOnClickListener(HeaderClickListener(vh.adapter, item, 0))
                vh.binding.icon.setOnClickListener(HeaderClickListener(vh.adapter, item, 1))
            }
            /* -------------------------------------------------- */
            2 -> {
                val vh = holder as ShortcutViewHolder
                @Suppress("UNCHECKED_CAST")
                val item =
                    getItem(position) as Pair<CharSequence, Pair<CharSequence, *>>
                vh.binding.keyText.text = item.first
                vh.binding.valueText.text = item.second.first
                vh.binding.clickableText.setOnClickListener(PairClickListener(vh.adapter, item, 0))
                vh.binding.imageButton.setOnClickListener(PairClickListener(vh.adapter, item, 1))
            }
            /* -------------------------------------------------- */
            3 -> {
                val vh = holder as ModifierViewHolder
                // Same row/icon split as kind 1, here over DeleteKeyFlickDeleteTarget items.
                val item = getItem(position) as DeleteKeyFlickDeleteTarget
                vh.binding.titleText.text = item.label
                vh.binding.rootView.setOnClickListener(ModifierClickListener(vh.adapter, item, 0))
                vh.binding.icon.setOnClickListener(ModifierClickListener(vh.adapter, item, 1))
            }
            /* -------------------------------------------------- */
            else -> {
                val vh = holder as SummaryViewHolder
                val item = getItem(position) as FallbackItem
                vh.binding.titleText.text = item.title
                // Items are numbered from 1, one per line: items x and y give "1. x" and "2. y" on
                // two lines. An empty list leaves the text empty.
                vh.binding.itemsText.text = item.items.mapIndexed { i, v -> "${i + 1}. $v" }
                    .joinToString(separator = "\n")
                vh.binding.rootView.setOnClickListener(SummaryClickListener(vh.adapter, item, 0))
                vh.binding.button.setOnClickListener(SummaryClickListener(vh.adapter, item, 1))
            }
        }
    }

    /**
     * The unchecked cast lets the item-typed ItemDiffCallback serve a list of Any. This only works
     * while every submitted item is a PhysicalKeyboardShortcutItem; any other item makes the diff
     * throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(owner: ShortcutListOwner, listener: (PhysicalKeyboardShortcutItem, Boolean) -> Unit) :
        this(0, owner, listener, ItemDiffCallback as DiffUtil.ItemCallback<Any>)

    /**
     * Each remaining constructor pairs its kind with a MultiTypeDiffCallback built from a
     * different number.
     */
    constructor(owner: HeaderActionHandler, listener: HeaderActionHandler) :
        this(1, owner, listener, MultiTypeDiffCallback(4))

    constructor(owner: PairActionHandler, listener: PairActionHandler) :
        this(2, owner, listener, MultiTypeDiffCallback(9))

    /**
     * This kind is 5, which falls into the else branches of both onCreateViewHolder and
     * onBindViewHolder, as would any kind outside 0 to 3.
     */
    constructor(owner: SummaryActionHandler, listener: SummaryActionHandler) :
        this(5, owner, listener, MultiTypeDiffCallback(18))

    /**
     * Kind 3 lists hold DeleteKeyFlickDeleteTarget items, as its bind branch casts them.
     */
    constructor(owner: ItemTypeFactory, listener: ItemTypeFactory) :
        this(3, owner, listener, MultiTypeDiffCallback(10))
    /* -------------------------------------------------------------------- */
}
