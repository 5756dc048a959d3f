// Stand-in for LitePal's ClusterQuery: where/order/limit chained before find, findFirst, findLast, count.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Only where, order, limit and offset chain here; LitePal's select and its average, max, min and
 * sum calls are absent, so every query reads all columns.
 */
public class ClusterQuery {
    private String[] conditions;
    private String order;
    private String limit;
    private String offset;

    /** conditions[0] is the SQL condition; conditions[1..] are bound to its ? marks. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, order, limit);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> l = query(modelClass, order != null ? order : "id asc", "1");
        return l.isEmpty() ? null : l.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        if (order != null) {
            List<T> l = query(modelClass, order, null);
            return l.isEmpty() ? null : l.get(l.size() - 1);
        }
        List<T> l = query(modelClass, "id desc", "1");
        return l.isEmpty() ? null : l.get(0);
    }

    public int count(Class<?> modelClass) {
        Table t = Table.of(modelClass);
        String where = DataSupport.clause(conditions);
        try (Cursor c = t.db().rawQuery("select count(*) from " + t.name
                + (where == null ? "" : " where " + where), DataSupport.args(conditions))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private <T> List<T> query(Class<T> modelClass, String orderBy, String lim) {
        Table t = Table.of(modelClass);
        if (lim != null && offset != null) lim = offset + "," + lim;
        List<T> out = new ArrayList<>();
        try (Cursor c = t.db().query(t.name, null, DataSupport.clause(conditions), DataSupport.args(conditions),
                null, null, orderBy, lim)) {
            while (c.moveToNext()) out.add(t.<T>read(c));
        }
        return out;
    }
}
