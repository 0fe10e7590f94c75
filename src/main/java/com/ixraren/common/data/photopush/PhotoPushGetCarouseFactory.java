/*
 * Parses the carousel response into a CarouseInfo that holds the status code and one list with the
 * "url" value of each object in the "result" array. All other keys are skipped at both levels.
 * createUri always returns the same fixed endpoint on the photo-push host.
 */
package com.ixraren.common.data.photopush;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPushGetCarouseFactory extends HttpJsonFactoryBase<CarouseInfo> {
	
	private static final String TAG = "PhotoPushGetCarouseFactory";
	/**
	 * A null reader or an empty stream returns a CarouseInfo that has only default values, because
	 * nothing is read in that case.
	 */
	@Override
	protected CarouseInfo analysisData(JsonReader reader) throws IOException {
		CarouseInfo carouseInfo = new CarouseInfo();
		if(reader != null && reader.hasNext()){
			reader.beginObject();
			while (reader.hasNext()) {
				String nextName = reader.nextName();
				LogUtils.i(TAG, "nextName ==" + nextName);
				if ("statusCode".equals(nextName)) {
					carouseInfo.setStatusCode(reader.nextInt());
				} else if("result".equals(nextName)){//舍弃第一级，简化对象
					List<String> result = new ArrayList<String>();
					reader.beginArray();
					while (reader.hasNext()) {
						reader.beginObject();
						while (reader.hasNext()) {
							nextName = reader.nextName();
							if ("url".equals(nextName)) {
								result.add(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						// The same list is handed over after every element. An empty "result"
						// array therefore never calls setResult at all.
						carouseInfo.setResult(result);
						reader.endObject();
					}
					reader.endArray();
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		}
		return carouseInfo;
	}

	@Override
	protected String createUri(Object... args) {
		return UriUtils.PhotoPushHost + "api/tv/bindImage/image";
	}	
}
