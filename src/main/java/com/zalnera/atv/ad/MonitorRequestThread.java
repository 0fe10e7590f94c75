/*
 * Sends tracking URLs on background threads. Each static helper splits a '|'-separated string and
 * starts one thread per entry. run splits again and pings each piece up to three times, treating
 * status codes 200–399 as success. On success the weakly held listener gets reportEvent. After
 * three failures an error log cloned from bipLog is sent, and the listener gets
 * reportEventWithExtra with the last status or -1.
 */
package com.zalnera.atv.ad;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.ad.bip.AdErrorLog;
import com.zalnera.atv.ad.bip.BaseBipLog;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.atv.ad.entity.VastAdInfo;
import com.zalnera.atv.ad.p.VastEventListener;
import com.zalnera.atv.ad.utils.AdHttpUtils;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class MonitorRequestThread extends Thread {
	private final String url;
	private final Context context;
	private BaseBipLog bipLog;
	private VastAdInfo adInfo;
	/**
	 * Matches URLs on the same host as isJpUrl whose query contains act=1000; such failures get a
	 * count of 1 on the error log.
	 */
	private Pattern jpUrlPattern = Pattern.compile("^http://jp\\.as\\.monitor\\.example.*[?&]act=1000.*");

	/**
	 * Leaves listener and requestTag null, so requests started through this constructor never
	 * report to a listener.
	 */
	public MonitorRequestThread(String url, Context context, BaseBipLog bipLog, VastAdInfo adInfo) {
		this.url = url;
		this.context = context;
		this.bipLog = bipLog;
		this.adInfo = adInfo;
		LogUtils.e("AD_HTTP:", "url:" + url);
	}

	/**
	 * Held weakly so a pending request does not keep the listener alive; once it is collected,
	 * reports are skipped.
	 */
	private WeakReference<VastEventListener> listener;
	private String requestTag;

	public MonitorRequestThread(String url, Context context, BaseBipLog bipLog, VastEventListener listener, String requestTag, VastAdInfo adInfo) {
		this.url = url;
		this.context = context;
		this.bipLog = bipLog;
		this.requestTag = requestTag;
		this.listener = new WeakReference<>(listener);
		this.adInfo = adInfo;
		LogUtils.v("AD_HTTP:", "[SendMonitorRequest][url is " + url + "]");
	}

	public static void sendMonitors(Context context, BaseBipLog bipLog, String eventUrlStr, String requestTag, boolean mUseDebugAd, VastEventListener listener, VastAdInfo adInfo){
		if (TextUtils.isEmpty(eventUrlStr)) {
			return;
		}
		String[] urls = splitUrls(eventUrlStr);

		for (String url : urls) {
			MonitorRequestThread task = new MonitorRequestThread(url, context, bipLog, listener, requestTag, adInfo);
			task.start();
		}
	}

	public static void sendMonitorsIfNotSent(Context context, BaseBipLog bipLog, String eventUrlStr, String requestTag, boolean mUseDebugAd, VastAdInfo adInfo) {
		if (TextUtils.isEmpty(eventUrlStr)) {
			return;
		}
		String[] urls = splitUrls(eventUrlStr);

		for (String url : urls) {
			// A thread starts only when shouldTrackClick returns false for that URL and tag.
			if (!AdTrackingUtils.shouldTrackClick(context, url, requestTag, mUseDebugAd)) {
				MonitorRequestThread task = new MonitorRequestThread(url, context, bipLog, adInfo);
				task.start();
			}
		}
	}
	
	public static void sendMonitorsWithRmUrl(Context context, BaseBipLog bipLog, String eventUrlStr, String requestTag, boolean mUseDebugAd, String rmUrl, VastEventListener listener, VastAdInfo adInfo) {
		if(TextUtils.isEmpty(eventUrlStr)){
			return;
		}
	    
        String[] urls = splitUrls(eventUrlStr);

        for(String url : urls) {
        	MonitorRequestThread task= null;
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(rmUrl)) {
                String newUrl = url.replace("[RMURL]", URLEncoder.encode(rmUrl));
                task = new MonitorRequestThread(newUrl, context, bipLog, listener, requestTag, adInfo);
            } else {
            	task = new MonitorRequestThread(url, context, bipLog, listener, requestTag, adInfo);
            }
            task.start();
        }
    }

	/**
	 * Returns null for null or empty input. Callers check emptiness first, so they never iterate
	 * null. The pipe is escaped because split takes a regex. "u1||u2" yields three entries,
	 * including an empty one, which run then skips.
	 */
	public static String[] splitUrls(String url) {
		if (url == null || "".equals(url)) {
			return null;
		}
		LogUtils.e("AD_HTTP:", "OttAds url:" + url);
		String[] urls = url.split("\\|");
		LogUtils.d("AD_HTTP:", "OttAds urls.length:" + urls.length);
		return urls;
	}

	private boolean isJpUrl(String url) {
		return url != null && url.startsWith("http://jp.as.monitor.example");
	}

	private boolean matchesJpUrl(String url) {
		return url != null && jpUrlPattern.matcher(url).matches();
	}

	@Override
	public void run() {
		try {
			if (url == null || "".equals(url)) {
				return;
			}

			// A URL passed straight to the constructor may still hold several '|'-separated
			// targets; each is sent in turn on this thread.
			String[] urls = splitUrls(url);
			for (int i = 0; i < urls.length; i++) {
				sendMonitorRequest(urls[i]);
			}
		} catch (Exception e) {
			LogUtils.e("AD_HTTP:", "发送第三方检测失败:" + e);
		}
	}

	public void sendMonitorRequest(String url) {
		BaseModel model = null;
		try {
			// Leaves the loop early only through the success return; otherwise model holds the
			// result of the third attempt.
			for (int index = 0; index < 3; index++) {
				model = AdHttpUtils.pingUrl(context, url, true);
				if (model != null && model.getErrorCode() < 400 && model.getErrorCode() >= 200) {
					if (listener != null && listener.get() != null) {
						listener.get().reportEvent(adInfo, url, requestTag);
					}
					return;
				}

				LogUtils.v("AD_HTTP:", "[SendMonitorRequest][doRequest][adlog: send ad monitor fails index " + index + "]");
			}

			// failed
			if (model != null) {
				if (bipLog != null) {
					try {
						// bipLog must actually be an AdErrorLog. Otherwise the ClassCastException
						// reaches the outer catch and the listener report below is skipped.
						AdErrorLog errorLog = (AdErrorLog) bipLog.clone();
						if (isJpUrl(url)) {
							errorLog.setErrorType(AdErrorEnum.REQ_JP_FAIL.val());
							if (matchesJpUrl(url)) {
								errorLog.setCnt(1);
							}
						} else {
							errorLog.setErrorType(AdErrorEnum.REQ_THIRD_MONITOR_FAIL.val());
						}
						errorLog.setReqUrl(url);
						errorLog.setRspCode(model.getErrorCode() + "");
						errorLog.sendLog(context);
					} catch (CloneNotSupportedException e) {
						LogUtils.e("AD_HTTP:", "adlog: clone ad log fails, message:" + e.getMessage());
					}
				}
			}

			// Point type "4" marks the host checked by isJpUrl and "5" marks any other host.
			String pointType = isJpUrl(url) ? "4" : "5";
			if (listener != null && listener.get() != null) {
				listener.get().reportEventWithExtra(adInfo, url, ((model == null) ? -1 : model.getErrorCode()) + "", pointType);
			}
		} catch (Exception e) {
			LogUtils.d("AD_HTTP:", "adlog: 发送第三方检测失败" + url);
			LogUtils.e("AD_HTTP:", e.toString());
		}
	}
}
