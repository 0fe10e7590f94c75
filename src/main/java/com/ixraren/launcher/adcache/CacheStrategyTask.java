/*
 * Fetches an ad-cache strategy from a remote endpoint on a background thread and hands the result
 * back on the UI thread. doInBackground builds a query from the startup and shutdown position ids,
 * the platform and device details using generateParams, then performs the GET. It writes the raw
 * response to a temporary file that then replaces strategy.json, and parses the JSON with
 * parseStrategy. onPostExecute passes the parsed strategy to the TaskWatcher given at
 * construction, or null if any step failed.
 */
package com.ixraren.launcher.adcache;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.ottplayer.util.SystemUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes String arguments, reports no progress, and produces a CacheStrategy, which may be null.
 */
public class CacheStrategyTask extends AsyncTask<String, Void, CacheStrategy> {
    public static final String URL_AD_CACHE_STRATEGY = "http://ads.example/delivery/cache/";

    public static final String PARAM_POS = "pos";
    public static final String PARAM_PLATFORM = "platform";
    public static final String PARAM_DEVICETYPE = "devicetype";
    public static final String PARAM_MAKE = "make";
    public static final String PARAM_MODEL = "model";
    public static final String PARAM_DID = "did";
    public static final String PARAM_RESOLUTION = "resolution";
    public static final String PARAM_APPID = "appid";
    public static final String PARAM_O = "o";
    public static final String PARAM_OSV = "osv";
    public static final String PARAM_MAC = "mac";
    private static final String PARAM_PLAYER_VERSION = "player";
    private static final String PARAM_ROM_VERSION = "rom";
    public static final String PARAM_APP_VER = "ver";

    /**
     * Receives the result once the task finishes; when null, the result is dropped.
     */
    private final TaskWatcher mTastWatcher;

