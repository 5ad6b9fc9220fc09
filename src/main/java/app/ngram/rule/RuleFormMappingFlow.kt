/*
 * Sits between a flow of stored rule rows and a collector of UI items. Each upstream emission is
 * one list of rows. It is mapped element by element into a list of rule items of the same size and
 * order, and that list is emitted downstream. The kind given at construction decides how every
 * emission is cast and mapped, so it must match the row type the upstream flow produces.
 */
package app.ngram.rule

import app.db.dao.CandidateOrderFullRow
import app.db.dao.CandidateOrderRow
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleViewModel
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput
import kotlinx.coroutines.flow.FlowCollector

/** Converts stored rule rows into UI items before passing them on. */
class RuleFormMappingFlow(
    private val downstream: FlowCollector<List<Any>>,
    private val viewModel: NgramRuleViewModel,
    private val kind: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Kind 0 means two-node rows, and any other value is treated as three-node rows.
        when (kind) {
            0 -> {
                // prev and current become the item's first and second nodes. A blank word such as
                // "  " becomes null, and each stored id goes through toNullableId.
                downstream.emit((value as List<CandidateOrderRow>).map { row ->
                    TwoNodeRuleItem(
                        nodeId = row.id,
                        first = NodeFeatureInput(
                            word = row.prevWord.takeIf { it.isNotBlank() },
                            leftId = viewModel.toNullableId(row.prevLeftId),
                            rightId = viewModel.toNullableId(row.prevRightId)
                        ),
                        second = NodeFeatureInput(
                            word = row.currentWord.takeIf { it.isNotBlank() },
                            leftId = viewModel.toNullableId(row.currentLeftId),
                            rightId = viewModel.toNullableId(row.currentRightId)
                        ),
                        adjustment = row.adjustment
                    )
                })
            }

            else -> {
                // Three-node rows map field for field: row.id becomes nodeId and the adjustment is
                // copied unchanged.
                downstream.emit((value as List<CandidateOrderFullRow>).map { row ->
                    ThreeNodeRuleItem(
                        nodeId = row.id,
                        first = NodeFeatureInput(
                            word = row.firstWord.takeIf { it.isNotBlank() },
                            leftId = viewModel.toNullableId(row.firstLeftId),
                            rightId = viewModel.toNullableId(row.firstRightId)
                        ),
                        second = NodeFeatureInput(
                            word = row.secondWord.takeIf { it.isNotBlank() },
                            leftId = viewModel.toNullableId(row.secondLeftId),
                            rightId = viewModel.toNullableId(row.secondRightId)
                        ),
                        third = NodeFeatureInput(
                            word = row.thirdWord.takeIf { it.isNotBlank() },
                            leftId = viewModel.toNullableId(row.thirdLeftId),
                            rightId = viewModel.toNullableId(row.thirdRightId)
                        ),
                        adjustment = row.adjustment
                    )
                })
            }
        }
    }
}
