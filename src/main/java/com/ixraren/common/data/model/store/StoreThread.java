/*
 * Runs one favorites sync on a background thread. run() goes ahead only when a context, a
 * non-empty user name and a logged-in user are all present. It then hands the shared
 * VodStoreFactory and the listener to a new StoreTask in the requested direction. Otherwise it
 * reports false on the main looper.
 */
package com.ixraren.common.data.model.store;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.common.data.db.store.VodStoreFactory;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;

/**
 * 同步线程
 */
public class StoreThread extends Thread {

	private static final String TAG = "SyncThread";

	public static final int DELAY_TIME = 5000;

	private Context mContext = null;
	private String user = "";
	private OnResultListener listener = null;
	private boolean isPost = false;
	private VodStoreFactory mStoreFactory = null;

	public StoreThread(Context ctx, String user, boolean isPost,
			OnResultListener listener) {
		mContext = ctx;
		this.listener = listener;
		this.user = user;
		this.isPost = isPost;
		Log.d(TAG, "store... SyncThread: user = " + user + "  post = " + isPost);
	}

	/**
	 * Clearing the listener suppresses callBackResult deliveries still pending, because that
	 * runnable reads the field when it runs; a listener already handed to StoreTask is unaffected.
	 */
	public void abandon() {
		listener = null;
	}

	@Override
	public void run() {
		UserInfoFactory userInfoFactory = new UserInfoFactory(mContext);
		UserInfo info = userInfoFactory.getLoginedUserInfo();
		if (mContext != null && !TextUtils.isEmpty(user) && info != null) {
			mStoreFactory = VodStoreFactory.getInstance(mContext);
			StoreTask task = new StoreTask(mContext, user, isPost);
			if (listener == null || mContext == null) {
				listener = null;
			}
			task.syncItems(mStoreFactory, listener);
		} else {
			callBackResult(false);
		}
	}

	/**
	 * Posts to the context's main looper so the listener runs on that thread, and reads the
	 * listener field only at delivery time.
	 */
	private void callBackResult(final boolean success) {
		if (listener != null && mContext != null) {
			Handler handler = new Handler(mContext.getMainLooper());
			handler.post(new Runnable() {

				@Override
				public void run() {
					OnResultListener l = listener;
					if (l != null) {
						l.onResult(success);
					}
				}
			});
		}
	}

	public interface OnResultListener {
		void onResult(boolean success);
	}

}
