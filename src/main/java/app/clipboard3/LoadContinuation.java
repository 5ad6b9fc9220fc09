/*
 * Holds the suspended state of NgWordRepository.insertNgWord, which is only a step label and the
 * resumed result. Resuming stores the result and calls insertNgWord again.
 */
package app.clipboard3;

import app.config.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final NgWordRepository owner;

    public LoadContinuation(NgWordRepository ngWordRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = ngWordRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        // Passes null for both arguments, with this object as the continuation.
        return this.owner.insertNgWord(null, null, this);
    }
}
