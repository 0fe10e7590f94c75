/*
 * Serializable holder for a paid channel reply: error code and message, purchase flags and times,
 * and a nested PayChannelDetail.
 */
package com.ixraren.common.atv.passport;

import java.io.Serializable;

public class PayChannelDetailObj implements Serializable {
    private static final long serialVersionUID = 1527508008647810974L;
    /**
     * errorCode is kept as a string here, not as an int as in the login replies.
     */
    public String errorCode;
    public String message;
    public boolean userBuyed;
    public long userBuyedValidTime;
    public boolean buyedExpired;
    public PayChannelDetail channel;

    @Override
    public String toString() {
        // Prints only errorCode and message; the purchase fields and the channel are left out.
        return " errorCode:" + errorCode
                + " message:" + message;
    }

    /**
     * Prices are held as strings while ids and times are numeric, and its toString shows only
     * title, channel id, both prices and vodBuyTime.
     */
    public static class PayChannelDetail implements Serializable {
        private static final long serialVersionUID = 3685784651916854824L;
        public String title;
        public long channelID;
        public int shareStatus;
        public int sectionID;
        public long liveStartTime;
        public long liveEndTime;
        public String listPrice;
        public String vipPrice;
        public long liveBuyTime;
        public int buyStartTime;
        public int channelVT;
        public long parentChannelID;
        public String promotePrice;
        public int id;
        public int vodBuyTime;
        public int vodFreeTime;
        public int epFreeNum;
        @Override
        public String toString() {
            return " title:" + title
                    + " channelID:" + channelID
                    + " listPrice:" + listPrice
                    + " vipPrice:" + vipPrice
                    + " vodBuyTime:" + vodBuyTime;
        }
    }
}
