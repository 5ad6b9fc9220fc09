package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import Z2.b_2

/**
 * Every field defaults to null, so absent values stay null rather than zero.
 */
data class SpacerDefinitionDto(
    @b_2("spacerId") val spacerId: Long? = null,
    @b_2("ownerLayoutId") val ownerLayoutId: Long? = null,
    @b_2("itemIdentifier") val itemIdentifier: String? = null,
    @b_2("rowUnits") val rowUnits: Int? = null,
    @b_2("columnUnits") val columnUnits: Int? = null,
    @b_2("rowSpanUnits") val rowSpanUnits: Int? = null,
    @b_2("columnSpanUnits") val columnSpanUnits: Int? = null,
    @b_2("sortOrder") val sortOrder: Int? = null
)
