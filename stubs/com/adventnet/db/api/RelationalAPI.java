/*
 * Stand-in for the outside relational API (no registry serves it): connections to the H2
 * database named by the "url" setting of PersistenceInitializer, and queries run on them.
 */
package com.adventnet.db.api;

import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.QueryConstructionException;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.PersistenceInitializer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RelationalAPI {
    private static final RelationalAPI INSTANCE = new RelationalAPI();

    public static RelationalAPI getInstance() {
        return INSTANCE;
    }

    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(PersistenceInitializer.getConfigurationValue("url"));
    }

    /**
     * Runs the query's select columns; closing the DataSet closes its statement.
     */
    public DataSet executeQuery(final SelectQuery query, final Connection connection) throws QueryConstructionException, SQLException {
        final List<Object> params = new ArrayList<>();
        return new DataSet(prepare(connection, query.toSQL(false, params), params).executeQuery());
    }

    public PreparedStatement prepare(final Connection connection, final String sql, final List<Object> params) throws SQLException {
        final PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.size(); i++) {
            statement.setObject(i + 1, params.get(i));
        }
        return statement;
    }
}
