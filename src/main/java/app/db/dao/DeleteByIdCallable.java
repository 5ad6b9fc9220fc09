/*
 * A Callable that runs one of two CandidateDao StatementAdapter fields inside the same database
 * b(), w() and n() sequence used by DeleteAllCallable. Before that, it passes the stored id to the
 * acquired object's g at position 1. The adapter's d() receives the acquired object in the outer
 * finally, whether or not the inner steps succeed.
 */
package app.db.dao;

import E1.j;

import L5.k_2;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

import y1.y_2;

public final class DeleteByIdCallable implements Callable {
    /**
     * Type 0 picks __preparedStmtOfDeleteByIdFirst, and every other value picks
     * __preparedStmtOfDeleteByIdSecond.
     */
    public final int type;
    public final CandidateDao dao;
    public final int id;

    public DeleteByIdCallable(CandidateDao candidateDao, int id, int type) {
        this.type = type;
        this.dao = candidateDao;
        this.id = id;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                CandidateDao candidateDao = this.dao;
                y_2 statementAdapter = candidateDao.__preparedStmtOfDeleteByIdFirst;
                AppDatabase appDatabase = candidateDao._db;
                j acquire = statementAdapter.a();
                // g runs before the outer try, so if it throws, neither the database's b() nor the
                // adapter's d() is reached.
                acquire.g(1, this.id);
                try {
                    appDatabase.b();
                    try {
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
                y_2 statementAdapter2 = candidateDao2.__preparedStmtOfDeleteByIdSecond;
                AppDatabase appDatabase2 = candidateDao2._db;
                j acquire2 = statementAdapter2.a();
                acquire2.g(1, this.id);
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
