/*
 * Builds the CMS URL for the topic list and has the Volley base map the reply into TopicObjList.
 */
package com.ixraren.common.atv.cms.topic;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class TopicVolley extends HttpVolleyBase<TopicObjList> {

    private static final String TAG = "TopicVolley";

    @Override
    public String createUri(Object... args) {
        // No arguments are used; the URL is made only from UriUtils values plus a fixed
        // less=videos,bgimg parameter, and it is logged before return.
        String str = String.format(
                "%satvcibn/special?version=%s&channel_id=%s&less=videos,bgimg&user_level=%s",
                UriUtils.CmsHost, UriUtils.Version, UriUtils.Channel, UriUtils.UserLevel);
        LogUtils.d(TAG, str);
        return str;
    }

    @Override
    public Type createTypeToken() {
        return TopicObjList.class;
    }
}
