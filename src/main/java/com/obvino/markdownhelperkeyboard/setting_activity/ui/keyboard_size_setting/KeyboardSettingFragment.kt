/*
 * Lets the user size and place a keyboard preview container by dragging handles, and stores the
 * result in AppPreferences. Page 0 of the pager reads and writes the portrait values; any other
 * page uses the landscape ones. onViewCreated wires the pager, buttons and touch listeners, and
 * the drag state they share lives in local variables captured by the listeners. Picking a page
 * reloads that page's stored height, width, margins and alignment, then re-applies the
 * constraints. Height is saved in dp, width as a percent of the root's inner width, and margins in
 * dp, each when a drag or page button ends.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_setting

import adapter.KeyboardSettingPagerAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import androidx.window.layout.WindowMetricsCalculator

import binding.OnboardingBinding

import com.obvino.markdownhelperkeyboard.R

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

import app.di.AppPreferences

import util.coerceInInt
import util.roundToInt

/**
 * The Hilt_KeyboardSettingFragment base class is generated by Hilt and injects appPreference, so
 * the field is ready before any view callback reads it.
 */
@AndroidEntryPoint(Fragment::class)
class KeyboardSettingFragment : Hilt_KeyboardSettingFragment() {

    /**
     * The preference object is read and written for both orientations; every handler below goes
     * through it.
     */
    @Inject
    lateinit var appPreference: AppPreferences

    private var _binding: OnboardingBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView; the listeners only run while the
     * view exists.
     */
    private val binding get() = _binding!!

