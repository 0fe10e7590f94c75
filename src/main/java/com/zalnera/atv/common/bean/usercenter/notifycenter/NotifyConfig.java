/*
 * Gathers the string and int constants used with notifications: field key names, sender ids and
 * types, notification types, display actions, target types, priorities and read statuses.
 */
package com.zalnera.atv.common.bean.usercenter.notifycenter;

public class NotifyConfig {
    /**
     * Each NOTIFY_ key's value equals the name of a NotifyBean field, and USER_NOTIFY_STATUS
     * equals UserNotifyBean's status field.
     */
    public static final String NOTIFY_SENDER_ID = "senderId";
    public static final String NOTIFY_SENDER_TYPE = "senderType";
    public static final String NOTIFY_TYPE = "type";
    public static final String NOTIFY_CONTENT = "content";
    public static final String NOTIFY_ACTIONS = "actions";
    public static final String USER_NOTIFY_STATUS = "status";

    public interface SenderId {
        public static final String SUBSCRIBE = "subscribe";
        public static final String UPDATE = "update";
    }

    public interface SenderType {
        public static final String APP = "app";
        public static final String RESERVATION = "reservation";
        public static final String SVIP = "svip";
        public static final String STATION_LETTER = "station_letter";
        public static final String CHECK_IN = "check_in";
        public static final String GROWTH_SYSTEM = "growth_system";
    }

    public interface Type {
        public static final int MESSAGE = 0;
        public static final int ANNOUNCE = 1;
        public static final int REMIND = 2;
        public static final int ALL = 3;
    }

    public interface Action {
        public static final String SHOW_IN_BAR = "bar";
        /**
         * NotifyBean's five-argument constructor stores bar and center together as one
         * comma-joined actions string.
         */
        public static final String SHOW_IN_NOTIFY_CENTER = "center";
        public static final String SHOW_DIALOG = "dialog";
    }

    public interface TargetType {
        public static final String URI = "uri";
        public static final String HTML5 = "h5";
        public static final String TEXT = "text";

    }

    /**
     * The numbers do not follow rank: HIGH is 1, MEDIUM 0 and LOW 3, so sorting by value puts
     * MEDIUM first and LOW last.
     */
    public interface Priority {
        public static final int HIGH = 1;
        public static final int MEDIUM = 0;
        public static final int LOW = 3;
    }

    public interface Status {
        /**
         * NONE is -1, outside the 0 to 2 range of the other three states.
         */
        public static final int NONE = -1;
        public static final int UNREAD = 0;
        public static final int HAVE_READ = 1;
        public static final int DELETED = 2;
    }
}
