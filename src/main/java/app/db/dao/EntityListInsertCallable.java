/*
 * A Callable that hands a whole list of entities to one of CandidateDao's two EntityInsertAdapter
 * fields in a single g call. The database's b() runs before that call, and n() runs in a finally
 * afterwards.
 */
package app.db.dao;

import L5.k_2;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class EntityListInsertCallable implements Callable {
    /**
     * Type 0 uses __insertAdapterOfCandidateSecondEntity, and any other value uses
     * __insertAdapterOfCandidateFirstEntity.
     */
    public final int type;
    public final CandidateDao dao;
    public final List entities;

    public EntityListInsertCallable(CandidateDao candidateDao, List entities, int type) {
        this.type = type;
        this.dao = candidateDao;
        this.entities = entities;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                CandidateDao candidateDao = this.dao;
                AppDatabase appDatabase = candidateDao._db;
                appDatabase.b();
                try {
                    candidateDao.__insertAdapterOfCandidateSecondEntity.g(this.entities);
                    // w() is reached only when g returns normally. The returned k_2.a is evaluated
                    // before the finally, so n() runs after it in either case.
                    appDatabase.w();
                    return k_2.a;
                } finally {
                    appDatabase.n();
                }
            default:
                CandidateDao candidateDao2 = this.dao;
                AppDatabase appDatabase2 = candidateDao2._db;
                appDatabase2.b();
                try {
                    candidateDao2.__insertAdapterOfCandidateFirstEntity.g(this.entities);
                    appDatabase2.w();
                    return k_2.a;
                } finally {
                    appDatabase2.n();
                }
        }
    }
}
