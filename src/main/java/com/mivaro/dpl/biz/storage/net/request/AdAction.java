/*
 * Sends one ad request for a position and reports its progress as stats events, timed from a
 * shared start mark. setRequestUrl records startTime and reports the start, so it has to run
 * before parsing or errors for their elapsed seconds to mean anything; with startTime still 0 they
 * would report seconds since the epoch. parse hands the body to parseList, which reports success
 * and whether any ads came back. onError reports the failure with the same elapsed time.
 */
package com.mivaro.dpl.biz.storage.net.request;

import com.mivaro.dpl.ads.bean.AdBean;
import com.mivaro.dpl.biz.storage.net.HttpException;
import com.mivaro.dpl.biz.storage.net.action.base.ParamNetAction;
import com.mivaro.dpl.biz.storage.net.host.HostConfig;

import ad.support.AdStatsReporter;
import ad.support.DplParams;

import net.request.ResultListener;

import util.common.AdEventType;
import util.common.JsonMapper;
import util.common.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Requests the ads of a position and reports the request and parse events.
 */
public class AdAction extends ParamNetAction<AdBean> {
    private long startTime = 0;
    private String suffix;

    public AdAction(String pos, String suffix,
            ResultListener<AdBean> listener, String host, String paramKey) {
        super(listener, host, paramKey, "");
        this.suffix = suffix;
        // Common request parameters go in first and "pos" after them; a null map is skipped.
        HashMap<String, Object> params = DplParams.buildParams();
        if (params != null) {
            putParams(params);
        }
        putParam("pos", pos);
    }

    @Override
    protected Object parse(String paramString) throws IllegalAccessException,
            InstantiationException, JSONException {
        return parseList(paramString);
    }

    @Override
    protected List<AdBean> parseList(String strJson)
            throws IllegalAccessException, InstantiationException,
            JSONException {
        // Elapsed time is in whole seconds, truncated: a body parsed 2500 ms after setRequestUrl
        // reports "2". Status "1" marks the request as succeeded before the body is checked.
        AdStatsReporter.reportEvent(AdEventType.getAdEventName(2),"", "", "","",""+(((System.currentTimeMillis()-startTime))/1000), "1", "","请求广告成功");
        List<AdBean> adInfo = null;
        if (!StringUtils.isEmpty(strJson)) {
            JSONArray json = new JSONArray(strJson);
            adInfo = JsonMapper.fromJsonArray(json, AdBean.class);
            // Status "1" here means at least one ad was parsed; an empty array or a null mapping
            // result gives "2".
            if (adInfo != null && adInfo.size()>0) {
                AdStatsReporter.reportEvent(AdEventType.getAdEventName(3),"", "", "","",""+(((System.currentTimeMillis()-startTime))/1000), "1", "","解析广告成功有广告");
            }else{
                AdStatsReporter.reportEvent(AdEventType.getAdEventName(3),"", "", "","",""+(((System.currentTimeMillis()-startTime))/1000), "2", "","解析广告成功无广告");
            }
        }else{
            // An empty body skips JSON parsing, reports "2" and returns null rather than an empty
            // list.
            AdStatsReporter.reportEvent(AdEventType.getAdEventName(3),"", "", "","",""+(((System.currentTimeMillis()-startTime))/1000), "2", "","解析广告成功无广告");
        }
        return adInfo;
    }

    @Override
    protected void onError(HttpException e) {
        super.onError(e);
        AdStatsReporter.reportEvent(AdEventType.getAdEventName(2),"", "", "","",""+(((System.currentTimeMillis()-startTime))/1000), "3", "",e.toString()+"--------请求广告失败");
    }

    @Override
    protected void onSuccess(Object action) {
        super.onSuccess(action);
    }

    @Override
    public void setRequestUrl(String url) {
        // The url argument is not stored; the address always comes from getUrl.
        startTime = System.currentTimeMillis();
        AdStatsReporter.reportEvent(AdEventType.getAdEventName(2),"", "", "","","", "0", "","开始请求广告");
    }

    @Override
    public int getTimeout() {
        return 10000;
    }

    @Override
    public String getUrl() {
        // Read from HostConfig on every call, so the suffix is appended to whichever ads host is
        // current.
        return HostConfig.getAdsHost() + suffix;
    }
}
