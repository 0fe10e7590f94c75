/*
 * Parses the live-channel response into a list of TelevisionLiveInfo items, held as HomeInfo, for
 * the home screen. The constructor passes the cache directory to HttpJsonFactoryBase. createUri
 * builds the request address from UriUtils.CmsHost and UriUtils.Version. analysisData walks the
 * top-level object, reads only the "data" array and skips every other key.
 */
package com.ixraren.common.atv.cms.home;

import android.text.TextUtils;
import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.atv.cms.home.live.TelevisionLiveInfo;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

public class HomeLiveFactory extends HttpJsonFactoryBase<ArrayList<HomeInfo>> {

	public HomeLiveFactory(String cacheDir) {
		super(cacheDir);
	}

	@Override
	protected ArrayList<HomeInfo> analysisData(JsonReader reader) throws IOException {
		ArrayList<HomeInfo> array = new ArrayList<HomeInfo>(10);
		reader.beginObject();
		while (reader.hasNext()) { 
			String key = reader.nextName(); 
			if ("data".equals(key)) {
				reader.beginArray();
				while (reader.hasNext()) {
					reader.beginObject();
					TelevisionLiveInfo liveInfo = new TelevisionLiveInfo();
					// Every item gets these fixed type values before its fields are read, so the
					// JSON cannot change them.
					liveInfo.item_type = 4;
					liveInfo.layout_type = 2;
					liveInfo.content_type = 52;
					while (reader.hasNext()) {
						String name = reader.nextName();
						if ("tv_id".equals(name)) {
							liveInfo.content_id = reader.nextInt();
						} else if ("tv_name".equals(name)) {
							String title = reader.nextString();
							// Empty strings are ignored here and in the other text fields, which
							// leaves the field at its default.
							if(!TextUtils.isEmpty(title)){
								liveInfo.title = title;
							}
						} else if ("tv_icon".equals(name)) {
							String icon = reader.nextString();
							if(!TextUtils.isEmpty(icon)){
								liveInfo.icon =  icon;
							}
						} else if ("tv_img".equals(name)) {
							String bg = reader.nextString();
							if(!TextUtils.isEmpty(bg)){
								liveInfo.bg =  bg;
							}
						} else if ("current_begin".equals(name)) {
							String begin = reader.nextString();
							if(!TextUtils.isEmpty(begin)){
								liveInfo.programTime = begin;
							}
						} else if ("current_end".equals(name)) {
							String end = reader.nextString();
							// The end time is appended only when a begin time is already stored,
							// so this relies on current_begin coming first in the object. A begin
							// of "20:00" followed by an end of "21:00" yields "20:00-21:00", while
							// an end read before any begin is dropped.
							if(!TextUtils.isEmpty(end) && !TextUtils.isEmpty(liveInfo.programTime)){
								liveInfo.programTime += "-" + end;
							}
						} else if ("current_play".equals(name)) {
							String currentProgramName = reader.nextString();
							if(!TextUtils.isEmpty(currentProgramName)){
								liveInfo.programName = currentProgramName;
							}
						} else {
							// Keys not listed above are skipped, so extra fields in an item do not
							// stop the parse.
							reader.skipValue();
						}
					}
					array.add(liveInfo);
					reader.endObject();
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
		return String.format("%slive?version=%s", UriUtils.CmsHost, UriUtils.Version);
	}
	
	@Override
	public String getAssertFileName() {
		return "_live.json";
	}
	
	public static void main(String[] args) {
		System.out.println("test");
	}

}
