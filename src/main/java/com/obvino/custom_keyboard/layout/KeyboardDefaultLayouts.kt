package com.obvino.custom_keyboard.layout

import com.obvino.custom_keyboard.data.FlickAction
import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.GridPlacement
import com.obvino.custom_keyboard.data.KeyAction
import com.obvino.custom_keyboard.data.KeyData
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.KeyboardLayoutUsageMode
import com.obvino.custom_keyboard.data.SpacerItem

/**
 * The layouts a new user-made keyboard starts from (the editor's templates). Only the templates
 * its callers name are here.
 */
object KeyboardDefaultLayouts {
    private val petal = listOf(FlickDirection.TAP, FlickDirection.UP_LEFT, FlickDirection.UP, FlickDirection.UP_RIGHT, FlickDirection.DOWN)

    /** One petal-flick key per string: its first character on tap, the others to the flicks. */
    private fun flickLayout(rows: List<List<String>>, withActionKeys: Boolean, usageMode: KeyboardLayoutUsageMode = KeyboardLayoutUsageMode.Normal): KeyboardLayout {
        val keys = ArrayList<KeyData>()
        val maps = HashMap<String, List<Map<FlickDirection, FlickAction>>>()
        rows.forEachIndexed { row, cells ->
            cells.forEachIndexed { column, chars ->
                val id = "key_${row}_$column"
                val flickable = chars.length > 1
                keys += KeyData(chars.take(1), row, column, flickable, KeyAction.Text(chars.take(1)),
                    keyType = if (flickable) KeyType.PETAL_FLICK else KeyType.NORMAL, keyId = id)
                maps[id] = listOf(chars.toList().zip(petal) { c, d -> d to FlickAction.Input(c.toString()) as FlickAction }.toMap())
            }
        }
        val columns = rows.maxOf { it.size }
        if (withActionKeys) {
            listOf(KeyAction.Delete to "⌫", KeyAction.Space to "空白", KeyAction.Enter to "⏎").forEachIndexed { row, (action, label) ->
                keys += KeyData(label, row, columns, false, action, isSpecialKey = true, keyId = "action_$row")
            }
        }
        return KeyboardLayout(keys = keys, flickKeyMaps = maps, columnCount = columns + if (withActionKeys) 1 else 0,
            rowCount = rows.size, usageMode = usageMode)
    }

    fun createFlickKanaTemplateLayout(withActionKeys: Boolean): KeyboardLayout = flickLayout(
        listOf(listOf("あいうえお", "かきくけこ", "さしすせそ"), listOf("たちつてと", "なにぬねの", "はひふへほ"),
            listOf("まみむめも", "やゆよ", "らりるれろ"), listOf("、。？！", "わをんー", "「」")),
        withActionKeys
    )

    fun createFlickEnglishTemplateLayout(withActionKeys: Boolean, upperCase: Boolean): KeyboardLayout = flickLayout(
        listOf(listOf("@#/&_", "abc", "def"), listOf("ghi", "jkl", "mno"), listOf("pqrs", "tuv", "wxyz"), listOf("'\"()", ".,?!", "-+=:"))
            .map { row -> row.map { if (upperCase) it.uppercase() else it } },
        withActionKeys
    )

    fun createNumberTemplateLayout(): KeyboardLayout = flickLayout(
        listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf(",", "0", ".")),
        true, KeyboardLayoutUsageMode.Number
    )

    /** The letter rows of a QWERTY keyboard as a flexible layout; the keys' ids start with "qwerty_". */
    fun createQwertyTemplateLayout(): KeyboardLayout {
        val items = listOf("qwertyuiop", "asdfghjkl", "zxcvbnm").flatMapIndexed { row, letters ->
            letters.mapIndexed { i, c ->
                val id = "qwerty_$c"
                val placement = GridPlacement(row * 2, i * 2 + row, 2, 2)
                KeyItem(id, KeyData(c.toString(), row, placement.columnUnits / 2, false, KeyAction.Text(c.toString()), keyId = id), placement)
            }
        }
        return KeyboardLayout(keys = items.map { it.keyData }, columnCount = 10, rowCount = 3, items = items, isFlexiblePlacementLayout = true)
    }

    /** A flexible 5 x 4 grid of spacers, to place keys into. */
    fun createEmpty5x4FlexibleTemplateLayout(): KeyboardLayout {
        val items = (0 until 4).flatMap { row -> (0 until 5).map { column -> SpacerItem("spacer_${row}_$column", GridPlacement(row * 2, column * 2, 2, 2)) } }
        return KeyboardLayout(keys = emptyList(), columnCount = 5, rowCount = 4, items = items, isFlexiblePlacementLayout = true)
    }
}
