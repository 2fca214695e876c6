package com.me.as.framework.server;

import com.me.as.framework.server.factory.ASApiFactoryProvider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Writes and reads the stand-in database the way the host's other parts would, through the
 * connection that the configured ASPersistenceAPI hands out.
 */
public final class TestDB {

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
            return resultSet.next() ? resultSet.getObject(1) : null;
        }
    }

    private static PreparedStatement prepare(final Connection connection, final String sql, final Object... params) throws Exception {
        final PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }
}
