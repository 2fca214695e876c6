/*
 * Stand-in for the outside query API (no registry serves it).
 */
package com.adventnet.ds.query;

import java.util.ArrayList;

public class SortColumn {
    private final Column column;
    private final boolean ascending;

    public SortColumn(final Column column, final boolean ascending) {
        this.column = column;
        this.ascending = ascending;
    }

    public String toSQL() {
        return column.toSQL(new ArrayList<>()) + (ascending ? " ASC" : " DESC");
    }
}
