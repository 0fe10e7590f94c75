/*
 * Requests the server's ppi endpoint and keeps the result in app preferences. getInstance lazily
 * creates one shared instance and attaches its success and error listeners once; createUri
 * supplies the request URL built from app version, device id and the logged-in user's token. On a
 * response whose error id reports success, the listener copies three fields into a WayGetObj and
 * saveWayData writes them under prefixed keys; errors are only logged.
 */
package com.ixraren.common.data.way.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;
import com.ixraren.common.data.way.WayPreference;

import java.lang.reflect.Type;

public class WayVolleyFactory extends HttpVolleyBase<WayPpiObj> {
    protected static final String TAG = "WayVolleyFactory";
    /**
     * Three %s slots filled in order by createUri: app version, device id, token.
     */
    protected static String PPI_URL = UriUtils.WayServerUrl
            + "public/ppi?appplt=atv&appid=YOUR_APP_ID&appver=%s&deviceid=%s&tk=%s";

    /**
     * Shared instance, guarded by the synchronized getInstance; null until the first call.
     */
    private static WayVolleyFactory mInstance;

    private WayVolleyFactory() {
    }

    public static synchronized WayVolleyFactory getInstance() {
        if (mInstance == null) {
            mInstance = new WayVolleyFactory();
            // Listeners are set only while building the instance, so later getInstance calls reuse
            // them unchanged.
            mInstance.mResponseListener = new Response.Listener<WayPpiObj>() {
                @Override
                public void onResponse(WayPpiObj response) {
                    if (response != null) {
                        LogUtils.d(TAG, "way ppi WayPpiObj=" + response.toString());
                        // A null response or one whose error id is not success leaves previously
                        // saved values untouched.
                        if (response.isErrorIdSuccess()) {
                            WayGetObj getObj = new WayGetObj();
                            getObj.setPpi(response.getPpi());
                            // Concatenating with an empty string turns the local code into a
                            // string, the type saveWayData stores with putString.
                            getObj.setLocalcode(response.getLocalcode() + "");
                            getObj.setUsertype(response.getUsertype());
                            mInstance.saveWayData(AtvUtils.sContext, getObj);
                            LogUtils.d(TAG, "way ppi saveWayData ok");
                        }
                    }
                }
            };
            mInstance.mErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.d(TAG, "way ppi error=" + error.toString());
                }
            };
        }

        return mInstance;
    }

    @Override
    public String createUri(Object... args) {
        String appversion = AtvUtils.getAppVersionName();
        String deviceid = AtvUtils.mDeviceID;
        UserInfoFactory userInfoFactory = new UserInfoFactory(AtvUtils.sContext);
        UserInfo userInfo = userInfoFactory.getLoginedUserInfo();

        // With no logged-in user the token stays empty, so the URL ends in tk= with nothing after
        // it.
        String token = "";
        if (userInfo != null) {
            token = userInfo.token;
        }
        String url = String.format(PPI_URL, appversion, deviceid, token);
        // the token is masked in the log output
        LogUtils.d(TAG, "url = " + String.format(PPI_URL, appversion, deviceid, "***"));
        return url;
    }

    @Override
    public Type createTypeToken() {
        return WayPpiObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }

    private void saveWayData(Context context, WayGetObj getObj) {
        if (getObj == null) {
            return;
        }
        String[] keys = {
                "ppi", "usertype", "localcode"
        };
        String prefix = "Key_get_prefix";
        int size = keys.length;
        for (int i = 0; i < size; i++) {
            // Each key becomes prefix plus name, so ppi becomes Key_get_prefixppi; code reading
            // these preferences must build the same strings.
            keys[i] = prefix + keys[i];
        }

        SharedPreferences.Editor editor = WayPreference.getEditor(context);
        // Indexes 0 to 2 follow the array order above; reordering the array alone would store
        // values under the wrong keys.
        editor.putString(keys[0], getObj.getPpi());
        editor.putInt(keys[1], getObj.getUsertype());
        editor.putString(keys[2], getObj.getLocalcode());
        // commit writes all three values to storage synchronously on the calling thread.
        editor.commit();
    }
}
