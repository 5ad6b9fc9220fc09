package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import R5.SuspendLambda;
import Y3.ConverterTable;
import P5.Continuation;
import Z5.Function2;
import L5.Unit;

/**
 * Refreshes views from the captured table, with the same body as ResetInputCoroutine and
 * ClearStateCoroutine.
 */
public final class FlushStateCoroutine extends SuspendLambda implements Function2 {
    public final ConverterTable $state;
    public final IMEService this$0;

    public FlushStateCoroutine(IMEService imeService, ConverterTable converterTable, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imeService;
        this.$state = converterTable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlushStateCoroutine flushStateCoroutine = new FlushStateCoroutine(this.this$0, this.$state, continuation);
        return flushStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded, and Unit is returned.
        FlushStateCoroutine flushStateCoroutine = (FlushStateCoroutine) create(obj, (Continuation) obj2);
        flushStateCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.b_2.f0(obj);
        // Static call with no stale-input check, so it runs whenever the coroutine starts.
        IMEService.refreshViews(this.$state);
        return Unit.INSTANCE;
    }
}
