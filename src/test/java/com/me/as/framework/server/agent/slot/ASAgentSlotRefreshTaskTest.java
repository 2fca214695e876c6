/*
 * Tests the slot refresh task end to end: each test starts from empty slot tables, writes rows
 * with SQL, runs the task and checks both the tables and the summary the task logs to
 * ASAgentSlotLogger. Log records are caught by a handler attached before each test and removed
 * after it. Other tests check the stale row query, the policy bean's defaults and the init handler
 * hook.
 */
package com.me.as.framework.server.agent.slot;

import com.me.as.framework.server.TestDB;
import com.me.as.framework.server.agent.slot.bean.ASAgentSlotInfoBean;
import com.me.as.framework.server.scheduler.ASSchedulerExecutionInterface;
import com.me.as.framework.server.util.ASDBUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ASAgentSlotRefreshTaskTest {
    private static final Logger SLOT_LOGGER = Logger.getLogger("ASAgentSlotLogger");
    /**
     * A new list for each test instance, since JUnit builds one instance per test by default; only
     * the running test's handler adds to it.
     */
    private final List<LogRecord> records = new ArrayList<>();
    private final Handler handler = new Handler() {
        @Override
        public void publish(final LogRecord record) {
            records.add(record);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void emptySlotTables() throws Exception {
        // ASAgentSlotInfoApplied is left as it is; only the slot and contact tables are emptied.
        for (final String table : new String[]{"ASResourceToSecondSlot", "ASAgentContact", "ASSecondSlot", "ASMinuteSlot"}) {
            TestDB.sql("DELETE FROM \"" + table + "\"");
        }
        SLOT_LOGGER.addHandler(handler);
    }

    @AfterEach
    void stopCapture() {
        // Without this removal, handlers of earlier tests would stay on the shared static logger
        // and keep filling their old lists.
        SLOT_LOGGER.removeHandler(handler);
    }

    private String summary() {
        // Joins every summary message, so a checked line need only appear in one of the summaries
        // the task logs; with no summary the result is the empty string.
        return records.stream().map(LogRecord::getMessage).filter(message -> message.startsWith("Log Generated At")).reduce("", String::concat);
    }

    @Test
    void refreshFreesStaleSlotsAndLogsTheSummary() throws Exception {
        final long now = System.currentTimeMillis();
        final long stale = now - 30L * 24 * 60 * 60 * 1000;
        TestDB.sql("INSERT INTO \"ASMinuteSlot\" VALUES (1, 3)");
        TestDB.sql("INSERT INTO \"ASSecondSlot\" VALUES (10, 2), (11, 1)");
        // Three allocations: 100 on second slot 10 with a fresh time, and 101 on slot 10 and 102
        // on slot 11 with times thirty days old.
        TestDB.sql("INSERT INTO \"ASResourceToSecondSlot\" VALUES (100, 10, ?), (101, 10, ?), (102, 11, ?)", now, stale, stale);
        // Contact times decide staleness: 100 is current, while 101 and 102 are 30 * 86,400,000 =
        // 2,592,000,000 ms back.
        TestDB.sql("INSERT INTO \"ASAgentContact\" VALUES (100, ?), (101, ?), (102, ?)", now, stale, stale);

        final ASSchedulerExecutionInterface task = new ASAgentSlotRefreshTask();
        task.executeTask(new Properties());

        assertEquals(1, ASDBUtil.getRecordCount("ASResourceToSecondSlot", "SLOT_UNIQUE_ID", null));
        assertEquals(100L, TestDB.value("SELECT SLOT_UNIQUE_ID FROM \"ASResourceToSecondSlot\""));
        // Slot 10 goes from 2 to 1 because only 101 is freed from it; slot 11 goes from 1 to 0
        // with 102.
        assertEquals(1, TestDB.value("SELECT CLIENT_COUNT FROM \"ASSecondSlot\" WHERE SECOND_SLOT_ID = 10"));
        assertEquals(0, TestDB.value("SELECT CLIENT_COUNT FROM \"ASSecondSlot\" WHERE SECOND_SLOT_ID = 11"));
        final ASAgentSlotProvider provider = ASAgentSlotProvider.getInstance();
        final String summary = summary();
        assertTrue(summary.contains("REFRESH INTERVAL             : " + provider.getMinuteSlotCount() + " Minutes"), summary);
        assertTrue(summary.contains("SLOT EXPIRY INTERVAL         : " + provider.getSlotExpiryInterval() + " Minutes  ["
                + ASDBUtil.convertMinutesToDays((long) provider.getSlotExpiryInterval()) + "]"), summary);
        assertTrue(summary.contains("NO. SLOTS ALLOCATED          : 1"), summary);
        assertTrue(summary.contains("\n\t 1   \t\t\t\t 3"), summary);
        assertTrue(summary.contains("Number of Slots occupied is 1\n"), summary);
        assertTrue(summary.contains("\n\t 10 \t\t\t\t 1"), summary);
        assertTrue(summary.contains("(Total number of computers: 1)"), summary);
        // The one allocation left is listed as slot unique id, second slot id and allocation time.
        assertTrue(summary.contains("\n100 \t\t\t\t 10\t\t\t\t " + now), summary);
    }

    @Test
    void emptySlotTablesAreSaidToBeEmpty() {
        new ASAgentSlotRefreshTask().executeTask(new Properties());
        final String summary = summary();
        assertTrue(summary.contains("ASMinuteSlot DO is empty"), summary);
        assertTrue(summary.contains("ASSecondSlot DO is empty"), summary);
        assertTrue(summary.contains("ASResourceToSecondSlot DO is empty"), summary);
        assertTrue(records.stream().noneMatch(record -> record.getLevel() == Level.SEVERE));
        assertTrue(records.stream().anyMatch(record -> "Exiting from executeTask()".equals(record.getMessage())));
    }

    @Test
    void noStaleAgentGivesNoAllocation() throws Exception {
        TestDB.sql("INSERT INTO \"ASResourceToSecondSlot\" VALUES (200, 10, 0)");
        TestDB.sql("INSERT INTO \"ASAgentContact\" VALUES (200, ?)", System.currentTimeMillis());
        // The allocation time of 0 is far older than the cutoff, yet nothing is returned, because
        // the contact a moment ago is newer than one minute back.
        assertTrue(ASAgentSlotLoggingUtil.getInstance().logOldClientSlotDetails(System.currentTimeMillis() - 60_000).isEmpty());
    }

    @Test
    void policyBeanKeepsDefaultsWithoutAnAppliedRow() throws Exception {
        TestDB.sql("DELETE FROM \"ASAgentSlotInfoApplied\"");
        ASAgentSlotInfoBean bean = new ASAgentSlotInfoBean();
        bean.setAgentSlotInfo();
        // With no applied row the bean keeps its defaults; the policy interval is the minute count
        // in ms, so 90 * 60,000 = 5,400,000.
        assertEquals(List.of(90, 3, 5_400_000L, -1L), List.of(bean.getMinuteSlotCount(), bean.getSlotExpiryInterval(), bean.getPolicyIntervalInMS(), bean.getPolicyStartTime()));

        TestDB.sql("INSERT INTO \"ASAgentSlotInfoApplied\" VALUES (30, 1440, 1000, 2000, 3000)");
        bean = new ASAgentSlotInfoBean();
        bean.setAgentSlotInfo();
        // With the row, 30 comes back as the minute slot count, giving 30 * 60,000 = 1,800,000 ms,
        // and 1440 comes back as the expiry.
        assertEquals(List.of(30, 1440, 1_800_000L, 1000L), List.of(bean.getMinuteSlotCount(), bean.getSlotExpiryInterval(), bean.getPolicyIntervalInMS(), bean.getPolicyStartTime()));
        assertEquals(List.of(2000L, 3000L), List.of(bean.getMinuteSlotResetTime(), bean.getAgentSlotModTime()));
        TestDB.sql("DELETE FROM \"ASAgentSlotInfoApplied\"");
    }

    @Test
    void configuredInitHandlerTakesPartInTheProvider() {
        // Holds only if the handler was called with the provider and returned it unchanged,
        // because the handled value it stored is compared with the shared instance.
        assertSame(ASAgentSlotProvider.getInstance(), RecordingInitHandler.handled);
    }
}
