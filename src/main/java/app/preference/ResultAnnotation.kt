package app.preference

import app.navigation.CandidateAction

/** A switch of the settings index: the quick edit flips it. */
data class ResultAnnotation(
    val preferenceKey: String,
    val defaultValue: Boolean,
) : CandidateAction()
