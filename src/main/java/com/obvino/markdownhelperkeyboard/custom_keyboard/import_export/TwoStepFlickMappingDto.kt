/*
 * Gson data shape for a two-step flick mapping: the owning key id, first and second direction
 * strings, and the output text.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.annotations.SerializedName

data class TwoStepFlickMappingDto(
    @SerializedName("ownerKeyId") val ownerKeyId: Long? = null,
    @SerializedName("firstDirection") val firstDirection: String? = null,
    @SerializedName("secondDirection") val secondDirection: String? = null,
    @SerializedName("output") val output: String? = null
)
