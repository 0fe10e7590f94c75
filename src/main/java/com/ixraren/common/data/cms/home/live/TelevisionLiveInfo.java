/*
 * Holds one live TV channel entry that build reads from JSON. equals and hashCode compare only
 * content_id, which build fills from "tv_id". Two entries for the same channel therefore match in
 * sets and maps even when their current programme differs.
 */
package com.ixraren.common.data.cms.home.live;

import android.util.JsonReader;
import android.util.JsonToken;

import com.ixraren.common.data.cms.home.HomeInfo;

import java.io.IOException;

public class TelevisionLiveInfo extends HomeInfo {

	public boolean isMoreItem = false;

	public String tv_name;
	public String current_begin;// 节目播出时间
	public String current_end;// 节目结束时间
	public String current_play;// 节目名称
	public String programTime;
    public String programName;

	@Override
	public boolean equals(Object o) {
		if (o instanceof TelevisionLiveInfo) {
			TelevisionLiveInfo other = (TelevisionLiveInfo) o;
			// Only content_id is compared. The id, name and programme fields do not affect
			// equality.
			return this.content_id == other.content_id;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Returns content_id itself, which keeps hashing consistent with equals.
		return this.content_id;
	}

	/**
	 * A JSON null is consumed and returns null, so callers must handle a null result. Otherwise it
	 * reads one object, maps the known keys and skips unknown ones.
	 */
	public static TelevisionLiveInfo build(JsonReader reader) throws IOException {
		TelevisionLiveInfo tel = new TelevisionLiveInfo();

		if (reader.peek().equals(JsonToken.NULL)) {
			reader.nextNull();
			tel = null;
		} else {

			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if ("id".equals(name)){
					tel.id = reader.nextInt();
				} else if ("tv_id".equals(name)) {
					tel.content_id = reader.nextInt();
					//直播
				} else if ("tv_name".equals(name)) {
					tel.tv_name = reader.nextString();
				} else if ("tv_icon".equals(name)) {
					tel.icon = reader.nextString();
				} else if ("atv_img".equals(name)){
					tel.bgimg = reader.nextString();
				}		
				else if("current_play".equals(name)){
					tel.current_play = reader.nextString();
				}else if("current_begin".equals(name)){
					tel.current_begin = reader.nextString();
				}else if("current_end".equals(name)){
					tel.current_end = reader.nextString();
				} else {
					reader.skipValue();
				}

			}
			reader.endObject();
			// Set only on the object path, after endObject, and it marks every parsed entry as a
			// PLAYER item.
			tel.content_type = HomeInfo.ContentType.PLAYER.ordinal();
		}
		return tel;
	}

}
