/*
 * A Callable that runs one of two CandidateDao StatementAdapter fields against the DAO's database,
 * chosen by an integer type. The adapter's a() object is acquired first. Then the database's b()
 * runs, then the acquired object's b(), then w(). Because n() and the adapter's d() each sit in a
 * finally, they run even when an earlier step throws.
 */
package app.db.dao;

import E1.j;

import L5.k_2;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

import y1.y_2;

public final class DeleteAllCallable implements Callable {
    /**
     * Type 0 selects __preparedStmtOfDeleteAllThird; any other value, negatives included, selects
     * __preparedStmtOfDeleteAllFourth.
     */
    public final int type;
    public final CandidateDao dao;

    public DeleteAllCallable(CandidateDao candidateDao, int type) {
        this.type = type;
        this.dao = candidateDao;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                CandidateDao candidateDao = this.dao;
                y_2 statementAdapter = candidateDao.__preparedStmtOfDeleteAllThird;
                AppDatabase appDatabase = candidateDao._db;
                j acquire = statementAdapter.a();
                try {
                    appDatabase.b();
                    try {
                        // w() follows acquire.b() inside the inner try, so it is skipped if
                        // acquire.b() throws, while n() and then d() still run.
                        acquire.b();
                        appDatabase.w();
                    } finally {
                        appDatabase.n();
                    }
                } finally {
                    statementAdapter.d(acquire);
                }
                return k_2.a;
            default:
                CandidateDao candidateDao2 = this.dao;
                y_2 statementAdapter2 = candidateDao2.__preparedStmtOfDeleteAllFourth;
                AppDatabase appDatabase2 = candidateDao2._db;
                j acquire2 = statementAdapter2.a();
                try {
                    appDatabase2.b();
                    try {
                        acquire2.b();
                        appDatabase2.w();
                    } finally {
                        appDatabase2.n();
                    }
                } finally {
                    statementAdapter2.d(acquire2);
                }
                return k_2.a;
        }
    }
}
