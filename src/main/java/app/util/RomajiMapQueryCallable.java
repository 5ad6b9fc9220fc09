/*
 * Runs one read query against the DAO's database and maps the cursor into a result chosen by
 * queryKind. Kinds 0, 2 and every other unlisted kind return the first row as a RomajiMapEntity,
 * or null when there are no rows. Kind 1 returns every row as a list. Kind 3 returns the first
 * column of the first row as an Integer. Kind 3 and the default branch release the statement
 * inside call(). Kinds 0 to 2 release it only in finalize().
 */
package app.util;

import android.database.Cursor;
import android.support.v4.media.session.b_2;

import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity;

import util.Preconditions;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import db.query.SqlQuery;

/**
 * Callers create one instance per query execution and pass it the statement to run; the instance
 * owns that statement.
 */
public final class RomajiMapQueryCallable implements Callable {
    /**
     * 0, 2 and any value other than 1 or 3 give a single entity or null; 1 gives a list; 3 gives
     * an integer.
     */
    public final int queryKind;
    public final RomajiMapDaoImpl dao;
    public final SqlQuery statement;

    public RomajiMapQueryCallable(RomajiMapDaoImpl romajiMapDaoImpl, SqlQuery sqlQuery, int queryKind) {
        this.queryKind = queryKind;
        this.dao = romajiMapDaoImpl;
        this.statement = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.queryKind;
        RomajiMapDaoImpl romajiMapDaoImpl = this.dao;
        SqlQuery sqlQuery = this.statement;
        switch (kind) {
            case 0:
                // The finally block closes the cursor whether mapping succeeds or throws.
                Cursor cursor = b_2.X(romajiMapDaoImpl.__db, sqlQuery, false);
                try {
                    // Column indexes are resolved by name once, so rows are read by position
                    // afterwards.
                    int idIndex = Preconditions.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = Preconditions.getColumnIndexOrThrow(cursor, "name");
                    int mapDataIndex = Preconditions.getColumnIndexOrThrow(cursor, "mapData");
                    int isActiveIndex = Preconditions.getColumnIndexOrThrow(cursor, "isActive");
                    int isDeletableIndex = Preconditions.getColumnIndexOrThrow(cursor, "isDeletable");
                    RomajiMapEntity romajiMapEntity = null;
                    // Only the first row is used; an empty result leaves the entity null.
                    if (cursor.moveToFirst()) {
                        // isActive and isDeletable are stored as integers, and any nonzero value
                        // becomes true, so 1 or 2 gives true and 0 gives false.
                        romajiMapEntity = new RomajiMapEntity(cursor.getLong(idIndex), cursor.getString(nameIndex), romajiMapDaoImpl.__stringMapConverter.parseJsonToPairMap(cursor.getString(mapDataIndex)), cursor.getInt(isActiveIndex) != 0, cursor.getInt(isDeletableIndex) != 0);
                    }
                    return romajiMapEntity;
                } finally {
                    cursor.close();
                }
            case 1:
                Cursor cursor2 = b_2.X(romajiMapDaoImpl.__db, sqlQuery, false);
                try {
                    int idIndex2 = Preconditions.getColumnIndexOrThrow(cursor2, "id");
                    int nameIndex2 = Preconditions.getColumnIndexOrThrow(cursor2, "name");
                    int mapDataIndex2 = Preconditions.getColumnIndexOrThrow(cursor2, "mapData");
                    int isActiveIndex2 = Preconditions.getColumnIndexOrThrow(cursor2, "isActive");
                    int isDeletableIndex2 = Preconditions.getColumnIndexOrThrow(cursor2, "isDeletable");
                    // The list is pre-sized to the row count. moveToNext starts before the first
                    // row and visits each row, so an empty result gives an empty list.
                    ArrayList arrayList = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        arrayList.add(new RomajiMapEntity(cursor2.getLong(idIndex2), cursor2.getString(nameIndex2), romajiMapDaoImpl.__stringMapConverter.parseJsonToPairMap(cursor2.getString(mapDataIndex2)), cursor2.getInt(isActiveIndex2) != 0, cursor2.getInt(isDeletableIndex2) != 0));
                    }
                    return arrayList;
                } finally {
                    cursor2.close();
                }
            case 2:
                Cursor cursor3 = b_2.X(romajiMapDaoImpl.__db, sqlQuery, false);
                try {
                    int idIndex3 = Preconditions.getColumnIndexOrThrow(cursor3, "id");
                    int nameIndex3 = Preconditions.getColumnIndexOrThrow(cursor3, "name");
                    int mapDataIndex3 = Preconditions.getColumnIndexOrThrow(cursor3, "mapData");
                    int isActiveIndex3 = Preconditions.getColumnIndexOrThrow(cursor3, "isActive");
                    int isDeletableIndex3 = Preconditions.getColumnIndexOrThrow(cursor3, "isDeletable");
                    RomajiMapEntity romajiMapEntity2 = null;
                    if (cursor3.moveToFirst()) {
                        romajiMapEntity2 = new RomajiMapEntity(cursor3.getLong(idIndex3), cursor3.getString(nameIndex3), romajiMapDaoImpl.__stringMapConverter.parseJsonToPairMap(cursor3.getString(mapDataIndex3)), cursor3.getInt(isActiveIndex3) != 0, cursor3.getInt(isDeletableIndex3) != 0);
                    }
                    return romajiMapEntity2;
                } finally {
                    cursor3.close();
                }
            case 3:
                Cursor cursor4 = b_2.X(romajiMapDaoImpl.__db, sqlQuery, false);
                try {
                    // Reads column 0 of the first row, so a single row holding 5 yields Integer 5.
                    // With no rows the result is 0.
                    return cursor4.moveToFirst() ? Integer.valueOf(cursor4.getInt(0)) : 0;
                } finally {
                    cursor4.close();
                    // Kind 3 releases the statement right after its cursor closes, whereas kinds 0
                    // to 2 leave the statement held until finalize().
                    sqlQuery.release();
                }
            default:
                Cursor cursor5 = b_2.X(romajiMapDaoImpl.__db, sqlQuery, false);
                try {
                    int idIndex5 = Preconditions.getColumnIndexOrThrow(cursor5, "id");
                    int nameIndex5 = Preconditions.getColumnIndexOrThrow(cursor5, "name");
                    int mapDataIndex5 = Preconditions.getColumnIndexOrThrow(cursor5, "mapData");
                    int isActiveIndex5 = Preconditions.getColumnIndexOrThrow(cursor5, "isActive");
                    int isDeletableIndex5 = Preconditions.getColumnIndexOrThrow(cursor5, "isDeletable");
                    RomajiMapEntity romajiMapEntity3 = null;
                    if (cursor5.moveToFirst()) {
                        romajiMapEntity3 = new RomajiMapEntity(cursor5.getLong(idIndex5), cursor5.getString(nameIndex5), romajiMapDaoImpl.__stringMapConverter.parseJsonToPairMap(cursor5.getString(mapDataIndex5)), cursor5.getInt(isActiveIndex5) != 0, cursor5.getInt(isDeletableIndex5) != 0);
                    }
                    return romajiMapEntity3;
                } finally {
                    cursor5.close();
                    sqlQuery.release();
                }
        }
    }

    /**
     * Kinds 0 to 2 release their statement here because call() does not. Kind 3 and the other
     * kinds already released it in call(), so they only delegate to super.finalize().
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.queryKind) {
            case 0:
                this.statement.release();
                break;
            case 1:
                this.statement.release();
                break;
            case 2:
                this.statement.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
