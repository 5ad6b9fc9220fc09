/*
 * Holds the suspended state of RuleRepository.saveThreeNodeRule: the step label, the resumed
 * result, and the row and repository kept across a suspension. Resuming stores the result and
 * calls saveThreeNodeRule again.
 */
package app.clipboard3;

import app.config.ContinuationImpl;
import app.db.dao.CandidateOrderFullRow;

public final class FetchContinuation extends ContinuationImpl {
    public CandidateOrderFullRow row;
    public RuleRepository repository;
    public int label;
    public Object result;
    public final RuleRepository owner;

    public FetchContinuation(RuleRepository ruleRepository, ContinuationImpl continuation) {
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
        return this.owner.saveThreeNodeRule(null, null, this);
    }
}
