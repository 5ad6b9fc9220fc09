/*
 * Coroutine body that refreshes the service's views from a MainLayoutBinding captured at creation.
 * It never suspends and always returns Unit. create makes a fresh copy for each launch, and invoke
 * runs that copy once.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import databinding.MainLayoutBinding;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ClearStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainLayoutBinding $state;
    public final IMEService this$0;

    public ClearStateCoroutine(IMEService imeService, MainLayoutBinding converterTable, Continuation continuation) {
        // Arity 2 matches Function2: the launching scope, which is ignored, and the continuation.
        super(2, continuation);
        this.this$0 = imeService;
        this.$state = converterTable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per start keeps each run's continuation separate while sharing the same
        // service and binding.
        ClearStateCoroutine clearStateCoroutine = new ClearStateCoroutine(this.this$0, this.$state, continuation);
        return clearStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearStateCoroutine clearStateCoroutine = (ClearStateCoroutine) create(obj, (Continuation) obj2);
        // The result of invokeSuspend is dropped because the body always yields Unit.
        clearStateCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume rethrows here, before any view is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        // refreshViews is static, so the binding is the only input; the stored service is not
        // needed for this call.
        IMEService.refreshViews(this.$state);
        return Unit.INSTANCE;
    }
}
