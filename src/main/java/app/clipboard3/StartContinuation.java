/*
 * Holds the suspended state of RuleRepository.clearRuleTables: the step label, the resumed result
 * and the repository kept across a suspension. Resuming stores the result and calls
 * clearRuleTables again.
 */
package app.clipboard3;

import app.config.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {
    public RuleRepository repository;
    public int label;
    public Object result;
    public final RuleRepository owner;

    public StartContinuation(RuleRepository ruleRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = ruleRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        // clearRuleTables takes only a continuation, so this object is the sole argument.
        return this.owner.clearRuleTables(this);
    }
}
