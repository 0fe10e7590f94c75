/*
 * Posts device details to UriUtils.HomeEndHost and turns the JSON reply into a HomeEndObj.
 * getPostArgs maps seven String arguments, in a fixed order, to form fields. analysisContent reads
 * the whole response as UTF-8 text and copies code, message and whichever optional keys are
 * present. These methods are hooks that HttpFactoryBase calls.
 */
package com.ixraren.common.data.cms.home;

import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HomeEndFactory extends HttpFactoryBase<HomeEndObj> {
    private static final String TAG = "HomeEndFactory";

    @Override
    protected String createUri(Object... objects) {
        return UriUtils.HomeEndHost;
    }

    @Override
    protected ArrayList<NameValuePair> getPostArgs(Object... objects) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        LogUtils.d(TAG, "mac=" + objects[0] + "lanIp=" + objects[1] + " deviceType=" + objects[2] + " deviceName=" + objects[3] + " romChannel=" + objects[4] + " romVersion=" + objects[5] + " launcharVersion=" + objects[6]);
        params.add(new BasicNameValuePair("mac", (String) objects[0]));
        params.add(new BasicNameValuePair("lanIp", (String) objects[1]));
        params.add(new BasicNameValuePair("deviceType", (String) objects[2]));
        params.add(new BasicNameValuePair("deviceName", (String) objects[3]));
        params.add(new BasicNameValuePair("romChannel", (String) objects[4]));
        params.add(new BasicNameValuePair("romVersion", (String) objects[5]));
        params.add(new BasicNameValuePair("launcharVersion", (String) objects[6]));
        return params;
    }

    @Override
    protected HomeEndObj analysisContent(InputStream inputStream) throws IOException {
        String str = inputStream2String(inputStream);
        HomeEndObj homeEndInfo = null;
        try {
            JSONObject jsonResult = new JSONObject(str);
            LogUtils.d(TAG, "jsonResult response=" + jsonResult);
            // The object is created before code and message are read. If the body is not valid
            // JSON the method returns null; if code or message is missing, getString throws and
            // the object comes back with those fields still null.
            homeEndInfo = new HomeEndObj();
            homeEndInfo.code = jsonResult.getString("code");
            homeEndInfo.message = jsonResult.getString("message");
            // Optional keys are read only when present, so absent ones keep Java defaults: null
            // for the strings and 0 for the numbers.
            if (jsonResult.has("sign")) {
                homeEndInfo.sign = jsonResult.getString("sign");
            }
            if (jsonResult.has("status")) {
                homeEndInfo.status = jsonResult.getString("status");
            }
            if (jsonResult.has("bip")) {
                homeEndInfo.bip = jsonResult.getInt("bip");
            }
            if (jsonResult.has("crash")) {
                homeEndInfo.crash = jsonResult.getInt("crash");
            }
            if (jsonResult.has("channelId")) {
                homeEndInfo.channelId = jsonResult.getLong("channelId");
            }
            if (jsonResult.has("superLive")) {
                homeEndInfo.superLive = jsonResult.getInt("superLive");
            }

        } catch (Exception e) {
            // Every parse error is logged and swallowed rather than rethrown; only stream read
            // errors leave as IOException.
            LogUtils.e(TAG, "analysisContent(InputStream stream)", e);
        }

        return homeEndInfo;
    }

    /**
     * Copies the stream one byte at a time into memory until it ends, then decodes the whole
     * buffer as UTF-8 at once, so multibyte characters are never split. The stream is not closed
     * here.
     */
    private String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i = -1;
        while ((i = is.read()) != -1) {
            baos.write(i);
        }
        return baos.toString("UTF-8");
    }
}
