/*
 * Downloads the carousel list and turns each element of the response's data array into an entry
 * through PPTVLoopInfo.build, ignoring other top-level fields.
 */
package com.ixraren.common.data.cms.television;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

public class PPTVLoopGroupFactory extends HttpJsonFactoryBase<ArrayList<PPTVLoopInfo>> {
	@Override
	protected ArrayList<PPTVLoopInfo> analysisData(JsonReader reader)
			throws IOException {

		ArrayList<PPTVLoopInfo> PPTVLoopInfos = new ArrayList<PPTVLoopInfo>(10);
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("data")) {
				reader.beginArray();
				while (reader.hasNext()) {
					// A null array element becomes a null list entry, so readers of the list must
					// allow for it.
					PPTVLoopInfo liveInfo = PPTVLoopInfo.build(reader);
					PPTVLoopInfos.add(liveInfo);
				}
				reader.endArray();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return PPTVLoopInfos;
	}

	@Override
	protected String createUri(Object... params) {
		// Request parameters are ignored; only the host and the version form the URL.
		String file = String.format("%slauncher/carousel?version=%s",
				UriUtils.CmsHost, UriUtils.Version);
		return file;
	}
}
