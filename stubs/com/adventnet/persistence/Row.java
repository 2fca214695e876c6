/*
 * Stand-in for the outside persistence API (no registry serves it): the column values of one row
 * of a table. A new Row of a table whose key is generated (an identity column) takes its key from
 * the database at once.
 */
package com.adventnet.persistence;

import com.adventnet.db.api.RelationalAPI;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

public class Row {
    private final String tableName;
    final Map<String, Object> values;

    public Row(final String tableName) {
        this(tableName, new LinkedHashMap<>());
        try (Connection connection = RelationalAPI.getInstance().getConnection();
             ResultSet columns = connection.getMetaData().getColumns(null, null, tableName, null)) {
            while (columns.next()) {
                if ("YES".equals(columns.getString("IS_AUTOINCREMENT"))) {
                    try (ResultSet key = connection.createStatement().executeQuery("SELECT NEXT VALUE FOR ROW_KEY_SEQ")) {
                        key.next();
                        set(columns.getString("COLUMN_NAME"), key.getLong(1));
                    }
                }
            }
        } catch (final SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    Row(final String tableName, final Map<String, Object> values) {
        this.tableName = tableName;
        this.values = values;
    }

    public String getTableName() {
        return tableName;
    }

    public Object get(final String columnName) {
        return values.get(columnName);
    }

    public void set(final String columnName, final Object value) {
        values.put(columnName, value);
    }
}
