/*
 * Lets the user drag the keyboard preview on either size settings screen to change its bottom
 * margin and, following the fragment's isEndAligned, its end or start margin. ACTION_DOWN stores
 * the raw touch point and all three current margins in the shared Ref holders, each ACTION_MOVE
 * applies the offset from that point to the stored margins, and ACTION_UP converts the pixel
 * margins to dp and writes them to the preference group of the current pager page before calling
 * f0_2.r. host must be the fragment class matching mode, or the cast throws.
 */
package V4

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import c0.z_2
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_landscape_setting.KeyboardSizeLandscapeFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_setting.KeyboardSettingFragment
import kotlin.jvm.internal.Ref
import app.fluid.f0_2

// Moves the keyboard preview by its margins; on release the margins are stored in dp.
// mode 0 serves the landscape screen, any other value the portrait one.
class MarginDragTouchListener(
    val host: z_2,
    val initialTouchX: Ref.FloatRef,
    val initialTouchY: Ref.FloatRef,
    val initialBottomMargin: Ref.IntRef,
    val initialMarginStart: Ref.IntRef,
    val initialMarginEnd: Ref.IntRef,
    val density: Float,
    val mode: Int
) : View.OnTouchListener {

    /**
     * Returns true for DOWN, MOVE and UP and false for any other action such as ACTION_CANCEL,
     * which leaves the last moved margins on screen but not stored.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                return with(host as KeyboardSizeLandscapeFragment) {
                    // The params are fetched anew for each event; the same object is read on DOWN,
                    // mutated on MOVE and read again on UP.
                    val layoutParams =
                        binding.frameLayout.layoutParams as ConstraintLayout.LayoutParams
                    var isConsumed = false

                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            initialTouchX.element = event.rawX
                            initialTouchY.element = event.rawY
                            initialBottomMargin.element = layoutParams.bottomMargin
                            initialMarginStart.element = layoutParams.marginStart
                            initialMarginEnd.element = layoutParams.marginEnd
                            isConsumed = true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val parentWidth =
                                binding.rootLayout.width - binding.rootLayout.paddingLeft - binding.rootLayout.paddingRight
                            // Before the views are measured their widths are 0; such a move is
                            // consumed but changes nothing.
                            if (parentWidth <= 0) return@with true

                            val keyboardWidth = binding.frameLayout.width.toFloat()
                            if (keyboardWidth <= 0) return@with true

                            // The room left beside the keyboard is the upper bound for the side
                            // margin, and 0 if the keyboard is wider than the padded parent.
                            // Example: a 1000 px parent with 20 px padding each side gives 960,
                            // and a 700 px keyboard leaves 260.
                            val maxMargin = (parentWidth - keyboardWidth).let {
                                if (it < 0) 0f else it
                            }

                            val dx = event.rawX - initialTouchX.element
                            val dy = event.rawY - initialTouchY.element

                            // Dragging up makes dy negative, which raises the bottom margin and
                            // lifts the keyboard, e.g. 50 px start and 30 px up gives 80; values
                            // below 0 are replaced by 0.
                            val newBottomMargin = (initialBottomMargin.element - dy).toInt()
                            layoutParams.bottomMargin = if (newBottomMargin < 0) 0 else newBottomMargin

                            // Only the margin on the aligned side follows the finger. With end
                            // alignment, moving right shrinks the end margin, e.g. 100 px and 40
                            // px right gives 60; with start alignment the offset is added. The
                            // result goes with 0 and maxMargin to U3.a_2.f.
                            if (isEndAligned) {
                                val newEndMargin = (initialMarginEnd.element - dx).toInt()
                                layoutParams.marginEnd =
                                    U3.a_2.f(newEndMargin, 0, maxMargin.toInt())
                            } else {
                                val newStartMargin = (initialMarginStart.element + dx).toInt()
                                layoutParams.marginStart =
                                    U3.a_2.f(newStartMargin, 0, maxMargin.toInt())
                            }

                            // Assigning the params back and requesting layout makes the new
                            // margins take effect.
                            binding.frameLayout.layoutParams = layoutParams
                            binding.frameLayout.requestLayout()
                            isConsumed = true
                        }

                        MotionEvent.ACTION_UP -> {
                            // Pixel margins are divided by density, e.g. 90 px at density 3.0
                            // gives 30 dp, and each quotient is passed to U3.a_2.M to get the
                            // stored value.
                            val finalBottomMarginDp =
                                U3.a_2.M((layoutParams.bottomMargin.toFloat()) / density)
                            val finalStartMarginDp =
                                U3.a_2.M(layoutParams.marginStart.toFloat() / density)
                            val finalEndMarginDp =
                                U3.a_2.M(layoutParams.marginEnd.toFloat() / density)

                            // Page 0 writes the plain landscape keys and any other page the flick
                            // landscape keys; only the side margin of the current alignment is
                            // written, so the other side keeps its stored value.
                            if (binding.pager.currentItem == 0) {
                                getAppPreference().keyboardHeightOffsetLandscape =
                                    finalBottomMarginDp

                                if (isEndAligned) {
                                    getAppPreference().sideMarginRightLandscapeMode =
                                        finalEndMarginDp
                                } else {
                                    getAppPreference().sideMarginLeftLandscapeMode =
                                        finalStartMarginDp
                                }
                            } else {
                                getAppPreference().keyboardHeightOffsetFlickLandscape =
                                    finalBottomMarginDp

                                if (isEndAligned) {
                                    getAppPreference().sideMarginRightFlickLandscapeMode =
                                        finalEndMarginDp
                                } else {
                                    getAppPreference().sideMarginLeftFlickLandscapeMode =
                                        finalStartMarginDp
                                }
                            }
                            // Called once per finished drag, after all preference writes.
                            f0_2.r()
                            isConsumed = true
                        }
                    }
                    isConsumed
                }
            }
            else -> {
                // Portrait counterpart: the same arithmetic on a KeyboardSettingFragment, writing
                // the portrait keys instead.
                return with(host as KeyboardSettingFragment) {
                    val layoutParams =
                        binding.frameLayout.layoutParams as ConstraintLayout.LayoutParams
                    var isConsumed = false

                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            initialTouchX.element = event.rawX
                            initialTouchY.element = event.rawY
                            initialBottomMargin.element = layoutParams.bottomMargin
                            initialMarginStart.element = layoutParams.marginStart
                            initialMarginEnd.element = layoutParams.marginEnd
                            isConsumed = true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val parentWidth =
                                binding.rootLayout.width - binding.rootLayout.paddingLeft - binding.rootLayout.paddingRight
                            if (parentWidth <= 0) return@with true

                            val keyboardWidth = binding.frameLayout.width.toFloat()
                            if (keyboardWidth <= 0) return@with true

                            val maxMargin = (parentWidth - keyboardWidth).let {
                                if (it < 0) 0f else it
                            }

                            val dx = event.rawX - initialTouchX.element
                            val dy = event.rawY - initialTouchY.element

                            val newBottomMargin = (initialBottomMargin.element - dy).toInt()
                            layoutParams.bottomMargin = if (newBottomMargin < 0) 0 else newBottomMargin

                            if (isEndAligned) {
                                val newEndMargin = (initialMarginEnd.element - dx).toInt()
                                layoutParams.marginEnd =
                                    U3.a_2.f(newEndMargin, 0, maxMargin.toInt())
                            } else {
                                val newStartMargin = (initialMarginStart.element + dx).toInt()
                                layoutParams.marginStart =
                                    U3.a_2.f(newStartMargin, 0, maxMargin.toInt())
                            }

                            binding.frameLayout.layoutParams = layoutParams
                            binding.frameLayout.requestLayout()
                            isConsumed = true
                        }

                        MotionEvent.ACTION_UP -> {
                            val finalBottomMarginDp =
                                U3.a_2.M((layoutParams.bottomMargin.toFloat()) / density)
                            val finalStartMarginDp =
                                U3.a_2.M(layoutParams.marginStart.toFloat() / density)
                            val finalEndMarginDp =
                                U3.a_2.M(layoutParams.marginEnd.toFloat() / density)

                            // Page 0 stores keyboardHeightOffset and sideMarginRight or
                            // sideMarginLeft; other pages store their flick-mode equivalents.
                            if (binding.pager.currentItem == 0) {
                                getAppPreference().keyboardHeightOffset = finalBottomMarginDp

                                if (isEndAligned) {
                                    getAppPreference().sideMarginRight =
                                        finalEndMarginDp
                                } else {
                                    getAppPreference().sideMarginLeft =
                                        finalStartMarginDp
                                }
                            } else {
                                getAppPreference().keyboardHeightOffsetFlick =
                                    finalBottomMarginDp

                                if (isEndAligned) {
                                    getAppPreference().sideMarginRightFlickMode =
                                        finalEndMarginDp
                                } else {
                                    getAppPreference().sideMarginLeftFlickMode =
                                        finalStartMarginDp
                                }
                            }
                            f0_2.r()
                            isConsumed = true
                        }
                    }
                    isConsumed
                }
            }
        }
    }
}
