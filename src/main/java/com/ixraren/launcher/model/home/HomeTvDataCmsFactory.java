/*
 * Supplies AbstractHomeDataFactory with what is specific to HomeTvDataCms data. It provides the
 * request URL, parses the response stream with Gson, flags locally held data, and checks whether a
 * stored JSON string is usable.
 */
package com.ixraren.launcher.model.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.launcher.model.home.volley.HomeTvDataCms;
import com.ixraren.launcher.url.UrlValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class HomeTvDataCmsFactory extends AbstractHomeDataFactory<HomeTvDataCms> {

    private static final String TAG = "HomeTvDataCmsFactory";
    String homeHost = "http://cms.demo1.example/ppos/four/tv?version=3";

    /**
     * params is ignored. The URL is the fixed query with the channel appended unencoded last, e.g.
     * host?format=json&...&currentBoundStatus=0&cid=<channel>.
     */
    @Override
    public String createUri(String[] params) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(UriUtils.HomeCmsTVMarketHost);
        stringBuffer.append("?format=json");
        stringBuffer.append("&version=1.0");
        stringBuffer.append("&code=PP_ATV5.0.0");

        stringBuffer.append("&superLive=0");
        stringBuffer.append("&supportSuperLive=0");
        stringBuffer.append("&hasBound=0");
        stringBuffer.append("&currentBoundStatus=0");

        stringBuffer.append("&cid=");
        stringBuffer.append(UrlValue.sChannel);
        return stringBuffer.toString();
    }


    /**
     * Reads the stream as UTF-8 and leaves it open for the caller. Malformed JSON throws Gson's
     * unchecked JsonSyntaxException rather than IOException.
     */
    @Override
    protected HomeTvDataCms analysisContent(InputStream in) throws IOException {
        HomeTvDataCms homeData;
        Gson gson = new Gson();
        InputStreamReader isr = new InputStreamReader(in, "UTF-8");
        // The TypeToken resolves to HomeTvDataCms itself, the same type as HomeTvDataCms.class.
        Type jsonType = new TypeToken<HomeTvDataCms>() {
        }.getType();
        homeData = gson.fromJson(isr, jsonType);

        return homeData;
    }

    @Override
    public void setLocalFlag(HomeTvDataCms tvDataCms) {
        tvDataCms.setLocal(true);
    }

    @Override
    protected boolean dataCheckRight(String cmsDataStr) {
        Gson gson = new Gson();
        HomeTvDataCms homeTvDataCms = gson.fromJson(cmsDataStr, HomeTvDataCms.class);
        return (homeTvDataCms != null &&
            homeTvDataCms.isSuccess() &&
            "1000".equalsIgnoreCase(homeTvDataCms.getCode()) &&
            homeTvDataCms.getData() != null &&
            !homeTvDataCms.isDataEmpty());

    }

}
