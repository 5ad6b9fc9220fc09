/*
 * Builds the QWERTY key grid from the layout binding, keeps mode, shift and mark-page state, and
 * turns touches into key events or glides. All keys use KeyTouch listeners that share one trace: a
 * down records the first point and shows a preview, moves may switch into a glide, and an up
 * either ends the glide or calls press. press changes mode or shift and calls relabel, which
 * rewrites every label and keyText from the current state; applyConstraints rebuilds the rows
 * whenever margins or the number row change, and applySkin repaints when a skin is set.
 */
package com.obvino.qwerty_keyboard.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.obvino.core.domain.state.InputMode
import com.obvino.core.ui.font.KeyboardFontAware
import com.obvino.core.ui.font.KeyboardFontSnapshot
import com.obvino.core.ui.skin.KeyboardSkin
import com.obvino.core.ui.skin.SkinKeyRole
import com.obvino.qwerty_keyboard.databinding.KeyPreviewLargeBinding
import com.obvino.qwerty_keyboard.databinding.QwertyLayoutBinding
import com.obvino.qwerty_keyboard.glide.QwertyGlideGesturePolicy
import com.obvino.qwerty_keyboard.glide.QwertyGlideInputListener
import com.obvino.qwerty_keyboard.glide.QwertyInputPointers
import com.obvino.qwerty_keyboard.glide.QwertyKeyboardProximityInfo
import kotlin.math.hypot

/**
 * The QWERTY keyboard. Letters type romaji (ModeJapanese, turned into kana by the IME) or latin
 * letters (ModeEnglish); 123 shows digits and marks (ModeNumber). A finger that slides across the
 * letters is a glide, handed to the [QwertyGlideInputListener] instead of a key.
 */
class QWERTYKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), KeyboardFontAware {

    /** The keys that the IME acts on; Character carries the key's text. */
    enum class Key { Character, Delete, Enter, Space, CursorLeft, CursorRight, Emoji, SwitchDefault }

    /**
     * text is the key's keyText for Character and null for every other key.
     */
    fun interface KeyListener {
        fun onQWERTYKey(key: Key, text: String?)
    }

    /**
     * Inflated with this view as parent, so the keys become direct children and their left and top
     * are in this view's coordinates.
     */
    val binding: QwertyLayoutBinding = QwertyLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Either listener may be null; presses and glides are then dropped.
     */
    var keyListener: KeyListener? = null
    var glideListener: QwertyGlideInputListener? = null

    /**
     * Changed only through setInputMode, which also resets shift and the mark page.
     */
    var inputMode = InputMode.ModeJapanese
        private set
    /** Shift: 0 off, 1 for the next letter, 2 locked. */
    var shiftState = 0
        private set
    /**
     * 0 or 1: which string the letter keys show in number mode.
     */
    private var symbolPage = 0
    /** The romaji/English key goes on to numbers and marks too. */
    var useThreeStateKeyboard = false
    /** The digit row above the letters. */
    var showNumberRow = false
        set(value) { field = value; applyConstraints() }
    /**
     * Eight gaps in dp, 2 by default, in setKeyMargins' order (index 0 is m1).
     */
    private val margins = FloatArray(8) { 2f }

    private val density = resources.displayMetrics.density
    /**
     * Row lists in layout order; letterKeys (10 + 9 + 7 = 26 keys) lines up index by index with
     * LETTERS and the two mark pages.
     */
    private val numberRow = with(binding) { listOf(key1, key2, key3, key4, key5, key6, key7, key8, key9, key0) }
    private val qRow = with(binding) { listOf(keyQ, keyW, keyE, keyR, keyT, keyY, keyU, keyI, keyO, keyP) }
    private val aRow = with(binding) { listOf(keyA, keyS, keyD, keyF, keyG, keyH, keyJ, keyK, keyL) }
    private val zLetters = with(binding) { listOf(keyZ, keyX, keyC, keyV, keyB, keyN, keyM) }
    private val letterKeys = qRow + aRow + zLetters
    /** The skin the keys, the keyboard and the key preview are drawn with; null for the plain look. */
    var keyboardSkin: KeyboardSkin? = null
        set(value) { field = value; applySkin() }
    /**
     * One popup reused for every key; not touchable, so it never takes touches meant for the keys.
     */
    private val preview = PopupWindow(context)
    private val previewBinding = KeyPreviewLargeBinding.inflate(LayoutInflater.from(context))

