/*
 * Fetches the programme list of one station for today and parses it like the other carousel
 * factories, with an optional cache directory read before each download.
 */
package com.ixraren.common.data.cms.television;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class PPTVLoopProgramFactory extends HttpJsonFactoryBase<ArrayList<PPTVLoopInfo>> {

	public PPTVLoopProgramFactory() {
		super();
	}

	public PPTVLoopProgramFactory(String cacheDir) {
		super(cacheDir);
	}

	protected ArrayList<PPTVLoopInfo> analysisData(JsonReader reader) throws IOException {
		ArrayList<PPTVLoopInfo> PPTVLoopProgramInfos = new ArrayList<PPTVLoopInfo>(10);
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("data")) {
				reader.beginArray();
				while (reader.hasNext()) {
					PPTVLoopInfo liveInfo = PPTVLoopInfo.build(reader);
					PPTVLoopProgramInfos.add(liveInfo);
				}
				reader.endArray();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();

		return PPTVLoopProgramInfos;
	}

	@Override
	protected String createUri(Object... params) {
		// The day goes into the URL as month.day, e.g. 03.05 for the fifth of March, so the URL
		// changes each day.
		String date = DateUtils.dateToString(new Date() , "MM.dd");
		// params[0] is the vid; start -1, end 1 and count 1000 are fixed.
		String file = String.format("%scarousel/tvprogram?version=%s&token=%s&vid=%s&start=-1&end=1&count=1000&date=%s",
				UriUtils.CmsHost, UriUtils.Version, UriUtils.CmsToken, params[0] ,date);
		return file;
	}
	
	@Override
	public void downloaDatas(Object... params) {
		// Pending work is cancelled first; when a cache directory was given, cached data for
		// today's URL is read, and the fresh download starts either way.
		cancel();		
		if (mCacheDir != null) {
			String url = createUri(params);
			readFromCache(url);
		}
		downloadImmediately(params);
	}
}
