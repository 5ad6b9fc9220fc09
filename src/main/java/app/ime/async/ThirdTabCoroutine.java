/*
 * Supplies ImeNode.EISUKANA to TabCandidatesCoroutine, whose invokeSuspend passes it, with the
 * text and binding, to IMEService.loadTabCandidates.
 */
package app.ime.async;

import app.inputtype.ImeNode;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;
import databinding.MainLayoutBinding;
import kotlin.coroutines.Continuation;

/** Loads the EISUKANA tab's candidates for the input text (TabSelectionListener, tab 0). */
public final class ThirdTabCoroutine extends TabCandidatesCoroutine {
    public ThirdTabCoroutine(Continuation continuation, MainLayoutBinding binding, IMEService imeService, String text) {
        super(continuation, binding, imeService, text, ImeNode.EISUKANA);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the binding, service and text into a fresh instance, so each start runs from
        // label 0.
        return new ThirdTabCoroutine(continuation, this.$state, this.this$0, this.$text);
    }
}
