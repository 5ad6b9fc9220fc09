/*
 * Performs one write for a CandidateItem2 inside a database transaction, with operation selecting
 * the DaoHolder adapter. 0 inserts the item and returns the new row id as a Long. 1 passes it to
 * deleteDao, and any other value passes it to clearDao, both returning Unit.INSTANCE.
 */
package database;

import kotlin.Unit;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

public final class WriteTask implements Callable<Object> {
    public final int operation;
    public final DaoHolder daos;
    public final CandidateItem2 args;

    public WriteTask(DaoHolder modelDaos, CandidateItem2 modelArgs, int r) {
        this.operation = r;
        this.daos = modelDaos;
        this.args = modelArgs;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.operation) {
            case 0:
                AppDatabase roomDatabase = this.daos.database;
                // setTransactionSuccessful runs only after the adapter returns. If the adapter
                // throws, endTransaction in finally ends the transaction unmarked and Room rolls
                // the write back. The other two branches follow the same pattern.
                roomDatabase.beginTransaction();
                try {
                    Long valueOf = Long.valueOf(this.daos.insertDao.insertAndReturnId(this.args));
                    roomDatabase.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    roomDatabase.endTransaction();
                }
            case 1:
                AppDatabase roomDatabase2 = this.daos.database;
                roomDatabase2.beginTransaction();
                try {
                    this.daos.deleteDao.handle(this.args);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
            default:
                AppDatabase roomDatabase3 = this.daos.database;
                roomDatabase3.beginTransaction();
                try {
                    this.daos.clearDao.handle(this.args);
                    roomDatabase3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase3.endTransaction();
                }
        }
    }
}
