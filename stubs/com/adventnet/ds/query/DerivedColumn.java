/*
 * Stand-in for the outside query API (no registry serves it): a sub-query used as the value of a
 * Criteria.
 */
package com.adventnet.ds.query;

import java.util.List;

public class DerivedColumn extends Column {
    private final SelectQuery subQuery;

    public DerivedColumn(final String columnName, final SelectQuery subQuery) {
        super(null, columnName);
        this.subQuery = subQuery;
    }

    @Override
    public String toSQL(final List<Object> params) {
        return "(" + subQuery.toSQL(false, params) + ")";
    }
}
