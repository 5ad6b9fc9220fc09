/*
 * Holds the suspended state of DetailFragmentDependency.resume: the step label, the resumed result
 * and a dependency reference kept across a suspension. Resuming stores the result and calls resume
 * again.
 */
package app.clipboard3;

import app.config.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public DetailFragmentDependency dependency;
    public int label;
    public Object result;
    public final DetailFragmentDependency owner;

    public ResumeContinuation(DetailFragmentDependency detailFragmentDependency, ContinuationImpl continuation) {
        super(continuation);
        this.owner = detailFragmentDependency;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        // resume takes only a continuation, so this object is the sole argument.
        return this.owner.resume(this);
    }
}
