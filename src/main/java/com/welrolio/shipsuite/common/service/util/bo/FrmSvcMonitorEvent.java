/*
 * Mutable record of one monitored call, filled through setters. No field is validated or required,
 * so unset fields read and print as 0 or null.
 */
package com.welrolio.shipsuite.common.service.util.bo;

import java.util.Date;

/**
 * A monitored call: its task, when it ran, how long it took, for which user, with which
 * arguments.
 */
public class FrmSvcMonitorEvent {

    /**
     * Duration of the call in milliseconds; 0 until set.
     */
    private long timeMillis;
    private String taskName;
    /**
     * Stored and returned as the same Date object, so changing it after setTaskDate also changes
     * this event.
     */
    private Date taskDate;
    private String userId;
    private String taskArgs;

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Date getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(Date taskDate) {
        this.taskDate = taskDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskArgs() {
        return taskArgs;
    }

    public void setTaskArgs(String taskArgs) {
        this.taskArgs = taskArgs;
    }

    /**
     * Prints every field on one line. The Date uses its own toString, in the JVM's default time
     * zone, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "FrmSvcMonitorEvent[timeMillis=" + timeMillis + ", taskName=" + taskName
                + ", taskDate=" + taskDate + ", userId=" + userId + ", taskArgs=" + taskArgs + "]";
    }
}
