/*
 * Callable that runs the holder's deleteStatement for the key given by layout type, input mode and
 * key id. It wraps the run in calls on the database and returns k_2.a when done.
 */
package app.keyboard.query;

import E1.j;

import L5.k_2;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

import y1.y_2;

public final class KeyActionDeleteCallable implements Callable {
    public final String layoutType;
    public final String inputMode;
    public final String keyId;
    public final ActionDaoHolder daoHolder;

    public KeyActionDeleteCallable(ActionDaoHolder actionDaoHolder, String layoutType, String inputMode, String keyId) {
        this.daoHolder = actionDaoHolder;
        this.layoutType = layoutType;
        this.inputMode = inputMode;
        this.keyId = keyId;
    }

    @Override
    public final Object call() {
        ActionDaoHolder actionDaoHolder = this.daoHolder;
        y_2 sharedSqliteStatement = actionDaoHolder.deleteStatement;
        AppDatabase appDatabase = actionDaoHolder.database;
        j sqliteStatement = sharedSqliteStatement.a();
        // The three values go to f at positions 1, 2 and 3, in field order.
        sqliteStatement.f(1, this.layoutType);
        sqliteStatement.f(2, this.inputMode);
        sqliteStatement.f(3, this.keyId);
        try {
            appDatabase.b();
            try {
                sqliteStatement.b();
                appDatabase.w();
            } finally {
                // n() sits in finally, so it runs even when b() or w() throws. The outer finally
                // hands the statement back through d() on every path.
                appDatabase.n();
            }
        } finally {
            sharedSqliteStatement.d(sqliteStatement);
        }
        return k_2.a;
    }
}
