/*
 * Synchronizes a user's favorites between the server and the local store, in one direction chosen
 * at construction. Pulling fetches the favorites list with the user's saved etag, overwrites local
 * records when the server sends a new list, fills in missing pictures from per-item detail
 * requests, then saves the new etag. Pushing either clears the server when the local store is
 * empty or posts the unsynced records, and marks them synced when the server accepts them. Results
 * reach the listener as a boolean posted to the context's main looper.
 */
package com.ixraren.common.data.model.store;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ixraren.common.data.cms.detail.EpgDetailVolleyFactoryCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.cms.detail.VodDetailObjCms;
import com.ixraren.common.data.db.store.StoreChannelInfo;
import com.ixraren.common.data.db.store.VodStoreFactory;
import com.ixraren.common.data.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 同步网络和本地数据
 */
public class StoreTask extends Thread {
	
	private static final String TAG = "SyncTask";

	public static final int DELAY_TIME = 5000;

	private Context mContext = null;
	private StoreApi mSyncApi;
	private String mUserName = "";
	private StoreRoot mSyncRoot;
	/**
	 * Chooses the direction for syncItems: true pushes local changes to the server, false pulls
	 * server data into the local store.
	 */
	private boolean isPostToServer = false;
	
	public void syncItems(VodStoreFactory dbHelper,
			StoreThread.OnResultListener listener) {
		LogUtils.d(TAG, "store... syncItems isPostToServer = "+isPostToServer);
		if (!isPostToServer) {
			sync2Local(mContext, dbHelper, listener);
		} else if (isPostToServer) {
			sync2Server(mContext, dbHelper, listener);
		}
	}

	public StoreTask(Context ctx, String userName, boolean postToServer) {
		mSyncRoot = new StoreRoot();
		mContext = ctx;
		mUserName = userName;
		isPostToServer = postToServer;
		mSyncApi = new StoreApi(mContext);
	}

