/*
 * Builds the flick keyboard from an inflated layout. It maps each key view to a Key and gives each
 * one a KeyTouch handler, which turns the finger's movement into a GestureType and a character
 * from the current mode's table. The mode lives in inputModeFlow: setCurrentMode and the mode key
 * change it, and a collector started in init receives each value. The key views are also kept as
 * cells of a five-wide grid. placeKeys can move them into a GridLayout to reposition keys, and
 * keyboardSkin recolours them.
 */
package com.obvino.tenkey

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.obvino.core.domain.key.Key
import com.obvino.core.domain.listener.FlickListener
import com.obvino.core.domain.state.GestureType
import com.obvino.core.domain.state.InputMode
import com.obvino.core.ui.skin.KeyboardSkin
import com.obvino.core.ui.skin.SkinKeyRole
import com.obvino.tenkey.databinding.KeyboardLayoutBinding
import com.obvino.tenkey.databinding.PopupLayoutActiveBinding
import com.obvino.tenkey.databinding.PopupLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.hypot

/**
 * The 12-key flick keyboard. A tap gives a key's first character, a flick left, up, right or down
 * the next ones; every gesture goes to the [FlickListener] with the key and its character.
 */
class TenKey @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Set in init from the inflated layout, with this view as its parent.
     */
    val binding: KeyboardLayoutBinding
    var useThreeStateKeyboard = true
    var twoStateNumberReturnTarget = InputMode.ModeJapanese
    var useQwertyNumberWhenThreeStateOff = false

    /**
     * Starts in Japanese; the collector launched in init also receives this first value.
     */
    private val inputModeFlow = MutableStateFlow(InputMode.ModeJapanese)
    /**
     * A read-only view of the mode; changes go through setCurrentMode.
     */
    val currentInputMode: StateFlow<InputMode> get() = inputModeFlow

    private var flickListener: FlickListener? = null
    private val viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Every key view with its Key. Views missing from this map get no touch handling, no skin and
     * no placement.
     */
    private val keys: Map<View, Key>
    /**
     * 24 dp in pixels. For example, at density 2 a move shorter than 48 px is still a tap.
     */
    private val flickThreshold = 24 * resources.displayMetrics.density
    /**
     * Where the last ACTION_DOWN landed, in the touched view's coordinates; every gesture is
     * measured from here.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Shows the character under the finger. It is made untouchable in init, so touches keep going
     * to the keys.
     */
    private val popup = PopupWindow(context)
    private val popupBinding = PopupLayoutBinding.inflate(LayoutInflater.from(context))
    private val popupActiveBinding = PopupLayoutActiveBinding.inflate(LayoutInflater.from(context))
    /** The keys row by row, five a row: the cell that each stands in unless a special key is placed. */
    private val cells: List<View>
    /**
     * Null until placeKeys first runs with placements; from then on it holds every cell instead of
     * the rows.
     */
    private var grid: GridLayout? = null

    /** The skin the keys are drawn with (the custom skin screen's choice); null for the plain look. */
    var keyboardSkin: KeyboardSkin? = null
        set(skin) {
            field = skin
            // Setting null keeps the last skin's drawables and colours as they are.
            if (skin == null) return
            background = skin.keyboardDrawable(resources, true)
            listOf(false, true).forEach { special ->
                keyViews(special).forEach { view ->
                    view.background = skin.keyDrawable(resources, true, if (special) SkinKeyRole.SPECIAL else SkinKeyRole.NORMAL)
                    (view as? TextView)?.setTextColor(if (special) skin.palette.specialText else skin.palette.text)
                }
            }
        }

    /** The views of the letter keys, or of the special (side) keys. */
    fun keyViews(special: Boolean): List<View> = keys.filterValues { it.name.startsWith("SideKey") == special }.keys.toList()

    init {
        orientation = VERTICAL
        binding = KeyboardLayoutBinding.inflate(LayoutInflater.from(context), this)
        keys = with(binding) {
            mapOf(
                key1 to Key.KeyA, key2 to Key.KeyKA, key3 to Key.KeySA, key4 to Key.KeyTA,
                key5 to Key.KeyNA, key6 to Key.KeyHA, key7 to Key.KeyMA, key8 to Key.KeyYA,
                key9 to Key.KeyRA, key11 to Key.KeyWA, key12 to Key.KeyKutouten,
                keySmallLetter to Key.KeyDakutenSmall, keyReturn to Key.SideKeyPreviousChar,
                keySoftLeft to Key.SideKeyCursorLeft, keyMoveCursorRight to Key.SideKeyCursorRight,
                keyDelete to Key.SideKeyDelete, keySpace to Key.SideKeySpace, keyEnter to Key.SideKeyEnter,
                keySwitchKeyMode to Key.SideKeyInputMode, sideKeySymbolModeContainer to Key.SideKeySymbol,
            )
        }
        // Each view gets its own KeyTouch, bound to that view's Key.
        keys.forEach { (view, key) -> view.setOnTouchListener(KeyTouch(key)) }
        // Every child of this view must be a row ViewGroup. Cells are read row by row, so cell i
        // sits in row i / 5 and column i % 5.
        cells = (0 until childCount).flatMap { row -> (getChildAt(row) as ViewGroup).let { r -> (0 until r.childCount).map(r::getChildAt) } }
        binding.keyDelete.setImageDrawable(CachedBackSpaceDrawable(context).invoke())
        binding.keySoftLeft.setImageDrawable(CachedArrowLeftDrawable(context).invoke())
        binding.keyMoveCursorRight.setImageDrawable(CachedArrowRightDrawable(context).invoke())
        binding.keyReturn.setImageDrawable(CachedUndoDrawable(context).invoke())
        binding.keySpace.setImageDrawable(CachedSpaceDrawable(context).invoke())
        popup.setBackgroundDrawable(null)
        popup.isTouchable = false
        // A StateFlow hands its collector the current value first, so the collector runs once for
        // the starting mode without a setCurrentMode call.
        viewScope.launch { inputModeFlow.collect(InputModeCollector(this@TenKey)) }
    }

    /** Scales every key by [scaleX] and [scaleY] (the candidate letter size screen's preview). */
    fun setKeySizeScale(scaleX: Float, scaleY: Float) {
        // Scale changes only how the views are drawn; their layout sizes stay the same.
        keys.keys.forEach { it.scaleX = scaleX; it.scaleY = scaleY }
    }

    fun setOnFlickListener(listener: FlickListener?) {
        flickListener = listener
    }

    fun setCurrentMode(mode: InputMode) {
        // A StateFlow does not emit a value equal to the current one, so setting the same mode
        // again triggers nothing.
        inputModeFlow.value = mode
    }

    /** Relabels the keys for [mode]; the mode switch key is updated by [InputModeCollector] after this. */
    fun handleCurrentInputModeSwitch(mode: InputMode) {
        val table = tableFor(mode)
        with(binding) {
            listOf(key1, key2, key3, key4, key5, key6, key7, key8, key9, key11, key12).forEach { button ->
                val chars = table.getValue(keys.getValue(button))
                // Example: key12 shows "、。？！" in Japanese, the KA key shows "abc" in English and
                // "2" in number mode. Every key listed here has an entry in all three tables, so
                // getValue finds one.
                button.text = when {
                    button == key12 -> chars.take(4)
                    mode == InputMode.ModeEnglish -> chars
                    else -> chars.take(1)
                }
            }
            keySmallLetter.setImageDrawable(
                when (mode) {
                    InputMode.ModeJapanese -> CachedKanaDrawable(context)
                    InputMode.ModeEnglish -> CachedEnglishDrawable(context)
                    InputMode.ModeNumber -> CachedNumberSmallDrawable(context)
                }.invoke()
            )
        }
    }

    /** The character a gesture on [key] gives in the current mode, or null when it gives none. */
    fun characterFor(key: Key, gesture: GestureType): Char? {
        // Keys absent from the table give null. These include every SideKey and, outside number
        // mode, the small-letter key.
        val chars = tableFor(inputModeFlow.value)[key] ?: return null
        val index = when (gesture) {
            GestureType.Tap -> 0
            GestureType.FlickLeft -> 1
            GestureType.FlickTop -> 2
            GestureType.FlickRight -> 3
            GestureType.FlickBottom -> 4
            else -> return null
        }
        // Example: the English KA key "abc" gives 'a' on a tap and 'c' on FlickTop. FlickRight's
        // index 3 is past the end and gives null, as a space entry would.
        return chars.getOrNull(index)?.takeIf { it != ' ' }
    }

    /** Toggle input: the character after [last] among [key]'s (a tap's, then the flicks'), the first again after the last; a kana key's brackets (や's flicks) are left out. */
    fun nextCharacter(key: Key, last: Char): Char? {
        val all = tableFor(inputModeFlow.value)[key] ?: return null
        // Brackets are dropped only when the first character is a letter. "や（ゆ）よ" becomes "やゆよ",
        // while the number key "7「」:" keeps its brackets because 7 is not a letter.
        val chars = all.filter { it != ' ' && !(all[0].isLetter() && it.category in listOf(CharCategory.START_PUNCTUATION, CharCategory.END_PUNCTUATION)) }
        // A last character not among the characters gives index -1 + 1 = 0, the first one; after
        // よ, (2 + 1) % 3 = 0 wraps round to や.
        return chars.getOrNull((chars.indexOf(last) + 1) % chars.length)
    }

    /**
     * Special keys that the placement editor moved or widened: each takes its [row, column, row span, column span]
     * of the 5 x 4 grid; a key that it covers takes a cell that a placed key left, else it hides.
     */
    fun placeKeys(placements: Map<Key, List<Int>>) {
        // With no placements and no grid built yet, the row layout is left untouched.
        if (placements.isEmpty() && grid == null) return
        // The grid is built once. Each cell leaves its row, the rows are removed and the grid
        // takes their place; later calls reuse it.
        val grid = grid ?: GridLayout(context).also { g ->
            cells.forEach { (it.parent as ViewGroup).removeView(it); g.addView(it) }
            removeAllViews()
            addView(g, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) // the rows share the keyboard's height
            grid = g
        }
        // Every placed Key must belong to a mapped view, or first throws.
        val placed = placements.mapKeys { (key, _) -> keys.entries.first { it.value == key }.key }
        // True when cell i's row and column fall inside any placed key's span.
        fun covered(i: Int) = placed.values.any { i / 5 in it[0] until it[0] + it[2] && i % 5 in it[1] until it[1] + it[3] }
        // The home cells of placed keys that no placement covers; displaced keys take them in
        // index order.
        val free = cells.indices.filter { cells[it] in placed && !covered(it) }.toMutableList()
        // Example: the key of cell 9 (row 1, column 4) placed at [0, 3, 1, 1] covers cell 3, so
        // cell 3's key takes the free cell 9 and the two swap. Uncovered keys keep their own cell,
        // and a covered key finds no free cell left is hidden.
        cells.forEachIndexed { i, view ->
            val cell = placed[view] ?: if (!covered(i)) listOf(i / 5, i % 5, 1, 1) else free.removeFirstOrNull()?.let { listOf(it / 5, it % 5, 1, 1) }
            view.visibility = if (cell == null) GONE else VISIBLE
            val old = view.layoutParams as MarginLayoutParams
            // A zero size with weight 1 lets the rows and columns share the grid evenly, with a
            // span taking several shares. Margins carry over from the old params.
            if (cell != null) view.layoutParams = GridLayout.LayoutParams(GridLayout.spec(cell[0], cell[2], 1f), GridLayout.spec(cell[1], cell[3], 1f)).apply {
                width = 0
                height = 0
                setMargins(old.leftMargin, old.topMargin, old.rightMargin, old.bottomMargin)
            }
        }
        grid.requestLayout()
    }

    private fun gestureOf(event: MotionEvent): GestureType {
        val dx = event.x - downX
        val dy = event.y - downY
        return when {
            // Example at density 2 (48 px threshold): dx -30, dy 10 is about 31.6 px, so a tap,
            // while dx -60, dy 20 is a FlickLeft. Equal |dx| and |dy| count as vertical, and dy <
            // 0 (upward) is FlickTop.
            hypot(dx, dy) < flickThreshold -> GestureType.Tap
            abs(dx) > abs(dy) -> if (dx < 0) GestureType.FlickLeft else GestureType.FlickRight
            else -> if (dy < 0) GestureType.FlickTop else GestureType.FlickBottom
        }
    }

    private fun showPopup(anchor: View, key: Key, gesture: GestureType) {
        val char = characterFor(key, gesture)
        // No character for this gesture, or an anchor that is not attached, hides the popup
        // instead of showing it.
        if (char == null || anchor.windowToken == null) {
            popup.dismiss()
            return
        }
        val content = if (gesture == GestureType.Tap) {
            popupBinding.popupText.text = char.toString()
            popupBinding.root
        } else {
            popupActiveBinding.popupTextActive.text = char.toString()
            popupActiveBinding.root
        }
        // Content is swapped only when the kind of popup changes, so moving within one kind just
        // rewrites the text.
        if (popup.contentView !== content) popup.contentView = content
        popup.width = anchor.width
        popup.height = anchor.height
        // Placed one key height above the key, in window coordinates and at the key's size. A
        // popup that is already open is moved rather than shown again.
        val location = IntArray(2).also { anchor.getLocationInWindow(it) }
        if (popup.isShowing) {
            popup.update(location[0], location[1] - anchor.height, anchor.width, anchor.height)
        } else {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - anchor.height)
        }
    }

    private inner class KeyTouch(private val key: Key) : OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Kept so that gestureOf can measure the later MOVE and UP events.
                    downX = event.x
                    downY = event.y
                    view.isPressed = true
                    // Down carries no character; the listener learns of the press before any
                    // gesture is known.
                    flickListener?.onFlick(GestureType.Down, key, null)
                    showPopup(view, key, GestureType.Tap)
                }
                // The popup follows the gesture as the finger moves, for example from the tap
                // character to a flick's.
                MotionEvent.ACTION_MOVE -> showPopup(view, key, gestureOf(event))
                MotionEvent.ACTION_UP -> {
                    view.isPressed = false
                    popup.dismiss()
                    val gesture = gestureOf(event)
                    val char = characterFor(key, gesture)
                    // The mode is changed before the listener hears of the tap, so the listener
                    // already sees the new mode.
                    if (key == Key.SideKeyInputMode && gesture == GestureType.Tap) {
                        setCurrentMode(binding.keySwitchKeyMode.nextInputMode())
                    }
                    flickListener?.onFlick(gesture, key, char)
                }
                // A cancelled touch sends nothing to the listener.
                MotionEvent.ACTION_CANCEL -> {
                    view.isPressed = false
                    popup.dismiss()
                }
            }
            // Every event is consumed, so the key views' own click handling never runs.
            return true
        }
    }

    private companion object {
        // Per key: the characters of a tap, then of a flick left, up, right and down (' ' = none).
        val JAPANESE = mapOf(
            Key.KeyA to "あいうえお", Key.KeyKA to "かきくけこ", Key.KeySA to "さしすせそ",
            Key.KeyTA to "たちつてと", Key.KeyNA to "なにぬねの", Key.KeyHA to "はひふへほ",
            Key.KeyMA to "まみむめも", Key.KeyYA to "や（ゆ）よ", Key.KeyRA to "らりるれろ",
            Key.KeyWA to "わをんー〜", Key.KeyKutouten to "、。？！…",
        )
        val ENGLISH = mapOf(
            Key.KeyA to "@#/&_", Key.KeyKA to "abc", Key.KeySA to "def", Key.KeyTA to "ghi",
            Key.KeyNA to "jkl", Key.KeyHA to "mno", Key.KeyMA to "pqrs", Key.KeyYA to "tuv",
            Key.KeyRA to "wxyz", Key.KeyWA to "'\"()", Key.KeyKutouten to ".,?!",
        )
        val NUMBER = mapOf(
            Key.KeyA to "1☆♪→", Key.KeyKA to "2¥$€", Key.KeySA to "3%°#", Key.KeyTA to "4○*・",
            Key.KeyNA to "5+×÷", Key.KeyHA to "6<=>", Key.KeyMA to "7「」:", Key.KeyYA to "8〒々〆",
            Key.KeyRA to "9^|\\", Key.KeyWA to "0〜…", Key.KeyKutouten to ".,-/",
            Key.KeyDakutenSmall to "()[]",
        )

        /**
         * The when covers all three modes, so every mode has a table.
         */
        fun tableFor(mode: InputMode) = when (mode) {
            InputMode.ModeJapanese -> JAPANESE
            InputMode.ModeEnglish -> ENGLISH
            InputMode.ModeNumber -> NUMBER
        }
    }
}
