/*
 * Fetches the recommended videos for one navigation entry from the CMS and streams the JSON data
 * array into a list of VodChannelInfo. Each object becomes one entry and unknown keys are skipped.
 * The connect timeout is overridden to 4000.
 */
package com.ixraren.common.atv.epg.list;

import android.util.JsonReader;
import android.util.Log;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

public class ListRecommendFactory extends HttpJsonFactoryBase<ArrayList<VodChannelInfo>> {

    public ListRecommendFactory() {
        super();
    }

    public ListRecommendFactory(String cacheFileDir) {
        super(cacheFileDir);
    }

    @Override
    protected ArrayList<VodChannelInfo> analysisData(JsonReader reader) throws IOException {
        // 15 is only the initial capacity.
        ArrayList<VodChannelInfo> locallist = new ArrayList<VodChannelInfo>(15);

        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.nextName().equals("data")) {
                reader.beginArray();
                while (reader.hasNext()) {
                    reader.beginObject();
                    VodChannelInfo info = new VodChannelInfo();
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if ("img".equals(name)) {
                            info.imgurl = reader.nextString();
                            // img fills both imgurl and bigImg with the same string.
                            info.bigImg = info.imgurl;
                        } else if ("title".equals(name)) {
                            info.title = reader.nextString();
                        } else if ("epg_id".equals(name)) {
                            // epg_id is stored as vid and must be numeric.
                            info.vid = reader.nextInt();
                        } else if("mark".equals(name)){
                            info.mark = reader.nextString();
                        } else if("vip".equals(name)){
                            int vip = reader.nextInt();
                            // Only a vip value of 1 sets isVip; 0, 2 or any other number leaves it
                            // false, and a non-numeric vip throws.
                            info.isVip = vip == 1 ? true : false;
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    locallist.add(info);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return locallist;
    }

    @Override
    protected int getConnectTimeout() {
        return 4000;
    }

    @Override
    protected String createUri(Object... args) {
        // Only args[0] varies, as navigate_id; type=2, count=1 and children=videos,4 are fixed.
        // With args[0] set to 5 the query reads
        // version=<Version>&type=2&navigate_id=5&count=1&children=videos,4.
        String str = String.format(UriUtils.CmsHost + "launcher/navigate_recommend/search?"
                + "version=%s&"
                + "type=2&"
                + "navigate_id=%s&"
                + "count=1&"
                + "children=videos,4", UriUtils.Version, args[0]);
        Log.d("listRecommend", str);
        return str;
    }
}
