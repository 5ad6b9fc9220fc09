/*
 * Maps n-gram ordering rules between three shapes: database rows, NodeFeatureInput values from
 * editing and backups, and the TwoNodeRule/ThreeNodeRule objects used for scoring. Single-rule
 * writes go through saveTwoNodeRule/saveThreeNodeRule, which delete an existing id before
 * inserting. Bulk saves clear both tables first. Stored rows mark an unset node feature with an
 * empty word or a -1 id. The companion mappers turn these back into nulls, either for RuleNode
 * with Short ids, where any negative id counts as unset, or for NodeFeatureInput, where only -1
 * does.
 */
package app.clipboard3

import app.db.dao.CandidateOrderFullRow
import app.db.dao.CandidateOrderRow
import app.db.dao.NgramRuleDao
import app.ngram.rule.ThreeNodeRuleItem
import app.ngram.rule.TwoNodeRuleItem
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.ThreeNodeRuleBackup
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.TwoNodeRuleBackup
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import rules.RuleNode
import rules.ThreeNodeRule
import rules.TwoNodeRule

/**
 * Stores and loads two-node and three-node ordering rules through NgramRuleDao. Each DAO call runs
 * in its own transaction, so a sequence of calls is not atomic.
 */
@Singleton
class RuleRepository @Inject constructor(private val dao: NgramRuleDao) {
    /**
     * Replace-all: both tables are emptied before the new rows go in, so an empty list leaves its
     * table empty.
     */
    suspend fun saveRules(twoNodeRules: ArrayList<CandidateOrderRow>, threeNodeRules: ArrayList<CandidateOrderFullRow>) {
        clearRuleTables()
        dao.insertAllTwoNodeRules(twoNodeRules)
        dao.insertAllThreeNodeRules(threeNodeRules)
    }

    suspend fun loadAllRules(): kotlin.Pair<ArrayList<TwoNodeRule>, ArrayList<ThreeNodeRule>> {
        var twoRows: List<CandidateOrderRow> = dao.getAllTwoNodeRules()
        // Blank texts become null, and so do negative ids.
        var twoNodeRules: ArrayList<TwoNodeRule> = ArrayList(twoRows.map { RuleRepository.Companion.toTwoNodeRule(it) })

        // Three-node rows are mapped the same way, node by node.
        var threeRows: List<CandidateOrderFullRow> = dao.getAllThreeNodeRules()
        var threeNodeRules: ArrayList<ThreeNodeRule> = ArrayList(threeRows.map { RuleRepository.Companion.toThreeNodeRule(it) })

        return kotlin.Pair(twoNodeRules, threeNodeRules)
    }

    /**
     * When existingId is null nothing is deleted and the call is a plain insert. The id written
     * comes from the row itself.
     */
    suspend fun saveTwoNodeRule(rule: CandidateOrderRow, existingId: Int?) {
        if (existingId != null) {
            dao.deleteTwoNodeRuleById(existingId)
        }
        dao.insertTwoNodeRule(rule)
    }

    /**
     * Same delete-then-insert order as saveTwoNodeRule, against the three-node table.
     */
    suspend fun saveThreeNodeRule(rule: CandidateOrderFullRow, existingId: Int?) {
        if (existingId != null) {
            dao.deleteThreeNodeRuleById(existingId)
        }
        dao.insertThreeNodeRule(rule)
    }

    /**
     * Two-node rows are cleared before three-node rows. A failure between the two calls leaves the
     * three-node table as it was.
     */
    suspend fun clearRuleTables() {
        dao.deleteAllTwoNodeRules()
        dao.deleteAllThreeNodeRules()
    }

    /**
     * Streams raw rows from the DAO, not mapped rules, so blank words and -1 ids reach collectors
     * unchanged.
     */
    fun getAllTwoNodeRules(): Flow<List<CandidateOrderRow>> = dao.observeTwoNodeRules()

    fun getAllThreeNodeRules(): Flow<List<CandidateOrderFullRow>> = dao.observeThreeNodeRules()

    /**
     * A new rule gets row id 0 and no existingId, so nothing is deleted before the insert.
     */
    suspend fun insertTwoNodeRule(first: NodeFeatureInput, second: NodeFeatureInput, adjustment: Int) =
        saveTwoNodeRule(toTwoNodeRow(0, first, second, adjustment), null)

    suspend fun insertThreeNodeRule(first: NodeFeatureInput, second: NodeFeatureInput, third: NodeFeatureInput, adjustment: Int) =
        saveThreeNodeRule(toThreeNodeRow(0, first, second, third, adjustment), null)

    /** The rule keeps its nodeId. */
    suspend fun updateTwoNodeRule(nodeId: Int, first: NodeFeatureInput, second: NodeFeatureInput, adjustment: Int) =
        saveTwoNodeRule(toTwoNodeRow(nodeId, first, second, adjustment), nodeId)

    /**
     * Passing nodeId both as the row id and as existingId removes the old row and inserts the new
     * one under the same id.
     */
    suspend fun updateThreeNodeRule(nodeId: Int, first: NodeFeatureInput, second: NodeFeatureInput, third: NodeFeatureInput, adjustment: Int) =
        saveThreeNodeRule(toThreeNodeRow(nodeId, first, second, third, adjustment), nodeId)

    suspend fun deleteTwoNodeRuleByNodeId(nodeId: Int) = dao.deleteTwoNodeRuleById(nodeId)

    suspend fun deleteThreeNodeRuleByNodeId(nodeId: Int) = dao.deleteThreeNodeRuleById(nodeId)

