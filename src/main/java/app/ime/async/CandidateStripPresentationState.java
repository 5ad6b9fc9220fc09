/*
 * Immutable snapshot of thirteen booleans describing what the candidate strip area currently shows
 * and whether input, tail and suggestions are empty. It covers candidates, clipboard preview,
 * layout picker, shortcut toolbar and similar items. Equality, hashing and toString all walk the
 * fields in constructor order, not in the declaration order above. A new field must therefore be
 * added to all three and to the constructor in the same position. Two snapshots are equal only
 * when all thirteen flags match.
 */
package app.ime.async;

public final class CandidateStripPresentationState {
    public final boolean candidateTabVisible;
    public final boolean candidatesShown;
    public final boolean clipboardPreviewShown;
    public final boolean customLayoutPickerShown;
    public final boolean inputStringEmpty;
    public final boolean resetCandidateTabSelection;
    public final boolean selectedTextGemmaActionsShown;
    public final boolean shortcutToolbarHiddenForCandidates;
    public final boolean shortcutToolbarIntegratedInSuggestion;
    public final boolean shortcutToolbarVisible;
    public final boolean suggestionsEmpty;
    public final boolean fenvaTraShown;
    public final boolean tailEmpty;

    /**
     * The thirteen parameters are positional booleans with no checks between them. An argument in
     * the wrong slot compiles and silently lands in the wrong field, so call sites must follow
     * this order exactly.
     */
    public CandidateStripPresentationState(boolean candidateTabVisible, boolean candidatesShown, boolean resetCandidateTabSelection, boolean shortcutToolbarVisible, boolean shortcutToolbarIntegratedInSuggestion, boolean inputStringEmpty, boolean tailEmpty, boolean clipboardPreviewShown, boolean selectedTextGemmaActionsShown, boolean suggestionsEmpty, boolean customLayoutPickerShown, boolean fenvaTraShown, boolean shortcutToolbarHiddenForCandidates) {
        this.candidateTabVisible = candidateTabVisible;
        this.candidatesShown = candidatesShown;
        this.resetCandidateTabSelection = resetCandidateTabSelection;
        this.shortcutToolbarVisible = shortcutToolbarVisible;
        this.shortcutToolbarIntegratedInSuggestion = shortcutToolbarIntegratedInSuggestion;
        this.inputStringEmpty = inputStringEmpty;
        this.tailEmpty = tailEmpty;
        this.clipboardPreviewShown = clipboardPreviewShown;
        this.selectedTextGemmaActionsShown = selectedTextGemmaActionsShown;
        this.suggestionsEmpty = suggestionsEmpty;
        this.customLayoutPickerShown = customLayoutPickerShown;
        this.fenvaTraShown = fenvaTraShown;
        this.shortcutToolbarHiddenForCandidates = shortcutToolbarHiddenForCandidates;
    }

