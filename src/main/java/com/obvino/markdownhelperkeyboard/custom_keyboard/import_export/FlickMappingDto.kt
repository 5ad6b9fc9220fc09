/*
 * Gson form of one flick mapping row. Every field defaults to null, so a field missing from the
 * JSON stays null.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.annotations.SerializedName

/**
 * flickDirection is kept as plain text here, not as the FlickDirection enum that the entity
 * stores.
 */
data class FlickMappingDto(
    @SerializedName("ownerKeyId") val ownerKeyId: Long? = null,
    @SerializedName("stateIndex") val stateIndex: Int? = null,
    @SerializedName("flickDirection") val flickDirection: String? = null,
    @SerializedName("actionType") val actionType: String? = null,
    @SerializedName("actionValue") val actionValue: String? = null,
    @SerializedName("iconType") val iconType: String? = null,
    @SerializedName("iconValue") val iconValue: String? = null
)
