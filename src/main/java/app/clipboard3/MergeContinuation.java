/*
 * Holds the suspended state of RuleRepository.saveRules: the step label, the resumed result, two
 * rule lists and the repository kept across a suspension. Resuming stores the result and calls
 * saveRules again.
 */
package app.clipboard3;

import app.config.ContinuationImpl;

import java.util.List;

public final class MergeContinuation extends ContinuationImpl {
    public List firstRules;
    public List secondRules;
    public RuleRepository repository;
    public int label;
    public Object result;
    public final RuleRepository owner;

    public MergeContinuation(RuleRepository ruleRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = ruleRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null; the method is entered again with this object as its
        // continuation.
        return this.owner.saveRules(null, null, this);
    }
}
