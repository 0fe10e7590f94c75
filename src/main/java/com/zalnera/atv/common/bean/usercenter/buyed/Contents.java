/*
 * Holds one purchased content item for the user center: its ids, title, video list, three prices,
 * timestamps, cover image, owner name, expiry flag and live window, each behind a plain getter and
 * setter. No method derives or checks a value. Every field starts at Java's default (0, false or
 * null) until a setter runs, and each getter returns exactly what was last stored. It implements
 * the empty IBean interface, so it can be held by that type.
 */
package com.zalnera.atv.common.bean.usercenter.buyed;

import java.util.List;

public class Contents implements IBean {

    private int contentID;

    private int contentType;

    private String contentTitle;

    /**
     * Null until setVideoBeanList runs. The setter keeps the caller's reference, so later edits to
     * that list show through getVideoBeanList.
     */
    private List<VideoBean> videoBeanList;

    /**
     * The three prices are separate ints; nothing here picks among them or checks that one is
     * lower than another.
     */
    private int vipPrice; //VIP会员价格

    private int promotePrice; //促销价格

    private int listPrice; //挂牌价格

    /**
     * createTime, validTime and updateTime are long, while liveStartTime and liveEndTime below are
     * int, so moving a value from the first group into the second needs a cast that can drop high
     * bits.
     */
    private long createTime;

    private long validTime; //有效时间

    /**
     * packageId is a String while cataId and sectionID are ints, so the ids cannot be compared
     * directly.
     */
    private String packageId;

    private int cataId;

    private int sectionID;

    private String cover_img;

    private long updateTime;

    private String userName;

    private boolean buyedExpired;

    private int contentVT;

    private int liveStartTime; //直播开始时间

    private int liveEndTime; //直播结束时间

    public int getContentID() {
        return contentID;
    }

    public void setContentID(int contentID) {
        this.contentID = contentID;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public List<VideoBean> getVideoBeanList() {
        return videoBeanList;
    }

    public void setVideoBeanList(List<VideoBean> videoBeanList) {
        this.videoBeanList = videoBeanList;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(int promotePrice) {
        this.promotePrice = promotePrice;
    }

    public int getListPrice() {
        return listPrice;
    }

    public void setListPrice(int listPrice) {
        this.listPrice = listPrice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public int getCataId() {
        return cataId;
    }

    public void setCataId(int cataId) {
        this.cataId = cataId;
    }

    public int getSectionID() {
        return sectionID;
    }

    public void setSectionID(int sectionID) {
        this.sectionID = sectionID;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * This boolean getter uses a get prefix rather than is.
     */
    public boolean getBuyedExpired() {
        return buyedExpired;
    }

    public void setBuyedExpired(boolean buyedExpired) {
        this.buyedExpired = buyedExpired;
    }

    public void setContentVT(int contentVT) {
        this.contentVT = contentVT;
    }

    public int getContentVT() {

        return contentVT;
    }

    public int getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(int liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public int getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(int liveEndTime) {
        this.liveEndTime = liveEndTime;
    }
}
