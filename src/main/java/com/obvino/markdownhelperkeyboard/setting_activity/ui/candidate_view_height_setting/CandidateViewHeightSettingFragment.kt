/*
 * Drives a settings screen that previews the keyboard's candidate area and edits its height, its
 * candidate text size, its column count and its stored per-column heights, either for the default
 * preview or for the reset mode's own height. Values are read from and written to AppPreferences,
 * with landscape choosing which orientation's values are used. computeLayoutState turns those
 * preferences into a LayoutState through resolveStripLayout, and updatePreviewLayout stacks the
 * keyboard, candidate area, toolbar row and tab strip from the bottom up. onViewCreated hides a
 * host-activity view and pins candidate_view to the parent bottom, and onDestroyView puts both
 * back. Guard flags stop seek bars and text fields from re-triggering each other.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_setting

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.edit
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.obvino.markdownhelperkeyboard.R
import binding.ActivityMainBinding
import app.ime.async.CandidateStripPresentationState
// The candidate tabs, named here as the strip's presentation
import app.inputtype.ImeNode as CandidateStripPresentation
import coroutine.cancelScope
import dagger.hilt.android.AndroidEntryPoint
import app.clipboard3.CustomKeyboardRepository
import layoututil.resolveStripLayout
import app.di.AppPreferences
import settingui.GridSpacingItemDecoration
import settingui.KeyboardPreviewViews
import settingui.LayoutState
import settingui.SuggestionAdapter
import settingui.clearItemDecorations
import settingui.createSampleSuggestions
import settingui.previewKeyboardHeight
import settingui.setupKeyboardPreview
import app.cards.ManagementItem
import keys.SpecialKeyOverrideRepository
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Open, so that a subclass can override landscape; every preference read and write passes
 * landscape, so one screen edits either orientation's values.
 */
@AndroidEntryPoint(Fragment::class)
open class CandidateViewHeightSettingFragment : Hilt_CandidateViewHeightSettingFragment() {

    /** Whether the screen edits the landscape candidate area (CandidateHeightLandscapeSettingFragment). */
    protected open val landscape = false

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in this class throws
     * if called outside that window.
     */
    private var binding: ActivityMainBinding? = null

    @Inject
    lateinit var appPreference: AppPreferences

    @Inject
    lateinit var keyboardRepository: CustomKeyboardRepository

    @Inject
    lateinit var sumireSpecialKeyRepository: SpecialKeyOverrideRepository

    /**
     * Set while updateTextFields writes the three per-column fields, so saveSplitModeHeights
     * ignores callbacks raised by those writes.
     */
    private var isUpdatingTextFields = false
    /**
     * Chooses which stored height getSavedHeight and saveHeight use: the per-column height when
     * true, the reset-mode height when false. Tapping the title flips it.
     */
    private var isDefaultMode: Boolean = true
    /**
     * Created in onCreate rather than per view, so the same adapter is reattached whenever the
     * view is recreated.
     */
    private lateinit var suggestionAdapter: SuggestionAdapter

    // 親のViewを隠していたときの状態を退避する変数
    private var savedViewVisibility: Int? = null
    /**
     * -1 matches ConstraintLayout's unset anchor value, so onDestroyView reads -1 as "no such
     * anchor was set".
     */
    private var savedTopAnchor: Int = -1
    private var savedBottomAnchor: Int = -1
    private var savedBottomMargin: Int = 0
    /**
     * True once the original anchors are captured, so a second onViewCreated does not overwrite
     * them with the bottom-of-parent values this fragment applied.
     */
    private var constraintsSaved = false

    // 高さの範囲定義
    private val minHeight = 30
    /**
     * Heights are clamped to 30..300 dp everywhere, so the height seek bar runs 0..270, with
     * progress 0 meaning 30 dp.
     */
    private val maxHeight = 300

    // フォントサイズの範囲定義
    private val minFontSize = 10f
    private val maxFontSize = 40f
    /**
     * The value the reset menu item restores; it is saved like any other font change.
     */
    private val defaultFontSize = 14f

    // UIの更新ループを防ぐためのフラグ
    private var isUpdatingHeightFields = false
    private var isUpdatingFontSize = false
    /**
     * Set while syncSpanCountToggle checks a button programmatically, so the toggle listener does
     * not save the column count again.
     */
    private var isUpdatingSpanToggle = false

    /**
     * Sample candidates shown only in default mode; reset mode shows an empty list.
     */
    private val defaultSuggestions = createSampleSuggestions()

