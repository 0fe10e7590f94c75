/*
 * A string code with a data object whose one field is a status string. Data is null when the reply
 * omits it, so check it before reading the status.
 */
package com.zalnera.atv.common.bean.usercenter.svip;


/**
 * Response bean (filled by Gson).
 */
public class QrStatusResponse {
    private String code;
    private QrStatusResponse.DataBean data;

    public String getCode() {
        return code;
    }

    public QrStatusResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }

    }
}
