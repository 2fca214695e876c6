package com.me.as.framework.server.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.QueryConstructionException;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.PersistenceInitializer;
import com.adventnet.persistence.Row;
import com.me.as.framework.server.factory.ASApiFactoryProvider;

import jakarta.transaction.TransactionManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Database Utility function for AS Component
 */
public class ASDBUtil {
    public static final Logger LOGGER = Logger.getLogger(ASDBUtil.class.getName());

    /**
     * This method is used to get the count of a particular field in any table in the database based on the criteria passed. If the criteria is NULL, it will the return count of the field in the entire table.
     * @param tableName  table we want to get the count from
     * @param fieldName  field whose count we want
     * @param criteria   criteria
     * @return int size of the record
     * @throws Exception
     */
    public static int getRecordCount(final String tableName, final String fieldName, final Criteria criteria) throws Exception {
        // A null criteria counts over the whole table.
        final SelectQuery query = new ASDBUtil().constructSelectQuery(tableName, criteria);
        return getRecordCount(query, tableName, fieldName);
    }

    public static int getRecordCount(final SelectQuery selectQuery, final String tableName, final String fieldName) throws Exception {
        return new ASDBUtil().getRecordCount(selectQuery, tableName, fieldName, false);
    }

    public int getRecordCount(final SelectQuery selectQuery, final String tableName, final String fieldName, final boolean readOnlyMode) throws Exception {
        int recordCount = 0;
        // This counts distinct values of the field, not rows. For example, values 5, 5 and 7 give
        // 2.
        Column selCol = new Column(tableName, fieldName);
        selCol = selCol.distinct();
        selCol = selCol.count();
        // Adds the count column to the caller's query object. A query passed in a second time
        // carries one count column per call.
        selectQuery.addSelectColumn(selCol);
        final RelationalAPI relapi = RelationalAPI.getInstance();
        Connection conn = null;
        DataSet ds = null;
        try {
            if (readOnlyMode) {
                conn = ASApiFactoryProvider.getPersistenceAPI().getConnection();
            } else {
                conn = ASApiFactoryProvider.getPersistenceAPI().getConnection();
            }
            ds = relapi.executeQuery(selectQuery, conn);
            while (ds.next()) {
                final Object value = ds.getValue(1);
                if (value != null) {
                    // Each row's first value is cast to Integer. Null values add nothing, so no
                    // rows give 0.
                    recordCount += ((Integer) value).intValue();
                }
            }
            ds.close();
        } catch (final QueryConstructionException queryException) {
            LOGGER.log(Level.SEVERE, "QueryConstructionException : ", queryException);
            throw queryException;
        } catch (final SQLException sqlException) {
            LOGGER.log(Level.SEVERE, "SQLException : ", sqlException);
            throw sqlException;
        } finally {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (final Exception closeException) {
                LOGGER.log(Level.SEVERE, "Exception while closing the Connection ", closeException);
            }
        }
        return recordCount;
    }

    /**
     * Constructs the select query using the criteria and the table name.
     * @param tableName table we want to get the count from
     * @param criteria  criteria
     * @return SelectQuery
     * @throws Exception
     */
    public SelectQuery constructSelectQuery(final String tableName, final Criteria criteria) throws Exception {
        final SelectQuery query = new SelectQueryImpl(Table.getTable(tableName));
        // Without criteria the query selects the whole table.
        if (criteria != null) {
            query.setCriteria(criteria);
        }
        return query;
    }

    /**
     * Gets the user transaction instance
     * @return The user transaction instance reference
     */
    public static TransactionManager getUserTransaction() {
        // Returns null instead of throwing when the transaction manager cannot be obtained, so
        // callers must check for null.
        try {
            return DataAccess.getTransactionManager();
        } catch (final Exception ex) {
            LOGGER.log(Level.SEVERE, "Exception while getting TransactionManager. ", ex);
        }
        return null;
    }

    /**
     * Splits minutes into days, hours and minutes and skips zero parts. For example, 1500 gives "1
     * day, 1 hour" (1500 = 1440 + 60), and 61 gives "1 hour, 1 minute". Zero or negative input
     * gives an empty string, and a null argument throws a NullPointerException on unboxing.
     */
    public static String convertMinutesToDays(final Long mins) {
        String resultStr = "";
        final Long oneDayInMins = new Long(1440);
        final Long oneHourInMins = new Long(60);

        final Long days = mins / oneDayInMins;
        final Long remainderHrs = mins % oneDayInMins;
        final Long hrs = remainderHrs / oneHourInMins;
        final Long remainderMins = remainderHrs % oneHourInMins;
        String unit = null;
        if (days > 0) {
            unit = days > 1 ? "days" : "day";
            resultStr += days + " " + unit;
        }

        if (hrs > 0) {
            // A separator is added only after a part already written, so the text never starts
            // with a comma.
            if (resultStr.trim().length() > 0) {
                resultStr += ", ";
            }
            unit = hrs > 1 ? "hours" : "hour";
            resultStr += hrs + " " + unit;
        }

        if (remainderMins > 0) {
            if (resultStr.trim().length() > 0) {
                resultStr += ", ";
            }
            unit = remainderMins > 1 ? "minutes" : "minute";
            resultStr += (remainderMins + " " + unit);
        }
        return resultStr;
    }

    /**
     * Utility to get any value from the database
     * @param tableName
     * @param criteriaColumnName
     * @param criteriaColumnValue
     * @param returnColumnName
     * @return
     * @throws Exception
     */
    public static Object getValueFromDB(final String tableName, final String criteriaColumnName, final Object criteriaColumnValue, final String returnColumnName) throws Exception {
        return new ASDBUtil().getValueFromDB(tableName, criteriaColumnName, criteriaColumnValue, returnColumnName, false);
    }

    public Object getValueFromDB(final String tableName, final String criteriaColumnName, final Object criteriaColumnValue, final String returnColumnName, final boolean readOnlyMode) throws Exception {
        final Column col = Column.getColumn(tableName, criteriaColumnName);
        final Criteria criteria = new Criteria(col, criteriaColumnValue, 0, false);
        DataObject resDO = null;
        if (readOnlyMode) {
            resDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(tableName, criteria);
        } else {
            resDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(tableName, criteria);
        }
        // Returns null when no row matches. Otherwise it returns the column value of the first
        // matching row.
        if (resDO.isEmpty()) {
            return null;
        }
        return resDO.getFirstValue(tableName, returnColumnName);
    }

    /**
     * A DB call to get the Entire row from table
     * @param tableName
     * @param columnName
     * @param columnValue
     * @return
     * @throws Exception
     */
    public static Row getRowFromDB(final String tableName, final String columnName, final Object columnValue) throws Exception {
        final DataObject resDO = getDataObjectFromDB(tableName, columnName, columnValue);
        // Null when no row matches the value.
        return resDO != null ? resDO.getRow(tableName) : null;
    }

    public static DataObject getDataObjectFromDB(final String tableName, final String columnName, final Object columnValue) throws Exception {
        final Column col = Column.getColumn(tableName, columnName);
        final Criteria criteria = new Criteria(col, columnValue, 0, false);
        final DataObject resDO = ASApiFactoryProvider.getPersistenceAPI().getPersistence().get(tableName, criteria);
        // Returns null rather than an empty DataObject, so callers test for null instead of
        // calling isEmpty.
        return resDO.isEmpty() ? null : resDO;
    }

    public static String getActiveDBName() {
        return PersistenceInitializer.getConfigurationValue("DBName");
    }

}
