/*
 * Builds a settings screen where a seek bar sets the candidate text size while a live preview
 * shows the result. A horizontal suggestion list renders three fixed sample candidates in the
 * chosen size. Below it, a keyboard view is sized and aligned from the stored portrait width,
 * height, key scale and hand settings. The seek bar's 0..100 progress maps linearly onto 10..40,
 * and each change goes to the adapter and to preferences at once. The keyboard view swallows every
 * touch, so it serves only as a visual preview.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.key_candidate_letter_size

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import candidate.Candidate
import com.obvino.core.domain.extensions.dpToPx
import com.obvino.markdownhelperkeyboard.databinding.FragmentKeyCandidateLetterSizeBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.di.AppPreferences
import suggestion.SuggestionAdapter

@AndroidEntryPoint(Fragment::class)
class KeyCandidateLetterSizeFragment : Hilt_KeyCandidateLetterSizeFragment() {

    private var binding: FragmentKeyCandidateLetterSizeBinding? = null

    @Inject
    lateinit var appPreference: AppPreferences

    /**
     * Created in onCreate so it outlives each view; onViewCreated attaches it to the list and
     * onDestroyView detaches it.
     */
    private lateinit var suggestionAdapter: SuggestionAdapter

    /**
     * These two bounds set the span the seek bar covers; their difference of 30 is the scale
     * factor in both the forward and the inverse conversion.
     */
    private val minFontSize = 10f
    private val maxFontSize = 40f
    private val defaultValueFontSize = 17f
    private val fallbackFontSize = 14f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        suggestionAdapter = SuggestionAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentKeyCandidateLetterSizeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val widthPercent = appPreference.keyboardWidthPercentPortrait
        val keyHeightDp = appPreference.getKeyHeightDp()

        val density = resources.displayMetrics.density
        val isPortrait = resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT
        val screenWidthPx = resources.displayMetrics.widthPixels
        val isLeftHanded = appPreference.isEndAlignedPortrait

        /* ---------- 高さ ---------- */
        val heightPx = appPreference.keyboardHeightPortrait
            .coerceIn(180, 420) * density

        // The stored portrait height is clamped to 180..420 and multiplied by density, so 300 at
        // density 2.0 gives 600 px. The preview height adds the dpToPx result for the key height
        // to that.
        val calculatedHeightPx =
            if (isPortrait) {
                requireContext().dpToPx(keyHeightDp.toInt()) + heightPx.toInt()
            } else {
                requireContext().dpToPx(keyHeightDp.toInt()) + heightPx.toInt()
            }

        /* ---------- 幅 ---------- */
        val containerWidthPx =
            when {
                // 100 percent fills the parent. Any other value is that share of the screen width
                // in pixels, so 80 on a 1080 px screen gives 864.
                widthPercent == 100 -> ViewGroup.LayoutParams.MATCH_PARENT
                else -> (screenWidthPx * (widthPercent / 100f)).toInt()
            }

        /* ---------- ② secondary へ適用 ---------- */
        binding!!.secondary.let { rv ->
            (rv.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                lp.width = containerWidthPx
                // Only one horizontal anchor is kept, because with both set a fixed-width view
                // would sit centered. End-aligned hugs the parent's end edge; otherwise the view
                // hugs the start edge.
                if (isLeftHanded) {
                    lp.startToStart = ConstraintLayout.LayoutParams.UNSET
                    lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                }
                rv.layoutParams = lp
            }
        }

        /* ---------- ③ tertiary へも適用 ---------- */
        binding!!.tertiary.let { tv ->
            (tv.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                lp.width = containerWidthPx
                // The keyboard view gets the same width and side as the suggestion list so the two
                // line up, and it is also pinned to the parent's bottom.
                lp.height = calculatedHeightPx
                lp.bottomMargin = 56
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                if (isLeftHanded) {
                    lp.startToStart = ConstraintLayout.LayoutParams.UNSET
                    lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                }
                tv.layoutParams = lp
            }
        }

        // These calls copy the user's stored key scale and three-state settings into the preview,
        // so it renders with the current key layout.
        binding!!.tertiary.setKeySizeScale(
            appPreference.getKeySizeScaleX(), appPreference.getKeySizeScaleY()
        )

        binding!!.tertiary.useThreeStateKeyboard = appPreference.isThreeStateKeyboardEnabled()
        binding!!.tertiary.useQwertyNumberWhenThreeStateOff = appPreference.isQwertyNumberWhenThreeStateOff()

        binding!!.secondary.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = suggestionAdapter
            setHasFixedSize(true)
        }

        // Three fixed entries give the preview list something to render at the chosen size.
        val dummyData = listOf(
            Candidate(
                "\u30d7\u30ec\u30d3\u30e5\u30fc",
                1.toByte(),
                5.toByte(),
                4000,
            ),
            Candidate(
                "\u6587\u5b57\u30b5\u30a4\u30ba",
                1.toByte(),
                5.toByte(),
                4001,
            ),
            Candidate(
                "\u5019\u88dc",
                1.toByte(),
                2.toByte(),
                4002,
            ),
        )

        suggestionAdapter.submit(dummyData)

        binding!!.primary.max = 100

        val currentValueFontSize = appPreference.candidateTextSize()
        // This is the inverse of the mapping in onProgressChanged: a stored 17 gives
        // (17-10)*100/30 = 23.33, truncated to 23. A stored value outside 10..40 yields progress
        // outside 0..100, which the SeekBar clamps to its range.
        val currentSeekBarProgress =
            ((currentValueFontSize - minFontSize) * 100 / (maxFontSize - minFontSize)).toInt()
        // Set before the listener, so opening the screen keeps the stored size.
        binding!!.primary.progress = currentSeekBarProgress

        // Set up SeekBar listener
        binding!!.primary.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, seekBarProgress: Int, fromUser: Boolean) {
                // Progress 23 gives 10 + 23*30/100 = 16.9, and that value is saved. Because
                // fromUser is ignored, any later progress change is persisted, not only drags.
                val actualFontSize =
                    minFontSize + (seekBarProgress * (maxFontSize - minFontSize) / 100f)
                suggestionAdapter.updateFontSize(actualFontSize)

                appPreference.setCandidateTextSize(actualFontSize)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Applies the stored value itself rather than the truncated progress, so the preview opens
        // at the exact saved size.
        suggestionAdapter.updateFontSize(currentValueFontSize)

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // is not stacked on re-creation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            })

        // この画面ではキーボードキーの選択・入力イベントをすべて無効化する
        binding!!.tertiary.apply {
            isClickable = false
            isFocusable = false
            setOnClickListener { }
            setOnLongClickListener { true }
            // Returning true consumes every touch before the view can handle it, so the keyboard
            // preview never reacts to input.
            setOnTouchListener { _, _ -> true }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The list drops its adapter before the binding is released, because the adapter lives on
        // with the fragment beyond this view.
        binding!!.secondary.adapter = null
        binding = null
    }
}
