package com.zalnera.atv.common.bean.detail;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class CharacterBean {
    private boolean success;
    private Data data;
    private String code;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String people;
        private List<VideoGroupBean> videoGroups;

        public String getPeople() {
            return people;
        }

        public List<VideoGroupBean> getVideoGroups() {
            return videoGroups;
        }

        public static class VideoGroupBean {

        }

    }

    public static class People {
        private String imgUrl;
        private String name;
        private String prof;
        private String birthPlace;
        private String birthDay;
        private String description;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getProf() {
            return prof;
        }

        public String getBirthPlace() {
            return birthPlace;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public String getDescription() {
            return description;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public void setBirthPlace(String birthPlace) {
            this.birthPlace = birthPlace;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProf(String prof) {
            this.prof = prof;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }

    public static class Video {
        private String shotUrl;
        private String title;
        private String icon;
        private String id;
        private String coverUrl;
        private String type;
        private String vsTitle;
        private int score;
        private boolean _4KType;

        public String getShotUrl() {
            return shotUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getType() {
            return type;
        }

        public String getVsTitle() {
            return vsTitle;
        }

        public int getScore() {
            return score;
        }

        public boolean is4KType() {
            return _4KType;
        }

    }

    public static class VideoGroup {
        private String typeID;
        private String typeName;
        private String videoList;

        public String getTypeID() {
            return typeID;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getVideoList() {
            return videoList;
        }

        public void setTypeID(int typeID) {
            this.typeID = String.valueOf(typeID);
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setVideoList(List<Video> videoList) {
            this.videoList = String.valueOf(videoList);
        }

    }
}
