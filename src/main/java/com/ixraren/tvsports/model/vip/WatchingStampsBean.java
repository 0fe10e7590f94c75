/*
 * Response model for the coupon-list request that getWatchingStamps in TvSportsSender names as its
 * responseBean. It has a top-level retCode, retMsg and success flag plus a DataBean holding a
 * count and a list of ListBean entries. It implements BusinessError so failure reporting can read
 * it straight from the response: isErrorCode follows the success flag and getErrorMsg formats the
 * code and message. ListBean keeps each entry's fields as strings and turns its status code into a
 * display label.
 */
package com.ixraren.tvsports.model.vip;

import com.ixraren.tvsports.feedback.BusinessError;

import java.util.List;

public class WatchingStampsBean implements BusinessError {

    /**
     * Server result code; here only getErrorMsg reads it, and it plays no part in isErrorCode.
     */
    private String retCode;
    private String retMsg;
    private DataBean data;
    /**
     * Sole input to isErrorCode: false marks the response as an error, and false is also the value
     * when the field was never set.
     */
    private boolean success;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Example: retCode "500" and retMsg "busy" give "ErrorCode:500 ErrorMsg:busy"; a field left
     * unset prints as null.
     */
    @Override
    public String getErrorMsg() {
        return "ErrorCode:" + retCode + " ErrorMsg:" + retMsg;
    }

    public static final String ACTION_ERROR_ID = "0701";

    /**
     * Always 0 whatever retCode holds, so the server's code is exposed only through getErrorMsg.
     */
    @Override
    public int getErrorCode() {
        return 0;
    }

    /**
     * Returns a fixed id string that does not depend on the response content.
     */
    @Override
    public String getErrorId() {
        return "06030701";
    }

    /**
     * Negation of success, so a bean whose success was never set counts as an error.
     */
    @Override
    public boolean isErrorCode() {
        return !success;
    }

    /**
     * Payload holding the count as sent by the server and the entry list; nothing here checks that
     * count equals the list size.
     */
    public static class DataBean {
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * One coupon entry; every field, including times and dates, is kept as an unparsed String.
     */
    public static class ListBean {
        private String couponId;
        private String activityName;
        private String couponName;
        private String orderTime;
        private String obtainChannelName;
        private String obtainChannelId;
        private String obtainTime;
        private String consumeType;
        private String expireDate;
        private String status;
        private String consumeChannelName;
        private String consumeChannelId;
        private String consumeContent;
        private String consumeContentId;
        private String consumeTime;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getObtainChannelName() {
            return obtainChannelName;
        }

        public void setObtainChannelName(String obtainChannelName) {
            this.obtainChannelName = obtainChannelName;
        }

        public String getObtainChannelId() {
            return obtainChannelId;
        }

        public void setObtainChannelId(String obtainChannelId) {
            this.obtainChannelId = obtainChannelId;
        }

        public String getObtainTime() {
            return obtainTime;
        }

        public void setObtainTime(String obtainTime) {
            this.obtainTime = obtainTime;
        }

        public String getConsumeType() {
            return consumeType;
        }

        public void setConsumeType(String consumeType) {
            this.consumeType = consumeType;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Builds a label from the status code. Status must be non-null, because a switch on a null
         * String throws NullPointerException. Any code other than the four cases returns the empty
         * string.
         */
        public String getStatusName() {
            String statusName = "";
            switch (getStatus()) {
                //"10"|"未使用";
                case "10":
                    statusName = "未使用";
                    break;

                //"12"|"已使用";
                case "12":
                    statusName = "已使用";
                    break;

                //"14"|"已过期";
                case "14":
                    statusName = "已过期";
                    break;

                //"16"|"已冻结";
                case "16":
                    statusName = "已冻结";
                    break;

            }
            return statusName;
        }

        public String getConsumeChannelName() {
            return consumeChannelName;
        }

        public void setConsumeChannelName(String consumeChannelName) {
            this.consumeChannelName = consumeChannelName;
        }

        public String getConsumeChannelId() {
            return consumeChannelId;
        }

        public void setConsumeChannelId(String consumeChannelId) {
            this.consumeChannelId = consumeChannelId;
        }

        public String getConsumeContent() {
            return consumeContent;
        }

        public void setConsumeContent(String consumeContent) {
            this.consumeContent = consumeContent;
        }

        public String getConsumeContentId() {
            return consumeContentId;
        }

        public void setConsumeContentId(String consumeContentId) {
            this.consumeContentId = consumeContentId;
        }

        public String getConsumeTime() {
            return consumeTime;
        }

        public void setConsumeTime(String consumeTime) {
            this.consumeTime = consumeTime;
        }
    }
}
