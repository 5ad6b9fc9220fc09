/*
 * Edits the order of the candidate strip's tabs and writes every resulting order back to
 * AppPreferences. The view model's state flow holds the order. Drags, removals and picks from the
 * add dialog go into it, and the collector in onViewCreated submits the list to the adapter,
 * enables or disables the add button and saves. The saved order is read only on a fresh start;
 * after recreation the view model's retained list is shown.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.clipboard2.MultiActionClickListener
import app.di.AppPreferences
import app.inputtype.ImeNode
import binding.ButtonListBinding
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.data.CandidateTabOrderViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import reorder.TabOrderHandler
import reorder.ItemTouchCallback

/**
 * The candidate strip's tabs in their order: drag a tab by its handle, remove one (the last one
 * stays), add a missing one from a dialog. Each change is saved for the keyboard.
 */
@AndroidEntryPoint(Fragment::class)
class CandidateTabOrderFragment : Hilt_CandidateTabOrderFragment() {

    val viewModel: CandidateTabOrderViewModel by viewModels()
    val candidateTabOrderViewModel: CandidateTabOrderViewModel get() = viewModel
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var itemTouchHelper: ItemTouchHelper

    @Inject
    lateinit var appPreferences: AppPreferences

    private var binding: ButtonListBinding? = null
    /**
     * Both callbacks are TabOrderHandler instances that differ only in their kind argument: 0 is
     * passed for drags and 1 for removals.
     */
    private val tabAdapter = CandidateTabAdapter(TabOrderHandler(this, 0), TabOrderHandler(this, 1))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ButtonListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        // On recreation the retained view model already holds the edited order, so the saved one
        // is read only when there is no saved instance state.
        if (savedInstanceState == null) viewModel.setItems(appPreferences.candidateTabOrder())
        b.itemList.layoutManager = LinearLayoutManager(requireContext())
        b.itemList.adapter = tabAdapter
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(0, this)).also { it.attachToRecyclerView(b.itemList) }
        b.button.setText(R.string.candidate_tab_order_add)
        b.button.setOnClickListener { showAddDialog() }
        // repeatOnLifecycle stops collecting below STARTED and starts again on return. StateFlow
        // replays its current value, so each restart resubmits and saves the list again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateHolder.state.collect { state ->
                    tabAdapter.submitList(state.tabOrderList)
                    // The button is enabled only while some ImeNode is missing from the order;
                    // with every entry present there is nothing left to add.
                    b.button.isEnabled = state.tabOrderList.size < ImeNode.entries.size
                    // Saving happens in the collector, so the first emission writes back the order
                    // that was just loaded.
                    appPreferences.saveCandidateTabOrder(state.tabOrderList)
                }
            }
        }
    }

    /** Lists the tabs that the order does not hold; a picked one goes to its end. */
    private fun showAddDialog() {
        val current = viewModel.stateHolder.state.value.tabOrderList
        // The missing nodes in ImeNode declaration order. The dialog rows are built from the same
        // list, so the index of a picked row matches its node; the listener gets this list along
        // with the current order.
        val missing = ImeNode.entries.filterNotTo(ArrayList()) { it in current }
        val names = resources.getStringArray(R.array.candidate_tab_names)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.candidate_tab_order_add)
            .setItems(missing.map { names[it.ordinal] }.toTypedArray(), MultiActionClickListener(missing, current, this, 1))
            .show()
    }

    override fun onDestroyView() {
        // The binding is cleared so that no view outlives onDestroyView; the collector stops with
        // the view's lifecycle.
        binding = null
        super.onDestroyView()
    }
}
