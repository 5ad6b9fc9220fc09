/*
 * Does the same as the three-node save, but for a prev/current pair: words are trimmed, null ids
 * are stored as -1, the form's nodeId is passed as replaceId, and the scorer is reloaded
 * afterwards.
 */
package app.ngram.rule

import app.db.dao.CandidateOrderRow
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleViewModel

internal suspend fun NgramRuleViewModel.addTwoNodeRule(form: TwoNodeRuleForm, adjustment: Int) {
    // The adjustment is stored exactly as given and is not clamped here.
    repository.insertTwoNodeRule(
        row = CandidateOrderRow(
            id = 0,
            prevWord = form.prev.word?.trim().orEmpty(),
            prevLeftId = form.prev.leftId ?: -1,
            prevRightId = form.prev.rightId ?: -1,
            currentWord = form.current.word?.trim().orEmpty(),
            currentLeftId = form.current.leftId ?: -1,
            currentRightId = form.current.rightId ?: -1,
            adjustment = adjustment
        ),
        replaceId = form.nodeId
    )
    scorerManager.reload()
}