    /**
     * One trace for all keys, so only one gesture is tracked at a time.
     */
    private val pointers = QwertyInputPointers()
    private var downTime = 0L
    private var gliding = false

    init {
        with(binding) {
            // Fixed digit labels; relabel copies them into keyText.
            numberRow.forEachIndexed { i, key -> key.text = "1234567890"[i].toString() }
            // Each key gets its own KeyTouch, but all of them share the trace and glide fields
            // above.
            listOf(key123, switchNumberLayout, switchRomajiEnglish, keyShift, keyDelete, keyEmoji, keySpace, keyReturn,
                cursorLeft, cursorRight, keySwitchDefault, keyAtMark, keyTouten, keyKuten).forEach { it.setOnTouchListener(KeyTouch()) }
            (numberRow + letterKeys).forEach { it.setOnTouchListener(KeyTouch()) }
            keyReturn.text = "⏎"
        }
        // No popup background, so only the bubble drawable is seen.
        preview.setBackgroundDrawable(null)
        preview.isTouchable = false
        preview.contentView = previewBinding.root
        // Sets labels, then the row constraints; a skin is painted only once keyboardSkin is
        // assigned.
        relabel()
        applyConstraints()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact height is kept; otherwise 52 dp per row, e.g. 4 rows at density 2.75 gives 4 ×
        // 52 × 2.75 = 572 px.
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec(((if (showNumberRow) 5 else 4) * 52 * density).toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, height)
    }

    /**
     * Each mode change starts unshifted on the first mark page.
     */
    fun setInputMode(mode: InputMode) {
        inputMode = mode
        shiftState = 0
        symbolPage = 0
        relabel()
    }

    /** Back to romaji letters, no shift, first mark page (the margin settings' preview starts here). */
    fun resetQWERTYKeyboard() = setInputMode(InputMode.ModeJapanese)

    /**
     * The gaps around the keys, in dp: 1-2 letters (horizontal, vertical), 3-4 shift and delete,
     * 5-6 the bottom row, 7 the digit row, 8 the keyboard's edge.
     */
    fun setKeyMargins(m1: Float, m2: Float, m3: Float, m4: Float, m5: Float, m6: Float, m7: Float, m8: Float) {
        // Copies into the same array, so indices 0-7 keep the m1-m8 order.
        floatArrayOf(m1, m2, m3, m4, m5, m6, m7, m8).copyInto(margins)
        applyConstraints()
    }

    override fun setKeyboardFont(snapshot: KeyboardFontSnapshot) {
        // A snapshot without a typeface gives the keys the default one.
        val typeface = snapshot.typeface ?: android.graphics.Typeface.DEFAULT
        with(binding) { (numberRow + letterKeys + listOf(keyAtMark, keySpace, keyTouten, keyKuten, key123, keyReturn, switchNumberLayout, switchRomajiEnglish)) }
            .forEach { it.typeface = typeface }
    }

    private fun applySkin() = with(binding) {
        // Nothing is painted when no skin is set.
        val skin = keyboardSkin ?: return@with
        // Any orientation other than landscape counts as portrait.
        val portrait = resources.configuration.orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE
        background = skin.keyboardDrawable(resources, portrait)
        // Control keys get the SPECIAL drawable; only the text-bearing ones among them get
        // specialText color.
        val special = listOf(keyShift, keyDelete, key123, switchNumberLayout, keyEmoji, switchRomajiEnglish, cursorLeft, cursorRight, keySwitchDefault, keyReturn)
        (numberRow + letterKeys + listOf(keyAtMark, keyTouten, keyKuten)).forEach {
            it.background = skin.keyDrawable(resources, portrait, SkinKeyRole.NORMAL)
            it.setTextColor(skin.palette.text)
        }
        special.forEach { it.background = skin.keyDrawable(resources, portrait, SkinKeyRole.SPECIAL) }
        listOf(key123, switchNumberLayout, switchRomajiEnglish, keyReturn).forEach { it.setTextColor(skin.palette.specialText) }
        keySpace.background = skin.keyDrawable(resources, portrait, SkinKeyRole.SPACE)
        keySpace.setTextColor(skin.palette.spaceText)
        skin.configurePreviewText(previewBinding.previewText)
    }

