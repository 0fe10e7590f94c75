/*
 * Loads the signed-on account for this app key and secret from a content provider into Global,
 * then pulls the data that depends on it. getToken stores the token in the shared sdkInfo and
 * schedules its own rerun on the main-looper handler at nine tenths of the token lifetime. It
 * fetches customer info when signed on, and fetches the domain list only while Global.domainList
 * is null or empty. getDomainList always ends in getADPic, which may start an HttpDownloader
 * thread, and all results are shared through static fields of Global.
 */
package com.zalmevik.hitvgame.sdk.service;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AdPicReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitvgame.sdk.global.Global;
import com.zalmevik.hitvgame.sdk.util.HttpDownloader;
import com.zalmevik.hitvgame.sdk.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TokenManager {

	private static final int REFERSHTOKEN = 101;
	private static final String ACCOUNTFIELD_REPLY = "Reply";
	private static final String ACCOUNTFIELD_TOKEN = "Token";
	private static final String ACCOUNTFIELD_VALIDTIME = "ValidTime";
	private static final String ACCOUNTFIELD_NAME = "Name";
	private static final String ACCOUNTFIELD_CUSTOMERID = "CustomerId";
	private static final String ACCOUNTFIELD_SUBSCRIBERID = "SubscriberId";

	/**
	 * Holds the current token for service creation; getToken writes into it, and getCustomerInfo
	 * and getDomainList build their services from it.
	 */
	private static HiSDKInfo sdkInfo = new HiSDKInfo();


	/**
	 * Built at class initialization from Global.sdkApp's main looper, so Global.sdkApp must
	 * already be set when TokenManager is first used; the refresh runs getToken on a new thread to
	 * keep the provider query and network calls off the main thread.
	 */
	private static Handler mValidTimeHandler = new Handler(Global.sdkApp.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFERSHTOKEN: {
				new Thread(new Runnable() {

					@Override
					public void run() {
						getToken();
					}
				}).start();
				break;
			}
			}
		};
	};

	/**
	 * 获取广告图片
	 * */
	private static void getADPic(){
		HiSDKInfo sdkinfo = new HiSDKInfo();
		sdkinfo.setToken(sdkInfo.getToken());
		if (Global.domainList != null && Global.domainList.size() > 0) {
			sdkinfo.setDomainName(Global.domainList.get(0).replace("http://", ""));
		} else {
			sdkinfo.setDomainName("api2.himarket.hismarttv.com");
		}

		if (Global.baspService != null) {
			Global.baspService.refresh(sdkinfo);
		} else {
			Global.baspService = HiCloudServiceFactory.getBaspService(sdkinfo);
		}
		
		HashMap<String ,String> param = new HashMap<String, String>();
		param.put("packageName", Global.sdkApp.getPackageName());
		param.put("cacheTimeStamp", Global.cacheTimeStamp+"");
		param.put("devicemsg", Utils.getOperationDetail());
		param.put("token", Global.signonInfo.getToken());
		
		AdPicReplyInfo replyinfo = null;
		// Up to three tries: reply 0 starts the download on its own thread and stops, reply 304
		// stops with no download, and anything else waits 2, 4 then 6 seconds, including after the
		// last try.
		for(int i = 0; i < 3; i++){
			replyinfo = Global.baspService.getAppAdPic(param);
			if(replyinfo != null && replyinfo.getReply() == 0){
				String adAddress = replyinfo.getPictureUrl();
				long timeStamp = replyinfo.getCacheTimeStamp();
				HttpDownloader hdl = new HttpDownloader(adAddress, timeStamp);
				Thread newThread = new Thread(hdl);
				newThread.start();
				break;
			}else if(replyinfo != null && replyinfo.getReply() == 304){
				break;
			}else{
				try {
					Thread.sleep((i+1)*2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	
	/**
	 * 用户信息
	 * */
	public static void getCustomerInfo(){
		// Creates a fresh account service on each call and tries up to three times with no pause;
		// Global.customerInfo ends null if no reply is 0.
		Global.accountService = HiCloudServiceFactory
				.getAccountService(sdkInfo);
		
		for(int i = 0; i < 3; i++){
			CustomerInfo info = Global.accountService.getCustomerInfo();
			if(info != null && info.getReply() == 0){
				Global.customerInfo = info;
				break;
			}else{
				Global.customerInfo = null;
			}
		}
	}



	/**
	 * 获取网址列表
	 * */
	private static void getDomainList() {
		Global.baspService = HiCloudServiceFactory.getBaspService(sdkInfo);
		int version = 0;
		try {
			// The version code stays 0 if the package lookup fails.
			version = Global.sdkApp.getPackageManager().getPackageInfo(Global.sdkApp.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appVersion", version+"");
		params.put("refAppKey", "1172218646");
		DomainListReplyInfo replyInfo = Global.baspService.getAppServiceDomainList(params);
		if (replyInfo != null && replyInfo.getReply() == 0) {
			Map<String, List<String>> domainMap = replyInfo.getDomainMap();
			// With a null map both domain lists keep their earlier values; getADPic below runs
			// whatever the outcome.
			if (domainMap != null) {
				Global.domainList = domainMap.get("3rdpartyapplogdomain");
				Global.payDomainList = domainMap.get("protal-mobile-webpay.hismarttv.com");
			}
			Log.d("test", "get domainList success... ");
		} else if (replyInfo == null) {
			Log.d("test", "get domainList fail... no reply");
		} else {
			Log.d("test", "get domainList fail... " + replyInfo.getError().getErrorCode());
		}
		getADPic();
	}


	public static void getToken(){
		// -1 marks a lookup in progress; it stays -1 if the query throws, while a missing row or a
		// Reply value of 1 sets 0 and clears Global.signonInfo.
		Global.signonFlag = -1;
		SignonReplyInfo info = new SignonReplyInfo();
		Cursor cursor = null;
		try {
			ContentResolver contentResolver = Global.sdkApp.getContentResolver();
			Uri uri = Uri.parse("content://com.zalmevik.hitv.hicloud.account/signon/");
			cursor = contentResolver.query(uri, null, "AppKey=? AND AppSecret=?", 
					new String[]{Global.appKey, Global.appSecret}, "0");
			if(cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()){
				Global.signonFlag = 0;
				Global.signonInfo = null;
				return ;
			}
			if(cursor.getInt(cursor.getColumnIndex(ACCOUNTFIELD_REPLY)) == 1){
				Global.signonFlag = 0;
				Global.signonInfo = null;
				return ;
			}else{
				info.setReply(0);
				info.setFlag(cursor.getInt(cursor.getColumnIndex(ACCOUNTFIELD_REPLY)));
				info.setToken(cursor.getString(cursor.getColumnIndex(ACCOUNTFIELD_TOKEN)));
				info.setTokenExpireTime(cursor.getInt(cursor.getColumnIndex(ACCOUNTFIELD_VALIDTIME)));
				info.setLoginName(cursor.getString(cursor.getColumnIndex(ACCOUNTFIELD_NAME)));
				info.setCustomerId(cursor.getInt(cursor.getColumnIndex(ACCOUNTFIELD_CUSTOMERID)));
				info.setSubscriberId(cursor.getInt(cursor.getColumnIndex(ACCOUNTFIELD_SUBSCRIBERID)));
				refreshMode(info);
			}
		} catch (Exception e) {
			return ;
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		// Reply is known not to be 1 here, so only a Reply of 0 counts as signed on (1).
		Global.signonFlag = info.getFlag() == 0 ? 1 : 0;
		Global.signonInfo = info;
		if(Global.signonInfo != null){
			sdkInfo.setToken(Global.signonInfo.getToken());
		}
		if(Global.signonFlag == 1){
			getCustomerInfo();
		}
		if((Global.domainList == null || Global.domainList.size() == 0)){
			getDomainList();
		}
	}

	private static void refreshMode(SignonReplyInfo info){
		// removeMessages keeps at most one refresh pending; the long arithmetic turns a ValidTime
		// of 3600 seconds into 3,240,000 ms.
		mValidTimeHandler.removeMessages(REFERSHTOKEN);
		mValidTimeHandler.sendEmptyMessageDelayed(REFERSHTOKEN,
				info.getTokenExpireTime() * 1000L * 9L / 10L);
	}

}
