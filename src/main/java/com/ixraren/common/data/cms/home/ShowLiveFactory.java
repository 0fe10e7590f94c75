/*
 * Parses a channel configuration response into a HomeLayoutParame and builds the URL used to
 * request it. createUri puts the config host, the version and the channel code into the query.
 * analysisData walks the top-level object, goes into the "content" object only, and copies its
 * virtual, sportlive and live integers.
 */
package com.ixraren.common.data.cms.home;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;

public class ShowLiveFactory extends HttpJsonFactoryBase<HomeLayoutParame> {

	@Override
	protected HomeLayoutParame analysisData(JsonReader jsonReader) throws IOException {
		HomeLayoutParame mHomeLayoutParame = new HomeLayoutParame();
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			String name = jsonReader.nextName();
			// Only keys inside "content" are read, so a response without it returns a
			// HomeLayoutParame that has just the values a new instance starts with.
			if (name.equals("content")) {
				jsonReader.beginObject();
				while (jsonReader.hasNext()) {
					String contentName = jsonReader.nextName();
					if (contentName.equals("virtual")) {
						// nextInt throws if the value cannot be read as an int, and that aborts
						// the whole parse.
						mHomeLayoutParame.virtual = jsonReader.nextInt();
					}else if (contentName.equals("sportlive")) {
						mHomeLayoutParame.sportlive = jsonReader.nextInt();
					}else if (contentName.equals("live")) {
						mHomeLayoutParame.live = jsonReader.nextInt();
					}else {
						jsonReader.skipValue();
					}
				}
				jsonReader.endObject();
			} else {
				// Other top-level keys are skipped along with their whole value, nested or not, so
				// the reader stays aligned.
				jsonReader.skipValue();
			}
		}
		jsonReader.endObject();

		return mHomeLayoutParame;

	}

	@Override
	protected String createUri(Object... params) {
		// params are ignored, so every call gives the same URL for the current host, version and
		// channel code.
		String url = String.format("%sapi/v1/channelconfig?version=%s&channel=%s&platform=launcher",
				UriUtils.ConfigHost, 
				UriUtils.Version,
				AtvUtils.getChannelCode());
		return url;
	}

}