    // モードと設定に応じてプレビュー全体を更新する
    private fun applyCurrentDimensions() {
        // The mode picks both the preview content and the title, and the divider is shown only in
        // default mode.
        if (isDefaultMode) {
            suggestionAdapter.submitSuggestions(defaultSuggestions)
            binding!!.titleText.text = getString(R.string.title_suggestion_settings_default)
        } else {
            suggestionAdapter.submitSuggestions(emptyList())
            binding!!.titleText.text = getString(R.string.title_suggestion_settings_reset)
        }
        binding!!.divider.isVisible = isDefaultMode

        // The tab strip's visibility and its tabs come from the same layout state that
        // updatePreviewLayout uses for heights.
        val state = computeLayoutState()

        binding!!.thirdFrameLayout.isVisible = state.stripVisible
        if (state.stripVisible) {
            // Clears old tabs first, because this method runs again on every mode, column or
            // preview change and would otherwise pile up duplicates.
            binding!!.thirdFrameLayout.removeAllViews()
            // 設定が読めない場合は既定の並び順を使う
            val candidates = runCatching {
                appPreference.candidateTabOrder()
            }.getOrDefault(
                listOf(
                    CandidateStripPresentation.PREDICTION,
                    CandidateStripPresentation.CONVERSION,
                    CandidateStripPresentation.EISUKANA
                )
            )
            // The first tab in the saved order is drawn as selected and the others in the
            // unselected colours.
            candidates.forEachIndexed { index, mode ->
                val label = when (mode) {
                    CandidateStripPresentation.PREDICTION -> "予測"
                    CandidateStripPresentation.CONVERSION -> "変換"
                    CandidateStripPresentation.EISUKANA -> "英数カナ"
                }
                // 先頭のタブを選択状態として表示する
                addCandidateTab(label, isSelected = index == 0)
            }
        }

        // Recomputes the layout state. Its linearEnabled and emojiIconVisible flags pick one of
        // three toolbar-row treatments: build the icons, keep the space empty, or remove the row.
        val tenKeyHeightPx = computeLayoutState()
        if (tenKeyHeightPx.linearEnabled) {
            binding!!.linearLayout.isVisible = true
            binding!!.linearLayout.removeAllViews()

            // The row height is the toolbar size in dp. The icon size comes from
            // resolveShortcutIconSize, which receives both the toolbar size and the icon-size
            // setting.
            val heightPx = dpToPx(appPreference.shortcutToolbarSize)
            val iconSizePx = dpToPx(
                appPreference.resolveShortcutIconSize(
                    appPreference.shortcutToolbarSize,
                    appPreference.shortcutToolbarIconSize
                )
            )

            // 枠の幅はアイコンに余白を足した値で、最低64dp
            val frameSizePx = max(dpToPx(64), dpToPx(36) + iconSizePx)
            // Worked example at density 2 with a 24 dp icon: max(128, 72 + 48) = 128 px. Only
            // icons wider than 28 dp make the frame grow past 64 dp.
            val newLayoutParams = binding!!.linearLayout.layoutParams
            newLayoutParams.height = heightPx
            // Assigning layoutParams again makes the view request a new layout with the changed
            // height.
            binding!!.linearLayout.layoutParams = newLayoutParams

            // A fixed set of five shortcut items shown in the preview row, independent of any user
            // setting.
            val keysData = listOf(
                ManagementItem.SETTINGS,
                ManagementItem.EMOJI,
                ManagementItem.TEMPLATE,
                ManagementItem.KEYBOARD_PICKER,
                ManagementItem.PASTE
            )

            keysData.forEach { item ->
                val frameLayout = FrameLayout(requireContext()).apply {
                    isClickable = false
                    isFocusable = false
                }
                // アイコン
                val icon = AppCompatImageView(requireContext()).apply {
                    setImageResource(item.resource)
                    // The icons are tinted with the theme's on-surface-variant colour, so they
                    // follow light and dark themes.
                    imageTintList =
                        ColorStateList.valueOf(resolveThemeColor(R.attr.colorOnSurfaceVariant))
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    contentDescription = item.description
                }

                // アイコンの配置: FrameLayout内で中央に配置
                frameLayout.addView(
                    icon,
                    FrameLayout.LayoutParams(
                        iconSizePx,
                        iconSizePx,
                        Gravity.CENTER
                    )
                )

                // Each item takes a frameSizePx-wide cell the full row height, with the icon
                // centred inside it.
                binding!!.linearLayout.addView(
                    frameLayout,
                    LinearLayout.LayoutParams(
                        frameSizePx, // 幅
                        heightPx     // 高さ
                    )
                )
            }
        } else if (tenKeyHeightPx.emojiIconVisible) {
            // 行の領域だけ確保する
            binding!!.linearLayout.visibility = View.INVISIBLE
        } else {
            // GONE gives the row's space back, while the INVISIBLE branch above keeps its height
            // reserved.
            binding!!.linearLayout.isGone = true
        }

        // Refreshes the adapter only when the list differs, so repeated calls do not rebind every
        // item.
        val quickItems = listOf(
            ManagementItem.SETTINGS,
            ManagementItem.EMOJI,
            ManagementItem.TEMPLATE,
            ManagementItem.KEYBOARD_PICKER,
            ManagementItem.PASTE
        )
        if (suggestionAdapter.quickAccessItems != quickItems) {
            suggestionAdapter.quickAccessItems = quickItems
            suggestionAdapter.refresh(null)
        }
        // Compact mode follows the layout state's compactCandidates flag and triggers one refresh
        // only when it changes.
        if (suggestionAdapter.compactMode != tenKeyHeightPx.compactCandidates) {
            suggestionAdapter.compactMode = tenKeyHeightPx.compactCandidates
            suggestionAdapter.refresh(null)
        }

        // Re-applies the stored height without saving it, because a mode flip or column change may
        // select a different stored value.
        setCandidateHeight(getSavedHeight(), shouldPersist = false)
        updateHeightSummary(getSavedHeight())
    }

    /**
     * 指定されたDP値をピクセル値に変換します。
     */
    private fun dpToPx(dp: Int): Int {
        // Rounds to the nearest pixel; for example, 36 dp at density 2.75 gives 99 px.
        return (dp * resources.displayMetrics.density).roundToInt()
    }

    // テーマカラーを解決
    private fun resolveThemeColor(attrId: Int): Int {
        // Reads one theme attribute and falls back to 0 if it is not defined. The finally block
        // recycles the TypedArray even if getColor throws.
        val typedArray = requireContext().obtainStyledAttributes(intArrayOf(attrId))
        try {
            return typedArray.getColor(0, 0)
        } finally {
            typedArray.recycle()
        }
    }

