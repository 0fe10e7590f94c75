/*
 * Model for one live TV channel, filled from a JSON object by build and compared by content_id,
 * which holds the channel's tv_id.
 */
package com.ixraren.common.atv.cms.home.live;

import android.util.JsonReader;
import android.util.JsonToken;

import com.ixraren.common.atv.cms.home.HomeInfo;

import java.io.IOException;

public class TelevisionLiveInfo extends HomeInfo {

	public String tv_name; // 电视名
	public String current_play; // 当前在放的节目名字
	public String current_begin; // 当前节目开始时间
	public String current_end; // 当前节目结束时间
	public String programName;
	public String programTime;
	public boolean isMoreItem =false;

	/**
	 * Equality uses only content_id, and hashCode returns that same field, so the two agree for
	 * sets and maps.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof TelevisionLiveInfo){
			TelevisionLiveInfo other = (TelevisionLiveInfo) o;
			return this.content_id == other.content_id;
		}
		return false;
	}

	@Override
	public int hashCode(){
		return content_id;
	}
	
	/**
	 * A JSON null yields null after its token is consumed, which keeps the reader in place for the
	 * next array element. Otherwise the known keys are copied and the rest are skipped.
	 */
	public static TelevisionLiveInfo build(JsonReader reader) throws IOException {
		TelevisionLiveInfo liveInfo = new TelevisionLiveInfo();
		if (reader.peek().equals(JsonToken.NULL)) {
			reader.nextNull();
			return null;
		}
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if ("id".equals(name)) {
				liveInfo.id = reader.nextInt();
			} else if ("tv_id".equals(name)) {
				liveInfo.content_id = reader.nextInt();
			} else if ("tv_name".equals(name)) {
				liveInfo.tv_name = reader.nextString();
			} else if ("tv_icon".equals(name)) {
				liveInfo.icon = reader.nextString();
			} else if ("atv_img".equals(name)) {
				liveInfo.bg = reader.nextString();
			} else if ("current_play".equals(name)) {
				liveInfo.current_play = reader.nextString();
			} else if ("current_begin".equals(name)) {
				liveInfo.current_begin = reader.nextString();
			} else if ("current_end".equals(name)) {
				liveInfo.current_end = reader.nextString();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		// content_type is set after parsing, so every built item gets 5.
		liveInfo.content_type = 5;
		return liveInfo;
	}
	
}
