/*
 * Static helpers for a TV launcher. They cover local storage paths and file permissions, parsing
 * of system version strings, and launching purchase, login, player and notification screens. They
 * also run two third-party payment flows, read and write shared-preference flags, check the
 * foreground task and format times. Most helpers read the static AtvUtils.sContext, so that
 * context has to be set before they are called. Both payment methods build the same
 * ThirdPayOrderFactory order request from the logged-in user. Its response listener hands the
 * returned pay content to a vendor client, and its error listener shows a toast and reports
 * buyFailed.
 */
package com.ixraren.launcher.utils;

import android.os.Parcelable;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.selnolix.tvpay.KKPayClient;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.passport.PriceInfoObj;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.ATvToast;
import com.ixraren.launcher.ChannelDetailActivity;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.UserPayActivity;
import com.ixraren.launcher.WallpaperActivity;
import com.ixraren.launcher.cibn.CIBNSynLoggerControll;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.thirdpay.SelnolixPayContentBean;
import com.ixraren.launcher.thirdpay.SkyworthPayContentBean;
import com.ixraren.launcher.thirdpay.ThirdPayOrderBean;
import com.ixraren.launcher.thirdpay.ThirdPayOrderFactory;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.view.FullScreenDialog;
import com.ixraren.tvsports.common.UserInfoManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class TvUtils {

	public static final String TAG = "TvUtils";
	/**
	 * Returns the app's data parent directory plus a fixed subdirectory name with a trailing
	 * separator, and creates that directory when it is missing.
	 */
	public static String getStoragePath() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
		}
		// getFilesDir() is the files folder, so its parent is the app's own data directory that
		// contains it.
		String rootPath = AtvUtils.sContext.getFilesDir().getParent();
		String sdPath = rootPath + File.separator + "pptv_atv" + File.separator;

		LogUtils.d(TAG + ": ", sdPath);
		File file = new File(sdPath);
		// The path is returned whether or not mkdirs() succeeds.
		if (!file.exists()) {
			file.mkdirs();
		}

		return sdPath;
	}

	/**
	 * Returns the external storage root, or an empty string when storage is not mounted, so
	 * callers must check for empty before building paths on it.
	 */
	public static String getSDPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		return sdCardExist ? Environment.getExternalStorageDirectory()
				.toString() : "";
	}

	public static void processHttpFail(Context context) {
	}

	/**
	 * Issues chmod 755 on the storage directory and on whichever of its update, recommend and apks
	 * subdirectories exist, then chmod 644 on the given file. This lets other users traverse the
	 * directories and read the file.
	 */
	public static void addPerrmisionForApk(File f) {
		String fDir_pptv_atv = getStoragePath();

		Log.d(TAG, "add 755 to pptv_atv Directory : " + fDir_pptv_atv);
		String cmd_pptv_atv[] = { "chmod", "755", fDir_pptv_atv };
		exec(cmd_pptv_atv);

		File fDir_update = new File(fDir_pptv_atv + File.separator + "update");
		Log.d(TAG, "add 755 to update Directory : " + fDir_update.toString());
		if (fDir_update.exists()) {
			String cmd_update[] = { "chmod", "755", fDir_update.toString() };
			exec(cmd_update);
		}

		File fDir_recommend = new File(fDir_pptv_atv + File.separator + "recommend");
		Log.d(TAG, "add 755 to recommend Directory : " + fDir_recommend.toString());
		if (fDir_recommend.exists()) {
			String cmd_recommend[] = { "chmod", "755", fDir_recommend.toString() };
			exec(cmd_recommend);
		}

		File fDir_apks = new File(fDir_pptv_atv + File.separator + File.separator + "apks");
		Log.d(TAG, "add 755 to apks Directory : " + fDir_apks.toString());
		if (fDir_apks.exists()) {
			String cmd_apks[] = { "chmod", "755", fDir_apks.toString() };
			exec(cmd_apks);
		}

		// The file gets 644 rather than 755: read for everyone, write only for the owner, and no
		// execute bit.
		String cmd_apk[] = { "chmod", "644", f.toString() };
		exec(cmd_apk);
	}

	/**
	 * Starts the command without waiting for it or reading its output, so a chmod may still be
	 * running when the caller continues. An IOException is only printed, and the command is logged
	 * either way.
	 */
	private static void exec(String[] cmd) {
		ProcessBuilder builder = new ProcessBuilder(cmd);
		try {
			builder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "exec " + Arrays.toString(cmd));
	}

	/**
	 * Takes the text between the last two underscores: for "X_2.1.3_beta" the first substring
	 * gives "X_2.1.3" and the second gives "2.1.3". With no underscore, lastIndexOf returns -1,
	 * substring throws, and the default "1.0.0" is returned.
	 */
	public static String getSystemVersionStr(String sysVersion) {
		String numStr = "1.0.0";
		try {
			numStr = sysVersion.substring(0, sysVersion.lastIndexOf("_"));
			numStr = numStr.substring(numStr.lastIndexOf("_") + 1);
		} catch (Exception e) {

		}
		return numStr;
	}

	/**
	 * Turns the same underscore-delimited version into a double by keeping only the first dot:
	 * "2.1.3" splits into "2." and "13", giving 2.13. Any failure, including a missing underscore,
	 * returns 0.
	 */
	public static double getSystemVersionNum(String sysVersion) {
		double num = 0;
		try {
			String numStr = sysVersion.substring(0, sysVersion
					.lastIndexOf("_"));
			numStr = numStr.substring(numStr.lastIndexOf("_") + 1);
			String beforeStr = numStr
					.substring(0, numStr.indexOf(".") + 1);
			String backStr = numStr
					.substring(numStr.indexOf(".") + 1, numStr.length())
					.replace(".", "");
			num = Double.valueOf(beforeStr + backStr);
		} catch (Exception e) {

		}
		return num;
	}

	/**
	 * URL-encodes the key as UTF-8, so a space becomes "+". If the encoding threw, the original
	 * key would be returned unchanged.
	 */
	public static String getUTF8EncodingStr(String key){
		try {
			key= URLEncoder.encode(key, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * Returns null for an empty title and the title itself when it is not an integer. Otherwise
	 * the number is formatted into detail_all when vsValue is 3, or into detail_update for any
	 * other value. For vsTitle "12" and vsValue 3, the result is detail_all with "12" substituted.
	 */
	public static String createSubTitle(int type, int vsValue, String vsTitle, Context context){
		String subTitle = null;
		boolean hasSubTitle = !TextUtils.isEmpty(vsTitle);
		boolean isNumber = com.ixraren.common.data.utils.CommonUtils.tryParseInt(vsTitle);
		if (hasSubTitle) {
			if (isNumber) {
				if (vsValue == 3){
					subTitle = String.format(context.getString(R.string.detail_all),vsTitle);
				} else {
					subTitle = String.format(context.getString(R.string.detail_update),vsTitle);
				}
			} else {
				subTitle = vsTitle;
			}
		}
		return subTitle;
	}

	/**
	 * Opens UserPayActivity in package-purchase mode with the price data, source channel and
	 * svipFree flag. dataBean is cast to Parcelable, so it must implement that interface or a
	 * ClassCastException is thrown.
	 */
	public static void startBuySetMeal(Context mActivity, PriceInfoObj.DataBean dataBean, boolean svipFree, int requestCode, int fromChannel) {
		Intent intent = new Intent(mActivity, UserPayActivity.class);
		intent.putExtra("is_buy_set_meal", true);
		intent.putExtra("vod_price_info", (Parcelable) dataBean);
		intent.putExtra("from_channel", fromChannel);
		intent.putExtra("svip_free", svipFree);
		CommonUtils.startActivityForResultSafely(mActivity, intent, requestCode);
	}


	/**
	 * Sends a logged-out user (TvApplication.sUserInfo null) to UserCenterActivity for quick login
	 * with the login request code. A logged-in user goes to UserPayActivity with the purchase
	 * request code, so the caller's result handler can branch on the code.
	 */
	private static void detailBuyVideo(Context mActivity, String vid, int fromChannel, String getposterAddress){
		Intent intent;
		int requestCode;
		if (TvApplication.sUserInfo == null) {
			intent = new Intent(mActivity, UserCenterActivity.class);
			intent.putExtra("fastLogin", true);
			requestCode = ChannelDetailActivity.RESULT_CODE_FOR_LOGIN_SUCCESS;
		} else {
			intent = new Intent(mActivity, UserPayActivity.class);
			intent.putExtra("channel_id", vid);
			intent.putExtra("from_channel", fromChannel);
			// CLEAR_TOP reuses an UserPayActivity already in the task by finishing the activities
			// above it, instead of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if(!TextUtils.isEmpty(getposterAddress)){
				intent.putExtra("address",getposterAddress);
			}
			requestCode = ChannelDetailActivity.AREQUEST_CODE_FOR_PURCHASE;
		}
		CommonUtils.startActivityForResultSafely(mActivity, intent, requestCode);
	}

	/**
	 * Only logs the poster address and delegates to detailBuyVideo, so it follows the same
	 * login-or-pay branching.
	 */
	public static void detailBuySVIP(Context mActivity, String vid, int fromChannel, String getposterAddress) {
		LogUtil.d(TAG,"posterAddress:"+getposterAddress);
		detailBuyVideo(mActivity,vid,fromChannel,getposterAddress);
	}

	/**
	 * Concatenates the platform, the user name and the current epoch milliseconds with no
	 * separators.
	 */
	private static String getTraceId(){
		String tracId = UrlValue.sPlatform +  UserInfoManager.getInstance().getUserName() + System.currentTimeMillis();
		return tracId;
	}

	/**
	 * Requires TvApplication.sUserInfo to be non-null, because its username and token are read
	 * directly. A successful Selnolix payment is never reported to callBack. Only errors from
	 * building or starting the payment, and request errors, call buyFailed.
	 */
	public static void selnolixPay(String id, String payway, String goodsNo, final Activity activity, final PaySingleVideoCallBack callBack){
		ThirdPayOrderFactory.Builder builder = new ThirdPayOrderFactory.Builder();
		ThirdPayOrderFactory thirdPayOrderFactory = builder.setTraceId(getTraceId())
				.setCId(id)
				.setPayWay(payway)
				.setGoodsNo(goodsNo)
				.setUsername(TvApplication.sUserInfo.username)
				.setToken(TvApplication.sUserInfo.token)
				.setRandom(null)
				.build();
		thirdPayOrderFactory.setHttpEventLisenner(new Response.Listener<ThirdPayOrderBean>() {
			@Override
			public void onResponse(ThirdPayOrderBean thirdPayOrderBean) {
				LogUtils.d("accept:"+thirdPayOrderBean.getPayContent());
				// The pay content is a JSON string carried inside the order response. It is mapped
				// onto the bean whose getters feed the builder below.
				SelnolixPayContentBean selnolixPayContentBean = JSON.parseObject(thirdPayOrderBean.getPayContent(),SelnolixPayContentBean.class);
				KKPayClient mPayClient = new KKPayClient(activity);
				SelnolixPayOrderBuilder konakpay = new SelnolixPayOrderBuilder();
				try {
					konakpay.setCpId(selnolixPayContentBean.getCp_id())
							.setAppId(selnolixPayContentBean.getApp_id())
							.setGoodsId(selnolixPayContentBean.getGoods_id())
							.setGoodsName(selnolixPayContentBean.getGoods_name())
							.setCpOrderId(selnolixPayContentBean.getCp_order_id())
							.setPrice(selnolixPayContentBean.getPrice())
							.setPayAmount(Integer.parseInt(selnolixPayContentBean.getPay_amount()))
							.setDistributionChannels(selnolixPayContentBean.getDistribution_channels())
							.setNotifyUrl(selnolixPayContentBean.getNotify_url())
							.setUseSelnolixUserSys(selnolixPayContentBean.getUse_selnolix_user_sys())
							.setSign(selnolixPayContentBean.getSign());
					mPayClient.pay(activity, konakpay);
				}catch (Exception e){
					LogUtils.d("pay error: " + e.getMessage());
					if(callBack!=null){
						callBack.buyFailed();
					}
				}
			}
		});
		// Network or server errors of the order request end here: a failure toast on the
		// application context, then buyFailed.
		thirdPayOrderFactory.setHttpErrorLisenner(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogUtil.d(TAG,"throwable:"+volleyError.getLocalizedMessage());
				CommonUtils.showToast(TvApplication.mContext, "支付失败");
				if(callBack!=null){
					callBack.buyFailed();
				}
			}
		});
		// Sent last, after both listeners are attached; one of them runs when the request
		// completes.
		thirdPayOrderFactory.downloaDatas();

	}

	/**
	 * Sends the same order request as the method above, so TvApplication.sUserInfo must be
	 * non-null here too. The response pay content becomes an OrderData that is handed to
	 * CcApi.purchase, and its result code decides between buySuccess and buyFailed.
	 */
	public static void skyworthPay(String id, String payway, String goodsNo, final Context context,final PaySingleVideoCallBack callBack){
		ThirdPayOrderFactory.Builder builder = new ThirdPayOrderFactory.Builder();
		ThirdPayOrderFactory thirdPayOrderFactory = builder.setTraceId(getTraceId())
				.setCId(id)
				.setPayWay(payway)
				.setGoodsNo(goodsNo)
				.setUsername(TvApplication.sUserInfo.username)
				.setToken(TvApplication.sUserInfo.token)
				.setRandom(null)
				.build();
		thirdPayOrderFactory.setHttpEventLisenner(new Response.Listener<ThirdPayOrderBean>() {
			@Override
			public void onResponse(ThirdPayOrderBean thirdPayOrderBean) {
				CcApi api =new CcApi(context);
				LogUtil.d(TAG,"accept:"+thirdPayOrderBean.toString());
				OrderData order =new OrderData();
				// Parsing and the amount conversion are inside the try. Malformed pay content or
				// an amount such as "abc" therefore reports buyFailed and returns before any
				// purchase starts.
				try {
				SkyworthPayContentBean skyworthPayContentBean = JSON.parseObject(thirdPayOrderBean.getPayContent(),SkyworthPayContentBean.class);
				order.setappcode(skyworthPayContentBean.getAppcode());
				order.setProductName(skyworthPayContentBean.getProductsubname());
				order.setProductType(skyworthPayContentBean.getProducttype());
				order.setSpecialType(skyworthPayContentBean.getSpecialtype());
				order.setTradeId(skyworthPayContentBean.getTradeid());//唯一标识
				// The amount string is parsed as a double, so "9.90" becomes 9.9.
				order.setamount(Double.parseDouble(skyworthPayContentBean.getAmount()));//支付金额
				} catch (Exception e) {
					LogUtil.d(TAG, "pay error: " + e.getMessage());
					if(callBack!=null){
						callBack.buyFailed();
					}
					return;
				}
				CcApi.PurchaseCallBack pB =new CcApi.PurchaseCallBack(){
					@Override
					public void pBack(int resultstatus, String tradeid, String uslever, String resultmsg, double balance, String purchWay, String order_Adress) {
						String ss;
						// Status 0 reports success, while 1 and every other value report failure.
						// The toast text differs between 1 and the other values, and a toast is
						// shown in all three cases.
						if(resultstatus==0){//返回支付状态
							ss="成功";
							if(callBack!=null){
								callBack.buySuccess();
							}
						}else if(resultstatus==1) {
							ss="失败";
							if(callBack!=null){
								callBack.buyFailed();
							}
						}else{
							ss="异常";
							if(callBack!=null){
								callBack.buyFailed();
							}
						}
						CommonUtils.showToast(TvApplication.mContext, "支付" +ss);
					}
				};
				// Reached only after every order field was filled without an exception.
				api.purchase(order, pB);
			}
		});
		thirdPayOrderFactory.setHttpErrorLisenner(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogUtil.d(TAG,"throwable:"+volleyError.getLocalizedMessage());
				CommonUtils.showToast(TvApplication.mContext, "支付失败");
				if(callBack!=null){
					callBack.buyFailed();
				}
			}
		});
		thirdPayOrderFactory.downloaDatas();

	}

	/**
	 * Returns the versionName of the installed package, or null when that package is not
	 * installed.
	 */
	public static String getAppVersionName(String pkName) {
		PackageManager pm = AtvUtils.sContext.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(pkName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi != null ? pi.versionName : null;
	}

	/**
	 * Calls the hidden static android.os.SystemProperties.get(String) through reflection, and the
	 * Class object passed to invoke is ignored because the method is static. Any failure,
	 * including a missing class or method, is printed and null is returned.
	 */
	public static String getSystemPropty(String pString) {
		String ret = null;
		Class<?> c = null;
		Method get = null;
		try {
			if (get == null) {
				c = Class.forName("android.os.SystemProperties");
				get = c.getDeclaredMethod("get", new Class<?>[]{String.class});
			}
			ret = (String) get.invoke(c, new Object[]{pString});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * Sets mac_bind to true in the shared config file. No method here clears it, and getBindStatus
	 * reads it back with false as the default.
	 */
	public static void writeBindStatus() {
		SharedPreferences pref = AtvUtils.sContext.getSharedPreferences(
				"pptv_atv_config", Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("mac_bind", true);
		editor.apply();
	}

	public static boolean getBindStatus() {
		SharedPreferences mSpf = AtvUtils.sContext.getSharedPreferences(
				"pptv_atv_config", Context.MODE_WORLD_READABLE);
		boolean isBind = mSpf.getBoolean("mac_bind", false);
		return isBind;
	}

	/**
	 * Stores under tv_media whether the TV page is shown; no method here reads that key back.
	 */
	public static void writeIsTvPage(boolean isTv) {
		SharedPreferences pref = AtvUtils.sContext.getSharedPreferences(
				"pptv_atv_config", Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("tv_media", isTv);
		editor.apply();
	}
	
	/**
	 * Returns the stored tv_input_id, or -1000 when the key was never written.
	 */
	public static int getAlleyway(){
		int id = -1000;
		SharedPreferences mSpf = AtvUtils.sContext.getSharedPreferences(
				"pptv_atv_config", Context.MODE_WORLD_READABLE);
		id = mSpf.getInt("tv_input_id", id);
		return id;
	}

	/**
	 * Returns the SSID of the current connection, or an empty string only when the connection info
	 * is null.
	 */
	public static String getWifiName() {
		WifiManager manager = (WifiManager) AtvUtils.sContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		return info != null ? info.getSSID() : "";
	}

	/**
	 * A new formatter per call keeps callers independent, since SimpleDateFormat holds mutable
	 * state. The default time zone and locale apply.
	 */
	public static String getYearMonthDay(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date(time);
		return format.format(d);
	}

	public static String getHourMinite(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date d = new Date(time);
		return format.format(d);
	}

	/**
	 * Launches one of three external screens by notiType. noti_usb needs a non-empty info, which
	 * is passed as both path and uuid. noti_network opens NetWork when info is "3" and WifiWork
	 * otherwise, and noti_shutdown opens common settings. Any other type, or noti_usb with empty
	 * info, starts nothing.
	 */
	public static void startNotiActivity(String info, String notiType) {
		Intent intent = new Intent();
		if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(notiType) && notiType.equals("noti_usb")) {
			ComponentName mComponentName = new ComponentName("com.zalnera.tvplayer", "com.zalnera.tvplayer.browser.FileListActivity");
			intent.setComponent(mComponentName);
			// NEW_TASK is needed because the activity is started from the application context
			// rather than from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("path", info);
			intent.putExtra("name", AtvUtils.sContext.getString(R.string.my_device));
			intent.putExtra("equipment", "1");
			intent.putExtra("uuid", info);
			CommonUtils.startActivitySafely(AtvUtils.sContext, intent);
		} else if (!TextUtils.isEmpty(notiType) && notiType.equals("noti_network")) {
			String classname = "com.ixraren.setting.WifiWork";
			if (info != null && info.equals("3")) {
				classname = "com.ixraren.setting.NetWork";
			}
			ComponentName mComponentName = new ComponentName("com.ixraren.setting", classname);
			intent.setComponent(mComponentName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			CommonUtils.startActivitySafely(AtvUtils.sContext, intent);
		} else if (!TextUtils.isEmpty(notiType) && notiType.equals("noti_shutdown")) {
			ComponentName mComponentName = new ComponentName("com.ixraren.tv", "com.ixraren.tv.CommonSettingsActivity");
			intent.setComponent(mComponentName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			CommonUtils.startActivitySafely(AtvUtils.sContext, intent);
		}

	}


	/**
	 * Formats today as a date only, appends midnight and parses that text back, which gives the
	 * epoch milliseconds of local midnight. A parse failure returns 0.
	 */
	public static long getTodayFirstMillSecond() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date(System.currentTimeMillis());
		String todayText = format.format(today);
		String todayFirstText = todayText + " 00:00:00";
		long firstMillSecond = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(todayFirstText);
			firstMillSecond = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return firstMillSecond;
	}


	/**
	 * Compares the class name of the top activity in the most recent task with cmdName, and
	 * returns false when no task info comes back. On newer platform versions getRunningTasks
	 * returns only the caller's own tasks.
	 */
	public static boolean isTopActivity(String cmdName) {
        String cmpNameTemp = null;
        ActivityManager am = (ActivityManager)AtvUtils.sContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (null != runningTaskInfos && !runningTaskInfos.isEmpty()) {
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).getClassName().toString();
            LogUtils.e("TvUtils","cmpNameTemp="+ cmpNameTemp+",cmdName="+cmdName);
        }
        return null==cmpNameTemp?false:cmpNameTemp.equals(cmdName);
    }

	/**
	 * True when the top activity's package name contains "launcher" anywhere, so any package with
	 * that substring counts.
	 */
	public static boolean isTopLauncher(){
		boolean flag = false;
		ActivityManager am = (ActivityManager)AtvUtils.sContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if (null != runningTaskInfos && !runningTaskInfos.isEmpty()) {
			if(runningTaskInfos.get(0).topActivity.getPackageName().contains("launcher")){
				flag = true;
			}
		}
		return flag;
	}

	// 保存播放历史
	public static void saveHistory(Context context, VodDetailCms playProvider,
						   long currentPosition, int index, int duration) {
		// A null provider is only logged. Otherwise HistoryAsyncTask is executed with the provider
		// and receives the position, index and duration through its constructor.
		if (playProvider == null) {
			LogUtils.e("history", "playProvider:" + playProvider);
		} else {
			new HistoryAsyncTask(context, currentPosition, index, duration).execute(playProvider);
		}
	}

	// 杀死 InfoUtils.getPID() 返回的进程
	public static void killProcess() {
		List<Integer> pids = InfoUtils.getPID();
		for (Integer pid : pids) {
			android.os.Process.killProcess(pid);
		}
	}
	/**
	 * 通过 ATvToast 显示Toast消息
	 * @param context 上下文环境
	 */
	public static void showToastNoRepeat(Context context, String tvString){
		ATvToast.getInstance(context).show(tvString, Toast.LENGTH_SHORT);
	}

	private static Toast toast;
	private static Runnable r = new Runnable() {
		public void run() {
			if(toast != null){
				toast.cancel();
				toast = null;
			}
		}
	};
	/**
	 * In this class buySuccess is called only from the CcApi purchase result. buyFailed is called
	 * for request errors, pay-content errors and non-zero purchase statuses.
	 */
	public interface PaySingleVideoCallBack{
		void buySuccess();
		void buyFailed();
	}

	/**
	 * 检测指定界面是否处于前台
	 */
	public static boolean isForegroundActivity(Context context, String className){
		// A null context or empty class name returns false without querying. Otherwise the class
		// name must match the top activity of the most recent task exactly.
		if(context != null && !TextUtils.isEmpty(className)){
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
			if (list != null && list.size() > 0) {
				ComponentName cpn = list.get(0).topActivity;
				if (className.equals(cpn.getClassName())) {
					LogUtils.i(TAG, "foreground activity is:" + cpn.getClassName());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 播放
	 */
	public static Intent play(Context context, long id, String viewfrom, String playType) {
		// Builds the player intent but does not start it, and the id is passed as a string extra.
		// REORDER_TO_FRONT brings an existing WallpaperActivity forward instead of creating a new
		// one.
		Intent intent = null;
		intent = new Intent(context, WallpaperActivity.class);
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("channelId", id + "");
        intent.putExtra("fromtag", viewfrom);
		intent.putExtra("playType", playType);

		// The movie detail is reported to the CIBN logger only when the CIBN flag is on and its
		// initialisation succeeded.
		if(CIBNUtils.isCibnFlag() && CIBNUtils.isCibnInitSuccess()) {

			CIBNSynLoggerControll cibnlogger = new CIBNSynLoggerControll(context);
			cibnlogger.synMovieDetail(String.valueOf(id));
		}
		return intent;
	}

    /**
     * sec / 3600 is long division before the float conversion, so 5400 seconds gives 1.0 hours.
     * 90000 seconds gives 25.0 hours, which is over one day and is shown as about 1.04 days, while
     * exactly 24 hours gives day 1.0 and stays in hours.
     */
    public static String getTimeStringFromSecond(long sec){
        float hour = sec / 3600;
        float day = hour / 24;
        String result;
        if (1 < day) {
            result = day + AtvUtils.sContext.getString(R.string.unit_day);
        } else {
            result =  hour + AtvUtils.sContext.getString(R.string.unit_hour);
        }
        return result;
    }

	/**
	 * 显示无网络全屏框
	 * @param context 上下文
	 */
	public static void showNoNetworkDialog(Context context){
		// A null context shows nothing, and each call creates a new dialog.
		if(context != null){
			FullScreenDialog noNetworkDialog = new FullScreenDialog(context, 2);
			noNetworkDialog.show();
		}
	}
}
