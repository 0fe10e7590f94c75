package com.zalnera.atv.common.bean.usercenter;


/**
 * Response bean (filled by Gson).
 */
public class DeleteDataBean {
    private int errCode;

    public int getErrCode() {
        return errCode;
    }
}
