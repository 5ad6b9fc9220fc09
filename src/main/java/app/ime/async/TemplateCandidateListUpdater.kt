package app.ime.async

import candidate.Candidate
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import database.CandidateItem2

/**
 * Offers the Gemma prompt [templates] in the strip right after [candidate] (at [index]), while
 * [input] is still the reading: each one, tapped, sends the candidate through its prompt to Gemma
 * (IMEService.applyCandidate).
 */
internal class TemplateCandidateListUpdater(
    private val service: IMEService,
    private val input: String,
    private val candidate: Candidate,
    private val index: Int,
    private val templates: List<CandidateItem2>,
) {
    operator fun invoke() {
        val adapter = service.suggestionAdapter ?: return
        if (templates.isEmpty() || !service.isCurrentInput(input)) return
        val offered = templates.associate { Candidate(it.title, IMEService.GEMMA_TEMPLATE, candidate.length, 0) to "${it.prompt}\n${candidate.string}" }
        service.gemmaPrompts = offered
        val list = adapter.suggestions.filter { it !in offered }
        adapter.submit(list.take(index + 1) + offered.keys + list.drop(index + 1))
    }
}
