/*
 * Periodically builds a time-count log and sends it as a signed HTTP GET. start creates a
 * one-thread scheduler that runs LogUploadRunnale after 5 seconds and then every mInterval
 * seconds. Each run asks the shared CountLogFactory to fill in counts for the current
 * ChannelParams, turns them into a URL and signs the query part. isSleeped is read both in start
 * and on each run, so setting it skips uploads without stopping the scheduler.
 */
package com.ixraren.common.data.model.bip;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.ixraren.common.data.model.bip.entity.ChannelParams;
import com.ixraren.common.data.model.bip.log.CountLog;
import com.ixraren.common.data.model.bip.model.CountLogFactory;
import com.ixraren.common.data.model.bip.uploadlog.BipHttpVolleyBase;
import com.ixraren.common.data.model.logclient.DataLogSource;
import com.ixraren.common.data.utils.MD5Utils;
import com.ixraren.common.data.utils.NetWorkUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CountLogManager {
    private static final String TAG = "Gank";
    private static CountLogManager sInstance;
    private Context mContext;
    private boolean isSleeped = false;
    private CountLogFactory mCountLogFactory;
    private ChannelParams mChannelParams;
    private ScheduledExecutorService scheduler;
    /**设置延时上传的时间，默认5分钟*/
    private long mInterval = DEFAULT_INTERVAL;
    private final static int DEFAULT_INTERVAL = 300;//60*5
    private LogUploadRunnale timerTask = new LogUploadRunnale();
    /** 默认延迟5秒  */
    private final static int DELAY_TIME = 5;
    public CountLogManager(Context context){
        mChannelParams = new ChannelParams();
        mCountLogFactory = CountLogFactory.getInstance();
        mContext = context;
    }
    /**
     * The instance is created lazily, and the Context from the first call is kept; contexts passed
     * on later calls are ignored.
     */
    public static synchronized CountLogManager getInstance(Context context){
        if (sInstance == null){
            sInstance = new CountLogManager(context);
        }
        return sInstance;
    }
    /**设置频道参数*/
    public void setChannelParams(ChannelParams chParams){
        mChannelParams = chParams;
    }
    public ChannelParams getChannelParams(){
        return mChannelParams;
    }
    public void resetChannelParams(){
        mChannelParams.reset();
    }
    /**
     * Shuts the scheduler down but keeps the field set, so a later start sees a non-null scheduler
     * and schedules nothing.
     */
    public void destory() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
    }
    /**
     * Does nothing when sleeping or offline. It schedules only when no scheduler exists, so
     * repeated calls never add a second task.
     */
    public void start(){
        if (!isSleeped && NetWorkUtil.isConnected()){
            if (timerTask == null) {
                timerTask = new LogUploadRunnale();
            }
            if (scheduler == null) {
                scheduler = Executors.newScheduledThreadPool(1);
                scheduler.scheduleAtFixedRate(timerTask, DELAY_TIME, mInterval, TimeUnit.SECONDS);
            }
        }
    }
    /**
     * Waits up to DELAY_TIME (5) seconds for a running upload to finish, then clears the field so
     * a later start can schedule again.
     */
    public void stop(){
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();

            try {
                scheduler.awaitTermination(DELAY_TIME, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            scheduler = null;
        }
    }
    private class LogUploadRunnale implements Runnable {
    	@Override
        public void run() {
    		if (NetWorkUtil.isConnected() && !isSleeped){
                Log.i(TAG, "Count Init and Upload");
                //1.封装时间统计日志
            	 mCountLogFactory.generateTimeCountLog(mContext,mChannelParams);
            	 //2.封装日志体
            	CountLog countlog = new CountLog(mCountLogFactory);
            	String log = countlog.generateLog();
            	if (null != log && !log.equals("")) {
            		String url = log.substring(0, log.indexOf("?")+1);
            		String data = log.substring(log.indexOf("?")+1);
            		String urlnew = url+"data=" + data + "&md5=" + MD5Utils.MD5_32(data+DataLogSource.BoxCount.getKey());
            		BipHttpVolleyBase httpHelper = BipHttpVolleyBase.getInstance();
            		// Both listeners on the shared helper are cleared, so no callback sees the
            		// result of this upload.
            		httpHelper.setHttpEventLisenner(null);
            		httpHelper.setHttpErrorLisenner(null);
            		httpHelper.uploadBipLog(Request.Method.GET, urlnew, null);
				}
    		}
        }
    }
	public boolean isSleeped() {
		return isSleeped;
	}
	public void setSleeped(boolean isSleeped) {
		this.isSleeped = isSleeped;
	}
	private static final String MD5 = "&md5=";
	private static final String DATA = "data=";
}
