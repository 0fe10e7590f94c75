/*
 * Fetches the configuration as one JSON object mapped to ConfBean, with the same 10000 timeout as
 * AdAction. Its address is rebuilt from HostConfig on each getUrl call and setRequestUrl ignores
 * its argument, so the host and platform id at call time decide where the request goes.
 */
package com.mivaro.dpl.biz.storage.net.request;

import android.text.TextUtils;

import com.mivaro.dpl.ads.bean.ConfBean;
import com.mivaro.dpl.biz.storage.net.HttpException;
import com.mivaro.dpl.biz.storage.net.action.base.BaseNetAction;
import com.mivaro.dpl.biz.storage.net.host.HostConfig;

import net.request.Callback2;

import util.common.JsonMapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the DPL configuration.
 */
public class ConfigAction extends BaseNetAction<ConfBean> {

    public ConfigAction(Callback2<ConfBean> listener, String paramKey,
            String paramValue) {
        super(listener, paramKey, paramValue, "");
    }

    protected String request(String methodName, String url, String param) {
        throw new AbstractMethodError();
    }

    /**
     * Parses the configuration json, null when it is empty.
     */
    @Override
    protected ConfBean parse(String strJson) throws IllegalAccessException,
            InstantiationException, JSONException {
        ConfBean adInfo = null;
        // An empty or null body yields null; a non-empty body that is not a JSON object throws
        // JSONException to the caller.
        if (!TextUtils.isEmpty(strJson)) {
            JSONObject json = new JSONObject(strJson);
            adInfo = JsonMapper.fromJson(json, ConfBean.class);
        }
        return adInfo;
    }

    @Override
    protected void onSuccess(ConfBean action) {
        super.onSuccess(action);
    }

    @Override
    protected void onError(HttpException e) {
        super.onError(e);
    }

    @Override
    public void setRequestUrl(String url) {
    }

    @Override
    public int getTimeout() {
        return 10000;
    }

    @Override
    public String getUrl() {
        return HostConfig.getConfigUrl();
    }
}
