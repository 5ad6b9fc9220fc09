/*
 * Coroutine body with the same behaviour as ServiceLookupTask. It rethrows a failed resume value,
 * then calls the static IMEService.lookup with its service and key and returns what that call
 * gives back.
 */
package app.ime.async;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ServiceQueryTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IMEService $service;
    public final String $key;

    public ServiceQueryTask(IMEService iMEService, String str, Continuation continuation) {
        super(2, continuation);
        this.$service = iMEService;
        this.$key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServiceQueryTask(this.$service, this.$key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a fresh copy at once with Unit as the resume value.
        return ((ServiceQueryTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This is the same call as in ServiceLookupTask, and a change to either class does not
        // affect the other.
        Object lookupResult = IMEService.lookup(this.$service, this.$key);
        return lookupResult;
    }
}
