/*
 * Fetches one special's detail and parses the JSON by hand with a streaming JsonReader into a
 * SpecialDetailObj. Only the top-level data object is read: its bgimg, title, cover_img, id and
 * videos keys fill the result, and every other key at either level is skipped.
 */
package com.ixraren.common.atv.cms.special;
import com.zalnera.androidxl.tmvp.module.specialDetail.data.SpecialDetailItemObj;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.launcher.url.UrlFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SpecialDetailFactory extends HttpJsonFactoryBase<SpecialDetailObj> {
	
	@Override
	protected SpecialDetailObj analysisData(JsonReader reader) throws IOException {
		SpecialDetailObj sObj = new SpecialDetailObj();
		reader.beginObject();
		while(reader.hasNext()) {
			if(reader.nextName().equals("data")) {
				reader.beginObject();
				while(reader.hasNext()) {
					String name = reader.nextName();
					if(name.equals("bgimg")) {
						sObj.setBgimg(reader.nextString());
					}else if(name.equals("title")) {
						sObj.setTitle(reader.nextString());
					}else if(name.equals("cover_img")) {
						sObj.setCover_image(reader.nextString());
					}else if(name.equals("id")) {
						// nextInt throws if id is not numeric, which fails the whole parse.
						sObj.setId(reader.nextInt());
					}else if(name.equals("videos")) {
						List<SpecialDetailItemObj> list = new ArrayList<SpecialDetailItemObj>();
						reader.beginArray();
						while(reader.hasNext()) {
							// SpecialDetailItemObj.build must consume exactly one array element,
							// or hasNext and endArray lose their place.
							SpecialDetailItemObj sItemObj = SpecialDetailItemObj.build(reader);
							list.add(sItemObj);
						}
						// An empty videos array still sets an empty list; if videos is absent the
						// list is never set.
						sObj.setSpecialItemObjs(list);
						reader.endArray();
					}else {
						reader.skipValue();
					}
				}
				reader.endObject();
			}else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return sObj;
	}

	@Override
	protected String createUri(Object... args) {
		// Needs two arguments, both handed unchanged to UrlFactory.
		return UrlFactory.getSpecialDetail(args[0], args[1]);
	}

}