    /**
     * The same object returns true at once. Otherwise a non-instance, null included, is unequal,
     * and the single condition fails on the first differing flag.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CandidateStripPresentationState)) {
                return false;
            }
            CandidateStripPresentationState candidateStripPresentationState = (CandidateStripPresentationState) obj;
            if (this.candidateTabVisible != candidateStripPresentationState.candidateTabVisible || this.candidatesShown != candidateStripPresentationState.candidatesShown || this.resetCandidateTabSelection != candidateStripPresentationState.resetCandidateTabSelection || this.shortcutToolbarVisible != candidateStripPresentationState.shortcutToolbarVisible || this.shortcutToolbarIntegratedInSuggestion != candidateStripPresentationState.shortcutToolbarIntegratedInSuggestion || this.inputStringEmpty != candidateStripPresentationState.inputStringEmpty || this.tailEmpty != candidateStripPresentationState.tailEmpty || this.clipboardPreviewShown != candidateStripPresentationState.clipboardPreviewShown || this.selectedTextGemmaActionsShown != candidateStripPresentationState.selectedTextGemmaActionsShown || this.suggestionsEmpty != candidateStripPresentationState.suggestionsEmpty || this.customLayoutPickerShown != candidateStripPresentationState.customLayoutPickerShown || this.fenvaTraShown != candidateStripPresentationState.fenvaTraShown || this.shortcutToolbarHiddenForCandidates != candidateStripPresentationState.shortcutToolbarHiddenForCandidates) {
                return false;
            }
        }
        return true;
    }

    /**
     * Folds the flags with factor 31 in constructor order, so candidateTabVisible has weight 31^12
     * and shortcutToolbarHiddenForCandidates has weight 1. For example, only tailEmpty true gives
     * 31^6 = 887503681.
     */
    public int hashCode() {
        int tabVisible = this.candidateTabVisible ? 1 : 0;
        int shown = this.candidatesShown ? 1 : 0;
        int resetSelection = this.resetCandidateTabSelection ? 1 : 0;
        int toolbarVisible = this.shortcutToolbarVisible ? 1 : 0;
        int toolbarIntegrated = this.shortcutToolbarIntegratedInSuggestion ? 1 : 0;
        int inputEmpty = this.inputStringEmpty ? 1 : 0;
        int tailIsEmpty = this.tailEmpty ? 1 : 0;
        int clipboardPreview = this.clipboardPreviewShown ? 1 : 0;
        int gemmaActions = this.selectedTextGemmaActionsShown ? 1 : 0;
        int noSuggestions = this.suggestionsEmpty ? 1 : 0;
        int layoutPicker = this.customLayoutPickerShown ? 1 : 0;
        int fenvaTra = this.fenvaTraShown ? 1 : 0;
        // The higher weights exceed the int range, so the sum wraps around in two's complement.
        // Equal snapshots still produce the same value, but the hash cannot be read back into
        // flags.
        return (((((((((((((((((((((((tabVisible * 31) + shown) * 31) + resetSelection) * 31) + toolbarVisible) * 31) + toolbarIntegrated) * 31) + inputEmpty) * 31) + tailIsEmpty) * 31) + clipboardPreview) * 31) + gemmaActions) * 31) + noSuggestions) * 31) + layoutPicker) * 31) + fenvaTra) * 31) + (this.shortcutToolbarHiddenForCandidates ? 1 : 0);
    }

    public String toString() {
        // Builds the text in constructor order, one name=value pair per flag.
        StringBuilder sb = new StringBuilder("CandidateStripPresentationState(candidateTabVisible=");
        sb.append(this.candidateTabVisible);
        sb.append(", candidatesShown=");
        sb.append(this.candidatesShown);
        sb.append(", resetCandidateTabSelection=");
        sb.append(this.resetCandidateTabSelection);
        sb.append(", shortcutToolbarVisible=");
        sb.append(this.shortcutToolbarVisible);
        sb.append(", shortcutToolbarIntegratedInSuggestion=");
        sb.append(this.shortcutToolbarIntegratedInSuggestion);
        sb.append(", inputStringEmpty=");
        sb.append(this.inputStringEmpty);
        sb.append(", tailEmpty=");
        sb.append(this.tailEmpty);
        sb.append(", clipboardPreviewShown=");
        sb.append(this.clipboardPreviewShown);
        sb.append(", selectedTextGemmaActionsShown=");
        sb.append(this.selectedTextGemmaActionsShown);
        sb.append(", suggestionsEmpty=");
        sb.append(this.suggestionsEmpty);
        sb.append(", customLayoutPickerShown=");
        sb.append(this.customLayoutPickerShown);
        sb.append(", fenvaTraShown=");
        sb.append(this.fenvaTraShown);
        sb.append(", shortcutToolbarHiddenForCandidates=");
        // The last flag and the closing parenthesis are appended in one chain before converting to
        // a String.
        return sb.append(this.shortcutToolbarHiddenForCandidates).append(")").toString();
    }
}
