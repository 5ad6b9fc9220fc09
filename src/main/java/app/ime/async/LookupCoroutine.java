package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import R5.SuspendLambda;
import P5.Continuation;
import Z5.Function2;
import L5.Unit;

/**
 * Runs IMEService.lookup for the captured query and hands its value back as this coroutine's
 * result.
 */
public final class LookupCoroutine extends SuspendLambda implements Function2 {
    public final IMEService this$0;
    public final String $query;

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
        // Returns invokeSuspend's value, so the lookup result reaches the caller rather than Unit.
        return ((LookupCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.b_2.f0(obj);
        // There is no current-input check, so the lookup runs for the query captured at
        // construction.
        return IMEService.lookup(this.this$0, this.$query);
    }
}
