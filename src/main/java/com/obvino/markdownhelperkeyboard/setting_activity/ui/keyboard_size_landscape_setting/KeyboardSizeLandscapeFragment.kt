/*
 * Shows a preview of the landscape keyboard that the user resizes and moves for two stored
 * layouts, picked by two tab buttons over a ViewPager2 with swiping turned off. On each page
 * change it loads that page's height, width percent, bottom margin, alignment and side margins
 * into the preview container's layout params, then rebuilds the alignment constraints. Drag
 * handles edit the layout params live while a finger moves, and the result is written to
 * AppPreferences, in dp or percent, only on release. Page 0 uses the primary landscape keys and
 * any other page the secondary keys, and isEndAligned is shared by every one of these paths.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_landscape_setting

import app.di.AppPreferences

import adapter.KeyboardSizePagerAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import androidx.window.layout.WindowMetricsCalculator

import com.obvino.markdownhelperkeyboard.R

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.roundToInt

import timber.log.Timber

import com.obvino.markdownhelperkeyboard.databinding.FragmentKeyboardSizeLandscapeBinding

/**
 * Hilt generates the Hilt_KeyboardSizeLandscapeFragment base class named here, and that base class
 * fills appPreference before the view callbacks below run.
 */
@AndroidEntryPoint(Fragment::class)
class KeyboardSizeLandscapeFragment : Hilt_KeyboardSizeLandscapeFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so binding, and the companion methods
     * that reach it through the fragment, throw if they are used outside that window.
     */
    private var _binding: FragmentKeyboardSizeLandscapeBinding? = null
    private val binding get() = _binding!!

    /**
     * Controls only the description text and the buttons listed in updateViewVisibility; the
     * keyboard container and its handles stay visible either way.
     */
    private var isKeyboardVisible = true
    /**
     * True means the container is tied to the parent's END edge and its offset is marginEnd; false
     * means START and marginStart. It is set from preferences on setup and on every page load, and
     * flipped by the position button.
     */
    private var isEndAligned = true

    @Inject
    lateinit var appPreference: AppPreferences

    /**
     * Despite the names, this pair bounds the keyboard height: 100 to 420 dp, so at density 2.0
     * the height handles clamp to 200 to 840 px.
     */
    private val minKeyboardWidthDp = 100
    private val maxKeyboardWidthDp = 420

    /**
     * Smallest width a width handle can drag to, as a percent of the window width: a 2400 px
     * window gives 768 px. updateKeyboardLayout declares a local of the same name that hides this
     * field.
     */
    private val widthPercent = 32

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentKeyboardSizeLandscapeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Bound to viewLifecycleOwner so the provider is removed with the view. The up arrow pops
        // the nav back stack, and every other item returns false so other handlers can take it.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        findNavController().popBackStack()
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner)

        // Seeds alignment from the primary key; updateKeyboardLayout below overwrites it with the
        // value for whichever page is current.
        isEndAligned = appPreference.landscapeKeyboardAlignEnd

        val adapter = KeyboardSizePagerAdapter()
        binding.keyboardViewPager.adapter = adapter
        // With swiping off, the page changes only when a tab button sets currentItem.
        binding.keyboardViewPager.isUserInputEnabled = false

        // --- Page Change Listener ---
        binding.keyboardViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Order matters: updateKeyboardLayout loads the new page's alignment into isEndAligned
            // before updateSizeSettings saves it back and rebuilds constraints; swapped, the old
            // page's alignment would be written under the new page's key.
            override fun onPageSelected(position: Int) {
                updateTabColors(position)
                updateKeyboardLayout()
                updateSizeSettings()
            }
        })

        // --- Tab Click Listeners ---
        binding.firstTabButton.setOnClickListener { binding.keyboardViewPager.currentItem = 0 }
        binding.secondTabButton.setOnClickListener { binding.keyboardViewPager.currentItem = 1 }
        // Applies the current page's tab colors and stored layout during setup, without waiting
        // for a page change.
        updateTabColors(binding.keyboardViewPager.currentItem)
        updateKeyboardLayout()

        // Each tap flips the side, saves it under the current page's key and reloads that side's
        // stored margin.
        binding.keyboardPositionButton.setOnClickListener {
            isEndAligned = !isEndAligned
            updateSizeSettings()
        }

        binding.toggleVisibilityButton.setOnClickListener {
            isKeyboardVisible = !isKeyboardVisible
            updateViewVisibility()
        }

        // Runs after updateKeyboardLayout so the constraints match the alignment just loaded for
        // the current page.
        updateSizeSettings()

        // Drag start values are set on ACTION_DOWN. The lambdas capture these locals by reference,
        // so both height handles share one pair and both width handles share the other.
        var initialHeight = 0
        var initialY = 0f

        // For width resize
        var initialX = 0f
        var initialWidth = 0

        val density = resources.displayMetrics.density
        // Window width in px, read once here; the width handles keep this value for as long as the
        // view exists.
        val screenWidth = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(requireActivity()).bounds.width()
        // At density 2.75 the height range is 275 to 1155 px.
        val minHeightPx = minKeyboardWidthDp * density
        val maxHeightPx = maxKeyboardWidthDp * density
        // A 2000 px wide window gives a minimum width of 640 px.
        val minWidthPx = widthPercent / 100f * screenWidth

        // --- Bottom Left Resize Handle (Height) ---
        binding.heightHandleLeft.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialHeight = binding.keyboardContainer.height
                    initialY = event.rawY
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // rawY grows downward, so dragging up makes dy positive and the keyboard
                    // taller: a 600 px height with the finger moving from y 900 to 800 gives dy
                    // 100 and 700 px, then the height is clamped to the px range.
                    val dy = initialY - event.rawY
                    val newHeightPx =
                        (initialHeight + dy).coerceIn(minHeightPx, maxHeightPx).toInt()
                    val layoutParams = (binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams)
                    layoutParams.height = newHeightPx
                    binding.keyboardContainer.layoutParams = layoutParams
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // Saves the height only on release, converting the container's laid-out height
                    // from px back to dp for the current page.
                    updateKeyboardHeight(this@KeyboardSizeLandscapeFragment, density)
                    true
                }

                // Cancel consumes the event without saving, so the preview keeps the dragged
                // height while the stored value stays as it was until the next page load.
                MotionEvent.ACTION_CANCEL -> true
                else -> false
            }
        }

        // --- Bottom Right Resize Handle (Height) ---
        binding.heightHandleRight.setOnTouchListener { _, event ->
            when (event.action) {
                // Same logic as the left height handle, using the same shared start values.
                MotionEvent.ACTION_DOWN -> {
                    initialHeight = binding.keyboardContainer.height
                    initialY = event.rawY
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dy = initialY - event.rawY
                    val newHeightPx =
                        (initialHeight + dy).coerceIn(minHeightPx, maxHeightPx).toInt()
                    val layoutParams = (binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams)
                    layoutParams.height = newHeightPx
                    binding.keyboardContainer.layoutParams = layoutParams
                    true
                }

                MotionEvent.ACTION_UP -> {
                    updateKeyboardHeight(this@KeyboardSizeLandscapeFragment, density)
                    true
                }

                MotionEvent.ACTION_CANCEL -> true
                else -> false
            }
        }

        // --- Bottom Left Resize Handle (Width) ---
        binding.widthHandleLeft.setOnTouchListener { _, event ->
            when (event.action) {
                // Records where the drag starts and the container's laid-out width at that moment.
                MotionEvent.ACTION_DOWN -> {
                    initialX = event.rawX
                    initialWidth = binding.keyboardContainer.width
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Width change for left-side handle
                    val dx = initialX - event.rawX // inverse direction for left handle
                    val newWidth =
                        (initialWidth + dx).coerceIn(minWidthPx, screenWidth.toFloat()).toInt()

                    // Set new width in pixels
                    val layoutParams = (binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams)
                    layoutParams.width = newWidth
                    binding.keyboardContainer.layoutParams = layoutParams
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // this is the fragment here, since the lambda has no receiver; the width is
                    // stored as a percent of the container's inner width.
                    updateKeyboardWidth(this)
                    true
                }

                MotionEvent.ACTION_CANCEL -> true
                else -> false
            }
        }


        // --- Bottom Right Resize Handle (Width) ---
        binding.widthHandleRight.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = event.rawX
                    initialWidth = binding.keyboardContainer.width
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Width change
                    val dx = event.rawX - initialX
                    val newWidth =
                        (initialWidth + dx).coerceIn(minWidthPx, screenWidth.toFloat()).toInt()

                    // Set new width in pixels
                    val layoutParams = (binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams)
                    layoutParams.width = newWidth
                    binding.keyboardContainer.layoutParams = layoutParams
                    true
                }

                MotionEvent.ACTION_UP -> {
                    updateKeyboardWidth(this)
                    true
                }

                MotionEvent.ACTION_CANCEL -> true
                else -> false
            }
        }

        // --- MOVE BUTTON TOUCH LISTENER (for aligning the keyboard view) ---
        var inX = 0f
        // inX is the down position, sumD the total movement since down, and the start values are
        // the margins and width at ACTION_DOWN.
        var sumD = 0f
        var startLeftMargin = 0
        var startRightMargin = 0
        var startWidthPx = 0
        val moveDensity = resources.displayMetrics.density
        binding.moveHandle.setOnTouchListener { _, event ->
            when (event.action) {
                // This branch has no result of its own; the listener returns true after the when
                // for every action, so this handle consumes all its events.
                MotionEvent.ACTION_DOWN -> {
                    inX = event.rawX
                    sumD = 0f
                    val lp = binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams
                    startLeftMargin = lp.marginStart
                    startRightMargin = lp.marginEnd
                    startWidthPx = binding.keyboardContainer.width
                }

                MotionEvent.ACTION_MOVE -> {
                    // Total movement from the down point rather than per event, so each move
                    // computes the margin from the start margin and errors do not pile up.
                    sumD = event.rawX - inX
                    val lp = binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams

                    // compute available width
                    val containerWidth = binding.keyboardSettingConstraint.width
                    val sidePadding =
                        binding.keyboardSettingConstraint.paddingLeft + binding.keyboardSettingConstraint.paddingRight
                    // Inner width after subtracting the parent's horizontal padding.
                    val availableWidthPx = (containerWidth - sidePadding).toFloat()

                    // if sizes are still unknown, leave margins unchanged
                    if (startWidthPx > 0 && availableWidthPx > 0f) {
                        // max allowable margin so the keyboard fully fits horizontally
                        val maxMargin = (availableWidthPx - startWidthPx).toInt()
                        // ensure not negative
                        val safeMax = if (maxMargin < 0) 0 else maxMargin

                        if (isEndAligned) {
                            // End-aligned: moving right shrinks the end margin so the keyboard
                            // follows the finger, e.g. a start margin of 300 with sumD 100 gives
                            // 200.
                            val newMargin = (startRightMargin - sumD).toInt()
                            lp.marginEnd = newMargin.coerceIn(0, safeMax)
                        } else {
                            // Start-aligned: moving right grows the start margin.
                            val newMargin = (startLeftMargin + sumD).toInt()
                            lp.marginStart = newMargin.coerceIn(0, safeMax)
                        }
                        binding.keyboardContainer.layoutParams = lp
                    }
                }

                // On release only the margin for the active side is stored, in dp, under the
                // current page's key. The other side's stored margin is left unchanged, and
                // ACTION_CANCEL saves nothing.
                MotionEvent.ACTION_UP -> {
                    val lp = binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams
                    val isFirstTab = binding.keyboardViewPager.currentItem == 0
                    if (isEndAligned) {
                        // e.g. 330 px at density 2.75 rounds to 120 dp.
                        val marginDp = (lp.marginEnd / moveDensity).roundToInt()
                        if (isFirstTab) {
                            appPreference.landscapeKeyboardMarginEnd = marginDp
                        } else {
                            appPreference.secondaryLandscapeKeyboardMarginEnd = marginDp
                        }
                    } else {
                        val marginDp = (lp.marginStart / moveDensity).roundToInt()
                        if (isFirstTab) {
                            appPreference.landscapeKeyboardMarginStart = marginDp
                        } else {
                            appPreference.secondaryLandscapeKeyboardMarginStart = marginDp
                        }
                    }
                }
            }
            true
        }
        // Applies the starting visibility, which is visible because isKeyboardVisible starts true.
        updateViewVisibility()
    }

    /**
     * Loads every stored value for the current page, converts dp to px and the width percent to
     * px, and writes them to the container's layout params. It also sets isEndAligned as a side
     * effect. It does not change constraints; updateSizeSettings does that.
     */
    fun updateKeyboardLayout() {
        // Декларация всех переменных, которые мы будем использовать.
        val heightDp: Int
        val widthPercent: Int
        val bottomOffset: Int
        val keyboardAlignRight: Boolean
        val offsetEnd: Int
        val offsetStart: Int

        // --- 1. Читаем ВСЕ настройки ---
        // В зависимости от вкладки, присваиваем значения нашим переменным.
        if (binding.keyboardViewPager.currentItem == 0) {
            heightDp = appPreference.landscapeKeyboardHeight
            widthPercent = appPreference.landscapeKeyboardWidth
            bottomOffset = appPreference.landscapeKeyboardBottomMargin
            keyboardAlignRight = appPreference.landscapeKeyboardAlignEnd
            offsetStart = appPreference.landscapeKeyboardMarginStart
            offsetEnd = appPreference.landscapeKeyboardMarginEnd
        } else {
            heightDp = appPreference.secondaryLandscapeKeyboardHeight
            widthPercent = appPreference.secondaryLandscapeKeyboardWidth
            bottomOffset = appPreference.secondaryLandscapeKeyboardBottomMargin
            keyboardAlignRight = appPreference.secondaryLandscapeKeyboardAlignEnd
            offsetStart = appPreference.secondaryLandscapeKeyboardMarginStart
            offsetEnd = appPreference.secondaryLandscapeKeyboardMarginEnd
        }

        // Later code, and the next updateSizeSettings call, rely on this holding the current
        // page's stored alignment.
        isEndAligned = keyboardAlignRight

        // --- 2. Применяем все настройки к LayoutParams ---
        val metrics = resources.displayMetrics
        // e.g. 250 dp at density 2.0 gives 500 px; toInt drops any fraction.
        val heightPx = (heightDp * metrics.density).toInt()
        val bottomOffsetPx = (bottomOffset * metrics.density).toInt()

        val bounds = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(requireActivity()).bounds
        val screenWidth = bounds.width()

        // 98 percent or more becomes MATCH_PARENT, which fits updateKeyboardWidth storing 98 and
        // above as 100. Otherwise, e.g. 50 percent of 2400 px gives 1200 px.
        val widthPx = if (widthPercent >= 98) ViewGroup.LayoutParams.MATCH_PARENT else ((widthPercent / 100f) * screenWidth).toInt()

        val layoutParams = (binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams)
        layoutParams.height = heightPx
        layoutParams.width = widthPx
        layoutParams.bottomMargin = bottomOffsetPx

        val startMarginPx = (offsetStart * metrics.density).toInt()
        val endMarginPx = (offsetEnd * metrics.density).toInt()

        // Only the margin on the aligned side is set; the other side's margin keeps whatever value
        // it had.
        if (isEndAligned) {
            layoutParams.marginEnd = endMarginPx
            // ✅ НЕ СБРАСЫВАЕМ startMargin
        } else {
            layoutParams.marginStart = startMarginPx
            // ✅ НЕ СБРАСЫВАЕМ endMargin
        }

        binding.keyboardContainer.layoutParams = layoutParams
        // The clamp uses the widths from the most recent layout pass, not the params just
        // assigned.
        updateKeyboardMargin()
    }



    /**
     * Clamps the aligned side's margin to the range 0 to (inner width − keyboard width) so the
     * keyboard cannot be pushed past the opposite edge. With 2000 px available, a 900 px keyboard
     * and marginEnd 1300, it becomes 1100.
     */
    fun updateKeyboardMargin() {
        val container = binding.keyboardSettingConstraint
        val keyboard = binding.keyboardContainer

        val lp = keyboard.layoutParams as ConstraintLayout.LayoutParams

        val containerWidth = container.width.toFloat()
        val containerPadding = container.paddingLeft + container.paddingRight
        val availableWidth = (containerWidth - containerPadding).toFloat()
        val keyboardWidth = keyboard.width.toFloat()

        // Если размеры ещё не готовы, ничего не делаем
        if (availableWidth <= 0f || keyboardWidth <= 0f) return

        val maxOffset = (availableWidth - keyboardWidth).coerceAtLeast(0f)

        if (isEndAligned) {
            // ВЫРАВНИВАНИЕ ПО ПРАВОМУ КРАЮ
            val newMarginEnd = lp.marginEnd.coerceIn(0, maxOffset.toInt())
            lp.marginEnd = newMarginEnd
            // ✅ НЕ СБРАСЫВАЕМ startMargin
        } else {
            // ВЫРАВНИВАНИЕ ПО ЛЕВОМУ КРАЮ
            val newMarginStart = lp.marginStart.coerceIn(0, maxOffset.toInt())
            lp.marginStart = newMarginStart
            // ✅ НЕ СБРАСЫВАЕМ endMargin
        }

        keyboard.layoutParams = lp
    }


    /**
     * Hides or shows the description text and the buttons so the preview can be seen without them.
     */
    fun updateViewVisibility() {
        val visibility = if (isKeyboardVisible) View.VISIBLE else View.GONE
        binding.descriptionText.visibility = visibility
        binding.keyboardPositionButton.visibility = visibility
        binding.toggleVisibilityButton.visibility = visibility
        binding.firstTabButton.visibility = visibility
        binding.secondTabButton.visibility = visibility
    }

    /**
     * Saves isEndAligned under the current page's key, then copies the parent's current
     * constraints. It ties the container to the parent on the aligned side and clears the opposite
     * side, styles the position button, reloads that side's stored margin from dp to px, applies
     * the constraints and clamps the margin.
     */
    fun updateSizeSettings() {
        val activeTabIndex = binding.keyboardViewPager.currentItem

        if (activeTabIndex == 0) {
            appPreference.landscapeKeyboardAlignEnd = isEndAligned
        } else {
            appPreference.secondaryLandscapeKeyboardAlignEnd = isEndAligned
        }

        val layout = binding.keyboardSettingConstraint
        val set = ConstraintSet()
        set.clone(layout)

        if (isEndAligned) {
            set.connect(binding.keyboardContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            // Clearing the opposite side keeps the container from being pulled between both edges,
            // so only the aligned side's margin positions it.
            set.clear(binding.keyboardContainer.id, ConstraintSet.START)
            binding.keyboardPositionButton.setBackgroundColor(requireContext().getColor(R.color.teal_700))
            binding.keyboardPositionButton.text = getString(R.string.title_5)

            // ✅ ПРИМЕНЯЕМ АКТУАЛЬНОЕ ЗНАЧЕНИЕ
            val currentOffsetEnd = if (activeTabIndex == 0) {
                appPreference.landscapeKeyboardMarginEnd
            } else {
                appPreference.secondaryLandscapeKeyboardMarginEnd
            }

            val lp = binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams
            lp.marginEnd = (currentOffsetEnd * resources.displayMetrics.density).toInt()
            binding.keyboardContainer.layoutParams = lp

        } else {
            set.connect(binding.keyboardContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.clear(binding.keyboardContainer.id, ConstraintSet.END)
            binding.keyboardPositionButton.setBackgroundColor(requireContext().getColor(R.color.my_gray))
            binding.keyboardPositionButton.text = getString(R.string.title_4)

            // ✅ ПРИМЕНЯЕМ АКТУАЛЬНОЕ ЗНАЧЕНИЕ
            val currentOffsetStart = if (activeTabIndex == 0) {
                appPreference.landscapeKeyboardMarginStart
            } else {
                appPreference.secondaryLandscapeKeyboardMarginStart
            }

            val lp = binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams
            lp.marginStart = (currentOffsetStart * resources.displayMetrics.density).toInt()
            binding.keyboardContainer.layoutParams = lp
        }

        // Only here do the connect and clear changes reach the layout.
        set.applyTo(layout)
        updateKeyboardMargin()
    }


    /**
     * The selected tab gets the teal color and the other gets gray; any index other than 0 or 1
     * leaves both gray.
     */
    fun updateTabColors(selectedIndex: Int) {
        val activeColor = requireContext().getColor(R.color.teal_700)
        val inactiveColor = requireContext().getColor(R.color.my_gray)

        binding.firstTabButton.setBackgroundColor(if (selectedIndex == 0) activeColor else inactiveColor)
        binding.secondTabButton.setBackgroundColor(if (selectedIndex == 1) activeColor else inactiveColor)
    }

    companion object {
        /**
         * Stores the container's laid-out width as a rounded percent of the parent's inner width
         * for the current page: 900 of 1800 px gives 50, and 1770 of 1800 gives 98.33, rounded to
         * 98, which is stored as 100. It returns without saving when the parent has no width yet,
         * and otherwise clamps the margin afterward.
         */
        fun updateKeyboardWidth(fragment: KeyboardSizeLandscapeFragment) {
            val container = fragment.binding.keyboardSettingConstraint

            val containerWidth = container.width
            val paddingLeft = container.paddingLeft
            val paddingRight = container.paddingRight
            val parentWidthPx = containerWidth - paddingLeft - paddingRight

            if (parentWidthPx <= 0) return

            val childWidthPx = fragment.binding.keyboardContainer.width
            val result = (childWidthPx / parentWidthPx.toFloat()) * 100
            // Math.round on a Float gives an Int, rounding halves up.
            val roundedPercent = Math.round(result)
            // Widths close to full are stored as full width
            val resultPercent = if (roundedPercent < 98) roundedPercent else 100

            if (fragment.binding.keyboardViewPager.currentItem == 0) {
                fragment.appPreference.landscapeKeyboardWidth = resultPercent
            } else {
                fragment.appPreference.secondaryLandscapeKeyboardWidth = resultPercent
            }
            Timber.d("landscape keyboard width %d %%", resultPercent)
            fragment.updateKeyboardMargin()

        }

        /**
         * Converts the container's laid-out height back to dp for the current page: 687 px at
         * density 2.75 is 249.8, stored as 250.
         */
        fun updateKeyboardHeight(fragment: KeyboardSizeLandscapeFragment, density: Float) {
            val h = fragment.binding.keyboardContainer.height / density
            if (fragment.binding.keyboardViewPager.currentItem == 0) {
                fragment.appPreference.landscapeKeyboardHeight = h.roundToInt()
            } else {
                fragment.appPreference.secondaryLandscapeKeyboardHeight = h.roundToInt()
            }
            Timber.d("landscape keyboard height %d dp", h.roundToInt())
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity).supportActionBar?.title = ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }
}
