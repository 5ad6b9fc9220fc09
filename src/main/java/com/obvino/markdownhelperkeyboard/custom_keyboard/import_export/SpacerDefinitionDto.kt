/*
 * Gson data shape for one spacer: its id, owner layout id, item identifier, grid position, spans
 * and sort order.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.annotations.SerializedName

data class SpacerDefinitionDto(
    @SerializedName("spacerId") val spacerId: Long? = null,
    @SerializedName("ownerLayoutId") val ownerLayoutId: Long? = null,
    @SerializedName("itemIdentifier") val itemIdentifier: String? = null,
    @SerializedName("rowUnits") val rowUnits: Int? = null,
    @SerializedName("columnUnits") val columnUnits: Int? = null,
    @SerializedName("rowSpanUnits") val rowSpanUnits: Int? = null,
    @SerializedName("columnSpanUnits") val columnSpanUnits: Int? = null,
    @SerializedName("sortOrder") val sortOrder: Int? = null
)
