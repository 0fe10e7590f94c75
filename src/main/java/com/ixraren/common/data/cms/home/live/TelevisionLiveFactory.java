/*
 * Builds the request URL for a list of live television entries and parses the JSON response into a
 * list of TelevisionLiveInfo objects. Both methods override HttpJsonFactoryBase: createUri forms
 * the query string and analysisData reads the reply.
 */
package com.ixraren.common.data.cms.home.live;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.url.UrlHost;
import com.ixraren.common.data.url.UrlValue;

import java.io.IOException;
import java.util.ArrayList;

public class TelevisionLiveFactory extends
		HttpJsonFactoryBase<ArrayList<TelevisionLiveInfo>> {

	@Override
	protected String createUri(Object... params) {
		// params[0] fills count and params[1] fills skip_data, so callers must pass at least two
		// values or an ArrayIndexOutOfBoundsException is thrown. The other values are read from
		// UrlHost and the static UrlValue fields each time a URI is built.
		return String
				.format("%slive?version=%s&channel_id=%s&user_level=%s&count=%s"
						+ "&skip_field=tv_id&skip_data=%s&token=%s&fb=%s",
						UrlHost.getCmsHost(), UrlValue.sVersion,
						UrlValue.sChannel, UrlValue.sUserLevel,
						params[0], params[1], "8ch86oMZN6p1N1/TcSr9Fw==", UrlValue.sAreaCode);
	}
	
	@Override
	protected ArrayList<TelevisionLiveInfo> analysisData(JsonReader reader) throws IOException{
		// Only the "data" array of the top-level object is read and every other key is skipped, so
		// a reply without "data" yields an empty list. Each array element goes to
		// TelevisionLiveInfo.build, which must consume exactly one element to keep the reader
		// aligned.
		ArrayList<TelevisionLiveInfo> ret = new ArrayList<TelevisionLiveInfo>(10);
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if(name.equals("data")){
				reader.beginArray();
				while(reader.hasNext()){
					ret.add(TelevisionLiveInfo.build(reader));
				}
				reader.endArray();
				continue;
			}
			reader.skipValue();
		}
		reader.endObject();
		
		return ret;
	}

}
