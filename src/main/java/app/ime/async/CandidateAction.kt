package app.ime.async

/** What is left after a candidate is committed (CandidateActionFactory): nothing for a direct entry, else the rest of the reading, if any. */
sealed class CandidateAction
class DirectCandidateAction(val word: String) : CandidateAction()
class SuffixCandidateAction(val suffix: String?) : CandidateAction()
