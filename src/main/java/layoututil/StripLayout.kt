package layoututil

import app.ime.async.CandidateStripPresentation
import app.ime.async.CandidateStripPresentationState

/**
 * Which parts of the candidate area show for [state]: the tab strip while candidates are shown
 * and no other panel covers them, the shortcut toolbar as its own row (or only its space kept
 * when that is asked for and the row is off), or, without that row, its items inside an empty
 * candidate list and its entry beside typed text.
 */
fun resolveStripLayout(state: CandidateStripPresentationState): CandidateStripPresentation {
    val panelShown = state.clipboardPreviewShown || state.selectedTextGemmaActionsShown ||
        state.customLayoutPickerShown || state.fenvaTraShown
    val toolbarRow = state.shortcutToolbarVisible && !(state.candidatesShown && state.shortcutToolbarHiddenForCandidates)
    return CandidateStripPresentation(
        state.candidateTabVisible && state.candidatesShown && !panelShown,
        state.resetCandidateTabSelection,
        toolbarRow,
        !toolbarRow && state.shortcutToolbarIntegratedInSuggestion,
        !state.shortcutToolbarVisible && state.inputStringEmpty && state.suggestionsEmpty,
        !state.shortcutToolbarVisible && !state.inputStringEmpty,
    )
}
