/*
 * Runs one write of a clipboard history item between the database's b() and n() calls. Type 0
 * passes the item to insertionAdapter.i() and returns the Long it yields; any other type passes it
 * to updateAdapter.f() and returns k_2.a.
 */
package app.database.dao;

import L5.k_2;

import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem;
import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

public final class ClipboardItemTask implements Callable {
    public final int type;
    public final ClipboardHistoryItem item;
    public final ClipboardDao dao;

    public ClipboardItemTask(ClipboardDao clipboardDao, ClipboardHistoryItem clipboardHistoryItem, int i) {
        this.type = i;
        this.dao = clipboardDao;
        this.item = clipboardHistoryItem;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                ClipboardDao insertDao = this.dao;
                AppDatabase insertDatabase = insertDao.database;
                // n() sits in finally, so it runs even when the write throws, while w() is reached
                // only after the write returns.
                insertDatabase.b();
                try {
                    Long insertedId = insertDao.insertionAdapter.i(this.item);
                    insertDatabase.w();
                    return insertedId;
                } finally {
                    insertDatabase.n();
                }
            // Every type other than 0, not only 1, takes this path. The updateAdapter here is the
            // EntityUpdateAdapter that ClipboardDao builds with type 0, whose statement matches
            // the row by the item's id.
            default:
                ClipboardDao updateDao = this.dao;
                AppDatabase updateDatabase = updateDao.database;
                updateDatabase.b();
                try {
                    updateDao.updateAdapter.f(this.item);
                    updateDatabase.w();
                    return k_2.a;
                } finally {
                    updateDatabase.n();
                }
        }
    }
}
