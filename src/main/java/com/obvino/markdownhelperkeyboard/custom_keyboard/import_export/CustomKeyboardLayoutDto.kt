package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.annotations.SerializedName

/**
 * The layout row of an export; usageMode is the enum's name. Every field defaults to null.
 */
data class CustomKeyboardLayoutDto(
    @SerializedName("layoutId") val layoutId: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("columnCount") val columnCount: Int? = null,
    @SerializedName("rowCount") val rowCount: Int? = null,
    @SerializedName("isRomaji") val isRomaji: Boolean? = null,
    @SerializedName("isDirectMode") val isDirectMode: Boolean? = null,
    @SerializedName("createdAt") val createdAt: Long? = null,
    @SerializedName("sortOrder") val sortOrder: Int? = null,
    @SerializedName("stableId") val stableId: String? = null,
    @SerializedName("isFlexiblePlacementLayout") val isFlexiblePlacementLayout: Boolean? = null,
    @SerializedName("usageMode") val usageMode: String? = null
)
