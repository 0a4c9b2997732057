/*
 * Maps model classes onto one SQLite file by reflection, building each table the first time its
 * class is used. Real LitePal takes the database name, version and mapped classes from litepal.xml
 * and upgrades tables when the version changes, dropping columns of removed fields. This stub has
 * no version: it only adds columns for new fields and never drops or retypes an existing one.
 */
package org.litepal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement for LitePal's static API on Android's SQLite. There is no litepal.xml: each
 * LitePalSupport subclass gets a table named after the class, created (or widened with new
 * columns) from its fields by reflection the first time the class is used. Columns: an "id"
 * primary key plus one per non-static, non-transient field of type boolean, int, long, short,
 * float, double (or their boxes), String, Date or byte[]; other fields are not stored. Conditions
 * are SQL where-clauses with "?" placeholders followed by their arguments.
 */
public class LitePal {

    static final String DB_NAME = "litepal.db";
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> sColumns = new HashMap<>();

    /**
     * Closes any open database so that the next getDatabase reopens it with the new context.
     * LitePal's own initialize only stores the context.
     */
    public static void initialize(Context context) {
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            sTables.clear();
        }
        return sDatabase;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, null);
        }
        StringBuilder in = new StringBuilder();
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, "id in (" + in + ")", args, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        if (conditions == null || conditions.length == 0) {
            return db.delete(modelClass.getSimpleName(), null, null);
        }
        return db.delete(modelClass.getSimpleName(), conditions[0], argsOf(conditions));
    }

    // ---- shared by FluentQuery and LitePalSupport ----

    static String[] argsOf(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    /** The database with the model's table present and holding a column for each stored field. */
    public static synchronized SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        if (sTables.contains(modelClass)) {
            return db;
        }
        String name = modelClass.getSimpleName();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null)) {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
        }
        for (Field f : columns(modelClass)) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
            }
        }
        sTables.add(modelClass);
        return db;
    }

    /** The fields stored for a model class, from the class up to LitePalSupport. */
    public static synchronized List<Field> columns(Class<?> modelClass) {
        List<Field> list = sColumns.get(modelClass);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        sColumns.put(modelClass, list);
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == boolean.class || t == Boolean.class || t == int.class || t == Integer.class
                || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        SQLiteDatabase db = table(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query(modelClass.getSimpleName(), null, where, args, null, null, "id", limit)) {
            while (c.moveToNext()) {
                result.add(read(modelClass, c));
            }
        }
        return result;
    }

    private static <T> T read(Class<T> modelClass, Cursor c) {
        try {
            T model = newInstance(modelClass);
            for (Field f : columns(modelClass)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                Object v;
                if (t == boolean.class || t == Boolean.class) v = c.getInt(i) != 0;
                else if (t == int.class || t == Integer.class) v = c.getInt(i);
                else if (t == long.class || t == Long.class) v = c.getLong(i);
                else if (t == short.class || t == Short.class) v = c.getShort(i);
                else if (t == float.class || t == Float.class) v = c.getFloat(i);
                else if (t == double.class || t == Double.class) v = c.getDouble(i);
                else if (t == Date.class) v = new Date(c.getLong(i));
                else if (t == byte[].class) v = c.getBlob(i);
                else if (t == char.class || t == Character.class) {
                    String s = c.getString(i);
                    if (s.isEmpty()) continue;
                    v = s.charAt(0);
                } else v = c.getString(i);
                f.set(model, v);
            }
            if (model instanceof LitePalSupport) {
                ((LitePalSupport) model).assignBaseObjId(c.getLong(c.getColumnIndexOrThrow("id")));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("LitePal cannot read " + modelClass.getName(), e);
        }
    }

    /** No-argument constructor if there is one, else the shortest one given default values. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> ctor : modelClass.getDeclaredConstructors()) {
            if (best == null || ctor.getParameterCount() < best.getParameterCount()) {
                best = ctor;
            }
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t == boolean.class) values[i] = false;
            else if (t == char.class) values[i] = '\0';
            else if (t == long.class) values[i] = 0L;
            else if (t == float.class) values[i] = 0f;
            else if (t == double.class) values[i] = 0d;
            else if (t == byte.class) values[i] = (byte) 0;
            else if (t == short.class) values[i] = (short) 0;
            else if (t == int.class) values[i] = 0;
        }
        best.setAccessible(true);
        return (T) best.newInstance(values);
    }
}
