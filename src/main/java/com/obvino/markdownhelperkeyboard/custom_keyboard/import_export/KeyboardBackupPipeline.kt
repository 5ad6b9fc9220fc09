/*
 * Turns parsed backup JSON into layouts that are ready to insert. KeyboardBackupValidator only
 * asks the format detector whether a root is recognised, and KeyboardBackupNormalizer maps each
 * KeyboardLayoutExportDto to a FullKeyboardLayout. Every id in the result is zero, and every
 * missing value takes a default. The two helpers read a JSON number or an enum name without
 * throwing, so bad input becomes null; the caller then falls back to a default or drops that row.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.JsonElement
import com.obvino.custom_keyboard.data.CircularFlickDirection
import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.data.KeyboardLayoutUsageMode
import com.obvino.custom_keyboard.view.TfbiFlickDirection
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CircularFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyWithFlicks
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.LongPressFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.SpacerDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepLongPressMappingEntity
import java.util.UUID

/**
 * Returns the element as an Int, or null whenever getAsInt throws for any reason.
 */
internal fun JsonElement.asIntOrNull(): Int? = runCatching { asInt }.getOrNull()

/**
 * Null or blank input, or a name that is no constant of T, yields null.
 */
private inline fun <reified T : Enum<T>> String?.enumValueOrNull(): T? {
    if (isNullOrBlank()) return null
    // The match is exact and case-sensitive. "NORMAL" finds KeyType.NORMAL, while "normal" or "
    // NORMAL" gives null, and the caller then uses its default.
    return enumValues<T>().firstOrNull { it.name == this }
}

/**
 * Delegates entirely to the detector, so any format the detector learns also passes this check.
 */
object KeyboardBackupValidator {
    /** True when the parser reads the root as one of the layout backup formats. */
    fun isLayoutBackupRoot(root: JsonElement): Boolean =
        KeyboardBackupFormatDetector.detect(root) != KeyboardBackupFormat.Unsupported
}

/**
 * Turns parsed DTOs into entities for new rows: every id is 0, so that Room assigns fresh ones when
 * they are saved; absent values take the entities' defaults; a key without its key object, a mapping
 * with an unknown direction or without its action or output, and a spacer without its position are
 * dropped. Gson may leave nulls inside lists despite the Kotlin types, so those are skipped.
 */
object KeyboardBackupNormalizer {

    /**
     * filterNotNull guards against null elements that Gson can leave in the list. The result is
     * always Success, including Success of an empty list when no layouts are given.
     */
    fun normalize(layouts: List<KeyboardLayoutExportDto>): KeyboardLayoutImportResult =
        KeyboardLayoutImportResult.Success(layouts.filterNotNull().map(::normalizeLayout))

    private fun normalizeLayout(dto: KeyboardLayoutExportDto): FullKeyboardLayout {
        val layout = dto.layout
        // Keys are normalised before the layout row is built, because a missing column or row
        // count falls back to the extent of these keys.
        val keys = dto.keysWithFlicks.orEmpty().filterNotNull().mapNotNull(::normalizeKey)
        // When the count is absent, it is the largest end of any key. For example, a key at column
        // 3 with colSpan 2 ends at 5, so columnCount becomes 5. With no keys the count is 0. A
        // blank stableId gets a new UUID, and an unknown usageMode falls back to Normal.
        return FullKeyboardLayout(
            CustomKeyboardLayout(
                name = layout?.name.orEmpty(),
                columnCount = layout?.columnCount ?: (keys.maxOfOrNull { it.key.column + it.key.colSpan } ?: 0),
                rowCount = layout?.rowCount ?: (keys.maxOfOrNull { it.key.row + it.key.rowSpan } ?: 0),
                isRomaji = layout?.isRomaji ?: false,
                isDirectMode = layout?.isDirectMode ?: false,
                createdAt = layout?.createdAt ?: System.currentTimeMillis(),
                sortOrder = layout?.sortOrder ?: 0,
                stableId = layout?.stableId?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString(),
                isFlexiblePlacementLayout = layout?.isFlexiblePlacementLayout ?: false,
                usageMode = layout?.usageMode.enumValueOrNull<KeyboardLayoutUsageMode>()
                    ?: KeyboardLayoutUsageMode.Normal
            ),
            keys,
            dto.spacers.orEmpty().filterNotNull().mapNotNull(::normalizeSpacer)
        )
    }

