// Stand-in for the LitePal library (org.litepal), written from the app's callers.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * Base of the stored classes. It keeps the id of the row it was loaded from or saved to, so a
 * second save() updates that row instead of inserting a new one.
 */
public class LitePalSupport {

    transient long baseObjId;

    /**
     * Inserts this object, or updates its row if it has one. Returns false if the write failed.
     */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = Tables.ensure(db, getClass());
        ContentValues values = Tables.values(this);
        if (baseObjId > 0 && db.update(table, values, Tables.ID + " = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, Tables.ID, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }
}
