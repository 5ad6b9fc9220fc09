/*
 * Holds one exported key and its flick mappings of each kind, and Gson reads and writes them under
 * the JSON names in each annotation.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.annotations.SerializedName

/**
 * Every field may be null, so an entry that lacks any of these lists still parses.
 */
data class KeyWithFlicksExportDto(
    @SerializedName("key") val key: KeyDefinitionDto? = null,
    @SerializedName("flicks") val flicks: List<FlickMappingDto>? = null,
    @SerializedName("circularFlicks") val circularFlicks: List<CircularFlickMappingDto>? = null,
    @SerializedName("twoStepFlicks") val twoStepFlicks: List<TwoStepFlickMappingDto>? = null,
    @SerializedName("longPressFlicks") val longPressFlicks: List<LongPressFlickMappingDto>? = null,
    @SerializedName("twoStepLongPressFlicks") val twoStepLongPressFlicks: List<TwoStepLongPressMappingDto>? = null
)
