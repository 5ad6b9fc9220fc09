/*
 * Items match by id. Contents are compared with CandidateItem2 equality, so any field change, such
 * as updatedAt, causes a rebind.
 */
package gemma.template

import androidx.recyclerview.widget.DiffUtil
import database.CandidateItem2

object TemplateDiffCallback : DiffUtil.ItemCallback<CandidateItem2>() {
    override fun areItemsTheSame(oldItem: CandidateItem2, newItem: CandidateItem2): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CandidateItem2, newItem: CandidateItem2): Boolean =
        oldItem == newItem
}
