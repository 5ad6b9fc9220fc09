/*
 * Coroutine body that rethrows a failed resume value and otherwise asks the service's session
 * state to refresh. The result of that call becomes the body's result.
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

public final class ImeRefreshTask extends SuspendLambda implements Function2 {
    public final IMEService $service;

    public ImeRefreshTask(IMEService iMEService, Continuation continuation) {
        super(2, continuation);
        this.$service = iMEService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImeRefreshTask(this.$service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for the continuation and runs it at once with Unit.
        return ((ImeRefreshTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The session state is looked up when the body runs, not when the task is created, so it
        // reflects the service at run time.
        Object refreshResult = this.$service.getSessionState().refresh();
        return refreshResult;
    }
}
