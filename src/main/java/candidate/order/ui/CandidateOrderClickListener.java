package candidate.order.ui;

import android.view.View;

import androidx.lifecycle.e0;

import c0.z_2;

import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideFragment;
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel;

import i6.E_2;
import i6.w_2;

import java.util.List;

import l6.L_2;
import l6.b0_2;

import listeners.DialogPositiveListener;

/**
 * One listener class serves several buttons on the fragment. The type passed in picks the action:
 * 0 loads candidates, 1 saves the order, and any other value opens a confirmation dialog.
 */
public final class CandidateOrderClickListener implements View.OnClickListener {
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
                // The reading is taken from the current UI state at click time, not stored in the
                // listener.
                String reading = h6.k_2.N0(((CandidateOrderOverrideUiState) ((b0_2) viewModel.uiState.m).getValue()).reading).toString();
                // An empty reading never starts a load. The state gets a message instead, so the
                // click has a visible result.
                if (reading.length() == 0) {
                    // Retry until the new state is set atomically.
                    b0_2 mutableState;
                    Object value;
                    do {
                        mutableState = viewModel._uiState;
                    } while (!mutableState.f(value = mutableState.getValue(),
                            CandidateOrderOverrideUiState.copy$default((CandidateOrderOverrideUiState) value, null, null, null, false,
                            "\u8aad\u307f\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044", 15)));
                    return;
                } else {
                    w_2.r(e0.h(viewModel), null, new LoadCandidatesSuspend(viewModel, reading, null), 3);
                    return;
                }
            }
            case 1: {
                CandidateOrderOverrideViewModel viewModel = this.fragment.getViewModel();
                L_2 uiState = viewModel.uiState;
                String reading = h6.k_2.N0(((CandidateOrderOverrideUiState) ((b0_2) uiState.m).getValue()).reading).toString();
                List candidates = ((CandidateOrderOverrideUiState) ((b0_2) uiState.m).getValue()).candidates;
                // Saving needs a non-empty reading and at least one candidate. If either is
                // missing, the click does nothing.
                if (reading.length() != 0 && !candidates.isEmpty()) {
                    w_2.r(e0.h(viewModel), E_2.b, new SaveOrderSuspend(viewModel, reading, candidates, null), 2);
                    return;
                }
                return;
            }
            // The action runs only from the positive button. Cancel just closes the dialog.
            default: {
                z_2 fragment = this.fragment;
                i.g_2 dialogBuilder = new i.g_2(fragment.a0());
                dialogBuilder.i(2132017306);
                dialogBuilder.c(2132017305);
                dialogBuilder.setPositiveButton(2132017304, new DialogPositiveListener(10, fragment)).setNegativeButton(android.R.string.cancel, null).j();
                return;
            }
        }
    }
}
