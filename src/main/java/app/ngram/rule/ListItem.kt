package app.ngram.rule

import androidx.recyclerview.widget.RecyclerView
import binding.RuleCardBinding

enum class ListItemType { TWO_NODE, THREE_NODE }

/** An n-gram rule card: [key] tells the rows apart, [score] is the rule's adjustment, [nodeId] its stored id. */
data class ListItem(
    val key: String,
    val title: String,
    val subtitle: String,
    val score: Int,
    val type: ListItemType,
    val nodeId: Int,
)

/** What a tap on an n-gram rule card runs. */
typealias CinematicWaveTask = (ListItem) -> Unit

class CardItemViewHolder(val adapter: CardItemAdapter, val binding: RuleCardBinding) : RecyclerView.ViewHolder(binding.cardView)
