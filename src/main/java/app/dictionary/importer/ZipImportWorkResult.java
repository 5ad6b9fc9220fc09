/*
 * Pairs a DictionaryZipImportResult with a list of compatibility problems as a value with
 * field-based equals, hashCode and toString. Neither field may be null, since equals and hashCode
 * call methods on both.
 */
package app.dictionary.importer;

import dictionary.DictionaryZipImportResult;

import java.util.ArrayList;

public final class ZipImportWorkResult {
    public final ArrayList compatibilityProblems;
    public final DictionaryZipImportResult result;

    public ZipImportWorkResult(DictionaryZipImportResult dictionaryZipImportResult, ArrayList arrayList) {
        this.result = dictionaryZipImportResult;
        this.compatibilityProblems = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ZipImportWorkResult) {
                ZipImportWorkResult zipImportWorkResult = (ZipImportWorkResult) obj;
                // Order matters in the list comparison, so identical problems listed in a
                // different order make the results unequal.
                if (this.result.equals(zipImportWorkResult.result) && this.compatibilityProblems.equals(zipImportWorkResult.compatibilityProblems)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Example: result hash 2 and problems hash 7 give 7 + 2*31 = 69.
        return this.compatibilityProblems.hashCode() + (this.result.hashCode() * 31);
    }

    public final String toString() {
        return "ZipImportWorkResult(result=" + this.result + ", compatibilityProblems=" + this.compatibilityProblems + ")";
    }
}
