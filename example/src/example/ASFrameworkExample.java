/*
 * Runs the framework once, end to end, against the persistence that the server home names. It
 * prints the component configuration, then registers an InventoryScan scheduler with a weekly
 * calendar and reads its values back. It then writes a small agent slot layout, runs the slot
 * refresh task and prints the allocation count before and after. The scheduler calls go in a fixed
 * order: the registry row gives the class id used for inputs, and the schedule gives the schedule
 * id used for the task details and the calendar. Only after that are the scheduled values read.
 */
package example;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.me.as.framework.server.agent.slot.ASAgentSlotRefreshTask;
import com.me.as.framework.server.factory.ASApiFactoryProvider;
import com.me.as.framework.server.scheduler.ASSchedulerExecutionInterface;
import com.me.as.framework.server.scheduler.ASSchedulerUtil;
import com.me.as.framework.server.scheduler.SchedulerValuesBean;
import com.me.as.framework.server.util.ASComponentUtil;
import com.me.as.framework.server.util.ASDBUtil;
import com.me.as.framework.server.util.ASSystemPropertiesHandler;

import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Does the host product's part: server.home points at example/server, whose
 * ASproductLoader.properties names the stand-in persistence. It reads the component
 * configuration, registers a weekly scheduler, writes agent slot rows and runs the slot refresh
 * task.
 */
public class ASFrameworkExample {
    // Held here, so that the level set on it stays.
    private static final Logger SLOT_LOGGER = Logger.getLogger("ASAgentSlotLogger");

    public static void main(final String[] args) throws Exception {
        // Only warnings, and the slot summary that the refresh task logs.
        Logger.getLogger("").setLevel(Level.WARNING);
        // A named logger's own level wins over the root's, so slot records at INFO still pass
        // while every other logger needs WARNING.
        SLOT_LOGGER.setLevel(Level.INFO);

        System.out.println("Server home: " + ASSystemPropertiesHandler.getServerHome());
        final Persistence persistence = ASApiFactoryProvider.getPersistenceAPI().getPersistence();

        // Its return value is dropped; the call is made before the static fields of
        // ASComponentUtil are printed below.
        ASComponentUtil.getASConfigurationKey();
        System.out.println("Component configuration: publish path " + ASComponentUtil.publishPath + ", token " + ASComponentUtil.apiToken
                + ", standalone authentication " + ASComponentUtil.asAuthEnable + ", agent slots disabled " + ASComponentUtil.asAgentSlotDisable
                + ", SAS " + ASComponentUtil.isSas);

        // The task engine's task that the scheduler's workflow names.
        add(persistence, "TaskEngine_Task", "TASK_NAME", "InventoryFlow");
        final ASSchedulerUtil schedulerUtil = ASSchedulerUtil.getInstance();
        final Long classId = schedulerUtil.addSchedulerInTable("InventoryScan", "com.me.as.host.InventoryScanTask", "InventoryFlow");
        schedulerUtil.addOrUpdateScheduleSpecificInput(classId, "scanDepth", "full");
        // Looks up the task engine task of the InventoryFlow workflow added above and returns the
        // new schedule id, which the task details and the calendar then use.
        final Long scheduleId = schedulerUtil.createSchedulerTask("InventoryScan", "Weekly inventory scan", "InventoryFlow", true, true);
        final SchedulerValuesBean values = new SchedulerValuesBean();
        values.setSchedulerName("InventoryScan");
        values.setTaskName("Inventory scan");
        values.setScheduleType("Weekly");
        final Long taskId = schedulerUtil.createScheduleTaskDetails(scheduleId, true, values);
        // Builds the calendar rows for 22:30:00 on days 2 and 5 into an empty data object; nothing
        // is stored until the add on the next line.
        final DataObject calendarDO = schedulerUtil.createCalendarScheduler(persistence.constructDataObject(), scheduleId,
                schedulerUtil.createWeeklyCalendarConfig(22, 30, 0, "01/05/2026", new int[]{2, 5}, "UTC"));
        persistence.add(calendarDO);
        final SchedulerValuesBean scheduled = schedulerUtil.getScheduledValues("InventoryScan");
        System.out.println("Scheduler InventoryScan: class id " + classId + ", schedule id " + scheduleId + ", task id " + taskId
                + ", input scanDepth=" + schedulerUtil.getScheduleSpecificInputValue(classId, "scanDepth"));
        System.out.println("Scheduled values: " + scheduled.getScheduleType() + " on days " + Arrays.toString(scheduled.daysOfWeek)
                + " at " + scheduled.exeHours + ":" + scheduled.exeMinutes + ":" + scheduled.exeSeconds);

        // The rows the host's slot allocator would have written: agent 1002 last called 2 days ago.
        final long now = System.currentTimeMillis();
        // Policy row: a 60 minute refresh and a 1440 minute expiry, that is 1440 * 60,000 =
        // 86,400,000 ms, or one day.
        add(persistence, "ASAgentSlotInfoApplied", "REFRESH_INTERVAL", 60, "SLOT_EXPIRY_INTERVAL", 1440, "POLICY_START_TIME", now,
                "LAST_POLICY_RESET_TIME", now, "AGENT_SLOT_LAST_MOD_TIME", now);
        add(persistence, "ASMinuteSlot", "MINUTE_SLOT_ID", 1L, "CLIENT_COUNT", 2);
        add(persistence, "ASSecondSlot", "SECOND_SLOT_ID", 1L, "CLIENT_COUNT", 1);
        add(persistence, "ASSecondSlot", "SECOND_SLOT_ID", 2L, "CLIENT_COUNT", 1);
        add(persistence, "ASResourceToSecondSlot", "SLOT_UNIQUE_ID", 1001L, "SECOND_UNIQUE_ID", 1L, "ALLOCATION_TIME", now);
        add(persistence, "ASResourceToSecondSlot", "SLOT_UNIQUE_ID", 1002L, "SECOND_UNIQUE_ID", 2L, "ALLOCATION_TIME", now);
        add(persistence, "ASAgentContact", "SLOT_UNIQUE_ID", 1001L, "LAST_CONTACT_TIME", now);
        // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms back, which is past the one-day expiry, while
        // agent 1001 is contacted now.
        add(persistence, "ASAgentContact", "SLOT_UNIQUE_ID", 1002L, "LAST_CONTACT_TIME", now - 2L * 24 * 60 * 60 * 1000);

        // Two rows here; if the refresh applies the one-day expiry, only 1002's row is freed, so
        // the count drops to 1 and second slot 2 goes from 1 client to 0.
        System.out.println("Slot allocations before the refresh: " + ASDBUtil.getRecordCount("ASResourceToSecondSlot", "SLOT_UNIQUE_ID", null));
        final ASSchedulerExecutionInterface refreshTask = new ASAgentSlotRefreshTask();
        refreshTask.executeTask(new Properties());
        System.out.println("Slot allocations after the refresh: " + ASDBUtil.getRecordCount("ASResourceToSecondSlot", "SLOT_UNIQUE_ID", null));
    }

    /**
     * Adds one row of the table, given as column name and value pairs.
     */
    private static void add(final Persistence persistence, final String tableName, final Object... columnsAndValues) throws Exception {
        final Row row = new Row(tableName);
        // Expects an even number of arguments in name, value order; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name, and a name that is not a String throws
        // ClassCastException.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.set((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        // Each row gets its own data object and add call, so rows are written one by one in call
        // order.
        final DataObject dataObject = persistence.constructDataObject();
        dataObject.addRow(row);
        persistence.add(dataObject);
    }
}
