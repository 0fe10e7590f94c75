/*
 * Builds the device-initialisation URL from a base address and the device MAC, and parses the XML
 * reply into a DeviceOnline holding the deviceId and resultCode texts.
 */
package com.ixraren.launcher.cibn;

import android.annotation.SuppressLint;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;
import com.ixraren.launcher.utils.InfoUtils;

import org.xmlpull.v1.XmlPullParser;

public class CIBNDeviceInitFactory extends VolleyHttpFactoryBase<DeviceOnline> {
	private static final String TAG = "CIBNUtils-CIBNDeviceInitFactory";

	@SuppressLint("DefaultLocale")
	@Override
	protected String createUri(Object... params) {
		// params are ignored. The upper-cased MAC follows "addr=" with no separator added, so any
		// ? or & must come from the base URL.
		String uri = String.format("%saddr=%s",
				UriUtils.CIBNDeviceInitUrl,
				InfoUtils.MacAddress().toUpperCase());
		LogUtils.e(TAG, "cibnutils url:" + uri);
		return uri;
	}

	@Override
	protected DeviceOnline analysisContent(XmlPullParser xpp) {
		DeviceOnline deviceOnline = null;
		try {
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The object exists only once START_DOCUMENT is seen. Any parse exception
					// discards it and returns null, which the controller's success handler still
					// accepts.
					deviceOnline = new DeviceOnline();
					break;
				case XmlPullParser.START_TAG:
					String start_tag = xpp.getName();
					LogUtils.d(TAG, "start_tag is:" + start_tag);
					if (start_tag.equals("deviceId")) {
						deviceOnline.setDeviceId(xpp.nextText());
					} else if (start_tag.equals("resultCode")) {
						deviceOnline.setResultCode(xpp.nextText());
					}
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
			LogUtils.d(TAG, "deviceOnline is:" + deviceOnline);
		} catch (Exception e) {
			LogUtils.e(TAG, "cibn init fail:", e);
			deviceOnline = null;
		}
		return deviceOnline;
	}

	@Override
	protected boolean shouldCache() {
		return false;
	}
}