	/**
	 * Posts the result to the main looper of the task's context so the listener runs on that
	 * thread; nothing is delivered when the listener or ctx is null.
	 */
	private void onListenerResult(Context ctx, final StoreThread.OnResultListener listener,
			final boolean success) {
		if (listener != null && ctx != null) {
			Handler handler = new Handler(mContext.getMainLooper());
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					listener.onResult(success);
				}
			});
		}
	}

	/**
	 * 将服务端的数据同步到本地
	 * @param ctx
	 * @param dbHelper
	 * @param listener
	 */
	private void sync2Local(final Context ctx, final VodStoreFactory dbHelper,
			final StoreThread.OnResultListener listener) {
		if (ctx != null && dbHelper != null) {
			final StoreSharePreferencesFactory ssp = new StoreSharePreferencesFactory(mContext);
			// The etag last saved for this user name is sent so the server can tell whether the
			// list changed; it is empty when none was saved.
			final String oldEtag = ssp.getString(mUserName, "");
			LogUtils.d(TAG, "将服务器端的数据同步到本地  oldEtag = "+oldEtag);
			mSyncApi.getFavorites(ctx, oldEtag, new StoreApi.SyncListener() {
				
				@Override
				public void onSyncSuccess(StoreRoot result) {
					mSyncRoot = result;
					LogUtils.d(TAG, "从服务器获取收藏记录 (mSyncRoot = " + mSyncRoot);
					if (mSyncRoot != null) {
						LogUtils.d(TAG, "sync 获取到服务器端的  : ret =  " + mSyncRoot.ret
								+ " etag =" + mSyncRoot.etag);
						// Only ret "1" carries a fresh list that overwrites local records; any
						// other ret skips that step but still runs the picture fill-in and the
						// etag save below.
						if ("1".equals(mSyncRoot.ret)) {
							ArrayList<StoreChannelInfo> resultList = mSyncRoot.itemList;
							LogUtils.d(TAG, "获取列表成功... 开始同步到本地数据 syncFromServer2Local....");
							dbHelper.syncFromServer2Local(resultList);
						} else {
							// 不同步本地数据
							LogUtils.d(TAG, "获取列表成功...但版本一致 不同步本地数据....");
						}
						// 再去请求缺省图片
						HashMap<String, String> idPicPairs = dbHelper.getNoPicItems();
						LogUtils.d(TAG, "本地记录中没有图片的有--->"+idPicPairs);
						// The fill-in runs in two passes: each record without a picture is first
						// refetched as a full detail (title, type, vertical image) and saved, then
						// records that still lack a picture get the horizontal image URL from a
						// second detail lookup.
						if (idPicPairs != null && !idPicPairs.isEmpty()) {
							for (String id : idPicPairs.keySet()) {
								if (!TextUtils.isEmpty(id)) {
									StoreChannelInfo item = getFavoriteDetailInfo(id);
									dbHelper.saveFavoriteDetailInfoFromServer(item);
								}
							}
							idPicPairs = dbHelper.getNoPicItems();
							LogUtils.i(TAG, "sync 需要从详情去请求图片的记录有 --->"
									+ idPicPairs);
							if (idPicPairs != null && !idPicPairs.isEmpty()) {
								for (String id : idPicPairs.keySet()) {
									if (!TextUtils.isEmpty(id)) {
										idPicPairs.put(id, getPicInfoFromDetail(ctx, id));
									}
								}
								// Ids whose lookup failed are saved with an empty string, since
								// getPicInfoFromDetail returns "" on failure.
								dbHelper.savePicInfos(idPicPairs);
							}
						}
						mSyncRoot.user = mUserName;
                        // An empty etag from the server keeps the old one, so the next pull sends
                        // the previous version again.
                        if (TextUtils.isEmpty(mSyncRoot.etag)) {
                            mSyncRoot.etag = oldEtag;
                        }
						// The new etag is written under the user name after clear(), so it is the
						// only value this step leaves behind.
						ssp.clear();
						ssp.putString(mUserName, mSyncRoot.etag);
					}
					// Success is reported whenever the request itself succeeded, even if the
					// result was null or the list was unchanged.
					onListenerResult(ctx, listener, true);
					LogUtils.d(TAG, "将服务器端的数据同步到本地 success");
				}
				
				@Override
				public void onSyncFailure() {
					onListenerResult(ctx, listener, false);
					LogUtils.d(TAG, "将服务器端的数据同步到本地 failed");
				}
			});
		} else {
			onListenerResult(ctx, listener, false);
		}
	}
	
	/**
	 * 将本地的数据同步到服务器端
	 * @param ctx
	 * @param dbHelper
	 * @param listener
	 */
	private void sync2Server(final Context ctx, final VodStoreFactory dbHelper, final StoreThread.OnResultListener listener) {
		if (ctx != null && dbHelper != null) {
			LogUtils.d(TAG, "将本地的数据同步到服务器端...");
			// 检查本地是不是空的
			if (dbHelper.isAllClear()) {
				// 清空服务器端
				LogUtils.d(TAG, ".. isAllClear");
				// An empty local store is mirrored by clearing the server rather than posting an
				// empty list.
				mSyncApi.clear(mContext, new StoreApi.SyncListener() {
					
					@Override
					public void onSyncSuccess(StoreRoot result) {
						// Local records are marked synced only when the server answers ret "1",
						// yet the listener hears true for any successful request.
						if (result != null && "1".equals(result.ret)) {
							// 成功之后 更新本地所有的记录为已同步
							dbHelper.updateLocalAfterSync();
						}
						onListenerResult(ctx, listener, true);
					}
					
					@Override
					public void onSyncFailure() {
						onListenerResult(ctx, listener, false);
					}
				});
			} else {
				// 去检查本地的未同步的数据
				final ArrayList<StoreChannelInfo> listNotSync = dbHelper.getFavoritesNotSync();
				LogUtils.d(TAG, "未同步的记录=="+listNotSync);
				if (listNotSync != null && !listNotSync.isEmpty()) {
					// 将未同步的数据 同步到服务器端
					mSyncApi.postFavorites(ctx, listNotSync, new StoreApi.SyncListener() {
						
						@Override
						public void onSyncSuccess(StoreRoot result) {
							// As with clearing, records are marked synced only on ret "1", while
							// any successful request reports true.
							if (result != null && "1".equals(result.ret)) {
								// 成功之后 更新本地所有的记录为已同步
								dbHelper.updateLocalAfterSync();
							}
							onListenerResult(ctx, listener, true);
						}
						
						@Override
						public void onSyncFailure() {
							onListenerResult(ctx, listener, false);
						}
					});
				} else {
					// With nothing unsynced no request is made, and the listener receives false.
					onListenerResult(ctx, listener, false);
					return;
				}
			}
		}
	}
	
	private String getPicInfoFromDetail(Context context, String id) {
		if (TextUtils.isEmpty(id)) {
			return "";
		}
		String req_url = "";
		VodDetailObjCms obj = null;
		VodDetailCms mDetail = null;
		LogUtils.i(TAG, "getPicInfoFromDetail=  id=" + id);
		// At most two attempts; the loop stops as soon as one yields detail data. A first attempt
		// that throws followed by a good second one still returns the URL, while a non-numeric id
		// fails both parses and returns an empty string.
		int retry = 2; // 请求重试次数
		while (retry > 0 && mDetail == null) {
			retry--;
			try {
				obj = new EpgDetailVolleyFactoryCms().syncDownloaDatas(
						0, Integer.parseInt(id));
				if (obj != null) {
					mDetail = obj.getData();
					LogUtils.i(TAG, "detailInfo==" + mDetail);
					LogUtils.i(TAG, "detailInfo getImgurl==="+(mDetail == null ? "" :mDetail.getImg_h_url()));
				}
			} catch (Exception e) {
				LogUtils.e(TAG, "sync 获取图片信息失败", e);
			}
		}
		if (mDetail != null && obj != null ) {
			req_url = mDetail.getImg_h_url();
		}
		return req_url;
	}

	/**
	 * 获取详情的信息
	 * @param id
	 * @return
	 */
	private StoreChannelInfo getFavoriteDetailInfo(String id) {
		StoreChannelInfo item = null;
		try {
			item = new StoreChannelInfo();
			// Any exception, such as a non-numeric id, makes the method return null; when the
			// detail response is empty the item carries only vid.
			item.vid = Integer.parseInt(id);
			LogUtils.i(TAG, "getFavoriteDetailInfo=  id=" + id);
			VodDetailObjCms obj = new EpgDetailVolleyFactoryCms().syncDownloaDatas(
					0, Integer.parseInt(id));
			if (obj != null && obj.getData() != null) {
				VodDetailCms mDetail = obj.getData();
				LogUtils.i(TAG, "getFavoriteDetailInfo=  detailInfo getImgurl=" + mDetail.getImg_v_url());
				item.vsTitle = mDetail.getVs_title();
				item.vt = mDetail.getVt();
				item.imgurl = mDetail.getImg_v_url().trim();
				item.type = mDetail.getProgram_type();
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "sync get pic_info error ---->"+e);
			item = null;
		}
		return item;
	}
	
}
