/*
 * Checks the JSON importer for user-made keyboard layouts against hand-written documents and
 * against the exporter's own output. parse returns a Success with the decoded layouts or a Failure
 * with a typed error. The tests cover flicks dropped for unknown directions, distinct errors for
 * broken, unsupported and blank input, and a full round trip from toJson back through parse.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.view.TfbiFlickDirection
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyWithFlicks
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.SpacerDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepFlickMapping
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class KeyboardLayoutJsonImporterTest {

    /**
     * Builds one key object at row 0 with the given column, a keyIdentifier of k plus the column,
     * and one flick at state index 0 for each direction and value pair.
     */
    private fun key(label: String, column: Int, vararg flicks: Pair<String, String>) =
        """{"key":{"label":"$label","row":0,"column":$column,"keyType":"STANDARD_FLICK","keyIdentifier":"k$column"},
           "flicks":[${flicks.joinToString(",") { """{"stateIndex":0,"flickDirection":"${it.first}","actionType":"INPUT","actionValue":"${it.second}"}""" }}]}"""

    @Test
    fun parseReadsATwoKeyLayoutAndDropsFlicksOfUnknownDirections() {
        // A single one-row, two-column layout using schema version 2, which parse accepts.
        val json = """{"schemaVersion":2,"layouts":[{"layout":{"name":"Kana","columnCount":2,"rowCount":1,"stableId":"s1"},
            "keysWithFlicks":[${key("あ", 0, "TAP" to "あ", "UP" to "い")},${key("か", 1, "TAP" to "か", "SIDEWAYS" to "x")}]}]}"""

        val layouts = (KeyboardLayoutJsonImporter.parse(json) as KeyboardLayoutImportResult.Success).layouts
        val full = layouts.single()
        assertEquals("Kana", full.layout.name)
        assertEquals("s1", full.layout.stableId)
        assertEquals(listOf("あ", "か"), full.keysWithFlicks.map { it.key.label })
        assertEquals(KeyType.STANDARD_FLICK, full.keysWithFlicks[0].key.keyType)
        assertEquals(
            listOf(FlickDirection.TAP to "あ", FlickDirection.UP to "い"),
            full.keysWithFlicks[0].flickMappings.map { it.flickDirection to it.actionValue }
        )
        // SIDEWAYS is not a known flick direction, so that flick is dropped while the key and its
        // TAP flick are kept.
        assertEquals(listOf(FlickDirection.TAP), full.keysWithFlicks[1].flickMappings.map { it.flickDirection })
    }

    @Test
    fun parseReportsMalformedUnsupportedAndEmptyInput() {
        // A document cut off inside the layouts array is reported as MalformedJson; only the
        // error's type is compared, since it may carry details.
        val malformed = KeyboardLayoutJsonImporter.parse("""{"schemaVersion":2,"layouts":[""")
        assertTrue(((malformed as KeyboardLayoutImportResult.Failure).error) is KeyboardLayoutImportError.MalformedJson)
        assertEquals(
            KeyboardLayoutImportResult.Failure(KeyboardLayoutImportError.UnsupportedFormat),
            KeyboardLayoutJsonImporter.parse("""{"schemaVersion":3,"layouts":[]}""")
        )
        assertEquals(
            KeyboardLayoutImportResult.Failure(KeyboardLayoutImportError.EmptyInput),
            KeyboardLayoutJsonImporter.parse("\uFEFF \n")
        )
    }

    @Test
    fun exportedLayoutsImportBackAsNewRows() {
        // Every kind of child is present: a two-step flick key with both flick kinds, and a
        // spacer. The label holds angle brackets and an ampersand, which must come back unchanged.
        val original = FullKeyboardLayout(
            CustomKeyboardLayout(layoutId = 7, name = "Mine", columnCount = 3, rowCount = 2, isRomaji = true, createdAt = 5, stableId = "st"),
            listOf(
                KeyWithFlicks(
                    KeyDefinition(keyId = 9, ownerLayoutId = 7, label = "<a&b>", row = 1, column = 2, keyType = KeyType.TWO_STEP_FLICK, keyIdentifier = "key_1"),
                    flickMappings = listOf(FlickMapping(9, 0, FlickDirection.DOWN, "INPUT", "z")),
                    twoStepFlickMappings = listOf(TwoStepFlickMapping(9, TfbiFlickDirection.UP, TfbiFlickDirection.LEFT, "q"))
                )
            ),
            listOf(SpacerDefinition(3, 7, "spacer_1", 0, 4, 2, 2, 1))
        )

        val json = KeyboardLayoutJsonExporter.toJson(listOf(original))
        val imported = (KeyboardLayoutJsonImporter.parse(json) as KeyboardLayoutImportResult.Success).layouts

        // The importer keeps everything but the database ids, which Room assigns anew on insert.
        val expected = original.copy(
            layout = original.layout.copy(layoutId = 0),
            keysWithFlicks = listOf(
                KeyWithFlicks(
                    original.keysWithFlicks[0].key.copy(keyId = 0, ownerLayoutId = 0),
                    flickMappings = listOf(FlickMapping(0, 0, FlickDirection.DOWN, "INPUT", "z")),
                    twoStepFlickMappings = listOf(TwoStepFlickMapping(0, TfbiFlickDirection.UP, TfbiFlickDirection.LEFT, "q"))
                )
            ),
            spacers = listOf(SpacerDefinition(0, 0, "spacer_1", 0, 4, 2, 2, 1))
        )
        assertEquals(listOf(expected), imported)
    }
}
