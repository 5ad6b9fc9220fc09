package app.list;

/**
 * Holds the visibility state of the quick actions.
 *
 * @param incognitoVisible
 *   Whether the incognito action is visible.
 * @param undoVisible
 *   Whether the undo action is visible.
 * @param redoVisible
 *   Whether the redo action is visible.
 * @param reconvertVisible
 *   Whether the reconvert action is visible.
 */
public final class QuickActionsVisibility {

    public final boolean incognitoVisible;

    public final boolean undoVisible;

    public final boolean redoVisible;

    public final boolean reconvertVisible;

    public QuickActionsVisibility(final boolean incognitoVisible, final boolean undoVisible, final boolean redoVisible, final boolean reconvertVisible) {
        this.incognitoVisible = incognitoVisible;
        this.undoVisible = undoVisible;
        this.redoVisible = redoVisible;
        this.reconvertVisible = reconvertVisible;
    }

    /**
     * Two objects are equal only when all four flags match; the instanceof pattern also rejects
     * null.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof QuickActionsVisibility other)) return false;
        if (this.incognitoVisible != other.incognitoVisible) return false;
        if (this.undoVisible != other.undoVisible) return false;
        if (this.redoVisible != other.redoVisible) return false;
        return reconvertVisible == other.reconvertVisible;
    }

    /**
     * Combines the flags in field order with multiplier 31, consistent with equals. For example,
     * all four true gives ((1*31+1)*31+1)*31+1 = 30784.
     */
    @Override
    public int hashCode() {
        int result = (incognitoVisible ? 1 : 0);
        result = 31 * result + (undoVisible ? 1 : 0);
        result = 31 * result + (redoVisible ? 1 : 0);
        result = 31 * result + (reconvertVisible ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "QuickActionsVisibilitySignature(incognitoVisible=" + incognitoVisible + ", undoVisible=" + undoVisible + ", redoVisible=" + redoVisible + ", reconvertVisible=" + reconvertVisible + ")";
    }
}
