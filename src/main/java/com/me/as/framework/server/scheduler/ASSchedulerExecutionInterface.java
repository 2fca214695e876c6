package com.me.as.framework.server.scheduler;

import java.util.Properties;

/**
 * Executes the scheduler task.
 */
public interface ASSchedulerExecutionInterface {
    /**
     * This method initiates the task execution
     * @param taskInfo - task properties
     */
    public void executeTask(Properties taskInfo);
}
