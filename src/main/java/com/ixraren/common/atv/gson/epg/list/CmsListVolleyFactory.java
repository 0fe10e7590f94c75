/*
 * Describes an uncached paged list request, parsed into CmsListVideoObj, for which the caller
 * supplies the complete base URL.
 */
package com.ixraren.common.atv.gson.epg.list;
import com.ixraren.common.data.gson.epg.list.CmsListVideoObj;

import android.util.Log;

import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class CmsListVolleyFactory extends HttpVolleyBase<CmsListVideoObj> {

	@Override
	protected boolean shouldCache() {
		return false;
	}

	@Override
	public Type createTypeToken() {
		return CmsListVideoObj.class;
	}

	@Override
	public String createUri(Object... args) {
		// args[0] must already carry a query string because paging is appended with &; e.g. base
		// u?x=1, page 2 and count 20 give u?x=1&page=2&count=20&format=json.
		String url = String.format("%s&page=%s&count=%s&format=json", args[0], args[1], args[2]);
		Log.v("CmsListVolleyFactory", "url=" + url);
		return url;
	}
}
