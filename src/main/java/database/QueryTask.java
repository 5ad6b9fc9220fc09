/*
 * Runs one read query against the DaoHolder's database and maps the cursor, with operation
 * choosing the result shape. Operations 0 and 1 read rows of id, title, prompt, isEnabled,
 * sortOrder, createdAt and updatedAt into a list of CandidateItem2. Any other value returns the
 * first column of the first row as an Integer, or 0 when no row exists. Every branch closes its
 * cursor in finally. Only branches other than 0 also release the SqlQuery there; for operation 0
 * the release happens in finalize.
 */
package database;

import android.database.Cursor;

import app.common.Preconditions;
import app.sql.SqlQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryTask implements Callable<Object> {
    public final int operation;
    public final DaoHolder daos;
    public final SqlQuery query;

    public QueryTask(DaoHolder modelDaos, SqlQuery modelQuery, int r) {
        this.operation = r;
        this.daos = modelDaos;
        this.query = modelQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.operation) {
            case 0:

                Cursor query2 = android.support.v4.media.session.b_2.X(this.daos.database, this.query, false);

                try {
                    // Column indexes are resolved by name once, before the loop; a query missing
                    // any of the seven columns throws here before any row is read.
                    int columnIndexOrThrow = Preconditions.getColumnIndexOrThrow(query2, "id");

                    int columnIndexOrThrow2 = Preconditions.getColumnIndexOrThrow(query2, "title");

                    int columnIndexOrThrow3 = Preconditions.getColumnIndexOrThrow(query2, "prompt");
                    int columnIndexOrThrow4 = Preconditions.getColumnIndexOrThrow(query2, "isEnabled");
                    int columnIndexOrThrow5 = Preconditions.getColumnIndexOrThrow(query2, "sortOrder");
                    int columnIndexOrThrow6 = Preconditions.getColumnIndexOrThrow(query2, "createdAt");
                    int columnIndexOrThrow7 = Preconditions.getColumnIndexOrThrow(query2, "updatedAt");
                    // Sized from getCount, so the list does not grow while rows are added.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        long j = query2.getLong(columnIndexOrThrow);
                        String string = query2.getString(columnIndexOrThrow2);
                        // isEnabled is stored as an integer and mapped by comparison with zero: 1
                        // becomes true, 0 becomes false.
                        arrayList.add(new CandidateItem2(j, string, query2.getString(columnIndexOrThrow3), query2.getInt(columnIndexOrThrow4) != 0, query2.getInt(columnIndexOrThrow5), query2.getLong(columnIndexOrThrow6), query2.getLong(columnIndexOrThrow7)));
                    }
                    return arrayList;

                } finally {
                    // Only the cursor is closed here; the query stays held and is released in
                    // finalize.
                    query2.close();
                }

            case 1:

                Cursor query3 = android.support.v4.media.session.b_2.X(this.daos.database, this.query, false);

                try {
                    int columnIndexOrThrow8 = Preconditions.getColumnIndexOrThrow(query3, "id");
                    int columnIndexOrThrow9 = Preconditions.getColumnIndexOrThrow(query3, "title");
                    int columnIndexOrThrow10 = Preconditions.getColumnIndexOrThrow(query3, "prompt");
                    int columnIndexOrThrow11 = Preconditions.getColumnIndexOrThrow(query3, "isEnabled");
                    int columnIndexOrThrow12 = Preconditions.getColumnIndexOrThrow(query3, "sortOrder");
                    int columnIndexOrThrow13 = Preconditions.getColumnIndexOrThrow(query3, "createdAt");
                    int columnIndexOrThrow14 = Preconditions.getColumnIndexOrThrow(query3, "updatedAt");
                    ArrayList arrayList2 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        long j2 = query3.getLong(columnIndexOrThrow8);
                        String string2 = query3.getString(columnIndexOrThrow9);
                        arrayList2.add(new CandidateItem2(j2, string2, query3.getString(columnIndexOrThrow10), query3.getInt(columnIndexOrThrow11) != 0, query3.getInt(columnIndexOrThrow12), query3.getLong(columnIndexOrThrow13), query3.getLong(columnIndexOrThrow14)));
                    }
                    return arrayList2;
                } finally {
                    query3.close();
                    // Released right after the cursor closes, so this task's query is used for a
                    // single call.
                    this.query.release();
                }

            default:
                Cursor query5 = android.support.v4.media.session.b_2.X(this.daos.database, this.query, false);

                try {
                    // A query whose first row starts with 5 yields Integer 5; an empty result
                    // yields 0, autoboxed to Integer as well.
                    return query5.moveToFirst() ? Integer.valueOf(query5.getInt(0)) : 0;
                } finally {
                    query5.close();
                    this.query.release();
                }

        }
    }

    @Override
    public void finalize() throws Throwable {

        // Only operation 0 releases here, because its call path leaves the query held; other
        // operations released it in call and go straight to Object.finalize.
        switch (this.operation) {
            case 0:

                this.query.release();

                return;

            default:
                super.finalize();
                return;
        }

    }


}