    private fun relabel() = with(binding) {
        val number = inputMode == InputMode.ModeNumber
        val japanese = inputMode == InputMode.ModeJapanese
        // Page 0 shows NUMBER_PAGE, page 1 SYMBOL_PAGE.
        val pages = if (symbolPage == 0) NUMBER_PAGE else SYMBOL_PAGE
        // Index i picks the same character position, e.g. index 10 is keyA: "a" (or "A" when
        // shifted), and "-" on the number page.
        letterKeys.forEachIndexed { i, key ->
            val text = if (number) pages[i].toString() else {
                val letter = LETTERS[i].toString()
                // Shift 1 and 2 both show capitals; only press and the glide end tell them apart.
                if (shiftState > 0) letter.uppercase() else letter
            }
            key.text = text
            key.keyText = text
        }
        (numberRow + keyAtMark).forEach { it.keyText = it.text.toString() }
        keyTouten.text = if (japanese) "、" else ","
        keyKuten.text = if (japanese) "。" else "."
        keyTouten.keyText = keyTouten.text.toString()
        keyKuten.keyText = keyKuten.text.toString()
        // @ is hidden in Japanese mode.
        keyAtMark.visibility = if (japanese) View.GONE else View.VISIBLE
        keySpace.text = if (japanese) "空白" else "space"
        key123.text = if (number) "ABC" else "123"
        switchNumberLayout.visibility = if (number) View.VISIBLE else View.GONE
        switchNumberLayout.text = if (symbolPage == 0) "#+=" else "123"
        switchRomajiEnglish.text = if (japanese) "あ" else "A"
        keyShift.isActivated = shiftState > 0
        // Dim at 150 off, 200 for one letter, full 255 locked.
        keyShift.imageAlpha = if (shiftState == 2) 255 else if (shiftState == 1) 200 else 150
    }

