/*
 * Continuation frame for IMEService.buildSpannable. Its fields are slots for the service, text and
 * spannable across a suspension, and resuming re-enters buildSpannable with this frame.
 */
package app.ime.async;

import android.text.SpannableString;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import R5.ContinuationImpl;

public final class BuildSpannableContinuation extends ContinuationImpl {
    public IMEService service;
    public String text;
    public SpannableString spannable;
    /**
     * Resume point of the call; the high bit set in invokeSuspend marks a resumed frame.
     */
    public int label;
    public Object result;
    public final IMEService this$0;

    public BuildSpannableContinuation(IMEService imeService, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = imeService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Null stands in for the text argument; the frame itself goes in as the continuation.
        return this.this$0.buildSpannable(null, this);
    }
}
