/*
 * Builds the exit-ad request URL from eleven positional arguments and sends it through the base
 * class's Volley queue as a plain StringRequest, so the base listeners receive the raw response
 * body rather than a parsed object.
 */
package com.ixraren.common.data.advert;

import com.android.volley.toolbox.StringRequest;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 获取退出广告
 *
 */
public class ExitAdFactory extends HttpVolleyBase<String> {
    private static final String TAG = "ExitAdFactory";

    @Override
    public String createUri(Object... objects) {
        String url = UriUtils.getExitAppAdsHost2() + "ikandelivery/ipadad?ap=%s&ct=%s&o=%s&mac=%s&make=%s&model=%s&appid=%s&platform=%s&did=%s&osv=%s&ver=%s";
        // Callers must pass at least eleven arguments in query order; fewer throws
        // ArrayIndexOutOfBoundsException and any extras are ignored.
        url = String.format(url, objects[0], objects[1], objects[2], objects[3], objects[4], objects[5], objects[6], objects[7], objects[8], objects[9], objects[10]);
        LogUtils.d(TAG, "createUri:" + url);
        return url;
    }

    @Override
    public Type createTypeToken() {
        return String.class;
    }

    @Override
    public void downloaDatas(Object... args) {
        mUri = createUri(args);
        StringRequest request = new StringRequest(mUri, mResponseListener, mErrorListener);
        request.setShouldCache(shouldCache);
        // Tagging with this lets cancelAll(this) drop this factory's requests; with no queue in
        // the base, nothing is sent.
        request.setTag(this);
        if (mRequestQueue != null) {
            mRequestQueue.add(request);
        }
    }
}
