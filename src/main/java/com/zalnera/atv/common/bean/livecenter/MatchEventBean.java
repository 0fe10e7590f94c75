/*
 * Holds a match-event response as nested plain objects. The outer bean has code, msg and a
 * DataBean, which leads through MatchEvent (an ok flag plus data) to MatchEventDataBean and its
 * list of EventListBean rows. Each level only stores and returns references; nothing validates,
 * copies or converts values. No level overrides toString, so printing any of them shows only the
 * class name and hash code inherited from Object. Reaching the events takes
 * getData().getMatchEvent().getData().getEventList(), and any link in that chain may be null.
 */
package com.zalnera.atv.common.bean.livecenter;

import java.util.List;

@Deprecated
/*废弃*/
public class MatchEventBean {

    /**
     * A primitive int, so it reads 0 when never set; the class keeps no separate flag showing
     * whether it was present.
     */
    private int code;
    /**
     * Null until set, and each nested level below has its own reference that may also be null.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Only wraps MatchEvent, adding one more step to the chain of getters.
     */
    public static class DataBean {

        private MatchEvent matchEvent;

        public MatchEvent getMatchEvent() {
            return matchEvent;
        }

        public void setMatchEvent(MatchEvent matchEvent) {
            this.matchEvent = matchEvent;
        }

        /**
         * Carries its own ok flag besides the outer code, so a caller sees two separate status
         * signals. The class never relates or reconciles them.
         */
        public static class MatchEvent {

            private MatchEventDataBean data;
            /**
             * False by default as a primitive boolean, so an unset flag reads the same as an
             * explicit false.
             */
            private boolean ok;

            public MatchEventDataBean getData() {
                return data;
            }

            /**
             * Named with the is prefix because the field is a primitive boolean, the usual bean
             * convention for boolean getters.
             */
            public boolean isOk() {
                return ok;
            }

            public void setData(MatchEventDataBean data) {
                this.data = data;
            }

            public void setOk(boolean ok) {
                this.ok = ok;
            }

            /**
             * The innermost container. getEventList returns the stored list itself, or null if it
             * was never set.
             */
            public static class MatchEventDataBean {
                private List<EventListBean> eventList;

                public List<EventListBean> getEventList() {
                    return eventList;
                }

                public void setEventList(List<EventListBean> eventList) {
                    this.eventList = eventList;
                }

                /**
                 * One event row with every field typed as String, including ids and time values.
                 * Sorting by time or comparing ids needs parsing by the caller, and a null or
                 * malformed string only fails at that point.
                 */
                public static class EventListBean {

                    private String event;
                    private String eventName;
                    private String eventPlayerId;
                    private String eventPlayerName;
                    private String eventPlayerNum;
                    /**
                     * The several time fields here are stored independently; nothing keeps
                     * eventTime, eventTimeExtra, eventTimeMinSec, eventTimeStamp and sec
                     * consistent with one another.
                     */
                    private String eventTime;
                    private String eventTimeExtra;
                    private String eventTimeMinSec;
                    private String eventTimeStamp;
                    private String externalId;
                    private String externalRelateId;
                    private String halfCode;
                    private String relatePlayerId;
                    private String relatePlayerName;
                    private String relatePlayerNum;
                    /**
                     * Kept as text like every other field; no parsing into a number happens in
                     * this class.
                     */
                    private String sec;
                    /**
                     * Stored as an opaque string; this class attaches no meaning to its values and
                     * does not check it against teamId.
                     */
                    private String teamFlg;
                    private String teamId;
                    private String updateDttm;

                    public String getEvent() {
                        return event;
                    }

                    public String getEventName() {
                        return eventName;
                    }

                    public String getEventPlayerId() {
                        return eventPlayerId;
                    }

                    public String getEventPlayerName() {
                        return eventPlayerName;
                    }

                    public String getEventPlayerNum() {
                        return eventPlayerNum;
                    }

                    public String getEventTime() {
                        return eventTime;
                    }

                    public String getEventTimeExtra() {
                        return eventTimeExtra;
                    }

                    public String getEventTimeMinSec() {
                        return eventTimeMinSec;
                    }

                    public String getEventTimeStamp() {
                        return eventTimeStamp;
                    }

                    public String getExternalId() {
                        return externalId;
                    }

                    public String getExternalRelateId() {
                        return externalRelateId;
                    }

                    public String getHalfCode() {
                        return halfCode;
                    }

                    public String getRelatePlayerId() {
                        return relatePlayerId;
                    }

                    public String getRelatePlayerName() {
                        return relatePlayerName;
                    }

                    public String getRelatePlayerNum() {
                        return relatePlayerNum;
                    }

                    public String getSec() {
                        return sec;
                    }

                    public String getTeamFlg() {
                        return teamFlg;
                    }

                    public String getTeamId() {
                        return teamId;
                    }

                    public String getUpdateDttm() {
                        return updateDttm;
                    }

                    public void setEvent(String event) {
                        this.event = event;
                    }

                    public void setEventName(String eventName) {
                        this.eventName = eventName;
                    }

                    public void setEventPlayerId(String eventPlayerId) {
                        this.eventPlayerId = eventPlayerId;
                    }

                    public void setEventPlayerName(String eventPlayerName) {
                        this.eventPlayerName = eventPlayerName;
                    }

                    public void setEventPlayerNum(String eventPlayerNum) {
                        this.eventPlayerNum = eventPlayerNum;
                    }

                    public void setEventTime(String eventTime) {
                        this.eventTime = eventTime;
                    }

                    public void setEventTimeExtra(String eventTimeExtra) {
                        this.eventTimeExtra = eventTimeExtra;
                    }

                    public void setEventTimeMinSec(String eventTimeMinSec) {
                        this.eventTimeMinSec = eventTimeMinSec;
                    }

                    public void setEventTimeStamp(String eventTimeStamp) {
                        this.eventTimeStamp = eventTimeStamp;
                    }

                    public void setExternalId(String externalId) {
                        this.externalId = externalId;
                    }

                    public void setExternalRelateId(String externalRelateId) {
                        this.externalRelateId = externalRelateId;
                    }

                    public void setHalfCode(String halfCode) {
                        this.halfCode = halfCode;
                    }

                    public void setRelatePlayerId(String relatePlayerId) {
                        this.relatePlayerId = relatePlayerId;
                    }

                    public void setRelatePlayerName(String relatePlayerName) {
                        this.relatePlayerName = relatePlayerName;
                    }

                    public void setRelatePlayerNum(String relatePlayerNum) {
                        this.relatePlayerNum = relatePlayerNum;
                    }

                    public void setSec(String sec) {
                        this.sec = sec;
                    }

                    public void setTeamFlg(String teamFlg) {
                        this.teamFlg = teamFlg;
                    }

                    public void setTeamId(String teamId) {
                        this.teamId = teamId;
                    }

                    /**
                     * Like every setter in this row, it stores the value without trimming or
                     * checking, so an empty string stays empty rather than becoming null.
                     */
                    public void setUpdateDttm(String updateDttm) {
                        this.updateDttm = updateDttm;
                    }
                }
            }
        }
    }
}
