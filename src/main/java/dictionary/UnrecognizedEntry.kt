/*
 * Carries an entry name and a basename as a CandidateAction subtype, and is equal to another
 * instance only when both strings match.
 */
package dictionary

import common.CandidateAction

/** 認識できなかったエントリ。 */
class UnrecognizedEntry(val entryName: String, val basename: String) : CandidateAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnrecognizedEntry) return false

        if (entryName != other.entryName) return false
        if (basename != other.basename) return false

        return true
    }

    override fun hashCode(): Int {
        var result = entryName.hashCode()
        result = 31 * result + basename.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is Unrecognized rather than the class name, so logs show that word.
        return "Unrecognized(entryName=$entryName, basename=$basename)"
    }
}
