/*
 * Holds one video entry as a mutable bean, with one getter and one setter for each field and no
 * logic of its own. Instances arrive inside UperRow lists and UperVideosResponseBean pages. No
 * field carries @SerializedName, so when Gson builds these through those parents, each JSON key
 * must match a field name exactly. Renaming a field silently leaves it at its default: null for
 * strings and 0 for numbers.
 */
package com.zalnera.atv.common.bean.kuran;

public class UperVideoInfo {
    // 封面地址
    private String thumb0;
    /**
     * A long kept separately from the String id below; nothing in this class links the two.
     */
    private long localId;
    /**
     * Kept as raw text from the payload, as is updateTime. No date parsing happens here, so
     * callers must parse these values themselves.
     */
    private String creationTime;
    private String videoObjectId;
    private String definition;
    private String actorId;
    private String actorPicture;
    private String actorName;
    private String playUrl;
    /**
     * Held as an int, so Gson rejects a JSON value with a fractional part or one beyond the int
     * range instead of rounding it. videoSize uses long and allows larger values.
     */
    private int videoDuration;
    private long videoSize;
    private int volumeType;
    private String title;
    /**
     * Text, unlike localId, so compare ids with equals rather than ==.
     */
    private String id;
    private String actorRole;
    /**
     * An int flag rather than a boolean, so numeric JSON maps straight onto it. A missing key
     * leaves it 0, as for status, downloadType, num and paid.
     */
    private int isDrm;
    private String desc;
    private String redirectAddr;
    private String updateTime;
    private int status;
    private String volumeId;
    private int downloadType;
    private int num;
    private int paid;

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

    public long getLocalId() {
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

    public String getRedirectAddr() {
        return redirectAddr;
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

    public long getVideoSize() {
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

    public void setLocalId(long localId) {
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

    public void setRedirectAddr(String redirectAddr) {
        this.redirectAddr = redirectAddr;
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

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public void setVolumeType(int volumeType) {
        this.volumeType = volumeType;
    }
}
