package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.annotations.SerializedName

/**
 * A key row of an export; keyType is the enum's name. Every field defaults to null.
 */
data class KeyDefinitionDto(
    @SerializedName("keyId") val keyId: Long? = null,
    @SerializedName("ownerLayoutId") val ownerLayoutId: Long? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("row") val row: Int? = null,
    @SerializedName("column") val column: Int? = null,
    @SerializedName("rowSpan") val rowSpan: Int? = null,
    @SerializedName("colSpan") val colSpan: Int? = null,
    @SerializedName("keyType") val keyType: String? = null,
    @SerializedName("isSpecialKey") val isSpecialKey: Boolean? = null,
    @SerializedName("drawableResId") val drawableResId: Int? = null,
    @SerializedName("iconType") val iconType: String? = null,
    @SerializedName("iconValue") val iconValue: String? = null,
    @SerializedName("keyIdentifier") val keyIdentifier: String? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("rowUnits") val rowUnits: Int? = null,
    @SerializedName("columnUnits") val columnUnits: Int? = null,
    @SerializedName("rowSpanUnits") val rowSpanUnits: Int? = null,
    @SerializedName("columnSpanUnits") val columnSpanUnits: Int? = null
)
