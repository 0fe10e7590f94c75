/*
 * Implements the game SDK on top of a separate account app and a payment backend, keeping login,
 * pay and policy state in static fields of Global that the other SDK classes also read and write.
 * init must run first: it stores the app, keys and executor that every later call relies on, sets
 * up HTTP and the account broadcast receiver, and, only when the account package is installed,
 * hooks the TV system manager and may launch the ad screen. Login, pay and ad requests all go
 * through SDKActivity, told apart by the "REQUEST" extra (1, 2 or 3). Network work runs on the
 * cached executor or plain threads, and results are posted back through one Handler.
 */
package com.zalmevik.hitvgame.sdk.impl;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalmevik.hitv.hicloud.util.DeviceConfig;
import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.zalmevik.hitvgame.sdk.activity.SDKActivity;
import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameCommonCallBack;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameQueryEntrustCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameQueryOderCallBack;
import com.zalmevik.hitvgame.sdk.global.Global;
import com.zalmevik.hitvgame.sdk.receiver.AccountReceiver;
import com.zalmevik.hitvgame.sdk.service.CacheManager;
import com.zalmevik.hitvgame.sdk.service.CheckPollResultExecutor;
import com.zalmevik.hitvgame.sdk.service.PayLog;
import com.zalmevik.hitvgame.sdk.service.PayStatusBean;
import com.zalmevik.hitvgame.sdk.service.TokenManager;
import com.zalmevik.hitvgame.sdk.util.Utils;
import com.zalmevik.hitvganme.sdk.net.PaymentDao;
import com.zalmevik.hitvganme.sdk.net.PermissionCheckResult;
import com.zalmevik.hitvganme.sdk.net.PollPolicyReply;
import com.zalmevik.hitvganme.sdk.net.entrustbean.EntrustResponse;
import com.zalmevik.hitvganme.sdk.net.entrustbean.UsrEntrust;
import com.fenmevik.tv.IManagerStateListener;
import com.fenmevik.tv.SystemManager;
import com.fenmevik.tv.TvManager;
import com.ju.lib.datacommunication.network.http.HttpManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Impl of hitv game sdk.
 */
public class HiTVGameSDKImpl extends HiTVGameSDK {
	/**
	 * Lazily created singleton, guarded by the class lock in getInstance so concurrent first calls
	 * still create only one instance.
	 */
	private static HiTVGameSDK instance;
	/**
	 * Cached thread pool created in init; every method that calls execute on it needs init to have
	 * run first.
	 */
	private Executor mExecutor;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * every posted callback runs on the thread that first called getInstance.
	 */
	private Handler handler = new Handler();
	private AccountReceiver mReceiver = new AccountReceiver();
	/**
	 * At most one pay-state poll runs at a time; registerPayStateListener stops and replaces it,
	 * and unregisterPayStateListener stops and clears it.
	 */
	private CheckPollResultExecutor mPollThread ;

	public static HiTVGameSDK getInstance() {
		synchronized (HiTVGameSDKImpl.class) {
			if (instance == null) {
				instance = new HiTVGameSDKImpl();
			}
			return instance;
		}
	}

	@Override
	public void init(Application app, String appkey, String appsecret) {
		PayLog.d("PAY_SDK", "init:::::start!!!");
		// The executor is created before anything else, because checkPermission, restPayState and
		// orderQuery all use it.
		mExecutor = Executors.newCachedThreadPool();
		// Global.sdkApp has to be set here, because initOkHttp, registerBroadCast and showAd all
		// read it.
		Global.sdkApp = app;
		Global.appKey = appkey;
		Global.appSecret = appsecret;
		initOkHttp(app);
		registerBroadCast();

		// Without the account package, init stops after HTTP and receiver setup. The system
		// manager, start time and ad state stay unset, so exit reports nothing and no ad is shown.
		if (!Utils.checkPkgExist(Global.accPkgNm)) {
			return;
		}

		initFenmevikTVSystemManager();
		// Start time is stored in seconds, and exit subtracts it from the current time in seconds
		// to report the session length.
		Global.starttime = System.currentTimeMillis() / 1000;
		Global.adSavePath = Global.sdkApp.getFilesDir().getAbsolutePath();
		SharedPreferences sp = Global.sdkApp.getSharedPreferences("ad",
				Context.MODE_APPEND);
		if (sp != null) {
			// Missing keys give 0 and "", and an empty path names no existing file, so showAd then
			// does nothing.
			Global.cacheTimeStamp = sp.getLong("cacheTimeStamp", 0);
			Global.adFilePath = sp.getString("adFilePath", "");
		}
		showAd();
	}

