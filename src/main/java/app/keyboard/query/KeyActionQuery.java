/*
 * Callable that turns the rows of the held query on the holder's database into a list of
 * KeyActionEntity objects, one per row. The variant field picks a switch branch, but every branch
 * of call and of finalize does the same work, so the variant has no effect on the result. The
 * cursor comes from b_2.X, and each column is located once by name before the rows are walked.
 * finalize calls c() on the query.
 */
package app.keyboard.query;

import a.a_2;

import android.database.Cursor;
import android.support.v4.media.session.b_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import y1.u_2;

public final class KeyActionQuery implements Callable {
    public final int variant;
    public final u_2 query;
    /**
     * Only the holder's database is used; none of its statements are touched.
     */
    public final ActionDaoHolder daoHolder;

    /**
     * The query object is kept for the whole life of this callable, because both call and finalize
     * use it.
     */
    public KeyActionQuery(ActionDaoHolder actionDaoHolder, u_2 query, int variant) {
        this.variant = variant;
        this.daoHolder = actionDaoHolder;
        this.query = query;
    }

    // Every variant reads the same columns into KeyActionEntity rows.
    @Override
    public final Object call() {
        Cursor cursor;
        switch (this.variant) {
            case 0: {
                cursor = b_2.X(this.daoHolder.database, this.query, false);
                try {
                    // Each column is resolved once by name before the loop. The int returned is
                    // what getString, isNull and getLong are given for every row.
                    int layoutTypeIndex = a_2.K(cursor, "layout_type");
                    int inputModeIndex = a_2.K(cursor, "input_mode");
                    int keyIdIndex = a_2.K(cursor, "key_id");
                    int directionIndex = a_2.K(cursor, "direction");
                    int overrideTypeIndex = a_2.K(cursor, "override_type");
                    int actionStringIndex = a_2.K(cursor, "action_string");
                    int inputTextIndex = a_2.K(cursor, "input_text");
                    int updatedAtIndex = a_2.K(cursor, "updated_at");
                    // Presized to the row count. Zero rows yield an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // The loop stops when moveToNext returns false, so each remaining row is read
                    // once.
                    while (cursor.moveToNext()) {
                        String layoutType = cursor.getString(layoutTypeIndex);
                        String inputMode = cursor.getString(inputModeIndex);
                        String keyId = cursor.getString(keyIdIndex);
                        String direction = cursor.getString(directionIndex);
                        String overrideType = cursor.getString(overrideTypeIndex);
                        // action_string and input_text are checked with isNull and become Java
                        // null. The other text columns are read without that check.
                        String actionString = cursor.isNull(actionStringIndex) ? null : cursor.getString(actionStringIndex);
                        String inputText = cursor.isNull(inputTextIndex) ? null : cursor.getString(inputTextIndex);
                        // updated_at is read as a 64-bit long.
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        // Constructor arguments follow the column order read above, ending with
                        // the two nullable strings and the timestamp.
                        arrayList.add(new KeyActionEntity(layoutType, inputMode, keyId, direction, overrideType, actionString, inputText, updatedAt));
                    }
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor even when a read or the entity
                    // constructor throws.
                    cursor.close();
                }
            }
            case 1: {
                // Same reading as variant 0, column for column.
                cursor = b_2.X(this.daoHolder.database, this.query, false);
                try {
                    int layoutTypeIndex = a_2.K(cursor, "layout_type");
                    int inputModeIndex = a_2.K(cursor, "input_mode");
                    int keyIdIndex = a_2.K(cursor, "key_id");
                    int directionIndex = a_2.K(cursor, "direction");
                    int overrideTypeIndex = a_2.K(cursor, "override_type");
                    int actionStringIndex = a_2.K(cursor, "action_string");
                    int inputTextIndex = a_2.K(cursor, "input_text");
                    int updatedAtIndex = a_2.K(cursor, "updated_at");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String layoutType = cursor.getString(layoutTypeIndex);
                        String inputMode = cursor.getString(inputModeIndex);
                        String keyId = cursor.getString(keyIdIndex);
                        String direction = cursor.getString(directionIndex);
                        String overrideType = cursor.getString(overrideTypeIndex);
                        String actionString = cursor.isNull(actionStringIndex) ? null : cursor.getString(actionStringIndex);
                        String inputText = cursor.isNull(inputTextIndex) ? null : cursor.getString(inputTextIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        arrayList.add(new KeyActionEntity(layoutType, inputMode, keyId, direction, overrideType, actionString, inputText, updatedAt));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            default: {
                // Any variant other than 0 or 1, negatives included, lands here and reads the same
                // columns.
                cursor = b_2.X(this.daoHolder.database, this.query, false);
                try {
                    int layoutTypeIndex = a_2.K(cursor, "layout_type");
                    int inputModeIndex = a_2.K(cursor, "input_mode");
                    int keyIdIndex = a_2.K(cursor, "key_id");
                    int directionIndex = a_2.K(cursor, "direction");
                    int overrideTypeIndex = a_2.K(cursor, "override_type");
                    int actionStringIndex = a_2.K(cursor, "action_string");
                    int inputTextIndex = a_2.K(cursor, "input_text");
                    int updatedAtIndex = a_2.K(cursor, "updated_at");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String layoutType = cursor.getString(layoutTypeIndex);
                        String inputMode = cursor.getString(inputModeIndex);
                        String keyId = cursor.getString(keyIdIndex);
                        String direction = cursor.getString(directionIndex);
                        String overrideType = cursor.getString(overrideTypeIndex);
                        String actionString = cursor.isNull(actionStringIndex) ? null : cursor.getString(actionStringIndex);
                        String inputText = cursor.isNull(inputTextIndex) ? null : cursor.getString(inputTextIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        arrayList.add(new KeyActionEntity(layoutType, inputMode, keyId, direction, overrideType, actionString, inputText, updatedAt));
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
        // finalize runs only if and when the garbage collector reclaims this object, so the c()
        // call on the query has no fixed timing. All three branches make the same call.
        switch (this.variant) {
            case 0:
                this.query.c();
                break;
            case 1:
                this.query.c();
                break;
            default:
                this.query.c();
                break;
        }
    }
}
