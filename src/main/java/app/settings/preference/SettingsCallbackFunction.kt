// Some kinds reach internal members of kotlinx.coroutines and androidx.paging.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "UNCHECKED_CAST")

package app.settings.preference

import androidx.lifecycle.viewModelScope
import androidx.paging.HintHandler
import androidx.paging.LoadType
import androidx.paging.ViewportHint
import androidx.paging.shouldPrioritizeOver
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateFragment
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateViewModel
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.FrequentSettingsEditFragment
import com.obvino.markdownhelperkeyboard.short_cut.ui.ShortcutSettingFragment
import database.CandidateItem2
import gemma.template.touchTemplateContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import selection.SelectionHost
import shortcut.ShortcutType
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument callback; [kind] selects the behaviour and [captured] holds the value it works on.
 */
class SettingsCallbackFunction(val kind: Int, val captured: Any?) : Function2<Any?, Any?, Any?> {

/**
 * Wraps an Int callback as kind 0, so that invoking this object forwards the position given in p2
 * to that callback.
 */
constructor(callback: Function1<Int, Unit>) : this(0, callback)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                // This cast only checks the type: a p1 that is not a SelectionHost throws
                // ClassCastException before the callback runs, and p1 is not used after it.
                p1 as SelectionHost
                val position = (p2 as Number).toInt()
                (captured as Function1<Int, Unit>)(position)
                return Unit
            }
            1 -> {
                val key = p1 as String
                val offset = (p2 as Number).toInt()
                val fragment = captured as FrequentSettingsEditFragment
                // indexOf gives -1 for an absent key, which fails the bounds check. For example,
                // with four keys and the key at index 3, an offset of +1 gives to = 4 and returns
                // false with nothing moved, while an offset of -1 gives to = 2 and moves the key.
                val from = fragment.selectedKeys.indexOf(key)
                val to = offset + from
                return if (from >= 0 && from < fragment.selectedKeys.size && to >= 0 && to < fragment.selectedKeys.size) {
                    // The key is moved first, then the visible list is refreshed, and only then
                    // are the keys saved.
                    fragment.moveKey(from, to)
                    fragment.updateSelectedList()
                    fragment.saveSelectedKeys()
                    true
                } else {
                    false
                }
            }
            2 -> {
                val template = p1 as CandidateItem2
                val enabled = p2 as Boolean
                val viewModel: GemmaPromptTemplateViewModel =
                    (captured as GemmaPromptTemplateFragment).viewModelLazy.value
                // Returns Unit at once, before the touch finishes. The launched work belongs to
                // viewModelScope and is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch { viewModel.touchTemplateContinuation(template, enabled) }
                return Unit
            }
            3 -> {
                val sequence = p1 as CharSequence
                val currentIndex = (p2 as Number).toInt()
                val delimiters = captured as CharArray
                var index = -1
                // With a single delimiter and a String, String.indexOf(char, start) is used, and
                // it returns -1 when nothing is found after start.
                if (delimiters.size == 1 && sequence is String) {
                    index = sequence.indexOf(delimiters.single(), currentIndex)
                } else {
                    // The search starts at currentIndex clamped to zero, and an empty sequence
                    // gives an empty range. For example, "a,b" searched from 0 with ',' and ';'
                    // gives index 1 and so Pair(1, 1).
                    for (candidate in currentIndex.coerceAtLeast(0)..sequence.lastIndex) {
                        val charAtIndex = sequence[candidate]
                        if (delimiters.any { it.equals(charAtIndex, ignoreCase = false) }) {
                            index = candidate
                            break
                        }
                    }
                }
                // The match length is always 1 because only one character is matched.
                return if (index < 0) null else Pair(index, 1)
            }
            4 -> {
                val sequence = p1 as CharSequence
                val currentIndex = (p2 as Number).toInt()
                val strings = captured as List<String>
                val match: Pair<Int, String>? = run {
                    if (strings.size == 1) {
                        val string = strings.single()
                        val index = sequence.indexOf(string, currentIndex)
                        return@run if (index >= 0) Pair(index, string) else null
                    }
                    // The range includes sequence.length, so an empty string can still match at
                    // the end. At each index the first string in list order wins. For example,
                    // ["ab", "a"] in "xab" from 0 gives Pair(1, "ab").
                    val indices = currentIndex.coerceAtLeast(0)..sequence.length
                    if (sequence is String) {
                        // Resolves to the String overload of regionMatches.
                        for (index in indices) {
                            val matchingString = strings.firstOrNull {
                                it.regionMatches(0, sequence, index, it.length, ignoreCase = false)
                            }
                            if (matchingString != null) {
                                return@run Pair(index, matchingString)
                            }
                        }
                    } else {
                        for (index in indices) {
                            val matchingString = strings.firstOrNull {
                                it.regionMatches(0, sequence, index, it.length, ignoreCase = false)
                            }
                            if (matchingString != null) {
                                return@run Pair(index, matchingString)
                            }
                        }
                    }
                    null
                }
                // The matched string is turned into its length, so the example above yields
                // Pair(1, 2).
                return match?.let { Pair(it.first, it.second.length) }
            }
            5 -> {
                val type = p1 as ShortcutType
                val offset = (p2 as Number).toInt()
                val fragment = captured as ShortcutSettingFragment
                val from = fragment.shortcutState.types.indexOf(type)
                val to = offset + from
                // This uses the same bounds rule as kind 1, but the move and the save each go
                // through a separate orderEditor() call.
                return if (from >= 0 && from < fragment.shortcutState.types.size && to >= 0 && to < fragment.shortcutState.types.size) {
                    fragment.orderEditor().move(from, to)
                    fragment.orderEditor().save()
                    true
                } else {
                    false
                }
            }
            6 -> {
                // This acts as a fold step over context elements. The running count in p1 is
                // checked against the collect context's element for the same key.
                var count = (p1 as Number).toInt()
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (captured as SafeCollector<*>).collectContext[key]
                // The key is compared by identity with the Job key.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParentJob = element as Job?
                    while (true) {
                        if (emissionParentJob == null) {
                            break
                        }
                        if (emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*>) {
                            break
                        }
                        emissionParentJob = (emissionParentJob as JobSupport).parentHandle?.parent
                    }
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParentJob, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A Job element adds to the count only when the collect context holds a job
                    // too.
                    return if (collectJob != null) count + 1 else count
                }
                if (element !== collectElement) {
                    // Any other element that differs by identity drops count to Int.MIN_VALUE, and
                    // the later increments cannot bring it back anywhere near a non-negative
                    // value.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            else -> {
                val prependHint = p1 as HintHandler.HintFlow
                val appendHint = p2 as HintHandler.HintFlow
                val viewportHint = captured as ViewportHint
                // Prepend and append are checked on their own, so the captured hint may replace
                // one flow's value, both, or neither.
                if (viewportHint.shouldPrioritizeOver(prependHint.value, LoadType.PREPEND)) {
                    prependHint.value = viewportHint
                }
                if (viewportHint.shouldPrioritizeOver(appendHint.value, LoadType.APPEND)) {
                    appendHint.value = viewportHint
                }
                return Unit
            }
        }
    }
}
