/*
 * Holds match event data: a SuspenTeamInfo summary, an eventStyle string, a list of VideoListBean
 * clips and a list of EventListBean events. Events and clips both carry an int eventId, so a
 * caller can pair a clip with its event by comparing ids. Each event also carries home and guest
 * scores as ints.
 */
package com.zalnera.atv.common.bean.sport;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class SuspendEventBean {
    private SuspenTeamInfo info;
    private String eventStyle;
    private List<SuspendEventBean.VideoListBean> videoList;
    private List<SuspendEventBean.EventListBean> eventList;

    public SuspenTeamInfo getInfo() {
        return info;
    }

    public String getEventStyle() {
        return eventStyle;
    }

    public List<SuspendEventBean.VideoListBean> getVideoList() {
        return videoList;
    }

    public List<SuspendEventBean.EventListBean> getEventList() {
        return eventList;
    }

    public static class EventListBean {
        /**
         * eventType and nodeType are plain int codes, and absent keys read as 0.
         */
        private int eventType;
        private int eventId;
        private int nodeType;
        private int homeTeamScore;
        private int guestTeamScore;
        /**
         * An int flag for the team side; this class does not interpret its values.
         */
        private int teamFlg;
        /**
         * Kept as a raw string; no time parsing happens here.
         */
        private String eventTime;
        private String eventName;
        private String eventPlayerName;
        /**
         * Player numbers are ints, so a missing number reads as 0, while a missing name reads as
         * null.
         */
        private int eventPlayerNum;
        private int relatePlayerNum;
        private String relatePlayerName;

        public int getEventType() {
            return eventType;
        }

        public int getEventId() {
            return eventId;
        }

        public int getNodeType() {
            return nodeType;
        }

        public int getHomeTeamScore() {
            return homeTeamScore;
        }

        public int getGuestTeamScore() {
            return guestTeamScore;
        }

        public int getTeamFlg() {
            return teamFlg;
        }

        public String getEventTime() {
            return eventTime;
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventPlayerName() {
            return eventPlayerName;
        }

        public int getEventPlayerNum() {
            return eventPlayerNum;
        }

        public int getRelatePlayerNum() {
            return relatePlayerNum;
        }

        public String getRelatePlayerName() {
            return relatePlayerName;
        }

    }

    public static class VideoListBean {
        private int eventId;
        private String picUrl;
        private String title;
        /**
         * An int, so an absent key reads as 0.
         */
        private int channelId;

        public int getEventId() {
            return eventId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getChannelId() {
            return channelId;
        }

    }
}
