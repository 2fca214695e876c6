/*
 * Manages schedulers keyed by name. Creating one from a SchedulerValuesBean returns a numeric id.
 * The other calls look up values, check or set the active state, change single parameters, remove
 * a scheduler, report its next run time, or run a class asynchronously on a named queue.
 */
package com.me.as.framework.server.scheduler;

import java.util.HashMap;
import java.util.Properties;

/**
 * Creates the Scheduler and Starts the Scheduler whenever it is called.
 */
public interface ASSchedulerProviderInterface {

    public long createScheduler(SchedulerValuesBean schedulerValues);

    public SchedulerValuesBean getScheduledValues(String schedulerName);

    public boolean isSchedulerDisabled(String schedulerName);

    public void executeAsynchronously(String className, HashMap paramsTable, Properties taskProp, String queueName);

    public void setSchedulerState(boolean isActive, String schedulerName);

    public void removeScheduler(String schedulerName);

    public void configureScheduleParameter(String schedullerName, String key, String value);

    Long getNextExecutionTimeForSchedule(String schedullerName);
}
