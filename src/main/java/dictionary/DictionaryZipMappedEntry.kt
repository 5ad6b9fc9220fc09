/*
 * Value object linking a ZIP entry name to the dictionary key it maps to, declared as a
 * CandidateAction subtype.
 */
package dictionary

import common.CandidateAction

/** ZIP 内のエントリ名と辞書キーの対応。 */
class DictionaryZipMappedEntry(val key: DictionaryFormat, val entryName: String) : CandidateAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check admits only this class, so an imported entry with an equal key and name
        // never compares equal.
        if (other !is DictionaryZipMappedEntry) return false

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
        return "DictionaryZipMappedEntry(key=$key, entryName=$entryName)"
    }
}
