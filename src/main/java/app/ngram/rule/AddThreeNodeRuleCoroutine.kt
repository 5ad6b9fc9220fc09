/*
 * Saves one three-node rule from a form. Each word is trimmed, with a null word stored as an empty
 * string, and each null left or right id is stored as -1. The row is inserted with id 0 and the
 * form's id as replaceId, and then the scorer manager is reloaded.
 */
package app.ngram.rule

import app.db.dao.CandidateOrderFullRow
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleViewModel

internal suspend fun NgramRuleViewModel.addThreeNodeRule(form: ThreeNodeRuleForm, adjustment: Int) {
    repository.insertThreeNodeRule(
        row = CandidateOrderFullRow(
            id = 0,
            firstWord = form.first.word?.trim().orEmpty(),
            firstLeftId = form.first.leftId ?: -1,
            firstRightId = form.first.rightId ?: -1,
            secondWord = form.second.word?.trim().orEmpty(),
            secondLeftId = form.second.leftId ?: -1,
            secondRightId = form.second.rightId ?: -1,
            thirdWord = form.third.word?.trim().orEmpty(),
            thirdLeftId = form.third.leftId ?: -1,
            thirdRightId = form.third.rightId ?: -1,
            adjustment = adjustment
        ),
        replaceId = form.id
    )
    // The reload runs only after the insert returns, so an insert that throws skips it.
    scorerManager.reload()
}
