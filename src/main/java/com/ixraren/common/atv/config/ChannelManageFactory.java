/*
 * Parses the channel switch configuration from a JSON response into a ChannelManageInfo. The base
 * class drives the request using the URI from createUri and the span set in the constructor. It
 * then hands analysisData the reader.
 */
package com.ixraren.common.atv.config;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.launcher.url.UrlFactory;

import java.io.IOException;

public class ChannelManageFactory extends HttpJsonFactoryBase<ChannelManageInfo> {
	/**
	 * 2 × 60 × 60 × 1000 = 7,200,000 milliseconds, passed to the base class through setSpan.
	 */
	private static final long TWO_HOUR = 2 * 60 * 60 * 1000;

	public ChannelManageFactory() {
		super();
		setSpan(TWO_HOUR);
	}

	@Override
	protected ChannelManageInfo analysisData(JsonReader reader) throws IOException {
		ChannelManageInfo channelInfo = new ChannelManageInfo();
		reader.beginObject();
		while (reader.hasNext()) {
			String nodeName = reader.nextName();
			if ("content".equals(nodeName)) {
				reader.beginObject();
				while (reader.hasNext()) {
					String name = reader.nextName();
					if ("live".equals(name)) {
						// A flag is true only when the value is exactly 1, so 0, 2 or -1 all give
						// false.
						channelInfo.isLive = reader.nextInt() == 1 ? true : false;
					} else if ("sportlive".equals(name)) {
						channelInfo.isSportsLive = reader.nextInt() == 1 ? true : false;
					} else if ("virtual".equals(name)) {
						channelInfo.isVirtual = reader.nextInt() == 1 ? true : false;
					} else if ("startpic".equals(name)) {
						channelInfo.startpic = reader.nextString();
					} else if ("closed".equals(name)) {
						// The mapping is inverted here and for pushclosed: 0 gives true and any
						// other number gives false.
						channelInfo.isJump = reader.nextInt() == 0 ? true : false;
					} else if ("pushclosed".equals(name)) {
						channelInfo.isPush = reader.nextInt() == 0 ? true : false;
					} else if ("safelevel".equals(name)) {
						channelInfo.safelevel = reader.nextInt();
					} else {
						reader.skipValue();
					}
				}
				reader.endObject();
			} else if ("message".equals(nodeName)) {
				// Top-level message and errcode sit beside "content", not inside it, and are
				// stored through BaseData setters.
				channelInfo.setMessage(reader.nextString());
			} else if ("errcode".equals(nodeName)) {
				channelInfo.setErrorCode(reader.nextString());
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return channelInfo;
	}

	@Override
	protected String createUri(Object... args) {
		return UrlFactory.getChannel();
	}

}
