/*
 * Stand-in for the outside persistence API (no registry serves it): reads and writes the rows of
 * DataObjects in the H2 database of RelationalAPI. Rows are matched by their table's primary key.
 */
package com.adventnet.persistence;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;

public class Persistence {
    private final RelationalAPI relationalAPI = RelationalAPI.getInstance();

    public DataObject constructDataObject() {
        return new DataObject();
    }

    /**
     * The rows of the table that match the criteria; a null criteria gives every row.
     */
    public DataObject get(final String tableName, final Criteria criteria) throws DataAccessException {
        final SelectQuery query = new SelectQueryImpl(Table.getTable(tableName));
        query.setCriteria(criteria);
        return get(query);
    }

    /**
     * The rows of every table in the query, each once, in the query's sort order.
     */
    public DataObject get(final SelectQuery query) throws DataAccessException {
        final List<Object> params = new ArrayList<>();
        final String sql = query.toSQL(true, params);
        final DataObject dataObject = new DataObject();
        try (Connection connection = relationalAPI.getConnection();
             PreparedStatement statement = relationalAPI.prepare(connection, sql, params);
             ResultSet resultSet = statement.executeQuery()) {
            final ResultSetMetaData metaData = resultSet.getMetaData();
            while (resultSet.next()) {
                final Map<String, Map<String, Object>> tables = new LinkedHashMap<>();
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    tables.computeIfAbsent(metaData.getTableName(i), table -> new LinkedHashMap<>()).put(metaData.getColumnName(i), resultSet.getObject(i));
                }
                // A left join gives a table no row where all its values are null.
                tables.forEach((table, values) -> {
                    if (values.values().stream().anyMatch(Objects::nonNull)) {
                        dataObject.addReadRow(new Row(table, values));
                    }
                });
            }
        } catch (final SQLException e) {
            throw new DataAccessException(e);
        }
        return dataObject;
    }

    public DataObject add(final DataObject dataObject) throws DataAccessException {
        for (final Row row : dataObject.allRows()) {
            final StringJoiner columns = new StringJoiner(", ");
            row.values.keySet().forEach(column -> columns.add(Column.quote(column)));
            final String marks = String.join(", ", Collections.nCopies(row.values.size(), "?"));
            execute("INSERT INTO " + Column.quote(row.getTableName()) + " (" + columns + ") VALUES (" + marks + ")", new ArrayList<>(row.values.values()));
        }
        return dataObject;
    }

    /**
     * Writes the rows marked with DataObject.updateRow.
     */
    public DataObject update(final DataObject dataObject) throws DataAccessException {
        for (final Row row : dataObject.updatedRows) {
            final StringJoiner columns = new StringJoiner(", ");
            row.values.keySet().forEach(column -> columns.add(Column.quote(column) + " = ?"));
            final List<Object> params = new ArrayList<>(row.values.values());
            execute("UPDATE " + Column.quote(row.getTableName()) + " SET " + columns + " WHERE " + keyCondition(row, params), params);
        }
        return dataObject;
    }

    public void delete(final Row row) throws DataAccessException {
        final List<Object> params = new ArrayList<>();
        execute("DELETE FROM " + Column.quote(row.getTableName()) + " WHERE " + keyCondition(row, params), params);
    }

    public void delete(final Criteria criteria) throws DataAccessException {
        final List<Object> params = new ArrayList<>();
        execute("DELETE FROM " + Column.quote(criteria.getTableName()) + " WHERE " + criteria.toSQL(params), params);
    }

    private String keyCondition(final Row row, final List<Object> params) throws DataAccessException {
        final StringJoiner condition = new StringJoiner(" AND ");
        try (Connection connection = relationalAPI.getConnection();
             ResultSet keys = connection.getMetaData().getPrimaryKeys(null, null, row.getTableName())) {
            while (keys.next()) {
                condition.add(Column.quote(keys.getString("COLUMN_NAME")) + " = ?");
                params.add(row.get(keys.getString("COLUMN_NAME")));
            }
        } catch (final SQLException e) {
            throw new DataAccessException(e);
        }
        return condition.toString();
    }

    private void execute(final String sql, final List<Object> params) throws DataAccessException {
        try (Connection connection = relationalAPI.getConnection();
             PreparedStatement statement = relationalAPI.prepare(connection, sql, params)) {
            statement.executeUpdate();
        } catch (final SQLException e) {
            throw new DataAccessException(e);
        }
    }
}
