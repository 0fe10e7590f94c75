/*
 * Holds a user's growth information: a code, a message and a ResultBean with level, level image,
 * flag, top level, VIP flag, point value, days and value limits. It has getters and setters only,
 * with no conversion or checks. limitValue, obtainValue and maxLevelSort also appear as Strings in
 * UGSWeekValueBean.WeekValue.
 */
package com.zalnera.atv.common.bean.ppugs;

/**
 * 用户成长值信息
 */
public class UserGrowthInfo {
    /**
     * code : 200
     * msg : 成功
     * result : {"levelImgUrl":"等级图片0.png","flag":"等级图片是否同步到平台，0--false;1--ture","currentLevel":"1","ppValue":"300","lastDays":"5","limitValue":""}
     */

    private String code;
    private String msg;
    /**
     * Null when absent, so getResult must be checked before reading any growth field.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * topLevel, vipFlag, maxLevelSort and obtainValue are not in the sample payload. The absent
     * Strings stay null, except maxLevelSort, which starts as "".
     */
    public static class ResultBean {
        /**
         * levelImgUrl : 等级图片0.png
         * flag : 等级图片是否同步到平台，0--false;1--ture
         * currentLevel : 1
         * ppValue : 300
         * lastDays : 5
         * limitValue :
         */
        private String maxLevelSort = "";
        /**
         * currentLevel, lastDays and limitValue are Strings even where the sample shows numbers,
         * so arithmetic needs parsing. The sample's empty limitValue would make Integer.parseInt
         * throw.
         */
        private String currentLevel;
        private String levelImgUrl;
        private String flag;
        private String topLevel;
        private String vipFlag;
        /**
         * The only numeric field: a long that reads 0 when absent, unlike the text-typed values
         * beside it.
         */
        private long ppValue;
        private String lastDays;
        private String limitValue;
        private String obtainValue;

        public String getObtainValue() {
            return obtainValue;
        }

        public void setObtainValue(String obtainValue) {
            this.obtainValue = obtainValue;
        }

        public String getCurrentLevel() {
            return currentLevel;
        }

        public String getFlag() {
            return flag;
        }

        public String getLastDays() {
            return lastDays;
        }

        public String getLevelImgUrl() {
            return levelImgUrl;
        }

        public String getLimitValue() {
            return limitValue;
        }
        /**
         * Returns "" instead of null when the value was never set, unless setMaxLevelSort(null)
         * was called, which stores null.
         */
        public String getMaxLevelSort() {
            return maxLevelSort;
        }

        public long getPpValue() {
            return ppValue;
        }

        public String getTopLevel() {
            return topLevel;
        }

        public void setTopLevel(String topLevel) {
            this.topLevel = topLevel;
        }

        public String getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(String vipFlag) {
            this.vipFlag = vipFlag;
        }

        public void setCurrentLevel(String currentLevel) {
            this.currentLevel = currentLevel;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setLastDays(String lastDays) {
            this.lastDays = lastDays;
        }

        public void setLevelImgUrl(String levelImgUrl) {
            this.levelImgUrl = levelImgUrl;
        }

        public void setLimitValue(String limitValue) {
            this.limitValue = limitValue;
        }
        /**
         * Stores the argument as given, including null, which replaces the "" starting value.
         */
        public void setMaxLevelSort(String maxLevelSort) {
            this.maxLevelSort = maxLevelSort;
        }

        public void setPpValue(long ppValue) {
            this.ppValue = ppValue;
        }
    }
}
