/*
 * A flick mapping as stored in backup JSON; every field defaults to null when its key is absent.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.annotations.SerializedName

data class LongPressFlickMappingDto(
    @SerializedName("ownerKeyId") val ownerKeyId: Long? = null,
    @SerializedName("flickDirection") val flickDirection: String? = null,
    @SerializedName("output") val output: String? = null,
)
