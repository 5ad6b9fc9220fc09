/*
 * Supplies ImeNode.CONVERSION to TabCandidatesCoroutine, whose invokeSuspend passes it, with the
 * text and binding, to IMEService.loadTabCandidates.
 */
package app.ime.async;

import app.inputtype.ImeNode;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;
import databinding.MainLayoutBinding;
import kotlin.coroutines.Continuation;

/** Loads the CONVERSION tab's candidates for the input text (TabSelectionListener, tab 1). */
public final class SecondTabCoroutine extends TabCandidatesCoroutine {
    public SecondTabCoroutine(Continuation continuation, MainLayoutBinding binding, IMEService imeService, String text) {
        super(continuation, binding, imeService, text, ImeNode.CONVERSION);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the binding, service and text into a fresh instance, so each start runs from
        // label 0.
        return new SecondTabCoroutine(continuation, this.$state, this.this$0, this.$text);
    }
}
