/*
 * Coroutine that fills two candidate lists at once from lists computed for one input text. It does
 * nothing if that text is no longer current when it runs. Otherwise it prepares the candidate
 * views and submits each list to its listener. It always returns Unit.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import R5.SuspendLambda;
import app.list.CandidateListener;
import P5.Continuation;
import Z5.Function2;
import L5.Unit;

import java.util.List;

public final class UpdateTwoListsCoroutine extends SuspendLambda implements Function2 {
    public final List $firstList;
    public final List $secondList;
    public final String $text;
    public final IMEService this$0;

    /**
     * The two lists stay paired: the first goes to firstCandidateListener and the second to
     * secondCandidateListener.
     */
    public UpdateTwoListsCoroutine(IMEService imeService, String str, List list, List list2, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imeService;
        this.$text = str;
        this.$firstList = list;
        this.$secondList = list2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UpdateTwoListsCoroutine updateTwoListsCoroutine = new UpdateTwoListsCoroutine(this.this$0, this.$text, this.$firstList, this.$secondList, continuation);
        return updateTwoListsCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke passes on invokeSuspend's Unit directly.
        return ((UpdateTwoListsCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.b_2.f0(obj);
        // Stale results are dropped, so neither listener gets lists made for older input.
        if (!this.this$0.isCurrentInput(this.$text)) {
            return Unit.INSTANCE;
        }
        // The views are prepared before either list is submitted, so both listeners receive items
        // only after this call.
        this.this$0.prepareCandidateViews();
        CandidateListener candidateListener = this.this$0.firstCandidateListener;
        // Each listener may be null. A missing one skips its list, and the other still updates.
        if (candidateListener != null) {
            candidateListener.submitItems(this.$firstList);
        }
        CandidateListener candidateListener2 = this.this$0.secondCandidateListener;
        if (candidateListener2 != null) {
            candidateListener2.submitItems(this.$secondList);
        }
        return Unit.INSTANCE;
    }
}
