/*
 * Looks up an encyclopedia entry for a person by title through the shared Volley queue and hands
 * the parsed ActorBaiKeInfo to a BaikeCallback. The constructor makes sure the queue exists and
 * binds one factory to the mBaikeHandler field. Each requestPeopleBaike call stores its callback,
 * reads the current PPI, cancels earlier requests tagged TAG and queues a new one. Only the latest
 * callback is kept, so the reply goes to the last caller. destroy cancels pending requests by the
 * same tag.
 */
package com.zalnera.androidxl.model.baike;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.Volley;
import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.TvUtils;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.epg.actors.ActorBaiKeInfo;
import com.ixraren.common.atv.epg.actors.ActorsBaiKeFactory;
import com.ixraren.common.atv.url.UrlValue;

/**
 * 根据人名，搜索百科
 *
 */
public class ActorsBaiKeHelper{
	/**
	 * Serves both as the log tag and as the request tag that cancelAll uses.
	 */
	private String TAG = "ActorsBaiKeHelper";
	private Context mContext;
	private String mPPI;

	private String mPeopleID;

	private String mAppver = UrlValue.sVersion;
	private String mAppid = "PPTVATVSafe";
	private String mApplt = "atv";
	private String auth = "1";
	private int searchtype = 1;
	private String shownav = "true";
	private ActorsBaiKeFactory mActorsBaiKeFactory;
	private BaikeCallback mBaikeCallback;
	public interface BaikeCallback {
		public void callbackSucess(ActorBaiKeInfo bkn);
		public void callbackFailed();
	}
	
	public ActorsBaiKeHelper(Context context) {
		this.mContext = context;
		if(TvApplication.mQueue == null){
			TvApplication.mQueue = Volley.newRequestQueue(mContext);
		}
		mActorsBaiKeFactory = new ActorsBaiKeFactory();
		// Field initializers run before the constructor body, so mBaikeHandler is already set when
		// it is handed to the factory here.
		mActorsBaiKeFactory.setHttpEventHandler(mBaikeHandler, TAG, ActorBaiKeInfo.class);
	}

	public void requestPeopleBaike(String mPeopleID,String title,BaikeCallback callback) {
		this.mPeopleID = mPeopleID;
		// The handler reads this field when a reply arrives, so a second call before the first
		// reply redirects that reply to the new callback.
		this.mBaikeCallback = callback;
		//获取PPI
		mPPI = PPIManager.getPPI();

        //清除上一次搜索的网络请求
		TvApplication.mQueue.cancelAll(TAG);
		Log.d(TAG, "begin request People data");
		// The query is built from title, the fixed search parameters and the PPI read at call
		// time.
		TvApplication.mQueue.add(mActorsBaiKeFactory.getGsonRequest(
				title,auth, searchtype, shownav, mAppver, mAppid,
				mApplt, mPPI));

	}

	//异步请求百科信息handler
	private HttpEventHandler<ActorBaiKeInfo> mBaikeHandler = new HttpEventHandler<ActorBaiKeInfo>() {

		@Override
		public void httpSucessHandler(ActorBaiKeInfo response) {
			Log.d(TAG, "httpSucessHandler");
			// A missing level anywhere along response, result, people result or people counts as
			// no result and is reported as a failure, the same as a network error.
			if ((null == response) || (null == response.getResult())
					|| (null == response.getResult().getPeopleResult())
					|| (null == response.getResult().getPeopleResult()
							.getPeople())) {
				//搜索无结果
				mBaikeCallback.callbackFailed();
				return;
			}
		
			Log.d(TAG,
					"搜索人物结果："
							+ response.getResult().getPeopleResult()
									.getPeople().getTitle());
			mBaikeCallback.callbackSucess(response);
		}

		@Override
		public void httpFailHandler() {
			Log.d(TAG, "httpFailHandler");
			// When offline, the no-network dialog is shown before the failure callback runs.
			if (!Util.isNetworkConnected(mContext)) {
				// show 无网络提示框
				// 您的网络不给力
				TvUtils.showNoNetworkDialog(mContext);
			}
			mBaikeCallback.callbackFailed();
		}
	};

	/** Cancel网络请求任务，防止退出页面，请求任务还存在 */
	public void destroy() {
		TvApplication.mQueue.cancelAll(TAG);
	}

}
