/*
 * Models a person page answer: a success flag or text code, an optional message, and data holding
 * one person's profile plus groups of videos. Data joins a People record with a list of VideoGroup
 * entries, and each VideoGroup carries a type id, a type name and its own list of Video items.
 * Video objects can only be built through their constructors and have no setters, while People,
 * VideoGroup and Data have setters beside their getters, so an answer can be filled by hand as
 * well as by parsing.
 */
package com.zalnera.atv.common.bean.detail;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class CharacterBean {
    /**
     * One of two ways to signal success; isSuccess also accepts the text code.
     */
    private boolean success;
    private Data data;
    private String code;
    private String msg;

    /**
     * Either flag suffices, as an OR: true when success is set, or when code is "0". The literal
     * is the receiver of equals, so a null code gives false rather than an exception.
     */
    public boolean isSuccess() {
        // CharacterPresenterBase copies the search answer's errorCode into code; "0" is success
        return success || "0".equals(code);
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

    /**
     * Payload of the answer; people and videoGroups are each null when the answer lacks them.
     */
    public static class Data {
        private People people;
        private List<VideoGroup> videoGroups;

        public People getPeople() {
            return people;
        }

        public List<VideoGroup> getVideoGroups() {
            return videoGroups;
        }

        public void setPeople(People people) {
            this.people = people;
        }

        public void setVideoGroups(List<VideoGroup> videoGroups) {
            this.videoGroups = videoGroups;
        }

        public static class VideoGroupBean {

        }

    }

    /**
     * Plain profile of the person; every field is text, including birthDay, so no date parsing
     * happens here.
     */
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

    /**
     * One video item; fields are fixed at construction because the class has no setters.
     */
    public static class Video {
        private String shotUrl;
        private String title;
        private String icon;
        private String id;
        private String coverUrl;
        private int type;
        private String vsTitle;
        private double score;
        /**
         * A Java name cannot start with a digit, hence the underscore; it is read through
         * is4KType.
         */
        private boolean _4KType;

        /**
         * Delegates to the full constructor with false as the last argument, so a video built this
         * way never reports 4K.
         */
        public Video(String title, String vsTitle, String id, String coverUrl, String shotUrl, double score,
                     int type, String icon) {
            this(title, vsTitle, id, coverUrl, shotUrl, score, type, icon, false);
        }

        /**
         * Argument order is title, vsTitle, id, coverUrl, shotUrl, score, type, icon, then the 4K
         * flag, which differs from the field order; swapping two String arguments still compiles
         * but stores each in the wrong field.
         */
        public Video(String title, String vsTitle, String id, String coverUrl, String shotUrl, double score,
                     int type, String icon, boolean is4KType) {
            this.title = title;
            this.vsTitle = vsTitle;
            this.id = id;
            this.coverUrl = coverUrl;
            this.shotUrl = shotUrl;
            this.score = score;
            this.type = type;
            this.icon = icon;
            this._4KType = is4KType;
        }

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

        public int getType() {
            return type;
        }

        public String getVsTitle() {
            return vsTitle;
        }

        public double getScore() {
            return score;
        }

        public boolean is4KType() {
            return _4KType;
        }

    }

    /**
     * One labelled group of videos; typeID and typeName label it and videoList holds its items in
     * list order.
     */
    public static class VideoGroup {
        private int typeID;
        private String typeName;
        private List<Video> videoList;

        public int getTypeID() {
            return typeID;
        }

        public String getTypeName() {
            return typeName;
        }

        public List<Video> getVideoList() {
            return videoList;
        }

        public void setTypeID(int typeID) {
            this.typeID = typeID;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setVideoList(List<Video> videoList) {
            this.videoList = videoList;
        }

    }
}
