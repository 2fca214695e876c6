/*
 * Stand-in for the outside query API (no registry serves it): a condition on a column, rendered
 * as H2 SQL with its value as a parameter. Comparators: 0 equal, 2 like, 5 greater than, 7 less
 * than, 8 in (a DerivedColumn sub-query).
 */
package com.adventnet.ds.query;

import java.util.List;
import java.util.Map;

public class Criteria {
    private static final Map<Integer, String> OPERATORS = Map.of(0, "=", 2, "LIKE", 5, ">", 7, "<", 8, "IN");

    private final Column column;
    private final Object value;
    private final int comparator;
    private final boolean caseSensitive;
    private final Criteria first;
    private final Criteria second;

    public Criteria(final Column column, final Object value, final int comparator) {
        this(column, value, comparator, true);
    }

    /**
     * With caseSensitive false, text is compared without case.
     */
    public Criteria(final Column column, final Object value, final int comparator, final boolean caseSensitive) {
        this.column = column;
        this.value = value;
        this.comparator = comparator;
        this.caseSensitive = caseSensitive;
        this.first = null;
        this.second = null;
    }

    private Criteria(final Criteria first, final Criteria second) {
        this.column = first.column;
        this.value = null;
        this.comparator = 0;
        this.caseSensitive = true;
        this.first = first;
        this.second = second;
    }

    public Criteria and(final Criteria criteria) {
        return new Criteria(this, criteria);
    }

    /**
     * The table of the (first) column.
     */
    public String getTableName() {
        return column.getTableName();
    }

    public String toSQL(final List<Object> params) {
        if (first != null) {
            return "(" + first.toSQL(params) + " AND " + second.toSQL(params) + ")";
        }
        final String operator = " " + OPERATORS.get(comparator) + " ";
        final String columnSQL = column.toSQL(params);
        if (value instanceof Column) {
            return columnSQL + operator + ((Column) value).toSQL(params);
        }
        params.add(value);
        if (!caseSensitive && value instanceof String) {
            return "LOWER(" + columnSQL + ")" + operator + "LOWER(?)";
        }
        return columnSQL + operator + "?";
    }
}
