/*
 * Builds the starting layouts for user-made keyboards. flickLayout turns rows of strings into keys
 * placed by cell, each with a petal flick map. The QWERTY, empty 5 x 4 and Sumire builders instead
 * make flexible layouts of KeyItem and SpacerItem placed in grid units, at two units per cell.
 * createFinalLayout passes its result through withSpacers, which fills each uncovered cell with a
 * spacer. Every call builds new lists; only the fixed tables are shared.
 */
package com.obvino.custom_keyboard.layout

import com.obvino.custom_keyboard.data.FlickAction
import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.GridPlacement
import com.obvino.custom_keyboard.data.KeyAction
import com.obvino.custom_keyboard.data.KeyData
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.KeyboardInputMode
import com.obvino.custom_keyboard.data.KeyboardLayoutUsageMode
import com.obvino.custom_keyboard.data.copyWithItems
import com.obvino.custom_keyboard.data.isPlacementOverlapping
import com.obvino.custom_keyboard.data.SpacerItem

/**
 * The layouts a new user-made keyboard starts from (the editor's templates). Only the templates
 * its callers name are here.
 */
object KeyboardDefaultLayouts {
    /**
     * Order matters: each key string's characters are zipped with this list, so the first goes to
     * TAP and the fifth to DOWN. zip stops at the shorter side, so "やゆよ" fills only TAP, UP_LEFT
     * and UP, and characters past the fifth are dropped.
     */
    private val petal = listOf(FlickDirection.TAP, FlickDirection.UP_LEFT, FlickDirection.UP, FlickDirection.UP_RIGHT, FlickDirection.DOWN)

    /** One petal-flick key per string: its first character on tap, the others to the flicks. */
    private fun flickLayout(rows: List<List<String>>, withActionKeys: Boolean, usageMode: KeyboardLayoutUsageMode = KeyboardLayoutUsageMode.Normal): KeyboardLayout {
        val keys = ArrayList<KeyData>()
        val maps = HashMap<String, List<Map<FlickDirection, FlickAction>>>()
        rows.forEachIndexed { row, cells ->
            cells.forEachIndexed { column, chars ->
                val id = "key_${row}_$column"
                // A one-character key is NORMAL and not flickable, but it still gets a map holding
                // only its TAP entry.
                val flickable = chars.length > 1
                keys += KeyData(chars.take(1), row, column, flickable, KeyAction.Text(chars.take(1)),
                    keyType = if (flickable) KeyType.PETAL_FLICK else KeyType.NORMAL, keyId = id)
                // Each key has a single state, so its list holds one map.
                maps[id] = listOf(chars.toList().zip(petal) { c, d -> d to FlickAction.Input(c.toString()) as FlickAction }.toMap())
            }
        }
        // The widest row sets the column count, so shorter rows leave empty cells at the right;
        // action keys go in the column after the widest row.
        val columns = rows.maxOf { it.size }
        if (withActionKeys) {
            // The three action keys fill rows 0 to 2 of the extra column. With the kana template's
            // three columns they sit at column 3, and columnCount becomes 4.
            listOf(KeyAction.Delete to "⌫", KeyAction.Space to "空白", KeyAction.Enter to "⏎").forEachIndexed { row, (action, label) ->
                keys += KeyData(label, row, columns, false, action, isSpecialKey = true, keyId = "action_$row")
            }
        }
        // rowCount comes from the rows alone, since the action keys fit within the first three
        // rows.
        return KeyboardLayout(keys = keys, flickKeyMaps = maps, columnCount = columns + if (withActionKeys) 1 else 0,
            rowCount = rows.size, usageMode = usageMode)
    }

    fun createFlickKanaTemplateLayout(withActionKeys: Boolean): KeyboardLayout = flickLayout(
        listOf(listOf("あいうえお", "かきくけこ", "さしすせそ"), listOf("たちつてと", "なにぬねの", "はひふへほ"),
            listOf("まみむめも", "やゆよ", "らりるれろ"), listOf("、。？！", "わをんー", "「」")),
        withActionKeys
    )

    /**
     * uppercase() changes only the letters; the symbol strings stay as they are.
     */
    fun createFlickEnglishTemplateLayout(withActionKeys: Boolean, upperCase: Boolean): KeyboardLayout = flickLayout(
        listOf(listOf("@#/&_", "abc", "def"), listOf("ghi", "jkl", "mno"), listOf("pqrs", "tuv", "wxyz"), listOf("'\"()", ".,?!", "-+=:"))
            .map { row -> row.map { if (upperCase) it.uppercase() else it } },
        withActionKeys
    )

