/*
 * Test helper that runs SQL over a fresh connection from the configured ASPersistenceAPI for each
 * call, closing the statement and the connection when done.
 */
package com.me.as.framework.server;

import com.adventnet.db.api.RelationalAPI;
import com.me.as.framework.server.factory.ASApiFactoryProvider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

/**
 * Writes and reads the stand-in database the way the host's other parts would, through the
 * connection that the configured ASPersistenceAPI hands out.
 */
public final class TestDB {

    /**
     * The try-with-resources closes the statement before the connection, and does so even when
     * execute throws.
     */
    public static void sql(final String sql, final Object... params) throws Exception {
        try (Connection connection = ASApiFactoryProvider.getPersistenceAPI().getConnection();
             PreparedStatement statement = prepare(connection, sql, params)) {
            statement.execute();
        }
    }

    /**
     * The first value of the first row, or null when there is none.
     */
    public static Object value(final String sql, final Object... params) throws Exception {
        try (Connection connection = ASApiFactoryProvider.getPersistenceAPI().getConnection();
             PreparedStatement statement = prepare(connection, sql, params);
             ResultSet resultSet = statement.executeQuery()) {
            // Only the first column of the first row is read; further rows and columns are
            // ignored.
            return resultSet.next() ? resultSet.getObject(1) : null;
        }
    }

    private static PreparedStatement prepare(final Connection connection, final String sql, final Object... params) throws Exception {
        // The parameters go to the statement as a list in the order given, matching the ? marks
        // from left to right.
        return RelationalAPI.getInstance().prepare(connection, sql, Arrays.asList(params));
    }
}
