package app.ime.async

import app.candidate.Candidate
import app.candidate.CandidateAction

internal object CandidateActionFactory {
    fun fromCandidate(candidate: Candidate, insertString: String): CandidateAction {
        return when {
            candidate.type == 45.toUByte() -> DirectCandidateAction(candidate.word)
            // Only the text beyond the candidate's length is passed on. For example, length 3 with
            // "abcde" gives "de".
            insertString.length > candidate.length.toInt() ->
                SuffixCandidateAction(insertString.substring(candidate.length.toInt()))
            else -> SuffixCandidateAction(null)
        }
    }
}