    /**
     * True means the container is anchored to the parent's end and marginEnd is the live
     * horizontal offset; false means start and marginStart. loadKeyboardSettings overwrites it on
     * every page load.
     */
    private var isEndAligned = true
    private var buttonsVisible = true
    /**
     * Multiplied by density to get pixel bounds for the height drag: at density 2.75 the height
     * stays within 275 to 1155 px.
     */
    private val minWidthPercent = 100
    private val maxWidthDp = 420
    /**
     * Used as a percent of the window width, not as dp: on a 1080 px window the width drag cannot
     * go below 345.6 px.
     */
    private val marginDp = 32

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = OnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity).supportActionBar?.title = ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Tied to viewLifecycleOwner, so the provider is removed with the view; only the up arrow
        // is handled, and returning false leaves other items to other providers.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // This screen adds no menu items of its own.
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        // The up arrow goes through the back dispatcher, so it acts like the
                        // system back press.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner)
        // Seeds alignment from the portrait value; loadKeyboardSettings then replaces it with the
        // shown page's value.
        isEndAligned = appPreference.isEndAlignedPortrait
        // Initialize ViewPager2
        val adapter = KeyboardSettingPagerAdapter()
        binding.pager.adapter = adapter

        // Swiping is off, so the page changes only through doneButton and backButton.
        binding.pager.isUserInputEnabled = false

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Order matters: loadKeyboardSettings sets isEndAligned from the new page, and only
            // then does updateKeyboardAlignment anchor to that side and write it back.
            override fun onPageSelected(position: Int) {
                updateTabIndicators(position)
                loadKeyboardSettings()
                updateKeyboardAlignment()
            }
        })

        // The size is saved into the page still shown before switching, so the edits land in that
        // orientation's preferences.
        binding.doneButton.setOnClickListener {
            saveKeyboardHeight(density = requireContext().resources.displayMetrics.density)
            saveKeyboardWidth()
            binding.pager.currentItem = 0
        }

        binding.backButton.setOnClickListener {
            saveKeyboardHeight(requireContext().resources.displayMetrics.density)
            saveKeyboardWidth()
            binding.pager.currentItem = 1
        }

        // Applies the starting page's button colors and stored layout directly.
        updateTabIndicators(binding.pager.currentItem)
        loadKeyboardSettings()

        binding.nextButton.setOnClickListener {
            // Flips the anchor side; updateKeyboardAlignment stores the new value for the current
            // page.
            isEndAligned = !isEndAligned
            updateKeyboardAlignment()
        }

        binding.skipButton.setOnClickListener {
            buttonsVisible = !buttonsVisible
            setButtonsVisibility()
        }

        updateKeyboardAlignment()
        // Density and window width are read once here, so the drag limits below stay fixed for the
        // life of the view.
        val density = requireContext().resources.displayMetrics.density

        val screenWidthPx = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(requireActivity()).bounds.width()
        val minWidthPx = minWidthPercent * density
        val maxWidthPx = maxWidthDp * density
        val marginPx = (marginDp / 100.0f) * screenWidthPx

        // Shared by the top and bottom handles; each ACTION_DOWN resets them before a MOVE uses
        // them.
        var initialHeightY = 0f
        var initialLayoutHeight = 0

        var initialTouchX = 0f
        var initialLayoutWidth = 0

        // Bottom handle: dragging down makes the keyboard taller.
        binding.dividerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates keep the finger offset steady even though the
                    // container resizes under the finger.
                    initialHeightY = event.rawY
                    initialLayoutHeight = binding.keyboardContainer.height
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaY = event.rawY - initialHeightY
                    // Example at density 2.75: a 600 px container dragged down 100 px becomes 700
                    // px, which is inside 275 to 1155 px, so it stays 700.
                    val newHeight = (initialLayoutHeight + deltaY).coerceIn(minWidthPx, maxWidthPx)
                    val params = binding.keyboardContainer.layoutParams
                    params.height = newHeight.toInt()
                    binding.keyboardContainer.layoutParams = params
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // Preferences are written only when the finger lifts; MOVE events change only
                    // the layout.
                    saveKeyboardHeight(density)
                    true
                }

                else -> false
            }
        }
        // Top handle: dragging up makes the keyboard taller.
        binding.topView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialHeightY = event.rawY
                    initialLayoutHeight = binding.keyboardContainer.height
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // The sign is reversed from the bottom handle: rawY falls as the finger moves
                    // up, so deltaY is positive and the height grows.
                    val deltaY = initialHeightY - event.rawY
                    val newHeight = (initialLayoutHeight + deltaY).coerceIn(minWidthPx, maxWidthPx)
                    val params = binding.keyboardContainer.layoutParams
                    params.height = newHeight.toInt()
                    binding.keyboardContainer.layoutParams = params
                    true
                }

                MotionEvent.ACTION_UP -> {
                    saveKeyboardHeight(density)
                    true
                }

                else -> false
            }
        }

        // Left handle: dragging left makes the keyboard wider.
        binding.bottomView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialTouchX = event.rawX
                    initialLayoutWidth = binding.keyboardContainer.width
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = initialTouchX - event.rawX
                    // The width is kept between marginPx and the full window width; on a 1080 px
                    // window, a drag that would give 300 px becomes 345.6 px.
                    val newWidth = (initialLayoutWidth + deltaX).coerceIn(marginPx, screenWidthPx.toFloat())
                    val params = binding.keyboardContainer.layoutParams
                    params.width = newWidth.toInt()
                    binding.keyboardContainer.layoutParams = params
                    true
                }

                MotionEvent.ACTION_UP -> {
                    saveKeyboardWidth()
                    true
                }

                else -> false
            }
        }
        // Right handle: dragging right makes the keyboard wider.
        binding.dotView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialTouchX = event.rawX
                    initialLayoutWidth = binding.keyboardContainer.width
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // For example, an 800 px container dragged 100 px right becomes 900 px, still
                    // under the 1080 px cap.
                    val deltaX = event.rawX - initialTouchX
                    val newWidth = (initialLayoutWidth + deltaX).coerceIn(marginPx, screenWidthPx.toFloat())
                    val params = binding.keyboardContainer.layoutParams
                    params.width = newWidth.toInt()
                    binding.keyboardContainer.layoutParams = params
                    true
                }

                MotionEvent.ACTION_UP -> {
                    saveKeyboardWidth()
                    true
                }

                else -> false
            }
        }

        // The move handle has its own start state, separate from the resize handles.
        var initialTouchX_translate = 0f
        var initialTouchY_translate = 0f
        var initialStartMargin = 0
        var initialEndMargin = 0
        var initialBottomMargin = 0

        // Dragging the handle moves the keyboard by changing its margins.
        binding.imageView.setOnTouchListener { _, event ->
            val params = binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialTouchX_translate = event.rawX
                    initialTouchY_translate = event.rawY
                    initialStartMargin = params.marginStart
                    initialEndMargin = params.marginEnd
                    initialBottomMargin = params.bottomMargin
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = (event.rawX - initialTouchX_translate).toInt()
                    val deltaY = (event.rawY - initialTouchY_translate).toInt()
                    // Only the anchored side's margin moves. Dragging right by 50 px lowers
                    // marginEnd by 50 when end-aligned, or raises marginStart by 50 otherwise;
                    // either way the keyboard moves right, and it stops at a margin of 0.
                    if (isEndAligned) {
                        params.marginEnd = (initialEndMargin - deltaX).coerceAtLeast(0)
                    } else {
                        params.marginStart = (initialStartMargin + deltaX).coerceAtLeast(0)
                    }
                    // Dragging down (deltaY positive) lowers the bottom margin, so the keyboard
                    // follows the finger down.
                    params.bottomMargin = (initialBottomMargin - deltaY).coerceAtLeast(0)
                    binding.keyboardContainer.layoutParams = params
                    // Clamps after the new margin is applied, so the horizontal offset cannot push
                    // the container past the root's inner width.
                    clampKeyboardMargin()
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // Pixels are turned back to dp: 110 px at density 2.75 gives 40 dp. All three
                    // margins are saved, including the one on the inactive side.
                    val startMarginDp = roundToInt(params.marginStart / density)
                    val endMarginDp = roundToInt(params.marginEnd / density)
                    val bottomMarginDp = roundToInt(params.bottomMargin / density)
                    if (binding.pager.currentItem == 0) {
                        appPreference.marginStartPortrait = startMarginDp
                        appPreference.marginEndPortrait = endMarginDp
                        appPreference.bottomMarginPortrait = bottomMarginDp
                    } else {
                        appPreference.marginStartLandscape = startMarginDp
                        appPreference.marginEndLandscape = endMarginDp
                        appPreference.bottomMarginLandscape = bottomMarginDp
                    }
                    true
                }

                else -> false
            }
        }

        // Sets the first state of the controls from buttonsVisible.
        setButtonsVisibility()
    }

    /** Prevents the keyboard from being dragged out of bounds. */
    private fun clampKeyboardMargin() {
        // Needs laid-out sizes: on the first pass both widths can be 0, and the early return below
        // leaves the margins as they are.
        val rootLayout: ConstraintLayout = binding.keyboardSettingConstraint
        val keyboardContainer: FrameLayout = binding.keyboardContainer
        val containerParams = keyboardContainer.layoutParams as ConstraintLayout.LayoutParams

        val availableWidth = (rootLayout.width - rootLayout.paddingLeft - rootLayout.paddingRight).toFloat()
        val containerWidth = keyboardContainer.width.toFloat()

        if (availableWidth <= 0f || containerWidth <= 0f) {
            return
        }

        // Example: a 1080 px inner width and an 800 px container give 280 px of room. A container
        // wider than the space gives a negative number, which becomes 0.
        val wiggleRoom = availableWidth - containerWidth
        val safeWiggleRoom = if (wiggleRoom < 0) 0f else wiggleRoom

        if (isEndAligned) {
            val currentEndMargin = containerParams.marginEnd
            // Only the active side's margin is passed to coerceInInt with the range 0 to
            // safeWiggleRoom; the other margin is left alone.
            containerParams.marginEnd = coerceInInt(currentEndMargin, 0, safeWiggleRoom.toInt())
        } else {
            val currentStartMargin = containerParams.marginStart
            containerParams.marginStart = coerceInInt(currentStartMargin, 0, safeWiggleRoom.toInt())
        }
        keyboardContainer.layoutParams = containerParams
    }

    private fun saveKeyboardHeight(density: Float) {
        val currentHeightPx = binding.keyboardContainer.height
        // For example, 660 px at density 2.75 is stored as 240 dp.
        val currentHeightDp = roundToInt(currentHeightPx / density)

        if (binding.pager.currentItem == 0) {
            appPreference.keyboardHeightPortrait = currentHeightDp
        } else {
            appPreference.keyboardHeightLandscape = currentHeightDp
        }
        Timber.d("keyboard height %d dp", currentHeightDp)
    }

    private fun saveKeyboardWidth() {
        val rootLayout = binding.keyboardSettingConstraint
        val availableWidth = (rootLayout.width - rootLayout.paddingLeft - rootLayout.paddingRight).toFloat()
        val currentWidth = binding.keyboardContainer.width.toFloat()

        if (availableWidth <= 0) return

        // The percent is of the root's inner width: 1000 px out of 1040 px gives 96.15, rounded to
        // 96. Anything at 98 or above is stored as 100.
        val widthPercent = roundToInt((currentWidth / availableWidth) * 100)
        val finalWidthPercent = if (widthPercent >= 98) 100 else widthPercent

        if (binding.pager.currentItem == 0) {
            appPreference.keyboardWidthPercentPortrait = finalWidthPercent
        } else {
            appPreference.keyboardWidthPercentLandscape = finalWidthPercent
        }
        Timber.d("keyboard width %d %%", finalWidthPercent)

        // A new width changes the room left for the margin, so the active margin is clamped again.
        clampKeyboardMargin()
    }

    private fun loadKeyboardSettings() {
        val currentHeightDp: Int
        val currentWidthPercent: Int
        val currentBottomMarginDp: Int
        val alignment: Boolean
        val currentStartMarginDp: Int
        val currentEndMarginDp: Int

        if (binding.pager.currentItem == 0) {
            currentHeightDp = appPreference.keyboardHeightPortrait
            currentWidthPercent = appPreference.keyboardWidthPercentPortrait
            currentBottomMarginDp = appPreference.bottomMarginPortrait
            alignment = appPreference.isEndAlignedPortrait
            currentStartMarginDp = appPreference.marginStartPortrait
            currentEndMarginDp = appPreference.marginEndPortrait
        } else {
            currentHeightDp = appPreference.keyboardHeightLandscape
            currentWidthPercent = appPreference.keyboardWidthPercentLandscape
            currentBottomMarginDp = appPreference.bottomMarginLandscape
            alignment = appPreference.isEndAlignedLandscape
            currentStartMarginDp = appPreference.marginStartLandscape
            currentEndMarginDp = appPreference.marginEndLandscape
        }
        // Replaces any toggle made on the other page with this page's stored alignment.
        this.isEndAligned = alignment

        val density = requireContext().resources.displayMetrics.density
        val currentHeightPx = (currentHeightDp * density).toInt()
        val currentBottomMarginPx = (currentBottomMarginDp * density).toInt()

        val screenWidthPx = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(requireActivity()).bounds.width()
        // Here the percent is applied to the window width, while saveKeyboardWidth divides by the
        // root's inner width. 80% of a 1080 px window is 864 px. Values at 98 or above become
        // MATCH_PARENT.
        val currentWidthPx = if (currentWidthPercent >= 98) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ((currentWidthPercent / 100.0f) * screenWidthPx).toInt()
        }

        val keyboardContainer = binding.keyboardContainer
        val containerParams = keyboardContainer.layoutParams as ConstraintLayout.LayoutParams

        containerParams.height = currentHeightPx
        containerParams.width = currentWidthPx
        containerParams.bottomMargin = currentBottomMarginPx

        val currentStartMarginPx = (currentStartMarginDp * density).toInt()
        val currentEndMarginPx = (currentEndMarginDp * density).toInt()
        // Only the anchored side's margin is restored; the other keeps whatever value the params
        // already held.
        if (isEndAligned) {
            containerParams.marginEnd = currentEndMarginPx
        } else {
            containerParams.marginStart = currentStartMarginPx
        }

        keyboardContainer.layoutParams = containerParams
        // Clamps in case the stored margin does not fit the restored width.
        clampKeyboardMargin()
    }

    private fun updateKeyboardAlignment() {
        val currentPosition = binding.pager.currentItem

        if (currentPosition == 0) {
            // Writes the alignment on every call, including page changes and startup, not just
            // when nextButton toggles it.
            appPreference.isEndAlignedPortrait = isEndAligned
        } else {
            appPreference.isEndAlignedLandscape = isEndAligned
        }

        val rootLayout = binding.keyboardSettingConstraint
        // Clones the root's current constraints so that only the container's horizontal anchor
        // changes when applied.
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)

        val currentMarginDp: Int
        val density = resources.displayMetrics.density

        if (isEndAligned) {
            // The start constraint is cleared so the container has one horizontal anchor and is
            // not centered between two.
            constraintSet.connect(binding.keyboardContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.clear(binding.keyboardContainer.id, ConstraintSet.START)

            // nextButton's color and text show which side is active.
            val endColor = requireContext().getColor(R.color.orange_700)
            binding.nextButton.setBackgroundColor(endColor)
            binding.nextButton.text = getString(R.string.onboarding_next)

            // Loads the stored margin for the newly active side, so switching sides restores the
            // offset saved for it.
            currentMarginDp = if (currentPosition == 0) appPreference.marginEndPortrait else appPreference.marginEndLandscape
            val containerParams = binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams
            containerParams.marginEnd = (currentMarginDp * density).toInt()
            binding.keyboardContainer.layoutParams = containerParams
        } else {
            constraintSet.connect(binding.keyboardContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.clear(binding.keyboardContainer.id, ConstraintSet.END)

            val startColor = requireContext().getColor(R.color.indigo_500)
            binding.nextButton.setBackgroundColor(startColor)
            binding.nextButton.text = getString(R.string.onboarding_back)

            currentMarginDp = if (currentPosition == 0) appPreference.marginStartPortrait else appPreference.marginStartLandscape
            val containerParams = binding.keyboardContainer.layoutParams as ConstraintLayout.LayoutParams
            containerParams.marginStart = (currentMarginDp * density).toInt()
            binding.keyboardContainer.layoutParams = containerParams
        }

        // Constraints are applied first; the clamp then uses the margins as they stand after this
        // call.
        constraintSet.applyTo(rootLayout)
        clampKeyboardMargin()
    }

    private fun updateTabIndicators(position: Int) {
        val selectedColor = requireContext().getColor(R.color.orange_700)
        val unselectedColor = requireContext().getColor(R.color.indigo_500)

        // Page 0 highlights doneButton and page 1 highlights backButton; each button selects that
        // page.
        binding.doneButton.setBackgroundColor(if (position == 0) selectedColor else unselectedColor)
        binding.backButton.setBackgroundColor(if (position == 1) selectedColor else unselectedColor)
    }

    private fun setButtonsVisibility() {
        // GONE rather than INVISIBLE, so the hidden controls take no layout space while the
        // handles stay usable.
        val visibility = if (buttonsVisible) View.VISIBLE else View.GONE
        binding.titleText.visibility = visibility
        binding.nextButton.visibility = visibility
        binding.skipButton.visibility = visibility
        binding.doneButton.visibility = visibility
        binding.backButton.visibility = visibility
    }
}
