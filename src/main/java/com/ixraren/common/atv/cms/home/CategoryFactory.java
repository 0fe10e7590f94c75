package com.ixraren.common.atv.cms.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.launcher.url.UrlFactory;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The top category tiles of the home screen (cached under the given folder), in this program's
 * HomeInfo; the tiles without a background picture get the built-in one of their colour.
 */
public class CategoryFactory extends HttpJsonFactoryBase<ArrayList<HomeInfo>> {

	public Context mContext;

	public CategoryFactory(String cacheDir) {
		super(cacheDir);
	}

	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	protected String createUri(Object... args) {
		return UrlFactory.getCategory();
	}

	@Override
	protected ArrayList<HomeInfo> analysisData(JsonReader reader) throws IOException {
		ArrayList<HomeInfo> list = new ArrayList<HomeInfo>(10);
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if ("data".equals(name)) {
				reader.beginArray();
				while (reader.hasNext()) {
					reader.beginObject();
					HomeInfo info = new HomeInfo();
					int color = 0;
					while (reader.hasNext()) {
						name = reader.nextName();
						if ("id".equals(name)) {
							info.id = reader.nextInt();
						} else if ("bgimg".equals(name)) {
							info.bg = reader.nextString();
						} else if ("color".equals(name)) {
							color = reader.nextInt();
						} else if ("epg_id".equals(name)) {
							info.content_id = reader.nextInt();
						} else if ("title".equals(name)) {
							info.title = reader.nextString();
						} else if ("icon".equals(name)) {
							info.icon = reader.nextString();
						} else if ("layout_type".equals(name)) {
							info.layout_type = reader.nextInt();
						} else {
							reader.skipValue();
						}
					}
					if (TextUtils.isEmpty(info.bg)) {
						info.bg = AtvUtils.getMetroItemBackground(color);
					}
					// every tile of this list is a top category
					info.content_type = HomeInfo.CONTENT_TYPE_CATALOG_BASE;
					info.item_type = info.calcItemType();
					list.add(info);
					reader.endObject();
				}
				reader.endArray();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return list;
	}
}