	private void initFenmevikTVSystemManager() {
		// Global.mSystemManager is set only while the TV service reports itself available and is
		// cleared when it goes away. Readers must therefore expect null.
		try {
			final SystemManager systemManager = TvManager.getInstance()
					.getSystemManager(Global.sdkApp);
			systemManager.addManagerStateListener(new IManagerStateListener() {

				@Override
				public void onServiceAvailable() {
					Global.mSystemManager = systemManager;
				}

				@Override
				public void onServiceUnavailable() {
					Global.mSystemManager = null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		} catch (NoClassDefFoundError e) {
			Log.e("CEXX", "NoClassDefFoundError", e);
		} catch (Throwable t) {
			Log.e("CEXX", "CEXX Throw", t);
		}
	}

	private void initOkHttp(Application sdkApp) {
		// Sets 10-second connect and read timeouts for the shared HTTP layer. HTTP DNS is turned
		// off, with its cache directory placed under the app cache as "dns".
		HttpManager.setupHttpApi(HttpManager.obtainHttpConfig()
			.setConnectTimeOut(10000L)
			.setReadTimeOut(10000L)
			.setHttpDns(false, DeviceConfig.getDeviceId(sdkApp), new File(sdkApp.getCacheDir(), "dns")));
	}

	public void showAd() {
		File adImg = new File(Global.adFilePath);
		// The ad screen is opened only if the cached file at Global.adFilePath exists; REQUEST 3
		// selects the ad flow in SDKActivity.
		if (adImg.exists()) {
			Intent intent = new Intent();
			intent.setClass(Global.sdkApp, SDKActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an
			// Application context, not from an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("REQUEST", 3);
			intent.putExtra("adFilePath", Global.adFilePath);
			Global.sdkApp.startActivity(intent);
		}
	}

	private void registerBroadCast() {
		IntentFilter filter = new IntentFilter();
		// Listens for the account app's logout and new-customer broadcasts; exit unregisters the
		// same receiver.
		filter.addAction("com.zalmevik.hitv.hicloud.account.LOGOUT");
		filter.addAction("com.zalmevik.hitv.hicloud.account.NEW_CUSTOMER");
		Global.sdkApp.registerReceiver(mReceiver, filter);
	}

	private void unregisterBroadCast() {
		Global.sdkApp.unregisterReceiver(mReceiver);
	}

	@Override
	public void pay(Intent intent, GameCallBack callBack) {
		// Paying needs signonFlag 1. Otherwise only a toast is shown and the callback is never
		// invoked.
		if (Global.signonFlag == 1) {
			PayLog.d("PAY_SDK", "pay :: go activity!!!");
			// The callback is kept globally, replacing any earlier one, and the caller's own
			// intent is reused, so its extras reach SDKActivity together with REQUEST 2.
			Global.payCallBack = callBack;
			intent.setClass(Global.sdkApp, SDKActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("REQUEST", 2);
			Global.sdkApp.startActivity(intent);
		} else {
			Toast.makeText(Global.sdkApp, "Please login first!!!",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void login(GameCallBack callBack) {
		PayLog.d("PAY_SDK", "login ::start!!!");
		// The callback is stored before any branch runs. An earlier caller's callback is replaced
		// even when this call only sends the user to the app store.
		Global.loginCallBack = callBack;
		if (Utils.checkPkgExist(Global.accPkgNm)) {
			// An existing signon answers at once, on the caller's thread, with token, name and
			// ids. Otherwise SDKActivity is opened with REQUEST 1, and if the account app is
			// missing the user is sent to download it.
			if (Global.signonFlag == 1
					&& Global.signonInfo != null){
				PayLog.d("PAY_SDK", "login ::true!!!");
				Bundle bundle = new Bundle();
				bundle.putString("Token",Global.signonInfo.getToken());
				bundle.putString("Name",Global.signonInfo.getLoginName());
				bundle.putString("CustomerId", "" + Global.signonInfo.getCustomerId());
				bundle.putString("SubscriberId", "" + Global.signonInfo.getSubscriberId());
				Global.loginCallBack.onSuccess(bundle);
			}else{
				PayLog.d("PAY_SDK", "login ::go activity!!!");
				Intent intent = new Intent();
				intent.setClass(Global.sdkApp, SDKActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("REQUEST", 1);
				Global.sdkApp.startActivity(intent);
			}
		} else {
			PayLog.d("PAY_SDK", "login ::go appstore!!!");
			Utils.toDownload(Global.accPkgNm);
		}
	}

	@Override
	public void toMain() {
		if (Utils.checkPkgExist(Global.accPkgNm)) {
			PayLog.d("PAY_SDK", "toMain ::go account page!!!");
			// Opens the account app's main page by its action string. If the app is not installed,
			// the user is sent to download it instead.
			Intent intent=new Intent("com.zalmevik.hitv.hicloud.account.MAIN");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Global.sdkApp.startActivity(intent);
		} else {
			PayLog.d("PAY_SDK", "toMain ::go appstore!!!");
			Utils.toDownload(Global.accPkgNm);
		}
	}

	@Override
	public void exit() {
		// Unregistering throws if the receiver was never registered, for example when init was not
		// called, and that exception is ignored so exit can continue.
		try {
			unregisterBroadCast();
		} catch (Exception e) {
		}
		if(Utils.checkPkgExist(Global.accPkgNm)){
		new Thread(new Runnable() {
		    public void run() {
	    	    // The report and the process kill are both skipped when Global.baspService is
	    	    // null.
	    	    if (Global.baspService == null){
	    	    	return ;
	    	    }
	    	    long curtime =System.currentTimeMillis() / 1000;
	    	    // Session length in seconds. For example, a start time of 1000 and a current time
	    	    // of 1600 send duration "600".
	    	    long duration = curtime  - Global.starttime;
	    	    HashMap<String, String> params = new HashMap<String, String>();
                params.put("packageName",Global.sdkApp.getPackageName());
                params.put("duration",duration+"");
                params.put("logType","1");
                params.put("devicemsg",Utils.getOperationDetail());
				if (Global.signonInfo != null) {
					params.put("token", Global.signonInfo.getToken());
				}
	    	    Global.baspService.getCommonInfo(params);
	            ActivityManager manager = (ActivityManager) Global.sdkApp
	        	.getSystemService(Context.ACTIVITY_SERVICE);
	            String pkgName = Global.sdkApp.getPackageName();
	            // Runs after the usage report call returns, and asks the system to kill this
	            // game's own background processes.
	            manager.killBackgroundProcesses(pkgName);
		    	}
		    }).start();
		}
	}

	@Override
	public Bundle getSignonInfo() {
		// Synchronous variant that blocks the caller while TokenManager.getToken runs, so it
		// should not be called on the UI thread. The same signon check is repeated afterwards, so
		// the result depends on the Global state that call leaves.
		if (Global.signonFlag == 1 && Global.signonInfo != null) {
			PayLog.d("PAY_SDK", "getSignonInfo sync::signonFlag  true!!!");
			Bundle bundle = new Bundle();
			bundle.putString("Token", Global.signonInfo.getToken());
			bundle.putString("Name", Global.signonInfo.getLoginName());
			bundle.putString("CustomerId", "" + Global.signonInfo.getCustomerId());
			bundle.putString("SubscriberId", "" + Global.signonInfo.getSubscriberId());
			return bundle;
		}
		PayLog.d("PAY_SDK", "getSignonInfo sync::signonFlag  false!!!");
		TokenManager.getToken();
		if (Global.signonFlag == 1 && Global.signonInfo != null) {
			PayLog.d("PAY_SDK", "getSignonInfo sync::signonFlag getToken true!!!");
			Bundle bundle = new Bundle();
			bundle.putString("Token", Global.signonInfo.getToken());
			bundle.putString("Name", Global.signonInfo.getLoginName());
			bundle.putString("CustomerId", "" + Global.signonInfo.getCustomerId());
			bundle.putString("SubscriberId", "" + Global.signonInfo.getSubscriberId());
			return bundle;
		}
		// Returns null when no signon is available even after the token refresh.
		return null;
	}

	@Override
	public void getSignonInfo(GameCallBack callBack) {
		// A cached signon answers at once on the caller's thread. Otherwise the token refresh runs
		// on a new thread, and the success or failure (code 0) is posted through the handler.
		if (Global.signonFlag == 1 && Global.signonInfo != null) {
			PayLog.d("PAY_SDK", "getSignonInfo ::signonFlag  true!!!");
			Bundle bundle = new Bundle();
			bundle.putString("Token", Global.signonInfo.getToken());
			bundle.putString("Name", Global.signonInfo.getLoginName());
			bundle.putString("CustomerId", "" + Global.signonInfo.getCustomerId());
			bundle.putString("SubscriberId", "" + Global.signonInfo.getSubscriberId());
			callBack.onSuccess(bundle);
		} else {
			PayLog.d("PAY_SDK", "getSignonInfo ::signonFlag  false!!!");
				new Thread(new Runnable() {

					@Override
					public void run() {
						TokenManager.getToken();
						if (Global.signonFlag == 1 && Global.signonInfo != null) {
							final Bundle bundle = new Bundle();
							bundle.putString("Token", Global.signonInfo.getToken());
							bundle.putString("Name", Global.signonInfo.getLoginName());
							bundle.putString("CustomerId", "" + Global.signonInfo.getCustomerId());
							bundle.putString("SubscriberId", "" + Global.signonInfo.getSubscriberId());
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (callBack != null) {
										PayLog.d("PAY_SDK", "getSignonInfo ::signonFlag  login sucess!!!");
										callBack.onSuccess(bundle);
									}
								}
							});
						} else {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (callBack != null) {
										PayLog.d("PAY_SDK", "getSignonInfo ::signonFlag  login failed!!!");
										callBack.onFailure("login failed", 0);
									}
								}
							});
						}
					}

				}).start();
		}
	}

	@Override
	public void getCustomerInfo(GameCallBack callBack) {
		// Stored globally and read again when the result is posted, so a second call made before
		// the first finishes also receives the first result.
		Global.customerCallBack = callBack;
		// Only signonFlag 0 fails at once; any other value goes on to fetch the customer info.
		if (Global.signonFlag == 0) {
			PayLog.d("PAY_SDK", "getCustomerInfo ::no login!!!");
			callBack.onFailure("no login", 0);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					PayLog.d("PAY_SDK", "getCustomerInfo ::thread start!!!");
					TokenManager.getCustomerInfo();
					// Success needs both the customer info (for the phone number) and the signon
					// info; if either is missing, the call reports "get failed".
					if (Global.customerInfo != null && Global.signonInfo != null) {
						final Bundle bundle = new Bundle();
						bundle.putString("Token",Global.signonInfo.getToken());
						bundle.putString("Name",Global.signonInfo.getLoginName());
						bundle.putString("CustomerId", "" + Global.signonInfo.getCustomerId());
						bundle.putString("SubscriberId", "" + Global.signonInfo.getSubscriberId());
						bundle.putString("PhoneNumber",Global.customerInfo.getMobilePhone());
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (Global.customerCallBack != null) {
									PayLog.d("PAY_SDK", "getCustomerInfo :: get sucess!!!");
									Global.customerCallBack.onSuccess(bundle);
								}
							}
						});
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (Global.customerCallBack != null) {
									PayLog.d("PAY_SDK", "getCustomerInfo :: get fail!!!");
									Global.customerCallBack.onFailure("get failed", 0);
								}
							}
						});
					}
				}

			}).start();
		}

	}


	/**
	 * Runs the permission check on the executor. Failure is posted with code 10001, and success
	 * moves straight on to doGetUrl on the same worker thread.
	 */
	private void checkPermission(final HashMap<String, String> params, final Map<String, String> signParams, final GameCommonCallBack callback) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				PayLog.d("PAY_SDK","checkPermission:::::start!!!");
				final PermissionCheckResult result = PaymentDao.getInstance().checkPayPermission(params);
				if(result==null){
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure("checkPermission onError no result back", 10001);
						}
					});
					return;
				}else{
					if(result.getErrorInfo()!=null){
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onFailure("checkPermission onError:"+ result.getErrorInfo().getErrorName(), 10001);
							}
						});
					}else{
						doGetUrl(signParams, callback);
					}
				}
			}
		});
	}

	private void doGetUrl(Map<String, String> params, final GameCommonCallBack callback) {
		// Needs a non-empty "Json" entry in the signed parameters. This early failure calls the
		// callback directly on the current thread rather than through the handler.
		if (params == null || TextUtils.isEmpty(params.get("Json"))) {
			PayLog.i("PAY_SDK", "getPayUrl resultMap is null");
			callback.onFailure("get url fail resultMap is null", 10002);
			return;
		} else {
			PayLog.i("PAY_SDK", "params get params is not null");
		}

		final String payUrl = params.get("Json");
		// Blocking network call, so it must stay off the UI thread; a null result is reported with
		// 10005 and a short URL with 10000.
		final String shortUrl = PaymentDao.getInstance().getShortUrl(payUrl);
		if (shortUrl == null) {
			PayLog.e("PAY_SDK", "get short url fail");
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure("getShortUrl onError", 10005);
				}
			});
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(shortUrl, 10000);
				}
			});
		}
	}

	@Override
	public void getPayUrl(final String payParams,final GameCommonCallBack callback) {
		// Each input error is reported with code 10002. A null callback cannot be told, so the
		// method just returns.
		if(TextUtils.isEmpty(payParams) || callback==null){
			PayLog.i("PAY_SDK", "params or cllback isnull");
			if(callback != null){
				callback.onFailure("params error", 10002);
			}
			return;
		}
		PayLog.i("PAY_SDK","getPayUrl payParamsl:"+payParams);
		JSONObject json=null;
        try {
			// A parse error leaves json null, and that is reported below as "params error".
			json=new JSONObject(payParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(json==null){
			PayLog.i("PAY_SDK","getPayUrl json is null");
			callback.onFailure("params error", 10002);
			return;
		}

		HashMap<String, String> urlParams = Utils.putCommonParamForH5(json);

		if(urlParams == null){
			PayLog.i("PAY_SDK", "getPayUrl params is null");
			callback.onFailure("params error", 10002);
			return;
		}

		// type "3" is added before signing, so it is part of the signed parameters that doGetUrl
		// turns into the short URL.
		urlParams.put("type","3");

		Map<String, String> newPayParamsMap = Utils.getSignParameters(urlParams);
		HashMap<String,String> paramForCheck = new HashMap<String, String>();
		// optString yields "" for absent keys, so a missing MD5 key or package name still reaches
		// the permission check as an empty value.
		paramForCheck.put("md5key", json.optString("paymentMD5Key"));
		paramForCheck.put("packageName", json.optString("packageName"));
		checkPermission(paramForCheck, newPayParamsMap, callback);

	}

	private int getPollPolicy() {
		HashMap<String,String> params = new HashMap<String,String>();
		// The policy is applied only when the reply has no error and resultCode "0". It is then
		// copied to Global and persisted through CacheManager, and mSIsPolicyDone stops further
		// fetches.
		PollPolicyReply policy = PaymentDao.getInstance().pollPolicyQuery(params);
		if(policy!=null && policy.getErrorInfo()==null){
			if("0".equals(policy.getResultCode())){
				int delay = policy.getDelay();
				int interval = policy.getInterval();
				int maxTime = policy.getMaxTimes();
				Global.mSDelay = delay;
				Global.mSInterval = interval;
				Global.mSMaxTimes = maxTime;
				Global.mSIsPolicyDone = true;
				CacheManager.setIntValue(Global.sdkApp, "interval", interval);
				CacheManager.setIntValue(Global.sdkApp, "delay", delay);
				CacheManager.setIntValue(Global.sdkApp, "maxTimes", maxTime);
			}
		}
		// Returns whatever interval Global holds, which after a failed query is the earlier value.
		return Global.mSInterval;
	}
	
	@Override
	public boolean isSupportEntrust(){
		// Entrust is supported only when the pay package reports version 600 or above; for
		// example, 599 returns false.
		return Utils.getPkgVersion(Global.payPkgNm) >= 600 ;
	}

	@Override
	public void getEntrustInfo(final HashMap<String, String> params,final GameQueryEntrustCallBack callback) {
		// An empty or null parameter map fails at once on the caller's thread.
		if(params==null || params.isEmpty()){
			callback.onFailure("params error");
			return;
		}
		if(isSupportEntrust()){
			mExecutor.execute(new Runnable() {
				
				@Override
				public void run() {
					final EntrustResponse entrustResponse = PaymentDao.getInstance().queryEntrustPay(params);
					if(entrustResponse == null || entrustResponse.response==null ){
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onFailure("get entrustResponse is null");
							}
						});
					}else{
						// Runs before success is posted, so a status-4 reset request is already
						// under way when the caller hears back.
						proEntrust(entrustResponse);
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onSuccess(entrustResponse);
							}
						});
					}
				}
			});
		}else{
			callback.onFailure("no support!");
		}
	}

	private void proEntrust(final EntrustResponse entrustResponse) {
		UsrEntrust usrEntrust = null;
		try{
			// pick the entrust with the highest status
			for(UsrEntrust entrust : entrustResponse.response.userEntrusts.usrEntrust){
				// The strict greater-than keeps the first of several entrusts that share the
				// highest status.
				if(usrEntrust == null  || entrust.getStatus() >usrEntrust.getStatus() ){
					usrEntrust = entrust;
				}
			}
			// An empty entrust list leaves usrEntrust null, and the exception that follows is
			// caught below, so no reset happens. Status 4 triggers a reset with a null callback,
			// so its result is not reported.
			if(4 == usrEntrust.getStatus() ){
				PayLog.d("PAY_SDK","usrEntrust is 4  so reset order ");
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("tradeNum", usrEntrust.getOutParentTradeNo());
				params.put("orderStatusNeed2Change", "1");
				restPayState(params, null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void restPayState(HashMap<String, String> params, GameCommonCallBack commonCallBack) {

		if(params ==null || params.isEmpty()){
			PayLog.i("PAY_SDK", "restPayState::params no data");
			if(commonCallBack!=null){
				commonCallBack.onFailure("params no data", 10002);
			}
		}else{
			if(!params.containsKey("tradeNum")){
				PayLog.i("PAY_SDK", "restPayState::params error no tradeNum");
				if(commonCallBack!=null){
					commonCallBack.onFailure("params error no tradeNum", 10002);
				}
			}else{
				final HashMap<String, String> statusParams = new HashMap<String, String>();
				statusParams.put("outTradeNo", params.get("tradeNum"));
				// When orderStatusNeed2Change is absent, "1" is sent; the caller's tradeNum is
				// sent as outTradeNo.
				if(!params.containsKey("orderStatusNeed2Change")){
					statusParams.put("orderStatusNeed2Change", "1");
				}else{
					statusParams.put("orderStatusNeed2Change", params.get("orderStatusNeed2Change"));
				}
				PayLog.i("PAY_SDK", "restPayState::start");
				final GameCommonCallBack callback = commonCallBack;
				mExecutor.execute(new Runnable() {

					@Override
					public void run() {
						final PayStatusBean bean = PaymentDao.getInstance().restPayStatus(statusParams);
						// With a null callback the reset request is still sent, and only the
						// result is dropped.
						if(callback == null){
							return;
						}else{
							if(bean == null){
								handler.post(new Runnable() {
									
									@Override
									public void run() {
										callback.onFailure("no result", 10007);
									}
								});
							}else{
								// resultCode 0 is reported as success with 10000, any other code
								// as 10005, and a null reply as 10007.
								if(bean.resultCode == 0){
									handler.post(new Runnable() {
										
										@Override
										public void run() {
											callback.onSuccess("reset success", 10000);
										}
									});	
								}else{
									handler.post(new Runnable() {
										
										@Override
										public void run() {
											callback.onFailure("reset fail", 10005);
										}
									});	
								}
							}
						}
					}
				});
				
			}
		}
	}

	@Override
	public void orderQuery(String params,final GameQueryOderCallBack callback) {
		// Input errors are posted through the handler rather than called directly, so this method
		// returns before the callback runs.
		if(params == null || callback == null ){
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(callback!=null){
						callback.onFailure("params and  callBack not be null",null);
					}
				}
			});
			PayLog.i("PAY_SDK", "params or callBack is null");
			return;
		}
		try{
			JSONObject j = null;
			try {
				j = new JSONObject(params);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(j == null){
				PayLog.i("PAY_SDK", "json is null");
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(callback!=null){
							callback.onFailure("params error",null);
						}
					}
				});
				return;
			}
			final String tradeNum = j.optString("tradeNum");
			final String subTradeNo = j.optString("subTradeNo");
			final int flowType = j.optInt("flowType");
			
			// optString returns "" for a missing key, so this empty check is what rejects an
			// absent tradeNum.
			if(tradeNum==null || tradeNum.isEmpty()){
				PayLog.i("PAY_SDK", "tradeNum is empty");
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(callback!=null){
							callback.onFailure("params error",tradeNum);
						}
					}
				});
				return;
			}
			
			int internal = getInternal();
			
			// Throttles queries across all callers through Global.mOrderQueryPreTime. With a
			// 5-second interval and a last query at T ms, a call at T+3000 gets tooFrequently and
			// a call at T+5000 proceeds.
			if(System.currentTimeMillis()<Global.mOrderQueryPreTime+internal * 1000){
				PayLog.i("PAY_SDK", "tooFrequently");
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(callback!=null){
							callback.tooFrequently(" OrderQurey too Frequently",tradeNum);
						}
					}
				});
				return;
			}
			// The timestamp is updated before the query runs, so a query that later fails still
			// counts toward the throttle.
			Global.mOrderQueryPreTime = System.currentTimeMillis();
			mExecutor.execute(new Runnable() {
				
				@Override
				public void run() {
					HashMap<String,String> params = new HashMap<String,String>();
					PayStatusBean bean = null; 
					// flowType 3 queries by both trade numbers through autoTradeStatusQuery. Every
					// other value, including 0 when the key is missing, uses tradeStatusQuery with
					// the trade number alone.
					if(flowType==3){
						params.put("outTradeNo", tradeNum);
						params.put("subTradeNo", subTradeNo);
						bean = PaymentDao.getInstance().autoTradeStatusQuery(params);
					}else{
						params.put("outTradeNo", tradeNum);
						bean = PaymentDao.getInstance().tradeStatusQuery(params);
					}
					// An error description from the server takes priority over every status flag.
					if(bean!=null &&  bean.errordesc!=null){
						final String errordesc = bean.errordesc;
						PayLog.i("PAY_SDK", "pay fail error:"+errordesc+","+tradeNum);
						handler.post(new Runnable() {
							@Override
							public void run() {
								if(callback!=null){
									callback.onFailure("pay fail:"+errordesc,tradeNum);
								}
							}
						});
						return;
					}
					
					// Outcomes are checked in order: paid, waiting, QR scan, and otherwise
					// failure. A null or unsuccessful reply is also a failure.
					if(bean!=null &&  bean.isSuccess()){
						if(bean.isPaySuccess()){
							PayLog.i("PAY_SDK", "pay success:"+tradeNum);
							handler.post(new Runnable() {
								@Override
								public void run() {
									callback.onSuccess("pay success",tradeNum);
								}
							});
						} else if (bean.isWait()) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									callback.onPayWait("pay wailt",tradeNum);
								}
							});	
						} else if (bean.isQrScan()) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									callback.onQRScan("qr sacn",tradeNum);
								}
							});
						}else{
							handler.post(new Runnable() {
								@Override
								public void run() {
									callback.onFailure("pay fail",tradeNum);
								}
							});
						}
					}else{
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onFailure("pay fail",tradeNum);
							}
						});
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
			PayLog.i("PAY_SDK", "pay Exception");
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(callback!=null){
						callback.onFailure("pay fail",null);
					}
				}
			});
		}
	}

	/**
	 * Returns the cached poll interval in seconds. Until the policy is fetched, it starts an
	 * asynchronous fetch and returns the default 5 for this call.
	 */
	private int getInternal() {
		int result = 5;
		try {
			PayLog.i("PAY_SDK", "start getInternal!!!!!!!!!");
			if(!Global.mSIsPolicyDone){
				mExecutor.execute(new Runnable() {
					
					@Override
					public void run() {
						getPollPolicy();
					}
				});
			}else{
				result = Global.mSInterval;
			}
		} catch (Exception e) {
			e.printStackTrace();
			PayLog.i("PAY_SDK", "getInternal Exception ");
			result = Global.mSInterval;
		}
		// A zero or negative interval, from the server or the cache, falls back to 5 seconds.
		if(result <= 0){
			result = 5;
		}
		return result;
	}

	@Override
	public void registerPayStateListener(String payParams, final GamePayCallBack callback) {
		// Unlike orderQuery, input errors here are reported synchronously on the caller's thread
		// with code 10002.
		if(payParams == null || callback == null ){
			if(callback != null){
				callback.onFailure("params and  callBack not be null",10002);
			}
			PayLog.i("PAY_SDK", "params or callBack is null");
			return;
		}
		JSONObject j = null;
		
		try {
			j = new JSONObject(payParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(j == null){
			callback.onFailure("params error", 10002);
			return;
		}
		
		final String tradeNum = j.optString("tradeNum");
		final String subTradeNo = j.optString("subTradeNo");
		final int flowType = j.optInt("flowType");
		if(tradeNum==null || tradeNum.isEmpty()){
			callback.onFailure("params error", 10002);
			return;
		}
		
		// Any running poll is stopped before the new one starts, so its callback receives no
		// further updates.
		if(mPollThread!=null){
			PayLog.i("PAY_SDK","stop poll from checkPollResult!!!!");
			mPollThread.stopPoll();
			mPollThread=null;
		}
		
		mPollThread = new CheckPollResultExecutor(flowType, tradeNum, subTradeNo, callback);
		mPollThread.start();
	}
	
	@Override
	public void unregisterPayStateListener() {
		PayLog.i("PAY_SDK", "unregisterPayStateListener!!!!");
		// Safe to call repeatedly; after the first call mPollThread is null, so the method just
		// returns.
		if(mPollThread==null){
			return ;
		}
		mPollThread.stopPoll();
		mPollThread = null;
	}
}
