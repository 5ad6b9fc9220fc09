/*
 * Callable that runs the holder's insertStatement with a key's layout type, input mode, key id and
 * direction. It wraps the run in calls on the database and returns k_2.a once done.
 */
package app.keyboard.query;

import E1.j;

import L5.k_2;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

import y1.y_2;

public final class KeyActionInsertCallable implements Callable {
    public final String layoutType;
    public final String inputMode;
    public final String keyId;
    public final String direction;
    public final ActionDaoHolder daoHolder;

    public KeyActionInsertCallable(ActionDaoHolder actionDaoHolder, String layoutType, String inputMode, String keyId, String direction) {
        this.daoHolder = actionDaoHolder;
        this.layoutType = layoutType;
        this.inputMode = inputMode;
        this.keyId = keyId;
        this.direction = direction;
    }

    @Override
    public final Object call() {
        ActionDaoHolder actionDaoHolder = this.daoHolder;
        y_2 sharedSqliteStatement = actionDaoHolder.insertStatement;
        AppDatabase appDatabase = actionDaoHolder.database;
        j sqliteStatement = sharedSqliteStatement.a();
        // Positions 1 to 4 follow the field order: layoutType, inputMode, keyId, direction.
        sqliteStatement.f(1, this.layoutType);
        sqliteStatement.f(2, this.inputMode);
        sqliteStatement.f(3, this.keyId);
        sqliteStatement.f(4, this.direction);
        try {
            appDatabase.b();
            try {
                sqliteStatement.b();
                // w() is reached only if the statement's b() returns normally, while n() in
                // finally runs either way.
                appDatabase.w();
            } finally {
                appDatabase.n();
            }
        } finally {
            // d() gets the statement back on every path, including when the database calls throw.
            sharedSqliteStatement.d(sqliteStatement);
        }
        return k_2.a;
    }
}
