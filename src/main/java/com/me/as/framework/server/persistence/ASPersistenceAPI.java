/*
 * Hands out the product's Persistence for data object work and plain JDBC connections for SQL,
 * both from one configured implementation.
 */
package com.me.as.framework.server.persistence;

import com.adventnet.persistence.Persistence;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The product's access to its relational store, created by ASApiFactoryProvider from the class
 * named under AS_PERSISTENCE_CLASSNAME.
 */
public interface ASPersistenceAPI {
    Persistence getPersistence();

    /**
     * The caller closes the connection.
     */
    Connection getConnection() throws SQLException;
}
