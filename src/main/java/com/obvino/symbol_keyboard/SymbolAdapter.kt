/*
 * Holds the symbols of one category or history page, together with whether they are emoji, and
 * binds them into the grid of CustomFenvaTraView. Taps and long presses on a cell are resolved
 * back to the symbol at the holder's current position. That symbol goes to the view's
 * onSymbolClicked or onSymbolLongClicked.
 */
package com.obvino.symbol_keyboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import emoji.EmojiCategory

/** The grid of the symbol keyboard: symbols, emoji or kaomoji; a tap types one, a long press acts on it. */
class SymbolAdapter(private val view: CustomFenvaTraView) : RecyclerView.Adapter<SymbolAdapter.SymbolViewHolder>() {
    /**
     * Replaced only by submit, and read by the holders' handlers at click time.
     */
    var symbols: List<String> = emptyList()
        private set
    /** Emoji show the skin tone mark. */
    private var emojiMode = false

    fun submit(list: List<String>, emoji: Boolean) {
        symbols = list
        emojiMode = emoji
        // Any list may replace any other, so every cell is rebound.
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun getItemCount() = symbols.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymbolViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.symbol_item_view, parent, false)
        val holder = SymbolViewHolder(itemView)
        itemView.setOnClickListener { v -> SymbolViewHolder.onItemClick(holder, this, v) }
        itemView.setOnLongClickListener(ItemLongClickListener(holder, this, itemView, 1))
        return holder
    }

    override fun onBindViewHolder(holder: SymbolViewHolder, position: Int) {
        val symbol = symbols[position]
        holder.symbolText.text = symbol
        // Set to GONE as well as VISIBLE, because holders are reused across pages and modes.
        holder.skinToneIndicator.visibility =
            if (emojiMode && EmojiCategory.supportsSkinTone(symbol)) View.VISIBLE else View.GONE
    }

    class SymbolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val symbolText: TextView = itemView.findViewById(R.id.symbol_text)
        val skinToneIndicator: View = itemView.findViewById(R.id.skin_tone_indicator)

        companion object {
            @JvmStatic
            fun onItemClick(holder: SymbolViewHolder, adapter: SymbolAdapter, view: View) {
                // NO_POSITION makes getOrNull give null, so a tap on a cell that is being removed
                // is ignored.
                val symbol = adapter.symbols.getOrNull(holder.bindingAdapterPosition) ?: return
                adapter.view.onSymbolClicked(symbol)
            }

            @JvmStatic
            fun handleLongClick(holder: SymbolViewHolder, adapter: SymbolAdapter, itemView: View, view: View): Boolean {
                val symbol = adapter.symbols.getOrNull(holder.bindingAdapterPosition) ?: return false
                // The view's result is returned as is, so a long press that the view does not
                // handle stays unconsumed.
                return adapter.view.onSymbolLongClicked(symbol, itemView)
            }
        }
    }
}
