/*
 * Pairs a ValidationResult with a list of disabled problems as a value with field-based equals,
 * hashCode and toString. Both fields must be non-null, since equals and hashCode call methods on
 * them.
 */
package app.dictionary.importer;

import dictionary.ValidationResult;

import java.util.ArrayList;

public final class ImportResult {
    public final ArrayList disabledProblems;
    public final ValidationResult validationResult;

    public ImportResult(ValidationResult validationResult, ArrayList arrayList) {
        this.validationResult = validationResult;
        this.disabledProblems = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImportResult) {
                ImportResult importResult = (ImportResult) obj;
                // List equality is element by element and in order, so the same problems in
                // another order do not compare equal.
                if (this.validationResult.equals(importResult.validationResult) && this.disabledProblems.equals(importResult.disabledProblems)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Example: validation hash 3 and list hash 5 give 5 + 3*31 = 98.
        return this.disabledProblems.hashCode() + (this.validationResult.hashCode() * 31);
    }

    public final String toString() {
        return "ImportResult(validationResult=" + this.validationResult + ", disabledProblems=" + this.disabledProblems + ")";
    }
}
