package app.ngram.rule

import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NgramRuleViewModel.fetchRules(prefixText: String) {
    // Any exception from the lookup, cancellation included, is caught here. In that case the
    // status becomes an empty list.
    val result = runCatching {
        withContext(Dispatchers.IO) {
            loadNgramRules(prefixText)
        }
    }.getOrDefault(emptyList())
    _status.value = result
}