    private fun applyConstraints() {
        val set = ConstraintSet()
        set.clone(this)
        val parent = ConstraintSet.PARENT_ID
        val rows = if (showNumberRow) 5f else 4f
        val guides = with(binding) { listOf(guidelineNumberRow, guidelineQRow, guidelineARow, guidelineZRow) }
        // With the number row, guides sit at 1/5 to 4/5 (0.2 to 0.8); without it, at 0, 0.25, 0.5
        // and 0.75, so the number-row guide lies on the top edge.
        guides.forEachIndexed { i, g ->
            set.setGuidelinePercent(g.id, if (showNumberRow) (i + 1) / rows else i / rows)
        }
        numberRow.forEach { set.setVisibility(it.id, if (showNumberRow) View.VISIBLE else View.GONE) }
        val px = { dp: Float -> (dp * density).toInt() }
        // Width and height 0 let each key fill its chain share and the band between top and
        // bottom; h is applied on both sides of every key, v above and below.
        fun row(views: List<View>, weights: List<Float>, top: Int, bottom: Int, h: Float, v: Float) {
            val ids = views.map { it.id }.toIntArray()
            ids.forEach {
                set.constrainWidth(it, 0)
                set.constrainHeight(it, 0)
                // Against the parent a key pins to the same side; against a guideline it pins to
                // the guideline.
                set.connect(it, ConstraintSet.TOP, top, if (top == parent) ConstraintSet.TOP else ConstraintSet.BOTTOM, px(v))
                set.connect(it, ConstraintSet.BOTTOM, bottom, if (bottom == parent) ConstraintSet.BOTTOM else ConstraintSet.TOP, px(v))
            }
            set.createHorizontalChain(parent, ConstraintSet.LEFT, parent, ConstraintSet.RIGHT, ids, weights.toFloatArray(), ConstraintSet.CHAIN_SPREAD)
            ids.forEach {
                set.setMargin(it, ConstraintSet.LEFT, px(h))
                set.setMargin(it, ConstraintSet.RIGHT, px(h))
            }
        }
        with(binding) {
            row(numberRow, numberRow.map { 1f }, parent, guidelineNumberRow.id, margins[6], margins[6])
            row(qRow, qRow.map { 1f }, guidelineNumberRow.id, guidelineQRow.id, margins[0], margins[1])
            row(aRow, aRow.map { 1f }, guidelineQRow.id, guidelineARow.id, margins[0], margins[1])
            // Shift and delete weigh 1.5 each, so the row's weights total 10 like the Q row's.
            row(listOf(keyShift) + zLetters + keyDelete, listOf(1.5f) + zLetters.map { 1f } + 1.5f, guidelineARow.id, guidelineZRow.id, margins[2], margins[3])
            val bottom = listOf(key123, switchNumberLayout, keyEmoji, switchRomajiEnglish, keyAtMark, keySpace, keyTouten, keyKuten, cursorLeft, cursorRight, keySwitchDefault, keyReturn)
            row(bottom, listOf(1.5f, 1.5f, 1f, 1f, 1f, 3.5f, 1f, 1f, 1f, 1f, 1f, 1.5f), guidelineZRow.id, parent, margins[4], margins[5])
        }
        set.applyTo(this)
        // margins[7] is applied as padding on all four sides.
        val edge = px(margins[7])
        setPadding(edge, edge, edge, edge)
    }

    /**
     * Built anew on each glide update from the current bounds, keyed by what each letter key
     * types, so shifted keys give capitals.
     */
    private fun proximityInfo() = QwertyKeyboardProximityInfo().apply {
        letterKeys.forEach { keys[it.keyText ?: it.text.toString()] = Rect(it.left, it.top, it.right, it.bottom) }
    }

    private fun showPreview(key: View) {
        val text = (key as? QWERTYButton)?.keyText
        // No bubble for space, for keys that are not QWERTYButton, or before the key is attached
        // to a window.
        if (text == null || key == binding.keySpace || key.windowToken == null) return
        previewBinding.previewText.text = text
        val location = IntArray(2).also { key.getLocationInWindow(it) }
        val skinned = keyboardSkin?.keyPreview(resources, key.width, key.height, key.left, width, false)
        previewBinding.previewBubbleBg.setImageDrawable(skinned?.drawable)
        // Without a skin the bubble is the key's width and twice its height, placed two key
        // heights above the key.
        preview.width = skinned?.width ?: key.width
        preview.height = skinned?.height ?: (key.height * 2)
        preview.showAtLocation(key, Gravity.NO_GRAVITY, location[0] + (skinned?.x ?: 0), location[1] + (skinned?.y ?: -key.height * 2))
    }

