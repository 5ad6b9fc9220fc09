/*
 * Continuation frame for IMEService.loadTabCandidates. It has the same slots as the loadCandidates
 * frame: text, binding, a candidate state, two result lists and a timestamp. Resuming records the
 * result, sets the sign bit of label and re-enters loadTabCandidates.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import databinding.MainLayoutBinding;

import java.util.List;

public final class LoadTabCandidatesContinuation extends ContinuationImpl {
    public IMEService service;
    public String text;
    public MainLayoutBinding binding;
    public List list;
    public CandidateState candidateState;
    public List firstResults;
    public List secondResults;
    /**
     * A long slot carried across suspension with the other locals.
     */
    public long timestamp;
    /**
     * Resume point; the high bit tells loadTabCandidates that this is a resumed frame.
     */
    public int label;
    public Object result;
    public final IMEService this$0;

    public LoadTabCandidatesContinuation(IMEService iMEService, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iMEService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Both data arguments are null; only the frame is passed on.
        return this.this$0.loadTabCandidates(null, null, this);
    }
}
