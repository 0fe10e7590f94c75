/*
 * Requests the recommendations for navigation entry args[0] and parses the JSON reply into
 * VodChannelInfo items. analysisData reads the top-level "data" array. From each object it takes
 * img, title, epg_id, mark and vip and skips everything else. A reply without data gives an empty
 * list, and each call returns a new list.
 */
package com.ixraren.common.data.epg.list;

import android.util.JsonReader;
import android.util.Log;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

public class ListRecommendFactory extends HttpJsonFactoryBase<ArrayList<VodChannelInfo>> {
	
	public ListRecommendFactory() {}
	
	public ListRecommendFactory(String cacheDir) {
		super(cacheDir);
	}

	@Override
	protected ArrayList<VodChannelInfo> analysisData(JsonReader reader) throws IOException {
		ArrayList<VodChannelInfo> list = new ArrayList<VodChannelInfo>(15);
		reader.beginObject();
		while(reader.hasNext()) {
			String name = reader.nextName();
			if(name.equals("data")) {
				reader.beginArray();
				while(reader.hasNext()) {
					reader.beginObject();
					VodChannelInfo info = new VodChannelInfo();
					while(reader.hasNext()) {
						name = reader.nextName();
						if("img".equals(name)) {
							info.imgurl = reader.nextString();
							// No separate large image is given, so bigImg reuses the same URL.
							info.bigImg = info.imgurl;
						} else if("title".equals(name)) {
							info.title = reader.nextString();
						} else if("epg_id".equals(name)) {
							info.vid = reader.nextInt();
						} else if("mark".equals(name)) {
							info.mark = reader.nextString();
						} else if("vip".equals(name)) {
							int vip = reader.nextInt();
							// Only exactly 1 marks VIP; 0, 2 or any other number gives false.
							info.isVip = (vip == 1);
						} else {
							reader.skipValue();
						}
					}
					reader.endObject();
					list.add(info);
				}
				reader.endArray();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return list;
	}
	
	@Override
	protected int getConnectTimeout() {
        // 4 * 1000 gives a 4000 ms connect timeout.
        return 4 * 1000;
	}	

	@Override
	protected String createUri(Object... args) {
		// args[0] is the navigate_id; count and children are fixed.
		String uri = String.format("%slauncher/navigate_recommend/search?version=%s"
				+ "&type=2&navigate_id=%s&count=1&children=videos,4", UriUtils.CmsHost, UriUtils.Version, args[0]);
		Log.d("listRecommend", uri);
		return uri;
	}
}
