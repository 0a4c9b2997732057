package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Replacement for LitePal's LitePalSupport: the base of the persisted models. save() writes the
 * stored fields (see LitePal) as a new row, or over the model's own row once it has one.
 */
public class LitePalSupport {

    private long baseObjId;

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.table(getClass());
            ContentValues values = new ContentValues();
            for (Field f : LitePal.columns(getClass())) {
                put(values, f.getName(), f.get(this));
            }
            String table = getClass().getSimpleName();
            if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Set by LitePal when the model is read from its row. */
    public void assignBaseObjId(long id) {
        baseObjId = id;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Integer) values.put(key, (Integer) v);
        else if (v instanceof Long) values.put(key, (Long) v);
        else if (v instanceof Short) values.put(key, (Short) v);
        else if (v instanceof Float) values.put(key, (Float) v);
        else if (v instanceof Double) values.put(key, (Double) v);
        else if (v instanceof Date) values.put(key, ((Date) v).getTime());
        else if (v instanceof byte[]) values.put(key, (byte[]) v);
        else values.put(key, v.toString());
    }
}
