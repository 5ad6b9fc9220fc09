/*
 * Reacts to a view's layout changes in one of five ways, chosen by kind, with target cast to the
 * type that branch expects. Kind 0 resizes a sheet's back view to fit the content, kind 1
 * refreshes a fragment's recycler padding, and kind 2 moves a showing popup when the size changes.
 * Kind 3 flips a layout flag when the window is too small and posts follow-up work, and any other
 * kind posts work for a carousel when the size changes. A kind paired with the wrong target type
 * fails with a ClassCastException.
 */
package app.layout

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.carousel.CarouselLayoutManager
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutListFragment
import app.ui.adapter.q_2
import app.ui.adapter.r_2
import app.ui.adapter.v_2
import kotlin.math.max
import kotlin.math.min

class ViewLayoutListener(val kind: Int, val target: Any) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            0 -> {
                val sheet = target as m2.a_2
                val anchor = sheet.F
                // The drawable's bounds are synced to the anchor's drawing rect only while the
                // anchor is visible and the drawable exists.
                if (anchor.visibility == View.VISIBLE) {
                    val drawableWrapper = sheet.m0_3
                    if (drawableWrapper != null) {
                        val rect = Rect()
                        anchor.getDrawingRect(rect)
                        drawableWrapper.setBounds(rect)
                        drawableWrapper.j(anchor, null)
                    }
                }

                val currentSheet = sheet.C
                val params = currentSheet.layoutParams as FrameLayout.LayoutParams
                // The sizes include the current sheet's margins, so a 300-wide view with 16 on
                // each side gives 332.
                val newWidth = params.rightMargin + (right - left) + params.leftMargin
                val newHeight = params.topMargin + (bottom - top) + params.bottomMargin

                if (sheet.n0 == 1 && sheet.h0 == -2) {
                    val backView = sheet.D
                    val backParams = backView.layoutParams as FrameLayout.LayoutParams
                    var changed = false

                    if (sheet.h0 == -2 && backView.measuredWidth != newWidth) {
                        // The width never drops below the smaller of f0 and the measured width
                        // minus k0 on both sides; with newWidth 332, f0 400, measured width 500
                        // and k0 24, that floor is min(400, 452) = 400, so the width becomes 400.
                        val maxWidth = min(sheet.f0, sheet.measuredWidth - sheet.k0 * 2)
                        backParams.width = max(newWidth, maxWidth)
                        changed = true
                    }

                    // Height is only ever grown here, never shrunk.
                    if (backView.measuredHeight < newHeight) {
                        backParams.height = newHeight
                        changed = true
                    }

                    // Layout params are reassigned only when something changed, so a pass that
                    // needs no change does not ask for another layout.
                    if (changed) {
                        backView.layoutParams = backParams
                    }
                }
            }
            1 -> {
                (target as PhysicalKeyboardShortcutListFragment).updateRecyclerPadding()
            }
            2 -> {
                val host = target as q_2
                // Work runs only when the width or height really changed, not on a pure move.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    val popupWindow = host.w
                    if (popupWindow.isShowing) {
                        host.q()
                        // The popup is placed against the host's right edge and above v, with
                        // host.x subtracted from both offsets; the -1 arguments keep the popup's
                        // current size.
                        val xOffset = host.width - popupWindow.width - host.x
                        val yOffset = -popupWindow.height - host.x
                        popupWindow.update(v, xOffset, yOffset, -1, -1)
                    }
                }
            }
            3 -> {
                val anchorLayout = target as v_2
                val window = anchorLayout.a
                val availableWidth = window.width - window.paddingLeft - window.paddingRight
                val availableHeight = window.height - window.paddingBottom - window.paddingTop
                val header = anchorLayout.c
                // The header sizes exclude the header's own padding, and the height includes
                // vertical margins when the params carry them; a missing header counts as 0.
                val headerWidth = v_2.c(header) - (header?.let { it.paddingLeft + it.paddingRight } ?: 0)
                val headerHeight = (header?.let { view ->
                    var totalHeight = view.height
                    view.layoutParams?.let { params ->
                        if (params is ViewGroup.MarginLayoutParams) {
                            totalHeight += params.topMargin + params.bottomMargin
                        }
                    }
                    totalHeight
                } ?: 0) - (header?.let { it.paddingTop + it.paddingBottom } ?: 0)

                val minDialogWidth = max(headerWidth, v_2.c(anchorLayout.i) + v_2.c(anchorLayout.k))

                val footer = anchorLayout.d
                val footerHeight = (footer?.let { view ->
                    var totalHeight = view.height
                    view.layoutParams?.let { params ->
                        if (params is ViewGroup.MarginLayoutParams) {
                            totalHeight += params.topMargin + params.bottomMargin
                        }
                    }
                    totalHeight
                } ?: 0)

                // For example, with 600 of available height, a header of 200 and a footer of 250,
                // 600 <= 200 + 500 holds, so useLandscape is true even if the width is enough.
                val useLandscape = availableWidth <= minDialogWidth || availableHeight <= (headerHeight + footerHeight * 2)
                // The flag is written and the first task is posted only when the value flips,
                // which keeps repeated layouts from posting it again.
                if (anchorLayout.A != useLandscape) {
                    anchorLayout.A = useLandscape
                    v.post(r_2(anchorLayout, 1))
                }

                // While the flag is false, every width change posts the second task, even if the
                // flag did not change.
                if (!anchorLayout.A && (right - left != oldRight - oldLeft)) {
                    v.post(r_2(anchorLayout, 2))
                }
            }
            else -> {
                val layoutManager = target as CarouselLayoutManager
                // The carousel task is posted rather than run here, so it runs after the current
                // layout pass, and only when the size changed.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    v.post(o2.a_2(2, layoutManager))
                }
            }
        }
    }
}
