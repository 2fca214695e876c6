package com.me.as.framework.server.scheduler;

import java.util.Hashtable;
import java.util.Properties;

/**
 * It contains the Task Related Details.
 */
public class ASTaskInfo {
    public Long taskId = null; // TaskID.
    public String taskName = null; // TaskName.
    public String className = null; // TaskClassName.
    public Long scheduleTime = null; // ScheduleTime.
    public Properties userProps = null; // User Properties for the task.
    public ASTaskListener listener = null; // This listener notifies when the task is completed.
    public String poolName = null; // Thread pool name.

    /**
     * Created on the first put, so get returns null until a value has been stored.
     */
    private Hashtable userHash = null; // Hashtable to store any other values for the task.

    /**
     * Stores user given values in Hash.
     * @param key - Obj 
     * @param value - Obj 
     */
    public void put(Object key, Object value) {
        // Lazy creation keeps tasks that never store extra values from allocating a table.
        if (userHash == null) {
            userHash = new Hashtable();
        }
        // Hashtable rejects null keys and values with a NullPointerException.
        userHash.put(key, value);
    }

    /**
     * Gets the value for the given key.
     * 
     * @param key - Obj 
     * @return Obj 
     */
    public Object get(Object key) {
        // Unknown keys and a never-created table both give null.
        Object value = null;
        if (userHash != null) {
            value = userHash.get(key);
        }
        return value;
    }
}
