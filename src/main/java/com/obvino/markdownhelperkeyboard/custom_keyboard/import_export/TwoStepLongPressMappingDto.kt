/*
 * Gson data shape for a two-step long-press mapping, with the same fields and JSON keys as the
 * flick mapping; each field is nullable and defaults to null.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.annotations.SerializedName

data class TwoStepLongPressMappingDto(
    @SerializedName("ownerKeyId") val ownerKeyId: Long? = null,
    @SerializedName("firstDirection") val firstDirection: String? = null,
    @SerializedName("secondDirection") val secondDirection: String? = null,
    @SerializedName("output") val output: String? = null
)
