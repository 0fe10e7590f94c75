/*
 * Carries an error code string and a data object holding one status string. Data is null when the
 * reply omits it, so check it before reading the status.
 */
package com.zalnera.atv.common.bean.usercenter.svip;


/**
 * Response bean (filled by Gson).
 */
public class ObriLorPayStatusResponse {
    private String errorCode;
    private ObriLorPayStatusResponse.DataBean data;

    public String getErrorCode() {
        return errorCode;
    }

    public ObriLorPayStatusResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }

    }
}
