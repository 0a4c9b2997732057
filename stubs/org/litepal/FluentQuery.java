package org.litepal;

import java.util.List;

/**
 * Replacement for LitePal's FluentQuery: holds the where-clause and its arguments given to
 * LitePal.where and runs them against a model's table.
 */
public class FluentQuery {

    private final String where;
    private final String[] args;

    FluentQuery(String[] conditions) {
        where = conditions == null || conditions.length == 0 ? null : conditions[0];
        args = conditions == null ? null : LitePal.argsOf(conditions);
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, where, args, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePal.query(modelClass, where, args, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
