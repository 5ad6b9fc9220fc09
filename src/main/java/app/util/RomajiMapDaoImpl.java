/*
 * Bundles the database with the helpers that the romaji map callables share.
 * RomajiMapWriteCallable uses the insertion, deletion and update adapters. RomajiMapQueryCallable
 * uses the database and the string-map converter to build entities from rows.
 */
package app.util;

import com.obvino.markdownhelperkeyboard.database.AppDatabase_Impl;

import app.ime.StringMapConverter;
import app.room.InsertionAdapter;
import app.room.SharedSqliteStatement;
import app.shortcut.DeletionAdapter;
import app.database.dao.EntityUpdateAdapter;

public final class RomajiMapDaoImpl {
    public final AppDatabase_Impl __db;
    public final InsertionAdapter __insertionAdapterOfRomajiMapEntity;
    public final DeletionAdapter __deletionAdapterOfRomajiMapEntity;
    public final EntityUpdateAdapter __updateAdapterOfRomajiMapEntity;
    public final SharedSqliteStatement __preparedStmtOfClearAll;
    public final SharedSqliteStatement __preparedStmtOfReset;
    /**
     * RomajiMapQueryCallable uses this to parse each row's mapData string into the entity's map.
     */
    public final StringMapConverter __stringMapConverter = new StringMapConverter(24);

    public RomajiMapDaoImpl(AppDatabase_Impl appDatabase) {
        this.__db = appDatabase;
        this.__insertionAdapterOfRomajiMapEntity = new InsertionAdapter(this, appDatabase, 2);
        this.__deletionAdapterOfRomajiMapEntity = new DeletionAdapter(appDatabase, 2);
        this.__updateAdapterOfRomajiMapEntity = new EntityUpdateAdapter(this, appDatabase, 2);
        // Both shared statements are built once, when the DAO is constructed, and are tied to the
        // same database.
        this.__preparedStmtOfClearAll = new SharedSqliteStatement(appDatabase, 16);
        this.__preparedStmtOfReset = new SharedSqliteStatement(appDatabase, 17);
    }
}
