/*
 * Requests the full topic list over Volley, parsed into a TopicObjList.
 */
package com.ixraren.common.data.cms.topic;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class TopicVolley extends HttpVolleyBase<TopicObjList> {
	private static final String TAG = "TopicVolley";

	@Override
	public String createUri(Object... params) {
		// Ignores params: host, version, channel and user level all come from UriUtils static
		// fields, and less=videos,bgimg is always sent.
		String cmsUrl = String.format(
				"%satvcibn/special?version=%s&channel_id=%s&less=videos,bgimg&user_level=%s",
				UriUtils.CmsHost, UriUtils.Version, UriUtils.Channel,
				UriUtils.UserLevel);
		LogUtils.d(TAG, cmsUrl);
		return cmsUrl;
	}

	@Override
	public Type createTypeToken() {
		return TopicObjList.class;
	}
}
