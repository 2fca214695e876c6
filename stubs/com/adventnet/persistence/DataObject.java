/*
 * Stand-in for the outside persistence API (no registry serves it): the rows of several tables,
 * held in memory until Persistence writes them.
 */
package com.adventnet.persistence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataObject {
    private final Map<String, List<Row>> rows = new LinkedHashMap<>();
    final Set<Row> updatedRows = new LinkedHashSet<>();

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public int size(final String tableName) {
        return rows(tableName).size();
    }

    public Row getRow(final String tableName) {
        return getFirstRow(tableName);
    }

    public Row getFirstRow(final String tableName) {
        return rows(tableName).isEmpty() ? null : rows(tableName).get(0);
    }

    public Iterator<Row> getRows(final String tableName) {
        return rows(tableName).iterator();
    }

    public Object getFirstValue(final String tableName, final String columnName) {
        final Row row = getFirstRow(tableName);
        return row == null ? null : row.get(columnName);
    }

    public void addRow(final Row row) {
        rows.computeIfAbsent(row.getTableName(), table -> new ArrayList<>()).add(row);
    }

    /**
     * Marks a row of this object to be written by Persistence.update.
     */
    public void updateRow(final Row row) {
        updatedRows.add(row);
    }

    List<Row> allRows() {
        final List<Row> all = new ArrayList<>();
        rows.values().forEach(all::addAll);
        return all;
    }

    /**
     * Adds a row read from the database unless an equal one is held already.
     */
    void addReadRow(final Row row) {
        if (rows(row.getTableName()).stream().noneMatch(held -> held.values.equals(row.values))) {
            addRow(row);
        }
    }

    private List<Row> rows(final String tableName) {
        return rows.getOrDefault(tableName, Collections.emptyList());
    }
}
