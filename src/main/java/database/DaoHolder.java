/*
 * Bundles the database with the three adapters built on it: one insert adapter and two deletion
 * adapters that differ only in their integer argument. WriteTask picks among them by its operation
 * value.
 */
package database;

import app.shortcut.DeletionAdapter;
import app.shortcut.EntityInsertAdapter;

import com.obvino.markdownhelperkeyboard.database.AppDatabase_Impl;

public final class DaoHolder {
    public final DeletionAdapter clearDao;
    public final DeletionAdapter deleteDao;
    public final AppDatabase_Impl database;
    public final EntityInsertAdapter insertDao;

    public DaoHolder(AppDatabase_Impl model) {
        this.database = model;
        this.insertDao = new EntityInsertAdapter(model, 3);
        this.deleteDao = new DeletionAdapter(model, 5);
        this.clearDao = new DeletionAdapter(model, 6);
    }
}
