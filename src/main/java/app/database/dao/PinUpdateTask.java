/*
 * Runs the ClipboardDao's deleteStatement with two bound values, the pinned flag and an item id,
 * between the database's b() and n() calls, and returns k_2.a.
 */
package app.database.dao;

import E1.j;

import L5.k_2;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

import y1.y_2;

public final class PinUpdateTask implements Callable {
    public final ClipboardDao dao;
    public final boolean pinned;
    public final long itemId;

    public PinUpdateTask(ClipboardDao clipboardDao, boolean pinned, long itemId) {
        this.dao = clipboardDao;
        this.pinned = pinned;
        this.itemId = itemId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ClipboardDao clipboardDao = this.dao;
        y_2 statement = clipboardDao.deleteStatement;
        AppDatabase database = clipboardDao.database;
        j handle = statement.a();
        // Position 1 gets 1 for true and 0 for false, and position 2 gets the id. For pinned true
        // and id 7, the bound values are 1 and 7.
        handle.g(1, this.pinned ? 1L : 0L);
        handle.g(2, this.itemId);
        try {
            database.b();
            try {
                handle.b();
                database.w();
                return k_2.a;
            } finally {
                database.n();
            }
        } finally {
            statement.d(handle);
        }
    }
}
