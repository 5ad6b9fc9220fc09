package candidateorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.touch.TouchListener
import candidate.order.model.CandidateItem2
import candidate.order.ui.CandidateOrderLambda
import common.SortableItemBinding

/** The candidates being ordered, each with its number and drag handle (type 4 of SettingsListAdapter, split off). */
class CandidateOrderAdapter(val callback: CandidateOrderLambda) :
    ListAdapter<CandidateItem2, CandidateOrderViewHolder>(CandidateItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CandidateOrderViewHolder(this, SortableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CandidateOrderViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        // The number is 1-based and taken from the position at bind time, so it changes
        // only when the row is rebound.
        binding.positionText.text = (position + 1).toString()
        binding.titleText.text = item.text
        // ハンドルに触れたらドラッグを開始する
        binding.dragHandle.setOnTouchListener(TouchListener(6, holder.adapter, holder))
    }
}

/** Candidates are the same row by text, unchanged when equal (kind 17 of MultiTypeDiffCallback). */
object CandidateItemDiffCallback : DiffUtil.ItemCallback<CandidateItem2>() {
    override fun areItemsTheSame(oldItem: CandidateItem2, newItem: CandidateItem2) = oldItem.text == newItem.text
    override fun areContentsTheSame(oldItem: CandidateItem2, newItem: CandidateItem2) = oldItem == newItem
}
