/*
 * Runs a statement that takes one id. Type 0 uses a ClipboardDao's unpinStatement, and any other
 * type uses a RomajiMapDaoImpl's resetStatement. The id is bound at position 1 before the
 * database's b(), the statement runs between b() and n(), and d() receives the handle in the outer
 * finally after n().
 */
package app.database.dao;

import E1.j;

import L5.k_2;

import app.util.RomajiMapDaoImpl;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

import y1.y_2;

public final class IdUpdateTask implements Callable {
    public final int type;
    public final Object owner;
    public final long id;

    /**
     * The arguments come in the order type, id, owner, which differs from the field order.
     */
    public IdUpdateTask(int i, long id, Object obj) {
        this.type = i;
        this.owner = obj;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                ClipboardDao clipboardDao = (ClipboardDao) this.owner;
                y_2 unpinStatement = clipboardDao.unpinStatement;
                AppDatabase clipboardDatabase = clipboardDao.database;
                // This handle goes back to d() on the same holder in the outer finally, whether
                // execution succeeds or throws.
                j unpinHandle = unpinStatement.a();
                unpinHandle.g(1, this.id);
                try {
                    clipboardDatabase.b();
                    try {
                        unpinHandle.b();
                        clipboardDatabase.w();
                        return k_2.a;
                    } finally {
                        clipboardDatabase.n();
                    }
                } finally {
                    unpinStatement.d(unpinHandle);
                }
            default:
                RomajiMapDaoImpl romajiMapDao = (RomajiMapDaoImpl) this.owner;
                AppDatabase romajiDatabase = romajiMapDao.database;
                y_2 resetStatement = romajiMapDao.resetStatement;
                j resetHandle = resetStatement.a();
                resetHandle.g(1, this.id);
                try {
                    romajiDatabase.b();
                    try {
                        resetHandle.b();
                        romajiDatabase.w();
                        return k_2.a;
                    } finally {
                        romajiDatabase.n();
                    }
                } finally {
                    resetStatement.d(resetHandle);
                }
        }
    }
}
