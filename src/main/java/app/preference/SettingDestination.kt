package app.preference

import app.navigation.CandidateAction

/**
 * A setting entry shown in the settings list and search, together with
 * the destination it navigates to.
 */
data class SettingDestination(
    val key: String,
    val title: String,
    val summary: String,
    val category: PreferenceCategory,
    val keywords: List<String>,
    val destination: CandidateAction,
    val iconRes: Int,
    val legacyTarget: LegacySettingTarget?,
    val searchScope: SettingScope,
    val location: String?,
)
