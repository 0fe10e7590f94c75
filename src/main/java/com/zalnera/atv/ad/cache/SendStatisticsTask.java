/*
 * Sends one ad media error report in the background. doInBackground builds a query string from
 * positional string arguments and sends it to UrlConfig.errorPageUrl with a 30-second timeout. The
 * response string becomes the task result.
 */
package com.zalnera.atv.ad.cache;

import android.content.Context;

import com.zalnera.atv.ad.AdConfig;
import com.zalnera.atv.ad.utils.AdCacheManager;
import com.zalnera.atv.ad.utils.AdHttpUtils;
import com.zalnera.atv.ad.utils.UrlConfig;

public class SendStatisticsTask extends AsyncTask<String, Void, String> {

	public SendStatisticsTask(Context context) {

	}

	private String buildStatisticsParams(String[] params) {
		// Needs at least five arguments: media URL, media type, throw code, position id and vid. A
		// sixth, the error type, is optional and defaults to "". With fewer arguments this returns
		// null, and that null is still passed to fetchString.
		if (params.length > 4) {
			String mediaUrl = params[0];// uri
			String mediaType = params[1];
			String throwCode = params[2];
			String positionId = params[3];
			String vid = params[4];
			String errorType = params.length > 5 ? params[5] : "";
			// Each value goes through encodeWithDefaultKey, and the platform from AdConfig is
			// appended last.
			return "et=" + AdCacheManager.encodeWithDefaultKey(errorType) + "&mul=" + AdCacheManager.encodeWithDefaultKey(mediaUrl) + "&mtp=" + AdCacheManager.encodeWithDefaultKey(mediaType) + "&aid="
					+ AdCacheManager.encodeWithDefaultKey(throwCode)+"&posId="+AdCacheManager.encodeWithDefaultKey(positionId)+"&vv="+AdCacheManager.encodeWithDefaultKey(vid)+"&plf="+AdCacheManager.encodeWithDefaultKey(AdConfig.getAdPlatform());
		}
		return null;
	}

	@Override
	protected String doInBackground(String... params) {
		if (params != null) {
			String postParams = buildStatisticsParams(params);
			return AdHttpUtils.fetchString(UrlConfig.errorPageUrl, postParams, 30 * 1000, false);
		}
		return null;
	}
}
