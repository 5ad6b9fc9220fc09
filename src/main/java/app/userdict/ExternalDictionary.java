/*
 * Import result that records how many entries were imported and how many lines were skipped, with
 * value equality over both counts.
 */
package app.userdict;

public final class ExternalDictionary extends ImportResult {
    public final int importedEntries;
    public final int skippedLines;

    public ExternalDictionary(int importedEntries, int skippedLines) {
        this.importedEntries = importedEntries;
        this.skippedLines = skippedLines;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another ExternalDictionary can be equal; a different ImportResult with the same
        // numbers is not.
        if (!(obj instanceof ExternalDictionary)) {
            return false;
        }
        ExternalDictionary externalDictionary = (ExternalDictionary) obj;
        if (this.importedEntries != externalDictionary.importedEntries) {
            return false;
        }
        return this.skippedLines == externalDictionary.skippedLines;
    }

    public final int hashCode() {
        // The hash is importedEntries * 31 + skippedLines; for example, 10 imported and 2 skipped
        // give 312.
        int hash = Integer.hashCode(this.importedEntries) * 31;
        return Integer.hashCode(this.skippedLines) + hash;
    }

    public final String toString() {
        int imported = this.importedEntries;
        int skipped = this.skippedLines;
        StringBuilder sb = new StringBuilder("ExternalDictionary(importedEntries=");
        sb.append(imported);
        sb.append(", skippedLines=");
        sb.append(skipped);
        sb.append(")");
        return sb.toString();
    }
}
