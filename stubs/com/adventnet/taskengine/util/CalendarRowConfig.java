/*
 * Stand-in for the outside task engine's calendar configuration (no registry serves it): a
 * calendar schedule, written to and read back from a row of the stand-in's "Calendar" table.
 * Months are zero-based, as in java.util.Calendar; TIME_OF_DAY is in seconds from midnight.
 */
package com.adventnet.taskengine.util;

import com.adventnet.persistence.Row;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.stream.Collectors;

public class CalendarRowConfig {

    public enum ScheduleType { NONE, DAILY, WEEKLY, MONTHLY, YEARLY }

    public record Time1(int hours, int minutes, int seconds) { }

    public record Date1(int date, int month, int year) { }

    private ScheduleType scheduleType = ScheduleType.NONE;
    private Time1 executionTime = new Time1(0, 0, 0);
    private Date1 startDate;
    private String timeZone;
    private int skipFrequency;
    private int[] daysOfWeek;
    private int[] weeksOfMonth;
    private int[] months;
    private int[] dates;

    public CalendarRowConfig() {
    }

    public CalendarRowConfig(final Row calendarRow) {
        scheduleType = ScheduleType.valueOf((String) calendarRow.get("REPEAT_FREQUENCY"));
        final int timeOfDay = (Integer) calendarRow.get("TIME_OF_DAY");
        executionTime = new Time1(timeOfDay / 3600, timeOfDay / 60 % 60, timeOfDay % 60);
        if (calendarRow.get("START_DATE") != null) {
            final LocalDate start = ((java.sql.Date) calendarRow.get("START_DATE")).toLocalDate();
            startDate = new Date1(start.getDayOfMonth(), start.getMonthValue() - 1, start.getYear());
        }
        timeZone = (String) calendarRow.get("TZ");
        skipFrequency = (Integer) calendarRow.get("SKIP_FREQUENCY");
        daysOfWeek = toArray(calendarRow.get("DAYS_OF_WEEK"));
        weeksOfMonth = toArray(calendarRow.get("WEEKS_OF_MONTH"));
        months = toArray(calendarRow.get("MONTHS"));
        dates = toArray(calendarRow.get("DATES"));
    }

    public Row toCalendarRow() {
        final Row row = new Row("Calendar");
        row.set("REPEAT_FREQUENCY", scheduleType.name());
        row.set("TIME_OF_DAY", executionTime.hours() * 3600 + executionTime.minutes() * 60 + executionTime.seconds());
        row.set("START_DATE", startDate == null ? null : java.sql.Date.valueOf(LocalDate.of(startDate.year(), startDate.month() + 1, startDate.date())));
        row.set("TZ", timeZone);
        row.set("SKIP_FREQUENCY", skipFrequency);
        row.set("DAYS_OF_WEEK", toText(daysOfWeek));
        row.set("WEEKS_OF_MONTH", toText(weeksOfMonth));
        row.set("MONTHS", toText(months));
        row.set("DATES", toText(dates));
        return row;
    }

    private static String toText(final int[] values) {
        return values == null ? null : Arrays.stream(values).mapToObj(String::valueOf).collect(Collectors.joining(","));
    }

    private static int[] toArray(final Object text) {
        return text == null ? null : Arrays.stream(((String) text).split(",")).mapToInt(Integer::parseInt).toArray();
    }

    public ScheduleType getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(final ScheduleType scheduleType) {
        this.scheduleType = scheduleType;
    }

    public Time1 getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(final int hours, final int minutes, final int seconds) {
        executionTime = new Time1(hours, minutes, seconds);
    }

    /**
     * Null when no start date was set.
     */
    public Date1 getStartDate() {
        return startDate;
    }

    public void setStartDate(final int date, final int month, final int year) {
        startDate = new Date1(date, month, year);
    }

    public void setTimeZone(final String timeZone) {
        this.timeZone = timeZone;
    }

    public int getSkipFrequency() {
        return skipFrequency;
    }

    public void setSkipFrequency(final int skipFrequency) {
        this.skipFrequency = skipFrequency;
    }

    public int[] getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(final int[] daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public int[] getWeeksOfMonth() {
        return weeksOfMonth;
    }

    public void setWeeksOfMonth(final int[] weeksOfMonth) {
        this.weeksOfMonth = weeksOfMonth;
    }

    public int[] getMonths() {
        return months;
    }

    public void setMonths(final int[] months) {
        this.months = months;
    }

    public int[] getDates() {
        return dates;
    }

    public void setDates(final int[] dates) {
        this.dates = dates;
    }
}
