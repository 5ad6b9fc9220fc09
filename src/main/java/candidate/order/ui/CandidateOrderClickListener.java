/*
 * Handles a click for a CandidateOrderOverrideFragment in one of three ways chosen by an integer
 * type. Two of them read the view model's state flow and then either update it or launch a
 * coroutine in the view model's scope. The third shows an AlertDialog with a positive and a cancel
 * button.
 */
package candidate.order.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideFragment;
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;

import listeners.DialogPositiveListener;

public final class CandidateOrderClickListener implements View.OnClickListener {
    /**
     * 0 launches LoadCandidatesSuspend, 1 launches SaveOrderSuspend, and any other value opens the
     * dialog.
     */
    public final int type;
    public final CandidateOrderOverrideFragment fragment;

    public CandidateOrderClickListener(CandidateOrderOverrideFragment candidateOrderOverrideFragment, int type) {
        this.type = type;
        this.fragment = candidateOrderOverrideFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CandidateOrderOverrideViewModel viewModel = this.fragment.getViewModel();
                String reading = StringsKt.trim((CharSequence) viewModel.getUiState().getValue().getReading()).toString();
                // The reading is trimmed first, so input made only of spaces counts as empty. In
                // that case the state keeps its reading, candidates, saved orders and loading
                // flag, only the fifth copy argument becomes a fixed string literal, and no
                // coroutine starts.
                if (reading.length() == 0) {
                    // Retry until the new state is set atomically.
                    MutableStateFlow<CandidateOrderOverrideUiState> mutableState;
                    CandidateOrderOverrideUiState value;
                    do {
                        mutableState = viewModel.getUiState();
                    } while (!mutableState.compareAndSet(value = mutableState.getValue(),
                            value.copy(value.getReading(), value.getCandidates(), value.getSavedOrders(), value.isLoading(),
                            "\u8aad\u307f\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044")));
                    return;
                } else {
                    // EmptyCoroutineContext adds nothing, so the coroutine uses the view model
                    // scope's own dispatcher and is cancelled with that scope. The trimmed reading
                    // is passed on, not the raw one.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> LoadCandidatesSuspendKt.LoadCandidatesSuspend(viewModel, reading, continuation));
                    return;
                }
            }
            case 1: {
                CandidateOrderOverrideViewModel viewModel = this.fragment.getViewModel();
                MutableStateFlow<CandidateOrderOverrideUiState> uiState = viewModel.getUiState();
                String reading = StringsKt.trim((CharSequence) uiState.getValue().getReading()).toString();
                List candidates = uiState.getValue().getCandidates();
                // Both checks must pass: an empty trimmed reading or an empty candidate list
                // returns without launching. Otherwise the work runs on Dispatchers.IO.
                if (reading.length() != 0 && !candidates.isEmpty()) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            (scope, continuation) -> SaveOrderSuspendKt.SaveOrderSuspend(viewModel, reading, candidates, continuation));
                    return;
                }
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.requireContext());
                dialogBuilder.setTitle(2132017306);
                dialogBuilder.setMessage(2132017305);
                // The cancel button gets a null listener, so pressing it only dismisses the
                // dialog. The positive button's listener receives the fragment.
                dialogBuilder.setPositiveButton(2132017304, new DialogPositiveListener(10, fragment)).setNegativeButton(android.R.string.cancel, null).show();
                return;
            }
        }
    }
}
