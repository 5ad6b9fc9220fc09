/*
 * Bundles the database with an insert adapter and three shared statements, all built on that one
 * database. The key-action callables take their database and statements from here.
 */
package app.keyboard.query;

import com.obvino.markdownhelperkeyboard.database.AppDatabase_Impl;

import app.shortcut.EntityInsertAdapter;

import statement.SharedSqliteStatement;

public final class ActionDaoHolder {
    public final AppDatabase_Impl database;
    public final EntityInsertAdapter insertAdapter;
    public final SharedSqliteStatement insertStatement;
    public final SharedSqliteStatement deleteStatement;
    public final SharedSqliteStatement extraStatement;

    public ActionDaoHolder(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter(database, 5);
        // insertStatement is read by KeyActionInsertCallable, and deleteStatement by
        // KeyActionDeleteCallable.
        this.insertStatement = new SharedSqliteStatement(database, 20);
        this.deleteStatement = new SharedSqliteStatement(database, 21);
        this.extraStatement = new SharedSqliteStatement(database, 22);
    }
}
