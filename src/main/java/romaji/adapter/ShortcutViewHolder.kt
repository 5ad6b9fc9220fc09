package romaji.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemRomajiPairBinding

/** A romaji pair's row of RomajiPairAdapter. */
class ShortcutViewHolder(val adapter: RomajiPairAdapter, val binding: ItemRomajiPairBinding) : RecyclerView.ViewHolder(binding.card)
