package quanonex

import androidx.recyclerview.widget.RecyclerView
import binding.ItemSimpleBinding

/** A cursor target row of CursorTargetAdapter. */
class HeaderViewHolder(val adapter: CursorTargetAdapter, val binding: ItemSimpleBinding) : RecyclerView.ViewHolder(binding.rootView)
