/*
 * Holds one entry of a topic sublist: a vid, a title, an image and a VideoList of Video entries.
 * The image getter prefers sloturl over imgurl whenever sloturl is non-empty. VideoList keeps
 * three list fields that its setter fills with the same list. Its getter returns list, falling
 * back to video. Each Video exposes its data through ITopicContentInfo. There, the image comes
 * from sloturl, the channel id is the same value as the id, and the paid flag is derived from a
 * string.
 */
package com.zalnera.atv.sports.model.special;

import android.text.TextUtils;

import java.util.List;

/**
 * 专题子列表数据的Item
 */

public class NormalTopicItem {

    @Override
    public String toString() {
        return "NormalTopicItem{" +
                "vid='" + vid + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", title='" + title + '\'' +
                ", video_list=" + video_list +
                '}';
    }

    /**
     * vid : 3483
     * title : 标题
     * imgurl : 首图地址
     */
    private String vid;
    private String title;
    private String imgurl;
    /**
     * Field names follow the data keys as written, such as video_list, so renaming them would
     * change how they map.
     */
    private VideoList video_list;
    private String sloturl;

    public String getImgurl() {
        // An empty sloturl counts as absent, so imgurl is used for both null and "".
        if (!TextUtils.isEmpty(sloturl)) {
            return sloturl;
        }
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public VideoList getVideo_list() {
        return video_list;
    }

    public void setVideo_list(VideoList video_list) {
        this.video_list = video_list;
    }

    public static class VideoList {

        @Override
        public String toString() {
            return "VideoList{" +
                    "playlink2=" + video +
                    "video=" + list +
                    '}';
        }

        public List<Video> list;
        public List<Video> video;
        private List<Video> playlink2;

        public List<Video> getVideo() {
            // list takes priority; video is returned only when list is null, so the result can be
            // null if both are.
            if (list == null) return video;
            return list;
        }

        /**
         * All three fields point at the same list afterwards, so getVideo returns this list
         * whichever field was set before.
         */
        public void setVideo(List<Video> playlink2) {
            this.playlink2 = playlink2;
            this.list = playlink2;
            this.video = playlink2;
        }
    }

    public static class Video implements ITopicContentInfo {

        @Override
        public String toString() {
            return "Video{" +
                    "id='" + id + '\'' +
                    ", duration='" + duration + '\'' +
                    ", title='" + title + '\'' +
                    ", durationSecond='" + durationSecond + '\'' +
                    ", pay='" + pay + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    '}';
        }

        /**
         * id : 886
         * type : 2
         * title : test
         * duration : 01:00'00”
         * durationSecond : 300
         * pay : 1
         */

        private String id;
        private String type;
        private String title;
        private String duration;
        private String durationSecond;
        private String pay;
        private String imgurl;
        private String sloturl;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getImgUrl() {
            // Only sloturl is returned; imgurl is not consulted here, unlike
            // NormalTopicItem.getImgurl.
            return sloturl;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getChannelId() {
            // The channel id is the same value as the content id.
            return id;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String getDurationSecond() {
            return durationSecond;
        }

        public void setDurationSecond(String durationSecond) {
            this.durationSecond = durationSecond;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getPayStr() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        @Override
        public boolean getPay() {
            // True only for the exact string "1"; null, "0" or any other text means not paid.
            // getPayStr returns the raw value.
            return "1".equals(pay);
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
