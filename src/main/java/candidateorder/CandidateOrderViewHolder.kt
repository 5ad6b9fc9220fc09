package candidateorder

import androidx.recyclerview.widget.RecyclerView
import common.SortableItemBinding

/** A candidate row of the candidate order screen (CandidateOrderAdapter). */
class CandidateOrderViewHolder(val adapter: CandidateOrderAdapter, val binding: SortableItemBinding) : RecyclerView.ViewHolder(binding.root)
