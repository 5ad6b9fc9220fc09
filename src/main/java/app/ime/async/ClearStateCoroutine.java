package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import R5.SuspendLambda;
import Y3.ConverterTable;
import P5.Continuation;
import Z5.Function2;
import L5.Unit;

/**
 * Refreshes views from the captured table, with the same body as ResetInputCoroutine and
 * FlushStateCoroutine.
 */
public final class ClearStateCoroutine extends SuspendLambda implements Function2 {
    public final ConverterTable $state;
    public final IMEService this$0;

    public ClearStateCoroutine(IMEService imeService, ConverterTable converterTable, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imeService;
        this.$state = converterTable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClearStateCoroutine clearStateCoroutine = new ClearStateCoroutine(this.this$0, this.$state, continuation);
        return clearStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invokeSuspend's result is dropped, and the caller always gets Unit.
        ClearStateCoroutine clearStateCoroutine = (ClearStateCoroutine) create(obj, (Continuation) obj2);
        clearStateCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.b_2.f0(obj);
        // There is no stale-input check here, so clearing always reaches the views once started.
        IMEService.refreshViews(this.$state);
        return Unit.INSTANCE;
    }
}
