/*
 * A string return code wrapping a data object that holds one count; data is null when the reply
 * omits it.
 */
package com.zalnera.atv.common.bean.usercenter;


/**
 * Response bean (filled by Gson).
 */
public class SportVipTicketNumBean {
    private String retCode;
    private SportVipTicketNumBean.DataBean data;

    public String getRetCode() {
        return retCode;
    }

    public SportVipTicketNumBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Defaults to 0 when the key is missing, so a zero count cannot be told apart from an
         * absent one.
         */
        private int count;

        public int getCount() {
            return count;
        }

    }
}
