/*
 * Value object for a skipped entry and its reason, equal only to another skipped entry with the
 * same name and the same reason.
 */
package dictionary

/** ZIP import 処理中にスキップされたエントリ。理由付きで保持する。 */
class DictionaryZipSkippedEntry(val entryName: String, val reason: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DictionaryZipSkippedEntry) return false

        if (entryName != other.entryName) return false
        if (reason != other.reason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = entryName.hashCode()
        // Field order matters: swapping name and reason usually changes the hash, for example
        // "a","b" gives 3105 but "b","a" gives 3135.
        result = 31 * result + reason.hashCode()
        return result
    }

    override fun toString(): String {
        return "DictionaryZipSkippedEntry(entryName=$entryName, reason=$reason)"
    }
}
