/*
 * Holds a sport category record (epg_id, id and title) parsed from a JsonReader in the same way as
 * the special-topic records.
 */
package com.ixraren.common.data.cms.sport;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class SportCategoryObj {
	private int epg_id;
	private int id;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Consumes a JSON null and returns null; otherwise it reads one object and maps epg_id, id and
	 * title, skipping any other key. Missing integers stay 0, so callers cannot tell an absent
	 * value from an explicit 0.
	 */
	public static SportCategoryObj build(JsonReader reader) throws IOException {
		SportCategoryObj sportCategoryObj = new SportCategoryObj();
		if (reader.peek().equals(JsonToken.NULL)) {
			sportCategoryObj = null;
			reader.nextNull();
			return sportCategoryObj;
		}

		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if ("epg_id".equals(name)) {
				sportCategoryObj.setEpg_id(reader.nextInt());
			} else if ("title".equals(name)) {
				sportCategoryObj.setTitle(reader.nextString());
			} else if ("id".equals(name)) {
				sportCategoryObj.setId(reader.nextInt());
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return sportCategoryObj;
	}
}
