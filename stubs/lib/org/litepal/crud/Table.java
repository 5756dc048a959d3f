// Stand-in for LitePal's table mapping: one table per class, one column per simple field.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The table of a mapped class: its name, its columns, and row/object conversion. */
public final class Table {
    private static final Map<Class<?>, Table> sTables = new HashMap<>();

    final Class<?> type;
    final String name;
    final List<Field> fields = new ArrayList<>();
    /** The class's own "id" field, stored in the id column, or null. */
    Field idField;
    private SQLiteDatabase madeIn;

    private Table(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName().toLowerCase();
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields of any other type are skipped, so links to other models and collections
                // get no column or join table here. LitePal maps those associations as foreign-key
                // columns or intermediate tables.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                if (f.getName().equalsIgnoreCase("id") && isIntegral(f.getType())) {
                    if (idField == null) idField = f;
                } else {
                    fields.add(f);
                }
            }
        }
    }

    public static synchronized Table of(Class<?> type) {
        Table t = sTables.get(type);
        if (t == null) {
            t = new Table(type);
            sTables.put(type, t);
        }
        return t;
    }

    private static boolean isIntegral(Class<?> c) {
        return c == int.class || c == Integer.class || c == long.class || c == Long.class;
    }

    /** The column of a field; a non-numeric field named id gets its own column beside the row id. */
    static String column(Field f) {
        return f.getName().equalsIgnoreCase("id") ? "id_value" : f.getName();
    }

    static String sqlType(Class<?> c) {
        if (c == String.class || c == char.class || c == Character.class) return "text";
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == short.class
                || c == Short.class || c == byte.class || c == Byte.class || c == boolean.class
                || c == Boolean.class || c == Date.class) return "integer";
        if (c == double.class || c == Double.class || c == float.class || c == Float.class) return "real";
        return null;
    }

    /** Creates the table, or adds the columns it lacks. */
    public synchronized void create(SQLiteDatabase db) {
        // Columns of fields that were added are appended here, but columns are never dropped or
        // retyped. LitePal's upgrade, run when the database version in litepal.xml rises, also
        // removes the columns of deleted fields and changes column types.
        StringBuilder sql = new StringBuilder("create table if not exists ").append(name)
                .append(" (id integer primary key autoincrement");
        for (Field f : fields) {
            sql.append(", ").append(column(f)).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> have = new HashSet<>();
        try (Cursor c = db.rawQuery("pragma table_info(" + name + ")", null)) {
            while (c.moveToNext()) have.add(c.getString(1).toLowerCase());
        }
        for (Field f : fields) {
            if (!have.contains(column(f).toLowerCase())) {
                db.execSQL("alter table " + name + " add column " + column(f) + " " + sqlType(f.getType()));
            }
        }
        madeIn = db;
    }

    /** The database, with this table made on first use. */
    synchronized SQLiteDatabase db() {
        SQLiteDatabase db = LitePal.getDatabase();
        if (madeIn != db) create(db);
        return db;
    }

    static boolean isDefault(Object v) {
        if (v == null) return true;
        if (v instanceof Boolean) return !(Boolean) v;
        if (v instanceof Character) return (Character) v == 0;
        if (v instanceof Number) return ((Number) v).doubleValue() == 0;
        return false;
    }

    static void put(ContentValues cv, String col, Object v) {
        if (v == null) cv.putNull(col);
        else if (v instanceof String) cv.put(col, (String) v);
        else if (v instanceof Character) cv.put(col, String.valueOf(v));
        else if (v instanceof Boolean) cv.put(col, (Boolean) v ? 1 : 0);
        else if (v instanceof Date) cv.put(col, ((Date) v).getTime());
        else if (v instanceof Double || v instanceof Float) cv.put(col, ((Number) v).doubleValue());
        else cv.put(col, ((Number) v).longValue());
    }

    /** Column values of obj: all fields, or only the non-default ones and those named. */
    ContentValues values(Object obj, boolean all, Set<String> toDefault) {
        ContentValues cv = new ContentValues();
        for (Field f : fields) {
            try {
                Object v = f.get(obj);
                if (all || !isDefault(v)) {
                    put(cv, column(f), v);
                } else if (toDefault != null && toDefault.contains(f.getName().toLowerCase())) {
                    put(cv, column(f), f.getType().isPrimitive() ? defaultOf(f.getType()) : null);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return cv;
    }

    private static Object defaultOf(Class<?> c) {
        if (c == boolean.class) return Boolean.FALSE;
        if (c == char.class) return (char) 0;
        return 0;
    }

    Long idValue(Object obj) {
        if (idField == null) return null;
        try {
            Object v = idField.get(obj);
            return v == null || ((Number) v).longValue() <= 0 ? null : ((Number) v).longValue();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    void setId(Object obj, long id) {
        if (idField == null) return;
        try {
            Class<?> c = idField.getType();
            if (c == int.class || c == Integer.class) idField.set(obj, (int) id);
            else if (c == long.class || c == Long.class) idField.set(obj, id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Builds an object from the cursor's current row. */
    @SuppressWarnings("unchecked")
    <T> T read(Cursor c) {
        try {
            java.lang.reflect.Constructor<?> k = type.getDeclaredConstructor();
            k.setAccessible(true);
            T obj = (T) k.newInstance();
            long id = c.getLong(c.getColumnIndexOrThrow("id"));
            ((DataSupport) obj).baseObjId = id;
            setId(obj, id);
            for (Field f : fields) {
                int i = c.getColumnIndex(column(f));
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(obj, c.getString(i));
                else if (t == char.class || t == Character.class) f.set(obj, c.getString(i).isEmpty() ? (char) 0 : c.getString(i).charAt(0));
                else if (t == int.class || t == Integer.class) f.set(obj, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(obj, c.getLong(i));
                else if (t == short.class || t == Short.class) f.set(obj, c.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(obj, (byte) c.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(obj, c.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(obj, c.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(obj, c.getFloat(i));
                else if (t == Date.class) f.set(obj, new Date(c.getLong(i)));
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("LitePal: cannot build " + type.getName(), e);
        }
    }
}