    private fun addCandidateTab(
        label: String,
        isSelected: Boolean
    ) {
        // Builds one tab. The selected flag switches both the text colour and the rounded
        // background colour between the surface and surface-container-high tones.
        MaterialTextView(requireContext()).apply {
            text = label

            gravity = Gravity.CENTER

            textSize = 13f

            setTextColor(
                resolveThemeColor(if (isSelected) R.attr.colorOnSurface else R.attr.colorOnSurfaceVariant)
            )
            // 選択状態に応じて背景色を動的に設定
            val cardBackgroundColorInt = resolveThemeColor(
                if (isSelected) R.attr.colorSurface else R.attr.colorSurfaceContainerHigh
            )
            // The corner radius is 6 dp converted to pixels, so rounding looks the same at any
            // density.
            val shapeDrawable = GradientDrawable().apply {
                // 四角形を指定
                shape = GradientDrawable.RECTANGLE
                // 角丸を設定
                this.cornerRadius = dpToPx(6).toFloat()
                // 背景色を設定
                setColor(cardBackgroundColorInt)
            }
            background = shapeDrawable

            // 均等にスペースを分けるために layout_weight = 1
            val params = LinearLayout.LayoutParams(
                0, // layout_width = 0
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f
            )

            // Width 0 with weight 1 lets each tab take an equal share of the row.
            binding!!.thirdFrameLayout.addView(this, params)
        }
    }

    private fun updateHeightSummary(heightDp: Int) {
        // The summary shows the column count, the clamped height and the text size with one
        // decimal. Locale.US keeps the decimal point a period, so 14 is shown as "14.0".
        binding!!.summaryText.text = getString(
            R.string.title_suggestion_spansize_summary,
            appPreference.candidateSpanCount(landscape),
            heightDp.coerceIn(minHeight, maxHeight).toString(),
            String.format(Locale.US, "%.1f", appPreference.candidateTextSize())
        )
    }

