/*
 * Performs one write of a RomajiMapEntity through the DAO's adapters and returns Unit. writeKind 0
 * inserts, 1 deletes, and any other value updates. Each write runs inside its own database
 * transaction.
 */
package app.util;

import kotlin.Unit;

import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity;
import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

public final class RomajiMapWriteCallable implements Callable {
    /**
     * Only 0 and 1 are matched explicitly; 2 and every other value fall through to the update
     * branch.
     */
    public final int writeKind;
    public final RomajiMapDaoImpl dao;
    public final RomajiMapEntity entity;

    public RomajiMapWriteCallable(RomajiMapDaoImpl romajiMapDaoImpl, RomajiMapEntity romajiMapEntity, int writeKind) {
        this.writeKind = writeKind;
        this.dao = romajiMapDaoImpl;
        this.entity = romajiMapEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.writeKind;
        RomajiMapDaoImpl romajiMapDaoImpl = this.dao;
        RomajiMapEntity romajiMapEntity = this.entity;
        switch (kind) {
            case 0:
                AppDatabase appDatabase = romajiMapDaoImpl.__db;
                // setTransactionSuccessful runs only after the adapter call returns. If the
                // adapter throws, endTransaction in finally closes the transaction without marking
                // it successful, so the write is not committed.
                appDatabase.beginTransaction();
                try {
                    romajiMapDaoImpl.__insertionAdapterOfRomajiMapEntity.insert(romajiMapEntity);
                    appDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase.endTransaction();
                }
            case 1:
                AppDatabase appDatabase2 = romajiMapDaoImpl.__db;
                appDatabase2.beginTransaction();
                try {
                    romajiMapDaoImpl.__deletionAdapterOfRomajiMapEntity.handle(romajiMapEntity);
                    appDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase2.endTransaction();
                }
            // The default branch handles every kind other than 0 and 1, including 2.
            default:
                AppDatabase appDatabase3 = romajiMapDaoImpl.__db;
                appDatabase3.beginTransaction();
                try {
                    romajiMapDaoImpl.__updateAdapterOfRomajiMapEntity.handle(romajiMapEntity);
                    appDatabase3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase3.endTransaction();
                }
        }
    }
}
