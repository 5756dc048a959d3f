// Stand-in for LitePal's DataSupport: a row of its subclass's table in the app's SQLite database.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    /** The row id; 0 until saved. Not a column of its own. */
    long baseObjId;
    private transient Set<String> fieldsToSetToDefault;

    // ---- instance calls ----

    /** Inserts the object, or writes all its fields to its row when already saved. */
    public synchronized boolean save() {
        Table t = Table.of(getClass());
        SQLiteDatabase db = t.db();
        ContentValues cv = t.values(this, true, null);
        if (isSaved()) {
            db.update(t.name, cv, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        Long own = t.idValue(this);
        long id;
        if (own != null) {
            cv.put("id", own);
            id = db.insertWithOnConflict(t.name, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            id = db.insert(t.name, null, cv);
        }
        if (id == -1) return false;
        baseObjId = id;
        if (own == null) t.setId(this, id);
        return true;
    }

    /** Writes the non-default fields (and those set to default) to the row with this id. */
    public synchronized int update(long id) {
        return updateWhere("id = ?", new String[]{String.valueOf(id)});
    }

    /** Like update, for every row matching conditions[0] with conditions[1..] bound. */
    public synchronized int updateAll(String... conditions) {
        return updateWhere(clause(conditions), args(conditions));
    }

    private int updateWhere(String where, String[] args) {
        Table t = Table.of(getClass());
        ContentValues cv = t.values(this, false, fieldsToSetToDefault);
        if (cv.size() == 0) return 0;
        int n = t.db().update(t.name, cv, where, args);
        fieldsToSetToDefault = null;
        return n;
    }

    public synchronized int delete() {
        if (!isSaved()) return 0;
        Table t = Table.of(getClass());
        int n = t.db().delete(t.name, "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Marks a field to be written with its default value by the next update/updateAll. */
    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) fieldsToSetToDefault = new HashSet<>();
        fieldsToSetToDefault.add(fieldName.toLowerCase());
    }

    // ---- static calls ----

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return new ClusterQuery().where("id = ?", String.valueOf(id)).findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        ClusterQuery q = new ClusterQuery();
        if (ids != null && ids.length > 0) {
            StringBuilder in = new StringBuilder("id in (");
            String[] c = new String[ids.length + 1];
            for (int i = 0; i < ids.length; i++) {
                in.append(i == 0 ? "?" : ",?");
                c[i + 1] = String.valueOf(ids[i]);
            }
            c[0] = in.append(')').toString();
            q.where(c);
        }
        return q.find(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new ClusterQuery().findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new ClusterQuery().findLast(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return new ClusterQuery().count(modelClass);
    }

    public static int delete(Class<?> modelClass, long id) {
        Table t = Table.of(modelClass);
        return t.db().delete(t.name, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the rows matching conditions[0] with conditions[1..] bound, or all rows. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Table t = Table.of(modelClass);
        return t.db().delete(t.name, clause(conditions), args(conditions));
    }

    /** Writes values (column name to value) to the rows matching the conditions, or all rows. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        Table t = Table.of(modelClass);
        return t.db().update(t.name, values, clause(conditions), args(conditions));
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) return null;
        String[] a = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, a, 0, a.length);
        return a;
    }
}
