/*
 * Tests ASSchedulerUtil against the test database: the scheduler class registry and its inputs,
 * schedules and their task engine tasks, task details, calendar and periodic rows, and reading the
 * scheduled values back. All tests share one database and the util singleton, so each test uses
 * its own scheduler names. Before the tests run, two TaskEngine_Task rows are added. Their ids are
 * what the schedule tests expect: one for the workflow's task, and one that unknown workflows fall
 * back to.
 */
package com.me.as.framework.server.scheduler;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.taskengine.util.CalendarRowConfig;
import com.me.as.framework.server.TestDB;
import com.me.as.framework.server.factory.ASApiFactoryProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ASSchedulerUtilTest {
    private static final ASSchedulerUtil UTIL = ASSchedulerUtil.getInstance();
    private static Persistence persistence;
    /**
     * Id of the task engine task that a schedule gets when its workflow name matches no task.
     */
    private static long onPremiseTaskId;
    private static long reportTaskId;

    @BeforeAll
    static void taskEngineTasks() throws Exception {
        persistence = ASApiFactoryProvider.getPersistenceAPI().getPersistence();
        onPremiseTaskId = addTask("onpremisetask");
        reportTaskId = addTask("ReportFlow");
    }

    /**
     * The TASK_ID is read from the same row after the add, which fills in the generated key.
     */
    private static long addTask(final String name) throws Exception {
        final DataObject task = persistence.constructDataObject();
        final Row row = new Row("TaskEngine_Task");
        row.set("TASK_NAME", name);
        task.addRow(row);
        persistence.add(task);
        return (Long) row.get("TASK_ID");
    }

    private static SchedulerValuesBean bean(final String schedulerName, final String scheduleType) {
        final SchedulerValuesBean bean = new SchedulerValuesBean();
        bean.setSchedulerName(schedulerName);
        bean.setScheduleType(scheduleType);
        bean.setTaskName(schedulerName + " task");
        return bean;
    }

    /**
     * clear() zeroes every field, hours and milliseconds included, so this is midnight of that day
     * in the default time zone; the month is zero based, as Calendar counts.
     */
    private static long midnight(final int year, final int month, final int day) {
        final Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day);
        return cal.getTimeInMillis();
    }

    @Test
    void registryAndInputs() {
        final Long classId = UTIL.addSchedulerInTable("RegistryJob", "com.me.as.host.RegistryTask", "RegistryFlow");
        assertTrue(classId > 0);
        // A second registration of the same name returns 0 and keeps the first class id, as the
        // next line checks.
        assertEquals(0L, UTIL.addSchedulerInTable("RegistryJob", "other", null));
        assertEquals(classId, UTIL.getSchedulerClassID("RegistryJob"));
        assertEquals("RegistryJob", UTIL.getScheduleNameFromClassId(classId));
        assertEquals(List.of("RegistryJob"), UTIL.getScheduleNamesForWorkflow("RegistryFlow"));
        // A criteria on CLASS_NAME finds the same name as the workflow lookup does.
        assertEquals(List.of("RegistryJob"), UTIL.getSchedulesForCriteria(new Criteria(Column.getColumn("ASSchedulerClasses", "CLASS_NAME"), "com.me.as.host.RegistryTask", 0)));

        UTIL.addOrUpdateScheduleSpecificInput(classId, "path", "/first");
        UTIL.addOrUpdateScheduleSpecificInput(classId, "mode", "full");
        assertEquals(Map.of("path", "/first", "mode", "full"), UTIL.getScheduleSpecificInputs(classId));
        assertEquals(classId, UTIL.getSchedulerClassIDFromInput("mode", "full"));
        UTIL.deleteScheduleSpecificInput(classId, "path");
        assertNull(UTIL.getScheduleSpecificInputValue(classId, "path"));
        assertEquals("full", UTIL.getScheduleSpecificInputValue(classId, "mode"));

        assertTrue(UTIL.isScheduleCreated("RegistryJob"));
        // Removing the class drops every lookup by name or class id, and the workflow list becomes
        // empty.
        UTIL.removeSchedulerClasses("RegistryJob");
        assertFalse(UTIL.isScheduleCreated("RegistryJob"));
        assertNull(UTIL.getSchedulerClassID("RegistryJob"));
        assertNull(UTIL.getScheduleNameFromClassId(classId));
        assertEquals(List.of(), UTIL.getScheduleNamesForWorkflow("RegistryFlow"));
    }

    @Test
    void secondInputOfAKeyUpdatesTheFirst() {
        // A null workflow is accepted.
        final Long classId = UTIL.addSchedulerInTable("UpdatedInputJob", "cls", null);
        UTIL.addOrUpdateScheduleSpecificInput(classId, "path", "/first");
        // The same key again replaces the value, so the map holds one entry.
        UTIL.addOrUpdateScheduleSpecificInput(classId, "path", "/second");
        assertEquals(Map.of("path", "/second"), UTIL.getScheduleSpecificInputs(classId));
    }

    @Test
    void inputValueMatchesWithLikeOnMssqlOnly() throws Exception {
        final Long classId = UTIL.addSchedulerInTable("LikeJob", "cls", null);
        UTIL.addOrUpdateScheduleSpecificInput(classId, "report", "weekly-summary");
        // On H2 the % is taken literally, so the pattern matches nothing.
        assertNull(UTIL.getSchedulerClassIDFromInput("report", "weekly%"));
        final Path settings = Path.of(System.getProperty("server.home"), "conf", "persistence.properties");
        final String h2Settings = Files.readString(settings);
        try {
            // DBName is read from persistence.properties on each call, since the change takes
            // effect without a restart; with mssql the value is matched with LIKE and weekly%
            // matches.
            Files.writeString(settings, h2Settings.replace("DBName=h2", "DBName=mssql"));
            assertEquals(classId, UTIL.getSchedulerClassIDFromInput("report", "weekly%"));
        } finally {
            // Restored in finally so that later tests still see the H2 setting, even if the
            // assertion fails.
            Files.writeString(settings, h2Settings);
        }
    }

    @Test
    void scheduledTaskAndItsDetails() throws Exception {
        // The lowercase workflow name still finds the ReportFlow task, so the name is matched
        // without regard to case.
        final Long scheduleId = UTIL.createSchedulerTask("ReportJob", "Weekly report", "reportflow", true, true);
        assertEquals("ReportJob", TestDB.value("SELECT SCHEDULE_NAME FROM \"Schedule\" WHERE SCHEDULE_ID = ?", scheduleId));
        assertEquals(reportTaskId, TestDB.value("SELECT TASK_ID FROM \"Scheduled_Task\" WHERE SCHEDULE_ID = ?", scheduleId));
        // The true and true flags give ADMIN_STATUS 3; the false and false flags below give 4.
        assertEquals(3, TestDB.value("SELECT ADMIN_STATUS FROM \"Scheduled_Task\" WHERE SCHEDULE_ID = ?", scheduleId));
        final Long otherId = UTIL.createSchedulerTask("OtherJob", null, "NoSuchFlow", false, false);
        // NoSuchFlow matches no task, so the schedule gets the onpremisetask task.
        assertEquals(onPremiseTaskId, TestDB.value("SELECT TASK_ID FROM \"Scheduled_Task\" WHERE SCHEDULE_ID = ?", otherId));
        assertEquals(4, TestDB.value("SELECT ADMIN_STATUS FROM \"Scheduled_Task\" WHERE SCHEDULE_ID = ?", otherId));

        final Long classId = UTIL.addSchedulerInTable("ReportJob", "com.me.as.host.ReportTask", "ReportFlow");
        final SchedulerValuesBean values = bean("ReportJob", "Weekly");
        values.owner = "admin";
        // The operation type text is stored as the integer TYPE 2.
        values.setOperationType("2");
        final Long taskId = UTIL.createScheduleTaskDetails(scheduleId, true, values);
        assertEquals(taskId, UTIL.getTaskIDForSchedule("ReportJob"));
        // The task id is found both by scheduler name and by class id.
        assertEquals(taskId, UTIL.getTaskIDForSchedule(classId));
        assertEquals("ReportJob", UTIL.getScheduleNameForTask(taskId));
        assertEquals(classId, UTIL.getSchedulerClassIDForTask(taskId));
        assertEquals("Weekly", UTIL.getRepeatFrequency("ReportJob"));
        // One data object joins ASTaskDetails, ASScheduledTaskDetails and ASSchedulerClasses for
        // the name.
        DataObject details = UTIL.getSchTaskDetailsDO("ReportJob");
        // Created with a schedule id and true, the details start as SCHEDULED.
        assertEquals("SCHEDULED", details.getFirstValue("ASTaskDetails", "STATUS"));
        assertEquals("admin", details.getFirstValue("ASTaskDetails", "OWNER"));
        assertEquals(2, details.getFirstValue("ASTaskDetails", "TYPE"));
        assertEquals(scheduleId, details.getFirstValue("ASScheduledTaskDetails", "SCHEDULE_ID"));
        assertEquals("com.me.as.host.ReportTask", details.getFirstValue("ASSchedulerClasses", "CLASS_NAME"));

        values.setScheduleType("Daily");
        values.date = "03/05/2024";
        values.remarks = "moved";
        values.counter = 4;
        // The update keeps the task id and returns it.
        assertEquals(taskId, UTIL.updateSchedulerTaskDetails(scheduleId, classId, values));
        details = UTIL.getSchTaskDetailsDO(classId);
        assertEquals("Daily", details.getFirstValue("ASScheduledTaskDetails", "REPEAT_FREQUENCY"));
        // The date text is read month first and stored as local midnight in ms, matching
        // midnight().
        assertEquals(midnight(2024, Calendar.MARCH, 5), details.getFirstValue("ASTaskDetails", "STARTDATE"));
        assertEquals("moved", details.getFirstValue("ASTaskDetails", "REMARKS"));
        assertEquals(4, details.getFirstValue("ASTaskDetails", "COUNTER"));

        final SchedulerValuesBean renamed = new SchedulerValuesBean();
        renamed.setTaskName("Renamed");
        assertEquals(taskId, UTIL.updateTaskDetails(classId, renamed));
        assertEquals("Renamed", UTIL.getSchTaskDetailsDO(classId).getFirstValue("ASTaskDetails", "TASKNAME"));
        // An unknown class id updates nothing and returns 0.
        assertEquals(0L, UTIL.updateTaskDetails(-1L, renamed));
    }

    @Test
    void taskDetailsStartTimes() throws Exception {
        final long before = System.currentTimeMillis();
        // No schedule and false give a RUNNING task started at the current time, so STARTTIME is
        // at least the time taken before the call.
        final Long runningId = UTIL.createScheduleTaskDetails(null, false, bean("RunNowJob", null));
        assertEquals("RUNNING", TestDB.value("SELECT STATUS FROM \"ASTaskDetails\" WHERE TASK_ID = ?", runningId));
        assertTrue((Long) TestDB.value("SELECT STARTTIME FROM \"ASTaskDetails\" WHERE TASK_ID = ?", runningId) >= before);

        final Long scheduleId = UTIL.createSchedulerTask("InputTimeJob", null, "ReportFlow", false, true);
        final Timestamp next = Timestamp.valueOf("2030-01-02 03:04:05");
        // A Task_Input row with a SCHEDULE_TIME for the schedule becomes the STARTTIME of the
        // details created next.
        TestDB.sql("INSERT INTO \"Task_Input\" (SCHEDULE_ID, SCHEDULE_TIME) VALUES (?, ?)", scheduleId, next);
        final Long taskId = UTIL.createScheduleTaskDetails(scheduleId, true, bean("InputTimeJob", "Daily"));
        assertEquals(next.getTime(), TestDB.value("SELECT STARTTIME FROM \"ASTaskDetails\" WHERE TASK_ID = ?", taskId));

        final SchedulerValuesBean tooLong = bean("LongDescriptionJob", null);
        tooLong.setDescription("d".repeat(1001));
        // The store refuses a description of 1001 characters, and create lets the
        // DataAccessException through.
        assertThrows(DataAccessException.class, () -> UTIL.createScheduleTaskDetails(null, false, tooLong));
    }

    @Test
    void updateWithoutTaskDetailsCreatesThem() throws Exception {
        final Long scheduleId = UTIL.createSchedulerTask("LateDetailsJob", null, "ReportFlow", false, true);
        final Long classId = UTIL.addSchedulerInTable("LateDetailsJob", "cls", null);
        // No details exist yet for this schedule, so the update creates them and returns the new
        // task id.
        final Long taskId = UTIL.updateSchedulerTaskDetails(scheduleId, classId, bean("LateDetailsJob", "Weekly"));
        assertEquals(taskId, UTIL.getTaskIDForSchedule(classId));
        assertEquals("Weekly", UTIL.getRepeatFrequency("LateDetailsJob"));

        final SchedulerValuesBean tooLong = bean("LateDetailsJob", "Daily");
        tooLong.setDescription("d".repeat(1001));
        // Details now exist, so this call updates them; its failure on the long description gives
        // null instead of an exception.
        assertNull(UTIL.updateSchedulerTaskDetails(scheduleId, classId, tooLong));
    }

    /**
     * Builds the full chain for a name in the same order the example uses: schedule, registry row,
     * task details and calendar. It then reads the values back.
     */
    private static SchedulerValuesBean scheduled(final String name, final String repeatFrequency, final CalendarRowConfig config) throws Exception {
        final Long scheduleId = UTIL.createSchedulerTask(name, null, "ReportFlow", false, true);
        UTIL.addSchedulerInTable(name, "cls", null);
        UTIL.createScheduleTaskDetails(scheduleId, true, bean(name, repeatFrequency));
        persistence.add(UTIL.createCalendarScheduler(persistence.constructDataObject(), scheduleId, config));
        return UTIL.getScheduledValues(name);
    }

    @Test
    void weeklyCalendarIsStoredAndReadBack() throws Exception {
        final SchedulerValuesBean values = scheduled("WeeklyJob", "Weekly", UTIL.createWeeklyCalendarConfig(10, 30, 15, "03/05/2024", new int[]{2, 4}, "UTC"));
        assertEquals("Weekly", values.getScheduleType());
        assertArrayEquals(new int[]{2, 4}, values.daysOfWeek);
        assertEquals(List.of(10, 30, 15), List.of(values.exeHours, values.exeMinutes, values.exeSeconds));
    }

    @Test
    void scheduledValuesOfEachCalendarType() throws Exception {
        SchedulerValuesBean values = scheduled("OnceJob", "Once", UTIL.createOneTimeScheduler(8, 0, 0, "12/31/2025", null));
        assertEquals("Once", values.getScheduleType());
        // The month is zero based, so December comes back as 11.
        assertEquals(List.of(2025, 11), List.of(values.startYear, values.startMonth));
        // startDate is local midnight of the one-time date.
        assertEquals(new Timestamp(midnight(2025, Calendar.DECEMBER, 31)), values.startDate);

        values = scheduled("EveryDayJob", "Daily", UTIL.createDailyCalendarConfig(1, 2, 3, null, 0, "UTC"));
        assertEquals(List.of("Daily", "everyDay"), List.of(values.getScheduleType(), values.dailyIntervalType));
        // Interval 0 with no date reads as everyDay and leaves startDate null; interval 2 below
        // reads as alternativeDays.
        assertNull(values.startDate);
        values = scheduled("AlternateDayJob", "Daily", UTIL.createDailyCalendarConfig(1, 2, 3, "01/15/2026", 2, null));
        assertEquals(List.of("Daily", "alternativeDays"), List.of(values.getScheduleType(), values.dailyIntervalType));

        values = scheduled("WeekDaysJob", "Daily", UTIL.createWeeklyCalendarConfig(9, 0, 0, "02/10/2026", new int[]{2, 3, 4, 5, 6}, null));
        // A weekly calendar on days 2 to 6 under a Daily repeat frequency reads back as weekDays.
        assertEquals(List.of("Daily", "weekDays"), List.of(values.getScheduleType(), values.dailyIntervalType));
        assertEquals(new Timestamp(midnight(2026, Calendar.FEBRUARY, 10)), values.startDate);

        values = scheduled("MonthDayJob", "Monthly", UTIL.createYearlyCalendarRepetition("Day", 6, 0, 0, new int[]{0, 6}, null, null, "15, 28", null));
        // The date list "15, 28" gives dateInt 15, its first entry, with the space allowed.
        assertEquals(List.of("Monthly", "Day", 15), List.of(values.getScheduleType(), values.monthlyPerform, values.dateInt));
        assertArrayEquals(new int[]{0, 6}, values.months);
        values = scheduled("MonthWeekDayJob", "Monthly", UTIL.createYearlyCalendarRepetition("WeekDay", 6, 0, 0, new int[]{3}, new int[]{2}, "1,3", null, "UTC"));
        assertEquals(List.of("Monthly", "WeekDay", 2), List.of(values.getScheduleType(), values.monthlyPerform, values.monthlyWeekDay));
        // The week number text "1,3" becomes the int array, and the single weekday 2 becomes
        // monthlyWeekDay.
        assertArrayEquals(new int[]{1, 3}, values.monthlyWeekNum);

        values = UTIL.getScheduledValues("NoSuchSchedule");
        // An unknown name gives an empty bean rather than null or an exception.
        assertNull(values.getScheduleType());
        assertNull(values.startDate);
    }

    @Test
    void periodicScheduleNeedsANumericPeriod() throws Exception {
        final Long scheduleId = UTIL.createSchedulerTask("PeriodicJob", null, "ReportFlow", false, true);
        final Timestamp start = Timestamp.valueOf("2026-01-01 00:00:00");
        // A non-numeric period gives an empty data object, so nothing would be stored.
        assertTrue(UTIL.createPeriodicScheduler(persistence.constructDataObject(), scheduleId, "every", "MINUTES", null, start).isEmpty());
        persistence.add(UTIL.createPeriodicScheduler(persistence.constructDataObject(), scheduleId, "15", "MINUTES", null, start));
        // The numeric text is stored as the long TIME_PERIOD 15, and the start timestamp is stored
        // as given.
        assertEquals(15L, TestDB.value("SELECT TIME_PERIOD FROM \"Periodic\" WHERE SCHEDULE_ID = ?", scheduleId));
        assertEquals(start, TestDB.value("SELECT START_DATE FROM \"Periodic\" WHERE SCHEDULE_ID = ?", scheduleId));
    }

    @Test
    void datePartsOfMonthDayYearText() {
        // Day and year come back as written, while the month is lowered by one, so 03 gives 2.
        assertEquals(List.of("5", "2", "2024"), List.of(ASSchedulerUtil.getDayOfDate("03/05/2024"), ASSchedulerUtil.getMonthOfDate("03/05/2024"), ASSchedulerUtil.getYearOfDate("03/05/2024")));
        // Text split by dashes instead of slashes gives month 0.
        assertEquals("0", ASSchedulerUtil.getMonthOfDate("01-31-1999"));
    }
}
