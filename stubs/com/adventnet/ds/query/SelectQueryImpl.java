/*
 * Stand-in for the outside query API (no registry serves it).
 */
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class SelectQueryImpl implements SelectQuery {
    private final Table table;
    private final List<Column> selectColumns = new ArrayList<>();
    private final List<SortColumn> sortColumns = new ArrayList<>();
    private final List<Join> joins = new ArrayList<>();
    private Criteria criteria;

    public SelectQueryImpl(final Table table) {
        this.table = table;
    }

    @Override
    public void addSelectColumn(final Column column) {
        selectColumns.add(column);
    }

    @Override
    public void addSortColumn(final SortColumn sortColumn) {
        sortColumns.add(sortColumn);
    }

    @Override
    public void addJoin(final Join join) {
        joins.add(join);
    }

    @Override
    public void setCriteria(final Criteria criteria) {
        this.criteria = criteria;
    }

    @Override
    public String toSQL(final boolean allColumns, final List<Object> params) {
        final StringJoiner select = new StringJoiner(", ");
        if (allColumns) {
            select.add(Column.quote(table.getTableName()) + ".*");
            joins.forEach(join -> select.add(Column.quote(join.getReferencedTableName()) + ".*"));
        } else {
            selectColumns.forEach(column -> select.add(column.toSQL(params)));
        }
        final StringBuilder sql = new StringBuilder("SELECT ").append(select).append(" FROM ").append(Column.quote(table.getTableName()));
        joins.forEach(join -> sql.append(join.toSQL()));
        if (criteria != null) {
            sql.append(" WHERE ").append(criteria.toSQL(params));
        }
        final StringJoiner order = new StringJoiner(", ", " ORDER BY ", "").setEmptyValue("");
        sortColumns.forEach(sortColumn -> order.add(sortColumn.toSQL()));
        return sql.append(order).toString();
    }
}
