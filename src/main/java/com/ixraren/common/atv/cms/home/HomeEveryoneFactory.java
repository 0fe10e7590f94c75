/*
 * Reuses HomeFactory's parsing for the "everyone watch" list, then forces every parsed entry to a
 * small horizontal tile with video content type.
 */
package com.ixraren.common.atv.cms.home;

import android.util.JsonReader;

import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

public class HomeEveryoneFactory extends HomeFactory {

	public HomeEveryoneFactory(String cacheDir) {
		super(cacheDir);
	}

	@Override
	protected ArrayList<HomeInfo> analysisData(JsonReader reader)
			throws IOException {
		ArrayList<HomeInfo> list = super.analysisData(reader);
		if (list != null) {
			for (HomeInfo info : list) {
				// Overwrites whatever calcItemType and the JSON gave, so every entry renders the
				// same way.
				info.item_type = HomeInfo.HOME_ITEM_TYPE_SMALL_HOR;
				info.content_type = HomeInfo.HOME_CONTENT_TYPE_VIDEO;
			}
		}
		return list;
	}

	@Override
	protected String createUri(Object... args) {
		// Takes no arguments; random=true is always part of the query.
		String uri = String.format("%severyone_watch?random=true&version=%s",
				UriUtils.CmsHost, UriUtils.Version);
		return uri;
	}

	@Override
	public String getAssertFileName() {
		return "_everyone.json";
	}
}
