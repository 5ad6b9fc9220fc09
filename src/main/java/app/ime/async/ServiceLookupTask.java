/*
 * Coroutine body that looks up one key through the static IMEService.lookup and returns the
 * result. It carries the service and the key, and a failed resume value is rethrown before the
 * lookup.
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

public final class ServiceLookupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IMEService $service;
    public final String $key;

    public ServiceLookupTask(IMEService iMEService, String str, Continuation continuation) {
        super(2, continuation);
        this.$service = iMEService;
        this.$key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the service and key into a new instance for the given continuation.
        return new ServiceLookupTask(this.$service, this.$key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ServiceLookupTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The lookup runs in full within this single step, and its result is returned unchanged.
        Object lookupResult = IMEService.lookup(this.$service, this.$key);
        return lookupResult;
    }
}
