/*
 * Wraps a response, built on BaseRespData, with a success flag and a HomeTvPageDataCms payload.
 */
package com.ixraren.launcher.model.home.volley;

import android.text.TextUtils;

import com.ixraren.launcher.model.BaseRespData;

public class HomeTvDataCms extends BaseRespData {

    private boolean success;
    private HomeTvPageDataCms data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public HomeTvPageDataCms getData() {
        return data;
    }

    public void setData(HomeTvPageDataCms data) {
        this.data = data;
    }

    /**
     * True only when the page and template names are null or "" and all three modules are null; a
     * present but empty list still counts as data. Throws NullPointerException if data itself is
     * null, so check getData first.
     */
    public boolean isDataEmpty() {
        return TextUtils.isEmpty(data.getPage_name())
                && TextUtils.isEmpty(data.getTemplate_name())
                && data.getModule_left() == null
                && data.getModule_right() == null
                && data.getPp_select() == null;
    }

}
