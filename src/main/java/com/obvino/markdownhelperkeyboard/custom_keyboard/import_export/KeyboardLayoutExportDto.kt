/*
 * Defines the JSON shape of one exported layout and converts a loaded FullKeyboardLayout into it.
 * Each entity field is copied one to one, and enums are written by name so the normaliser's
 * exact-name lookup can read them back. Ids and owner ids are written as stored, but the
 * normaliser rebuilds every entity with zero ids, so they are not reused on import.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.annotations.SerializedName
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout

/**
 * One layout with its keys and spacers; every field defaults to null, as in the other DTOs.
 */
data class KeyboardLayoutExportDto(
    @SerializedName("layout") val layout: CustomKeyboardLayoutDto? = null,
    @SerializedName("keysWithFlicks") val keysWithFlicks: List<KeyWithFlicksExportDto>? = null,
    @SerializedName("spacers") val spacers: List<SpacerDefinitionDto>? = null
)

/** Writes enums by name and keeps the database ids, which the importer does not reuse. */
fun FullKeyboardLayout.toExportDto(): KeyboardLayoutExportDto = KeyboardLayoutExportDto(
    layout = with(layout) {
        /**
         * The arguments are positional and must follow the order of CustomKeyboardLayoutDto's
         * constructor. Swapping columnCount and rowCount, for example, would still compile and
         * would transpose the grid in the file.
         */
        CustomKeyboardLayoutDto(
            layoutId, name, columnCount, rowCount, isRomaji, isDirectMode, createdAt, sortOrder, stableId,
            isFlexiblePlacementLayout, usageMode.name
        )
    },
    keysWithFlicks = keysWithFlicks.map { k ->
        KeyWithFlicksExportDto(
            key = with(k.key) {
                // The same positional rule holds for all eighteen key fields, which match
                // KeyDefinitionDto in order. keyType is written by name.
                KeyDefinitionDto(
                    keyId, ownerLayoutId, label, row, column, rowSpan, colSpan, keyType.name, isSpecialKey,
                    drawableResId, iconType, iconValue, keyIdentifier, action, rowUnits, columnUnits,
                    rowSpanUnits, columnSpanUnits
                )
            },
            flicks = k.flickMappings.map {
                // ownerKeyId is exported for each mapping, though the mapping already sits under
                // its key in the file.
                FlickMappingDto(it.ownerKeyId, it.stateIndex, it.flickDirection.name, it.actionType, it.actionValue, it.iconType, it.iconValue)
            },
            circularFlicks = k.circularFlickMappings.map {
                CircularFlickMappingDto(it.ownerKeyId, it.stateIndex, it.circularDirection.name, it.actionType, it.actionValue, it.iconType, it.iconValue)
            },
            twoStepFlicks = k.twoStepFlickMappings.map {
                // Both directions are written as TfbiFlickDirection names, and the importer looks
                // them up again by those names.
                TwoStepFlickMappingDto(it.ownerKeyId, it.firstDirection.name, it.secondDirection.name, it.output)
            },
            longPressFlicks = k.longPressFlickMappings.map {
                // Only the direction name and the output are kept for a long-press flick; there is
                // no action type or icon.
                LongPressFlickMappingDto(it.ownerKeyId, it.flickDirection.name, it.output)
            },
            twoStepLongPressFlicks = k.twoStepLongPressMappings.map {
                // Mirrors the two-step flick export, but reads the key's twoStepLongPressMappings
                // list.
                TwoStepLongPressMappingDto(it.ownerKeyId, it.firstDirection.name, it.secondDirection.name, it.output)
            }
        )
    },
    spacers = spacers.map {
        // spacerId and ownerLayoutId are written too, and itemIdentifier is kept so that a
        // non-blank identifier survives an import.
        SpacerDefinitionDto(it.spacerId, it.ownerLayoutId, it.itemIdentifier, it.rowUnits, it.columnUnits, it.rowSpanUnits, it.columnSpanUnits, it.sortOrder)
    }
)
