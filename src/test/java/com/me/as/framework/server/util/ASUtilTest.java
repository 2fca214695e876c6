/*
 * Checks the AS utility helpers against the test database prepared by TestDB and a server home
 * taken from the "server.home" system property. ASSystemPropertiesHandler supplies that home, and
 * ASComponentUtil reads its configuration from it into static fields. The configuration test
 * changes both the home and those fields, so it puts them back in a finally block for the tests
 * that follow. The ASDBUtil tests insert their own ASSchedulerInputs rows, under ids 9001 and
 * 9002, so that their expected values do not depend on existing data.
 */
package com.me.as.framework.server.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.me.as.framework.server.TestDB;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ASUtilTest {

    @Test
    void serverHomeIsTheCanonicalSystemProperty() throws Exception {
        // getCanonicalPath resolves relative parts and links, so the expected value matches even
        // when the property is given as a relative path.
        final String expected = new File(System.getProperty("server.home")).getCanonicalPath();
        assertEquals(expected, ASSystemPropertiesHandler.getServerHome());
        assertEquals(expected, ASSystemPropertiesHandler.getProperty("server.home"));
    }

    @Test
    void componentConfigurationIsReadWithDefaultsForMissingKeys() throws Exception {
        final String serverHome = ASSystemPropertiesHandler.getServerHome();
        try {
            // Clearing properties before each call makes getASConfigurationKey read the
            // configuration of the current server home rather than keep what an earlier call
            // loaded.
            ASComponentUtil.properties = null;
            ASComponentUtil.getASConfigurationKey();
            assertEquals("true", ASComponentUtil.asAuthEnable);
            assertEquals("/var/as/publish", ASComponentUtil.publishPath);
            assertEquals("test-token", ASComponentUtil.apiToken);
            assertTrue(ASComponentUtil.asAgentSlotDisable);
            assertTrue(ASComponentUtil.isSas);

            ASComponentUtil.properties = null;
            // Points the home at a sibling directory named "keyless", so /x/home becomes
            // /x/keyless. Its configuration yields null for the text settings and false for the
            // flags.
            ASSystemPropertiesHandler.setProperty("server.home", new File(serverHome).getParent() + File.separator + "keyless");
            ASComponentUtil.getASConfigurationKey();
            assertNull(ASComponentUtil.asAuthEnable);
            assertNull(ASComponentUtil.publishPath);
            assertNull(ASComponentUtil.apiToken);
            assertFalse(ASComponentUtil.asAgentSlotDisable);
            assertFalse(ASComponentUtil.isSas);
        } finally {
            // Restores the original home and clears properties again, so later tests read the
            // normal configuration.
            ASComponentUtil.properties = null;
            ASSystemPropertiesHandler.setProperty("server.home", serverHome);
        }
    }

    @Test
    void recordCountIsDistinctWithAndWithoutCriteria() throws Exception {
        // The baseline lets the final count tolerate rows that other tests or the seed data have
        // already put in the table.
        final int before = ASDBUtil.getRecordCount("ASSchedulerInputs", "VALUE", null);
        TestDB.sql("INSERT INTO \"ASSchedulerInputs\" VALUES (9001, 'a', 'dbutil-5'), (9001, 'b', 'dbutil-5'), (9001, 'c', 'dbutil-7')");
        final Criteria ofClass = new Criteria(Column.getColumn("ASSchedulerInputs", "SCHEDULER_INPUT_ID"), 9001L, 0);
        // The 9001 values are dbutil-5, dbutil-5 and dbutil-7, so the distinct count is 2. The
        // keys a, b and c are all different, which gives 3.
        assertEquals(2, ASDBUtil.getRecordCount("ASSchedulerInputs", "VALUE", ofClass));
        assertEquals(3, ASDBUtil.getRecordCount("ASSchedulerInputs", "KEY", ofClass));
        assertEquals(before + 2, ASDBUtil.getRecordCount("ASSchedulerInputs", "VALUE", null));
        // Comparator 0 is equality, and no row has id -1, so the count is 0, not an error.
        assertEquals(0, ASDBUtil.getRecordCount("ASSchedulerInputs", "VALUE", new Criteria(Column.getColumn("ASSchedulerInputs", "SCHEDULER_INPUT_ID"), -1L, 0)));
    }

    @Test
    void lookUpsFindTheRowOrGiveNull() throws Exception {
        TestDB.sql("INSERT INTO \"ASSchedulerInputs\" VALUES (9002, 'Colour', 'blue')");
        // "colour" finds the key "Colour" and "BLUE" finds "blue", so these lookups ignore case.
        assertEquals("blue", ASDBUtil.getValueFromDB("ASSchedulerInputs", "KEY", "colour", "VALUE"));
        assertEquals("Colour", ASDBUtil.getRowFromDB("ASSchedulerInputs", "VALUE", "BLUE").get("KEY"));
        assertEquals(1, ASDBUtil.getDataObjectFromDB("ASSchedulerInputs", "SCHEDULER_INPUT_ID", 9002L).size("ASSchedulerInputs"));
        // A missing match gives null, not an empty result.
        assertNull(ASDBUtil.getValueFromDB("ASSchedulerInputs", "KEY", "no-such-key", "VALUE"));
        assertNull(ASDBUtil.getRowFromDB("ASSchedulerInputs", "KEY", "no-such-key"));
        assertNull(ASDBUtil.getDataObjectFromDB("ASSchedulerInputs", "KEY", "no-such-key"));
        assertEquals("h2", ASDBUtil.getActiveDBName());
        assertNotNull(ASDBUtil.getUserTransaction());
    }

    @Test
    void minutesToDaysSkipsZeroParts() {
        // 1500 minutes is 1440 + 60, which gives 1 day and 1 hour with the zero minutes dropped.
        // 2881 minutes is 2×1440 + 1, which drops the hours. 62 minutes is 60 + 2. 0 minutes
        // leaves nothing at all.
        assertEquals("1 day, 1 hour", ASDBUtil.convertMinutesToDays(1500L));
        assertEquals("2 days, 1 minute", ASDBUtil.convertMinutesToDays(2881L));
        assertEquals("1 hour, 2 minutes", ASDBUtil.convertMinutesToDays(62L));
        assertEquals("", ASDBUtil.convertMinutesToDays(0L));
    }
}
