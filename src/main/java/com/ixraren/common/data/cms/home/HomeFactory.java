/*
 * Parses the home page JSON from the home URL into HomeInfo entries taken from the top-level
 * "data" array, skipping every other key. After each entry is read, a missing content type or
 * layout type gets a default, so every returned entry has both set.
 */
package com.ixraren.common.data.cms.home;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.url.UrlFactory;

import java.io.IOException;
import java.util.ArrayList;

public class HomeFactory extends HttpJsonFactoryBase<ArrayList<HomeInfo>> {

	@Override
	protected String createUri(Object... params) {
		return UrlFactory.getHome();
	}

	@Override
	protected ArrayList<HomeInfo> analysisData(JsonReader reader)
			throws IOException {

		ArrayList<HomeInfo> list=new ArrayList<HomeInfo>(10);
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if(name.equals("data")){//list集合
				reader.beginArray();
				while (reader.hasNext()) {
					reader.beginObject();
					HomeInfo info=new HomeInfo();
					while(reader.hasNext()){
						name=reader.nextName();
						if(name.equals("id")){
							info.id=reader.nextInt();
						}
						else if(name.equals("bgimg")){
							// Unlike the category parser, an empty bgimg is stored as is.
							info.bgimg=reader.nextString();
						}
						else if(name.equals("content_id")){
							info.content_id=reader.nextInt();
						}
						else if(name.equals("title")){
							info.title=reader.nextString();
						}
						else if(name.equals("content_type")){
							info.content_type=HomeInfo.ContentType.createType(reader.nextInt());
						}
						else if(name.equals("layout_type")){
							info.layout_type=HomeInfo.LayoutType.createType(reader.nextInt());
						}
						else if(name.equals("imgs")){
							// Each string of the array is kept in order, including empty ones.
							ArrayList<String> list1=new ArrayList<String>(2);
							reader.beginArray();
							while (reader.hasNext()) {
								list1.add(reader.nextString());
							}
							info.imgs=list1;
							reader.endArray();
						}
						else 
							reader.skipValue();
					}
					// The content type is inferred only when absent: any "imgs" key, even an empty
					// array, leaves imgs non-null and yields SPCIAL, while an entry with no "imgs"
					// key becomes HOMEVIDEO.
					if(info.content_type==null){
						if(info.imgs!=null){
							info.content_type=HomeInfo.ContentType.SPCIAL;
						}
						else
							info.content_type=HomeInfo.ContentType.HOMEVIDEO;
					}
					if(info.layout_type==null){
						info.layout_type=HomeInfo.LayoutType.UNKNOW;
					}
					list.add(info);
					reader.endObject();
				}
				reader.endArray();
			}
			else
				reader.skipValue();
		}
		reader.endObject();
		return list;
	}

}
