/*
 * Stand-in for the host product's ASPersistenceAPI implementation, named under
 * AS_PERSISTENCE_CLASSNAME in ASproductLoader.properties: hands the framework the stand-in
 * Persistence and JDBC connections to the same H2 database.
 */
package com.me.as.host;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.persistence.Persistence;
import com.me.as.framework.server.persistence.ASPersistenceAPI;

import java.sql.Connection;
import java.sql.SQLException;

public class HostPersistenceAPI implements ASPersistenceAPI {
    private final Persistence persistence = new Persistence();

    @Override
    public Persistence getPersistence() {
        return persistence;
    }

    @Override
    public Connection getConnection() throws SQLException {
        return RelationalAPI.getInstance().getConnection();
    }
}
