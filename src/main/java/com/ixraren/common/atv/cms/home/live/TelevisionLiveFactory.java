/*
 * Fetches a page of live TV channels and parses each entry of the "data" array with
 * TelevisionLiveInfo.build. createUri needs two parameters: params[0] is sent as count and
 * params[1] as skip_data, with skip_field fixed to tv_id.
 */
package com.ixraren.common.atv.cms.home.live;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

public class TelevisionLiveFactory extends HttpJsonFactoryBase<ArrayList<TelevisionLiveInfo>> {

	@Override
	protected ArrayList<TelevisionLiveInfo> analysisData(JsonReader reader) throws IOException {
		ArrayList<TelevisionLiveInfo> array = new ArrayList<TelevisionLiveInfo>(10);
		reader.beginObject();
		while (reader.hasNext()) { 
			String key = reader.nextName(); 
			if ("data".equals(key)) {
				reader.beginArray();
				while (reader.hasNext()) {
					// build returns null for a JSON null entry, so the list can hold null
					// elements.
					TelevisionLiveInfo liveInfo = TelevisionLiveInfo.build(reader);
					array.add(liveInfo);
				}
				reader.endArray();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return array;	
	}

	@Override
	protected String createUri(Object... params) {
		return String.format("%slive?version=%s&channel_id=%s&user_level=%s&count=%s&skip_field=tv_id&skip_data=%s", UriUtils.CmsHost, UriUtils.Version, UriUtils.Channel, UriUtils.UserLevel,params[0], params[1]);
	}

}
