/*
 * Holds one item of a special topic and parses it from a JsonReader. SpecialObj keeps a list of
 * these items.
 */
package com.ixraren.common.data.cms.special;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class SpecialItemObj {
	private int epg_id;
	private int id;
	private String image;
	private boolean isVip;
	private String title;

	public int getEpg_id() {
		return epg_id;
	}

	public void setEpg_id(int epg_id) {
		this.epg_id = epg_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * A JSON null is consumed and yields null, as in the other build methods. The JSON key "img"
	 * fills the image field, unknown keys are skipped, and absent numeric keys stay 0.
	 */
	public static SpecialItemObj build(JsonReader reader) throws IOException {

		if (reader.peek().equals(JsonToken.NULL)) {
			reader.nextNull();
			return null;
		}

		SpecialItemObj specialItemObj = new SpecialItemObj();
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("epg_id")) {
				specialItemObj.setEpg_id(reader.nextInt());
			} else if (name.equals("title")) {
				specialItemObj.setTitle(reader.nextString());
			} else if (name.equals("img")) {
				specialItemObj.setImage(reader.nextString());
			} else if (name.equals("id")) {
				specialItemObj.setId(reader.nextInt());
			} else if (name.equals("vip")) {
				// The flag arrives as a number and any nonzero value means true, so 1 gives true
				// and 0 gives false. A JSON boolean in this slot makes nextInt throw.
				specialItemObj.setVip(0 != reader.nextInt());
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return specialItemObj;
	}
}
