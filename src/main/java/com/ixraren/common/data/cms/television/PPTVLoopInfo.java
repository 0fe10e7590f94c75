/*
 * Holds one carousel programme or station entry and reads it from JSON, mapping img, beginTime and
 * endTime onto tv_img, begin_time and end_time.
 */
package com.ixraren.common.data.cms.television;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class PPTVLoopInfo {

    public int epg_id;
    public int id;
    public int station_id;
    public String tv_name;
    public int type;
    public String tv_img;
    public String title;
    public String begin_time;
    public String end_time;
    public String playDate;
    public String duration;
	
	@Override
	public boolean equals(Object o) {
		// Two entries match when their epg_id values are equal or both have the same non-null
		// title; entries with no epg_id in the JSON share 0 and so match each other.
		if (o instanceof PPTVLoopInfo) {
			PPTVLoopInfo info = (PPTVLoopInfo) o;
			if (epg_id == info.epg_id || (title != null && title.equals(info.title))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A constant hash keeps matching entries in one bucket, since entries that match on title
		// alone can have different epg_id values.
		return 0;
	}

	
	public static PPTVLoopInfo build(JsonReader reader) throws IOException {
		PPTVLoopInfo liveInfo = new PPTVLoopInfo();

		// A JSON null is consumed and yields null; unknown keys are skipped so the whole object is
		// read.
		if (reader.peek().equals(JsonToken.NULL)) {
			reader.nextNull();
			liveInfo = null;
		} else {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if ("id".equals(name)) {
					liveInfo.id = reader.nextInt();
				} else if ("epg_id".equals(name)) {
					liveInfo.epg_id = reader.nextInt();
				} else if ("title".equals(name)) {
					liveInfo.title = reader.nextString();
				} else if ("img".equals(name)) {
					liveInfo.tv_img = reader.nextString();
				} else if ("station_id".equals(name)) {
					liveInfo.station_id = reader.nextInt();
				} else if ("beginTime".equals(name)) {
					liveInfo.begin_time = reader.nextString();
				} else if ("endTime".equals(name)) {
					liveInfo.end_time = reader.nextString();
				} else if ("playDate".equals(name)) {
					liveInfo.playDate = reader.nextString();
				} else if ("type".equals(name)) {
					liveInfo.type = reader.nextInt();
				} else if ("duration".equals(name)) {
					liveInfo.duration = reader.nextString();
				}else {
					reader.skipValue();
				}
			}
			reader.endObject();
		}
		return liveInfo;
	}

	
}
