/*
 * Stand-in for the outside persistence API (no registry serves it): hands out Narayana's
 * transaction manager.
 */
package com.adventnet.persistence;

import jakarta.transaction.TransactionManager;

public class DataAccess {

    public static TransactionManager getTransactionManager() {
        return com.arjuna.ats.jta.TransactionManager.transactionManager();
    }
}
