/*
 * Holds one AppDatabase_Impl plus two EntityInsertAdapter and four StatementAdapter objects, all
 * built once from that same database in the constructor. The callables in this package read these
 * public final fields and the database, so each field is set before any callable can use it.
 */
package app.db.dao;

import app.shortcut.EntityInsertAdapter;

import com.obvino.markdownhelperkeyboard.database.AppDatabase_Impl;

import statements.StatementAdapter;

public final class CandidateDao {
    public final AppDatabase_Impl _db;
    public final EntityInsertAdapter __insertAdapterOfCandidateFirstEntity;
    public final EntityInsertAdapter __insertAdapterOfCandidateSecondEntity;
    public final StatementAdapter __preparedStmtOfDeleteAllThird;
    public final StatementAdapter __preparedStmtOfDeleteAllFourth;
    public final StatementAdapter __preparedStmtOfDeleteByIdFirst;
    public final StatementAdapter __preparedStmtOfDeleteByIdSecond;

    /**
     * Every adapter receives the same database instance and its own integer; the four
     * StatementAdapter integers are all different.
     */
    public CandidateDao(AppDatabase_Impl database) {
        this._db = database;
        this.__insertAdapterOfCandidateFirstEntity = new EntityInsertAdapter(database, 13);
        this.__insertAdapterOfCandidateSecondEntity = new EntityInsertAdapter(database, 14);
        this.__preparedStmtOfDeleteByIdFirst = new StatementAdapter(database, 8);
        this.__preparedStmtOfDeleteByIdSecond = new StatementAdapter(database, 9);
        this.__preparedStmtOfDeleteAllThird = new StatementAdapter(database, 10);
        this.__preparedStmtOfDeleteAllFourth = new StatementAdapter(database, 11);
    }
}
