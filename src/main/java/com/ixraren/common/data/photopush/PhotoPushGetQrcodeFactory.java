/*
 * Requests the binding QR code for a device and parses the JSON reply into a QrcodeInfo.
 * getPostArgs builds the form fields and a signature from the MAC and tvid. analysisData reads
 * "statusCode" at the top level and tvid, bindcode and url inside "result", skipping every other
 * key.
 */
package com.ixraren.common.data.photopush;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.MD5Utils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhotoPushGetQrcodeFactory extends HttpJsonFactoryBase<QrcodeInfo> {
	
	public static final String TAG = "PhotoPushGetQrcodeFactory";
	private String MD5_KEY;
	
	@Override
	protected QrcodeInfo analysisData(JsonReader reader) throws IOException {
		QrcodeInfo qrcodeInfo = new QrcodeInfo();
		if ((reader != null) && reader.hasNext()) {
			reader.beginObject();
			while (reader.hasNext()) {
				String nextName = reader.nextName();
				LogUtils.i(TAG, "nextName ==" + nextName);
				if ("statusCode".equals(nextName)) {
					qrcodeInfo.setStatusCode(reader.nextInt());
				} else if("result".equals(nextName)){
					reader.beginObject();
					while (reader.hasNext()) {
						nextName = reader.nextName();
						if ("tvid".equals(nextName)) {
							// Android's JsonReader.nextInt also accepts a quoted numeric string,
							// so a value such as "1" is read as 1.
							qrcodeInfo.setTvid(reader.nextInt());
						} else if ("bindcode".equals(nextName)) {
							qrcodeInfo.setBindcode(reader.nextString());
						} else if ("url".equals(nextName)) {
							qrcodeInfo.setImgUrl(reader.nextString());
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
		return qrcodeInfo;
	}

	@Override
	protected String createUri(Object... args) {
		return UriUtils.PhotoPushHost + "api/tv/bind/tv_1001_get_qrcode";
	}	
	
	/**
	 * 生成post请求所需的数据
	 */
	@Override
	protected ArrayList<NameValuePair> getPostArgs(Object... commonArgs) {
		// Needs at least four arguments in this order: mac, tvid, tvname and osversion. Fewer than
		// four throws ArrayIndexOutOfBoundsException. The key is chosen again on every call from
		// UriUtils.isInternal.
		if (UriUtils.isInternal) {
			MD5_KEY = "YOUR_INTERNAL_MD5_KEY";
		} else {
			MD5_KEY = "YOUR_MD5_KEY";
		}
		ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
		LogUtils.i(TAG, "getPostArgs ==" + commonArgs[0] + " " + commonArgs[1]);
		nvp.add(new BasicNameValuePair("mac", "" + commonArgs[0]));
		nvp.add(new BasicNameValuePair("tvid", "" + commonArgs[1]));
		nvp.add(new BasicNameValuePair("tvname", "" + commonArgs[2]));
		nvp.add(new BasicNameValuePair("osversion", "" + commonArgs[3]));
		// Only mac and tvid are signed. For mac "aa:bb" and tvid 7, the signature is MD5_32 of
		// "aa:bb&7&" followed by the key.
		String sign = commonArgs[0] + "&" + commonArgs[1] + "&" + MD5_KEY;
		sign = MD5Utils.MD5_32(sign);
		nvp.add(new BasicNameValuePair("sign", sign));
		return nvp;
	}
}
