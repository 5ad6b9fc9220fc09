package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import R5.SuspendLambda;
import Y3.ConverterTable;
import P5.Continuation;
import Z5.Function2;
import L5.Unit;

/**
 * Refreshes views from the captured ConverterTable; its body matches FlushStateCoroutine and
 * ClearStateCoroutine.
 */
public final class ResetInputCoroutine extends SuspendLambda implements Function2 {
    public final ConverterTable $state;
    public final IMEService this$0;

    public ResetInputCoroutine(IMEService imeService, ConverterTable converterTable, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imeService;
        this.$state = converterTable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResetInputCoroutine resetInputCoroutine = new ResetInputCoroutine(this.this$0, this.$state, continuation);
        return resetInputCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invokeSuspend's result is dropped, so callers always get Unit.
        ResetInputCoroutine resetInputCoroutine = (ResetInputCoroutine) create(obj, (Continuation) obj2);
        resetInputCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.b_2.f0(obj);
        // There is no current-input check here, so the refresh always runs once started.
        IMEService.refreshViews(this.$state);
        return Unit.INSTANCE;
    }
}
