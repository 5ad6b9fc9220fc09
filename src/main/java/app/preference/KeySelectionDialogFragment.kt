/*
 * Shows a tall bottom sheet of setting destinations that are not yet chosen, narrowed by a
 * category chip and a search box. A tapped key is reported back through a fragment result. The
 * chosen-key set comes from saved state or arguments under "arg_selected_keys" and is saved again
 * on rotation. Initial setup, chip changes and text edits all call updateCandidateList, which
 * rebuilds the list from getVisibleCandidates.
 */
package app.preference

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip

import com.obvino.markdownhelperkeyboard.R

import app.databinding.CardItemBinding
import app.di.AppPreferences
import app.navigation.CandidateAction

/**
 * キーをカテゴリと検索語で絞り込んで選択するBottomSheet。
 */
class KeySelectionDialogFragment : BottomSheetDialogFragment() {

    private var _binding: CardItemBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var candidates: ArrayList<SettingDestination>
    private lateinit var adapter: SettingCardAdapter
    /**
     * Keys already in the frequent list; they are hidden from the grid, and a tap on one is
     * ignored.
     */
    private var selectedKeys: MutableSet<String> = mutableSetOf()

    /**
     * Null means no category filtering, as when the "all" chip is checked or no chip is.
     */
    private var selectedType: PreferenceCategory? = null
    /**
     * Maps each chip's generated view id to its filter; it is rebuilt each time the view is
     * created.
     */
    private var chipCandidates: Map<Int, FrequentCategoryFilter> = emptyMap()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = CardItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the adapter while the binding still exists, then clears the binding after
        // super.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key as the arguments so that onViewCreated can read either source.
        outState.putStringArrayList("arg_selected_keys", ArrayList(selectedKeys))
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { sheet ->
                val heightPx = (resources.displayMetrics.heightPixels * 0.88f).toInt()
                // At 88% of the screen, a 2400 px display gives a 2112 px sheet; setting
                // peekHeight to match and forcing STATE_EXPANDED opens it at full size at once.
                sheet.layoutParams = sheet.layoutParams.also { it.height = heightPx }
                BottomSheetBehavior.from(sheet).apply {
                    isFitToContents = true
                    peekHeight = heightPx
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // 回転復元: savedInstanceState優先、初回はarguments
        selectedKeys = (savedInstanceState?.getStringArrayList("arg_selected_keys")
            ?: arguments?.getStringArrayList("arg_selected_keys"))
            ?.toMutableSet() ?: mutableSetOf()
        // Must be set before the first updateCandidateList call, because getVisibleCandidates
        // reads it.
        candidates = ResultLabelFormatter.getAllDestinations(requireContext())

        // ClipboardActionHandler kind 10, whose merged class is not in the build: a key not yet
        // chosen goes to the frequent-settings editor, and the sheet closes.
        adapter = SettingCardAdapter { destination ->
            val key = destination.key
            // add returns false for a key already chosen, so a repeat tap sends no result and
            // leaves the sheet open.
            if (selectedKeys.add(key)) {
                parentFragmentManager.setFragmentResult(
                    "request_key_add_frequent_setting",
                    bundleOf("key_setting_destination_key" to key)
                )
                dismiss()
            }
        }
        binding.recyclerView.apply {
            // Two columns at 600dp or wider, for example 720dp, and one column on a 411dp phone.
            layoutManager = GridLayoutManager(
                requireContext(),
                if (resources.configuration.screenWidthDp >= 600) 2 else 1
            )
            adapter = this@KeySelectionDialogFragment.adapter
        }

        // カテゴリチップのセットアップ
        val requireContext = requireContext()
        // Only categories with at least one visible candidate get a chip, in displayOrder's order;
        // keys that are already chosen still count here.
        val availableCategories = getVisibleCandidates()
            .map { CandidateAction.categoryOf(it) }
            .toSet()
        val displayOrder = listOf(
            PreferenceCategory.KEYBOARD_DISPLAY,
            PreferenceCategory.INPUT_METHOD,
            PreferenceCategory.CANDIDATE_CONVERSION,
            PreferenceCategory.DICTIONARY,
            PreferenceCategory.AI_CONVERSION,
            PreferenceCategory.CLIPBOARD_SHORTCUT,
            PreferenceCategory.OPERATION_FEEDBACK,
            PreferenceCategory.MANAGEMENT,
        )
        // The leading "all" filter has a null category, which clears the category filter.
        val categories =
            listOf(FrequentCategoryFilter(getString(R.string.key_picker_category_all), null)) +
                    displayOrder.filter { it in availableCategories }.map { type ->
                        FrequentCategoryFilter(
                            title = ResultLabelFormatter.getCategoryLabel(
                                requireContext, type
                            ),
                            category = type,
                        )
                    }
        binding.chipGroup.removeAllViews()
        chipCandidates = categories.associateBy { category ->
            Chip(requireContext(), null).apply {
                id = View.generateViewId()
                text = category.title
                isCheckable = true
                // Only the "all" chip starts out checked.
                isChecked = category == categories.first()
                binding.chipGroup.addView(this)
            }.id
        }
        // mapNotNull drops the "all" chip's null category, so checking it, or nothing, gives null.
        // With several ids checked, the first one that has a category wins.
        binding.chipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            selectedType = checkedIds
                .mapNotNull { chipCandidates[it]?.category }
                .firstOrNull()
            updateCandidateList()
        }

        // 検索フィルタのセットアップ
        binding.searchText.addTextChangedListener(afterTextChanged = {
            updateCandidateList()
        })

        // Fills the grid once before any chip or text change fires.
        updateCandidateList()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    fun updateCandidateList() {
        // The steps run in order: drop style-mismatched and already-chosen keys, apply the
        // category, then either sort or hand off to the query filter.
        val availableCandidates = getVisibleCandidates()
            .filterNot { it.key in selectedKeys }
        val sortContext = requireContext()
        val currentType = selectedType
        val query = binding.searchText.text?.toString().orEmpty()
        val filteredCandidates = availableCandidates.filter {
            currentType == null || CandidateAction.categoryOf(it) == currentType
        }
        val parsedQuery = RgbaColor.parseQuery(query)
        // With no query terms the list is sorted by key ignoring case, so "Abc" comes before
        // "abd". Otherwise RgbaColor.filterByQuery decides both the matches and the order.
        val visibleCandidates = if (parsedQuery.terms.isEmpty()) {
            filteredCandidates.sortedWith(
                compareBy(String.CASE_INSENSITIVE_ORDER) { it.key }
            )
        } else {
            RgbaColor.filterByQuery(
                sortContext,
                filteredCandidates,
                parsedQuery,
            )
        }
        // An empty result hides the grid and shows the empty text instead.
        binding.recyclerView.visibility = if (visibleCandidates.isEmpty()) View.GONE else View.VISIBLE
        binding.emptyText.visibility = if (visibleCandidates.isEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(visibleCandidates)
    }

    // タッチエフェクトの種類に合わない濃度設定は候補から外す
    fun getVisibleCandidates(): ArrayList<SettingDestination> {
        // The liquid_ink and aurora_ink density keys appear only while that touch effect style is
        // current. Aliases such as suminagashi count as liquid_ink, and every other key is always
        // kept.
        val currentStyle = AppPreferences.getTouchEffectStyle()
        return candidates.filter { destination ->
            val normalizedStyle = normalizeStyleName(currentStyle)
            when (destination.key) {
                "keyboard_touch_effect_liquid_ink_density_preference" ->
                    normalizeStyleName(normalizedStyle) == "liquid_ink"

                "keyboard_touch_effect_aurora_ink_density_preference" ->
                    normalizeStyleName(normalizedStyle) == "aurora_ink"

                else -> true
            }
        }.let { ArrayList(it) }
    }
}

/**
 * Maps a style name to its canonical style name.
 * Unknown or null names map to "none".
 *
 * @param style The raw input style string.
 * @return A normalized, canonical style string.
 */
private fun normalizeStyleName(style: String?): String =
    when (style) {
        "spray_paint" -> "spray_paint"
        "aurora_ink" -> "aurora_ink"
        "liquid_ink", "suminagashi_ink", "suminagashi" -> "liquid_ink"
        "luminous_blob" -> "luminous_blob"
        "liquid_ripple" -> "liquid_ripple"
        "cinematic_wave" -> "cinematic_wave"
        else -> "none"
    }
