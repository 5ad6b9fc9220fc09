/*
 * Binds the keyboard layout editor screen to a view model scoped to the keyboard_editor_graph
 * navigation graph, so its state is kept while another destination in that graph is open.
 * onViewCreated loads the layout named by the layoutId argument, then wires each control to a view
 * model call. The view model holds the editing state, and the fragment reads uiState only to
 * decide which call to make. Taps on the keyboard view come back through the Listener methods. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.keyboard.editor.EditorTab
import app.keyboard.editor.KeyboardEditorFragmentArgs
import app.keyboard.editor.lifecycleEditorCollector
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.view.EditableFlickKeyboardView
import com.obvino.markdownhelperkeyboard.databinding.FragmentKeyboardEditorBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import placement.KanaDirection
import placement.KeyItemAction
import placement.MoveDirection
import placement.NoopCallbacks
import placement.PlacementMode
import placement.PlacementPolicy

/**
 * The layout editor of a user-made keyboard (argument layoutId). A tap on a key opens the key
 * editor, which shares this graph's view model; the mode buttons add a key or a spacer at the
 * tapped place, previewed until it is confirmed; save stores the layout under its name.
 */
@AndroidEntryPoint(Fragment::class)
class KeyboardEditorFragment : Hilt_KeyboardEditorFragment(), EditableFlickKeyboardView.Listener {
    /**
     * navGraphViewModels ties the view model to the graph's back stack entry, so it outlives this
     * fragment's view.
     */
    val viewModel: KeyboardEditorViewModel by navGraphViewModels(R.id.keyboard_editor_graph) { defaultViewModelProviderFactory }
    private var _binding: FragmentKeyboardEditorBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so read it only while the view exists.
     */
    val binding: FragmentKeyboardEditorBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentKeyboardEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so the layout is loaded again whenever this view is
        // rebuilt. requireArguments throws if the fragment was opened without arguments.
        viewModel.load(KeyboardEditorFragmentArgs.fromBundle(requireArguments()).layoutId)
        val b = binding
        b.keyboardView.listener = this
        b.labelEditText.doAfterTextChanged { viewModel.setName(it.toString()) }
        // One listener serves all three check boxes. Any click sends the current state of all
        // three together, not only the one that changed.
        val options = { _: View -> viewModel.setOptions(b.optionACheckBox.isChecked, b.optionBCheckBox.isChecked, b.optionCCheckBox.isChecked) }
        b.optionACheckBox.setOnClickListener(options)
        b.optionBCheckBox.setOnClickListener(options)
        b.optionCCheckBox.setOnClickListener(options)
        b.numberModeCheckBox.setOnClickListener { viewModel.setNumberMode(b.numberModeCheckBox.isChecked) }
        b.flexibleModeGroup.addOnButtonCheckedListener { _, id, checked ->
            val policy = viewModel.uiState.value.placementPolicy
            when {
                // Unchecking ends placement only when no button in the group is left checked and
                // the mode is not Idle.
                !checked -> if (b.flexibleModeGroup.checkedButtonId == View.NO_ID && viewModel.uiState.value.placementMode != PlacementMode.Idle) viewModel.finishPlacement()
                // The checked id picks the call. The two Primary buttons call moveSelection and
                // the two Secondary buttons call setPolicy, with NoopCallbacks(1, 1) for Center
                // and (2, 2) for Right. Each passes the policy read from uiState before the
                // change.
                id == R.id.radioPrimaryCenter -> viewModel.moveSelection(NoopCallbacks(1, 1), policy)
                id == R.id.radioPrimaryRight -> viewModel.moveSelection(NoopCallbacks(2, 2), policy)
                id == R.id.radioSecondaryCenter -> viewModel.setPolicy(NoopCallbacks(1, 1), policy)
                id == R.id.radioSecondaryRight -> viewModel.setPolicy(NoopCallbacks(2, 2), policy)
            }
        }
        // Only checked events count here; any id other than radioPreferHorizontal is taken as
        // PreferVertical.
        b.directionToggleGroup.addOnButtonCheckedListener { _, id, checked ->
            if (checked) viewModel.changePolicy(if (id == R.id.radioPreferHorizontal) PlacementPolicy.PreferHorizontal else PlacementPolicy.PreferVertical)
        }
        b.tabToggleGroup.addOnButtonCheckedListener { _, id, checked ->
            if (checked) viewModel.selectTab(if (id == R.id.tab_primary) EditorTab.Primary else EditorTab.Secondary)
        }
        b.revertButton.setOnClickListener { viewModel.revert() }
        b.clearButton.setOnClickListener { viewModel.finishPlacement() }
        // Does nothing when no item is selected.
        b.removeKeyButton.setOnClickListener { viewModel.uiState.value.selectedItemId?.let(viewModel::removeItem) }
        b.deleteKeyButton.setOnClickListener { viewModel.removeTargetItem() }
        b.moveLeftButton.setOnClickListener { viewModel.nudge(MoveDirection.LEFT) }
        b.moveRightButton.setOnClickListener { viewModel.nudge(MoveDirection.RIGHT) }
        b.moveUpButton.setOnClickListener { viewModel.nudge(MoveDirection.UP) }
        b.moveDownButton.setOnClickListener { viewModel.nudge(MoveDirection.DOWN) }
        b.saveButton.setOnClickListener { viewModel.save() }
        // Launched in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed and starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch { lifecycleEditorCollector(this@KeyboardEditorFragment) }
    }

    /** A key is selected (for removal) and opened in the key editor. */
    override fun onKeySelected(keyId: String) {
        viewModel.selectItem(keyId)
        // Selects first, so the shared view model already holds the key when the key editor opens;
        // the id is also passed as the keyId argument.
        findNavController().navigate(R.id.keyEditorFragment, bundleOf("keyId" to keyId))
    }

    /**
     * A spacer is only selected; no editor is opened for it.
     */
    override fun onSpacerSelected(spacerId: String) = viewModel.selectItem(spacerId)

    /** In an add mode the new item goes in front of the tapped one. */
    override fun onKeyTargetSelected(target: EditableFlickKeyboardView.KeyTarget) =
        viewModel.select(KeyItemAction.BeforeItem(target.item.id), KanaDirection.Tap)

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment no longer holds the destroyed view hierarchy.
        _binding = null
    }
}
