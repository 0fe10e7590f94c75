/*
 * Links a user to one notification, holding its id, status and times plus the full NotifyBean in
 * notify.
 */
package com.zalnera.atv.common.bean.usercenter.notifycenter;

public class UserNotifyBean {
    public int _id;
    public String user;
    public int notifyId;
    public int status;
    public String createTime;
    public String updateTime;

    public boolean isDefaultNotify;

    public NotifyBean notify;

    public UserNotifyBean() {
    }

    @Override
    public String toString() {
        return "UserNotifyBean{" +
                "_id=" + _id +
                ", user='" + user + '\'' +
                ", notifyId=" + notifyId +
                ", status=" + status +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", notify='" + notify + "}";
    }

    /**
     * Sets only notify. notifyId is not taken from it and stays 0, as do _id and status.
     */
    public UserNotifyBean(NotifyBean notify) {
        this.notify = notify;
    }

}
