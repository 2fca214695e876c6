/*
 * Stand-in for the outside query API (no registry serves it).
 */
package com.adventnet.ds.query;

public class Table {
    private final String tableName;

    private Table(final String tableName) {
        this.tableName = tableName;
    }

    public static Table getTable(final String tableName) {
        return new Table(tableName);
    }

    public String getTableName() {
        return tableName;
    }
}
