/*
 * Parses the launcher navigation response into HomeInfo items and builds its request address from
 * UriUtils.CmsHost and UriUtils.Version. analysisData reads only the top-level "data" array. It
 * fills each item from the known keys and skips any other key or top-level entry.
 */
package com.ixraren.common.atv.cms.home;

import android.text.TextUtils;
import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds the navigation list, with one HomeInfo for each object in "data".
 */
public class NavigationFactory extends HttpJsonFactoryBase<ArrayList<HomeInfo>> {

	public NavigationFactory(String cacheDir) {
		super(cacheDir);
	}

	@Override
	protected ArrayList<HomeInfo> analysisData(JsonReader reader) throws IOException {
		ArrayList<HomeInfo> array = new ArrayList<HomeInfo>(10);
		reader.beginObject();
		while (reader.hasNext()) {
			String key = reader.nextName();
			if ("data".equals(key)) {
				reader.beginArray();
				while (reader.hasNext()) {
					reader.beginObject();
					HomeInfo info = new HomeInfo();
					while (reader.hasNext()) {
						String name = reader.nextName();
						if ("id".equals(name)) {
							info.id = reader.nextInt();
						} else if ("layout_type".equals(name)) {
							info.layout_type = reader.nextInt();
						} else if ("bgimg".equals(name)) {
							String bg = reader.nextString();
							if(!TextUtils.isEmpty(bg)) {
								info.bg = bg;
							}
						} else if ("color".equals(name)) {
							// A color fills bg only when no non-empty bgimg was read earlier, and
							// it uses whatever layout_type is set at that moment. Key order
							// therefore changes the result: a layout_type that comes after color
							// is not passed to getMetroItemBackground.
							int color = reader.nextInt();
							if(TextUtils.isEmpty(info.bg)) {
								info.bg = AtvUtils.getMetroItemBackground(color, info.layout_type);
							}
						} else if ("content_id".equals(name)) {
							info.content_id = reader.nextInt();
						} else if ("relation_id".equals(name)) {
							info.relation_id = reader.nextInt();
						} else if ("title".equals(name)) {
							// title and icon are stored as given, even when empty, unlike bgimg.
							info.title = reader.nextString();
						} else if ("icon".equals(name)) {
							info.icon = reader.nextString();
						} else {
							// Unknown keys are skipped so that extra server fields do not break
							// parsing.
							reader.skipValue();
						}
					}
					array.add(info);
					reader.endObject();
				}
				reader.endArray();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return array;
	}

	@Override
	protected String createUri(Object... params) {
		return String.format("%slauncher/navigation?version=%s", UriUtils.CmsHost, UriUtils.Version);
	}
	
	@Override
	public String getAssertFileName() {
		return "_navigation.json";
	}
	
	public static void main(String[] args) {
		System.out.println("test");
	}

}
