/*
 * Holds the reply for one pay channel lookup: an error code and message, two purchase flags with a
 * validity time, and a nested PayChannelDetail with the channel's prices, times and ids. Every
 * field is public and also has a plain getter and setter, so both styles reach the same storage,
 * with no checks and no defaults beyond Java's zero, false and null. Both classes are Serializable
 * with fixed version ids, and the outer object reaches the nested one only through the channel
 * field, which may be null.
 */
package com.ixraren.common.data.passport;

import java.io.Serializable;

public class PayChannelDetailObj implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable after compatible field changes; changing it
     * makes streams written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1600542583196557534L;

    public boolean buyedExpired;
    /**
     * May be null; serializing the outer object also serializes this reference, which is why the
     * nested class implements Serializable too, since a non-serializable value here would throw
     * NotSerializableException.
     */
    public PayChannelDetail channel;
    public String errorCode;
    public String message;
    public boolean userBuyed;
    public long  userBuyedValidTime;

    public boolean isBuyedExpired() {
        return buyedExpired;
    }

    public void setBuyedExpired(boolean buyedExpired) {
        this.buyedExpired = buyedExpired;
    }

    public boolean isUserBuyed() {
        return userBuyed;
    }

    public void setUserBuyed(boolean userBuyed) {
        this.userBuyed = userBuyed;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long  getUserBuyedValidTime() {
        return userBuyedValidTime;
    }

    public void setUserBuyedValidTime(long userBuyedValidTime) {
        this.userBuyedValidTime = userBuyedValidTime;
    }

    public PayChannelDetail getChannel() {
        return channel;
    }

    public void setChannel(PayChannelDetail channel) {
        this.channel = channel;
    }

    /**
     * Static, so it holds no hidden reference to an outer instance and can be created and
     * serialized on its own.
     */
    public static class PayChannelDetail implements Serializable{

        /**
         * Separate from the outer class's id, so each class's stream compatibility is tracked
         * independently.
         */
        private static final long serialVersionUID = 3685784651916854824L;

        /**
         * buyStartTime, vodFreeTime and vodBuyTime are int while liveBuyTime, liveStartTime and
         * liveEndTime are long, so values moved between the two groups do not share a range.
         */
        public int buyStartTime;
        public int channelVT;
        public int epFreeNum;
        public int id;
        public int listPrice;
        public int promotePrice;
        public int vipPrice;
        public int vodFreeTime;
        public int vodBuyTime;
        public int sectionID;
        public int shareStatus;
        /**
         * The two channel ids are long while id and sectionID are int.
         */
        public long channelID;
        public long parentChannelID;
        public long liveBuyTime;
        public long liveEndTime;
        public long liveStartTime;
        public String title;

        public int getBuyStartTime() {
            return buyStartTime;
        }

        public void setBuyStartTime(int buyStartTime) {
            this.buyStartTime = buyStartTime;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getListPrice() {
            return listPrice;
        }

        public void setListPrice(int listPrice) {
            this.listPrice = listPrice;
        }

        public int getPromotePrice() {
            return promotePrice;
        }

        public void setPromotePrice(int promotePrice) {
            this.promotePrice = promotePrice;
        }

        public int getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(int vipPrice) {
            this.vipPrice = vipPrice;
        }

        public int getVodFreeTime() {
            return vodFreeTime;
        }

        public void setVodFreeTime(int vodFreeTime) {
            this.vodFreeTime = vodFreeTime;
        }

        public int getVodBuyTime() {
            return vodBuyTime;
        }

        public void setVodBuyTime(int vodBuyTime) {
            this.vodBuyTime = vodBuyTime;
        }

        public int getSectionID() {
            return sectionID;
        }

        public void setSectionID(int sectionID) {
            this.sectionID = sectionID;
        }

        public int getShareStatus() {
            return shareStatus;
        }

        public void setShareStatus(int shareStatus) {
            this.shareStatus = shareStatus;
        }

        public long getChannelID() {
            return channelID;
        }

        public void setChannelID(long channelID) {
            this.channelID = channelID;
        }

        public long getParentChannelID() {
            return parentChannelID;
        }

        public void setParentChannelID(long parentChannelID) {
            this.parentChannelID = parentChannelID;
        }

        public long getLiveBuyTime() {
            return liveBuyTime;
        }

        public void setLiveBuyTime(long liveBuyTime) {
            this.liveBuyTime = liveBuyTime;
        }

        public long getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(long liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        public long getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(long liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Prints only five fields, so two details that differ only in, say, promotePrice print
            // the same; e.g. title A, channelID 7, listPrice 100, vipPrice 80, vodBuyTime 0 gives
            // " title:A channelID:7 listPrice:100 vipPrice:80 vodBuyTime:0", and a null title
            // prints as the text null.
            return " title:"+title+" channelID:"+channelID+" listPrice:"+listPrice
                    +" vipPrice:"+vipPrice+" vodBuyTime:"+vodBuyTime;
        }
    }

    @Override
    public String toString() {
        // Leaves out channel and userBuyedValidTime, so logging this object does not show the
        // nested detail; printing that needs channel's own toString after a null check.
        return " errorCode:"+errorCode
                +" message:"+message
                +" buyedExpired:"+buyedExpired
                +" userBuyed:"+userBuyed;
    }
}
