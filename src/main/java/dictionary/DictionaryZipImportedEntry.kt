/*
 * Value object pairing a dictionary key with its ZIP entry name, where equality and hashing use
 * both fields and rely on DictionaryFormat's own equals and hashCode.
 */
package dictionary

/** ZIP からインポートされた辞書エントリ。 */
class DictionaryZipImportedEntry(val key: DictionaryFormat, val entryName: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DictionaryZipImportedEntry) return false

        // Only another DictionaryZipImportedEntry can match, so a mapped entry with identical
        // fields is unequal.
        if (key != other.key) return false
        if (entryName != other.entryName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + entryName.hashCode()
        return result
    }

    override fun toString(): String {
        return "DictionaryZipImportedEntry(key=$key, entryName=$entryName)"
    }
}
