package app.keyboard.layout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.obvino.markdownhelperkeyboard.R
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/** A keyboard size being edited: [NormalLayout] or [FloatingLayout]. */
interface LayoutSpec

/** Which keyboard the layout editor works on. */
enum class Mode { NORMAL, FLOATING }

/** The keyboard surface that layout editing ([Enabled]) is on. */
enum class Surface { Normal, Floating }

/** The handle that a drag resizes from (TouchDragListener). */
enum class DragEdge { LEFT, RIGHT, TOP, BOTTOM }

val NormalLayout.height: Int get() = heightDp
val FloatingLayout.height: Int get() = heightDp

fun NormalLayout.copy(
    heightDp: Int = this.heightDp,
    widthPercent: Int = this.widthPercent,
    bottomMarginDp: Int = this.bottomMarginDp,
    marginStartDp: Int = this.marginStartDp,
    marginEndDp: Int = this.marginEndDp,
    positionIsEnd: Boolean = this.positionIsEnd,
) = NormalLayout(heightDp, widthPercent, bottomMarginDp, marginStartDp, marginEndDp, positionIsEnd)

fun FloatingLayout.copy(heightDp: Int = this.heightDp, widthPercent: Int = this.widthPercent) = FloatingLayout(heightDp, widthPercent)

/**
 * Clamps the layout values to their allowed ranges: height 100..420 dp, width 32..100 percent (98
 * and up is full width), margins at least 0.
 */
fun NormalLayout.clampValues(): NormalLayout {
    val safeWidthPercent = widthPercent.coerceIn(32, 100)
    return copy(
        heightDp = heightDp.coerceIn(100, 420),
        widthPercent = if (safeWidthPercent >= 98) 100 else safeWidthPercent,
        bottomMarginDp = bottomMarginDp.coerceAtLeast(0),
        marginStartDp = marginStartDp.coerceAtLeast(0),
        marginEndDp = marginEndDp.coerceAtLeast(0),
    )
}

/**
 * The layout editor over the keyboard: a handle on each edge resizes it (TouchDragListener), and
 * the buttons reset, finish or flip it to the other side (ActionClickListener). It lies over the
 * whole parent of its [PlacementTarget] and takes the touches there, so the keyboard under it
 * types nothing while it is edited.
 */
@SuppressLint("ViewConstructor")
class KeyboardController(context: Context, val callbacks: Callbacks) : ViewGroup(context) {
    var normalLayout: NormalLayout? = null
    var floatingLayout: FloatingLayout? = null
    var mode = Mode.NORMAL
    private var target: PlacementTarget? = null
    private val handleSize = (resources.displayMetrics.density * 20).roundToInt()
    private val handles = DragEdge.entries.associateWith { edge ->
        View(context).apply {
            setBackgroundColor(Color.argb(160, 33, 150, 243))
            setOnTouchListener(TouchDragListener(Ref.FloatRef(), Ref.FloatRef(), Ref.IntRef(), this@KeyboardController, Ref.IntRef(), edge))
        }
    }
    private val buttons = LinearLayout(context).apply {
        gravity = Gravity.CENTER
        listOf(R.string.layout_edit_reset to ActionClickListener.RESET, R.string.layout_edit_flip_side to ActionClickListener.FLIP_SIDE, R.string.layout_edit_done to ActionClickListener.DONE).forEach { (label, kind) ->
            addView(Button(context).apply {
                setText(label)
                setOnClickListener(ActionClickListener(this@KeyboardController, kind))
            })
        }
    }

    init {
        isClickable = true
        setBackgroundColor(Color.argb(48, 0, 0, 0))
        handles.values.forEach(::addView)
        addView(buttons)
    }

    /** Shows the editor over [placement]'s keyboard. */
    fun attach(placement: PlacementTarget) {
        target = placement
        placement.parent.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        placement.setVisible(true)
    }

    fun detach() {
        target?.setVisible(false)
        target = null
        (parent as? ViewGroup)?.removeView(this)
    }

    /** The keyboard's bounds in this view. */
    fun keyboardBounds(): Rect = target?.bounds ?: Rect()

    /** Widths are a percentage of the target's full width. */
    fun widthToPixels(percent: Int): Int = (target?.height2 ?: 0) * percent / 100

    fun widthFromPixels(pixels: Float): Int = (target?.height2 ?: 0).let { full -> if (full == 0) 100 else (pixels * 100 / full).roundToInt() }

    fun currentWidth(): Int = if (mode == Mode.NORMAL) normalLayout?.widthPercent ?: 100 else floatingLayout?.widthPercent ?: 100

    fun applyHeight(heightDp: Int) = when (mode) {
        Mode.NORMAL -> normalLayout?.let { draft(it.copy(heightDp = heightDp)) }
        Mode.FLOATING -> floatingLayout?.let { draft(it.copy(heightDp = heightDp)) }
    }

    fun applyWidth(widthPercent: Int) = when (mode) {
        Mode.NORMAL -> normalLayout?.let { draft(it.copy(widthPercent = widthPercent)) }
        Mode.FLOATING -> floatingLayout?.let { draft(it.copy(widthPercent = widthPercent)) }
    }

    /** A size while a handle is dragged: the keyboard follows it unsaved. */
    private fun draft(layout: LayoutSpec) {
        applyLayout(layout)
        if (layout is NormalLayout) callbacks.onNormalDraftChanged(layout) else callbacks.onFloatingDraftChanged(layout as FloatingLayout)
    }

    fun applyNormalLayout(layout: NormalLayout) {
        normalLayout = layout
        // The keyboard gets its new size in this layout pass; the handles follow in the next.
        post(::requestLayout)
    }

    fun applyLayout(layout: LayoutSpec) {
        if (layout is NormalLayout) return applyNormalLayout(layout)
        floatingLayout = layout as FloatingLayout
        post(::requestLayout)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        val bounds = keyboardBounds()
        fun exactly(size: Int) = MeasureSpec.makeMeasureSpec(size.coerceAtLeast(0), MeasureSpec.EXACTLY)
        handles.forEach { (edge, view) ->
            if (edge == DragEdge.TOP || edge == DragEdge.BOTTOM) view.measure(exactly(bounds.width()), exactly(handleSize))
            else view.measure(exactly(handleSize), exactly(bounds.height()))
        }
        buttons.measure(exactly(bounds.width()), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val bounds = keyboardBounds()
        handles.getValue(DragEdge.TOP).layout(bounds.left, bounds.top, bounds.right, bounds.top + handleSize)
        handles.getValue(DragEdge.BOTTOM).layout(bounds.left, bounds.bottom - handleSize, bounds.right, bounds.bottom)
        handles.getValue(DragEdge.LEFT).layout(bounds.left, bounds.top, bounds.left + handleSize, bounds.bottom)
        handles.getValue(DragEdge.RIGHT).layout(bounds.right - handleSize, bounds.top, bounds.right, bounds.bottom)
        val top = bounds.centerY() - buttons.measuredHeight / 2
        buttons.layout(bounds.left, top, bounds.right, top + buttons.measuredHeight)
    }
}
