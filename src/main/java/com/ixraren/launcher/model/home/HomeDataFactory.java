/*
 * Loads the launcher navigation data as HomeDataCms through the base download flow. It uses one
 * URL fixed at construction and accepts a response only if it reports success with code 1000 and a
 * non-empty page list.
 */
package com.ixraren.launcher.model.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraren.common.data.gson.ottepg.HomeDataCms;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.launcher.url.UrlValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HomeDataFactory extends AbstractHomeDataFactory<HomeDataCms> {

    String homeHostCms;
    //加载首页数据
    public HomeDataFactory() {
        // Host, channel and common parameters are read once here, so later changes to them do not
        // reach an existing instance.
        this.homeHostCms = UriUtils.OTTEpgHost + "api/launcher/navigation/info?" +
                "version=" + "1.2" +
                "&code=" + "PP_ATV5.1.0" +
                "&format=" + "json" +
                "&cid=" + UrlValue.sChannel +
                "&" + UriUtils.getEpgCommonParamsDynamicVersion();

    }

    //解析数据
    @Override
    protected HomeDataCms analysisContent(InputStream is) throws IOException {
        Gson gson = new Gson();
        HomeDataCms homeData = gson.fromJson(new InputStreamReader(is, "UTF-8"), new TypeToken<HomeDataCms>() {
        }.getType());
        return homeData;
    }

    /**
     * params are ignored, so every request from this factory uses the same URL and therefore the
     * same cache file.
     */
    @Override
    public String createUri(String[] params) {
        return homeHostCms;
    }

    /**
     * Marks data read from the cache as local, so callers can tell it apart from a fresh network
     * result.
     */
    @Override
    public void setLocalFlag(HomeDataCms datas) {
        datas.setLocal(true);
    }

    /**
     * The body is parsed here and again later in analysisContent. Any missing part gives false,
     * e.g. code 1001, a null data field or an empty page list.
     */
    @Override
    protected boolean dataCheckRight(String data) {
        Gson gson = new Gson();
        HomeDataCms mHomeDataCms = gson.fromJson(data, HomeDataCms.class);
        return !(mHomeDataCms == null
                || !mHomeDataCms.isSuccess()
                || mHomeDataCms.getData() == null
                || mHomeDataCms.getCode() != 1000
                || mHomeDataCms.getData().getHomePageDataCmses() == null
                || mHomeDataCms.getData().getHomePageDataCmses().size() == 0);
    }


    public static HomeDataCms homeDataInConst;
}
