/*
 * Downloads the full station list for the carousel and returns each element of the data array
 * parsed by PPTVLoopInfo.build.
 */
package com.ixraren.common.data.cms.television;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

public class PPTVNewLoopGroupFactory extends HttpJsonFactoryBase<ArrayList<PPTVLoopInfo>> {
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
					// JSON null elements are kept as null list entries.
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
		// The token, count 1000 and type all are fixed; request parameters are not used.
		String file = String.format("%scarousel/tvstation?version=%s&token=%s&count=1000&type=all",
				UriUtils.CmsHost, UriUtils.Version, UriUtils.CmsToken);
		return file;
	}

}
