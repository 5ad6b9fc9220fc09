/*
 * Coroutine that hands a computed candidate list to the service's candidate list, but only while
 * the text it was computed for is still the current input. Text and list are captured at creation.
 * The body never suspends and always returns Unit.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.ArrayList;

public final class UpdateCandidatesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The ArrayList is stored by reference, so changes made to it before this runs are what gets
     * shown.
     */
    public final ArrayList $candidates;
    public final String $text;
    public final IMEService this$0;

    public UpdateCandidatesCoroutine(IMEService imeService, String str, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imeService;
        this.$text = str;
        this.$candidates = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UpdateCandidatesCoroutine updateCandidatesCoroutine = new UpdateCandidatesCoroutine(this.this$0, this.$text, this.$candidates, continuation);
        return updateCandidatesCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateCandidatesCoroutine updateCandidatesCoroutine = (UpdateCandidatesCoroutine) create(obj, (Continuation) obj2);
        // The return value is discarded, and invoke returns Unit.
        updateCandidatesCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume rethrows before the input check.
        kotlin.ResultKt.throwOnFailure(obj);
        // Skip stale results when the input has changed meanwhile
        if (!this.this$0.isCurrentInput(this.$text)) {
            return Unit.INSTANCE;
        }
        // Null goes in as the first argument; only the captured list is passed on.
        this.this$0.updateCandidateList(null, this.$candidates);
        return Unit.INSTANCE;
    }
}