    /**
     * Stacks the preview from the bottom using bottom margins: keyboard, then candidate area, then
     * toolbar row, with the tab strip pinned to the top. Example at density 2: strip 72 px,
     * candidate 200 px, no toolbar and a 500 px keyboard give a 772 px container.
     */
    private fun updatePreviewLayout(heightPx: Int) {
        val state = computeLayoutState()
        val keyboardHeightPx = previewKeyboardHeight(binding!!.keyboardPreviewContainer)

        // キーボードのプレビュー (最下段)
        binding!!.keyboardPreviewContainer.updateLayoutParams<FrameLayout.LayoutParams> {
            gravity = Gravity.BOTTOM
            height = keyboardHeightPx
            bottomMargin = 0
        }

        // 候補エリア (キーボードの上)
        binding!!.candidateLayout.updateLayoutParams<FrameLayout.LayoutParams> {
            gravity = Gravity.BOTTOM
            height = heightPx
            // The candidate area sits directly on top of the keyboard, whatever height the
            // keyboard preview reports.
            bottomMargin = keyboardHeightPx
        }

        // ツールバー行 (候補エリアの上)
        binding!!.linearLayout.updateLayoutParams<FrameLayout.LayoutParams> {
            gravity = Gravity.BOTTOM
            height = state.tenKeyHeightPx
            // The toolbar row sits above both the keyboard and the candidate area, so its offset
            // grows as the candidate height is dragged.
            bottomMargin = keyboardHeightPx + heightPx
        }

        // タブ列 (上端、最低36dp)
        binding!!.thirdFrameLayout.updateLayoutParams<FrameLayout.LayoutParams> {
            gravity = Gravity.TOP
            val minThirdSize = dpToPx(36)
            // The strip view is never shorter than 36 dp. The container total below still adds the
            // raw stripHeightPx, which is 0 when applyCurrentDimensions has hidden the strip.
            height = if (state.stripHeightPx >= minThirdSize) state.stripHeightPx else minThirdSize
        }

        binding!!.containerView.updateLayoutParams {
            // The container is exactly the sum of the four stacked heights, so nothing overlaps or
            // leaves a gap.
            height = state.stripHeightPx + heightPx + state.tenKeyHeightPx + keyboardHeightPx
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance and kept across view recreation; onDestroyView
        // detaches it but does not replace it.
        suggestionAdapter = SuggestionAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Stores the binding so later callbacks can reach the views; the returned root becomes the
        // fragment's view.
        binding = ActivityMainBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Undoes onViewCreated's changes to the host activity, but only if that method saved a
     * visibility for the hidden view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 隠していた親のViewと制約を元に戻す
        savedViewVisibility?.let { savedVisibility ->
            if (constraintsSaved) {
                // The activity may already be gone, so every lookup is null-tolerant and the
                // constraint restore is simply skipped in that case.
                val cl = activity?.findViewById<ConstraintLayout>(R.id.container)
                cl?.let {
                    val set = ConstraintSet()
                    set.clone(it)

                    // Clears the bottom constraint before reconnecting. A saved bottom-to-top
                    // anchor wins over a bottom-to-bottom one, and if neither was set the bottom
                    // stays unconstrained.
                    set.clear(R.id.candidate_view, ConstraintSet.BOTTOM)

                    if (savedTopAnchor != -1) {
                        set.connect(R.id.candidate_view, ConstraintSet.BOTTOM, savedTopAnchor, ConstraintSet.TOP)
                    } else if (savedBottomAnchor != -1) {
                        set.connect(R.id.candidate_view, ConstraintSet.BOTTOM, savedBottomAnchor, ConstraintSet.BOTTOM)
                    }

                    // Restores the original bottom margin, which onViewCreated had set to 0.
                    set.setMargin(R.id.candidate_view, ConstraintSet.BOTTOM, savedBottomMargin)
                    set.applyTo(it)
                    // Cleared so that the next onViewCreated captures the current anchors afresh.
                    constraintsSaved = false
                }
            }

            // Restores the visibility saved for the view that onViewCreated looked up by this
            // numeric id.
            val hiddenView = activity?.findViewById<View>(2131362778)
            hiddenView?.visibility = savedVisibility

            // Reset to null so that the next onViewCreated records the view's visibility again.
            savedViewVisibility = null
        }
        // ActionBar を元に戻す
        (activity as? AppCompatActivity)?.supportActionBar?.show()

        // The adapter is removed from the RecyclerView and marked detached before binding is
        // nulled, because the adapter outlives this view.
        binding!!.recyclerView.adapter = null
        // アダプターの View 参照をクリア
        suggestionAdapter.isDetached = true
        suggestionAdapter.onItemClickListener = null
        // Cancels the adapter's own coroutine scope, so work started for this view does not
        // continue after it is destroyed.
        cancelScope(suggestionAdapter.adapterScope)
        binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 親のViewを隠し、CandidateView を画面下端に付け替える
        val hiddenView = activity?.findViewById<View>(2131362778)
        if (hiddenView != null) {
            // Records the visibility only the first time, so a second onViewCreated does not save
            // the GONE value set below as the original.
            if (savedViewVisibility == null) {
                savedViewVisibility = hiddenView.visibility
            }
            hiddenView.visibility = View.GONE
            val cl = activity?.findViewById<ConstraintLayout>(R.id.container)
            if (cl != null) {
                val candidateView = activity?.findViewById<View>(R.id.candidate_view)
                if (candidateView != null) {
                    val params = candidateView.layoutParams as? ConstraintLayout.LayoutParams
                    if (params != null) {
                        // The anchors are captured only once, for the same reason as the
                        // visibility above.
                        if (!constraintsSaved) {
                            savedTopAnchor = params.bottomToTop
                            savedBottomAnchor = params.bottomToBottom
                            savedBottomMargin = params.bottomMargin
                            constraintsSaved = true
                        }
                        val set = ConstraintSet()
                        set.clone(cl)
                        // Pins candidate_view to the parent's bottom with no margin while this
                        // screen is shown; onDestroyView reverses this.
                        set.clear(R.id.candidate_view, ConstraintSet.BOTTOM)
                        set.connect(
                            R.id.candidate_view,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM
                        )
                        set.setMargin(R.id.candidate_view, ConstraintSet.BOTTOM, 0)
                        set.applyTo(cl)
                    }
                }
            }
        }

        // Runs before any height is read below, and turns off the height link so per-column
        // heights are edited on their own.
        appPreference.ensureCandidateHeightDefaults()
        appPreference.setCandidateHeightLinked(false)

        (activity as? AppCompatActivity)?.supportActionBar?.hide()

        binding!!.toolbar.setNavigationIcon(R.drawable.examples_markdown_24px)

        binding!!.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding!!.toolbar.inflateMenu(R.menu.menu_reset_button)

        // The reset menu item resets only the candidate font size to 14 sp and saves it.
        binding!!.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_reset -> {
                    setFontSize(defaultFontSize, shouldPersist = true)
                    true
                }

                else -> false
            }
        }

        // Turns off the placeholder and refreshes only if it was on, which avoids an extra rebind.
        if (suggestionAdapter.showPlaceholder) {
            suggestionAdapter.showPlaceholder = false
            suggestionAdapter.refresh(null)
        }
        // Tapping any preview candidate reopens the inspector sheet.
        suggestionAdapter.onItemClickListener = { _ ->
            showInspector()
        }

        // Key borders are shown only when custom key styling is on and its border option is also
        // enabled.
        val showBorder = if (appPreference.isCustomKeyStyleEnabled()) {
            appPreference.isKeyBorderEnabled()
        } else {
            false
        }
        if (suggestionAdapter.showKeyBorder != showBorder) {
            suggestionAdapter.showKeyBorder = showBorder
            suggestionAdapter.notifyItemRangeChanged(
                0, suggestionAdapter.itemCount
            )
        }
        // With the "custom" theme, the adapter copies the keyboard's text colours, plus normal and
        // pressed colours for highlight and ASCII keys. Any other theme clears those overrides.
        val color = appPreference.themeMode()
        if (color == "custom") {
            val keyboardTextColor = appPreference.readInt(appPreference.keyTextColor)
            if (suggestionAdapter.customTextColor == null || suggestionAdapter.customTextColor != keyboardTextColor) {
                suggestionAdapter.customTextColor = keyboardTextColor
                suggestionAdapter.notifyItemRangeChanged(
                    0,
                    suggestionAdapter.itemCount
                )
            }

            val highlightKeyForeground = appPreference.readInt(appPreference.highlightKeyTextColorPreference)

            val highlightKeyForegroundPressed = appPreference.readInt(appPreference.highlightKeyPressedTextColorPreference)

            suggestionAdapter.setHighlightTextColors(
                highlightKeyForeground,
                highlightKeyForegroundPressed
            )

            val asciiKeyForeground = appPreference.readInt(appPreference.asciiKeyTextColorPreference)

            val asciiKeyForegroundPressed = appPreference.readInt(appPreference.asciiKeyPressedTextColorPreference)

            suggestionAdapter.setAsciiTextColors(
                asciiKeyForeground,
                asciiKeyForegroundPressed
            )

        } else {
            // Clears the overrides and rebinds only if any were set, so a non-custom theme costs
            // no refresh.
            if (suggestionAdapter.highlightTextColors != null || suggestionAdapter.asciiTextColors != null) {
                suggestionAdapter.highlightTextColors = null
                suggestionAdapter.asciiTextColors = null
                suggestionAdapter.notifyItemRangeChanged(
                    0,
                    suggestionAdapter.itemCount
                )
            }
        }

