/*
 * Stand-in for the outside query API (no registry serves it): a join of a query's table to
 * another. Join type 2 is inner, 1 is left.
 */
package com.adventnet.ds.query;

public class Join {
    private final String baseTableName;
    private final String referencedTableName;
    private final String[] baseTableColumns;
    private final String[] referencedTableColumns;
    private final int joinType;

    public Join(final String baseTableName, final String referencedTableName, final String[] baseTableColumns, final String[] referencedTableColumns, final int joinType) {
        this.baseTableName = baseTableName;
        this.referencedTableName = referencedTableName;
        this.baseTableColumns = baseTableColumns;
        this.referencedTableColumns = referencedTableColumns;
        this.joinType = joinType;
    }

    public String getReferencedTableName() {
        return referencedTableName;
    }

    public String toSQL() {
        final StringBuilder sql = new StringBuilder(joinType == 1 ? " LEFT JOIN " : " INNER JOIN ");
        sql.append(Column.quote(referencedTableName)).append(" ON ");
        for (int i = 0; i < baseTableColumns.length; i++) {
            sql.append(i > 0 ? " AND " : "").append(Column.quote(baseTableName)).append('.').append(Column.quote(baseTableColumns[i]))
                    .append(" = ").append(Column.quote(referencedTableName)).append('.').append(Column.quote(referencedTableColumns[i]));
        }
        return sql.toString();
    }
}
