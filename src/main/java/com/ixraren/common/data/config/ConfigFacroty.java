/*
 * Fetches the launcher-wide config as a flat JSON object and feeds each key and value into the
 * shared LauncherConfig through parse.
 */
package com.ixraren.common.data.config;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.launcher.model.ConfigHelper;

import java.io.IOException;

public class ConfigFacroty extends HttpJsonFactoryBase<LauncherConfig> {

	public ConfigFacroty(String cacheName) {
		super(cacheName);
	}

	@Override
	protected LauncherConfig analysisData(JsonReader reader) throws IOException {
		// Updates the singleton's config in place and returns that same object, so readers of
		// ConfigHelper see the new values.
		LauncherConfig config = ConfigHelper.getInstance().mLauncherConfig;
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			// Values are read as strings, which accepts numbers but throws on objects, arrays or
			// booleans.
			String value = reader.nextString();
			config.parse(name, value);
		}
		reader.endObject();

		return config;
	}

	@Override
	protected String createUri(Object... args) {
		return String.format("%sapi/v1/config?platform=launcherv1", UriUtils.ConfigHost);
	}

}
