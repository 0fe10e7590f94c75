package com.ixraren.common.data.cms.detail;

import com.ixraren.common.data.feedback.BusinessError;

import java.io.Serializable;

/**
 * Answer of the CMS video detail request (EpgDetailVolleyFactoryCms), filled by Gson: status
 * code and message, and the detail itself.
 */
public class VodDetailObjCms implements Serializable, BusinessError {

    private int code;
    private String message;
    private VodDetailCms data;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public VodDetailCms getData() {
        return data;
    }

    /** the CMS answers code 1000 on success */
    @Override
    public boolean isErrorCode() {
        return code != 1000;
    }

    @Override
    public int getErrorCodeNum() {
        return code;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

    /** ChannelDetailPresenterOld builds this answer itself from the older xml detail */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(VodDetailCms data) {
        this.data = data;
    }
}
