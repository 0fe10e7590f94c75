/*
 * Posts a user name and MAC address as form fields to the service's macMonitor endpoint.
 * analysisContent reads the JSON reply and maps it to a CheckWhilteListUserInfo with Gson.
 */
package com.ixraren.common.data.feedback;

import com.google.gson.Gson;
import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 检测白名单用户工厂
 */
public class CheckWhiteListUserFactory extends HttpFactoryBase<CheckWhilteListUserInfo> {

    private static final String TAG = "CheckWhiteListUserFactory";

    @Override
    protected String createUri(Object... args) {
        // Ignores its arguments, so every call uses the same URL.
        return UriUtils.checkWhiteListUserHost + "/api/v2/macMonitor";
    }

    /** 以post方式请求时，需要传的参数 */
    @Override
    protected ArrayList<NameValuePair> getPostArgs(Object... params) {
        // Expects params[0] as the user name and params[1] as the MAC, both Strings; any other
        // type causes a ClassCastException.
        ArrayList<NameValuePair> paramsXf = new ArrayList<NameValuePair>();
        LogUtils.d(TAG, "userName=" + params[0] + "mac=" + params[1]);
        paramsXf.add(new BasicNameValuePair("userName", (String) params[0]));
        paramsXf.add(new BasicNameValuePair("mac", (String) params[1]));
        return paramsXf;
    }

    @Override
    protected CheckWhilteListUserInfo analysisContent(InputStream inputStream) {
        // Stays null when reading or parsing throws; the exception is only logged, so callers must
        // handle a null result.
        CheckWhilteListUserInfo checkWhilteListUserInfo = null;
        try {
            String tmpJosn = "";
            String json = inputStream2String(inputStream);
            tmpJosn = json;
            checkWhilteListUserInfo = new Gson().fromJson(tmpJosn, CheckWhilteListUserInfo.class);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage(), e);
        }
        return checkWhilteListUserInfo;
    }

    private String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads byte by byte and decodes only at the end, so multi-byte UTF-8 characters are
        // decoded whole.
        for (int n; (n = in.read()) != -1;) {
            out.write(n);
        }
        return out.toString("UTF-8");
    }
}
