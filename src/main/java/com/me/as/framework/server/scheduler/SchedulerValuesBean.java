/*
 * Carries the settings of one schedule: identity (scheduler, task, workflow, customer), recurrence
 * (period, unit, weekdays, months, monthly mode), time of day, date range, time zone and status
 * flags. Some fields are private or package-private and reached through accessors; the rest are
 * public and read or written directly. The accessors only store and return values, so the bean
 * never checks or derives anything.
 */
package com.me.as.framework.server.scheduler;

import java.sql.Timestamp;

public class SchedulerValuesBean {
    String workflowName;
    Long customerID;
    String schedulerName;
    String className;
    String description;
    /**
     * Readable through getOwner, but only code in this package can assign it, since no setter
     * exists.
     */
    String owner;
    String taskName;
    String operationType;
    /**
     * A primitive, so it reads 0 when never set, unlike the boxed Long fields, which stay null.
     */
    int counter;
    String remarks;
    Long completionTime;
    public String timePeriod;
    public String unitOfTime;
    public Timestamp endDate;
    public Timestamp startDate;
    public String time;
    public String date;
    public String dailyIntervalType;
    public int[] daysOfWeek;
    public int[] months; // list of months
    public String monthlyPerform; // indicate whether monthly wise on day or date or not
    public String dayOfWeek;
    public String dayOfMonth;
    public String numOfWeek;
    /**
     * These three primitives default to 0, so an unset execution time reads as midnight, 0:00:00.
     */
    public int exeHours;
    public int exeMinutes;
    public int exeSeconds;
    /**
     * Both stay 0 unless a caller assigns them, so code reading them cannot tell "unset" from 0.
     */
    public int startYear; // to schedule the api schedulers with particular year
    public int startMonth; // to schedule the api schedulers with particular month

    // Monthly task(fixed days)
    public int dateInt; // indicate which date want to generate
    // Monthly task(relative days)
    public int monthlyWeekDay; // indicate which day of the week want to generate
    /**
     * Holds the week numbers used with monthlyWeekDay for relative monthly runs; callers assign
     * the array directly, so the bean and the caller share one array.
     */
    public int[] monthlyWeekNum;

    private String scheduleType;
    private String taskID;
    public String timeZone;
    private Long existingTaskId;
    /**
     * These are boxed Booleans and start as null, so a caller unboxing them before they are set
     * gets a NullPointerException.
     */
    private Boolean skip_missed_schedule;
    private Boolean schedStatus;

    /**
     * Stays null until assigned, which is how "no timeout given" can be told apart from 0.
     */
    public Integer transactionTimeOut;

    public Boolean getSchedStatus() {
        return schedStatus;
    }

    public void setSchedStatus(final Boolean schedStatus) {
        this.schedStatus = schedStatus;
    }

    public Boolean getSkip_missed_schedule() {
        return skip_missed_schedule;
    }

    /**
     * Returns the same field as getSkip_missed_schedule, also as a nullable Boolean rather than a
     * primitive.
     */
    public Boolean isSkip_missed_schedule() {
        return skip_missed_schedule;
    }

    public void setSkip_missed_schedule(final Boolean skip_missed_schedule) {
        this.skip_missed_schedule = skip_missed_schedule;
    }

    public Long getExistingTaskId() {
        return existingTaskId;
    }

    public void setExistingTaskId(Long existingTaskId) {
        this.existingTaskId = existingTaskId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Long customerID) {
        this.customerID = customerID;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public String getSchedulerName() {
        return schedulerName;
    }

    public void setSchedulerName(String schedulerName) {
        this.schedulerName = schedulerName;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getOwner() {
        return owner;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public Long getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(Long completionTime) {
        this.completionTime = completionTime;
    }

}
