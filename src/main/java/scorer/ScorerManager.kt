package scorer

import app.clipboard3.RuleRepository
import candidate.Candidate
import javax.inject.Inject
import javax.inject.Singleton
import rules.RuleNode
import rules.ThreeNodeRule
import rules.TwoNodeRule

/**
 * The n-gram rules as the conversion applies them: a candidate's score (lower comes first) gets
 * the adjustment of each two-node rule that matches it after the word before it, and of each
 * three-node rule that matches it after the two words before it. The rules are loaded on first use
 * and again after each change ([reload]).
 */
@Singleton
class ScorerManager @Inject constructor(private val repository: RuleRepository) {
    @Volatile
    private var rules: Pair<List<TwoNodeRule>, List<ThreeNodeRule>>? = null

    suspend fun reload() {
        rules = repository.loadAllRules()
    }

    /** [candidates] ordered by their adjusted scores; [previous] are the words committed before them, the nearest last. */
    suspend fun rescore(previous: List<Candidate>, candidates: List<Candidate>): List<Candidate> {
        if (rules == null) rules = repository.loadAllRules()
        if (previous.isEmpty()) return candidates
        return candidates.sortedBy { it.score + adjustment(previous, it) }
    }

    /** What the rules loaded add to [candidate]'s score after [previous] (0 where no rule speaks). */
    fun adjustment(previous: List<Candidate>, candidate: Candidate): Int {
        val (twoNodeRules, threeNodeRules) = rules ?: return 0
        val last = previous.lastOrNull() ?: return 0
        val beforeLast = previous.getOrNull(previous.size - 2)
        return twoNodeRules.filter { it.first.matches(last) && it.second.matches(candidate) }.sumOf { it.adjustment } +
            threeNodeRules.filter { beforeLast != null && it.first.matches(beforeLast) && it.second.matches(last) && it.third.matches(candidate) }
                .sumOf { it.adjustment }
    }

    private fun RuleNode.matches(candidate: Candidate) =
        (word == null || word == candidate.string) && (leftId == null || leftId == candidate.leftId) && (rightId == null || rightId == candidate.rightId)
}
