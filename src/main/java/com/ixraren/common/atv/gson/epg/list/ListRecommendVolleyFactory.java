/*
 * Describes the uncached recommendation request for a single navigation entry, parsed into
 * ListRecommendVideoObj.
 */
package com.ixraren.common.atv.gson.epg.list;
import com.ixraren.common.data.gson.epg.list.ListRecommendVideoObj;

import android.util.Log;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class ListRecommendVolleyFactory extends HttpVolleyBase<ListRecommendVideoObj> {

	@Override
	protected boolean shouldCache() {
		return false;
	}

	@Override
	public Type createTypeToken() {
		return ListRecommendVideoObj.class;
	}

	@Override
	public String createUri(Object... args) {
		Log.d("listRecommendVolley", "version=" + UriUtils.Version + " args=" + args[0] + " cms=" + UriUtils.CmsHost);
		// args[0] is the navigate_id, and type, count and children are fixed; e.g. version v and
		// id 7 give
		// launcher/navigate_recommend/search?version=v&type=2&navigate_id=7&count=1&children=videos,4
		// after the CMS host.
		String uri=String.format("%slauncher/navigate_recommend/search?version=%s&type=2&navigate_id=%s&count=1&children=videos,4",
						UriUtils.CmsHost, UriUtils.Version, args[0]);
		Log.v("listRecommendVolley", "url=" + uri);
		return uri;
	}

}
