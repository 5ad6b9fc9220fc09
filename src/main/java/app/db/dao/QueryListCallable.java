/*
 * Runs the stored u_2 query against the DAO's database through b_2.X and maps each cursor row to a
 * CandidateOrderRow (eight columns) or a CandidateOrderFullRow (eleven columns). The rows are
 * returned as an ArrayList in cursor order. Column positions are looked up by name once per call
 * with a_2.K and reused for every row. Once the cursor exists, it is closed in a finally. Types 2
 * and above also call c() on the query right after closing the cursor; types 0 and 1 instead leave
 * c() to finalize.
 */
package app.db.dao;

import android.database.Cursor;

import com.obvino.markdownhelperkeyboard.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import y1.u_2;

public final class QueryListCallable implements Callable {
    /**
     * Types 0 and 2 produce CandidateOrderRow lists, while type 1 and every other value produce
     * CandidateOrderFullRow lists. Within each pair, the types differ only in where c() is called
     * on sqlQuery.
     */
    public final int type;
    public final CandidateDao dao;
    /**
     * The query is supplied by the caller; this class only runs it and calls c() on it, either in
     * call() or in finalize().
     */
    public final u_2 sqlQuery;

    public QueryListCallable(CandidateDao candidateDao, u_2 sqlQuery, int type) {
        this.type = type;
        this.dao = candidateDao;
        this.sqlQuery = sqlQuery;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0: {
                Cursor query = android.support.v4.media.session.b_2.X(this.dao._db, this.sqlQuery, false);
                try {
                    // Each index is resolved by column name before the loop, and the same int is
                    // then passed to getInt or getString for every row. prevWord and currentWord
                    // are read as strings and the other six columns as ints.
                    int idIndex = a.a_2.K(query, "id");
                    int prevWordIndex = a.a_2.K(query, "prevWord");
                    int prevLeftIdIndex = a.a_2.K(query, "prevLeftId");
                    int prevRightIdIndex = a.a_2.K(query, "prevRightId");
                    int currentWordIndex = a.a_2.K(query, "currentWord");
                    int currentLeftIdIndex = a.a_2.K(query, "currentLeftId");
                    int currentRightIdIndex = a.a_2.K(query, "currentRightId");
                    int adjustmentIndex = a.a_2.K(query, "adjustment");
                    // Sizing the list to getCount() lets, for example, a 40-row result fill it
                    // without growing. Zero rows gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    // A fresh cursor sits before its first row, so moveToNext visits each row once
                    // and the loop ends when it returns false.
                    while (query.moveToNext()) {
                        arrayList.add(new CandidateOrderRow(query.getInt(idIndex), query.getString(prevWordIndex), query.getInt(prevLeftIdIndex), query.getInt(prevRightIdIndex), query.getString(currentWordIndex), query.getInt(currentLeftIdIndex), query.getInt(currentRightIdIndex), query.getInt(adjustmentIndex)));
                    }
                    return arrayList;
                } finally {
                    // Closing in the finally means the cursor is released even when a column read
                    // or a row constructor throws partway through the loop.
                    query.close();
                }
            }
            case 1: {
                Cursor query = android.support.v4.media.session.b_2.X(this.dao._db, this.sqlQuery, false);
                try {
                    int idIndex = a.a_2.K(query, "id");
                    // Follows the same pattern as type 0 with three word triples. firstWord,
                    // secondWord and thirdWord are strings, while id, the six left/right ids and
                    // adjustment are ints, giving eleven values per row.
                    int firstWordIndex = a.a_2.K(query, "firstWord");
                    int firstLeftIdIndex = a.a_2.K(query, "firstLeftId");
                    int firstRightIdIndex = a.a_2.K(query, "firstRightId");
                    int secondWordIndex = a.a_2.K(query, "secondWord");
                    int secondLeftIdIndex = a.a_2.K(query, "secondLeftId");
                    int secondRightIdIndex = a.a_2.K(query, "secondRightId");
                    int thirdWordIndex = a.a_2.K(query, "thirdWord");
                    int thirdLeftIdIndex = a.a_2.K(query, "thirdLeftId");
                    int thirdRightIdIndex = a.a_2.K(query, "thirdRightId");
                    int adjustmentIndex = a.a_2.K(query, "adjustment");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new CandidateOrderFullRow(query.getInt(idIndex), query.getString(firstWordIndex), query.getInt(firstLeftIdIndex), query.getInt(firstRightIdIndex), query.getString(secondWordIndex), query.getInt(secondLeftIdIndex), query.getInt(secondRightIdIndex), query.getString(thirdWordIndex), query.getInt(thirdLeftIdIndex), query.getInt(thirdRightIdIndex), query.getInt(adjustmentIndex)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
            case 2: {
                // Reads the same eight columns as type 0, but holds sqlQuery in a local so the
                // finally block can call c() on it.
                AppDatabase_Impl database = this.dao._db;
                u_2 sqlQuery = this.sqlQuery;
                Cursor query = android.support.v4.media.session.b_2.X(database, sqlQuery, false);
                try {
                    int idIndex = a.a_2.K(query, "id");
                    int prevWordIndex = a.a_2.K(query, "prevWord");
                    int prevLeftIdIndex = a.a_2.K(query, "prevLeftId");
                    int prevRightIdIndex = a.a_2.K(query, "prevRightId");
                    int currentWordIndex = a.a_2.K(query, "currentWord");
                    int currentLeftIdIndex = a.a_2.K(query, "currentLeftId");
                    int currentRightIdIndex = a.a_2.K(query, "currentRightId");
                    int adjustmentIndex = a.a_2.K(query, "adjustment");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new CandidateOrderRow(query.getInt(idIndex), query.getString(prevWordIndex), query.getInt(prevLeftIdIndex), query.getInt(prevRightIdIndex), query.getString(currentWordIndex), query.getInt(currentLeftIdIndex), query.getInt(currentRightIdIndex), query.getInt(adjustmentIndex)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    // c() comes after close() in the same finally, so it runs whether the mapping
                    // returned or threw.
                    sqlQuery.c();
                }
            }
            default: {
                // Any type other than 0, 1 or 2, negatives included, lands here. It builds
                // CandidateOrderFullRow objects like type 1 and then calls c() on the query like
                // type 2.
                AppDatabase_Impl database = this.dao._db;
                u_2 sqlQuery = this.sqlQuery;
                Cursor query = android.support.v4.media.session.b_2.X(database, sqlQuery, false);
                try {
                    int idIndex = a.a_2.K(query, "id");
                    int firstWordIndex = a.a_2.K(query, "firstWord");
                    int firstLeftIdIndex = a.a_2.K(query, "firstLeftId");
                    int firstRightIdIndex = a.a_2.K(query, "firstRightId");
                    int secondWordIndex = a.a_2.K(query, "secondWord");
                    int secondLeftIdIndex = a.a_2.K(query, "secondLeftId");
                    int secondRightIdIndex = a.a_2.K(query, "secondRightId");
                    int thirdWordIndex = a.a_2.K(query, "thirdWord");
                    int thirdLeftIdIndex = a.a_2.K(query, "thirdLeftId");
                    int thirdRightIdIndex = a.a_2.K(query, "thirdRightId");
                    int adjustmentIndex = a.a_2.K(query, "adjustment");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new CandidateOrderFullRow(query.getInt(idIndex), query.getString(firstWordIndex), query.getInt(firstLeftIdIndex), query.getInt(firstRightIdIndex), query.getString(secondWordIndex), query.getInt(secondLeftIdIndex), query.getInt(secondRightIdIndex), query.getString(thirdWordIndex), query.getInt(thirdLeftIdIndex), query.getInt(thirdRightIdIndex), query.getInt(adjustmentIndex)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    sqlQuery.c();
                }
            }
        }
    }

    // Cases 0 and 1 keep the query open across calls and release it here.
    @Override
    public void finalize() throws Throwable {
        // Only types 0 and 1 call c() here, because they never call it in call(). Every other type
        // calls it there and passes on to the superclass finalize instead.
        switch (this.type) {
            case 0:
                this.sqlQuery.c();
                return;
            case 1:
                this.sqlQuery.c();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
