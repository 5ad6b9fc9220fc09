package com.obvino.markdownhelperkeyboard.custom_romaji.database

import kotlin.Pair

/**
 * Each key maps to a pair of a string and an Int.
 */
data class RomajiMapEntity(
    val id: Long = 0,
    val name: String,
    val mapData: Map<String, Pair<String, Int>>,
    val isActive: Boolean = false,
    val isDeletable: Boolean = true
)
