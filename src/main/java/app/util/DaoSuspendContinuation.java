/*
 * Holds the resume state for the suspend lookup in AppUtils.awaitAndApply: the DAO, the key, the
 * label and the result.
 */
package app.util;

import app.config.ContinuationImpl;
import coroutines.Continuation;

public final class DaoSuspendContinuation extends ContinuationImpl {
    public RomajiMapDaoImpl dao;
    public long key;
    public int label;
    public Object result;

    public DaoSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // app.config.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label before re-entering awaitAndApply marks this object as being
        // resumed.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.awaitAndApply(null, 0L, this);
    }
}
