/*
 * Continuation frame for IMEService.loadCandidates. Its fields provide slots for the text,
 * binding, a candidate state, two result lists and a timestamp across suspensions. Resuming stores
 * the result, flags the label and re-enters loadCandidates.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import databinding.MainLayoutBinding;

import java.util.List;

public final class LoadCandidatesContinuation extends ContinuationImpl {
    public IMEService service;
    public String text;
    public MainLayoutBinding binding;
    public List list;
    public CandidateState candidateState;
    public List firstResults;
    public List secondResults;
    /**
     * A long slot kept with the frame across suspension.
     */
    public long timestamp;
    /**
     * Resume point; invokeSuspend sets its sign bit to mark re-entry.
     */
    public int label;
    public Object result;
    public final IMEService this$0;

    public LoadCandidatesContinuation(IMEService imeService, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = imeService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Both data arguments are null on re-entry; the frame is passed as the continuation.
        return this.this$0.loadCandidates(null, null, this);
    }
}
