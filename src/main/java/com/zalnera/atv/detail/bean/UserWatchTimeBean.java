package com.zalnera.atv.detail.bean;

/**
 * One watch-time record of a user task: the task id, the accumulated seconds and the day
 * (yyyy-MM-dd) they were counted on. Stored as JSON in the "userWatchTime" preferences.
 */
public class UserWatchTimeBean {
    private String task_id;
    private long time;
    private String date;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
