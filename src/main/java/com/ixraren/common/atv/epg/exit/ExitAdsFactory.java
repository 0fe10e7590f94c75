/*
 * Fetches exit-screen ads and turns the JSON array handed over by the Volley base into an
 * ExitAdsInfo, with caching off. Each array element becomes an ExitAdsItemInfo holding its stat
 * string and a list of material beans. Each material carries src, width, height and a monitor
 * whose start string is copied.
 */
package com.ixraren.common.atv.epg.exit;
import com.ixraren.common.data.advert.ExitAdsInfo;

import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExitAdsFactory extends VolleyHttpFactoryBase<ExitAdsInfo>{
    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    protected String createUri(Object... args) {
        return UrlFactory.getExitAdsUrl(args[0]);
    }

    @Override
    protected ExitAdsInfo analysisContent(JSONArray jsonArray) throws Exception {
        ExitAdsInfo exitAdsInfo = new ExitAdsInfo();
        List<ExitAdsInfo.ExitAdsItemInfo> exitAdsItemInfoList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Every element must be a JSON object with stat and material; a missing key or a
            // non-object entry throws. Because the method rethrows, the whole response is rejected
            // rather than partly parsed.
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            JSONArray materialJsonArray = jsonObject.getJSONArray("material");
            ExitAdsInfo.ExitAdsItemInfo exitAdsItemInfo = new ExitAdsInfo.ExitAdsItemInfo();
            exitAdsItemInfo.setStat(jsonObject.getString("stat"));
            List<ExitAdsInfo.ExitAdsItemInfo.MaterialBean> materialBeanList = new ArrayList<>();
            // An empty material array yields an item with an empty material list.
            for (int j = 0; j < materialJsonArray.length(); j++) {
                JSONObject materialJsonObject = (JSONObject) materialJsonArray.get(j);
                ExitAdsInfo.ExitAdsItemInfo.MaterialBean materialBean = new ExitAdsInfo.ExitAdsItemInfo.MaterialBean();
                materialBean.setSrc(materialJsonObject.getString("src"));
                materialBean.setWidth(materialJsonObject.getInt("width"));
                materialBean.setHeight(materialJsonObject.getInt("height"));
                ExitAdsInfo.ExitAdsItemInfo.MonitorBean monitor = new ExitAdsInfo.ExitAdsItemInfo.MonitorBean();
                // monitor must be an object holding start; a material without it fails the parse.
                monitor.setStart(((JSONObject) materialJsonObject.get("monitor")).getString("start"));
                materialBean.setMonitor(monitor);
                materialBeanList.add(materialBean);
            }
            exitAdsItemInfo.setMaterial(materialBeanList);
            exitAdsItemInfoList.add(exitAdsItemInfo);
        }
        exitAdsInfo.setExitAdsItemInfos(exitAdsItemInfoList);
        return exitAdsInfo;
    }
}
