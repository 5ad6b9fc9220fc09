package summarylist

import androidx.recyclerview.widget.RecyclerView
import layoutbinding.CardItemBinding

/** A saved candidate order card of SavedOrderAdapter. */
class SummaryViewHolder(val adapter: SavedOrderAdapter, val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.rootView)
