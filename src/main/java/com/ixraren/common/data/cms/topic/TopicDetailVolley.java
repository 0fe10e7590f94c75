/*
 * Fetches one topic's detail over Volley into a TopicDetailObj. downloaDatas builds the URL, reads
 * the cache once, then queues a tagged request that cancel can drop.
 */
package com.ixraren.common.data.cms.topic;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class TopicDetailVolley extends HttpVolleyBase<TopicDetailObj> {

    private final String TAG_REQUEST = "TOPIC";
    private final String TAG = "TopicDetailVolley";

    @Override
    public String createUri(Object... params) {
        // params[0] fills the special's path segment and params[1] the channel_id, so at least two
        // params are required.
        String cmsUrl = String.format("%satvcibn/special/%s?version=%s&channel_id=%s&user_level=%s&%s", UriUtils.CmsHost, params[0], UriUtils.Version, params[1], UriUtils.UserLevel, UriUtils.getEpgCommonParams());
        LogUtils.d(TAG, cmsUrl);
        return cmsUrl;
    }

    @Override
    public void downloaDatas(Object... params) {
        String url = createUri(params);
        LogUtils.e(TAG, url);
        // The flag is set before reading, so the cache is consulted at most once per instance even
        // if downloaDatas runs again.
        if (mCacheDir != null && !isCacheReturned) {
            isCacheReturned = true;
            readFromCache(url);
        }
        GsonRequest gsonRequest = new GsonRequest(
                url);
        gsonRequest.setShouldCache(shouldCache);
        gsonRequest.setTag(TAG_REQUEST);
        if (mRequestQueue != null) {
            mRequestQueue.add(gsonRequest);
        }
    }

    @Override
    public void cancel() {
        if (mRequestQueue != null) {
            // Cancels every queued request carrying the shared string tag, including those added
            // by other instances.
            mRequestQueue.cancelAll(TAG_REQUEST);
        }
    }

    @Override
    public Type createTypeToken() {
        return TopicDetailObj.class;
    }

}