    /**
     * A key entry without its key object is dropped together with all its mappings. Otherwise a
     * missing position becomes row 0, column 0, spanning one by one, and a missing type becomes
     * NORMAL. ownerLayoutId is 0 until the row is tied to a saved layout.
     */
    private fun normalizeKey(dto: KeyWithFlicksExportDto): KeyWithFlicks? {
        val key = dto.key ?: return null
        return KeyWithFlicks(
            KeyDefinition(
                ownerLayoutId = 0,
                label = key.label.orEmpty(),
                row = key.row ?: 0,
                column = key.column ?: 0,
                rowSpan = key.rowSpan ?: 1,
                colSpan = key.colSpan ?: 1,
                keyType = key.keyType.enumValueOrNull<KeyType>() ?: KeyType.NORMAL,
                isSpecialKey = key.isSpecialKey ?: false,
                drawableResId = key.drawableResId,
                iconType = key.iconType,
                iconValue = key.iconValue,
                keyIdentifier = key.keyIdentifier?.takeIf { it.isNotBlank() } ?: "key_${UUID.randomUUID()}",
                action = key.action,
                rowUnits = key.rowUnits,
                columnUnits = key.columnUnits,
                rowSpanUnits = key.rowSpanUnits,
                columnSpanUnits = key.columnSpanUnits
            ),
            dto.flicks.orEmpty().filterNotNull().mapNotNull {
                // return@mapNotNull drops only this mapping, not the key. An unknown or missing
                // flickDirection, or a null actionType, skips the row, and stateIndex defaults to
                // 0.
                FlickMapping(
                    0, it.stateIndex ?: 0, it.flickDirection.enumValueOrNull<FlickDirection>() ?: return@mapNotNull null,
                    it.actionType ?: return@mapNotNull null, it.actionValue, it.iconType, it.iconValue
                )
            },
            dto.circularFlicks.orEmpty().filterNotNull().mapNotNull {
                // Works like the plain flick case: the circular direction must name a
                // CircularFlickDirection constant, and actionType must be present.
                CircularFlickMapping(
                    0, it.stateIndex ?: 0,
                    it.circularDirection.enumValueOrNull<CircularFlickDirection>() ?: return@mapNotNull null,
                    it.actionType ?: return@mapNotNull null, it.actionValue, it.iconType, it.iconValue
                )
            },
            dto.twoStepFlicks.orEmpty().filterNotNull().mapNotNull {
                // The leading 0 is ownerKeyId. Both directions and the output are required, so
                // firstDirection "UP" with a null secondDirection drops the row.
                TwoStepFlickMapping(
                    0, it.firstDirection.enumValueOrNull<TfbiFlickDirection>() ?: return@mapNotNull null,
                    it.secondDirection.enumValueOrNull<TfbiFlickDirection>() ?: return@mapNotNull null,
                    it.output ?: return@mapNotNull null
                )
            },
            dto.longPressFlicks.orEmpty().filterNotNull().mapNotNull {
                // Needs a known FlickDirection name and a non-null output. An empty output string
                // is still kept.
                LongPressFlickMapping(
                    0, it.flickDirection.enumValueOrNull<FlickDirection>() ?: return@mapNotNull null,
                    it.output ?: return@mapNotNull null
                )
            },
            dto.twoStepLongPressFlicks.orEmpty().filterNotNull().mapNotNull {
                // Follows the same rules as the two-step flick rows above, but fills the
                // long-press table.
                TwoStepLongPressMappingEntity(
                    0, it.firstDirection.enumValueOrNull<TfbiFlickDirection>() ?: return@mapNotNull null,
                    it.secondDirection.enumValueOrNull<TfbiFlickDirection>() ?: return@mapNotNull null,
                    it.output ?: return@mapNotNull null
                )
            }
        )
    }

    /** Spans default to 2 units, as in GridPlacement. */
    private fun normalizeSpacer(dto: SpacerDefinitionDto): SpacerDefinition? = SpacerDefinition(
        ownerLayoutId = 0,
        itemIdentifier = dto.itemIdentifier?.takeIf { it.isNotBlank() } ?: "spacer_${UUID.randomUUID()}",
        rowUnits = dto.rowUnits ?: return null,
        columnUnits = dto.columnUnits ?: return null,
        rowSpanUnits = dto.rowSpanUnits ?: 2,
        columnSpanUnits = dto.columnSpanUnits ?: 2,
        sortOrder = dto.sortOrder ?: 0
    )
}
