/*
 * Requests a channel's configuration over HTTP and turns the JSON reply into a ChannelManageInfo.
 * The base class drives the fetch, taking its address from createUri and its result from
 * analysisData. The constructor hands the base a two-hour span through setSpan.
 */
package com.ixraren.common.data.config;

import android.util.JsonReader;
import android.util.Log;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;

public class ChannelManageFactory extends HttpJsonFactoryBase<ChannelManageInfo> {

	/**
	 * 7,200,000 ms, from 2 h × 60 min × 60 s × 1000 ms.
	 */
	private static final long TWO_HOUR = 2 * 60 * 60 * 1000;
	public ChannelManageFactory() {
		setSpan(TWO_HOUR);
		
	}



    @Override
    protected ChannelManageInfo analysisData(JsonReader reader) throws IOException {
        ChannelManageInfo channelInfo = new ChannelManageInfo();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Only the nested content object is read and every other top-level key is skipped.
            // Flags the reply does not carry keep their defaults of false and 0.
            if ("content".equals(name)) {
                reader.beginObject();
                while (reader.hasNext()) {
                    name = reader.nextName();
                    if ("live".equals(name)) {
                    	// A flag is true only for the number 1, so both 0 and 2 give false.
                    	channelInfo.isLive = (reader.nextInt() == 1);
                    }else if("sportlive".equals(name)){
                    	channelInfo.isSportsLive = (reader.nextInt() == 1);
                    }else if("virtual".equals(name)){
                    	channelInfo.isVirtual = (reader.nextInt() == 1);
                    }else if ("safelevel".equals(name)) {
                    	channelInfo.safelevel = reader.nextInt();
                    }else {
                        // Unknown keys are skipped so the reader stays aligned on the next name.
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return channelInfo;
    }

    @Override
    protected String createUri(Object... args) {
        // args[0] is the channel and must be present, or the array index throws.
        String uri = String.format("%sapi/v1/channelconfig?version=%s&channel=%s&platform=%s",
                UriUtils.ConfigHost, UriUtils.Version, args[0], "launcherv1");
        Log.d("cccc", " uri="+uri);
        return uri;
    }

}
