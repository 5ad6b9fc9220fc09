/*
 * Builds one button per SumireSpecialKeyDirection entry when the view is created and keeps them in
 * a map, so render can relabel them. Direction clicks go to SpecialKeyDirectionClickListener,
 * while save and reset go to the view model. A coroutine on the view's lifecycle scope runs
 * CollectActionEditorStateOnLifecycle with this fragment. render turns a
 * SpecialKeyActionEditorUiState into button labels, or pops the back stack once when the state
 * asks to navigate back.
 */
package com.obvino.markdownhelperkeyboard.sumire_special_key.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ngram.rule.SpecialKeyDirectionClickListener
import app.specialkey.CollectActionEditorStateOnLifecycle
import app.specialkey.SpecialKeyActionEditorLambda
import app.specialkey.SpecialKeyActionEditorUiState
import app.specialkey.SpecialKeyActionType
import com.obvino.custom_keyboard.data.DisplayAction
import com.obvino.custom_keyboard.data.KeyActionMapper
import com.obvino.custom_keyboard.data.SumireSpecialKeyDirection
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.databinding.FragmentSumireSpecialKeyActionEditorBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The actions of one special key (arguments layoutType, inputMode, keyId): a button per direction shows
 * its action and picks another; save stores them and goes back, reset returns every direction to its default.
 */
@AndroidEntryPoint(Fragment::class)
class SumireSpecialKeyActionEditorFragment : Hilt_SumireSpecialKeyActionEditorFragment() {
    val viewModel: SumireSpecialKeyActionEditorViewModel by viewModels()

    /** The actions a direction can be given. */
    val availableActions: List<DisplayAction> by lazy { SpecialKeyActionEditorLambda(this).defaultActions() }

    /**
     * Keyed by direction, so render can find each button. It is cleared in onDestroyView because
     * the buttons belong to the destroyed view, and a new view refills it.
     */
    private val buttons = HashMap<SumireSpecialKeyDirection, Button>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSumireSpecialKeyActionEditorBinding.inflate(inflater, container, false)
        // The raw key id is shown, not a display name.
        binding.keyText.text = viewModel.keyId
        SumireSpecialKeyDirection.entries.forEach { direction ->
            buttons[direction] = Button(requireContext()).apply {
                // Keeps action names in their own letter case.
                isAllCaps = false
                setOnClickListener(SpecialKeyDirectionClickListener(this@SumireSpecialKeyActionEditorFragment, direction))
                // Buttons are added in entries order, which sets their order in the container.
                binding.directionContainer.addView(this)
            }
        }
        binding.saveButton.setOnClickListener { viewModel.save() }
        binding.resetButton.setOnClickListener { viewModel.reset() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched on the view's scope, so the collector is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { CollectActionEditorStateOnLifecycle(this@SumireSpecialKeyActionEditorFragment).run() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        buttons.clear()
    }

    /**
     * The when is used as an expression with no else, so a new direction fails to compile until it
     * gets a label here.
     */
    fun directionName(direction: SumireSpecialKeyDirection): String = getString(
        when (direction) {
            SumireSpecialKeyDirection.TAP -> R.string.sumire_editor_direction_tap
            SumireSpecialKeyDirection.UP -> R.string.sumire_editor_direction_up
            SumireSpecialKeyDirection.DOWN -> R.string.sumire_editor_direction_down
            SumireSpecialKeyDirection.LEFT -> R.string.sumire_editor_direction_left
            SumireSpecialKeyDirection.RIGHT -> R.string.sumire_editor_direction_right
        }
    )

    /** Each direction's button: its chosen action, or its default. */
    fun render(state: SpecialKeyActionEditorUiState) {
        // The flag is cleared before popping, so a later state seen by this fragment does not
        // navigate back again.
        if (state.navigateBack) {
            viewModel.mutableState.update { it.copy(navigateBack = false) }
            findNavController().popBackStack()
            return
        }
        // Both lookups are rebuilt on each render: names maps a draft's value to its display
        // entry, and all maps an action to its display entry for the defaults.
        val names = SpecialKeyActionEditorLambda(this).draftsByActionId()
        val all = KeyActionMapper.getDisplayActions(requireContext()).associateBy { it.action }
        state.drafts.forEach { (direction, draft) ->
            val action = if (draft.actionType == SpecialKeyActionType.KEY_ACTION) draft.value?.let(names::get)?.displayName ?: draft.value
            else getString(R.string.sumire_editor_default_action, state.defaults[direction]?.let { all[it]?.displayName } ?: getString(R.string.sumire_editor_no_action))
            // Only directions present in state.drafts are relabelled; the other buttons keep their
            // previous text.
            buttons[direction]?.text = "${directionName(direction)}: $action"
        }
    }
}
