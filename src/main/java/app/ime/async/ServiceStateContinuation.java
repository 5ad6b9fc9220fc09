/*
 * Resume point for the static IMEService.applyTabState: it stores the resume value and sets
 * label's top bit without clearing the rest.
 */
package app.ime.async;

import app.config.ContinuationImpl;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

public final class ServiceStateContinuation extends ContinuationImpl {
    public IMEService imeService;
    public int label;
    public Object result;
    public final IMEService service;
    public TabItem tab;
    public String text;

    public ServiceStateContinuation(IMEService iMEService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.service = iMEService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls applyTabState again with the service and this continuation, and returns its result
        // unchanged.
        return IMEService.applyTabState(this.service, null, null, this);
    }
}
