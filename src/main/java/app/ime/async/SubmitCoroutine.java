/*
 * Coroutine that shows a finished candidate list for one input text, but only if that text is
 * still the current input when it runs. Text, binding and candidates are captured at creation.
 * invoke returns what invokeSuspend returns, which is always Unit.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import databinding.MainLayoutBinding;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.List;

public final class SubmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainLayoutBinding $state;
    public final String $text;
    public final List $candidates;
    public final IMEService this$0;

    /**
     * Arguments are stored in a fixed order (service, text, binding, list), and create passes them
     * back in that same order.
     */
    public SubmitCoroutine(IMEService imeService, String str, MainLayoutBinding converterTable, List list, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imeService;
        this.$text = str;
        this.$state = converterTable;
        this.$candidates = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SubmitCoroutine submitCoroutine = new SubmitCoroutine(this.this$0, this.$text, this.$state, this.$candidates, continuation);
        return submitCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unit is returned directly from invokeSuspend; nothing else comes back.
        return ((SubmitCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume rethrows before the input is checked.
        kotlin.ResultKt.throwOnFailure(obj);
        // Results made for older input are dropped, so a slow lookup cannot replace candidates for
        // newer input.
        if (!this.this$0.isCurrentInput(this.$text)) {
            return Unit.INSTANCE;
        }
        // Shows the captured list for this text on the captured binding.
        this.this$0.showCandidates(this.$state, this.$text, this.$candidates);
        return Unit.INSTANCE;
    }
}
