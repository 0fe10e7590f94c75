/*
 * Sends tracking URLs for ad position 500074 in the background. doInBackground reads strategy.json
 * from the startup folder and parses it with parseStrategy into a CacheStrategy. It takes the
 * first material under key 500074 and sends its start URLs. Only if one of those answers OK does
 * it send the complete URLs. When both succeed it stores bootAdStatSentFlag = 1 in default
 * preferences, and it clears AdCacheMgr.bBootAdStatSending before either return.
 */
package com.ixraren.launcher.adcache;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendStatisticsTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "SendStatisticsTask";

    /**
     * Returns null on both paths; the input parameters are not read.
     */
    @Override
    protected String doInBackground(String... params) {
        boolean isSuccessStart = false;
        boolean isSuccessEnd = false;
        try {

            File filePath = new File(HttpUtil.PATH_PPOS_STARTUP_AD, HttpUtil.FILE_STRATEGY);
            String strategyString = FileUtils.readFile(filePath);
            CacheStrategy strategy = parseStrategy(strategyString);
            if(strategy == null){
                AdCacheMgr.bBootAdStatSending = false;
                return null;
            }
            HashMap<String, ArrayList<CacheMaterial>> cacheInfoMap = strategy.getCacheInfo();
            if(cacheInfoMap != null && cacheInfoMap.containsKey("500074")){
                ArrayList<CacheMaterial> cacheInfo = cacheInfoMap.get("500074");
                if(cacheInfo != null && !cacheInfo.isEmpty()){
                    // Only the first material for the position is reported; any others are
                    // ignored.
                    CacheMaterial cacheMaterial = cacheInfo.get(0);
                    ArrayList<String> starts = cacheMaterial.getStart();
                    isSuccessStart = sendStatUrl(starts);
                    if(isSuccessStart){
                        Log.d(TAG, "doInBackground: -------------   send start done.  -------------");
                        ArrayList<String> completes = cacheMaterial.getComplete();
                        isSuccessEnd = sendStatUrl(completes);
                        if(isSuccessEnd){
                            Log.d(TAG, "doInBackground: -------------   send complete done.  -------------");
                        }
                    }
                }
            }
            // The flag is written only when both the start and complete rounds succeeded; a failed
            // run leaves any earlier value unchanged.
            if(isSuccessStart && isSuccessEnd){
                Log.d(TAG, "set KEY_BOOT_STATISTICS_SENT_FLAG: ==1");
                PreferenceManager.getDefaultSharedPreferences(AtvUtils.sContext).edit().putInt(
                        "bootAdStatSentFlag", 1).apply();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after any caught exception as well, so the sending flag is cleared even when
        // reading or parsing fails.
        AdCacheMgr.bBootAdStatSending = false;
        return null;
    }

    /**
     * Every URL is requested in turn, even after one succeeds. The result is true when at least
     * one trimmed body equals "OK": for ["a", "b"] where a fails and b returns " OK\n", it is
     * true. A null or empty list gives false.
     */
    private boolean sendStatUrl(ArrayList<String> urls) {

        boolean isScuccess = false;
        if(urls != null && !urls.isEmpty()){
            for(String start :urls){
                String resp = HttpUtils.httpGet(start, "");
                Log.d(TAG, "sendStatUrl: Url = " + start );
                if (resp != null && "OK".equals(resp.trim()))
                {
                    isScuccess = true;
                }
            }
        }
        Log.d(TAG, "sendStatUrl: isScuccess = " + isScuccess);
        return isScuccess;
    }

    /**
     * Returns null for empty input. Every top-level key other than interval and storage must map
     * to an array of objects, or getJSONArray throws a JSONException that doInBackground catches.
     * Missing material fields default to "" or 0 through the opt getters.
     */
    private CacheStrategy parseStrategy(String respJson ) throws JSONException {
        if(TextUtils.isEmpty(respJson)){
            return null;
        }

        JSONObject jsonRes = null;
        jsonRes = new JSONObject(respJson);
        JSONArray array = jsonRes.names();
        CacheStrategy strategy =  new  CacheStrategy();
        for(int i = 0; i < array.length();i++){
            Object o = array.get(i);
            if("interval".equals(o)){
                strategy.setInterval(jsonRes.getInt(o.toString()));
            }else if("storage".equals(o)){
                strategy.setStorage(jsonRes.getInt(o.toString()));
            }else{
                HashMap<String, ArrayList<CacheMaterial>> cacheInfo = strategy.getCacheInfo();
                // A map is created for the first position key if the strategy has none, and it is
                // stored back after each key.
                if(cacheInfo == null){
                    cacheInfo = new HashMap<>();
                }
                String key = (String)o;
                JSONArray cacheObjs = jsonRes.getJSONArray(key);
                ArrayList<CacheMaterial> cacheMaterials = new ArrayList<>();
                for (int j=0; j < cacheObjs.length(); j++){
                    JSONObject cacheMaterial = cacheObjs.getJSONObject(j);
                    CacheMaterial material = new CacheMaterial();
                    material.setAdid(cacheMaterial.optString("adid"));
                    material.setBeginDate(cacheMaterial.optString("beginDate"));
                    material.setEndDate(cacheMaterial.optString("endDate"));
                    material.setDuration(cacheMaterial.optInt("duration"));
                    material.setMaterialId(cacheMaterial.optLong("materialId"));
                    material.setMaterialUrl(cacheMaterial.optString("materialUrl"));
                    material.setPositionId(cacheMaterial.optLong("positionId"));

                    material.setStart(getStringArr(cacheMaterial, "start"));

                    material.setComplete(getStringArr(cacheMaterial, "complete"));

                    cacheMaterials.add(material);
                }
                cacheInfo.put(key, cacheMaterials);
                strategy.setCacheInfo(cacheInfo);
            }

        }

        return strategy;
    }

    @NonNull
    private ArrayList<String> getStringArr( JSONObject cacheMaterial, String key )
            throws JSONException {
        // A missing or non-array value yields an empty list, never null, as @NonNull declares.
        JSONArray starts = cacheMaterial.optJSONArray(key);
        ArrayList<String> startsArr = new ArrayList<>();
        if (starts != null && starts.length() > 0) {
            for (int l = 0; l < starts.length(); l++) {
                startsArr.add(starts.getString(l));
            }
        }
        return startsArr;
    }
}
