/*
 * Coroutine that runs IMEService.lookup for a query fixed at creation. Unlike the Unit-returning
 * coroutines beside it, it hands back lookup's own result.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LookupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IMEService this$0;
    public final String $query;

    /**
     * The query is captured once; each copy made by create reuses it.
     */
    public LookupCoroutine(IMEService imeService, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imeService;
        this.$query = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LookupCoroutine lookupCoroutine = new LookupCoroutine(this.this$0, this.$query, continuation);
        return lookupCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke returns what invokeSuspend returns, so the caller receives the lookup value
        // rather than Unit.
        return ((LookupCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume rethrows before any lookup is started.
        kotlin.ResultKt.throwOnFailure(obj);
        // lookup is static and takes the service explicitly.
        return IMEService.lookup(this.this$0, this.$query);
    }
}
