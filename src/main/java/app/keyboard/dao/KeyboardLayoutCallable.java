/*
 * Runs one of several prepared queries against the DAO's database and turns the cursor into plain
 * layouts, full layouts with their key and spacer lists, a single string or a count, depending on
 * the kind chosen when the object is built. Callers construct it with the DAO, the query and a
 * kind; call() hands off to compute(), which switches on that kind and rethrows any failure
 * unchanged. Kinds 2, 4 and 7 run inside a database transaction and read their cursor twice: one
 * pass gathers layout ids for the DAO's bulk loaders, and a second builds the results. The query
 * is shared state: kinds 0 and 2 release it only from finalize(), and every other kind releases it
 * in a finally block after its cursor is closed.
 */
package app.keyboard.dao;

import android.database.Cursor;
import android.support.v4.media.session.b_2;

import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout;
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout;
import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import a.a_2;
import sql.SqlQuery;
import app.collections.g_2;

public final class KeyboardLayoutCallable implements Callable {
    /**
     * Selects the branch in compute(); values 0 to 7 have their own branches and any other value,
     * including negatives, falls through to the count query in the default branch.
     */
    public final int kind;
    /**
     * Released in a finally block by kinds 1, 3, 4, 5, 6, 7 and the default branch, and only from
     * finalize() by kinds 0 and 2, so it must not be released by the caller while this object is
     * still in use.
     */
    public final SqlQuery query;
    /**
     * Supplies the database plus the helpers loadKeyDefinitions, loadSpacerDefinitions and
     * usageModeFromString that every row-mapping branch relies on.
     */
    public final KeyboardLayoutDao_Impl dao;

