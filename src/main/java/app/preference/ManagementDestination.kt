/*
 * Describes a navigation target for a management screen by its destination id and an optional key
 * to highlight. Two instances are equal when both fields match.
 */
package app.preference

import app.navigation.CandidateAction

class ManagementDestination(
    val destinationId: Int,
    val highlightPreferenceKey: String?
) : CandidateAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManagementDestination) return false
        if (destinationId != other.destinationId) return false
        if (highlightPreferenceKey != other.highlightPreferenceKey) return false
        return true
    }

    override fun hashCode(): Int {
        var result = destinationId
        // A null highlightPreferenceKey hashes to 0, which keeps hashCode consistent with equals.
        result = 31 * result + highlightPreferenceKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "ManagementDestination(destinationId=$destinationId, highlightPreferenceKey=$highlightPreferenceKey)"
    }
}
