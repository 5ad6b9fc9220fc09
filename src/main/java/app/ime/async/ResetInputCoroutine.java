/*
 * Launched on a scope it never reads, this coroutine does not suspend and returns Unit. Each run
 * is a new instance made by create with the same service and binding.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import databinding.MainLayoutBinding;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Refreshes views from the captured MainLayoutBinding; its body matches FlushStateCoroutine and
 * ClearStateCoroutine.
 */
public final class ResetInputCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainLayoutBinding $state;
    public final IMEService this$0;

    public ResetInputCoroutine(IMEService imeService, MainLayoutBinding converterTable, Continuation continuation) {
        // Arity 2 for Function2: scope and continuation, of which only the continuation is stored.
        super(2, continuation);
        this.this$0 = imeService;
        this.$state = converterTable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy carries the same service and binding, so every launch refreshes the same views.
        ResetInputCoroutine resetInputCoroutine = new ResetInputCoroutine(this.this$0, this.$state, continuation);
        return resetInputCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetInputCoroutine resetInputCoroutine = (ResetInputCoroutine) create(obj, (Continuation) obj2);
        // The return value is ignored, and invoke reports Unit itself.
        resetInputCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume rethrows before the refresh.
        kotlin.ResultKt.throwOnFailure(obj);
        // Static call: the binding alone chooses which views are refreshed.
        IMEService.refreshViews(this.$state);
        return Unit.INSTANCE;
    }
}
