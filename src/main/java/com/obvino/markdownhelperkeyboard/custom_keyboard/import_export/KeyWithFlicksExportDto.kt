package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import Z2.b_2

/**
 * Every field defaults to null, so an entry missing any of these names yields null there, not an
 * empty list.
 */
data class KeyWithFlicksExportDto(
    @b_2("key") val key: KeyDefinitionDto? = null,
    @b_2("flicks") val flicks: List<FlickMappingDto>? = null,
    @b_2("circularFlicks") val circularFlicks: List<CircularFlickMappingDto>? = null,
    @b_2("twoStepFlicks") val twoStepFlicks: List<TwoStepFlickMappingDto>? = null,
    @b_2("longPressFlicks") val longPressFlicks: List<LongPressFlickMappingDto>? = null,
    @b_2("twoStepLongPressFlicks") val twoStepLongPressFlicks: List<TwoStepLongPressMappingDto>? = null
)
