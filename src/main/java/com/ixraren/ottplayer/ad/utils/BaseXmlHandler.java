/*
 * Base for SAX handlers that turn an ad server XML reply into a Result, starting from a Params
 * value given to the constructor or to setParam. The protected fields baseUrl, mRawXML and result
 * are not filled here, and genUrl, getRawXML and getResult return them as they stand. The Context
 * and release channel are static, so one setContextAndReleaseChannel call applies to every
 * handler.
 */
package com.ixraren.ottplayer.ad.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraren.ottplayer.ad.dacwatch.DacWatch;

import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseXmlHandler<Params, Result> extends DefaultHandler {
    public static final int CONNECTION_TIMEOUT = 30000;
    public static final int READ_TIMEOUT = 30000;
    public static String releaseChannel;
    /**
     * Shared by all handler instances and stays null until setContextAndReleaseChannel runs.
     */
    public static Context context = null;
    protected final static String TAG = "BaseXmlHandler";
    protected String baseUrl;
    protected String mRawXML;
    protected int httpTimeout;

    protected Params param;
    protected Result result;

    protected Bundle headers;
    protected DacWatch dacWatch = new DacWatch();

    public BaseXmlHandler(Params params) {
        this.param = params;
    }

    public static void setContextAndReleaseChannel(Context context_trans, String _releaseChannel) {
        context = context_trans;
        releaseChannel = _releaseChannel;
    }


    protected String addHttpIfIp(String url) {
        if (url == null) {
            return "";
        }
        if (!url.startsWith("http://")) {
            url = "http://" + url;
        }
        return url;
    }

    public String genUrl() {
        return baseUrl;
    }

    public Params getParam() {
        return param;
    }

    private String replaceNull(String src) {
        if (TextUtils.isEmpty(src)) {
            src = "";
        }
        return src;
    }

    public Result getResult() {
        return result;
    }

    public void setParam(Params param) {
        this.param = param;
    }

    protected int checkData(Result result) {
        return 0;
    }

    public String getRawXML() {
        return mRawXML;
    }
}
