/*
 * Runs a query against the DAO's database and turns the cursor into clipboard history items, with
 * type choosing the shape of the result. Types 0, 1 and 4 return a list with one item per row,
 * types 2 and 3 return the first row's item or null, and any other type returns the first column
 * of the first row as a String or null. Every branch closes its cursor in finally, and all but
 * type 0 also call c() on the query there; type 0 gets that call in finalize instead. The row
 * mapping from column names to ClipboardHistoryItem is repeated in all five item branches, so a
 * change to the columns must be made in each.
 */
package app.database.dao;

import android.database.Cursor;

import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem;
import com.obvino.markdownhelperkeyboard.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import y1.u_2;

public final class ClipboardQueryTask implements Callable {
    /**
     * Selects the branch in both call() and finalize(). Only 0 through 4 have their own branches,
     * and any other value reads a single String.
     */
    public final int type;
    /**
     * This class never binds anything to the query. It only passes the query to X and, for every
     * type but 0, calls c() on it after the cursor is closed.
     */
    public final u_2 query;
    public final ClipboardDao dao;

    public ClipboardQueryTask(ClipboardDao clipboardDao, u_2 roomQuery, int i) {
        this.type = i;
        this.dao = clipboardDao;
        this.query = roomQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // These hold the raw itemType text. They are declared outside the switch because several
        // branches reuse them.
        String string;
        String string2;
        switch (this.type) {
            case 0:
                AppDatabase_Impl database = this.dao.database;
                u_2 sqlQuery = this.query;
                // No c() call follows in this branch's finally. For type 0, finalize is the only
                // place in this class that calls c() on the query.
                Cursor cursor = android.support.v4.media.session.b_2.X(database, sqlQuery, false);
                try {
                    // These are the same six columns that EntityUpdateAdapter's clipboard UPDATE
                    // sets. The ints found here are reused as cursor indexes for every row.
                    int columnIndexOrThrow = a.a_2.K(cursor, "id");
                    int columnIndexOrThrow2 = a.a_2.K(cursor, "itemType");
                    int columnIndexOrThrow3 = a.a_2.K(cursor, "preview");
                    int columnIndexOrThrow4 = a.a_2.K(cursor, "contentPath");
                    int columnIndexOrThrow5 = a.a_2.K(cursor, "timestamp");
                    int columnIndexOrThrow6 = a.a_2.K(cursor, "isPinned");
                    // The list is sized to the row count up front, and a query with no rows
                    // returns an empty list rather than null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The id is read as a long with no null check.
                        long itemId = cursor.getLong(columnIndexOrThrow);
                        // itemType stays null when the column is SQL NULL, which leads to the
                        // IllegalStateException below rather than to an item with no type.
                        ClipboardItemType itemType = null;
                        if (cursor.isNull(columnIndexOrThrow2)) {
                            string2 = null;
                        } else {
                            string2 = cursor.getString(columnIndexOrThrow2);
                        }
                        if (string2 != null) {
                            // valueOf turns the stored text back into the type, the reverse of the
                            // name() call EntityUpdateAdapter makes when writing. A name that
                            // valueOf does not accept is not caught here.
                            itemType = ClipboardItemType.valueOf(string2);
                        }
                        if (itemType != null) {
                            String string3 = cursor.getString(columnIndexOrThrow3);
                            String string4 = cursor.getString(columnIndexOrThrow4);
                            long timestamp = cursor.getLong(columnIndexOrThrow5);
                            boolean isPinned;
                            // The flag is stored as an integer: 0 gives false, and 1 or any other
                            // non-zero value gives true.
                            if (cursor.getInt(columnIndexOrThrow6) != 0) {
                                isPinned = true;
                            } else {
                                isPinned = false;
                            }
                            // The constructor arguments follow the column order id, itemType,
                            // preview, contentPath, timestamp, isPinned.
                            arrayList.add(new ClipboardHistoryItem(itemId, itemType, string3, string4, timestamp, isPinned));
                        } else {
                            // A single row with a NULL item type aborts the whole read. Items
                            // already added are discarded with the list, and the finally still
                            // closes the cursor.
                            throw new IllegalStateException("Expected NON-NULL 'com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType', but it was NULL.");
                        }
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            case 1:
                AppDatabase_Impl database2 = this.dao.database;
                u_2 sqlQuery2 = this.query;
                // Type 1 maps rows exactly as type 0 does. It differs only in calling the query's
                // c() once the cursor is closed.
                Cursor cursor2 = android.support.v4.media.session.b_2.X(database2, sqlQuery2, false);
                try {
                    int columnIndexOrThrow7 = a.a_2.K(cursor2, "id");
                    int columnIndexOrThrow8 = a.a_2.K(cursor2, "itemType");
                    int columnIndexOrThrow9 = a.a_2.K(cursor2, "preview");
                    int columnIndexOrThrow10 = a.a_2.K(cursor2, "contentPath");
                    int columnIndexOrThrow11 = a.a_2.K(cursor2, "timestamp");
                    int columnIndexOrThrow12 = a.a_2.K(cursor2, "isPinned");
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        long itemId = cursor2.getLong(columnIndexOrThrow7);
                        ClipboardItemType itemType2 = null;
                        if (cursor2.isNull(columnIndexOrThrow8)) {
                            string = null;
                        } else {
                            string = cursor2.getString(columnIndexOrThrow8);
                        }
                        if (string != null) {
                            itemType2 = ClipboardItemType.valueOf(string);
                        }
                        if (itemType2 != null) {
                            String string5 = cursor2.getString(columnIndexOrThrow9);
                            String string6 = cursor2.getString(columnIndexOrThrow10);
                            long timestamp = cursor2.getLong(columnIndexOrThrow11);
                            boolean isPinned;
                            if (cursor2.getInt(columnIndexOrThrow12) != 0) {
                                isPinned = true;
                            } else {
                                isPinned = false;
                            }
                            arrayList2.add(new ClipboardHistoryItem(itemId, itemType2, string5, string6, timestamp, isPinned));
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType', but it was NULL.");
                        }
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                    // c() follows close() in the same finally, so it runs on both the return path
                    // and the IllegalStateException path.
                    sqlQuery2.c();
                }
            case 2:
                AppDatabase_Impl database3 = this.dao.database;
                u_2 sqlQuery3 = this.query;
                boolean isPinned2 = false;
                // Type 2 reads at most one item. isPinned2 starts false and is set only when the
                // stored flag is non-zero.
                Cursor cursor3 = android.support.v4.media.session.b_2.X(database3, sqlQuery3, false);
                try {
                    int columnIndexOrThrow13 = a.a_2.K(cursor3, "id");
                    int columnIndexOrThrow14 = a.a_2.K(cursor3, "itemType");
                    int columnIndexOrThrow15 = a.a_2.K(cursor3, "preview");
                    int columnIndexOrThrow16 = a.a_2.K(cursor3, "contentPath");
                    int columnIndexOrThrow17 = a.a_2.K(cursor3, "timestamp");
                    int columnIndexOrThrow18 = a.a_2.K(cursor3, "isPinned");
                    // moveToFirst is false on an empty result, so a query with no matching row
                    // returns null. Rows after the first are never read.
                    if (cursor3.moveToFirst()) {
                        long itemId = cursor3.getLong(columnIndexOrThrow13);
                        ClipboardItemType itemType3 = null;
                        if (cursor3.isNull(columnIndexOrThrow14)) {
                            string2 = null;
                        } else {
                            string2 = cursor3.getString(columnIndexOrThrow14);
                        }
                        if (string2 != null) {
                            itemType3 = ClipboardItemType.valueOf(string2);
                        }
                        if (itemType3 != null) {
                            String string7 = cursor3.getString(columnIndexOrThrow15);
                            String string8 = cursor3.getString(columnIndexOrThrow16);
                            long timestamp = cursor3.getLong(columnIndexOrThrow17);
                            if (cursor3.getInt(columnIndexOrThrow18) != 0) {
                                isPinned2 = true;
                            }
                            return new ClipboardHistoryItem(itemId, itemType3, string7, string8, timestamp, isPinned2);
                        }
                        // This is reached only when the first row's itemType column is SQL NULL.
                        throw new IllegalStateException("Expected NON-NULL 'com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType', but it was NULL.");
                    }
                    return null;
                } finally {
                    cursor3.close();
                    sqlQuery3.c();
                }
            case 3:
                AppDatabase_Impl database4 = this.dao.database;
                u_2 sqlQuery4 = this.query;
                boolean isPinned3 = false;
                // Type 3 is the same single-row read as type 2, so the two can return different
                // items only through the query the caller passes.
                Cursor cursor4 = android.support.v4.media.session.b_2.X(database4, sqlQuery4, false);
                try {
                    int columnIndexOrThrow19 = a.a_2.K(cursor4, "id");
                    int columnIndexOrThrow20 = a.a_2.K(cursor4, "itemType");
                    int columnIndexOrThrow21 = a.a_2.K(cursor4, "preview");
                    int columnIndexOrThrow22 = a.a_2.K(cursor4, "contentPath");
                    int columnIndexOrThrow23 = a.a_2.K(cursor4, "timestamp");
                    int columnIndexOrThrow24 = a.a_2.K(cursor4, "isPinned");
                    // With several rows, only the first is mapped. With none, the method returns
                    // null and still closes the cursor and calls c().
                    if (cursor4.moveToFirst()) {
                        long itemId = cursor4.getLong(columnIndexOrThrow19);
                        ClipboardItemType itemType4 = null;
                        if (cursor4.isNull(columnIndexOrThrow20)) {
                            string = null;
                        } else {
                            string = cursor4.getString(columnIndexOrThrow20);
                        }
                        if (string != null) {
                            itemType4 = ClipboardItemType.valueOf(string);
                        }
                        if (itemType4 != null) {
                            String string9 = cursor4.getString(columnIndexOrThrow21);
                            String string10 = cursor4.getString(columnIndexOrThrow22);
                            long timestamp = cursor4.getLong(columnIndexOrThrow23);
                            if (cursor4.getInt(columnIndexOrThrow24) != 0) {
                                isPinned3 = true;
                            }
                            return new ClipboardHistoryItem(itemId, itemType4, string9, string10, timestamp, isPinned3);
                        }
                        throw new IllegalStateException("Expected NON-NULL 'com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType', but it was NULL.");
                    }
                    return null;
                } finally {
                    cursor4.close();
                    sqlQuery4.c();
                }
            case 4:
                AppDatabase_Impl database5 = this.dao.database;
                u_2 sqlQuery5 = this.query;
                // Type 4 repeats the list mapping of type 1, including the c() call in finally.
                // For example, three rows with isPinned 1, 0 and 5 become items pinned true, false
                // and true.
                Cursor cursor5 = android.support.v4.media.session.b_2.X(database5, sqlQuery5, false);
                try {
                    int columnIndexOrThrow25 = a.a_2.K(cursor5, "id");
                    int columnIndexOrThrow26 = a.a_2.K(cursor5, "itemType");
                    int columnIndexOrThrow27 = a.a_2.K(cursor5, "preview");
                    int columnIndexOrThrow28 = a.a_2.K(cursor5, "contentPath");
                    int columnIndexOrThrow29 = a.a_2.K(cursor5, "timestamp");
                    int columnIndexOrThrow30 = a.a_2.K(cursor5, "isPinned");
                    ArrayList arrayList3 = new ArrayList(cursor5.getCount());
                    while (cursor5.moveToNext()) {
                        long itemId = cursor5.getLong(columnIndexOrThrow25);
                        ClipboardItemType itemType5 = null;
                        if (cursor5.isNull(columnIndexOrThrow26)) {
                            string2 = null;
                        } else {
                            string2 = cursor5.getString(columnIndexOrThrow26);
                        }
                        if (string2 != null) {
                            itemType5 = ClipboardItemType.valueOf(string2);
                        }
                        if (itemType5 != null) {
                            String string11 = cursor5.getString(columnIndexOrThrow27);
                            String string12 = cursor5.getString(columnIndexOrThrow28);
                            long timestamp = cursor5.getLong(columnIndexOrThrow29);
                            boolean isPinned;
                            if (cursor5.getInt(columnIndexOrThrow30) != 0) {
                                isPinned = true;
                            } else {
                                isPinned = false;
                            }
                            arrayList3.add(new ClipboardHistoryItem(itemId, itemType5, string11, string12, timestamp, isPinned));
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType', but it was NULL.");
                        }
                    }
                    return arrayList3;
                } finally {
                    cursor5.close();
                    sqlQuery5.c();
                }
            default:
                AppDatabase_Impl database6 = this.dao.database;
                u_2 sqlQuery6 = this.query;
                // Any type above 4 or below 0 ignores column names and reads only index 0 of the
                // first row.
                Cursor cursor6 = android.support.v4.media.session.b_2.X(database6, sqlQuery6, false);
                try {
                    // A missing row and a NULL value in the first row both give null, so the
                    // return value alone cannot tell them apart.
                    if (cursor6.moveToFirst()) {
                        if (!cursor6.isNull(0)) {
                            return cursor6.getString(0);
                        }
                    }
                    return null;
                } finally {
                    cursor6.close();
                    sqlQuery6.c();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.type) {
            case 0:
                this.query.c();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
