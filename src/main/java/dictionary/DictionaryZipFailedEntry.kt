/*
 * Value object for a failed entry, where equality needs both fields to match and an object of
 * another type never matches, even a skipped entry with the same text.
 */
package dictionary

/** ZIP import 処理中に失敗したエントリ。理由付きで保持する。 */
class DictionaryZipFailedEntry(val entryName: String, val reason: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DictionaryZipFailedEntry) return false

        if (entryName != other.entryName) return false
        if (reason != other.reason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = entryName.hashCode()
        // A name "a" and a reason "b" hash to 31 * 97 + 98 = 3105.
        result = 31 * result + reason.hashCode()
        return result
    }

    override fun toString(): String {
        return "DictionaryZipFailedEntry(entryName=$entryName, reason=$reason)"
    }
}
