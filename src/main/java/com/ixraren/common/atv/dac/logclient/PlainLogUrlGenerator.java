/*
 * Builds a log URL from the raw joined name=value pairs, with no shifting, Base64 or compression.
 */
package com.ixraren.common.atv.dac.logclient;
import com.ixraren.common.data.model.logclient.PostResult;

import java.util.Map.Entry;

class PlainLogUrlGenerator extends LogUrlGenerator {
	public PlainLogUrlGenerator(DataLogSource logSource) {
		super(logSource);
	}

	@Override
	public String getLogUrl(
			final Entry<String, String>[] metaItems,
			final Entry<String, String>[] items,
			final Object... objects) {

		StringBuilder sb = new StringBuilder();

		if (metaItems != null)
			appendUrlParam(sb, metaItems);
		if (items != null)
			appendUrlParam(sb, items);

		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&')
			sb.deleteCharAt(sb.length() - 1);

		// The pairs go straight after the base URL, which is not passed through String.format, so
		// objects has no effect here.
		String baseUrl = getLogSource().getBaseUrl();

		return baseUrl + sb.toString();
	}

	@Override
	public PostResult getPostResult(
			final Entry<String, String>[] metaItems,
			final Entry<String, String>[] items,
			boolean compressed,
			final Object... objects) {
		// This generator yields no POST result; callers get null.
		return null;
	}
}
