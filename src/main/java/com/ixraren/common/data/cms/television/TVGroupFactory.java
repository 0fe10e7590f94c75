/*
 * Loads live station groups from the CMS and parses them into TVStationGroups. The groupId chosen
 * at construction decides both the URL and the shape expected for data: 0 asks for all groups and
 * expects an array, and any other id asks for that group and expects a single object. Each group
 * is read by praseGroupObj into a title, an id and a list of stations.
 */
package com.ixraren.common.data.cms.television;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.cms.television.model.TVStation;
import com.ixraren.common.data.cms.television.model.TVStationGroup;
import com.ixraren.common.data.cms.television.model.TVStationGroups;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TVGroupFactory extends HttpJsonFactoryBase<TVStationGroups> {

	/**
	 * 0 means all groups; it must match what the server returns for the URL, or beginArray or
	 * beginObject throws.
	 */
	private long groupId = 0;
	private String less = null;

	public TVGroupFactory() {
		super();
	}

	public TVGroupFactory(long groupId) {
		super();
		this.groupId = groupId;
	}

	public TVGroupFactory(long groupId, String less) {
		super();
		this.groupId = groupId;
		this.less = less;
	}

	protected TVStationGroups analysisData(JsonReader reader)
			throws IOException {

		TVStationGroups tvGroup = new TVStationGroups();
		Log.e("-----", "alex TVStationGroups AnalysisData");
		// With a null reader the result has no code, message or data set.
		if (reader != null) {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if ("code".equals(name)) {

					tvGroup.setCode(reader.nextInt());

				} else if ("message".equals(name)) {

					tvGroup.setMessage(reader.nextString());

				} else if ("data".equals(name)) {
					List<TVStationGroup> groups = new ArrayList<TVStationGroup>();
					// The list is attached before parsing, so it is set even when the data array
					// is empty.
					tvGroup.setData(groups);
					if (groupId == 0) {
						reader.beginArray();
						while (reader.hasNext()) {
							groups.add(praseGroupObj(reader));
						}
						reader.endArray();
					} else {
						groups.add(praseGroupObj(reader));
					}
				} else if ("count".equals(name)) {
					// count is read and discarded.
					reader.nextInt();
				} else {
					reader.skipValue();
				}
			}

			reader.endObject();
		}
		Log.e("------tv group  ", tvGroup == null ? "null" : tvGroup.toString());
		return tvGroup;
	}

	@Override
	protected String createUri(Object... params) {
		String path = null;
		if (groupId == 0) {
			// The current time in milliseconds is appended as a bare query item, e.g.
			// live_list/7?&version=3&123456789, so each call gets a distinct URL.
			path = "live_list?&version=3&" + System.currentTimeMillis();
		} else {
			path = "live_list/" + groupId + "?&version=3&" + System.currentTimeMillis();
		}
		// less is only appended when it is non-null and non-empty.
		if(!TextUtils.isEmpty(less)){
			path += "&less=" + less;
		}
		Log.e("------live group: ", UriUtils.CmsHost + path);
		return UriUtils.CmsHost + path;
	}

	private TVStationGroup praseGroupObj(JsonReader reader) throws IOException {
		TVStationGroup group = new TVStationGroup();
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if ("title".equals(name)) {
				group.setTitle(reader.nextString());
			} else if ("id".equals(name)) {
				group.setId(reader.nextLong());
			} else if ("content".equals(name)) {
				List<TVStation> stations = new ArrayList<TVStation>();
				group.setContent(stations);
				reader.beginArray();
				while (reader.hasNext()) {
					TVStation station = new TVStation();
					// The station joins the list before its fields are read, so stations keep the
					// array order.
					stations.add(station);
					reader.beginObject();
					while (reader.hasNext()) {
						// This overwrites the outer name, which is harmless because the outer loop
						// reads a new name before using it again.
						name = reader.nextName();
						if ("content_id".equals(name)) {
							station.setContent_id(reader.nextLong());
						} else if ("title".equals(name)) {
							station.setTitle(reader.nextString());
						} else if ("icon".equals(name)) {
							station.setIcon(reader.nextString());
						} else if ("current_play".equals(name)) {
							station.setCurrent_play(reader.nextString());
						} else if ("id".equals(name)) {
							station.setId(reader.nextLong());
						} else {
							reader.skipValue();
						}
					}
					reader.endObject();
				}
				reader.endArray();

			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return group;
	}

}
