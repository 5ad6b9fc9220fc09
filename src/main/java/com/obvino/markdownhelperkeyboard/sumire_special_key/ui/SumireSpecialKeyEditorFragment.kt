/*
 * The spinners pick the layout type and input mode through EditorSpinnerListener, and the preview
 * reports taps through the Listener interface this fragment implements. The latest state is kept
 * in a field, so toggling the edit switch or selecting a key can redraw without a new emission.
 * Moves and resizes call viewModel.placeKey with a whole placement. A message flow shows one toast
 * per message and then clears it. The key selection lives only in this fragment and is reset on
 * every switch change.
 */
package com.obvino.markdownhelperkeyboard.sumire_special_key.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.specialkey.EditorSpinnerListener
import app.specialkey.SumireSpecialKeyEditorUiState
import app.specialkey.collectWhileViewAlive
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyboardInputMode
import com.obvino.custom_keyboard.data.SpacerItem
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.view.EditableFlickKeyboardView
import com.obvino.markdownhelperkeyboard.databinding.FragmentSumireSpecialKeyEditorBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The Sumire keyboard's special keys: pick the layout type and input mode, then tap a special key to
 * edit its actions, or (with the edit switch on) select one and tap a free cell to move it there or
 * resize it with the buttons. Save stores the placements; reset deletes placements and actions.
 */
@AndroidEntryPoint(Fragment::class)
class SumireSpecialKeyEditorFragment : Hilt_SumireSpecialKeyEditorFragment(), EditableFlickKeyboardView.Listener {
    val viewModel: SumireSpecialKeyEditorViewModel by viewModels()

    /**
     * render finds the spinner position of state.layoutType in this values array. The options
     * array shown in the spinner must therefore be in the same order.
     */
    val layoutTypes: List<String> by lazy { resources.getStringArray(R.array.sumire_input_method_values).toList() }
    /**
     * render selects the input-mode spinner by index in entries, so the sumire_editor_input_modes
     * array must list the modes in that order.
     */
    val inputModes: List<KeyboardInputMode> = KeyboardInputMode.entries

    private var binding: FragmentSumireSpecialKeyEditorBinding? = null
    /**
     * Id of the key chosen in edit mode. It is kept across renders and passed to the preview with
     * each layout update.
     */
    private var selectedKeyId: String? = null
    /**
     * The last state received, stored even while there is no view so later redraws can use it.
     */
    private var state: SumireSpecialKeyEditorUiState? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSumireSpecialKeyEditorBinding.inflate(inflater, container, false)
        this.binding = binding
        val context = requireContext()
        binding.layoutTypeSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, resources.getStringArray(R.array.sumire_input_method_options))
        binding.inputModeSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, resources.getStringArray(R.array.sumire_editor_input_modes))
        binding.layoutTypeSpinner.onItemSelectedListener = EditorSpinnerListener(this, 0)
        binding.inputModeSpinner.onItemSelectedListener = EditorSpinnerListener(this, 1)
        binding.keyboardView.specialKeysOnly = true
        binding.keyboardView.listener = this
        // Any toggle drops the selection, so a key chosen in one edit session is not carried into
        // normal mode or into the next session.
        binding.editModeSwitch.setOnCheckedChangeListener { _, _ ->
            selectedKeyId = null
            state?.let(::render)
        }
        // Each step is 2 units. Narrower and wider change the column span, shorter and taller
        // change the row span; for example, a column span of 4 becomes 6 after wider.
        binding.narrowerButton.setOnClickListener { resize(0, -2) }
        binding.widerButton.setOnClickListener { resize(0, 2) }
        binding.shorterButton.setOnClickListener { resize(-2, 0) }
        binding.tallerButton.setOnClickListener { resize(2, 0) }
        binding.saveButton.setOnClickListener { viewModel.save() }
        binding.resetButton.setOnClickListener { viewModel.reset() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { collectWhileViewAlive() }
        viewLifecycleOwner.lifecycleScope.launch {
            // A non-null message is toasted once and then reset to null. A StateFlow does not
            // re-emit an equal value, so this reset lets the same message show again later. The
            // null it emits returns early.
            viewModel.message.collect { message ->
                message ?: return@collect
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                viewModel.message.value = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun render(state: SumireSpecialKeyEditorUiState) {
        this.state = state
        // The state is stored before the view check, so later redraws use it even if it arrived
        // while the view was gone.
        val binding = binding ?: return
        // indexOf gives -1 for an unknown layout type, which is coerced to the first spinner item.
        binding.layoutTypeSpinner.setSelection(layoutTypes.indexOf(state.layoutType).coerceAtLeast(0))
        binding.inputModeSpinner.setSelection(inputModes.indexOf(state.inputMode))
        // Until the first load produces a preview, only the spinners are updated.
        val layout = state.previewLayout ?: return
        binding.keyboardView.updateLayout(layout, binding.editModeSwitch.isChecked, selectedKeyId)
    }

    /** A tap on a special key outside edit mode: its action editor. */
    override fun onKeySelected(keyId: String) {
        val current = state ?: return
        // Unknown ids, spacers and ordinary keys are ignored; only a special KeyItem opens the
        // action editor.
        val key = current.previewLayout?.items?.firstOrNull { it.id == keyId } as? KeyItem ?: return
        if (!key.keyData.isSpecialKey) return
        // The input mode is passed as its enum name.
        findNavController().navigate(
            R.id.sumireSpecialKeyActionEditorFragment,
            bundleOf("layoutType" to current.layoutType, "inputMode" to current.inputMode.name, "keyId" to keyId),
        )
    }

    /** In edit mode: a special key is selected; a free cell takes the selected key. */
    override fun onKeyTargetSelected(target: EditableFlickKeyboardView.KeyTarget) {
        // A KeyItem tap selects that key and redraws. A SpacerItem tap moves the selected key so
        // it starts at the spacer's row and column units, keeping its spans. A spacer tap with no
        // key selected does nothing.
        when (val item = target.item) {
            is KeyItem -> {
                selectedKeyId = item.id
                state?.let(::render)
            }
            is SpacerItem -> selectedKey()?.let { key ->
                viewModel.placeKey(key.id, item.placement.rowUnits, item.placement.columnUnits, key.placement.rowSpanUnits, key.placement.columnSpanUnits)
            }
        }
    }

    /**
     * Looked up in the current preview, so it reflects the last accepted move. It is null when
     * nothing is selected or the id is no longer in the layout.
     */
    private fun selectedKey(): KeyItem? = state?.previewLayout?.items?.firstOrNull { it.id == selectedKeyId } as? KeyItem

    private fun resize(rows: Int, columns: Int) {
        val key = selectedKey() ?: return
        // The position stays and only the spans change; for example, spans 2 by 4 become 2 by 6
        // after wider. placeKey refuses a size that leaves the keyboard or overlaps another key,
        // and the preview then stays as it was.
        val p = key.placement
        viewModel.placeKey(key.id, p.rowUnits, p.columnUnits, p.rowSpanUnits + rows, p.columnSpanUnits + columns)
    }
}