    public CacheStrategyTask(TaskWatcher watcher) {
        mTastWatcher = watcher;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected CacheStrategy doInBackground(String... params) {
        // Needs at least three arguments, in order: startup position, shutdown position and
        // platform. With fewer, the watcher receives null.
        if (params == null || params.length <= 2) {
            return null;
        }
        String startupPos = params[0];
        String shutDownPos = params[1];
        String platform = params[2];
        String url = URL_AD_CACHE_STRATEGY;
        String content = generateParams(startupPos, shutDownPos, platform);
        // A null response fails when it is converted to bytes for saving. The catch below turns
        // that into a null result and leaves any existing strategy.json untouched.
        final String respJson = HttpUtil.httpGetforCache(url, content, 30000, false);
        try {
            // The response is written to strategy.tmp first, so strategy.json is only replaced
            // after the whole text is on disk. The old file is deleted first so the rename can
            // take its place.
            File tmpFile = new File(HttpUtil.PATH_PPOS_STARTUP_AD, "strategy.tmp");
            FileUtils.saveFile(respJson, tmpFile); // 文件保存本地
            File destFile = new File(HttpUtil.PATH_PPOS_STARTUP_AD, "strategy.json");
            if (destFile.exists()) {
                destFile.delete();
            }
            tmpFile.renameTo(destFile);
            // Parsing comes after saving, so a malformed response is still stored as strategy.json
            // while the JSONException branch returns null.
            return parseStrategy(respJson);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(CacheStrategy cacheStrategy) {
        super.onPostExecute(cacheStrategy);
        if (mTastWatcher != null) {
            mTastWatcher.onStrategyComplete(cacheStrategy);
        }
    }

    /**
     * The top-level keys "interval" and "storage" are read as ints, and every other key is treated
     * as a position id whose value is an array of materials. For example,
     * {"interval":60,"storage":100,"p1":[{...}]} gives interval 60, storage 100 and a cacheInfo of
     * {"p1": one material}. An empty or null string returns null, not an empty strategy.
     */
    private CacheStrategy parseStrategy(String respJson) throws JSONException {
        if (TextUtils.isEmpty(respJson)) {
            return null;
        }
        JSONObject jsonRes = new JSONObject(respJson);
        // For an empty object {}, names() gives null. The exception from array.length() reaches
        // doInBackground's catch, so the watcher receives null.
        JSONArray array = jsonRes.names();
        CacheStrategy strategy = new CacheStrategy();
        for (int i = 0; i < array.length(); i++) {
            Object name = array.get(i);
            // Comparing with equals works here because the entries of names() are Strings.
            if ("interval".equals(name)) {
                strategy.setInterval(jsonRes.getInt(name.toString()));
            } else if ("storage".equals(name)) {
                strategy.setStorage(jsonRes.getInt(name.toString()));
            } else { // pos ad info
                // The map is created for the first position key and stored back after each key, so
                // later keys add to the same map.
                HashMap<String, ArrayList<CacheMaterial>> cacheInfo = strategy.getCacheInfo();
                if (cacheInfo == null) {
                    cacheInfo = new HashMap<>();
                }
                String key = (String) name;
                // If a position value is not an array, this throws and the whole parse fails.
                JSONArray cacheObjs = jsonRes.getJSONArray(key);
                ArrayList<CacheMaterial> cacheMaterials = new ArrayList<>();
                for (int j = 0; j < cacheObjs.length(); j++) {
                    JSONObject cacheMaterial = cacheObjs.getJSONObject(j);
                    CacheMaterial material = new CacheMaterial();
                    // The opt getters give "" for missing strings and 0 for missing numbers, so an
                    // incomplete material is kept instead of failing the parse.
                    material.setAdid(cacheMaterial.optString("adid"));
                    material.setBeginDate(cacheMaterial.optString("beginDate"));
                    material.setEndDate(cacheMaterial.optString("endDate"));
                    material.setDuration(cacheMaterial.optInt("duration"));
                    material.setMaterialId(cacheMaterial.optLong("materialId"));
                    material.setMaterialUrl(cacheMaterial.optString("materialUrl"));
                    material.setPositionId(cacheMaterial.optLong("positionId"));
                    cacheMaterials.add(material);
                }
                cacheInfo.put(key, cacheMaterials);
                strategy.setCacheInfo(cacheInfo);
            }
        }
        return strategy;
    }


    /**
     * pos joins the non-empty position ids with "_". For example, ("A","B") gives pos=A_B,
     * ("A","") gives pos=A, and two empty ids give an empty pos= value.
     */
    private String generateParams(String startupPos, String shutDownPos, String platform) {
        final StringBuilder sb = new StringBuilder();
        sb.append(PARAM_POS).append("=");
        if (!TextUtils.isEmpty(startupPos)) {
            sb.append(startupPos).append("_");
        }
        if (!TextUtils.isEmpty(shutDownPos)) {
            sb.append(shutDownPos).append("_");
        }
        // At most one trailing "_" can be present, because each id appends exactly one.
        if (sb.toString().endsWith("_")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("&").append(PARAM_PLATFORM).append("=").append(platform)
                .append("&").append(PARAM_DEVICETYPE).append("=").append("3");
        try {
            // Only the manufacturer and model are URL-encoded; the values appended after them are
            // added as they are.
            sb.append("&").append(PARAM_MAKE).append("=").append(URLEncoder.encode(Build.MANUFACTURER, "UTF-8"))
                    .append("&").append(PARAM_MODEL).append("=").append(URLEncoder.encode(Build.MODEL, "UTF-8"));
            String did = AtvUtils.getLocalMacAddress();
            // A MAC such as "aa:bb:cc" becomes "AABBCC". Values without colons are kept unchanged,
            // and a null value is appended as the text "null".
            if (!TextUtils.isEmpty(did) && did.contains(":")) {
                did = did.replaceAll(":", "").toUpperCase();
            }
            String mac = AtvUtils.getLocalEthernetMacAddress();
            if (!TextUtils.isEmpty(mac) && mac.contains(":")) {
                mac = mac.replaceAll(":", "").toUpperCase();
            }
            String[] displaySize = CommonUtils.getDisplaySize();
            String width = "";
            String height = "";
            // If the display size is unavailable, resolution is just "X". For example,
            // {"1920","1080"} gives 1920X1080.
            if (displaySize != null && displaySize.length > 1) {
                width = displaySize[0];
                height = displaySize[1];
            }
            // This is a single chained statement. If one of its values throws part way, the
            // appends before it remain, and that shorter query is still returned below.
            sb.append("&").append(PARAM_DID).append("=").append(did)
                    .append("&").append(PARAM_RESOLUTION).append("=").append(width + "X" + height)
                    .append("&").append(PARAM_APPID).append("=").append(TvApplication.getContext().getPackageName())
                    .append("&").append(PARAM_O).append("=").append(UrlValue.sChannel)
                    .append("&").append(PARAM_OSV).append("=").append(Build.VERSION.RELEASE)
                    .append("&").append(PARAM_MAC).append("=").append(mac)
                    .append("&").append(PARAM_PLAYER_VERSION).append("=").append("5.0.1.45-jjc--SNAPSHOT")
                    .append("&").append(PARAM_ROM_VERSION).append("=").append(SystemUtil.getSystemPropty("ro.product.version"))
                    .append("&").append(PARAM_APP_VER).append("=").append(AtvUtils.getAppVersionName());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Called from onPostExecute, so implementations run on the UI thread.
     */
    interface TaskWatcher {
        void onStrategyComplete(CacheStrategy strategy);
    }
}
