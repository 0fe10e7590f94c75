/*
 * Models a response with a numeric code, a message and a data section. The data section holds a
 * base-info list of videos and a separate list of recommended items. The nested types are plain
 * holders with getters and setters and no logic, so filling and reading the tree is left to
 * callers. VideosBean and KrRecommendBean declare nearly the same fields with different types:
 * lastSaveTime is long in one and int in the other, videoSize is int in one and String in the
 * other, and only VideosBean has the isPlaying flag, so moving values between them needs
 * conversion.
 */
package com.zalnera.atv.common.bean.player;

import java.util.List;

public class KrBean {

    /**
     * Primitive, so it reads 0 when never set, and a missing code cannot be told apart from a code
     * of 0.
     */
    private int code;
    /**
     * Null until set. Every read of the nested lists passes through here first, so a null check at
     * each level avoids NullPointerException.
     */
    private DataBean data;
    /**
     * Null until set; nothing ties its presence to the value of code.
     */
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
     * Groups two independent lists. Either may be null or empty on its own, and nothing here links
     * an entry in one list to an entry in the other.
     */
    public static class DataBean {

        private BaseInfoBean baseInfo;
        /**
         * Recommendations sit beside baseInfo, not inside it, so they are read through
         * getData().getKrRecommend().
         */
        private List<KrRecommendBean> krRecommend;

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public List<KrRecommendBean> getKrRecommend() {
            return krRecommend;
        }

        public void setBaseInfo(BaseInfoBean baseInfo) {
            this.baseInfo = baseInfo;
        }

        public void setKrRecommend(List<KrRecommendBean> krRecommend) {
            this.krRecommend = krRecommend;
        }

        /**
         * Holds only the videos list, so getBaseInfo().getVideos() is the path to each VideosBean.
         */
        public static class BaseInfoBean {
            private List<VideosBean> videos;

            public List<VideosBean> getVideos() {
                return videos;
            }

            public void setVideos(List<VideosBean> videos) {
                this.videos = videos;
            }

            /**
             * One video entry; its isPlaying flag is the only field with no counterpart in
             * KrRecommendBean.
             */
            public static class VideosBean {

                private String actorId;
                private String actorName;
                private String actorPicture;
                private String actorRole;
                private String creationTime;
                private String definition;
                private String desc;
                /**
                 * Int fields like this one default to 0 when never set, so 0 cannot be told apart
                 * from an absent value.
                 */
                private int downloadType;
                private String id;
                /**
                 * Kept as an int, not a boolean; nothing here limits it to 0 and 1, so any int is
                 * stored as given.
                 */
                private int isDrm;
                /**
                 * Declared long here but int in KrRecommendBean, so copying this value into a
                 * recommendation narrows it and loses the high bits of values above
                 * Integer.MAX_VALUE.
                 */
                private long lastSaveTime;
                private String localId;
                private int num;
                private int paid;
                /**
                 * Stored as given; nothing here checks that it is non-null or a well-formed URL.
                 */
                private String playUrl;
                /**
                 * Kept with its underscore. getRedirect_addr and setRedirect_addr follow the field
                 * name exactly, so a rename must update both accessors and their callers.
                 */
                private String redirect_addr;
                private String redirect_type;
                private int status;
                private String thumb0;
                private String title;
                private String updateTime;
                private int videoDuration;
                private String videoObjectId;
                /**
                 * An int here but a String in KrRecommendBean. Copying across needs
                 * Integer.parseInt or String.valueOf, and parseInt throws NumberFormatException on
                 * text that is not a number.
                 */
                private int videoSize;
                private String volumeId;
                private int volumeType;

                /**
                 * Defaults to false. It is paired with isPlaying() and setPlaying(boolean), which
                 * by JavaBeans naming describe a property called playing rather than isPlaying, so
                 * tools that go through the accessors see that name.
                 */
                private boolean isPlaying;


                public String getActorId() {
                    return actorId;
                }

                public String getActorName() {
                    return actorName;
                }

                public String getActorPicture() {
                    return actorPicture;
                }

                public String getActorRole() {
                    return actorRole;
                }

                public String getCreationTime() {
                    return creationTime;
                }

                public String getDefinition() {
                    return definition;
                }

                public String getDesc() {
                    return desc;
                }

                public int getDownloadType() {
                    return downloadType;
                }

                public String getId() {
                    return id;
                }

                public int getIsDrm() {
                    return isDrm;
                }

                public long getLastSaveTime() {
                    return lastSaveTime;
                }

                public String getLocalId() {
                    return localId;
                }

                public int getNum() {
                    return num;
                }

                public int getPaid() {
                    return paid;
                }

                public String getPlayUrl() {
                    return playUrl;
                }

                public String getRedirect_addr() {
                    return redirect_addr;
                }

                public String getRedirect_type() {
                    return redirect_type;
                }

                public int getStatus() {
                    return status;
                }

                public String getThumb0() {
                    return thumb0;
                }

