/*
 * Sets up an update-check request for the Volley base class. It builds a query URL from four
 * positional parameters, names UpdateSummaryInfo as the type to decode, and returns false from
 * shouldCache.
 */
package com.ixraren.common.data.cms.home;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class UpdateVolleyFactory extends HttpVolleyBase<UpdateSummaryInfo> {
	private final static String TAG = "UpdateVolleyFactory";
	private final static String HTTP_KEY_APPNAME = "appName";
	private final static String HTTP_KEY_CHANNEL = "channel";
	private final static String HTTP_KEY_SV = "sv";
	private final static String HTTP_KEY_MAC = "macAddress";

	@Override
	public String createUri(Object... params) {
		// params needs at least four entries, in order: app name, channel, sv and MAC address.
		// With fewer it throws ArrayIndexOutOfBoundsException. Each value is inserted through its
		// toString form.
		String url = String.format(UriUtils.UpdateHostWithTinker+"?%s=%s&%s=%s&%s=%s&%s=%s",
				HTTP_KEY_APPNAME, params[0],
				HTTP_KEY_CHANNEL, params[1],
				HTTP_KEY_SV, params[2],
				HTTP_KEY_MAC, params[3]
		);
		LogUtils.d(TAG, "create Uri:" + url);
		return url;
	}

	@Override
	public Type createTypeToken() {
		return UpdateSummaryInfo.class;
	}

	@Override
	protected boolean shouldCache() {
		return false;
	}

}
