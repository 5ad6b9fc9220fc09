/*
 * Candidate action carrying a destination id and an optional highlight key.
 */
package app.preference

import app.navigation.CandidateAction

data class NavDestination(
    val destinationId: Int,
    val highlightPreferenceKey: String?,
) : CandidateAction()
