/*
 * Runs IMEService.saveClipboardItem as a coroutine body. invoke builds a fresh copy through create
 * and starts it, and invokeSuspend is a two-state machine: it calls the save once, then finishes
 * when it is resumed.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The primary clip has changed (ClipboardChangeListener): saves it in the clipboard history.
 */
public final class ClipboardUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IMEService this$0;
    private int label;

    /**
     * The arity of 2 matches Function2, and the continuation resumes the caller when this body
     * ends.
     */
    public ClipboardUpdateCoroutine(IMEService imeService, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imeService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClipboardUpdateCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs its own instance, starting at label 0, so two clipboard changes never
        // share state. The first argument, the scope, is not used.
        return ((ClipboardUpdateCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // On resume, a failed save arrives here as a failure result and is thrown again.
        ResultKt.throwOnFailure(obj);
        if (this.label == 0) {
            this.label = 1;
            // Suspends while the clip is saved; resumed here with label 1, it is done.
            if (this.this$0.saveClipboardItem(this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        return Unit.INSTANCE;
    }
}
