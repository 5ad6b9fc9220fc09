/*
 * Holds the suspended state of RuleRepository.saveTwoNodeRule: the step label, the resumed result,
 * and the CandidateOrderRow and repository kept across a suspension. Resuming stores the result
 * and calls saveTwoNodeRule again.
 */
package app.clipboard3;

import app.config.ContinuationImpl;
import app.db.dao.CandidateOrderRow;

public final class LookupContinuation extends ContinuationImpl {
    public CandidateOrderRow row;
    public RuleRepository repository;
    public int label;
    public Object result;
    public final RuleRepository owner;

    public LookupContinuation(RuleRepository ruleRepository, ContinuationImpl continuation) {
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
        return this.owner.saveTwoNodeRule(null, null, this);
    }
}
