/*
 * Never suspends; refreshes the service's views from the MainLayoutBinding it was built with and
 * returns Unit. A launch first calls invoke, which uses create to make a new instance with the
 * given continuation and then runs its body once.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import databinding.MainLayoutBinding;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class FlushStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainLayoutBinding $state;
    public final IMEService this$0;

    public FlushStateCoroutine(IMEService imeService, MainLayoutBinding converterTable, Continuation continuation) {
        // Arity 2: the scope argument passed to create goes unused, and only the continuation is
        // kept.
        super(2, continuation);
        this.this$0 = imeService;
        this.$state = converterTable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the service, the binding and the new continuation are carried over; this lambda
        // holds no other state.
        FlushStateCoroutine flushStateCoroutine = new FlushStateCoroutine(this.this$0, this.$state, continuation);
        return flushStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FlushStateCoroutine flushStateCoroutine = (FlushStateCoroutine) create(obj, (Continuation) obj2);
        // Its Unit result is discarded, and invoke returns Unit itself.
        flushStateCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stops with the stored exception if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        // The whole effect of this coroutine is this one refresh of the captured binding.
        IMEService.refreshViews(this.$state);
        return Unit.INSTANCE;
    }
}
