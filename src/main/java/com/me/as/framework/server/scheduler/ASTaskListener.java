package com.me.as.framework.server.scheduler;

/**
 * Implementors should support this listener in order to know whether the task gets stopped or not.
 * Handles thread termination of the Task which is already running.
 */
public interface ASTaskListener {
    /**
     * This method notifies the Scheduler about the completion of the task.
     */
    public void taskCompleted();

    /**
     * Gives the status of the task.
     * @return boolean
     */
    public boolean getTaskStopped();

    /**
     * Sets the flag to stop the running task when  required.
     * @param taskStopped
     */
    public void setTaskStopped(boolean taskStopped);
}
