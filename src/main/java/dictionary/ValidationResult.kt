/*
 * Pairs a ValidationStatus with a message and compares and hashes by both, so the same status with
 * different wording counts as a different result.
 */
package dictionary

/** 検証結果（状態とメッセージ）。 */
class ValidationResult(val status: ValidationStatus, val message: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidationResult) return false

        if (status != other.status) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // Results with equal status and message give equal hashes, which HashSet and HashMap
        // lookups of results require.
        var result = status.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValidationResult(status=$status, message=$message)"
    }
}
