/*
 * Holds the clipboard_history database handle together with the statement holders and adapters
 * that ClipboardItemTask, ClipboardQueryTask, IdUpdateTask, PinUpdateTask and TransactionTask read
 * from its public fields. It runs no SQL itself.
 */
package app.database.dao;

import adapter.DaoStatement;
import adapter.InsertionAdapter;

import com.obvino.markdownhelperkeyboard.database.AppDatabase_Impl;

import keyboard.layout.LayoutUtils;

public final class ClipboardDao {
    public final AppDatabase_Impl database;
    public final DaoStatement deleteStatement;
    public final InsertionAdapter insertionAdapter;
    public final LayoutUtils converters = new LayoutUtils(3);
    public final DaoStatement unpinStatement;
    public final DaoStatement clearStatement;
    public final EntityUpdateAdapter updateAdapter;

    public ClipboardDao(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertionAdapter = new InsertionAdapter(this, appDatabase_Impl, 1);
        // Passing this DAO as owner with type 0 makes EntityUpdateAdapter choose the
        // clipboard_history UPDATE and cast its owner back to ClipboardDao.
        this.updateAdapter = new EntityUpdateAdapter(this, appDatabase_Impl, 0);
        this.deleteStatement = new DaoStatement(appDatabase_Impl, 1);
        this.unpinStatement = new DaoStatement(appDatabase_Impl, 2);
        this.clearStatement = new DaoStatement(appDatabase_Impl, 3);
    }
}
