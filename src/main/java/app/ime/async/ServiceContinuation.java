/*
 * Continuation that resumes IMEService.runServiceTask for the service given to its constructor,
 * keeping the resumed value and a label field between calls.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuation extends ContinuationImpl {
    public IMEService service;
    public Object result;
    public int labelBits;
    public final IMEService this$0;

    public ServiceContinuation(IMEService iMEService, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iMEService;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit leaves the lower bits intact. runServiceTask is then re-entered with
        // null for its first two arguments.
        this.labelBits |= Integer.MIN_VALUE;
        return IMEService.runServiceTask(this.this$0, null, null, this);
    }
}
