/*
 * Coroutine that moves the service to the next custom keyboard. After the last one it wraps around
 * to the first. The change is tagged with the UserNextTab reason. It never suspends and always
 * returns Unit.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class NextTabCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IMEService this$0;

    public NextTabCoroutine(IMEService imeService, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imeService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NextTabCoroutine nextTabCoroutine = new NextTabCoroutine(this.this$0, continuation);
        return nextTabCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a copy bound to this continuation, and its result is discarded.
        NextTabCoroutine nextTabCoroutine = (NextTabCoroutine) create(obj, (Continuation) obj2);
        nextTabCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume rethrows before the keyboard index is read.
        kotlin.ResultKt.throwOnFailure(obj);
        // Move to the next custom keyboard, wrapping around at the end
        if (!this.this$0.customKeyboards.isEmpty()) {
            // For example, with 3 keyboards and index 2, (2 + 1) % 3 selects 0. The isEmpty check
            // keeps the modulo from dividing by zero.
            this.this$0.selectCustomKeyboard((this.this$0.currentCustomKeyboardIndex + 1) % this.this$0.customKeyboards.size(), CandidateConversionFragmentComponent.UserNextTab);
        }
        return Unit.INSTANCE;
    }
}
