/*
 * Carries one notification record as public fields, with a toString that prints every field and a
 * five-argument constructor for building a new notification.
 */
package com.zalnera.atv.common.bean.usercenter.notifycenter;

public class NotifyBean {
    public int _id;
    public String serverId;
    public String senderId;
    public String senderType;
    public String senderName;
    public int type;
    public String target;
    public String targetType;
    public String content;
    public String displayContent;
    public String actions;
    /**
     * priority is a String here, while NotifyConfig.Priority holds int codes, so values need
     * converting between the two.
     */
    public String priority;
    public String extra;
    public String createTime;
    public String expireTime;
    public String updateTime;

    /**
     * Leaves every field at its default: _id and type are 0, and all Strings are null.
     */
    public NotifyBean() {
    }

    @Override
    public String toString() {
        return "NotifyBean{" +
                "_id=" + _id +
                ", serverId='" + serverId + '\'' +
                ", senderId='" + senderId + '\'' +
                ", senderType='" + senderType + '\'' +
                ", senderName='" + senderName + '\'' +
                ", type=" + type +
                ", target='" + target + '\'' +
                ", targetType='" + targetType + '\'' +
                ", content='" + content + '\'' +
                ", displayContent='" + displayContent + '\'' +
                ", actions='" + actions + '\'' +
                ", priority='" + priority + '\'' +
                ", extra='" + extra + '\'' +
                ", createTime='" + createTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    /**
     * Fills only sender, target and content. actions becomes "bar,center", the NotifyConfig.Action
     * bar and center values joined by a comma, while _id, type, priority and the times stay at
     * their defaults.
     */
    public NotifyBean(String senderId, String senderType, String target, String targetType, String content) {
        this.senderId = senderId;
        this.senderType = senderType;
        this.target = target;
        this.targetType = targetType;
        this.content = content;
        this.actions = "bar,center";
    }
}
