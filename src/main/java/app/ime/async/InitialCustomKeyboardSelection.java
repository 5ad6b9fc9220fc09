/*
 * Immutable pair of a custom keyboard index and the CandidateConversionFragmentComponent that gave
 * the reason for choosing it. Equality, hashing and the text form are all built from both fields.
 */
package app.ime.async;

public final class InitialCustomKeyboardSelection {
    public final int index;
    public final CandidateConversionFragmentComponent reason;

    public InitialCustomKeyboardSelection(int i, CandidateConversionFragmentComponent candidateConversionFragmentComponent) {
        this.index = i;
        this.reason = candidateConversionFragmentComponent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InitialCustomKeyboardSelection)) {
            return false;
        }
        InitialCustomKeyboardSelection initialCustomKeyboardSelection = (InitialCustomKeyboardSelection) obj;
        // reason is compared with != by reference, so two selections are equal only when they hold
        // the same reason object and the same index.
        if (this.index != initialCustomKeyboardSelection.index || this.reason != initialCustomKeyboardSelection.reason) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Index times 31 plus the hash of reason; for example, index 2 gives 62 +
        // reason.hashCode(). A null reason throws NullPointerException here.
        return this.reason.hashCode() + (Integer.hashCode(this.index) * 31);
    }

    @Override
    public final String toString() {
        // Example output: InitialCustomKeyboardSelection(index=1, reason=UserNextTab).
        return "InitialCustomKeyboardSelection(index=" + this.index + ", reason=" + this.reason + ")";
    }
}
