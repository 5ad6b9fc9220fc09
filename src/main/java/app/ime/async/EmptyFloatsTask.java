/*
 * Coroutine body that, when run in a scope, rethrows a failed incoming result and otherwise yields
 * a new, zero-length float array.
 */
package app.ime.async;

import android.support.v4.media.session.ResultUtils;
import app.config.SuspendLambda;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;
import scope.CoroutineScope;
import kotlin.Unit;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import functions.Function2;

public final class EmptyFloatsTask extends SuspendLambda implements Function2 {
    public final IMEService $service;
    public final EntryItem $entry;
    public final String $key;

    public EmptyFloatsTask(IMEService iMEService, EntryItem entryItem, String str, Continuation continuation) {
        // The 2 passed up is the lambda's arity, matching Function2's scope and continuation
        // arguments.
        super(2, continuation);
        this.$service = iMEService;
        this.$entry = entryItem;
        this.$key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured service, entry and key into a fresh instance bound to the new
        // continuation, so each run starts from its own object.
        EntryItem entryItem = this.$entry;
        String str = this.$key;
        return new EmptyFloatsTask(this.$service, entryItem, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmptyFloatsTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is thrown here, before any other step.
        ResultUtils.throwOnFailure(obj);
        this.$service.getClass();
        // The array has length 0, so a caller looping over it does nothing.
        return new float[0];
    }
}
