package com.zalnera.atv.sports.model.special;

import java.util.List;

/**
 * A complex topic (special) page: background image, name and its sub topics, each with the
 * programs (channels) it plays.
 */
public class ComplexTopicItem {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String imgUrl;
        private String subjectName;
        private List<SubTopicItem> list;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public List<SubTopicItem> getList() {
            return list;
        }
    }

    public static class SubTopicItem {
        private String id;
        private String title;
        private List<SubTopicContentInfo> channelList;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<SubTopicContentInfo> getChannelList() {
            return channelList;
        }
    }

    /** One program of a sub topic; pay marks a paid program. */
    public static class SubTopicContentInfo implements ITopicContentInfo {
        private String id;
        private String channelId;
        private String channelTitle;
        private String imgUrl;
        private boolean pay;

        public String getId() {
            return id;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public boolean getPay() {
            return pay;
        }

        /** the channel's title is its display title in the topic rows */
        @Override
        public String getTitle() {
            return channelTitle;
        }

        /** a channel has no content type */
        @Override
        public String getType() {
            return null;
        }

        /** a channel has no duration */
        @Override
        public String getDurationSecond() {
            return null;
        }
    }
}
