/*
 * Holds a live-section price answer: a string errorcode, a message and a LivePriceInfoBean. That
 * bean carries the buy window, the user's validity time, the ticket and share status, and a list
 * of sell policies, each with a price per VIP type. The static getErrorMsgOfErrorCode turns an
 * error code string into a fixed Chinese message and reads no instance state. All fields are
 * stored as given and none is checked.
 */
package com.ixraren.tvsports.model;

import java.util.List;

public class PriceInfoLiveBean {
    public static final String ACTION_ERROR_ID = "0602";

    /**
     * Held as text. Pass it to getErrorMsgOfErrorCode for a readable message; the instance doesn't
     * do that itself.
     */
    private String errorcode;
    private LivePriceInfoBean livePriceInfo;
    private String message;

    /**
     * Parses the code as a decimal int and switches on it. Codes 102, 103 and 105 to 112 each have
     * a message. 104, any other number and any text that doesn't parse fall back to the
     * unknown-code message. For example, "107" gives the price-policy message, while "104", "abc"
     * and " 107" with a leading space give the unknown one.
     */
    public static String getErrorMsgOfErrorCode(String errorCode) {
        int code;
        try {
            // Integer.parseInt throws NumberFormatException on null as well as on non-numeric
            // text, so a null code also lands in the catch.
            code = Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            return "未知错误码";
        }
        switch (code) {
            case 102:
                return "节目id为空";
            case 103:
                return "token无效";
            case 105:
                return "sectionid无效";
            case 106:
                return "获取节目信息异常";
            case 107:
                return "获取价格策略异常";
            case 108:
                return "该节目不在购买时间范围内";
            case 109:
                return "appplt为空";
            case 110:
                return "appver为空";
            case 111:
                return "appid为空";
            case 112:
                return "直播开始时间为空";
            default:
                return "未知错误码";
        }
    }

    public String getErrorcode() {
        return errorcode;
    }

    public LivePriceInfoBean getLivePriceInfo() {
        return livePriceInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setLivePriceInfo(LivePriceInfoBean livePriceInfo) {
        this.livePriceInfo = livePriceInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class LivePriceInfoBean {

        /**
         * Kept as raw longs. Nothing here converts them or compares them with the current time, so
         * any check that a purchase falls inside the window lies with callers.
         */
        private long endBuyTime;
        private String sectionId;
        private int shareStatus;
        private long startBuyTime;
        /**
         * Plain int statuses; this bean gives no value a meaning.
         */
        private int ticketStatus;
        private String title;
        /**
         * A raw long like the buy times; its unit isn't fixed here.
         */
        private long userBuyedValidTime;
        private List<SellPolicyBean> sellPolicy;

        public long getEndBuyTime() {
            return endBuyTime;
        }

        public String getSectionId() {
            return sectionId;
        }

        public int getShareStatus() {
            return shareStatus;
        }

        public long getStartBuyTime() {
            return startBuyTime;
        }

        public int getTicketStatus() {
            return ticketStatus;
        }

        public String getTitle() {
            return title;
        }

        public long getUserBuyedValidTime() {
            return userBuyedValidTime;
        }

        public List<SellPolicyBean> getSellPolicy() {
            return sellPolicy;
        }

        public void setEndBuyTime(long endBuyTime) {
            this.endBuyTime = endBuyTime;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public void setShareStatus(int shareStatus) {
            this.shareStatus = shareStatus;
        }

        public void setStartBuyTime(long startBuyTime) {
            this.startBuyTime = startBuyTime;
        }

        public void setTicketStatus(int ticketStatus) {
            this.ticketStatus = ticketStatus;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserBuyedValidTime(long userBuyedValidTime) {
            this.userBuyedValidTime = userBuyedValidTime;
        }

        public void setSellPolicy(List<SellPolicyBean> sellPolicy) {
            this.sellPolicy = sellPolicy;
        }

        /**
         * One way to sell: sellType and type are separate strings and ticketNum is an int.
         * priceList holds the prices for this policy, stored by reference and possibly null.
         */
        public static class SellPolicyBean {
            private String sellType;
            private int ticketNum;
            private String type;
            private List<PriceListBean> priceList;

            public String getSellType() {
                return sellType;
            }

            public int getTicketNum() {
                return ticketNum;
            }

            public String getType() {
                return type;
            }

            public List<PriceListBean> getPriceList() {
                return priceList;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public void setTicketNum(int ticketNum) {
                this.ticketNum = ticketNum;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setPriceList(List<PriceListBean> priceList) {
                this.priceList = priceList;
            }

            /**
             * price is kept as text, so it must be parsed before any arithmetic or comparison.
             */
            public static class PriceListBean {
                private String vipType;
                private String price;

                public String getPrice() {
                    return price;
                }

                public String getVipType() {
                    return vipType;
                }

                public void setVipType(String vipType) {
                    this.vipType = vipType;
                }
            }
        }
    }
}
