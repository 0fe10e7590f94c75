/*
 * Reads the launcher's channel configuration into a HomeLayoutParame. createUri builds the request
 * from UriUtils.ConfigHost, UriUtils.Version and AtvUtils.getChannelCode(). analysisData reads
 * only the "content" object and copies its virtual, sportlive and live integers. Any of these that
 * is missing stays at the HomeLayoutParame default.
 */
package com.ixraren.common.atv.cms.home;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;

public class ShowLiveFactory extends HttpJsonFactoryBase<HomeLayoutParame> {
	
	@Override
	protected String createUri(Object... params) {
		return String.format("%sapi/v1/channelconfig?version=%s&channel=%s&platform=launcher", UriUtils.ConfigHost, UriUtils.Version,AtvUtils.getChannelCode());
	}
	
	@Override
	protected HomeLayoutParame analysisData(JsonReader reader) throws IOException {
		HomeLayoutParame mHomeLayoutParame = new HomeLayoutParame();
		reader.beginObject();
			while (reader.hasNext()) { 
				String key = reader.nextName(); 
				if ("content".equals(key)) {
					reader.beginObject();
					while (reader.hasNext()) {
						String name = reader.nextName();
						// Other keys inside content are skipped, as are top-level keys, so only
						// these three values are taken.
						if("virtual".equals(name)){
							mHomeLayoutParame.virtual = reader.nextInt();
						}else if ("sportlive".equals(name)) {
							mHomeLayoutParame.sportlive = reader.nextInt();
						}else if ("live".equals(name)) {
							mHomeLayoutParame.live = reader.nextInt();
						}else{
							reader.skipValue();
						}
					}
					reader.endObject();
				} else {
					reader.skipValue();
				}
			}
		reader.endObject();
		return mHomeLayoutParame;	
	}

}
