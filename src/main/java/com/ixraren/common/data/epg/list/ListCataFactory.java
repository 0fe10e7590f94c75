/*
 * Builds the request for category args[0] and parses the JSON reply into ListCataInfo entries.
 * analysisData walks the data.content array and copies title, query and id from each object,
 * skipping every other key. A reply without data or content yields an empty list. Each call
 * returns a new list, so results from separate calls are independent.
 */
package com.ixraren.common.data.epg.list;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

public class ListCataFactory extends HttpJsonFactoryBase<ArrayList<ListCataInfo>> {
	
	@Override
	protected ArrayList<ListCataInfo> analysisData(JsonReader reader) throws IOException {
		// The capacity of 10 is only an initial size; the list grows as needed.
		ArrayList<ListCataInfo> list = new ArrayList<ListCataInfo>(10);
		reader.beginObject();
		while(reader.hasNext()) {
			String name = reader.nextName();
			if(name.equals("data")) {
				reader.beginObject();
				while(reader.hasNext()) {
					name = reader.nextName();
					if(name.equals("content")) {
						reader.beginArray();
						while(reader.hasNext()) {
							reader.beginObject();
							ListCataInfo info = new ListCataInfo();
							while(reader.hasNext()) {
								name = reader.nextName();
								if(name.equals("title")) {
									info.title = reader.nextString();
								} else if(name.equals("query")) {
									info.query = reader.nextString();
								} else if(name.equals("id")) {
									info.id = reader.nextInt();
								} else {
									reader.skipValue();
								}
							}
							list.add(info);
							reader.endObject();
						}
						reader.endArray();
					} else {
						reader.skipValue();
					}
				}
				reader.endObject();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return list;
	}

	@Override
	protected String createUri(Object... args) {
		// args[0] is placed in the path as the category id.
		String uri = String.format("%slauncher/category/%s?version=%s", UriUtils.CmsHost, args[0], UriUtils.Version);
		return uri;
	}
}
