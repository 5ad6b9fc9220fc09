/*
 * Continuation frame for IMEService.runTabAction that holds only the resume point and the result.
 * Resuming flags label and calls runTabAction again with this frame.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import R5.ContinuationImpl;

public final class RunTabActionContinuation extends ContinuationImpl {
    /**
     * Resume point; its sign bit marks a resumed frame.
     */
    public int label;
    public Object result;
    public final IMEService this$0;

    public RunTabActionContinuation(IMEService imeService, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = imeService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Both data arguments are null on re-entry.
        return this.this$0.runTabAction(null, null, this);
    }
}
