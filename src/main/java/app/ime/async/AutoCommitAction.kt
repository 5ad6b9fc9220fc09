package app.ime.async

/** What auto-commit decides for the reading (ImeLazyProvider 20). */
sealed class AutoCommitAction

/** Commit [text]. */
data class CommitText(val text: String) : AutoCommitAction()

/** Leave the reading as it is. */
data object NoCommit : AutoCommitAction()