    /**
     * Every branch closes its cursor in a finally block, so the cursor is closed whether the
     * mapping returns normally or throws partway through a row.
     */
    private Object compute() {
        switch (this.kind) {
            case 0: {
                // The third argument is false in the branches that run without a transaction,
                // while the transactional kinds 2, 4 and 7 pass true.
                Cursor cursor = b_2.X(this.dao.database, this.query, false);
                try {
                    // Each column position is looked up once by name before the loop, so every row
                    // is then read by position instead of repeating the name lookup per row.
                    int layoutIdIndex = a_2.K(cursor, "layoutId");
                    int nameIndex = a_2.K(cursor, "name");
                    int columnCountIndex = a_2.K(cursor, "columnCount");
                    int rowCountIndex = a_2.K(cursor, "rowCount");
                    int isRomajiIndex = a_2.K(cursor, "isRomaji");
                    int isDirectModeIndex = a_2.K(cursor, "isDirectMode");
                    int createdAtIndex = a_2.K(cursor, "createdAt");
                    int sortOrderIndex = a_2.K(cursor, "sortOrder");
                    int stableIdIndex = a_2.K(cursor, "stableId");
                    int flexiblePlacementIndex = a_2.K(cursor, "isFlexiblePlacementLayout");
                    int usageModeIndex = a_2.K(cursor, "usageMode");
                    // The list is sized to the row count up front; a cursor with no rows yields an
                    // empty list, never null.
                    ArrayList layouts = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long layoutId = cursor.getLong(layoutIdIndex);
                        String name = cursor.getString(nameIndex);
                        int columnCount = cursor.getInt(columnCountIndex);
                        int rowCount = cursor.getInt(rowCountIndex);
                        // Boolean columns are stored as integers and any nonzero value maps to
                        // true, so 1 or 2 give true and only 0 gives false.
                        boolean isRomaji = cursor.getInt(isRomajiIndex) != 0;
                        boolean isDirectMode = cursor.getInt(isDirectModeIndex) != 0;
                        long createdAt = cursor.getLong(createdAtIndex);
                        int sortOrder = cursor.getInt(sortOrderIndex);
                        String stableId = cursor.getString(stableIdIndex);
                        boolean isFlexiblePlacementLayout = cursor.getInt(flexiblePlacementIndex) != 0;
                        String usageMode = cursor.getString(usageModeIndex);
                        KeyboardLayoutDao_Impl keyboardLayoutDao_Impl = this.dao;
                        // The usage mode text is converted through a static helper on the DAO
                        // class, which takes the DAO instance as its first argument.
                        layouts.add(new CustomKeyboardLayout(layoutId, name, columnCount, rowCount, isRomaji, isDirectMode, createdAt, sortOrder, stableId, isFlexiblePlacementLayout, KeyboardLayoutDao_Impl.usageModeFromString(keyboardLayoutDao_Impl, usageMode)));
                    }
                    // Returning from inside the try still runs the finally block, so the cursor is
                    // closed before the list reaches the caller; this kind leaves the query open.
                    return layouts;
                } finally {
                    cursor.close();
                }
            }
            // Same row mapping as kind 0, producing a list with one layout per row, but this
            // branch also releases the query once the cursor is closed.
            case 1: {
                Cursor cursor = b_2.X(this.dao.database, this.query, false);
                try {
                    int layoutIdIndex = a_2.K(cursor, "layoutId");
                    int nameIndex = a_2.K(cursor, "name");
                    int columnCountIndex = a_2.K(cursor, "columnCount");
                    int rowCountIndex = a_2.K(cursor, "rowCount");
                    int isRomajiIndex = a_2.K(cursor, "isRomaji");
                    int isDirectModeIndex = a_2.K(cursor, "isDirectMode");
                    int createdAtIndex = a_2.K(cursor, "createdAt");
                    int sortOrderIndex = a_2.K(cursor, "sortOrder");
                    int stableIdIndex = a_2.K(cursor, "stableId");
                    int flexiblePlacementIndex = a_2.K(cursor, "isFlexiblePlacementLayout");
                    int usageModeIndex = a_2.K(cursor, "usageMode");
                    ArrayList layouts = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long layoutId = cursor.getLong(layoutIdIndex);
                        String name = cursor.getString(nameIndex);
                        int columnCount = cursor.getInt(columnCountIndex);
                        int rowCount = cursor.getInt(rowCountIndex);
                        boolean isRomaji = cursor.getInt(isRomajiIndex) != 0;
                        boolean isDirectMode = cursor.getInt(isDirectModeIndex) != 0;
                        long createdAt = cursor.getLong(createdAtIndex);
                        int sortOrder = cursor.getInt(sortOrderIndex);
                        String stableId = cursor.getString(stableIdIndex);
                        boolean isFlexiblePlacementLayout = cursor.getInt(flexiblePlacementIndex) != 0;
                        String usageMode = cursor.getString(usageModeIndex);
                        KeyboardLayoutDao_Impl keyboardLayoutDao_Impl = this.dao;
                        layouts.add(new CustomKeyboardLayout(layoutId, name, columnCount, rowCount, isRomaji, isDirectMode, createdAt, sortOrder, stableId, isFlexiblePlacementLayout, KeyboardLayoutDao_Impl.usageModeFromString(keyboardLayoutDao_Impl, usageMode)));
                    }
                    return layouts;
                } finally {
                    cursor.close();
                    // Release comes after close, so the query stays valid for as long as its
                    // cursor is open.
                    this.query.release();
                }
            }
            // Loads one layout together with its key and spacer lists; the main query and both
            // bulk loads run inside a single transaction.
            case 2: {
                KeyboardLayoutDao_Impl keyboardLayoutDao_Impl = this.dao;
                AppDatabase appDatabase = keyboardLayoutDao_Impl.database;
                // The transaction opens before the cursor; the outer finally ends it only after
                // the inner finally has closed the cursor, and that order holds on both success
                // and failure.
                appDatabase.beginTransaction();
                try {
                    Cursor cursor = b_2.X(appDatabase, this.query, true);
                    try {
                        int layoutIdIndex = a_2.K(cursor, "layoutId");
                        int nameIndex = a_2.K(cursor, "name");
                        int columnCountIndex = a_2.K(cursor, "columnCount");
                        int rowCountIndex = a_2.K(cursor, "rowCount");
                        int isRomajiIndex = a_2.K(cursor, "isRomaji");
                        int isDirectModeIndex = a_2.K(cursor, "isDirectMode");
                        int createdAtIndex = a_2.K(cursor, "createdAt");
                        int sortOrderIndex = a_2.K(cursor, "sortOrder");
                        int stableIdIndex = a_2.K(cursor, "stableId");
                        int flexiblePlacementIndex = a_2.K(cursor, "isFlexiblePlacementLayout");
                        int usageModeIndex = a_2.K(cursor, "usageMode");
                        g_2 keyDefinitions = new g_2();
                        g_2 spacerDefinitions = new g_2();
                        // Collect every layout id first so the related rows can be loaded in bulk.
                        while (cursor.moveToNext()) {
                            // The layout id is read twice, once per container, so both containers
                            // end up registered with exactly the same set of ids.
                            long keyLayoutId = cursor.getLong(layoutIdIndex);
                            if (!keyDefinitions.b(keyLayoutId)) {
                                keyDefinitions.g(keyLayoutId, new ArrayList());
                            }
                            long spacerLayoutId = cursor.getLong(layoutIdIndex);
                            if (!spacerDefinitions.b(spacerLayoutId)) {
                                spacerDefinitions.g(spacerLayoutId, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row; here moveToFirst below repositions
                        // anyway, so the rewind only matters in the branches that loop again with
                        // moveToNext.
                        cursor.moveToPosition(-1);
                        // The loaders run after every id has been registered and before any result
                        // is built, so the lists fetched for each row below are already filled.
                        keyboardLayoutDao_Impl.loadKeyDefinitions(keyDefinitions);
                        keyboardLayoutDao_Impl.loadSpacerDefinitions(spacerDefinitions);
                        // Only the first row becomes the result; later rows contribute their ids
                        // to the bulk loads but are otherwise ignored, and an empty cursor returns
                        // null.
                        FullKeyboardLayout fullKeyboardLayout = null;
                        if (cursor.moveToFirst()) {
                            long layoutId = cursor.getLong(layoutIdIndex);
                            String name = cursor.getString(nameIndex);
                            int columnCount = cursor.getInt(columnCountIndex);
                            int rowCount = cursor.getInt(rowCountIndex);
                            boolean isRomaji = cursor.getInt(isRomajiIndex) != 0;
                            boolean isDirectMode = cursor.getInt(isDirectModeIndex) != 0;
                            long createdAt = cursor.getLong(createdAtIndex);
                            int sortOrder = cursor.getInt(sortOrderIndex);
                            String stableId = cursor.getString(stableIdIndex);
                            boolean isFlexiblePlacementLayout = cursor.getInt(flexiblePlacementIndex) != 0;
                            String usageMode = cursor.getString(usageModeIndex);
                            CustomKeyboardLayout customKeyboardLayout = new CustomKeyboardLayout(layoutId, name, columnCount, rowCount, isRomaji, isDirectMode, createdAt, sortOrder, stableId, isFlexiblePlacementLayout, KeyboardLayoutDao_Impl.usageModeFromString(keyboardLayoutDao_Impl, usageMode));
                            // Looked up with the same row's layout id that the first pass
                            // registered, so the key list for this layout is the one the loader
                            // filled.
                            ArrayList keys = (ArrayList) keyDefinitions.c(cursor.getLong(layoutIdIndex));
                            ArrayList spacers = (ArrayList) spacerDefinitions.c(cursor.getLong(layoutIdIndex));
                            fullKeyboardLayout = new FullKeyboardLayout(customKeyboardLayout, keys, spacers);
                        }
                        // Reached only after the result is fully built; if anything above throws,
                        // endTransaction runs without the transaction having been marked
                        // successful.
                        appDatabase.setTransactionSuccessful();
                        return fullKeyboardLayout;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    appDatabase.endTransaction();
                }
            }
            // Returns the first column of the first row as a string, or null either when there are
            // no rows or when that value is SQL NULL; the caller cannot tell these two cases
            // apart.
            case 3: {
                Cursor cursor = b_2.X(this.dao.database, this.query, false);
                try {
                    return cursor.moveToFirst() ? cursor.isNull(0) ? null : cursor.getString(0) : null;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
            // Same work as kind 2, except the query is released in the inner finally, which runs
            // before the transaction is ended.
            case 4: {
                SqlQuery sqlQuery = this.query;
                KeyboardLayoutDao_Impl keyboardLayoutDao_Impl = this.dao;
                AppDatabase appDatabase = keyboardLayoutDao_Impl.database;
                appDatabase.beginTransaction();
                try {
                    // Passed true, matching the other transactional branches.
                    Cursor cursor = b_2.X(appDatabase, sqlQuery, true);
                    try {
                        int layoutIdIndex = a_2.K(cursor, "layoutId");
                        int nameIndex = a_2.K(cursor, "name");
                        int columnCountIndex = a_2.K(cursor, "columnCount");
                        int rowCountIndex = a_2.K(cursor, "rowCount");
                        int isRomajiIndex = a_2.K(cursor, "isRomaji");
                        int isDirectModeIndex = a_2.K(cursor, "isDirectMode");
                        int createdAtIndex = a_2.K(cursor, "createdAt");
                        int sortOrderIndex = a_2.K(cursor, "sortOrder");
                        int stableIdIndex = a_2.K(cursor, "stableId");
                        int flexiblePlacementIndex = a_2.K(cursor, "isFlexiblePlacementLayout");
                        int usageModeIndex = a_2.K(cursor, "usageMode");
                        g_2 keyDefinitions = new g_2();
                        g_2 spacerDefinitions = new g_2();
                        while (cursor.moveToNext()) {
                            long keyLayoutId = cursor.getLong(layoutIdIndex);
                            if (!keyDefinitions.b(keyLayoutId)) {
                                keyDefinitions.g(keyLayoutId, new ArrayList());
                            }
                            long spacerLayoutId = cursor.getLong(layoutIdIndex);
                            if (!spacerDefinitions.b(spacerLayoutId)) {
                                spacerDefinitions.g(spacerLayoutId, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        keyboardLayoutDao_Impl.loadKeyDefinitions(keyDefinitions);
                        keyboardLayoutDao_Impl.loadSpacerDefinitions(spacerDefinitions);
                        FullKeyboardLayout fullKeyboardLayout = null;
                        // As in kind 2, only the first row is mapped into a full layout, and an
                        // empty cursor leaves the result null.
                        if (cursor.moveToFirst()) {
                            long layoutId = cursor.getLong(layoutIdIndex);
                            String name = cursor.getString(nameIndex);
                            int columnCount = cursor.getInt(columnCountIndex);
                            int rowCount = cursor.getInt(rowCountIndex);
                            boolean isRomaji = cursor.getInt(isRomajiIndex) != 0;
                            boolean isDirectMode = cursor.getInt(isDirectModeIndex) != 0;
                            long createdAt = cursor.getLong(createdAtIndex);
                            int sortOrder = cursor.getInt(sortOrderIndex);
                            String stableId = cursor.getString(stableIdIndex);
                            boolean isFlexiblePlacementLayout = cursor.getInt(flexiblePlacementIndex) != 0;
                            String usageMode = cursor.getString(usageModeIndex);
                            CustomKeyboardLayout customKeyboardLayout = new CustomKeyboardLayout(layoutId, name, columnCount, rowCount, isRomaji, isDirectMode, createdAt, sortOrder, stableId, isFlexiblePlacementLayout, KeyboardLayoutDao_Impl.usageModeFromString(keyboardLayoutDao_Impl, usageMode));
                            ArrayList keys = (ArrayList) keyDefinitions.c(cursor.getLong(layoutIdIndex));
                            ArrayList spacers = (ArrayList) spacerDefinitions.c(cursor.getLong(layoutIdIndex));
                            fullKeyboardLayout = new FullKeyboardLayout(customKeyboardLayout, keys, spacers);
                        }
                        appDatabase.setTransactionSuccessful();
                        return fullKeyboardLayout;
                    } finally {
                        cursor.close();
                        // Released right after the cursor closes and before endTransaction in the
                        // outer finally.
                        sqlQuery.release();
                    }
                } finally {
                    appDatabase.endTransaction();
                }
            }
            // Returns a single plain layout built from the first row, or null when the cursor is
            // empty; extra rows are ignored.
            case 5: {
                Cursor cursor = b_2.X(this.dao.database, this.query, false);
                try {
                    int layoutIdIndex = a_2.K(cursor, "layoutId");
                    int nameIndex = a_2.K(cursor, "name");
                    int columnCountIndex = a_2.K(cursor, "columnCount");
                    int rowCountIndex = a_2.K(cursor, "rowCount");
                    int isRomajiIndex = a_2.K(cursor, "isRomaji");
                    int isDirectModeIndex = a_2.K(cursor, "isDirectMode");
                    int createdAtIndex = a_2.K(cursor, "createdAt");
                    int sortOrderIndex = a_2.K(cursor, "sortOrder");
                    int stableIdIndex = a_2.K(cursor, "stableId");
                    int flexiblePlacementIndex = a_2.K(cursor, "isFlexiblePlacementLayout");
                    int usageModeIndex = a_2.K(cursor, "usageMode");
                    CustomKeyboardLayout entity;
                    // moveToFirst returns false on an empty cursor, which is the only path that
                    // yields null here.
                    if (cursor.moveToFirst()) {
                        long layoutId = cursor.getLong(layoutIdIndex);
                        String name = cursor.getString(nameIndex);
                        int columnCount = cursor.getInt(columnCountIndex);
                        int rowCount = cursor.getInt(rowCountIndex);
                        boolean isRomaji = cursor.getInt(isRomajiIndex) != 0;
                        boolean isDirectMode = cursor.getInt(isDirectModeIndex) != 0;
                        long createdAt = cursor.getLong(createdAtIndex);
                        int sortOrder = cursor.getInt(sortOrderIndex);
                        String stableId = cursor.getString(stableIdIndex);
                        boolean isFlexiblePlacementLayout = cursor.getInt(flexiblePlacementIndex) != 0;
                        String usageMode = cursor.getString(usageModeIndex);
                        KeyboardLayoutDao_Impl keyboardLayoutDao_Impl = this.dao;
                        entity = new CustomKeyboardLayout(layoutId, name, columnCount, rowCount, isRomaji, isDirectMode, createdAt, sortOrder, stableId, isFlexiblePlacementLayout, KeyboardLayoutDao_Impl.usageModeFromString(keyboardLayoutDao_Impl, usageMode));
                    } else {
                        entity = null;
                    }
                    return entity;
                } finally {
                    cursor.close();
                    // Unlike kind 0, this branch releases the query as soon as its cursor is
                    // closed.
                    this.query.release();
                }
            }
            // Same mapping and null handling as kind 5: one plain layout from the first row, or
            // null when there is none.
            case 6: {
                Cursor cursor = b_2.X(this.dao.database, this.query, false);
                try {
                    int layoutIdIndex = a_2.K(cursor, "layoutId");
                    int nameIndex = a_2.K(cursor, "name");
                    int columnCountIndex = a_2.K(cursor, "columnCount");
                    int rowCountIndex = a_2.K(cursor, "rowCount");
                    int isRomajiIndex = a_2.K(cursor, "isRomaji");
                    int isDirectModeIndex = a_2.K(cursor, "isDirectMode");
                    int createdAtIndex = a_2.K(cursor, "createdAt");
                    int sortOrderIndex = a_2.K(cursor, "sortOrder");
                    int stableIdIndex = a_2.K(cursor, "stableId");
                    int flexiblePlacementIndex = a_2.K(cursor, "isFlexiblePlacementLayout");
                    int usageModeIndex = a_2.K(cursor, "usageMode");
                    CustomKeyboardLayout entity;
                    if (cursor.moveToFirst()) {
                        long layoutId = cursor.getLong(layoutIdIndex);
                        String name = cursor.getString(nameIndex);
                        int columnCount = cursor.getInt(columnCountIndex);
                        int rowCount = cursor.getInt(rowCountIndex);
                        boolean isRomaji = cursor.getInt(isRomajiIndex) != 0;
                        boolean isDirectMode = cursor.getInt(isDirectModeIndex) != 0;
                        long createdAt = cursor.getLong(createdAtIndex);
                        int sortOrder = cursor.getInt(sortOrderIndex);
                        String stableId = cursor.getString(stableIdIndex);
                        boolean isFlexiblePlacementLayout = cursor.getInt(flexiblePlacementIndex) != 0;
                        String usageMode = cursor.getString(usageModeIndex);
                        KeyboardLayoutDao_Impl keyboardLayoutDao_Impl = this.dao;
                        entity = new CustomKeyboardLayout(layoutId, name, columnCount, rowCount, isRomaji, isDirectMode, createdAt, sortOrder, stableId, isFlexiblePlacementLayout, KeyboardLayoutDao_Impl.usageModeFromString(keyboardLayoutDao_Impl, usageMode));
                    } else {
                        entity = null;
                    }
                    return entity;
                } finally {
                    cursor.close();
                    // The query is released here after every run, whether the row was found or
                    // not.
                    this.query.release();
                }
            }
            // Builds a full layout, with its key and spacer lists, for every row rather than only
            // the first, all within one transaction.
            case 7: {
                SqlQuery sqlQuery = this.query;
                KeyboardLayoutDao_Impl keyboardLayoutDao_Impl = this.dao;
                AppDatabase appDatabase = keyboardLayoutDao_Impl.database;
                appDatabase.beginTransaction();
                try {
                    Cursor cursor = b_2.X(appDatabase, sqlQuery, true);
                    try {
                        int layoutIdIndex = a_2.K(cursor, "layoutId");
                        int nameIndex = a_2.K(cursor, "name");
                        int columnCountIndex = a_2.K(cursor, "columnCount");
                        int rowCountIndex = a_2.K(cursor, "rowCount");
                        int isRomajiIndex = a_2.K(cursor, "isRomaji");
                        int isDirectModeIndex = a_2.K(cursor, "isDirectMode");
                        int createdAtIndex = a_2.K(cursor, "createdAt");
                        int sortOrderIndex = a_2.K(cursor, "sortOrder");
                        int stableIdIndex = a_2.K(cursor, "stableId");
                        int flexiblePlacementIndex = a_2.K(cursor, "isFlexiblePlacementLayout");
                        int usageModeIndex = a_2.K(cursor, "usageMode");
                        g_2 keyDefinitions = new g_2();
                        g_2 spacerDefinitions = new g_2();
                        while (cursor.moveToNext()) {
                            long keyLayoutId = cursor.getLong(layoutIdIndex);
                            if (!keyDefinitions.b(keyLayoutId)) {
                                keyDefinitions.g(keyLayoutId, new ArrayList());
                            }
                            long spacerLayoutId = cursor.getLong(layoutIdIndex);
                            if (!spacerDefinitions.b(spacerLayoutId)) {
                                spacerDefinitions.g(spacerLayoutId, new ArrayList());
                            }
                        }
                        // This rewind is required: the second loop advances with moveToNext, and
                        // without resetting, the cursor would still sit past the last row and the
                        // result list would come back empty.
                        cursor.moveToPosition(-1);
                        keyboardLayoutDao_Impl.loadKeyDefinitions(keyDefinitions);
                        keyboardLayoutDao_Impl.loadSpacerDefinitions(spacerDefinitions);
                        // Sized to the row count; an empty cursor produces an empty list, and the
                        // transaction is still marked successful.
                        ArrayList fullKeyboardLayouts = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long layoutId = cursor.getLong(layoutIdIndex);
                            String name = cursor.getString(nameIndex);
                            int columnCount = cursor.getInt(columnCountIndex);
                            int rowCount = cursor.getInt(rowCountIndex);
                            boolean isRomaji = cursor.getInt(isRomajiIndex) != 0;
                            boolean isDirectMode = cursor.getInt(isDirectModeIndex) != 0;
                            long createdAt = cursor.getLong(createdAtIndex);
                            int sortOrder = cursor.getInt(sortOrderIndex);
                            String stableId = cursor.getString(stableIdIndex);
                            boolean isFlexiblePlacementLayout = cursor.getInt(flexiblePlacementIndex) != 0;
                            String usageMode = cursor.getString(usageModeIndex);
                            CustomKeyboardLayout customKeyboardLayout = new CustomKeyboardLayout(layoutId, name, columnCount, rowCount, isRomaji, isDirectMode, createdAt, sortOrder, stableId, isFlexiblePlacementLayout, KeyboardLayoutDao_Impl.usageModeFromString(keyboardLayoutDao_Impl, usageMode));
                            // Each row's lists are fetched by its own layout id, so two rows
                            // sharing an id would receive the same list objects.
                            ArrayList keys = (ArrayList) keyDefinitions.c(cursor.getLong(layoutIdIndex));
                            ArrayList spacers = (ArrayList) spacerDefinitions.c(cursor.getLong(layoutIdIndex));
                            fullKeyboardLayouts.add(new FullKeyboardLayout(customKeyboardLayout, keys, spacers));
                        }
                        appDatabase.setTransactionSuccessful();
                        return fullKeyboardLayouts;
                    } finally {
                        cursor.close();
                        // Released after the cursor closes and before the outer finally ends the
                        // transaction.
                        sqlQuery.release();
                    }
                } finally {
                    appDatabase.endTransaction();
                }
            }
            // Any kind without its own branch lands here and reads the first column of the first
            // row as an integer; for example, kind 8 or kind -1 both run this count.
            default: {
                Cursor cursor = b_2.X(this.dao.database, this.query, false);
                try {
                    Integer count;
                    if (cursor.moveToFirst()) {
                        count = Integer.valueOf(cursor.getInt(0));
                    } else {
                        // An empty cursor yields 0 instead of null, so the caller always gets a
                        // number back.
                        count = 0;
                    }
                    return count;
                } finally {
                    cursor.close();
                    // Released after the cursor is closed, in the same order as the other
                    // releasing branches.
                    this.query.release();
                }
            }
        }
    }

    /**
     * Stores the three values without checking them; an out-of-range kind is not rejected here and
     * simply selects the default branch later.
     */
    public KeyboardLayoutCallable(KeyboardLayoutDao_Impl keyboardLayoutDao_Impl, SqlQuery sqlQuery, int kind) {
        this.kind = kind;
        this.dao = keyboardLayoutDao_Impl;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        try {
            return compute();
        } catch (Throwable th) {
            // sneakyThrow never returns, because it always throws; the throw keyword here only
            // satisfies the compiler. The original exception, checked or not, reaches the caller
            // unchanged.
            throw sneakyThrow(th);
        }
    }

    // Kinds 0 and 2 do not release their query after running, so it is released here.
    @Override
    public final void finalize() throws Throwable {
        // For kinds 0 and 2, the release happens only when the garbage collector finalizes this
        // object, and these two kinds return without calling super.finalize(); all other kinds
        // only call super.finalize().
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    /**
     * The cast to T is erased at run time, so no cast check happens and the throwable is thrown as
     * its own type, letting a checked exception pass through call(), which declares none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
