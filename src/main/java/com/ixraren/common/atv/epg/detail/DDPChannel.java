/*
 * Plain serializable record of one channel's purchase and pricing data: identifiers, prices, live
 * and on-demand purchase or free times, status strings and a title. Each field is reached through
 * a getter and setter pair that stores or returns the value unchanged. No method validates,
 * converts or relates one field to another, so callers own any consistency between them. Unset
 * numeric fields read as 0 or 0.0 and unset strings as null.
 */
package com.ixraren.common.atv.epg.detail;

import java.io.Serializable;

/**
 * With the warning suppressed and no serialVersionUID declared, the JVM derives the version id
 * from the class shape, so adding, removing or retyping a field makes previously serialized
 * instances unreadable.
 */
@SuppressWarnings("serial")
public class DDPChannel implements Serializable {
    private long buyStartTime;
    /**
     * id, channelID and parentChannelID are three separate long identifiers; nothing here links
     * them, and each reads 0 until set.
     */
    private long channelID;
    private int channelVT;
    private int epFreeNum;
    private long id;
    /**
     * Prices come in mixed types: listPrice and vipPrice are kept as text exactly as set, while
     * promotePrice is a double. Nothing converts between them.
     */
    private String listPrice;
    private long liveBuyTime;
    /**
     * liveStartTime and liveEndTime are int while the other time fields are long, so values beyond
     * the int range cannot be stored in these two.
     */
    private int liveEndTime;
    private int liveStartTime;
    private long parentChannelID;
    /**
     * An unset promotePrice reads as 0.0, which cannot be told apart from an explicit zero.
     */
    private double promotePrice;
    private long sectionID;
    private String shareStatus;
    /**
     * status and shareStatus are free text; any string, including null, is accepted.
     */
    private String status;
    private String title;
    private String vipPrice;
    private long vodBuyTime;
    private long vodFreeTime;

    public long getBuyStartTime() {
        return buyStartTime;
    }

    public void setBuyStartTime(long buyStartTime) {
        this.buyStartTime = buyStartTime;
    }

    public long getChannelID() {
        return channelID;
    }

    public void setChannelID(long channelID) {
        this.channelID = channelID;
    }

    public int getChannelVT() {
        return channelVT;
    }

    public void setChannelVT(int channelVT) {
        this.channelVT = channelVT;
    }

    public int getEpFreeNum() {
        return epFreeNum;
    }

    public void setEpFreeNum(int epFreeNum) {
        this.epFreeNum = epFreeNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public long getLiveBuyTime() {
        return liveBuyTime;
    }

    public void setLiveBuyTime(long liveBuyTime) {
        this.liveBuyTime = liveBuyTime;
    }

    public int getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(int liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public int getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(int liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public long getParentChannelID() {
        return parentChannelID;
    }

    public void setParentChannelID(long parentChannelID) {
        this.parentChannelID = parentChannelID;
    }

    public double getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(double promotePrice) {
        this.promotePrice = promotePrice;
    }

    public long getSectionID() {
        return sectionID;
    }

    public void setSectionID(long sectionID) {
        this.sectionID = sectionID;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public long getVodBuyTime() {
        return vodBuyTime;
    }

    public void setVodBuyTime(long vodBuyTime) {
        this.vodBuyTime = vodBuyTime;
    }

    public long getVodFreeTime() {
        return vodFreeTime;
    }

    public void setVodFreeTime(long vodFreeTime) {
        this.vodFreeTime = vodFreeTime;
    }

}
