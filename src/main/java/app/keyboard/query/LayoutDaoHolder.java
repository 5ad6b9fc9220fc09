/*
 * Groups the database with an insert adapter and one kept shared statement, each constructed on
 * that same database. KeyLayoutQuery takes its database from this holder.
 */
package app.keyboard.query;

import com.obvino.markdownhelperkeyboard.database.AppDatabase_Impl;

import app.shortcut.EntityInsertAdapter;

import statement.SharedSqliteStatement;

public final class LayoutDaoHolder {
    public final AppDatabase_Impl database;
    public final EntityInsertAdapter insertAdapter;
    public final SharedSqliteStatement statement;

    public LayoutDaoHolder(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter(database, 6);
        new SharedSqliteStatement(database, 23);
        this.statement = new SharedSqliteStatement(database, 24);
    }
}
