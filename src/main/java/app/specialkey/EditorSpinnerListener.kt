/*
 * Forwards spinner selections to the editor fragment's view model by mapping the chosen position
 * into the fragment's layoutTypes or inputModes list.
 */
package app.specialkey

import android.view.View
import android.widget.AdapterView
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorFragment

class EditorSpinnerListener(
    private val fragment: SumireSpecialKeyEditorFragment,
    private val kind: Int
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A kind of 0 uses the layout list, and any other value is treated as the input mode
        // spinner.
        when (kind) {
            0 -> handleLayoutSelected(position)
            else -> handleModeSelected(position)
        }
    }

    private fun handleLayoutSelected(position: Int) {
        // The position indexes the list directly, so the list must follow the adapter's order.
        val selection = fragment.layoutTypes[position]
        fragment.viewModel.onLayoutTypeSelected(selection)
    }

    private fun handleModeSelected(position: Int) {
        val selection = fragment.inputModes[position]
        fragment.viewModel.onInputModeSelected(selection)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
