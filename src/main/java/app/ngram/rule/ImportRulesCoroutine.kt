/*
 * Restores a backup by turning every two-node and three-node entry into a database row. Each entry
 * is normalised as a single save would be, except that the adjustment is clamped. Both lists are
 * inserted in one call and the scorer is then reloaded. Every row gets id 0, and no replaceId is
 * passed.
 */
package app.ngram.rule

import app.db.dao.CandidateOrderFullRow
import app.db.dao.CandidateOrderRow
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleBackup
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleViewModel

internal suspend fun NgramRuleViewModel.importRules(backup: NgramRuleBackup) {
    val twoNodeRules = backup.twoNodeRules.map {
        // Adjustments outside -10000..10000 are clamped, so 25000 becomes 10000 and -12000 becomes
        // -10000.
        CandidateOrderRow(
            id = 0,
            prevWord = it.prev.word?.trim().orEmpty(),
            prevLeftId = it.prev.leftId ?: -1,
            prevRightId = it.prev.rightId ?: -1,
            currentWord = it.current.word?.trim().orEmpty(),
            currentLeftId = it.current.leftId ?: -1,
            currentRightId = it.current.rightId ?: -1,
            adjustment = it.adjustment.coerceIn(-10000, 10000)
        )
    }

    val threeNodeRules = backup.threeNodeRules.map {
        CandidateOrderFullRow(
            id = 0,
            firstWord = it.first.word?.trim().orEmpty(),
            firstLeftId = it.first.leftId ?: -1,
            firstRightId = it.first.rightId ?: -1,
            secondWord = it.second.word?.trim().orEmpty(),
            secondLeftId = it.second.leftId ?: -1,
            secondRightId = it.second.rightId ?: -1,
            thirdWord = it.third.word?.trim().orEmpty(),
            thirdLeftId = it.third.leftId ?: -1,
            thirdRightId = it.third.rightId ?: -1,
            adjustment = it.adjustment.coerceIn(-10000, 10000)
        )
    }

    // An empty backup yields two empty lists, and the reload still runs.
    repository.insertRules(twoNodeRules = twoNodeRules, threeNodeRules = threeNodeRules)
    scorerManager.reload()
}
