/*
 * Coroutine body that, when invoked in a scope, rethrows any failed resume value and then returns
 * whatever the service's session state gives back from onOpened.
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

public final class ImeOpenedTask extends SuspendLambda implements Function2 {
    public final IMEService $service;

    public ImeOpenedTask(IMEService iMEService, Continuation continuation) {
        super(2, continuation);
        this.$service = iMEService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create keeps only the service, since the body needs nothing else.
        return new ImeOpenedTask(this.$service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImeOpenedTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // getSessionState() is called each time the body runs, so the state is read at run time
        // rather than captured at construction.
        return this.$service.getSessionState().onOpened();
    }
}
