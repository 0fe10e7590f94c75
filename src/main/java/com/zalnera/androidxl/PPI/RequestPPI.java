/*
 * Builds a PPI request from fixed app identifiers, the version and MAC address held in UrlValue,
 * and the logged-in user's token, then queues it on the shared Volley queue. The parsed PPIInfo or
 * a failure goes to the given listener. requestPPI keeps the context and request fields in
 * instance fields and wraps the listener in an HttpEventHandler that a FactoryPPIInfo turns into
 * the request.
 */
package com.zalnera.androidxl.PPI;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.epg.ppi.FactoryPPIInfo;
import com.ixraren.common.atv.epg.ppi.PPIInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.url.UrlValue;

public  class RequestPPI {

	private Context mContext;

	private static final String TAG = "RequestPPI";

	private String appid;

	private String appver;

	private String appplt;

	private String deviceid;

	private String tk;

	private String cc;

	private static String mID;

	// 请求网络
	public void requestPPI(Context context, final PPIListener listener) {
		mContext = context;

		appid = "PPTVATVSafe";
		appver = UrlValue.sVersion;
		appplt = "atv";
		deviceid = UrlValue.sMacAddress;

		UserLoginInfo loginInfo = new UserInfoFactory(context).getLoginedUserInfo();
		// Without a logged-in user, or with a login record whose userInfo is null, tk becomes null
		// and the request is still sent.
		UserInfo mUserInfor = loginInfo == null ? null : loginInfo.userInfo;

		if (mUserInfor == null) {
			tk = null;
		} else {
			tk = mUserInfor.token;
		}

		HttpEventHandler<PPIInfo> mHttpEventHandler = new HttpEventHandler<PPIInfo>() {

			@Override
			public void httpSucessHandler(PPIInfo result) {
				// 获取 PPI 成功
				listener.GetPPISuccess(result);
			}

			@Override
			public void httpFailHandler() {
				if (!Util.isNetworkConnected(mContext)) {
				}

				// 获取 PPI 失败
				listener.GetPPIFail();
			}

		};
		FactoryPPIInfo mFactoryPPIInfo = new FactoryPPIInfo();
		mFactoryPPIInfo.setHttpEventHandler(mHttpEventHandler, TAG,
				PPIInfo.class);

		// The queue is created lazily and stored on TvApplication, so every caller after the first
		// shares it.
		if (TvApplication.mQueue == null) {
			TvApplication.mQueue = Volley.newRequestQueue(context);
		}

		// Cancelling by TAG, the same tag passed to the factory above, drops a PPI request still
		// pending from an earlier call so only the newest one reports.
		TvApplication.mQueue.cancelAll(TAG);

		TvApplication.mQueue.add(mFactoryPPIInfo.getGsonRequest(appid, appver,
				appplt, deviceid, tk));
	}

}
