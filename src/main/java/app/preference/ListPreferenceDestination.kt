/*
 * Describes a navigation target for a list-style preference: the preference key, the array
 * resources for its entries and values, its default, the destination id, and an optional key to
 * highlight. Two instances are equal when all six fields match.
 */
package app.preference

import app.navigation.CandidateAction

class ListPreferenceDestination(
    val preferenceKey: String,
    val entriesResId: Int,
    val entryValuesResId: Int,
    val defaultValue: String,
    val destinationId: Int,
    val highlightPreferenceKey: String?
) : CandidateAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListPreferenceDestination) return false
        if (preferenceKey != other.preferenceKey) return false
        if (entriesResId != other.entriesResId) return false
        if (entryValuesResId != other.entryValuesResId) return false
        if (defaultValue != other.defaultValue) return false
        if (destinationId != other.destinationId) return false
        if (highlightPreferenceKey != other.highlightPreferenceKey) return false
        return true
    }

    /**
     * The hash combines the same six fields that equals compares, so equal instances always hash
     * alike. A null highlightPreferenceKey adds 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = preferenceKey.hashCode()
        result = 31 * result + entriesResId
        result = 31 * result + entryValuesResId
        result = 31 * result + defaultValue.hashCode()
        result = 31 * result + destinationId
        result = 31 * result + highlightPreferenceKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "ListPreference(preferenceKey=$preferenceKey, entriesResId=$entriesResId, entryValuesResId=$entryValuesResId, defaultValue=$defaultValue, destinationId=$destinationId, highlightPreferenceKey=$highlightPreferenceKey)"
    }
}
