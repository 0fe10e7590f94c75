/*
 * Models a nested price reply: an error code and message at the top, then a VodPriceInfoBean whose
 * SellPolicyBean entries each hold their own list of PriceListBean price rows. The nested classes
 * only store values through getters and setters. The one piece of logic is the static
 * getErrorMsgOfErrorCode, which turns a code string, such as the one kept in errorcode, into a
 * fixed Chinese message.
 */
package com.zalnera.atv.sports.model;

import com.zalnera.atv.sports.common.utils.ParseUtil2;
import java.util.List;

public class PriceInfoVodBean {
    /**
     * Public error-id string for this reply type; the purchase-record and QR reply classes in this
     * package use ids that start with "0603" instead.
     */
    public static final String ACTION_ERROR_ID = "0601";
    /**
     * Maps a numeric error-code string to a fixed Chinese message. Unlisted codes, such as 102 or
     * 108, get the unknown-code message. Null, empty or non-numeric input, or a value outside int
     * range, also gets the unknown-code message.
     */
    public static String getErrorMsgOfErrorCode(String errorCode){
        // Every switch branch, the default included, overwrites this empty start value, so the
        // method never returns an empty string.
        String ret = "";
        // The fallback -1 matches no case, so a failed parse goes to default; for example "107"
        // parses to 107 and returns the pricing-policy message, while "abc" becomes -1.
        int code = ParseUtil2.parseIntOrDefault(errorCode, -1);
        switch (code) {
            case 101:
                ret = "频道id为空";
                break;
            case 103:
                ret = "token无效";
                break;
            case 104:
                ret = "channelid无效";
                break;
            case 105:
                ret = "sectionid无效";
                break;
            case 106:
                ret = "获取channel信息出错";
                break;
            case 107:
                ret = "获取价格策略异常";
                break;
            case 109:
                ret = "appplt为空";
                break;
            case 110:
                ret = "appver为空";
                break;
            case 111:
                ret = "appid为空";
                break;
            case 112:
                ret = "直播开始时间为空";
                break;
            default:
                ret = "未知错误码";
                break;
        }
        return ret;
    }

    /**
     * Kept as a string, so it can be passed straight to getErrorMsgOfErrorCode to get a readable
     * message.
     */
    private String errorcode;
    private String message;
    private VodPriceInfoBean vodPriceInfo;
    /**
     * Typed as Object, so no structure is enforced, and readers must check its runtime type before
     * casting.
     */
    private Object episodePriceInfo;

    public Object getEpisodePriceInfo() {
        return episodePriceInfo;
    }

    public void setEpisodePriceInfo(Object episodePriceInfo) {
        this.episodePriceInfo = episodePriceInfo;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public VodPriceInfoBean getVodPriceInfo() {
        return vodPriceInfo;
    }

    public void setVodPriceInfo(VodPriceInfoBean vodPriceInfo) {
        this.vodPriceInfo = vodPriceInfo;
    }

    /**
     * Price data for one channel, with its sale rules in sellPolicy; like the outer class, it only
     * holds values.
     */
    public static class VodPriceInfoBean {
        private int channelId;
        private int shareStatus;
        private String title;
        private int ticketStatus;
        /**
         * Held as an int while vodBuyTime below is a long, so a value beyond int range fits only
         * in vodBuyTime.
         */
        private int buyStartTime;
        private long vodBuyTime;
        private int vodFreeTime;
        /**
         * The getter returns this same list object, not a copy, so changes made through it are
         * seen by every holder; it stays null until it is set.
         */
        private List<SellPolicyBean> sellPolicy;

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public int getShareStatus() {
            return shareStatus;
        }

        public void setShareStatus(int shareStatus) {
            this.shareStatus = shareStatus;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTicketStatus() {
            return ticketStatus;
        }

        public void setTicketStatus(int ticketStatus) {
            this.ticketStatus = ticketStatus;
        }

        public int getBuyStartTime() {
            return buyStartTime;
        }

        public void setBuyStartTime(int buyStartTime) {
            this.buyStartTime = buyStartTime;
        }

        public long getVodBuyTime() {
            return vodBuyTime;
        }

        public void setVodBuyTime(long vodBuyTime) {
            this.vodBuyTime = vodBuyTime;
        }

        public int getVodFreeTime() {
            return vodFreeTime;
        }

        public void setVodFreeTime(int vodFreeTime) {
            this.vodFreeTime = vodFreeTime;
        }

        public List<SellPolicyBean> getSellPolicy() {
            return sellPolicy;
        }

        public void setSellPolicy(List<SellPolicyBean> sellPolicy) {
            this.sellPolicy = sellPolicy;
        }

        /**
         * One sale rule: a type, a sell type, a ticket count and its own list of price rows.
         */
        public static class SellPolicyBean {
            private String type;
            private int ticketNum;
            private String sellType;
            private List<PriceListBean> priceList;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getTicketNum() {
                return ticketNum;
            }

            public void setTicketNum(int ticketNum) {
                this.ticketNum = ticketNum;
            }

            public String getSellType() {
                return sellType;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public List<PriceListBean> getPriceList() {
                return priceList;
            }

            public void setPriceList(List<PriceListBean> priceList) {
                this.priceList = priceList;
            }

            /**
             * One price row pairing a price string with a vipType string; price has a getter but
             * no setter, so it can only be filled at field level, for example by reflection.
             */
            public static class PriceListBean {
                private String price;
                private String vipType;

                public String getPrice() {
                    return price;
                }

                public void setVipType(String vipType) {
                    this.vipType = vipType;
                }

                public String getVipType() {
                    return vipType;
                }
            }
        }
    }
}