    /** Backup rows keep their nodeId, so a rule of the same id is replaced. */
    suspend fun insertAllTwoNodeRules(items: List<TwoNodeRuleBackup>) = dao.insertAllTwoNodeRules(items.map {
        // Backup fields are repackaged as NodeFeatureInput so they go through the same trimming
        // and -1 defaults as edited rules.
        toTwoNodeRow(it.nodeId, NodeFeatureInput(it.firstWord, it.firstLeftId, it.firstRightId), NodeFeatureInput(it.secondWord, it.secondLeftId, it.secondRightId), it.adjustment)
    })

    suspend fun insertAllThreeNodeRules(items: List<ThreeNodeRuleBackup>) = dao.insertAllThreeNodeRules(items.map {
        toThreeNodeRow(
            it.nodeId,
            NodeFeatureInput(it.firstWord, it.firstLeftId, it.firstRightId),
            NodeFeatureInput(it.secondWord, it.secondLeftId, it.secondRightId),
            NodeFeatureInput(it.thirdWord, it.thirdLeftId, it.thirdRightId),
            it.adjustment
        )
    })

    /**
     * Export turns "" and -1 back into null through toInput. Other negative ids are passed through
     * unchanged.
     */
    suspend fun getAllTwoNodeRulesForExport(): List<TwoNodeRuleItem> = dao.getAllTwoNodeRules().map {
        TwoNodeRuleItem(it.id, toInput(it.prevWord, it.prevLeftId, it.prevRightId), toInput(it.currentWord, it.currentLeftId, it.currentRightId), it.adjustment)
    }

    suspend fun getAllThreeNodeRulesForExport(): List<ThreeNodeRuleItem> = dao.getAllThreeNodeRules().map {
        ThreeNodeRuleItem(
            it.id,
            toInput(it.firstWord, it.firstLeftId, it.firstRightId),
            toInput(it.secondWord, it.secondLeftId, it.secondRightId),
            toInput(it.thirdWord, it.thirdLeftId, it.thirdRightId),
            it.adjustment
        )
    }

    companion object {
        /**
         * Null or blank words become null. Each id goes through toShortOrNull, so firstLeftId -1
         * gives null and 42 gives 42.
         */
        fun toThreeNodeRule(row: CandidateOrderFullRow): ThreeNodeRule {
            var firstText: String? = row.firstWord
            if (firstText.isNullOrBlank()) {
                firstText = null
            }
            var secondText: String? = row.secondWord
            if (secondText.isNullOrBlank()) {
                secondText = null
            }
            var thirdText: String? = row.thirdWord
            if (thirdText.isNullOrBlank()) {
                thirdText = null
            }
            return ThreeNodeRule(
                RuleNode(firstText, RuleRepository.Companion.toShortOrNull(row.firstLeftId), RuleRepository.Companion.toShortOrNull(row.firstRightId)),
                RuleNode(secondText, RuleRepository.Companion.toShortOrNull(row.secondLeftId), RuleRepository.Companion.toShortOrNull(row.secondRightId)),
                RuleNode(thirdText, RuleRepository.Companion.toShortOrNull(row.thirdLeftId), RuleRepository.Companion.toShortOrNull(row.thirdRightId)),
                row.adjustment
            )
        }

        /**
         * prev fields fill the first node and current fields fill the second.
         */
        fun toTwoNodeRule(row: CandidateOrderRow): TwoNodeRule {
            var firstText: String? = row.prevWord
            if (firstText.isNullOrBlank()) {
                firstText = null
            }
            var secondText: String? = row.currentWord
            if (secondText.isNullOrBlank()) {
                secondText = null
            }
            return TwoNodeRule(
                RuleNode(firstText, RuleRepository.Companion.toShortOrNull(row.prevLeftId), RuleRepository.Companion.toShortOrNull(row.prevRightId)),
                RuleNode(secondText, RuleRepository.Companion.toShortOrNull(row.currentLeftId), RuleRepository.Companion.toShortOrNull(row.currentRightId)),
                row.adjustment
            )
        }

        // Negative stored values stand for "no value".
        fun toShortOrNull(value: Int): Short? {
            // Every negative value maps to null, not only -1. For example, -1 gives null, 0 gives
            // 0 and 5 gives 5.
            return if (value < 0) null else value.toShort()
        }

        // A missing word is stored as "" and a missing id as -1, both meaning "any".
        private fun toTwoNodeRow(id: Int, first: NodeFeatureInput, second: NodeFeatureInput, adjustment: Int) = CandidateOrderRow(
            id, first.word?.trim().orEmpty(), first.leftId ?: -1, first.rightId ?: -1,
            second.word?.trim().orEmpty(), second.leftId ?: -1, second.rightId ?: -1, adjustment
        )

        /**
         * Uses the same encoding as toTwoNodeRow across three nodes. For example, a word " the "
         * is stored as "the" and a null rightId as -1.
         */
        private fun toThreeNodeRow(id: Int, first: NodeFeatureInput, second: NodeFeatureInput, third: NodeFeatureInput, adjustment: Int) = CandidateOrderFullRow(
            id, first.word?.trim().orEmpty(), first.leftId ?: -1, first.rightId ?: -1,
            second.word?.trim().orEmpty(), second.leftId ?: -1, second.rightId ?: -1,
            third.word?.trim().orEmpty(), third.leftId ?: -1, third.rightId ?: -1, adjustment
        )

        /**
         * Reverses the row encoding for export. Blank words and ids of exactly -1 become null, so
         * "  " gives null while -2 stays -2.
         */
        private fun toInput(word: String, leftId: Int, rightId: Int) =
            NodeFeatureInput(word.takeIf { it.isNotBlank() }, leftId.takeIf { it != -1 }, rightId.takeIf { it != -1 })
    }
}
