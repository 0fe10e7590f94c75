/*
 * Builds the address for an app keyword search answered as SearchAppResult, with the keyword in
 * objs[0] and the page in objs[1], and logs it before returning.
 */
package com.ixraren.launcher.volley.http.search;

import android.text.TextUtils;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;
import com.ixraren.launcher.volley.model.search.SearchAppResult;

import java.net.URLEncoder;

/**
 * <strong>primary function：</strong>按关键词搜索APP<br>
 */
public class SearchAppFactory extends VolleyHttpFactoryBase<SearchAppResult> {
    public static final String TAG = "SearchAppFactory";

    /**
     * Returns false for every request, turning caching off for this factory.
     */
    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    protected String createUri(Object... objs) {
        // objs[0] must be a String or null, or this cast throws ClassCastException.
        String tmp = (String) objs[0];
        try {
            // Empty or null keywords skip encoding; otherwise "a b&c" becomes "a+b%26c". If
            // encoding throws, the keyword is kept as it was.
            if (!TextUtils.isEmpty(tmp))
                tmp = URLEncoder.encode(tmp, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = String.format("http://downloads.example/pptv/sou.php?kw=%s&chanel=pptv&page=%s&type=1", tmp, objs[1]);
        LogUtils.d(TAG, "url = " + url);
        return url;
    }
}
