/*
 * Process-wide singleton that reports app start, launch timing and logout to StatisticsTools,
 * without the page-tracking base. reportDailyStart compares today's date and the app version with
 * the pair last saved in a file. It sends a type "3" start when there is no usable record, or when
 * either value is empty or changed. markColdStart and markAdStart stamp the clock,
 * computeAdDuration and reportLaunch turn those stamps into durations, and setBackground(false)
 * stamps the time trackLogout measures from. logoutFinish is the library callback that passes the
 * logout on to the stored AppLogoutCallback.
 */
package com.zalnera.atv.common.analytics.action;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bip.action.BipStartAction;
import com.zalnera.atv.common.cnsa.data.TempBean;
import com.zalnera.atv.common.statistics2.AppStatisticsHelper;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.StorageUtils;
import com.zalnera.atv.common.utils.DateUtils;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.LogoutCallBackInterface;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public class SAStartAction implements LogoutCallBackInterface{
    /**
     * This is read only by the log line in trackStart and is set through setBackground.
     */
    private boolean background=false;
    private static SAStartAction instance;
    private long adStartTime;
    private long adDuration;
    private long coldStartTime;
    private long launchDuration;
    private long foregroundTime;

    public interface AppLogoutCallback{
        void onLogout();
    }

    private AppLogoutCallback logoutCallback;

    /**
     * The method is synchronized, so two threads calling it at once cannot create two instances.
     */
    public synchronized static SAStartAction getInstance() {
        if (instance == null) {
            instance = new SAStartAction();
        }
        return instance;
    }



    public void setBackground(boolean background) {
        Log.d("SAStartAction","setIsBackground "+background);
        if(!background){
            // Only a move to the foreground restarts the run clock; going to the background leaves
            // foregroundTime as it was.
            foregroundTime=System.currentTimeMillis();
        }
        this.background = background;
    }

    public void reportDailyStart()
    {
        // The last reported date and version are kept in this file in the app's internal files
        // directory.
        String  path = BaseApplication.sContext.getFilesDir() + File.separator + "sendd.data";
        String stored = StorageUtils.readFile(path);
        TempBean record=null;
        try{

            Gson gson=new Gson();
            // Gson yields null for empty input. The isEmpty(stored) test below runs first, so that
            // null is never dereferenced.
            record=gson.fromJson(stored,TempBean.class);
        }catch (Exception ex){
            // A parse failure falls back to a default TempBean instead of throwing out of the
            // method.
            record=new TempBean();
        }
        //yyyy-MM-dd
        String dateStr=DateUtils.dateToString(new Date(), "yyyy-MM-dd");
        String versionNameStr=AppUtils.getVersionName(BaseApplication.sContext);

        // With a record present, a start is sent when today's date or the version is empty, the
        // date differs from getLastDate(), or the version differs from getLastVersion(); if both
        // match, nothing is sent or saved.
        if(!TextUtils.isEmpty(stored)  && !record.isEmpty()){
            if(TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(versionNameStr)){
                getInstance().trackStart("3");
                BipStartAction.onStart(2);
                // Each sending branch saves the new pair right away, so a second call with the
                // same date and version sends nothing.
                saveRecord(dateStr,versionNameStr,path);
            }else if(!dateStr.equals(record.getLastDate())){
                getInstance().trackStart("3");
                BipStartAction.onStart(2);
                saveRecord(dateStr,versionNameStr,path);
            }else if(!versionNameStr.equals(record.getLastVersion())){
                getInstance().trackStart("3");
                BipStartAction.onStart(2);
                saveRecord(dateStr,versionNameStr,path);
            }
        }else{
            getInstance().trackStart("3");
            BipStartAction.onStart(2);
            saveRecord(dateStr,versionNameStr,path);
        }

    }

    /**
     * The file is overwritten with the text of the new TempBean, which the next reportDailyStart
     * reads back through Gson.
     */
    private static void  saveRecord(String dateStr,String versionStr,String savePath){
        TempBean vi=new TempBean(dateStr,versionStr);

        StorageUtils.writeFile(vi.toString(), savePath);
    }


    //标记冷启动开始
    public void markColdStart(){
        coldStartTime=System.currentTimeMillis();
    }

    //计算广告时长
    public void computeAdDuration(){
        // A zero adStartTime means markAdStart has not run, so the duration is 0 instead of the
        // full current epoch time.
        if(adStartTime==0){
            adDuration=0;
        }else{
            adDuration=System.currentTimeMillis()-adStartTime;
        }
    }

    //广告开始
    public void markAdStart()
    {
        adStartTime=System.currentTimeMillis();

    }

    @Override
    public void logoutFinish() {
        Log.d("SAStartAction", "APP已成功退出");
        if(logoutCallback!=null){
            logoutCallback.onLogout();
        }
    }


    /**
     * 启动
     *
     * @param startType 启动类型
     */

    public void trackStart(String startType) {
        Log.d("SAStartAction", "苏宁SDK启动，启动类型:" + startType);
        Log.d("SAStartAction", "苏宁SDK启动，后台启动?" +background);
        if (TextUtils.isEmpty(startType)) {
            // A null or empty start type falls back to "0".
            startType = "0";
        }

        // The statistics helper is started only when it is not logged in and the application
        // context is set; otherwise this step is skipped.
        if(!AppStatisticsHelper.isLoggedIn()){
            Application context=BaseApplication.sContext;
            if(context!=null){
                AppStatisticsHelper.start3(context);
            }
        }

        StatisticsTools.setStartType(startType);
        // Only type "3", the value reportDailyStart passes, also records an app start.
        if("3".equals(startType)){
            StatisticsTools.setAppStart("atv",null);
        }
    }

    //上报冷启动时长
    public void reportLaunch(){
        // The same zero guard as computeAdDuration applies; without markColdStart the launch
        // duration is 0.
        if(coldStartTime==0){
            launchDuration=0;
        }else{
            launchDuration=System.currentTimeMillis()-coldStartTime;
        }
        HashMap<String,String> map=new HashMap<>();
        map.put("launch_dur_ad",String.valueOf(adDuration));
        map.put("launch_dur",String.valueOf(launchDuration));
        // adDuration is whatever computeAdDuration last stored, and 0 if it has not run.
        StatisticsTools.setStartExtMap(map);
        Log.d("SAStartAction", "广告获取时间："+adDuration+",冷启动时间："+launchDuration);
    }

    //登出
    public void trackLogout(AppLogoutCallback callback){
        // The callback is stored before the library call because this object is passed as the
        // listener, and logoutFinish reads it.
        logoutCallback=callback;
        // Run time is measured from the last setBackground(false) call.
        long runDuration=System.currentTimeMillis()-foregroundTime;
        Log.d("SAStartAction","运行时长:"+runDuration);
        StatisticsTools.setAppLogout(this,"atv",String.valueOf(runDuration));
    }
}
