package app.ngram.rule

import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NgramRuleViewModel.fetchRules(prefixText: String) {
    // Any exception from the lookup, other than cancellation, is caught here. In that case the
    // status becomes an empty list.
    val result = runCatching {
        withContext(Dispatchers.IO) {
            loadNgramRules(prefixText)
        }
    }.onFailure { if (it is CancellationException) throw it }
        .getOrDefault(emptyList())
    _status.value = result
}