                public String getTitle() {
                    return title;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public int getVideoDuration() {
                    return videoDuration;
                }

                public String getVideoObjectId() {
                    return videoObjectId;
                }

                public int getVideoSize() {
                    return videoSize;
                }

                public String getVolumeId() {
                    return volumeId;
                }

                public int getVolumeType() {
                    return volumeType;
                }

                /**
                 * Boolean getter named after the field; the matching setter is setPlaying, not
                 * setIsPlaying.
                 */
                public boolean isPlaying() {
                    return isPlaying;
                }

                public void setActorId(String actorId) {
                    this.actorId = actorId;
                }

                public void setActorName(String actorName) {
                    this.actorName = actorName;
                }

                public void setActorPicture(String actorPicture) {
                    this.actorPicture = actorPicture;
                }

                public void setActorRole(String actorRole) {
                    this.actorRole = actorRole;
                }

                public void setCreationTime(String creationTime) {
                    this.creationTime = creationTime;
                }

                public void setDefinition(String definition) {
                    this.definition = definition;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setDownloadType(int downloadType) {
                    this.downloadType = downloadType;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIsDrm(int isDrm) {
                    this.isDrm = isDrm;
                }

                public void setLastSaveTime(long lastSaveTime) {
                    this.lastSaveTime = lastSaveTime;
                }

                public void setLocalId(String localId) {
                    this.localId = localId;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public void setPaid(int paid) {
                    this.paid = paid;
                }

                public void setPlayUrl(String playUrl) {
                    this.playUrl = playUrl;
                }

                /**
                 * Assigns without this. because the parameter is named playing, not isPlaying, so
                 * nothing is shadowed.
                 */
                public void setPlaying(boolean playing) {
                    isPlaying = playing;
                }

                public void setRedirect_addr(String redirect_addr) {
                    this.redirect_addr = redirect_addr;
                }

                public void setRedirect_type(String redirect_type) {
                    this.redirect_type = redirect_type;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setThumb0(String thumb0) {
                    this.thumb0 = thumb0;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public void setVideoDuration(int videoDuration) {
                    this.videoDuration = videoDuration;
                }

                public void setVideoObjectId(String videoObjectId) {
                    this.videoObjectId = videoObjectId;
                }

                public void setVideoSize(int videoSize) {
                    this.videoSize = videoSize;
                }

                public void setVolumeId(String volumeId) {
                    this.volumeId = volumeId;
                }

                public void setVolumeType(int volumeType) {
                    this.volumeType = volumeType;
                }
            }
        }

        /**
         * Recommended item with the same field names as VideosBean apart from isPlaying, but with
         * lastSaveTime as int and videoSize as String; no conversion between the two types exists
         * here.
         */
        public static class KrRecommendBean {

            private String actorId;
            private String actorName;
            private String actorPicture;
            private String actorRole;
            private String creationTime;
            private String definition;
            private String desc;
            private int downloadType;
            private String id;
            private int isDrm;
            /**
             * An int here, so a value that fits VideosBean's long field may not fit. Setting it
             * from a long needs an explicit cast, which keeps only the low 32 bits.
             */
            private int lastSaveTime;
            private String localId;
            private int num;
            private int paid;
            private String playUrl;
            private String redirect_addr;
            private String redirect_type;
            private int status;
            private String thumb0;
            private String title;
            private String updateTime;
            private int videoDuration;
            private String videoObjectId;
            /**
             * A String here, so the value is kept as text exactly as set, including non-numeric
             * text that the int field in VideosBean could not hold.
             */
            private String videoSize;
            private String volumeId;
            private int volumeType;


            public String getActorId() {
                return actorId;
            }

            public String getActorName() {
                return actorName;
            }

            public String getActorPicture() {
                return actorPicture;
            }

            public String getActorRole() {
                return actorRole;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public String getDefinition() {
                return definition;
            }

            public String getDesc() {
                return desc;
            }

            public int getDownloadType() {
                return downloadType;
            }

            public String getId() {
                return id;
            }

            public int getIsDrm() {
                return isDrm;
            }

            /**
             * Returns int, unlike the long getter on VideosBean, so code written against one type
             * does not compile against the other without a change.
             */
            public int getLastSaveTime() {
                return lastSaveTime;
            }

            public String getLocalId() {
                return localId;
            }

            public int getNum() {
                return num;
            }

            public int getPaid() {
                return paid;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public String getRedirect_addr() {
                return redirect_addr;
            }

            public String getRedirect_type() {
                return redirect_type;
            }

            public int getStatus() {
                return status;
            }

            public String getThumb0() {
                return thumb0;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getVideoDuration() {
                return videoDuration;
            }

            public String getVideoObjectId() {
                return videoObjectId;
            }

            /**
             * Returns String, unlike the int getter on VideosBean, so callers needing a number
             * must parse it.
             */
            public String getVideoSize() {
                return videoSize;
            }

            public String getVolumeId() {
                return volumeId;
            }

            public int getVolumeType() {
                return volumeType;
            }

            public void setActorId(String actorId) {
                this.actorId = actorId;
            }

            public void setActorName(String actorName) {
                this.actorName = actorName;
            }

            public void setActorPicture(String actorPicture) {
                this.actorPicture = actorPicture;
            }

            public void setActorRole(String actorRole) {
                this.actorRole = actorRole;
            }

            public void setCreationTime(String creationTime) {
                this.creationTime = creationTime;
            }

            public void setDefinition(String definition) {
                this.definition = definition;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDownloadType(int downloadType) {
                this.downloadType = downloadType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsDrm(int isDrm) {
                this.isDrm = isDrm;
            }

            public void setLastSaveTime(int lastSaveTime) {
                this.lastSaveTime = lastSaveTime;
            }

            public void setLocalId(String localId) {
                this.localId = localId;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setPaid(int paid) {
                this.paid = paid;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public void setRedirect_addr(String redirect_addr) {
                this.redirect_addr = redirect_addr;
            }

            public void setRedirect_type(String redirect_type) {
                this.redirect_type = redirect_type;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setThumb0(String thumb0) {
                this.thumb0 = thumb0;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setVideoDuration(int videoDuration) {
                this.videoDuration = videoDuration;
            }

            public void setVideoObjectId(String videoObjectId) {
                this.videoObjectId = videoObjectId;
            }

            public void setVideoSize(String videoSize) {
                this.videoSize = videoSize;
            }

            public void setVolumeId(String volumeId) {
                this.volumeId = volumeId;
            }

            public void setVolumeType(int volumeType) {
                this.volumeType = volumeType;
            }
        }
    }
}
