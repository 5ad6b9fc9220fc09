/*
 * Resume point for a FlowCollector's emit: it stores the resume value, sets the top bit of label
 * and calls emit again with itself as the continuation.
 */
package app.ime.async;

import app.config.ContinuationImpl;
import app.clipboard3.FlowCollector;
import coroutines.Continuation;

public final class FlowEmitContinuation extends ContinuationImpl {
    /**
     * The collector whose emit is re-entered on each resumption.
     */
    public final FlowCollector sink;
    public int label;
    public Object result;

    public FlowEmitContinuation(FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
