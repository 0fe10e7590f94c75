/*
 * Process-wide static state shared by the SDK's activity, receiver and payment poller: app
 * credentials, service handles, sign-on state, result callbacks and the poll policy. Those classes
 * read and write these fields directly.
 */
package com.zalmevik.hitvgame.sdk.global;

import android.app.Application;

import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.service.BaspService;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.fenmevik.tv.SystemManager;

import java.util.List;

public class Global {
	public final static String TAG = "PAY_SDK";
	public static long starttime;
	// 登录信息
	public static final String sdkAppKey = "YOUR_SDK_APP_KEY";
	public static final String sdkAppSecret = "YOUR_SDK_APP_SECRET";
	public static String appKey;

	public static String appSecret;
	public static Application sdkApp;
	public static List<String> domainList;
	public static BaspService baspService;
	public static HiCloudAccountService accountService;
	public static final String domainKey = "3rdpartyapplogdomain";
	public static final String payDomainKey = "webpay.example";
	public static List<String> payDomainList;
	/**
	 * SDKActivity treats -1 as sign-on pending and 1 as signed in; AccountReceiver sets 0 on
	 * logout.
	 */
	public static int signonFlag;
	// IPTV
	public static String payPkgNm = "com.zalmevik.hitv.payment";
	public static String accPkgNm = "com.zalmevik.hitv.hicloud.account";
	public static final String newCustomerAction = "com.zalmevik.hitv.hicloud.account.NEW_CUSTOMER";
	public static final String logoutAction = "com.zalmevik.hitv.hicloud.account.LOGOUT";
	public static SignonReplyInfo signonInfo;
	public static CustomerInfo customerInfo;
	public static String adFilePath;
	public static String adSavePath;

	// 回调函数
	public static GameCallBack customerCallBack;
	public static GameCallBack payCallBack;
	public static GameCallBack loginCallBack;

	// =====================SystemManager=====================
	public static SystemManager mSystemManager;
	public static long cacheTimeStamp;
	public static GamePayCallBack mSGamePayCallBack;

	/**
	 * Once true, CheckPollResultExecutor takes delay, interval and max count from the three fields
	 * below instead of querying the policy again. It is set only when a policy query succeeds.
	 * mSInterval and mSDelay are in seconds, and mSMaxTimes is a number of polls.
	 */
	public static boolean mSIsPolicyDone = false;// 拉取策略是否完成
	public static int mSInterval = 5;// 轮训间隔 秒
	public static int mSMaxTimes = 50;// 轮训时间 次
	public static int mSDelay = 3;// 拉取策略时间 S
	public static long mOrderQueryPreTime = 0;// 上次查询的时间
	public static GamePayCallBack gamePayCallBack;// callback
}
