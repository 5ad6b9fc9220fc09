/*
 * Serves two jobs chosen by arity. With arity 0 it converts lists of stored two-node and
 * three-node rule rows into rule objects through RuleRepository's companion mappers and returns
 * them as a Pair. With any other arity it picks the better of two ScoredEntry values, using the
 * receiver as the ComparatorContext for ties. Arguments are cast without checks, so mismatched
 * types fail at the casts.
 */
package app.clipboard3

import app.db.dao.CandidateOrderFullRow
import app.db.dao.CandidateOrderRow
import scoring.ComparatorContext
import scoring.HintUtils
import scoring.ScoredEntry

class RuleMappingContinuation(private val arity: Int, private val receiver: Any?) {
    suspend operator fun invoke(result: Any, second: Any): Any? {
        if (arity == 0) {
            val twoNodeRows = result as List<CandidateOrderRow>
            val threeNodeRows = second as List<CandidateOrderFullRow>
            val twoNodeRules = ArrayList(twoNodeRows.map { RuleRepository.toTwoNodeRule(it) })
            val threeNodeRules = ArrayList(threeNodeRows.map { RuleRepository.toThreeNodeRule(it) })
            return kotlin.Pair(twoNodeRules, threeNodeRules)
        }
        val max = result as ScoredEntry
        val overflow = second as ScoredEntry
        val context = receiver as ComparatorContext
        // A higher score wins; equal scores are settled through the comparator context.
        val keepOverflow = if (overflow.score > max.score) {
            true
        } else if (overflow.score < max.score) {
            false
        } else {
            // Only ties reach this call. For example, with both entries scored 10,
            // HintUtils.isBetter decides, and a false result keeps the current max.
            HintUtils.isBetter(overflow.value, max.value, context)
        }
        return if (keepOverflow) overflow else max
    }
}
