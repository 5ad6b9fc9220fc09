/*
 * Callable that reads every row of the held query on the holder's database into KeyLayoutEntity
 * objects. Each object carries a key's layout type, input mode, id, grid position and span in
 * units, and update time. The two switch branches, in both call and finalize, run identical code,
 * so the variant does not change the outcome.
 */
package app.keyboard.query;

import a.a_2;

import android.database.Cursor;
import android.support.v4.media.session.b_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import y1.u_2;

public final class KeyLayoutQuery implements Callable {
    public final int variant;
    public final u_2 query;
    /**
     * Only the holder's database is read here.
     */
    public final LayoutDaoHolder daoHolder;

    public KeyLayoutQuery(LayoutDaoHolder layoutDaoHolder, u_2 query, int variant) {
        this.variant = variant;
        this.daoHolder = layoutDaoHolder;
        this.query = query;
    }

    // Every variant reads the same columns into KeyLayoutEntity rows.
    @Override
    public final Object call() {
        Cursor cursor;
        switch (this.variant) {
            case 0: {
                cursor = b_2.X(this.daoHolder.database, this.query, false);
                try {
                    // Columns are looked up once by name, and the ints returned index every read
                    // in the loop.
                    int layoutTypeIndex = a_2.K(cursor, "layout_type");
                    int inputModeIndex = a_2.K(cursor, "input_mode");
                    int keyIdIndex = a_2.K(cursor, "key_id");
                    int rowUnitsIndex = a_2.K(cursor, "row_units");
                    int columnUnitsIndex = a_2.K(cursor, "column_units");
                    int rowSpanUnitsIndex = a_2.K(cursor, "row_span_units");
                    int columnSpanUnitsIndex = a_2.K(cursor, "column_span_units");
                    int updatedAtIndex = a_2.K(cursor, "updated_at");
                    // Sized to the row count; zero rows give an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String layoutType = cursor.getString(layoutTypeIndex);
                        String inputMode = cursor.getString(inputModeIndex);
                        String keyId = cursor.getString(keyIdIndex);
                        // The four unit columns are read with getInt and updated_at with getLong.
                        // No column here is checked with isNull.
                        int rowUnits = cursor.getInt(rowUnitsIndex);
                        int columnUnits = cursor.getInt(columnUnitsIndex);
                        int rowSpanUnits = cursor.getInt(rowSpanUnitsIndex);
                        int columnSpanUnits = cursor.getInt(columnSpanUnitsIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        // Arguments follow the column order: layout type, input mode, key id, row,
                        // column, row span, column span, timestamp.
                        arrayList.add(new KeyLayoutEntity(layoutType, inputMode, keyId, rowUnits, columnUnits, rowSpanUnits, columnSpanUnits, updatedAt));
                    }
                    return arrayList;
                } finally {
                    // finally closes the cursor even if a read throws.
                    cursor.close();
                }
            }
            // Every variant except 0, negatives included, reaches this branch, which duplicates
            // case 0.
            default: {
                cursor = b_2.X(this.daoHolder.database, this.query, false);
                try {
                    int layoutTypeIndex = a_2.K(cursor, "layout_type");
                    int inputModeIndex = a_2.K(cursor, "input_mode");
                    int keyIdIndex = a_2.K(cursor, "key_id");
                    int rowUnitsIndex = a_2.K(cursor, "row_units");
                    int columnUnitsIndex = a_2.K(cursor, "column_units");
                    int rowSpanUnitsIndex = a_2.K(cursor, "row_span_units");
                    int columnSpanUnitsIndex = a_2.K(cursor, "column_span_units");
                    int updatedAtIndex = a_2.K(cursor, "updated_at");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String layoutType = cursor.getString(layoutTypeIndex);
                        String inputMode = cursor.getString(inputModeIndex);
                        String keyId = cursor.getString(keyIdIndex);
                        int rowUnits = cursor.getInt(rowUnitsIndex);
                        int columnUnits = cursor.getInt(columnUnitsIndex);
                        int rowSpanUnits = cursor.getInt(rowSpanUnitsIndex);
                        int columnSpanUnits = cursor.getInt(columnSpanUnitsIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        arrayList.add(new KeyLayoutEntity(layoutType, inputMode, keyId, rowUnits, columnUnits, rowSpanUnits, columnSpanUnits, updatedAt));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        // Both branches call c() on the query. finalize runs only if and when the garbage
        // collector reclaims this object.
        switch (this.variant) {
            case 0:
                this.query.c();
                break;
            default:
                this.query.c();
                break;
        }
    }
}
