package romaji.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemRomajiBinding

/** A romaji map's row in [RomajiMapAdapter]. */
class RomajiViewHolder(val adapter: RomajiMapAdapter, val binding: ItemRomajiBinding) : RecyclerView.ViewHolder(binding.card)
