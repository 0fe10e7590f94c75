/*
 * Describes the uncached channel configuration request, parsed into ChannelManageObj, whose URI
 * joins UriUtils.ConfigHost, the app version, the channel from args[0] and a fixed platform value.
 */
package com.ixraren.common.atv.gson.config;
import com.ixraren.common.data.gson.config.ChannelManageObj;

import android.util.Log;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class ChannelManageVolleyFactory extends HttpVolleyBase<ChannelManageObj> {

	@Override
	public String createUri(Object... args) {
		// ConfigHost must end with a slash because the api path is appended straight after it.
		String uri = String.format(
				"%sapi/v1/channelconfig?version=%s&channel=%s&platform=%s",
				UriUtils.ConfigHost, UriUtils.Version, args[0], "launcherv1");
		Log.d("ChannelManageVolleyFactory", " uri=" + uri);
		return uri;
	}

	@Override
	public Type createTypeToken() {
		return ChannelManageObj.class;
	}

	@Override
	protected boolean shouldCache() {
		return false;
	}

}
