/*
 * Builds the CMS URL for one topic's detail and tells the Volley base to map the reply into
 * TopicDetailObj.
 */
package com.ixraren.common.atv.cms.topic;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class TopicDetailVolley extends HttpVolleyBase<TopicDetailObj> {
    private final String TAG = "TopicDetailVolley";

    @Override
    public String createUri(Object... args) {
        // args[0] becomes the path segment after special/; version, channel and user level come
        // from UriUtils, and the URL is logged before it is returned.
        String str = String.format(
                "%satvcibn/special/%s?version=%s&channel_id=%s&user_level=%s",
                UriUtils.CmsHost, args[0], UriUtils.Version, UriUtils.Channel, UriUtils.UserLevel);
        LogUtils.d(TAG, str);
        return str;
    }

    @Override
    public Type createTypeToken() {
        return TopicDetailObj.class;
    }
}
