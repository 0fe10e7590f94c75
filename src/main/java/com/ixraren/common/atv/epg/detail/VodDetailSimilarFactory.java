/*
 * Requests recommendations for one video and parses the JSON reply into a list of similar items.
 * analysisData reads only the top-level items array and skips every other key. Each item becomes a
 * VodChannelInfo built from its id, its title and the fields in its nested extraData object.
 */
package com.ixraren.common.atv.epg.detail;
import com.ixraren.common.data.epg.detail.EpgCatasObj;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.atv.epg.list.VodChannelInfo;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.AtvUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VodDetailSimilarFactory extends
		HttpJsonFactoryBase<VodSimilarListObj> {
	/**
	 * Both fields last as long as the factory. Every parse empties and refills the same list and
	 * returns the same holder, so a result kept from an earlier call changes with the next one.
	 */
	private ArrayList<VodChannelInfo> list = new ArrayList<VodChannelInfo>();
	private VodSimilarListObj vodObj = new VodSimilarListObj();


	@Override
	protected VodSimilarListObj analysisData(JsonReader reader)
			throws IOException {
		list.clear();
		reader.beginObject();
		while (reader.hasNext()) {
			String frontname = reader.nextName();
			if ("items".equals(frontname)) {
				reader.beginArray();
				while (reader.hasNext()) {
					reader.beginObject();
					VodChannelInfo info = new VodChannelInfo();
					while (reader.hasNext()) {
						String name = reader.nextName();
						if ("id".equals(name)) {
							info.vid = reader.nextInt();
						} else if ("title".equals(name)) {
							info.title = reader.nextString();
						} else if("extraData".equals(name)){
							reader.beginObject();
							while(reader.hasNext()){
								String extraname = reader.nextName();
								if("coverPic".equals(extraname)){
									// The cover value is added to the end of a fixed image path
									// prefix.
									info.imgurl = "http://img24.zalnera.cn/sp180/"+reader.nextString();								
								}else if("isVip".equals(extraname)){
									// Any nonzero number counts as VIP, so 2 gives true; only 0
									// gives false.
									info.isVip = (reader.nextInt() == 0)? false:true;
								}else if("score".equals(extraname)){
									info.mark = reader.nextString();
								}else if("vipPrice".equals(extraname)){
									String vipPrice = reader.nextString();
							        // An empty or null price becomes 0, and any other text is
							        // parsed, so "12.5" gives 12.5 and non-numeric text throws
							        // NumberFormatException.
							        info.vipPrice = (TextUtils.isEmpty(vipPrice))? 0:Double.parseDouble(vipPrice);
								}else if ("epgCatas".equals(extraname)) {
									// Each category keeps its id, title and level as strings and
									// skips other keys; the new list replaces whatever the item
									// held before.
									reader.beginArray();  
									List<EpgCatasObj> epgCatasObjs = new ArrayList<EpgCatasObj>();
									while(reader.hasNext()){
										reader.beginObject();
										EpgCatasObj epgCatasObj = new EpgCatasObj();
										while(reader.hasNext()){
											String epgname = reader.nextName();
											if("id".equals(epgname)){
												epgCatasObj.setId(reader.nextString());
											}else if("title".equals(epgname)){
												epgCatasObj.setTitle(reader.nextString());   
											}else if("level".equals(epgname)){
												epgCatasObj.setLevel(reader.nextString());								
											}else{
												reader.skipValue();
											}
										}
										epgCatasObjs.add(epgCatasObj);
										reader.endObject();
									}
									info.epgCatasObjs = epgCatasObjs;
									reader.endArray();  
									}else {
									// Other extraData values are consumed with nextString so the
									// reader moves past them.
									reader.nextString();
								}
							}
							reader.endObject();
						}else {
							reader.skipValue();
						}
					}
					reader.endObject();
					// The item is added only after its closing brace has been read.
					list.add(info);
				}
				reader.endArray();
			}else{
				reader.skipValue();
			}
		}
		reader.endObject();
		vodObj.setList(list);
		return vodObj;
	}

	@Override
	protected String createUri(Object... args) {
        // args[0] is the video and args[1] the ppi value. num=8 asks for eight items, and
        // extraFields names the extraData keys that the parser reads.
        String uri = String.format("%srecommend?appplt=%s&appid=%s&appver=%s&src=34&video=%s&uid=pptv&num=8&ppi=%s&extraFields=coverPic,isVip,score,epgCatas,vipPrice&userLevel=1&vipUser=0&format=json&canal=CIBN",
		UrlHost.getEpgRecommendNewHost(),UrlValue.sPlatform,"YOUR_APP_ID",AtvUtils.getAppVersionName(),args[0],args[1]);
		Log.d("similarFactory", uri);
		return uri;
	}

}
