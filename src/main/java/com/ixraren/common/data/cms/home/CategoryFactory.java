/*
 * Downloads the category list from the category URL and turns its JSON into HomeInfo entries, one
 * per object in the top-level "data" array. Any other top-level key, and any unknown key inside an
 * entry, is skipped. Every entry is tagged as a category module. Its background falls back to an
 * image derived from the entry's color when no background image was supplied.
 */
package com.ixraren.common.data.cms.home;

import android.text.TextUtils;
import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.url.UrlFactory;
import com.ixraren.common.data.utils.AtvUtils;

import java.io.IOException;
import java.util.ArrayList;

public class CategoryFactory extends HttpJsonFactoryBase<ArrayList<HomeInfo>> {
	private final String TAG = CategoryFactory.class.getSimpleName();
	@Override
	protected String createUri(Object... arg0) {
		return UrlFactory.getCategory();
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
							String bgimg=reader.nextString();
							if(!TextUtils.isEmpty(bgimg)){
								info.bgimg=bgimg;
							}
						}
						else if(name.equals("color")){
							int color=reader.nextInt();
							// The color only fills the background when none is set yet, so key
							// order matters: for {"color":3,"bgimg":"a.png"} the color image is
							// set first and then replaced by a.png, while {"bgimg":"","color":3}
							// keeps the color image because an empty bgimg is never assigned.
							if(TextUtils.isEmpty(info.bgimg)){//没有背景图片，则用默认的背景图片
								info.bgimg=AtvUtils.getMetroItemBackground(color);
							}
						}
						else if(name.equals("epg_id")){
							info.content_id=reader.nextInt();
						}
						else if(name.equals("title")){
							info.title=reader.nextString();
						}
						else if(name.equals("icon")){
							info.icon=reader.nextString();
						}
						else if(name.equals("layout_type")){
							info.layout_type=HomeInfo.LayoutType.createType(reader.nextInt());
						}
						else 
							reader.skipValue();
					}
					info.content_type=HomeInfo.ContentType.CATEGORY;//都是Top分类模块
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
	@Override
	public void DownloaDatas(Object... params) {
		super.DownloaDatas(params);
	}
}
