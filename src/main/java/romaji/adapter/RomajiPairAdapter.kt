/*
 * Shows a romaji map's pairs (key, then kana with a count) as a list of cards. onCreateViewHolder
 * inflates a card and looks up its five child views, then wraps them in an ItemRomajiPairBinding
 * inside a ShortcutViewHolder. onBindViewHolder fills the key and kana and gives both clickable
 * views a PairClickListener on this adapter. RomajiPairDiffCallback lets ListAdapter match old and
 * new pairs by their key.
 */
package romaji.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import databinding.ItemRomajiPairBinding
import pairscreen.PairActionHandler

/** A romaji map's pairs, key and kana in a card each (kind 2 of EntryAdapter, split off). */
class RomajiPairAdapter(val owner: PairActionHandler, val listener: PairActionHandler) :
    ListAdapter<Pair<String, Pair<String, Int>>, ShortcutViewHolder>(RomajiPairDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558556, parent, false)
        // missingId is set to each id just before that id is looked up, so when a lookup returns
        // null the exception below names that view.
        var missingId = 2131361968
        if (ViewBindings.findChildViewById<TextView>(view, 2131361968) != null) {
            missingId = 2131362209
            val imageButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362209)
            if (imageButton != null) {
                missingId = 2131362253
                val clickableText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362253)
                if (clickableText != null) {
                    missingId = 2131362502
                    val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362502)
                    if (firstText != null) {
                        missingId = 2131362930
                        val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362930)
                        if (secondText != null) {
                            return ShortcutViewHolder(this, ItemRomajiPairBinding(view as MaterialCardView, imageButton, clickableText, firstText, secondText))
                        }
                    }
                }
            }
        }
        // Reached only when a lookup found nothing; the message carries the resource name of that
        // first missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        // The key and the kana are shown; the consumed length is not.
        val item = getItem(position)
        holder.binding.keyText.text = item.first
        holder.binding.valueText.text = item.second.first
        // Both listeners get the same item and differ only by kind: 0 for the clickable text, 1
        // for the image button.
        holder.binding.clickableText.setOnClickListener(PairClickListener(holder.adapter, item, 0))
        holder.binding.imageButton.setOnClickListener(PairClickListener(holder.adapter, item, 1))
    }
}

/** Pairs are the same row by key; a changed kana is a content change (kind 9 of MultiTypeDiffCallback, split off). */
object RomajiPairDiffCallback : DiffUtil.ItemCallback<Pair<String, Pair<String, Int>>>() {
    /**
     * Identity is the key alone, so a pair whose kana or count changed is updated in place, not
     * removed and inserted again; contents compare the whole nested pair, count included, even
     * though the count is not shown.
     */
    override fun areItemsTheSame(oldItem: Pair<String, Pair<String, Int>>, newItem: Pair<String, Pair<String, Int>>) = oldItem.first == newItem.first
    override fun areContentsTheSame(oldItem: Pair<String, Pair<String, Int>>, newItem: Pair<String, Pair<String, Int>>) = oldItem == newItem
}
