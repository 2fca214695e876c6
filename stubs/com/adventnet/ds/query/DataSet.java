/*
 * Stand-in for the outside query API (no registry serves it): the rows of an executed query.
 */
package com.adventnet.ds.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataSet {
    private final ResultSet resultSet;
    private final Statement statement;

    public DataSet(final ResultSet resultSet) throws SQLException {
        this.resultSet = resultSet;
        this.statement = resultSet.getStatement();
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    /**
     * The value of the index-th select column, from 1.
     */
    public Object getValue(final int index) throws SQLException {
        return resultSet.getObject(index);
    }

    /**
     * Closes the statement and its rows; closing again does nothing.
     */
    public void close() throws SQLException {
        statement.close();
    }
}
