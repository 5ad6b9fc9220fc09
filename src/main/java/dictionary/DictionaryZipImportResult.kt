/*
 * Bundles every outcome list of a ZIP import with two counts, and compares and hashes by value
 * across all seven fields.
 */
package dictionary

/** ZIP import 処理の結果全体を集約する。 */
class DictionaryZipImportResult(
    val imported: List<DictionaryZipImportedEntry>,
    val skipped: List<DictionaryZipSkippedEntry>,
    val failed: List<DictionaryZipFailedEntry>,
    val duplicateKeys: List<DictionaryZipDuplicateKey>,
    val issues: List<String>,
    val totalEntries: Int,
    val recognizedEntries: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DictionaryZipImportResult) return false

        // List equality depends on order, so two results that hold the same entries in a different
        // order are not equal.
        if (imported != other.imported) return false
        if (skipped != other.skipped) return false
        if (failed != other.failed) return false
        if (duplicateKeys != other.duplicateKeys) return false
        if (issues != other.issues) return false
        // Both counts are stored as given, and nothing here checks them against each other or
        // against the list sizes.
        if (totalEntries != other.totalEntries) return false
        if (recognizedEntries != other.recognizedEntries) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imported.hashCode()
        result = 31 * result + skipped.hashCode()
        result = 31 * result + failed.hashCode()
        result = 31 * result + duplicateKeys.hashCode()
        result = 31 * result + issues.hashCode()
        // Counts enter the hash unchanged: if the lists produce r, then totalEntries 5 and
        // recognizedEntries 3 give 31 * (31 * r + 5) + 3.
        result = 31 * result + totalEntries
        result = 31 * result + recognizedEntries
        return result
    }

    override fun toString(): String {
        return "DictionaryZipImportResult(imported=$imported, skipped=$skipped, failed=$failed, duplicateKeys=$duplicateKeys, issues=$issues, totalEntries=$totalEntries, recognizedEntries=$recognizedEntries)"
    }
}