    private fun press(key: View) = with(binding) {
        when (key) {
            // Cycles 0 → 1 → 2 → 0.
            keyShift -> { shiftState = (shiftState + 1) % 3; relabel() }
            // From English this goes to numbers; from numbers always back to Japanese.
            key123 -> setInputMode(if (inputMode == InputMode.ModeNumber) InputMode.ModeJapanese else InputMode.ModeNumber)
            switchNumberLayout -> { symbolPage = 1 - symbolPage; relabel() }
            switchRomajiEnglish -> setInputMode(
                when (inputMode) {
                    InputMode.ModeJapanese -> InputMode.ModeEnglish
                    // With the three-state option, English leads on to numbers before returning to
                    // Japanese.
                    InputMode.ModeEnglish -> if (useThreeStateKeyboard) InputMode.ModeNumber else InputMode.ModeJapanese
                    InputMode.ModeNumber -> InputMode.ModeJapanese
                }
            )
            keyDelete -> keyListener?.onQWERTYKey(Key.Delete, null)
            keyReturn -> keyListener?.onQWERTYKey(Key.Enter, null)
            keySpace -> keyListener?.onQWERTYKey(Key.Space, null)
            cursorLeft -> keyListener?.onQWERTYKey(Key.CursorLeft, null)
            cursorRight -> keyListener?.onQWERTYKey(Key.CursorRight, null)
            keyEmoji -> keyListener?.onQWERTYKey(Key.Emoji, null)
            keySwitchDefault -> keyListener?.onQWERTYKey(Key.SwitchDefault, null)
            else -> {
                // Every remaining key is a QWERTYButton: letters, digits, @, and the two
                // punctuation keys. A one-letter shift is cleared after one character; a locked
                // shift stays.
                keyListener?.onQWERTYKey(Key.Character, (key as QWERTYButton).keyText)
                if (shiftState == 1) { shiftState = 0; relabel() }
            }
        }
    }

    /** Every key's touches, in this view's coordinates; a slide from a letter may turn into a glide. */
    private inner class KeyTouch : OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // Event coordinates are relative to the key; adding its left and top puts every point
            // in this view's coordinates.
            val x = event.x + view.left
            val y = event.y + view.top
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    view.isPressed = true
                    // A new down discards the previous gesture's trace.
                    pointers.clear()
                    pointers.add(x, y, event.eventTime)
                    downTime = event.eventTime
                    gliding = false
                    showPreview(view)
                }
                MotionEvent.ACTION_MOVE -> {
                    pointers.add(x, y, event.eventTime)
                    val first = pointers.points[0]
                    // A glide can start only from a letter key and not in number mode; the policy
                    // gets point count, distance from the first point, elapsed ms, segment count,
                    // 0.8 and 1.5 key widths and 60 ms.
                    if (!gliding && view in letterKeys && inputMode != InputMode.ModeNumber &&
                        QwertyGlideGesturePolicy.INSTANCE.shouldStart(
                            pointers.size(), hypot(x - first[0], y - first[1]), event.eventTime - downTime,
                            pointers.size() - 1, view.width * 0.8f, view.width * 1.5f, 60L,
                        )
                    ) {
                        gliding = true
                        // Once a glide starts, the key no longer looks pressed and its preview is
                        // closed.
                        view.isPressed = false
                        preview.dismiss()
                        glideListener?.onQwertyGlideStarted()
                    }
                    // Each update sends the whole trace so far.
                    if (gliding) glideListener?.onQwertyGlideUpdated(pointers, proximityInfo())
                }
                MotionEvent.ACTION_UP -> {
                    view.isPressed = false
                    preview.dismiss()
                    if (gliding) {
                        // The release point is added so the trace ends where the finger lifted.
                        pointers.add(x, y, event.eventTime)
                        gliding = false
                        glideListener?.onQwertyGlideEnded(pointers, proximityInfo())
                        // A glide uses up a one-letter shift just like a typed character.
                        if (shiftState == 1) { shiftState = 0; relabel() }
                    } else {
                        // A touch that never became a glide acts on release, even if the finger
                        // moved off the key.
                        press(view)
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.isPressed = false
                    preview.dismiss()
                    // The glide listener is told only if a glide had started.
                    if (gliding) glideListener?.onQwertyGlideCancelled()
                    gliding = false
                }
            }
            // Returning true keeps every event here, so the keys' own click handling never runs.
            return true
        }
    }

    private companion object {
        /**
         * Each of these three strings has 26 characters, one per entry of letterKeys.
         */
        const val LETTERS = "qwertyuiopasdfghjklzxcvbnm"
        // Mode 123: the letter keys give digits and marks, on two pages.
        const val NUMBER_PAGE = "1234567890-/:;()¥&@.,?!'\"_"
        const val SYMBOL_PAGE = "[]{}#%^*+=\\|~<>€$£・.,?!'\"…"
    }
}
