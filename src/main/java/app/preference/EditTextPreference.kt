/*
 * Data class bundling a key, default text, obscure flag, destination and highlight key, usable as
 * a CandidateAction.
 */
package app.preference

import app.navigation.CandidateAction

internal data class EditTextPreference(
    val preferenceKey: String,
    val defaultValue: String,
    val obscureValue: Boolean,
    val destinationId: Int,
    val highlightPreferenceKey: String?
) : CandidateAction()
