/*
 * Handles a tab picked in the candidate tab bar. It finds the ImeNode for that tab in
 * candidateTabs and launches the matching tab coroutine with the current input. Ordinals 0, 1 and
 * 2 launch FirstTabCoroutine, SecondTabCoroutine and ThirdTabCoroutine. Any other ordinal, empty
 * input, a null tab or a position past the list launches nothing. Unselect and reselect are
 * ignored.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import app.inputtype.ImeNode;
import com.google.android.material.tabs.TabLayout;
import databinding.MainLayoutBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlow;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final IMEService this$0;
    public final MainLayoutBinding $state;

    public TabSelectionListener(IMEService imeService, MainLayoutBinding converterTable) {
        this.this$0 = imeService;
        this.$state = converterTable;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            IMEService imeService = this.this$0;
            // For example, with 3 entries in candidateTabs, positions 0 to 2 pass, and position 3
            // or higher is ignored instead of throwing.
            if (tab.getPosition() <= imeService.candidateTabs.size() - 1) {
                // The tab position indexes candidateTabs, so the tab bar and the list must stay in
                // the same order. The enum ordinal, not the position, picks the coroutine.
                int ordinal = ((ImeNode) imeService.candidateTabs.get(tab.getPosition())).ordinal();
                CoroutineScope scope = imeService.serviceScope;
                StateFlow<String> inputState = imeService.inputState;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            String value = inputState.getValue();
                            // Empty input launches nothing and leaves the current candidates as
                            // they are.
                            if (value.length() > 0) {
                                // The input is read once, here, and passed in, so typing after
                                // this point does not change what this coroutine works on.
                                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThirdTabCoroutine(null, this.$state, imeService, value));
                                return;
                            }
                        }
                    } else {
                        String value = inputState.getValue();
                        if (value.length() > 0) {
                            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecondTabCoroutine(null, this.$state, imeService, value));
                            return;
                        }
                    }
                } else {
                    String value = inputState.getValue();
                    if (value.length() > 0) {
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FirstTabCoroutine(null, this.$state, imeService, value));
                    }
                }
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Choosing the tab that is already selected does not relaunch its coroutine.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
