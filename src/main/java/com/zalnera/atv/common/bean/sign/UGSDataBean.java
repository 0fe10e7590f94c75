/*
 * Mutable holder for a response with a status code and message plus a nested ResultBean. That
 * result describes a box prize (award code, image URL, name), whether a condition was met, a list
 * of general prizes, tips text and a total count. Every member is a plain getter or setter with no
 * checks, so values pass in and out exactly as stored.
 */
package com.zalnera.atv.common.bean.sign;

import java.util.List;

public class UGSDataBean {

    /**
     * Until set, code and totalNum are 0, the boolean is false, and msg, result and the string and
     * list fields are null, so result must be checked before its prize details are read.
     */
    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an outer UGSDataBean instance.
     */
    public static class ResultBean {

        private String boxAwardCode;
        private String boxPrizeImageUrl;
        private String boxPrizeName;
        private boolean achieveCondition;
        /**
         * getGeneralPrizes hands back this same list object and setGeneralPrizes stores the
         * caller's list, so changes made through either reference show up in the bean.
         */
        private List<GeneralPrizesBean> generalPrizes;
        private String tipsContent;
        private int totalNum;

        public String getBoxAwardCode() {
            return boxAwardCode;
        }

        public String getBoxPrizeImageUrl() {
            return boxPrizeImageUrl;
        }

        public String getBoxPrizeName() {
            return boxPrizeName;
        }

        public List<GeneralPrizesBean> getGeneralPrizes() {
            return generalPrizes;
        }

        public String getTipsContent() {
            return tipsContent;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public boolean isAchieveCondition() {
            return achieveCondition;
        }

        public void setAchieveCondition(boolean achieveCondition) {
            this.achieveCondition = achieveCondition;
        }

        public void setBoxAwardCode(String boxAwardCode) {
            this.boxAwardCode = boxAwardCode;
        }

        public void setBoxPrizeImageUrl(String boxPrizeImageUrl) {
            this.boxPrizeImageUrl = boxPrizeImageUrl;
        }

        public void setBoxPrizeName(String boxPrizeName) {
            this.boxPrizeName = boxPrizeName;
        }

        public void setGeneralPrizes(List<GeneralPrizesBean> generalPrizes) {
            this.generalPrizes = generalPrizes;
        }

        public void setTipsContent(String tipsContent) {
            this.tipsContent = tipsContent;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        /**
         * Each general prize is a text and type pair, both free strings that no code here checks.
         */
        public static class GeneralPrizesBean {
            private String prizeText;
            private String prizeType;

            public String getPrizeText() {
                return prizeText;
            }

            public String getPrizeType() {
                return prizeType;
            }

            public void setPrizeText(String prizeText) {
                this.prizeText = prizeText;
            }

            public void setPrizeType(String prizeType) {
                this.prizeType = prizeType;
            }
        }
    }
}
