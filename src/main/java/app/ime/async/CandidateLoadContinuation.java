/*
 * Resume point for IMEService.loadCandidates: it records the value a suspension resumed with and
 * calls loadCandidates again with itself as the continuation.
 */
package app.ime.async;

import app.config.ContinuationImpl;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import java.util.List;
import java.util.Set;

public final class CandidateLoadContinuation extends ContinuationImpl {
    public List candidates;
    public IMEService imeService;
    public String query;
    public Object result;
    public int label;
    public final IMEService service;

    public CandidateLoadContinuation(IMEService iMEService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.service = iMEService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping the lower bits as they were, then returns
        // whatever loadCandidates returns, unchanged.
        this.label |= Integer.MIN_VALUE;
        Set set = IMEService.KEY_SET;
        return this.service.loadCandidates(null, null, this);
    }
}
