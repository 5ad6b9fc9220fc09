/*
 * Import result with three counts (imported entries, skipped entries and a source count), compared
 * and hashed on all three.
 */
package app.userdict;

public final class InternalDictionary extends ImportResult {
    public final int importedEntries;
    public final int skippedEntries;
    public final int sourceCount;

    public InternalDictionary(int importedEntries, int skippedEntries, int sourceCount) {
        this.importedEntries = importedEntries;
        this.skippedEntries = skippedEntries;
        this.sourceCount = sourceCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another InternalDictionary can be equal, even when an ExternalDictionary has
        // matching counts.
        if (!(obj instanceof InternalDictionary)) {
            return false;
        }
        InternalDictionary internalDictionary = (InternalDictionary) obj;
        if (this.importedEntries != internalDictionary.importedEntries) {
            return false;
        }
        if (this.skippedEntries != internalDictionary.skippedEntries) {
            return false;
        }
        return this.sourceCount == internalDictionary.sourceCount;
    }

    public final int hashCode() {
        int hash = Integer.hashCode(this.importedEntries) * 31;
        // The hash is (importedEntries * 31 + skippedEntries) * 31 + sourceCount; for example, 1,
        // 2 and 3 give 31, then 1023, then 1026.
        int combined = (hash + Integer.hashCode(this.skippedEntries)) * 31;
        return Integer.hashCode(this.sourceCount) + combined;
    }

    public final String toString() {
        // Lists the counts in field order, as in InternalDictionary(importedEntries=1,
        // skippedEntries=2, sourceCount=3).
        StringBuilder sb = new StringBuilder("InternalDictionary(importedEntries=");
        sb.append(this.importedEntries);
        sb.append(", skippedEntries=");
        sb.append(this.skippedEntries);
        sb.append(", sourceCount=");
        return sb.append(this.sourceCount).append(")").toString();
    }
}
