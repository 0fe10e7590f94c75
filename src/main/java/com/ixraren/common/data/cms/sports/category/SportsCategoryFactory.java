/*
 * Fetches a navigation entry by id from the CMS and returns the object parsed from the response's
 * data field, skipping all other top-level fields.
 */
package com.ixraren.common.data.cms.sports.category;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;

public class SportsCategoryFactory extends HttpJsonFactoryBase<SportsNavigateObj> {
	@Override
	protected SportsNavigateObj analysisData(JsonReader reader)
			throws IOException {
		SportsNavigateObj obj = new SportsNavigateObj();
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if ("data".equals(name)) {
				// A null data value makes the result null; a missing data field leaves an empty
				// object.
				obj = SportsNavigateObj.build(reader);
			} else {
				reader.skipValue();
			}

		}

		reader.endObject();
		return obj;
	}

	@Override
	protected String createUri(Object... params) {
		String file = String.format(UriUtils.CmsHost + "launcher/navigate_item/%s?version=1", params[0]);
		return file;
	}

}
