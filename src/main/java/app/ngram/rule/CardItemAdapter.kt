/*
 * Binds ListItem rows to cards. onCreateViewHolder inflates the card layout and builds a binding
 * by looking up its three text views by ID. onBindViewHolder fills in the title, the subtitle and
 * a formatted score, then attaches a click listener that carries the adapter and the item. Diffing
 * items between list submissions is handed to ListItemDiffCallback through the ListAdapter base.
 */
package app.ngram.rule

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import binding.RuleCardBinding as CardItemBinding
import com.google.android.material.card.MaterialCardView
import com.obvino.markdownhelperkeyboard.R

/**
 * The adapter shows a flat list of cards. Tapping a card passes its bound item to callback through
 * RuleCardClickListener.
 */
class CardItemAdapter(
    val callback: CinematicWaveTask
) : ListAdapter<ListItem, CardItemViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = ListItemDiffCallback
    }

    /**
     * The lookups run in the order value, subtitle, title. missingId is moved forward before each
     * lookup, so when one returns null the exception names exactly that ID; a missing subtitle,
     * for example, reports the second ID. The inflated root is cast to MaterialCardView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558529, parent, false)
        // 見つからなかったビューの ID を例外メッセージに使う
        var missingId = 2131363201
        val valueText = ViewBindings.findChildViewById<TextView>(view, 2131363201)
        if (valueText != null) {
            missingId = 2131363223
            val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131363223)
            if (subtitleText != null) {
                missingId = 2131363224
                val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363224)
                if (titleText != null) {
                    val binding = CardItemBinding(view as MaterialCardView, valueText, subtitleText, titleText)
                    return CardItemViewHolder(this, binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: CardItemViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.titleText.text = item.title
        binding.subtitleText.text = item.subtitle
        binding.valueText.text = binding.cardView.context.getString(R.string.frequency_format, item.score)

        // A fresh listener is made on every bind, so a click carries the item currently bound at
        // this position and not one left from an earlier bind of a recycled holder.
        binding.cardView.setOnClickListener(RuleCardClickListener(holder.adapter, item))
    }
}
