/*
 * Turns a vertical drag on the preview divider into a new candidate height for one of two settings
 * fragments. ACTION_DOWN records the pointer's raw Y and the preview frame's height in the shared
 * Ref holders. Each ACTION_MOVE converts the drag distance into a height count, clamps it and
 * redraws the preview and its labels without saving. ACTION_UP or ACTION_CANCEL reads the final
 * size back from the layout, saves it and reapplies it. Only mode 0 selects the landscape
 * fragment; every other mode selects the portrait one, and target must be that type or the cast
 * throws.
 */
package app.settings.listeners

import android.view.MotionEvent
import android.view.View
import c0.z_2
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_landscape_setting.CandidateHeightLandscapeSettingFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_setting.CandidateViewHeightSettingFragment
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import app.fluid.f0_2

// Drag handle that resizes the candidate preview; mode 0 drives the landscape screen, any other mode the portrait one.
class CandidateHeightDragListener(
    private val target: z_2,
    private val startY: Ref.FloatRef,
    private val startHeight: Ref.IntRef,
    private val minValue: Float,
    private val maxValue: Float,
    private val unitSize: Float,
    private val mode: Int
) : View.OnTouchListener {

    /**
     * Returning true for DOWN, MOVE, UP and CANCEL keeps this view receiving the rest of the
     * gesture; any other action returns false.
     */
    override fun onTouch(
        v: View?,
        event: MotionEvent
    ): Boolean {
        return when (mode) {
            0 -> {
                val fragment = target as CandidateHeightLandscapeSettingFragment
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stops the divider's parent and the scroll view from intercepting the
                        // gesture, so a vertical drag resizes the preview and does not scroll the
                        // page.
                        fragment.binding!!.divider.parent?.requestDisallowInterceptTouchEvent(true)
                        fragment.binding!!.scrollView.requestDisallowInterceptTouchEvent(true)
                        // The start point and height go into Ref holders because they are needed
                        // on later events, after this call returns.
                        startY.element = event.rawY
                        startHeight.element = fragment.binding!!.secondFrameLayout.height
                        true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        fragment.binding!!.divider.parent?.requestDisallowInterceptTouchEvent(true)
                        fragment.binding!!.scrollView.requestDisallowInterceptTouchEvent(true)

                        // Dragging upward gives a negative deltaY, which makes the height larger.
                        // For example, startHeight 400 and a move from rawY 1000 to 900 give
                        // deltaY -100 and a raw height of 500, which is then held within minValue
                        // to maxValue.
                        val deltaY = event.rawY - startY.element
                        val newHeightDp = (startHeight.element - deltaY).coerceIn(
                            minValue,
                            maxValue
                        )
                        // Divides by unitSize and rounds to a whole count. For example, 500 / 2.5
                        // = 200, which is then clamped to the fragment's own minHeight to
                        // maxHeight.
                        val newHeightCountDp = (newHeightDp / unitSize).roundToInt()
                        val clamped = newHeightCountDp.coerceIn(
                            fragment.minHeight,
                            fragment.maxHeight
                        )
                        // The preview is resized while the finger moves, but nothing is saved
                        // until the gesture ends.
                        val newHeightPx = fragment.dpToPx(clamped)
                        fragment.updatePreviewLayout(newHeightPx)

                        fragment.updateHeightViews(clamped)
                        fragment.updateHeightSummary(clamped)
                        // Both frames request layout so the changed height takes effect on the
                        // next pass.
                        fragment.binding!!.secondFrameLayout.requestLayout()
                        fragment.binding!!.frameLayout.requestLayout()
                        true
                    }

                    // CANCEL is handled the same way as UP, so an interrupted drag still saves the
                    // last height it showed.
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // Lets the parents intercept touches again once the drag is over.
                        fragment.binding!!.divider.parent?.requestDisallowInterceptTouchEvent(false)
                        fragment.binding!!.scrollView.requestDisallowInterceptTouchEvent(false)

                        val density = fragment.w().displayMetrics.density
                        // A non-positive layoutParams height, such as MATCH_PARENT or
                        // WRAP_CONTENT, is not a real pixel size, so the measured height is used
                        // instead.
                        val finalPx =
                            fragment.binding!!.secondFrameLayout.layoutParams.height.takeIf { it > 0 }
                                ?: fragment.binding!!.secondFrameLayout.height
                        // Converts pixels to dp. For example, 300 px at density 2.0 gives 150,
                        // which is rounded and clamped to the fragment's limits before saving.
                        val finalDp = finalPx / density
                        val finalCount =
                            finalDp.roundToInt().coerceIn(
                                fragment.minHeight,
                                fragment.maxHeight
                            )
                        // The value is saved first, then passed to f0_2.r with a label for the
                        // current mode, then reapplied to the fragment.
                        fragment.saveHeight(finalCount)
                        f0_2.r(
                            arrayOf<Any>(if (fragment.isDefaultMode) "with candidates" else "empty", finalCount)
                        )
                        fragment.setCandidateHeight(finalCount, showFluid = false)
                        true
                    }

                    else -> false
                }
            }

            else -> {
                // Same steps as the landscape branch, applied to the portrait fragment and its own
                // limits and binding.
                val fragment = target as CandidateViewHeightSettingFragment
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        fragment.binding!!.divider.parent?.requestDisallowInterceptTouchEvent(true)
                        fragment.binding!!.scrollView.requestDisallowInterceptTouchEvent(true)
                        startY.element = event.rawY
                        startHeight.element = fragment.binding!!.secondFrameLayout.height
                        true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        fragment.binding!!.divider.parent?.requestDisallowInterceptTouchEvent(true)
                        fragment.binding!!.scrollView.requestDisallowInterceptTouchEvent(true)

                        val deltaY = event.rawY - startY.element
                        val newHeightDp = (startHeight.element - deltaY).coerceIn(
                            minValue,
                            maxValue
                        )
                        val newHeightCountDp = (newHeightDp / unitSize).roundToInt()
                        val clamped = newHeightCountDp.coerceIn(
                            fragment.minHeight,
                            fragment.maxHeight
                        )
                        val newHeightPx = fragment.dpToPx(clamped)
                        fragment.updatePreviewLayout(newHeightPx)

                        fragment.updateHeightViews(clamped)
                        fragment.updateHeightSummary(clamped)
                        fragment.binding!!.secondFrameLayout.requestLayout()
                        fragment.binding!!.frameLayout.requestLayout()
                        true
                    }

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        fragment.binding!!.divider.parent?.requestDisallowInterceptTouchEvent(false)
                        fragment.binding!!.scrollView.requestDisallowInterceptTouchEvent(false)

                        val density = fragment.w().displayMetrics.density
                        val finalPx =
                            fragment.binding!!.secondFrameLayout.layoutParams.height.takeIf { it > 0 }
                                ?: fragment.binding!!.secondFrameLayout.height
                        val finalDp = finalPx / density
                        val finalCount =
                            finalDp.roundToInt().coerceIn(
                                fragment.minHeight,
                                fragment.maxHeight
                            )
                        fragment.saveHeight(finalCount)
                        f0_2.r(
                            arrayOf<Any>(if (fragment.isDefaultMode) "with candidates" else "empty", finalCount)
                        )
                        fragment.setCandidateHeight(finalCount, showFluid = false)
                        true
                    }

                    else -> false
                }
            }
        }
    }
}