    /**
     * Every key here has one character, so all keys are NORMAL with TAP-only maps.
     */
    fun createNumberTemplateLayout(): KeyboardLayout = flickLayout(
        listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf(",", "0", ".")),
        true, KeyboardLayoutUsageMode.Number
    )

    /** The letter rows of a QWERTY keyboard as a flexible layout; the keys' ids start with "qwerty_". */
    fun createQwertyTemplateLayout(): KeyboardLayout {
        val items = listOf("qwertyuiop", "asdfghjkl", "zxcvbnm").flatMapIndexed { row, letters ->
            letters.mapIndexed { i, c ->
                val id = "qwerty_$c"
                // Each row shifts right by one grid unit (half a cell): 'q' sits at column unit 0,
                // 'a' at unit 1 and 'z' at unit 2, each spanning 2 x 2 units.
                val placement = GridPlacement(row * 2, i * 2 + row, 2, 2)
                // The cell column is the unit column halved and rounded down, so 'a' (unit 1)
                // reports column 0, the same as 'q'.
                KeyItem(id, KeyData(c.toString(), row, placement.columnUnits / 2, false, KeyAction.Text(c.toString()), keyId = id), placement)
            }
        }
        // Ten columns give 20 column units, and the top row ends exactly at unit 20; the second
        // and third rows end at units 19 and 16.
        return KeyboardLayout(keys = items.map { it.keyData }, columnCount = 10, rowCount = 3, items = items, isFlexiblePlacementLayout = true)
    }

    /** A flexible 5 x 4 grid of spacers, to place keys into. */
    fun createEmpty5x4FlexibleTemplateLayout(): KeyboardLayout {
        // These twenty spacers tile the 10 x 8 units, and their ids name cell indexes rather than
        // units.
        val items = (0 until 4).flatMap { row -> (0 until 5).map { column -> SpacerItem("spacer_${row}_$column", GridPlacement(row * 2, column * 2, 2, 2)) } }
        return KeyboardLayout(keys = emptyList(), columnCount = 5, rowCount = 4, items = items, isFlexiblePlacementLayout = true)
    }

    /** Which flicks of the delete key delete. */
    data class DeleteKeyFlickSettings(val leftEnabled: Boolean, val upEnabled: Boolean, val rightEnabled: Boolean)

    /** The labels of the Sumire keyboard's special keys; keyIdDefaultLabel picks one by index. */
    private val specialKeyLabels = mapOf("enter_key" to listOf("⏎", "確定"), "space_convert_key" to listOf("空白", "変換"))
    /**
     * createFinalLayout gives these keys a TAP-only map when nothing else has set one.
     */
    private val specialKeyActions = mapOf(
        "enter_key" to KeyAction.Enter, "space_convert_key" to KeyAction.Space, "dakuten_toggle_key" to KeyAction.ToggleDakuten,
    )

    /**
     * The Sumire keyboard of [layoutType] ("flick", "toggle", "sumire") in [inputMode], as a flexible 5 x 4 layout:
     * a side column each way, the character keys between them and the special keys, which are the keys that
     * [keyIdDefaultLabel] names (its value picks the key's label). Empty cells are spacers. The delete key
     * deletes on the flicks that [deleteKeyFlickSettings] enables, unless [deleteGesture] is "off".
     */
    fun createFinalLayout(
        inputMode: KeyboardInputMode,
        keyIdDefaultLabel: Map<String, Int>,
        layoutType: String,
        deleteGesture: String,
        deleteKeyFlickSettings: DeleteKeyFlickSettings,
    ): KeyboardLayout {
        /**
         * A null cell marks where the dakuten toggle key goes; each row has three cells, which
         * become grid columns 1 to 3.
         */
        val rows = when (inputMode) {
            KeyboardInputMode.HIRAGANA -> listOf(listOf("あいうえお", "かきくけこ", "さしすせそ"), listOf("たちつてと", "なにぬねの", "はひふへほ"),
                listOf("まみむめも", "やゆよ", "らりるれろ"), listOf(null, "わをんー", "、。？！"))
            KeyboardInputMode.ENGLISH -> listOf(listOf("@#/&_", "abc", "def"), listOf("ghi", "jkl", "mno"), listOf("pqrs", "tuv", "wxyz"), listOf(null, "'\"()", ".,?!"))
            KeyboardInputMode.SYMBOLS -> listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf(null, "0", ",."))
        }
        /**
         * Any layoutType other than "sumire" or "toggle", "flick" included, gives petal flicks.
         */
        val keyType = when (layoutType) {
            "sumire" -> KeyType.CROSS_FLICK
            "toggle" -> KeyType.NORMAL
            else -> KeyType.PETAL_FLICK
        }
        val items = ArrayList<KeyItem>()
        val maps = HashMap<String, List<Map<FlickDirection, FlickAction>>>()
        /**
         * A key named in keyIdDefaultLabel becomes special: it is marked isSpecialKey and typed
         * CROSS_FLICK, whatever type is passed in.
         */
        fun add(keyId: String, label: String, action: KeyAction, placement: GridPlacement, type: KeyType = KeyType.NORMAL) {
            val special = keyId in keyIdDefaultLabel
            // For keys in specialKeyLabels, the index picks the label; a missing index means 0 and
            // an out-of-range one falls back to the first label. For example, enter_key with 1
            // shows "確定", and with 5 it shows "⏎". Other keys keep the given label.
            val shown = specialKeyLabels[keyId]?.let { it.getOrNull(keyIdDefaultLabel[keyId] ?: 0) ?: it.first() } ?: label
            // isFlickable follows the type passed in, before a special key is switched to
            // CROSS_FLICK. Spans are halved from units, so enter's (4,8,4,2) becomes rowSpan 2 and
            // colSpan 1.
            val data = KeyData(shown, placement.rowUnits / 2, placement.columnUnits / 2, type != KeyType.NORMAL, action,
                placement.rowSpanUnits / 2, placement.columnSpanUnits / 2, if (special) KeyType.CROSS_FLICK else type, special, keyId = keyId)
            items += KeyItem(keyId, data, placement)
        }
        rows.forEachIndexed { row, cells ->
            cells.forEachIndexed { column, chars ->
                val keyId = "key_${row}_$column"
                // return@forEachIndexed skips to the next cell, so the dakuten key gets no petal
                // map here.
                if (chars == null) {
                    add("dakuten_toggle_key", "゛゜小", KeyAction.ToggleDakuten, GridPlacement(row * 2, (column + 1) * 2))
                    return@forEachIndexed
                }
                // The shift by one column leaves column 0 for the side keys, and a
                // single-character key stays NORMAL even under flick or sumire types.
                add(keyId, chars.take(1), KeyAction.Text(chars.take(1)), GridPlacement(row * 2, (column + 1) * 2), if (chars.length > 1) keyType else KeyType.NORMAL)
                maps[keyId] = listOf(chars.toList().zip(petal) { c, d -> d to FlickAction.Input(c.toString()) as FlickAction }.toMap())
            }
        }
        /**
         * The left column fills rows 0 to 2; the right column (unit 8) holds delete, space, and
         * enter, which spans rows 2 and 3.
         */
        add("cursor_left_key", "◀", KeyAction.MoveCursorLeft, GridPlacement(0, 0))
        add("cursor_right_key", "▶", KeyAction.MoveCursorRight, GridPlacement(2, 0))
        add("emoji_key", "☺", KeyAction.ShowEmojiKeyboard, GridPlacement(4, 0))
        add("delete_key", "⌫", KeyAction.Delete, GridPlacement(0, 8))
        add("space_convert_key", "空白", KeyAction.Space, GridPlacement(2, 8))
        add("enter_key", "⏎", KeyAction.Enter, GridPlacement(4, 8, 4, 2))
        val delete = FlickAction.Action(KeyAction.Delete)
        /**
         * With "off" the delete key has an empty map; otherwise only the enabled flicks delete,
         * and TAP is not in the map.
         */
        maps["delete_key"] = listOf(if (deleteGesture == "off") emptyMap() else listOfNotNull(
            (FlickDirection.UP_LEFT to delete).takeIf { deleteKeyFlickSettings.leftEnabled },
            (FlickDirection.UP to delete).takeIf { deleteKeyFlickSettings.upEnabled },
            (FlickDirection.UP_RIGHT to delete).takeIf { deleteKeyFlickSettings.rightEnabled },
        ).toMap())
        /**
         * The space key spaces on tap and moves the cursor on its side flicks.
         */
        maps["space_convert_key"] = listOf(mapOf(FlickDirection.TAP to FlickAction.Action(KeyAction.Space),
            FlickDirection.UP_LEFT to FlickAction.Action(KeyAction.MoveCursorLeft), FlickDirection.UP_RIGHT to FlickAction.Action(KeyAction.MoveCursorRight)))
        /**
         * putIfAbsent keeps the space map set above, so only enter_key and dakuten_toggle_key get
         * TAP-only maps here.
         */
        specialKeyActions.forEach { (keyId, action) -> maps.putIfAbsent(keyId, listOf(mapOf(FlickDirection.TAP to FlickAction.Action(action)))) }
        /**
         * Five by four cells give withSpacers its 10 x 8 units.
         */
        return withSpacers(KeyboardLayout(keys = items.map { it.keyData }, flickKeyMaps = maps, columnCount = 5, rowCount = 4,
            items = items, isFlexiblePlacementLayout = true))
    }

    /** [layout] with a spacer in each cell that no key covers (so that keys can be moved there). */
    fun withSpacers(layout: KeyboardLayout): KeyboardLayout {
        // Only keys are kept; any spacers already in the layout are dropped and rebuilt.
        val keys = layout.items.filterIsInstance<KeyItem>()
        // One spacer is made per cell, stepping two units, and any that overlaps a key is dropped.
        // For createFinalLayout only row unit 6, column unit 0 stays free, which gives
        // "spacer_6_0"; these ids use unit coordinates.
        val spacers = (0 until layout.rowUnitCount step 2).flatMap { row ->
            (0 until layout.columnUnitCount step 2).map { column -> SpacerItem("spacer_${row}_$column", GridPlacement(row, column)) }
        }.filter { spacer -> keys.none { isPlacementOverlapping(it.placement, spacer.placement) } }
        // copyWithItems also resets keys from the KeyItems, so keys and items stay in step.
        return layout.copyWithItems(keys + spacers)
    }
}
