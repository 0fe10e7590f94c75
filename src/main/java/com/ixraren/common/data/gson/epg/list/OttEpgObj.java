/*
 * Gson fills the answer's fields, while ListInfo.translateToOttEpgObj builds one through the
 * setters for the totals and the data instead. The code and message back the BusinessError
 * methods, which return them directly.
 */
package com.ixraren.common.data.gson.epg.list;

import com.ixraren.common.data.feedback.BusinessError;

import java.io.Serializable;

/**
 * Answer of the OTT EPG list request (EpgListVolleyFactoryTmp), filled by Gson: status code
 * (1000 on success) and message, the paging totals, and the list data itself.
 */
public class OttEpgObj implements Serializable, BusinessError {

    private static final long serialVersionUID = 1L;
    private int code;
    private String message;
    private int total_datas;
    private int total_pages;
    private OttEpgData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal_datas() {
        return total_datas;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public OttEpgData getData() {
        return data;
    }

    /**
     * Only the totals and the data have setters; code and message are set from the JSON alone.
     */
    public void setTotal_datas(int total_datas) {
        this.total_datas = total_datas;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public void setData(OttEpgData data) {
        this.data = data;
    }

    /**
     * Only 1000 means success; any other code, 0 included, is reported as an error.
     */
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
}
