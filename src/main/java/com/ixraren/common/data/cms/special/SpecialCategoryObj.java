/*
 * Holds one special-topic category record (id, two image strings and a title) and builds it from a
 * streaming JsonReader positioned at either a JSON object or a JSON null.
 */
package com.ixraren.common.data.cms.special;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class SpecialCategoryObj {
	private int id;
	private String bgimg;
	private String cover_img;
	private String title;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getBgimg() {
		return bgimg;
	}
	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}
	public String getCover_img() {
		return cover_img;
	}
	public void setCover_img(String cover_img) {
		this.cover_img = cover_img;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Returns null after consuming a JSON null, so the caller's reader stays aligned on the next
	 * token. Otherwise it reads one object, mapping only the four known keys and skipping the
	 * rest. Absent keys leave id at 0 and the strings null, and nextInt throws if "id" is not an
	 * integer.
	 */
	public static SpecialCategoryObj build(JsonReader reader) throws IOException{
		SpecialCategoryObj specialCategoryObj = new SpecialCategoryObj();
		if (reader.peek().equals(JsonToken.NULL)){
			specialCategoryObj = null;
			reader.nextNull();
			return specialCategoryObj;
		}
		
		reader.beginObject();
		while(reader.hasNext()){
			String name = reader.nextName();
			if("id".equals(name)){
				specialCategoryObj.setId(reader.nextInt());
			}else if("bgimg".equals(name)){
				specialCategoryObj.setBgimg(reader.nextString());
			}else if("cover_img".equals(name)){
				specialCategoryObj.setCover_img(reader.nextString());
			}else if("title".equals(name)){
				specialCategoryObj.setTitle(reader.nextString());
			}else{
				reader.skipValue();
			}
		}
		reader.endObject();
		return specialCategoryObj;
	}
}
