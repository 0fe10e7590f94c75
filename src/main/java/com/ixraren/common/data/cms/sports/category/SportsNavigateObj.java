/*
 * Parses a navigation entry from a JSON reader: its own fields plus a navigate_item array of child
 * entries, each read with the same keys. build consumes exactly one value, so the caller's reader
 * is left positioned after it.
 */
package com.ixraren.common.data.cms.sports.category;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public class SportsNavigateObj extends SportsCategoryObj {
	public ArrayList<SportsCategoryObj> navigateObjs;

	public static SportsNavigateObj build(JsonReader reader)
			throws IOException {
		SportsNavigateObj obj = new SportsNavigateObj();
		ArrayList<SportsCategoryObj> objList = new ArrayList<SportsCategoryObj>();
		// A JSON null is consumed and yields null rather than an empty object.
		if (reader.peek().equals(JsonToken.NULL)) {
			reader.nextNull();
			obj = null;
		} else {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if ("title".equals(name)) {
					obj.title = reader.nextString();
				} else if ("icon".equals(name)) {
					obj.icon = reader.nextString();
				} else if ("apk_name".equals(name)) {
					obj.apkName = reader.nextString();
				} else if ("url".equals(name)) {
					obj.url = reader.nextString();
				} else if ("content_id".equals(name)) {
					obj.contentId = reader.nextInt();
				} else if ("type".equals(name)) {
					obj.type = reader.nextInt();
				} else if ("id".equals(name)) {
					obj.id = reader.nextInt();
				} else if ("navigate_item".equals(name)) {
					reader.beginArray();
					while (reader.hasNext()) {
						reader.beginObject();
						SportsCategoryObj tmp = new SportsCategoryObj();
						while (reader.hasNext()) {
							String tName = reader.nextName();
							if ("title".equals(tName)) {
								tmp.title = reader.nextString();
							} else if ("icon".equals(tName)) {
								tmp.icon = reader.nextString();
							} else if ("apk_name".equals(tName)) {
								tmp.apkName = reader.nextString();
							} else if ("url".equals(tName)) {
								tmp.url = reader.nextString();
							} else if ("content_id".equals(tName)) {
								tmp.contentId = reader.nextInt();
							} else if ("type".equals(tName)) {
								tmp.type = reader.nextInt();
							} else if ("id".equals(tName)) {
								tmp.id = reader.nextInt();
							} else {
								reader.skipValue();
							}
						}
						objList.add(tmp);
						reader.endObject();
					}
					// navigateObjs stays null when the field is absent; an empty array gives an
					// empty list.
					obj.navigateObjs = objList;
					reader.endArray();
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		}
		return obj;
	}
}
