/*
 * Fetches the list of users bound to a device and reduces the reply to a WxUsersInfo that holds
 * the status code and the head-image URLs. The POST fields are the MAC, the tvid and a signature.
 * The parser goes down through "result" and then "userList", and keeps only each user's
 * "headimgurl".
 */
package com.ixraren.common.data.photopush;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.MD5Utils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhotoPushGetWXUsersFactory extends
		HttpJsonFactoryBase<WxUsersInfo> {
	
	public static final String TAG = "PhotoPushGetQrcodeFactory";
	private String MD5_KEY;
	
	@Override
	protected WxUsersInfo analysisData(JsonReader reader) throws IOException {
		WxUsersInfo wxUsersInfo = new WxUsersInfo();
		if ((reader != null) && reader.hasNext()) {
			reader.beginObject();
			while (reader.hasNext()) {
				String nextName = reader.nextName();
				LogUtils.i(TAG, "nextName ==" + nextName);
				if ("statusCode".equals(nextName)) {
					wxUsersInfo.setStatusCode(reader.nextInt());
				} else if("result".equals(nextName)){
					reader.beginObject();
					while (reader.hasNext()) {
						nextName = reader.nextName();
						if ("userList".equals(nextName)) {
							List<String> result = new ArrayList<String>();
							reader.beginArray();
							while (reader.hasNext()) {
								reader.beginObject();
								while (reader.hasNext()) {
									nextName = reader.nextName();
									// Users that have no "headimgurl" add nothing to the list, so
									// the list can be shorter than the number of users.
									if ("headimgurl".equals(nextName)) {
										result.add(reader.nextString());
									} else {
										reader.skipValue();
									}
								}
								// The same list is set again after each user. If "userList" is
								// empty, setUserList is never called.
								wxUsersInfo.setUserList(result);
								reader.endObject();
							}
							reader.endArray();
						} else {
							reader.skipValue();
						}
					}
					reader.endObject();
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		}
		return wxUsersInfo;
	}
	
	@Override
	protected String createUri(Object... args) {
		return UriUtils.PhotoPushHost + "api/tv/bind/tv_1004_get_wxusers";
	}	
	
	/**
	 * 生成post请求所需的数据
	 */
	@Override
	protected ArrayList<NameValuePair> getPostArgs(Object... commonArgs) {
		// Needs at least two arguments: mac first and tvid second. The signature is MD5_32 of
		// "mac&tvid&key", where the key depends on UriUtils.isInternal.
		if (UriUtils.isInternal) {
			MD5_KEY = "YOUR_INTERNAL_MD5_KEY";
		} else {
			MD5_KEY = "YOUR_MD5_KEY";
		}
		ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
		LogUtils.i(TAG, "getPostArgs ==" + commonArgs[0] + " " + commonArgs[1]);
		nvp.add(new BasicNameValuePair("mac", "" + commonArgs[0]));
		nvp.add(new BasicNameValuePair("tvid", "" + commonArgs[1]));
		String sign = commonArgs[0] + "&" + commonArgs[1] + "&" + MD5_KEY;
		sign = MD5Utils.MD5_32(sign);
		nvp.add(new BasicNameValuePair("sign", sign));
		return nvp;
	}
}
