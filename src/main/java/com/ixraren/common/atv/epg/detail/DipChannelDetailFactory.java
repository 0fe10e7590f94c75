/*
 * Builds the channel-detail request URL on the host from UrlHost.getDDpHost() and parses the JSON
 * response into a ChannelDetailObj with Gson, supplying both pieces to HttpFactoryBase.
 */
package com.ixraren.common.atv.epg.detail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.data.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DipChannelDetailFactory extends HttpFactoryBase<ChannelDetailObj>{
    @Override
    protected ChannelDetailObj analysisContent(InputStream is) throws IOException {
        Gson gson = new Gson();
        // Decodes the stream as UTF-8 explicitly instead of relying on the platform default
        // charset.
        JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
        return gson.fromJson(reader, new TypeToken<ChannelDetailObj>() {}.getType());
    }

    @Override
    protected String createUri(Object... params) {
        String channelId = "";
        String username = "";
        String token = "";
        // With fewer than three params every value stays empty, yielding
        // "?channelid=&format=json".
        if (params.length > 2) {
            channelId = (String) params[0];
            try {
                // Only username and token are URL-encoded; channelId is inserted exactly as
                // passed.
                username = URLEncoder.encode((String) params[1], "UTF-8");
                token = URLEncoder.encode((String) params[2], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(DipChannelDetailFactory.class.getSimpleName(),"createQrSanStatusUri", e);
            }
        }
        // Only username decides the form, e.g. ("12", "a b", "t") gives
        // "?channelid=12&username=a+b&token=t&format=json".
        return TextUtils.isEmpty(username) ? String.format("%s?channelid=%s&format=json", UrlHost.getDDpHost(), channelId)
                : String.format("%s?channelid=%s&username=%s&token=%s&format=json", UrlHost.getDDpHost(), channelId, username, token);
    }
}
