/*
 * Receives a list as the coroutine argument and publishes two states on the service. wordListState
 * gets a value made from the list. wordPatternState gets an h6.h_2 built from the list's elements
 * joined with "|". create keeps each incoming value on a new instance, so every run works on the
 * value it was created with.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import R5.SuspendLambda;
import M5.m_2;
import P5.Continuation;
import Z5.Function2;
import L5.Unit;
import l6.b0_2;

import java.util.List;

public final class ResultListCoroutine extends SuspendLambda implements Function2 {
    /**
     * Set only by create; invokeSuspend casts it to List.
     */
    public Object results;
    public final IMEService this$0;

    public ResultListCoroutine(IMEService imeService, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imeService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResultListCoroutine resultListCoroutine = new ResultListCoroutine(this.this$0, continuation);
        // The argument passed to create becomes this run's input.
        resultListCoroutine.results = obj;
        return resultListCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResultListCoroutine resultListCoroutine = (ResultListCoroutine) create(obj, (Continuation) obj2);
        resultListCoroutine.invokeSuspend(Unit.INSTANCE);
        // Whatever invokeSuspend returns is dropped, and Unit is returned instead.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.b_2.f0(obj);
        // The input must be a List; anything else makes this cast throw.
        List list = (List) this.results;
        IMEService imeService = this.this$0;
        b0_2 wordListState = imeService.wordListState;
        // wordListState is updated before wordPatternState, both from the same list.
        wordListState.h(null, m_2.q0(list));
        imeService = this.this$0;
        b0_2 wordPatternState = imeService.wordPatternState;
        // Alternation pattern of all words joined with "|"
        h6.h_2 pattern = new h6.h_2(m_2.A0(list, "|", null, null, WordJoinTransform.INSTANCE, 30));
        wordPatternState.h(null, pattern);
        return Unit.INSTANCE;
    }
}
