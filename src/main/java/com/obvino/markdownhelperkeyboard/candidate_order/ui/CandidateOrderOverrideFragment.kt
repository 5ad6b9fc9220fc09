/*
 * Binds the candidate-order layout to the view model. Edits to the reading and clicks on the
 * buttons and list items go out through listener objects that hold this fragment, and render
 * pushes a state back into the views. The binding exists only between onCreateView and
 * onDestroyView, so render does nothing when there is no view. The drag helper is attached to the
 * candidate list after its adapter is set, and it is built again for each new view.
 */
package com.obvino.markdownhelperkeyboard.candidate_order.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import candidateorder.CandidateOrderAdapter
import reorder.ItemTouchCallback
import candidate.order.ui.CandidateOrderClickListener
import candidate.order.ui.CandidateOrderLambda
import candidate.order.ui.CandidateOrderOverrideUiState
import candidate.order.ui.LifecycleDestroyObserver
import com.obvino.markdownhelperkeyboard.databinding.FragmentCandidateOrderOverrideBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import summarylist.SavedOrderAdapter

/**
 * Orders the conversion candidates of a reading: load them (with the saved order applied), drag
 * them by their handles, save. The saved orders are listed below; a card loads its order, its
 * button deletes it after asking, and "reset all" deletes every order after asking.
 */
@AndroidEntryPoint(Fragment::class)
class CandidateOrderOverrideFragment : Hilt_CandidateOrderOverrideFragment() {

    val viewModel: CandidateOrderOverrideViewModel by viewModels()
    lateinit var itemTouchHelper: ItemTouchHelper
    private var binding: FragmentCandidateOrderOverrideBinding? = null
    /**
     * The adapters are fields, so they outlive a single view, and each new view takes them back in
     * onViewCreated.
     */
    private val candidateAdapter = CandidateOrderAdapter(CandidateOrderLambda(this, 0))
    private val savedOrderAdapter = SavedOrderAdapter(CandidateOrderLambda(this, 1), CandidateOrderLambda(this, 2))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCandidateOrderOverrideBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView has set the binding by the time this runs, so the non-null assertion holds
        // here.
        val b = binding!!
        // Each edit copies the whole state with only the reading changed, so a load or save that
        // runs later sees the latest text.
        b.readingEditText.doAfterTextChanged { text -> viewModel.uiState.update { it.copy(reading = text.toString()) } }
        b.loadButton.setOnClickListener(CandidateOrderClickListener(this, 0))
        b.saveOrderButton.setOnClickListener(CandidateOrderClickListener(this, 1))
        b.resetButton.setOnClickListener(CandidateOrderClickListener(this, 2))
        b.candidateList.adapter = candidateAdapter
        // The field is reassigned for every new view, so it always refers to the helper attached
        // to the current list.
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(3, this)).also { it.attachToRecyclerView(b.candidateList) }
        b.savedOrderList.adapter = savedOrderAdapter
        viewLifecycleOwner.lifecycleScope.launch { LifecycleDestroyObserver() }
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed views, and render returns early until a new
        // view is created.
        binding = null
        super.onDestroyView()
    }

    fun render(state: CandidateOrderOverrideUiState) {
        val b = binding ?: return
        // Writing the same text again would reset the cursor and fire the text listener above,
        // which would write the reading back into uiState.
        if (b.readingEditText.text.toString() != state.reading) b.readingEditText.setText(state.reading)
        // The load button stays disabled while a load runs, so a second load cannot start before
        // the first one ends.
        b.loadButton.isEnabled = !state.isLoading
        b.messageText.text = state.message
        candidateAdapter.submitList(state.candidates)
        savedOrderAdapter.submitList(state.savedOrders)
    }
}
