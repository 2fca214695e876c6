/*
 * Stand-in for the outside query API (no registry serves it): a select over a table and its
 * joins.
 */
package com.adventnet.ds.query;

import java.util.List;

public interface SelectQuery {
    void addSelectColumn(Column column);

    void addSortColumn(SortColumn sortColumn);

    void addJoin(Join join);

    void setCriteria(Criteria criteria);

    /**
     * The query as H2 SQL, selecting every column of every table when allColumns is true and the
     * select columns otherwise; values are added to params.
     */
    String toSQL(boolean allColumns, List<Object> params);
}
