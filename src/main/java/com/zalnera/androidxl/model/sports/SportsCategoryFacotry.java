/*
 * Builds the cms sports category request URL from UriUtils' static settings and parses the JSON
 * reply into a list of SportCategoryObj. Both methods are HttpJsonFactoryBase hooks.
 */
package com.zalnera.androidxl.model.sports;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.cms.sport.SportCategoryObj;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The sports categories of the cms "sport?" interface: {"data":[{id, epg_id, title}, ...]}, one
 * SportCategoryObj per entry, in the server's order.
 */
public class SportsCategoryFacotry extends HttpJsonFactoryBase<ArrayList<SportCategoryObj>> {

	@Override
	protected ArrayList<SportCategoryObj> analysisData(JsonReader reader) throws IOException {
		ArrayList<SportCategoryObj> list = new ArrayList<SportCategoryObj>();
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			// Any other top-level key is skipped, so extra fields don't break parsing. A reply
			// without "data" yields an empty list, not null.
			if ("data".equals(name)) {
				reader.beginArray();
				while (reader.hasNext()) {
					SportCategoryObj obj = SportCategoryObj.build(reader);
					// A null from build is dropped, so the list can be shorter than the array.
					if (obj != null) {
						list.add(obj);
					}
				}
				reader.endArray();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return list;
	}

	@Override
	protected String createUri(Object... params) {
		// params are ignored. The values are read from UriUtils when the call is made and inserted
		// without URL encoding.
		return String.format("%ssport?version=%s&user_level=%s&token=%s&fb=%s", UriUtils.CmsHost, UriUtils.Version,
				UriUtils.UserLevel, UriUtils.CmsToken, UriUtils.AreaCode);
	}
}
