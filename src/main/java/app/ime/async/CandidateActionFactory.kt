/*
 * Maps a chosen candidate and the inserted text to an action that commits the candidate's word
 * directly or only the leftover suffix.
 */
package app.ime.async

import candidate.Candidate

internal object CandidateActionFactory {
    fun fromCandidate(candidate: Candidate, insertString: String): CandidateAction {
        return when {
            candidate.type == 45.toByte() -> DirectCandidateAction(candidate.word)
            // For example, insert "abcd" with candidate length 2 gives suffix "cd"; input no
            // longer than the candidate gives a null suffix.
            insertString.length > candidate.length.toInt() ->
                SuffixCandidateAction(insertString.substring(candidate.length.toInt()))
            else -> SuffixCandidateAction(null)
        }
    }
}
