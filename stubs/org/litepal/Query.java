// Stand-in for the LitePal library (org.litepal), written from the app's callers.
package org.litepal;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.Tables;

import java.util.Arrays;
import java.util.List;

/**
 * A select built by LitePal.where(...), optionally ordered, then run by find or findFirst.
 */
public class Query {

    private final String[] conditions;
    private String orderBy;

    Query(String... conditions) {
        this.conditions = conditions;
    }

    public Query order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return run(modelClass, null);
    }

    /**
     * The first matching row, or null when none matches.
     */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = run(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> run(Class<T> modelClass, String limit) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("select * from ").append(Tables.ensure(db, modelClass));
        String[] args = null;
        if (conditions.length > 0) {
            sql.append(" where ").append(conditions[0]);
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        if (orderBy != null) {
            sql.append(" order by ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" limit ").append(limit);
        }
        return Tables.read(db.rawQuery(sql.toString(), args), modelClass);
    }
}
