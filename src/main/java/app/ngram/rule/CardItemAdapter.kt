package app.ngram.rule

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import binding.CardItemBinding
import com.google.android.material.card.MaterialCardView
import com.obvino.markdownhelperkeyboard.R

/**
 * The adapter shows a flat list of cards. Tapping a card passes its bound item to callback through
 * DispatchClickListener kind 0.
 */
class CardItemAdapter(
    val callback: CinematicWaveTask
) : ListAdapter<ListItem, CardItemViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = MultiTypeDiffCallback(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558529, parent, false)
        // 見つからなかったビューの ID を例外メッセージに使う
        var missingId = 2131363201
        val valueText = android.support.v4.media.session.b_2.v(2131363201, view) as TextView?
        if (valueText != null) {
            missingId = 2131363223
            val subtitleText = android.support.v4.media.session.b_2.v(2131363223, view) as TextView?
            if (subtitleText != null) {
                missingId = 2131363224
                val titleText = android.support.v4.media.session.b_2.v(2131363224, view) as TextView?
                if (titleText != null) {
                    val binding = CardItemBinding(view as MaterialCardView, valueText, subtitleText, titleText)
                    return CardItemViewHolder(this, binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Failing here at creation means a layout without any one of the three views breaks
        // immediately, instead of at bind time.
        throw NullPointerException("Missing required view with ID: ".concat(resourceName))
    }

    override fun onBindViewHolder(holder: CardItemViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.titleText.text = item.title
        binding.subtitleText.text = item.subtitle
        binding.valueText.text = binding.cardView.context.getString(R.string.frequency_format, item.value)

        // The listener captures the item at bind time, and each rebind replaces it, so a click
        // reports the item currently shown.
        binding.cardView.setOnClickListener(DispatchClickListener(0, holder.adapter, item))
    }
}
