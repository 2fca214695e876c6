/*
 * Stand-in for the outside query API (no registry serves it): a column of a table, rendered as H2
 * SQL.
 */
package com.adventnet.ds.query;

import java.util.List;

public class Column {
    private final String tableName;
    private final String columnName;
    private boolean distinct;
    private boolean count;

    public Column(final String tableName, final String columnName) {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    public static Column getColumn(final String tableName, final String columnName) {
        return new Column(tableName, columnName);
    }

    public Column distinct() {
        distinct = true;
        return this;
    }

    /**
     * The count is given as an Integer.
     */
    public Column count() {
        count = true;
        return this;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * The column's SQL; a null table with "*" is every column of the query.
     */
    public String toSQL(final List<Object> params) {
        String sql = tableName == null ? "" : quote(tableName) + ".";
        sql = "*".equals(columnName) ? (tableName == null ? "*" : sql + "*") : sql + quote(columnName);
        if (distinct) {
            sql = "DISTINCT " + sql;
        }
        return count ? "CAST(COUNT(" + sql + ") AS INTEGER)" : sql;
    }

    public static String quote(final String identifier) {
        return '"' + identifier + '"';
    }
}