        // --- Setup RecyclerView ---
        binding!!.recyclerView.apply {
            // Without an item animator, repeated size and font changes redraw at once instead of
            // animating.
            itemAnimator = null
            isFocusable = false
        }
        binding!!.recyclerView.adapter = suggestionAdapter

        binding!!.showInspectorButton.setOnClickListener {
            showInspector()
        }

        binding!!.hideInspectorButton.setOnClickListener {
            binding!!.inspectorBottomSheet.isVisible = false
            binding!!.showInspectorButton.isVisible = true
        }

        // The inspector starts open with the tamago controls. The checked listener is added after
        // check(), so the initial selection is applied only by the explicit showControlsFor call.
        showInspector()
        binding!!.btnSelectorGroup.check(R.id.tamago)
        binding!!.btnSelectorGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                showControlsFor(checkedId)
            }
        }
        showControlsFor(R.id.tamago)
        // The toggle is synced before its listener is registered, and isUpdatingSpanToggle also
        // blocks callbacks during any later sync.
        syncSpanCountToggle()
        binding!!.spanCountToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked || isUpdatingSpanToggle) return@addOnButtonCheckedListener
            // Button ids map to the column counts "2" and "3"; every other id counts as "1".
            val spanCount = when (checkedId) {
                2131362072 -> "2"
                2131362070 -> "3"
                else -> "1"
            }
            // Saves the column count first, then rebuilds the layout manager, the layout state and
            // the per-column fields that depend on it.
            appPreference.saveCandidateColumn(spanCount, landscape)
            setupRecyclerView()
            applyCurrentDimensions()
            updateTextFields()
        }

        // ドラッグで候補エリアの高さを変更する
        var lastTouchY: Float? = null
        // The candidate height in px at ACTION_DOWN. Each move adds the total finger travel to it,
        // rather than to the previous move's height.
        var heightAtActionDown = 0f
        val density = resources.displayMetrics.density
        val minHeightPx = minHeight * density
        val maxHeightPx = maxHeight * density
        // Dragging upward increases the height. Example at density 2: down at rawY 1000 with 200
        // px, move to 950 gives 250 px, saved as 125 dp.
        binding!!.dragRoot.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchY = event.rawY
                    heightAtActionDown =
                        binding!!.candidateLayout.height.toFloat().coerceIn(minHeightPx, maxHeightPx)
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // A move without a recorded ACTION_DOWN is not handled.
                    val startY = lastTouchY ?: return@setOnTouchListener false
                    val newHeightPx =
                        (heightAtActionDown + (startY - event.rawY)).coerceIn(minHeightPx, maxHeightPx)
                    // Updates the preview only while dragging; nothing is saved until the finger
                    // lifts.
                    setCandidateHeight((newHeightPx / density).roundToInt(), shouldPersist = false)
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (lastTouchY != null) {
                        // Reads the height that the last move's setCandidateHeight already
                        // clamped, converts it to dp and saves it.
                        val finalHeightPx = binding!!.candidateLayout.layoutParams.height
                        setCandidateHeight((finalHeightPx / density).roundToInt(), shouldPersist = true)
                    }
                    lastTouchY = null
                    true
                }

                else -> false
            }
        }

        // --- サイズ調整バー ---
        binding!!.sizeSeekbar.max = maxHeight - minHeight
        // Progress is offset by minHeight; for example, a saved 120 dp gives progress 90.
        binding!!.sizeSeekbar.progress = getSavedHeight().coerceIn(
            minHeight,
            maxHeight
        ) - minHeight
        binding!!.sizeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags act. Programmatic progress changes made by updateHeightViews
                // arrive with fromUser false, which prevents a loop.
                if (fromUser) {
                    val newHeight = progress + minHeight
                    // Saves on every seek-bar step, unlike the drag handle, which saves only on
                    // release.
                    setCandidateHeight(newHeight, shouldPersist = true)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Done on the keyboard applies the value, and clearing focus then triggers the focus
        // listener, which applies it once more.
        binding!!.textInputHeightValue.setOnEditorActionListener { v, actionId, _ ->
            // 「完了」ボタン (IME_ACTION_DONE)
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                applyHeightInput()
                v.clearFocus()
                true // イベントを消費
            } else {
                false
            }
        }

        // Leaving the field also applies its value, so an edit is not lost without pressing Done.
        binding!!.textInputHeightValue.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                applyHeightInput()
            }
        }

        // --- フォントサイズ関連UIのセットアップ ---

        // SeekBarの最大値を設定 (0.1 刻み)
        val maxSteps = ((maxFontSize - minFontSize) * 10).roundToInt()
        // (40 − 10) × 10 = 300 steps of 0.1 sp; progress p means 10 + p/10 sp, so p = 45 is 14.5
        // sp.
        binding!!.fontSizeSeekbar.max = maxSteps

        binding!!.fontSizeSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val newFontSize = minFontSize + (progress / 10f)
                    setFontSize(newFontSize, shouldPersist = true)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Same Done and focus handling as the height field, but for the font size.
        binding!!.textInputFontSizeValue.setOnEditorActionListener { v, actionId, _ ->
            // 「完了」ボタン (IME_ACTION_DONE)
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                applyFontSizeInput()
                v.clearFocus()
                true // イベントを消費
            } else {
                false
            }
        }

        // フォーカスが外れたときにも適用
        binding!!.textInputFontSizeValue.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                applyFontSizeInput()
            }
        }

        // Done leaves the screen through the back dispatcher, as the toolbar's navigation icon
        // does.
        binding!!.doneButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Revert reloads the three per-column fields from preferences, dropping unsaved edits.
        binding!!.revertSplitHeightsButton.setOnClickListener {
            updateTextFields()
        }

        binding!!.applySplitHeightsButton.setOnClickListener {
            saveSplitModeHeights()
        }

        // Done in any of the three per-column fields saves all three together.
        listOf(
            binding!!.textInputOne,
            binding!!.textInputTwo,
            binding!!.textInputThree
        ).forEach { edit ->
            edit.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveSplitModeHeights()
                    v.clearFocus()
                    true
                } else {
                    false
                }
            }
        }

        // Sets up the keyboard preview views and passes applyCurrentDimensions as a callback, so
        // the preview layout is recomputed when that code calls it.
        setupKeyboardPreview(
            this,
            appPreference,
            keyboardRepository,
            sumireSpecialKeyRepository,
            KeyboardPreviewViews(
                binding!!.keyboardPreviewContainer,
                binding!!.tenKey,
                binding!!.qwertyKeyboardView,
                binding!!.flickKeyboardView
            ),
            landscape,
            ::applyCurrentDimensions
        )
        setupRecyclerView()
        // Tapping the title switches between default and reset mode and rebuilds the preview for
        // the new mode.
        binding!!.titleText.setOnClickListener {
            isDefaultMode = !isDefaultMode
            applyCurrentDimensions()
        }

        // The font is applied first. Dimensions, height, per-column fields and summary follow, all
        // without saving, so the view only shows the stored state.
        setFontSize(appPreference.candidateTextSize(), shouldPersist = false)

        applyCurrentDimensions()
        setCandidateHeight(getSavedHeight(), shouldPersist = false)
        updateTextFields()

        updateHeightSummary(getSavedHeight())
    }

    /**
     * Treats the adapter's last item as a footer. Example: 3 spans with 8 items gives 7 data items
     * and a last full row starting at 6, so positions 0–5 take 1 span and positions 6 and 7 take
     * all 3.
     */
    private inner class SuggestionSpanSizeLookup(
        private val spanCount: Int,
        private val spanSize: Int
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val totalItems = suggestionAdapter.itemCount

            // フッターを除いたデータ件数から、埋まっている行の範囲を求める
            val dataItemCount = totalItems - 1
            // Integer division rounds down, so a partly filled last row falls into the full-width
            // branch; an empty adapter gives 0, so every position is full width.
            val lastFullRowStartIndex = (dataItemCount / spanCount) * spanCount

            if (position < lastFullRowStartIndex) {
                return spanSize
            }

            // 最後の行とフッターは列全体を使う
            return spanCount
        }
    }

    /**
     * Rebuilds the layout manager from the saved column count. Decorations are cleared first so
     * spacing does not stack on repeated calls, and any value other than "1", "2" or "3" keeps the
     * current layout manager.
     */
    private fun setupRecyclerView() {
        val adapterType = appPreference.candidateSpanCount(landscape)
        clearItemDecorations(binding!!.recyclerView)
        when (adapterType) {
            "1" -> {
                val linearLayoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                binding!!.recyclerView.layoutManager = linearLayoutManager
            }

            "2", "3" -> {
                val spanCount = adapterType.toInt()

                val layoutManager = GridLayoutManager(
                    requireContext(),
                    spanCount,
                    GridLayoutManager.HORIZONTAL,
                    false
                )
                layoutManager.spanSizeLookup = SuggestionSpanSizeLookup(spanCount, 1)

                binding!!.recyclerView.layoutManager = layoutManager
                val spacingPx =
                    resources.getDimensionPixelSize(R.dimen.margin_default_keyboard_key)

                binding!!.recyclerView.addItemDecoration(
                    GridSpacingItemDecoration(spanCount, spacingPx, 0)
                )
            }
        }
        // Sets the adapter again after the layout manager changes, so items are laid out by the
        // new manager.
        binding!!.recyclerView.adapter = suggestionAdapter
    }

    /**
     * フォントサイズを設定し、UIに反映します。
     * @param fontSizeSp 設定するSP単位のフォントサイズ
     * @param shouldPersist 設定を保存するかどうか
     */
    private fun setFontSize(fontSizeSp: Float, shouldPersist: Boolean) {
        // Clamps to 10..40 sp, then rounds to 0.1 sp; for example, 14.26 becomes 143/10 = 14.3.
        val coercedSp = fontSizeSp.coerceIn(minFontSize, maxFontSize)

        // 0.1 刻みに丸める
        val factor = 10
        val fontSizeStep = (coercedSp * factor).roundToInt() / 10f

        val previousFontSize = suggestionAdapter.textSize
        // Rebinds all items only when the rounded size actually changed.
        if (previousFontSize != fontSizeStep) {
            suggestionAdapter.textSize = fontSizeStep
            suggestionAdapter.notifyItemRangeChanged(
                0,
                suggestionAdapter.itemCount
            )
        }

        if (shouldPersist) {
            appPreference.setCandidateTextSize(fontSizeStep)
        }

        // UI (SeekBar と EditText) を更新
        if (!isUpdatingFontSize) {
            isUpdatingFontSize = true
            try {
                val displayedSp = fontSizeStep.coerceIn(minFontSize, maxFontSize)
                binding!!.fontSizeSeekbar.progress =
                    ((displayedSp - minFontSize) * factor).roundToInt()
                // 表示は小数点1桁に
                val displaySp = String.format(Locale.US, "%.1f", displayedSp)
                // Sets the text only when it differs, which keeps the cursor in place and avoids
                // needless text-change events.
                if (binding!!.textInputFontSizeValue.text?.toString() != displaySp) {
                    binding!!.textInputFontSizeValue.setText(displaySp)
                    binding!!.textInputFontSizeValue.setSelection(displaySp.length)
                }
                binding!!.textInputLayoutFontSize.error = null
            } finally {
                isUpdatingFontSize = false
            }
        }

        // The summary is rebuilt after every font change, saved or not.
        updateHeightSummary(getSavedHeight())
    }

    /**
     * 候補エリアの高さを設定値 (dp) で設定し、UIに反映します。
     */
    private fun setCandidateHeight(dpValue: Int, shouldPersist: Boolean) {
        // Clamps once, then feeds the same dp value to the preview, the optional save and the seek
        // bar and field.
        val coercedDp = dpValue.coerceIn(minHeight, maxHeight)
        updatePreviewLayout(dpToPx(coercedDp))

        if (shouldPersist) {
            saveHeight(coercedDp)
        }

        // UI (SeekBar と EditText) を更新
        updateHeightViews(coercedDp)

        // The summary reads the stored height, so during an unsaved drag it keeps the previous
        // value until the finger is released.
        updateHeightSummary(getSavedHeight())
    }

    /**
     * Default mode reads the height stored for the current column count and orientation; reset
     * mode reads its single stored height.
     */
    private fun getSavedHeight(): Int {
        return if (isDefaultMode) {
            appPreference.candidateHeight(appPreference.candidateSpanCount(landscape), landscape)
        } else {
            appPreference.resetModeCandidateHeight()
        }
    }

    /**
     * Default mode saves per column count and orientation and turns the height link off again.
     * Reset mode writes the reset-mode height key directly.
     */
    private fun saveHeight(heightDp: Int) {
        val clampedHeight = heightDp.coerceIn(minHeight, maxHeight)
        if (isDefaultMode) {
            appPreference.saveCandidateHeight(
                clampedHeight,
                appPreference.candidateSpanCount(landscape),
                landscape
            )
            appPreference.setCandidateHeightLinked(false)
        } else {
            // 専用 setter が無いので SharedPreferences へ直接書き込む
            appPreference.preferences.edit {
                putInt(
                    appPreference.resetModeCandidateHeightPreference.first,
                    clampedHeight
                )
            }
        }
    }

    // UIに反映するヘルパー関数
    private fun updateHeightViews(heightDp: Int) {
        val coercedHeight = heightDp.coerceIn(minHeight, maxHeight)

        // Returns early if a field update is already running, so re-entrant calls do nothing.
        if (isUpdatingHeightFields) return // ループ防止
        isUpdatingHeightFields = true

        try {
            // 1. SeekBar を更新 (0-based)
            binding!!.sizeSeekbar.progress = coercedHeight - minHeight

            // 2. EditText の値を更新 (テキストが異なる場合のみ)
            val newText = coercedHeight.toString()
            // Only replaces differing text, so the user's cursor is not reset when the value is
            // already shown.
            if (binding!!.textInputHeightValue.text?.toString() != newText) {
                binding!!.textInputHeightValue.setText(newText)
                binding!!.textInputHeightValue.setSelection(newText.length)
            }
            // 3. エラーをクリア
            binding!!.textInputLayoutHeight.error = null

        } finally {
            isUpdatingHeightFields = false
        }
    }

    // EditText から高さを適用する共通関数
    private fun applyHeightInput() {
        // Ignored while updateHeightViews is writing the field. Text that is not an integer shows
        // an error and changes nothing; valid numbers are clamped and saved.
        if (isUpdatingHeightFields) return // SeekBar からの更新中は無視

        val value = binding!!.textInputHeightValue.text?.toString()?.trim()?.toIntOrNull()

        if (value == null) {
            binding!!.textInputLayoutHeight.error = getString(R.string.error_invalid_number)
            return
        }
        setCandidateHeight(value.coerceIn(minHeight, maxHeight), shouldPersist = true)
    }

    // EditText からフォントサイズを適用する共通関数
    private fun applyFontSizeInput() {
        // Same rules as the height input, except that decimals are allowed; setFontSize then
        // rounds the value to 0.1 sp.
        if (isUpdatingFontSize) return // SeekBar からの更新中は無視

        val value = binding!!.textInputFontSizeValue.text?.toString()?.trim()?.toFloatOrNull()

        if (value == null) {
            binding!!.textInputLayoutFontSize.error = getString(2132017302)
            return
        }
        setFontSize(value.coerceIn(minFontSize, maxFontSize), shouldPersist = true)
    }

    // 入力欄の値を読み取り、無効ならエラーを表示して null を返す
    private fun readHeightInput(
        layout: TextInputLayout,
        edit: TextInputEditText
    ): Int? {
        // Returns the clamped value, so "500" gives 300. Text that is not an integer shows an
        // error on that field and returns null.
        val value = edit.text?.toString()?.trim()?.toIntOrNull()
        if (value == null) {
            layout.error = getString(R.string.error_invalid_number)
            return null
        }
        layout.error = null
        return value.coerceIn(minHeight, maxHeight)
    }

    // 分割モードごとの高さを入力欄から保存する
    private fun saveSplitModeHeights() {
        // Stops at the first invalid field, so nothing is saved unless all three parse. Fields
        // checked before it have their errors cleared; fields after it are left as they were.
        if (isUpdatingTextFields) return

        val heightOne = readHeightInput(
            binding!!.textInputLayoutOne,
            binding!!.textInputOne
        ) ?: return
        val heightTwo = readHeightInput(
            binding!!.textInputLayoutTwo,
            binding!!.textInputTwo
        ) ?: return
        val heightThree = readHeightInput(
            binding!!.textInputLayoutThree,
            binding!!.textInputThree
        ) ?: return

        appPreference.saveCandidateHeight(heightOne, "1", landscape)
        appPreference.saveCandidateHeight(heightTwo, "2", landscape)
        appPreference.saveCandidateHeight(heightThree, "3", landscape)
        // Reloads the fields so clamped values show, then re-applies the preview, because the
        // current column's height may have changed.
        updateTextFields()
        setCandidateHeight(getSavedHeight(), shouldPersist = false)
    }

    private fun setFieldValue(
        layout: TextInputLayout,
        edit: TextInputEditText,
        heightDp: Int
    ) {
        // Shows the clamped value, so an out-of-range stored height appears as 30 or 300.
        val text = heightDp.coerceIn(
            minHeight,
            maxHeight
        ).toString()
        if (edit.text?.toString() != text) {
            edit.setText(text)
            edit.setSelection(text.length)
        }
        layout.error = null
    }

    private fun updateTextFields() {
        // The guard also makes saveSplitModeHeights ignore Done actions raised while these fields
        // are being filled.
        if (isUpdatingTextFields) return // ループ防止

        isUpdatingTextFields = true
        try {
            // 各モードの高さを取得して入力欄に反映
            setFieldValue(
                binding!!.textInputLayoutOne,
                binding!!.textInputOne,
                appPreference.candidateHeight("1", landscape)
            )

            setFieldValue(
                binding!!.textInputLayoutTwo,
                binding!!.textInputTwo,
                appPreference.candidateHeight("2", landscape)
            )

            setFieldValue(
                binding!!.textInputLayoutThree,
                binding!!.textInputThree,
                appPreference.candidateHeight("3", landscape)
            )
        } finally {
            isUpdatingTextFields = false
        }
    }

    /**
     * Opening the sheet hides the button that opens it; the hide button does the reverse.
     */
    private fun showInspector() {
        binding!!.inspectorBottomSheet.isVisible = true
        binding!!.showInspectorButton.isVisible = false
    }

    /**
     * Shows exactly the container whose id matches the checked button. Selecting the per-column
     * container also reloads its fields from preferences.
     */
    private fun showControlsFor(checkedId: Int) {
        binding!!.heightControlsContainer.isVisible = checkedId == R.id.tamago
        binding!!.textControlsContainer.isVisible = checkedId == 2131362100
        binding!!.defaultControlsContainer.isVisible = checkedId == 2131362095
        if (checkedId == 2131362095) {
            updateTextFields()
        }
    }

    // 保存されている列数に合わせてトグルボタンを選択する
    private fun syncSpanCountToggle() {
        // Checks the button that matches the saved column count, and any other saved value selects
        // the "1" button. The flag keeps the listener from saving again.
        if (isUpdatingSpanToggle) return
        isUpdatingSpanToggle = true
        try {
            val spanCount = appPreference.candidateSpanCount(landscape)
            binding!!.spanCountToggleGroup.check(
                when (spanCount) {
                    "2" -> 2131362072
                    "3" -> 2131362070
                    else -> 2131362069
                }
            )
        } finally {
            isUpdatingSpanToggle = false
        }
    }

    /**
     * Builds the presentation state from preferences and the current mode, with reset mode given
     * in two positions. Toolbar height is the shortcut toolbar size when the toolbar is shown or
     * its space kept, otherwise 0; the strip is 36 dp only when the tab is shown.
     */
    private fun computeLayoutState(): LayoutState {
        val isResetMode = !isDefaultMode
        val layout = resolveStripLayout(
            CandidateStripPresentationState(
                appPreference.isCandidateTabEnabled(),
                isDefaultMode,
                false,
                appPreference.isToolbarRowEnabled(),
                appPreference.isToolbarRowSpaceKept(),
                isResetMode,
                true,
                false,
                false,
                isResetMode,
                false,
                false,
                false
            )
        )

        // --- 高さ計算 ---
        val tenKeyHeightPx = if (layout.showIndependentShortcutToolbar || layout.reserveIndependentShortcutToolbarSpace) {
            dpToPx(appPreference.shortcutToolbarSize)
        } else 0
        val stripHeightPx =
            if (layout.showCandidateTab) dpToPx(36) else 0

        return LayoutState(
            stripHeightPx,
            tenKeyHeightPx,
            layout.showCandidateTab,
            layout.showIndependentShortcutToolbar,
            layout.reserveIndependentShortcutToolbarSpace,
            layout.showIntegratedShortcutItems
        )
    }
}
