/*
 * Continuation frame for IMEService.loadFilteredCandidates, with slots for the service, text,
 * binding and a list. Resuming keeps the result, sets the high bit of label and calls
 * loadFilteredCandidates again with this frame.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import databinding.MainLayoutBinding;

import java.util.List;

public final class LoadFilteredCandidatesContinuation extends ContinuationImpl {
    public IMEService service;
    public String text;
    public MainLayoutBinding binding;
    public List list;
    /**
     * Resume point; the high bit marks a frame that is being resumed.
     */
    public int label;
    public Object result;
    public final IMEService this$0;

    public LoadFilteredCandidatesContinuation(IMEService iMEService, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iMEService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Nulls replace both arguments; this frame goes in as the continuation.
        return this.this$0.loadFilteredCandidates(null, null, this);
    }
}
