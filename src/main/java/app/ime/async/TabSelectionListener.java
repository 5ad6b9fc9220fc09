package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import app.inputtype.ImeNode;
import Y3.ConverterTable;
import i6.w_2;
import l6.L_2;
import l6.b0_2;
import app.coroutines.context.e_2;
import N2.d_2;
import N2.g_2;

/**
 * When a candidate tab is picked, starts a coroutine for that tab, using the current input text.
 */
public final class TabSelectionListener implements d_2 {
    public final IMEService this$0;
    public final ConverterTable $state;

    public TabSelectionListener(IMEService imeService, ConverterTable converterTable) {
        this.this$0 = imeService;
        this.$state = converterTable;
    }

    @Override
    public final void onTabSelected(g_2 tab) {
        if (tab != null) {
            IMEService imeService = this.this$0;
            // If the index is above candidateTabs.size() - 1, nothing happens; with an empty list
            // the bound is -1, so every tab is skipped.
            if (tab.c <= imeService.candidateTabs.size() - 1) {
                // The node's ordinal picks the coroutine: 0 starts the first, 1 the second, 2 the
                // third, and any other value starts nothing.
                int ordinal = ((ImeNode) imeService.candidateTabs.get(tab.c)).ordinal();
                e_2 scope = imeService.serviceScope;
                L_2 inputState = imeService.inputState;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            String value = (String) ((b0_2) inputState.m).getValue();
                            // Empty input text starts no coroutine for any tab.
                            if (value.length() > 0) {
                                w_2.r(scope, null, new ThirdTabCoroutine(null, this.$state, imeService, value), 3);
                                return;
                            }
                        }
                    } else {
                        String value = (String) ((b0_2) inputState.m).getValue();
                        if (value.length() > 0) {
                            w_2.r(scope, null, new SecondTabCoroutine(null, this.$state, imeService, value), 3);
                            return;
                        }
                    }
                } else {
                    String value = (String) ((b0_2) inputState.m).getValue();
                    if (value.length() > 0) {
                        w_2.r(scope, null, new FirstTabCoroutine(null, this.$state, imeService, value), 3);
                    }
                }
            }
        }
    }

    @Override
    public final void onTabUnselected(g_2 tab) {
    }

    /**
     * Reselecting the current tab starts nothing; only a change of tab loads candidates.
     */
    @Override
    public final void onTabReselected(g_2 tab) {
    }
}
