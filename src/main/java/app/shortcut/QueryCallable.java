/*
 * Runs one prepared query against the held database and turns the cursor rows into physical
 * keyboard shortcut items, or into a single integer. The int kind decides what call returns. Kinds
 * 0 and 1 read every row into a list, kind 2 and any kind other than 0 to 3 return the first row
 * or null, and kind 3 returns column 0 of the first row as an Integer. The cursor is closed in a
 * finally on every path. Kind 3 and the default call c on the statement after each call, while
 * kinds 0 to 2 leave that call to finalize.
 */
package app.shortcut;

import a.a_2;

import android.database.Cursor;
import android.support.v4.media.session.b_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import y1.u_2;

/**
 * Implements the raw Callable, so call returns Object. The caller must cast the result to the
 * list, item or Integer that its kind produces.
 */
public final class QueryCallable implements Callable {
    /**
     * Fixed at construction. It decides both the shape of the result in call and whether finalize
     * calls c on the statement.
     */
    public final int kind;
    public final DatabaseHolder database;
    public final u_2 statement;

    /**
     * The kind is the third constructor argument although it is stored first.
     */
    public QueryCallable(DatabaseHolder database, u_2 statement, int kind) {
        this.kind = kind;
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Integer scanCode;
                boolean ctrl;
                boolean shift;
                boolean alt;
                boolean meta;
                boolean enabled;
                // The cursor created here is closed in the finally below, whether reading succeeds
                // or throws.
                Cursor cursor = b_2.X(this.database.database, this.statement, false);
                try {
                    // Column indexes are looked up once, before any row is read, so the loop below
                    // reads each row by index.
                    int idIndex = a_2.K(cursor, "id");
                    int contextIndex = a_2.K(cursor, "context");
                    int keyCodeIndex = a_2.K(cursor, "keyCode");
                    int scanCodeIndex = a_2.K(cursor, "scanCode");
                    int ctrlIndex = a_2.K(cursor, "ctrl");
                    int shiftIndex = a_2.K(cursor, "shift");
                    int altIndex = a_2.K(cursor, "alt");
                    int metaIndex = a_2.K(cursor, "meta");
                    int actionIdIndex = a_2.K(cursor, "actionId");
                    int enabledIndex = a_2.K(cursor, "enabled");
                    int sortOrderIndex = a_2.K(cursor, "sortOrder");
                    // The list is sized from the row count up front. An empty result gives an
                    // empty list, never null.
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String context = cursor.getString(contextIndex);
                        int keyCode = cursor.getInt(keyCodeIndex);
                        // A NULL scanCode stays null instead of becoming 0 from getInt. A shortcut
                        // with no scan code is therefore told apart from one whose scan code is 0.
                        if (cursor.isNull(scanCodeIndex)) {
                            scanCode = null;
                        } else {
                            scanCode = Integer.valueOf(cursor.getInt(scanCodeIndex));
                        }
                        // Flags are stored as integers, and any nonzero value reads as true. So 1
                        // and 2 both give true, and only 0 gives false.
                        if (cursor.getInt(ctrlIndex) != 0) {
                            ctrl = true;
                        } else {
                            ctrl = false;
                        }
                        if (cursor.getInt(shiftIndex) != 0) {
                            shift = true;
                        } else {
                            shift = false;
                        }
                        if (cursor.getInt(altIndex) != 0) {
                            alt = true;
                        } else {
                            alt = false;
                        }
                        if (cursor.getInt(metaIndex) != 0) {
                            meta = true;
                        } else {
                            meta = false;
                        }
                        String actionId = cursor.getString(actionIdIndex);
                        if (cursor.getInt(enabledIndex) != 0) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        // The constructor receives the fields in the same order as the columns
                        // that EntityInsertAdapter kind 0 writes, with sortOrder read as int last.
                        PhysicalKeyboardShortcutItem physicalKeyboardShortcutItem = new PhysicalKeyboardShortcutItem(id, context, keyCode, scanCode, ctrl, shift, alt, meta, actionId, enabled, cursor.getInt(sortOrderIndex));
                        items.add(physicalKeyboardShortcutItem);
                    }
                    // Returning inside try still runs the finally, so the cursor is closed before
                    // the list reaches the caller.
                    return items;
                } finally {
                    cursor.close();
                }
            }
            // Kind 1 has the same code as kind 0. Any difference in its result comes only from the
            // statement given at construction.
            case 1: {
                Integer scanCode;
                boolean ctrl;
                boolean shift;
                boolean alt;
                boolean meta;
                boolean enabled;
                Cursor cursor = b_2.X(this.database.database, this.statement, false);
                try {
                    int idIndex = a_2.K(cursor, "id");
                    int contextIndex = a_2.K(cursor, "context");
                    int keyCodeIndex = a_2.K(cursor, "keyCode");
                    int scanCodeIndex = a_2.K(cursor, "scanCode");
                    int ctrlIndex = a_2.K(cursor, "ctrl");
                    int shiftIndex = a_2.K(cursor, "shift");
                    int altIndex = a_2.K(cursor, "alt");
                    int metaIndex = a_2.K(cursor, "meta");
                    int actionIdIndex = a_2.K(cursor, "actionId");
                    int enabledIndex = a_2.K(cursor, "enabled");
                    int sortOrderIndex = a_2.K(cursor, "sortOrder");
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String context = cursor.getString(contextIndex);
                        int keyCode = cursor.getInt(keyCodeIndex);
                        if (cursor.isNull(scanCodeIndex)) {
                            scanCode = null;
                        } else {
                            scanCode = Integer.valueOf(cursor.getInt(scanCodeIndex));
                        }
                        if (cursor.getInt(ctrlIndex) != 0) {
                            ctrl = true;
                        } else {
                            ctrl = false;
                        }
                        if (cursor.getInt(shiftIndex) != 0) {
                            shift = true;
                        } else {
                            shift = false;
                        }
                        if (cursor.getInt(altIndex) != 0) {
                            alt = true;
                        } else {
                            alt = false;
                        }
                        if (cursor.getInt(metaIndex) != 0) {
                            meta = true;
                        } else {
                            meta = false;
                        }
                        String actionId = cursor.getString(actionIdIndex);
                        if (cursor.getInt(enabledIndex) != 0) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        PhysicalKeyboardShortcutItem physicalKeyboardShortcutItem = new PhysicalKeyboardShortcutItem(id, context, keyCode, scanCode, ctrl, shift, alt, meta, actionId, enabled, cursor.getInt(sortOrderIndex));
                        items.add(physicalKeyboardShortcutItem);
                    }
                    return items;
                } finally {
                    cursor.close();
                }
            }
            // Kind 2 reads at most one row: moveToFirst moves to the first row, and any further
            // rows are ignored. With no rows the result is null, not an exception.
            case 2: {
                Object item;
                Integer scanCode;
                boolean ctrl;
                boolean shift;
                boolean alt;
                boolean meta;
                boolean enabled;
                Cursor cursor = b_2.X(this.database.database, this.statement, false);
                try {
                    int idIndex = a_2.K(cursor, "id");
                    int contextIndex = a_2.K(cursor, "context");
                    int keyCodeIndex = a_2.K(cursor, "keyCode");
                    int scanCodeIndex = a_2.K(cursor, "scanCode");
                    int ctrlIndex = a_2.K(cursor, "ctrl");
                    int shiftIndex = a_2.K(cursor, "shift");
                    int altIndex = a_2.K(cursor, "alt");
                    int metaIndex = a_2.K(cursor, "meta");
                    int actionIdIndex = a_2.K(cursor, "actionId");
                    int enabledIndex = a_2.K(cursor, "enabled");
                    int sortOrderIndex = a_2.K(cursor, "sortOrder");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String context = cursor.getString(contextIndex);
                        int keyCode = cursor.getInt(keyCodeIndex);
                        if (cursor.isNull(scanCodeIndex)) {
                            scanCode = null;
                        } else {
                            scanCode = Integer.valueOf(cursor.getInt(scanCodeIndex));
                        }
                        if (cursor.getInt(ctrlIndex) != 0) {
                            ctrl = true;
                        } else {
                            ctrl = false;
                        }
                        if (cursor.getInt(shiftIndex) != 0) {
                            shift = true;
                        } else {
                            shift = false;
                        }
                        if (cursor.getInt(altIndex) != 0) {
                            alt = true;
                        } else {
                            alt = false;
                        }
                        if (cursor.getInt(metaIndex) != 0) {
                            meta = true;
                        } else {
                            meta = false;
                        }
                        String actionId = cursor.getString(actionIdIndex);
                        if (cursor.getInt(enabledIndex) != 0) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        item = new PhysicalKeyboardShortcutItem(id, context, keyCode, scanCode, ctrl, shift, alt, meta, actionId, enabled, cursor.getInt(sortOrderIndex));
                    } else {
                        item = null;
                    }
                    return item;
                } finally {
                    cursor.close();
                }
            }
            // Kind 3 returns the integer in column 0 of the first row. For example, a single row
            // holding 5 gives Integer 5, and with no rows it returns 0, so the caller gets an
            // Integer on every path.
            case 3: {
                Object count;
                Cursor cursor = b_2.X(this.database.database, this.statement, false);
                try {
                    if (cursor.moveToFirst()) {
                        count = Integer.valueOf(cursor.getInt(0));
                    } else {
                        count = 0;
                    }
                    return count;
                } finally {
                    cursor.close();
                    // c is called on the statement after the cursor is closed, on each call, even
                    // when reading throws.
                    this.statement.c();
                }
            }
            // The default reads a single row like kind 2 and serves every kind other than 0 to 3,
            // negative ones included. Unlike kind 2, it calls c on the statement in its finally.
            default: {
                Object item;
                Integer scanCode;
                boolean ctrl;
                boolean shift;
                boolean alt;
                boolean meta;
                boolean enabled;
                Cursor cursor = b_2.X(this.database.database, this.statement, false);
                try {
                    int idIndex = a_2.K(cursor, "id");
                    int contextIndex = a_2.K(cursor, "context");
                    int keyCodeIndex = a_2.K(cursor, "keyCode");
                    int scanCodeIndex = a_2.K(cursor, "scanCode");
                    int ctrlIndex = a_2.K(cursor, "ctrl");
                    int shiftIndex = a_2.K(cursor, "shift");
                    int altIndex = a_2.K(cursor, "alt");
                    int metaIndex = a_2.K(cursor, "meta");
                    int actionIdIndex = a_2.K(cursor, "actionId");
                    int enabledIndex = a_2.K(cursor, "enabled");
                    int sortOrderIndex = a_2.K(cursor, "sortOrder");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String context = cursor.getString(contextIndex);
                        int keyCode = cursor.getInt(keyCodeIndex);
                        if (cursor.isNull(scanCodeIndex)) {
                            scanCode = null;
                        } else {
                            scanCode = Integer.valueOf(cursor.getInt(scanCodeIndex));
                        }
                        if (cursor.getInt(ctrlIndex) != 0) {
                            ctrl = true;
                        } else {
                            ctrl = false;
                        }
                        if (cursor.getInt(shiftIndex) != 0) {
                            shift = true;
                        } else {
                            shift = false;
                        }
                        if (cursor.getInt(altIndex) != 0) {
                            alt = true;
                        } else {
                            alt = false;
                        }
                        if (cursor.getInt(metaIndex) != 0) {
                            meta = true;
                        } else {
                            meta = false;
                        }
                        String actionId = cursor.getString(actionIdIndex);
                        if (cursor.getInt(enabledIndex) != 0) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        item = new PhysicalKeyboardShortcutItem(id, context, keyCode, scanCode, ctrl, shift, alt, meta, actionId, enabled, cursor.getInt(sortOrderIndex));
                    } else {
                        item = null;
                    }
                    return item;
                } finally {
                    cursor.close();
                    this.statement.c();
                }
            }
        }
    }

    // Variants 0 to 2 keep the query open across calls and release it only here.
    @Override
    public void finalize() throws Throwable {
        // Kind 3 and the default already called c on the statement at the end of each call, so
        // they go only to Object's finalize. Finalization runs only when the garbage collector
        // reaches the object, at no fixed time.
        switch (this.kind) {
            case 0:
                this.statement.c();
                return;
            case 1:
                this.statement.c();
                return;
            case 2:
                this.statement.c();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
