/*
 * Holds the weekly value response: a code, a message and a WeekValue result with the value
 * obtained, its limit and the top level. All values are Strings, so any arithmetic or comparison
 * needs parsing first.
 */
package com.zalnera.atv.common.bean.ppugs;

public class UGSWeekValueBean {

    private String code;
    private String msg;
    /**
     * Null when no result was set; check it before calling the WeekValue getters.
     */
    private WeekValue result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public WeekValue getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(WeekValue result) {
        this.result = result;
    }

    /**
     * Numbers arrive as text here, so comparing the obtained value against the limit needs
     * parsing, for example Integer.parseInt("300") < Integer.parseInt("500"). An empty or
     * non-numeric string makes parseInt throw NumberFormatException.
     */
    public static class WeekValue {
        private String obtainValue;//	文本	获得的PP
        private String limitValue;// 	文本	最大限制值
        private String maxLevelSort;//等级上限

        public String getLimitValue() {
            return limitValue;
        }

        public String getMaxLevelSort() {
            return maxLevelSort;
        }

        public String getObtainValue() {
            return obtainValue;
        }

        public void setLimitValue(String limitValue) {
            this.limitValue = limitValue;
        }

        public void setMaxLevelSort(String maxLevelSort) {
            this.maxLevelSort = maxLevelSort;
        }

        public void setObtainValue(String obtainValue) {
            this.obtainValue = obtainValue;
        }
    }
}
