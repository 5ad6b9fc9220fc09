package app.preference

import app.navigation.CandidateAction

/** A number of the settings index: the quick edit picks it on a slider from min to max. */
data class IntPrefItem(
    val preferenceKey: String,
    val defaultValue: Int,
    val min: Int,
    val max: Int,
    val step: Int,
) : CandidateAction()
