/*
 * Holds the suspended state of RuleRepository.loadAllRules: the step label, the resumed result,
 * and the rule list and repository kept across a suspension. Resuming stores the result and calls
 * loadAllRules again.
 */
package app.clipboard3;

import app.config.ContinuationImpl;

import java.util.ArrayList;

public final class ProcessContinuation extends ContinuationImpl {
    public ArrayList rules;
    public RuleRepository repository;
    public int label;
    public Object result;
    public final RuleRepository owner;

    public ProcessContinuation(RuleRepository ruleRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = ruleRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        // loadAllRules takes only a continuation, so this object is the sole argument.
        return this.owner.loadAllRules(this);
    }
}
