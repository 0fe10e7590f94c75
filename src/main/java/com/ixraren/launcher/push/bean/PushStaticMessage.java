/*
 * Gson model of the push server's reply: a list of messages, each with targeting, timing and a
 * nested content object that drives how it is shown. Gson matches fields by their Java names, so
 * renaming a field stops it being read from JSON. Every class here is Serializable without a
 * serialVersionUID, so the tree can travel in an Intent. Adding or renaming fields changes the
 * computed version, and an older serialized copy then fails to read. A few setters let callers
 * change times and content or build a notice locally.
 */
package com.ixraren.launcher.push.bean;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Push messages from the push server (filled by Gson): each DataBean is one message with its
 * targeting (app versions, channels), its validity times and the shown content (MessageBean).
 */
public class PushStaticMessage implements Serializable {

    /**
     * Null when the reply has no data array, so check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String appName;
        /**
         * Ints missing from the JSON stay at the Java default of 0, so 0 can mean absent as well
         * as a real value.
         */
        private int msgType;
        /**
         * Times are kept as the raw strings received. No format is parsed or checked here, so any
         * comparison depends on the caller.
         */
        private String startTime;
        private String openTime;
        private String endTime;
        /**
         * Targeting lists are null, not empty, when the server leaves them out.
         */
        private List<String> appVersions;
        private List<String> channels;
        /**
         * Free key/value extras. The getter returns the stored map, not a copy.
         */
        private Map<String, String> params;
        /**
         * The shown content. setMessage lets a caller replace it.
         */
        private MessageBean message;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAppName() {
            return appName;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<String> getAppVersions() {
            return appVersions;
        }

        public List<String> getChannels() {
            return channels;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public MessageBean getMessage() {
            return message;
        }

        /**
         * Only the open and end times are writable. The start time and targeting stay as received.
         */
        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setMessage(MessageBean message) {
            this.message = message;
        }

        /**
         * Content and behaviour of one notice: text, display options, icon source, and action
         * fields (URI, web address, package and activity, parameters).
         */
        public static class MessageBean implements Serializable {
            private String messageId;
            private String messageTitle;
            private String messageBody;
            /**
             * The int codes in this class are passed through unchanged. Nothing here gives them a
             * meaning or checks their range.
             */
            private int messageType;
            private int messageClass;
            private int displayType;
            private int textDisplayType;
            private int popUpType;
            private int showTime;
            private int extincTime;
            private int displayTime;
            private int defaultFocusFlag;
            private int clickSupport;
            private int localSaveFlag;
            private int localIconRes;
            private int iconType;
            private String iconImg;
            private String opertion;
            private String expiryTime;
            private String activityId;
            private String actionURI;
            private String webURL;
            private String applicationPackage;
            private String applicationActivityClass;
            /**
             * Typed as Gson's LinkedTreeMap, which Gson creates for this field. A caller using
             * setActionPara must supply a LinkedTreeMap, not just any Map.
             */
            private LinkedTreeMap<String, String> actionPara;
            /** set for the locally built notices (e.g. a subscription): show localIconRes instead of iconImg */
            private boolean useLocalIconRes;
            /**
             * A list-shaped set of action parameters with a getter and no setter. It is separate
             * from actionPara, and nothing here keeps the two in step.
             */
            private List<Map<String, String>> actionParasList;

            public String getMessageId() {
                return messageId;
            }

            public String getMessageTitle() {
                return messageTitle;
            }

            public String getMessageBody() {
                return messageBody;
            }

            public int getMessageType() {
                return messageType;
            }

            public int getMessageClass() {
                return messageClass;
            }

            public int getDisplayType() {
                return displayType;
            }

            public int getTextDisplayType() {
                return textDisplayType;
            }

            public int getPopUpType() {
                return popUpType;
            }

            public int getShowTime() {
                return showTime;
            }

            public int getExtincTime() {
                return extincTime;
            }

            public int getDisplayTime() {
                return displayTime;
            }

            public int getDefaultFocusFlag() {
                return defaultFocusFlag;
            }

            public int getClickSupport() {
                return clickSupport;
            }

            public int getLocalSaveFlag() {
                return localSaveFlag;
            }

            public int getLocalIconRes() {
                return localIconRes;
            }

            public int getIconType() {
                return iconType;
            }

            public String getIconImg() {
                return iconImg;
            }

            public String getOpertion() {
                return opertion;
            }

            public String getExpiryTime() {
                return expiryTime;
            }

            public String getActivityId() {
                return activityId;
            }

            public String getActionURI() {
                return actionURI;
            }

            public String getWebURL() {
                return webURL;
            }

            public String getApplicationPackage() {
                return applicationPackage;
            }

            public String getApplicationActivityClass() {
                return applicationActivityClass;
            }

            public LinkedTreeMap<String, String> getActionPara() {
                return actionPara;
            }

            public List<Map<String, String>> getActionParasList() {
                return actionParasList;
            }

            /**
             * Defaults to false, so a message read from JSON uses iconImg unless the server sends
             * this field as true.
             */
            public boolean useLocalIconRes() {
                return useLocalIconRes;
            }

            /**
             * These setters cover what a locally built notice needs: title, body, types, icon and
             * action. All other fields keep their JSON or default values.
             */
            public void setMessageBody(String messageBody) {
                this.messageBody = messageBody;
            }

            public void setMessageTitle(String messageTitle) {
                this.messageTitle = messageTitle;
            }

            public void setMessageType(int messageType) {
                this.messageType = messageType;
            }

            public void setDisplayType(int displayType) {
                this.displayType = displayType;
            }

            public void setUseLocalIconRes(boolean useLocalIconRes) {
                this.useLocalIconRes = useLocalIconRes;
            }

            public void setLocalIconRes(int localIconRes) {
                this.localIconRes = localIconRes;
            }

            public void setActionURI(String actionURI) {
                this.actionURI = actionURI;
            }

            public void setActionPara(LinkedTreeMap<String, String> actionPara) {
                this.actionPara = actionPara;
            }
        }
    }
}
