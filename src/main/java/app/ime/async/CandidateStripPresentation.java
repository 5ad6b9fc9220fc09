/*
 * Immutable value holding six flags that say how the candidate strip shows its candidate tab and
 * its shortcut toolbar or shortcut items. Equality, hashing and text form cover all six fields in
 * constructor order, so two instances are equal exactly when every flag matches.
 */
package app.ime.async;

public final class CandidateStripPresentation {
    public final boolean reserveIndependentShortcutToolbarSpace;
    public final boolean resetCandidateTabSelection;
    public final boolean showCandidateTab;
    public final boolean showIndependentShortcutToolbar;
    public final boolean showIntegratedShortcutEntry;
    public final boolean showIntegratedShortcutItems;

    /**
     * The six parameters are positional booleans. Swapping two at a call site still compiles, so
     * callers must keep this order.
     */
    public CandidateStripPresentation(boolean showCandidateTab, boolean resetCandidateTabSelection, boolean showIndependentShortcutToolbar, boolean reserveIndependentShortcutToolbarSpace, boolean showIntegratedShortcutItems, boolean showIntegratedShortcutEntry) {
        this.showCandidateTab = showCandidateTab;
        this.resetCandidateTabSelection = resetCandidateTabSelection;
        this.showIndependentShortcutToolbar = showIndependentShortcutToolbar;
        this.reserveIndependentShortcutToolbarSpace = reserveIndependentShortcutToolbarSpace;
        this.showIntegratedShortcutItems = showIntegratedShortcutItems;
        this.showIntegratedShortcutEntry = showIntegratedShortcutEntry;
    }

    /**
     * Compares fields one by one and returns false at the first one that differs. A null or an
     * object of another class is unequal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CandidateStripPresentation)) {
            return false;
        }
        CandidateStripPresentation candidateStripPresentation = (CandidateStripPresentation) obj;
        if (this.showCandidateTab != candidateStripPresentation.showCandidateTab) {
            return false;
        }
        if (this.resetCandidateTabSelection != candidateStripPresentation.resetCandidateTabSelection) {
            return false;
        }
        if (this.showIndependentShortcutToolbar != candidateStripPresentation.showIndependentShortcutToolbar) {
            return false;
        }
        if (this.reserveIndependentShortcutToolbarSpace != candidateStripPresentation.reserveIndependentShortcutToolbarSpace) {
            return false;
        }
        if (this.showIntegratedShortcutItems != candidateStripPresentation.showIntegratedShortcutItems) {
            return false;
        }
        return this.showIntegratedShortcutEntry == candidateStripPresentation.showIntegratedShortcutEntry;
    }

    /**
     * Each flag becomes 0 or 1 and is folded in with factor 31, with the earliest field weighted
     * highest. Only showCandidateTab true gives 31^5 = 28629151, only showIntegratedShortcutEntry
     * true gives 1, and all six true give 29583456. The largest possible value fits in an int, so
     * nothing overflows.
     */
    public int hashCode() {
        int candidateTab = this.showCandidateTab ? 1 : 0;
        int resetSelection = this.resetCandidateTabSelection ? 1 : 0;
        int independentToolbar = this.showIndependentShortcutToolbar ? 1 : 0;
        int reserveSpace = this.reserveIndependentShortcutToolbarSpace ? 1 : 0;
        int integratedItems = this.showIntegratedShortcutItems ? 1 : 0;
        return (((((((((candidateTab * 31) + resetSelection) * 31) + independentToolbar) * 31) + reserveSpace) * 31) + integratedItems) * 31) + (this.showIntegratedShortcutEntry ? 1 : 0);
    }

    /**
     * Lists every flag as name=value in constructor order inside CandidateStripPresentation(...).
     */
    public String toString() {
        return "CandidateStripPresentation(showCandidateTab=" + this.showCandidateTab + ", resetCandidateTabSelection=" + this.resetCandidateTabSelection + ", showIndependentShortcutToolbar=" + this.showIndependentShortcutToolbar + ", reserveIndependentShortcutToolbarSpace=" + this.reserveIndependentShortcutToolbarSpace + ", showIntegratedShortcutItems=" + this.showIntegratedShortcutItems + ", showIntegratedShortcutEntry=" + this.showIntegratedShortcutEntry + ")";
    }
}
