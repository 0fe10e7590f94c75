/*
 * Loads the home navigation data, reuses a disk-cached copy when the server reports an unchanged
 * update time, and reports each stage to a HomeView. load picks the route: with a cache it asks
 * the server for its update time and then either fetches fresh data or replays the cache; without
 * one it fetches directly if the network is up, and otherwise reports a network error. Network
 * responses and cache reads both go through parseData, which parses on an IO thread, rewrites the
 * cache on valid data, and delivers navigation pages on the main thread. Carousel channels fall
 * back to a local file, and team icons are fetched until one success.
 */
package com.zalnera.atv.sports.activity.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.disk.DiskLruCacheHelper;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.TeamIconBean;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.TeamInfo;
import com.zalnera.atv.sports.model.homenew.CarouselChannelListBean;
import com.zalnera.atv.sports.model.homenew.HomeAllDataBean;
import com.zalnera.atv.sports.model.homenew.HomeDataCheckUpdateDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页部分的逻辑类：负责获取数据、解析、获取缓存等
 */
public class HomePresenter implements HomePresenterContract {

	private static final String LOAD_DATA_TAG = "TAG_LOAD_DATA";

	private final Context context;
	private final HomeView view;
	/**
	 * Keeps the last update time of the cached data, which checkHomeUpdate compares with the
	 * server's time.
	 */
	private HomeDataSPFactory spFactory;
	/**
	 * Stays null until getCacheHelper manages to build it.
	 */
	private DiskLruCacheHelper cacheHelper;
	private Gson gson;
	/**
	 * Holds only the subscription from the latest parseData call; each call replaces it.
	 */
	private io.reactivex.disposables.Disposable loadDisposable;

	/**
	 * Set by every load. When true, content is already on screen, so failures and unchanged data
	 * only signal onTeamsLoaded instead of reloading or reporting failure.
	 */
	private boolean dataShowed;
	private boolean teamsLoaded;
	/**
	 * Recomputed by load. requestNewData's failure path reads it to choose between replaying the
	 * cache and reporting failure.
	 */
	private boolean hasCache;

	public HomePresenter(Context context, HomeView view) {
		this.context = context;
		this.view = view;
		spFactory = new HomeDataSPFactory(this.context);
		gson = new Gson();
		teamsLoaded = false;
		// Builds the cache helper eagerly; if construction throws, the field stays null and later
		// calls retry.
		getCacheHelper();
	}

	/**
	 * A null or empty string skips the network branch and goes straight to the dataShowed check
	 * and then the cache. Every path ends in exactly one onNext or one onComplete.
	 */
	private void parseData(final String data) {

		LogUtils2.logDebugTagged(LOAD_DATA_TAG, "parseData， dataShowed = " + dataShowed + ", data = " + data);

		loadDisposable = io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<HomeAllDataBean>() {
			@Override
			public void subscribe(io.reactivex.ObservableEmitter<HomeAllDataBean> e) {
				if (!TextUtils.isEmpty(data)) {
					try {
						HomeAllDataBean dataBean = gson.fromJson(data, HomeAllDataBean.class);
						// Only a response with the success flag set, code 1000 and non-empty data
						// counts as valid. The raw string is written to the cache only here,
						// before it is emitted.
						if (dataBean != null && dataBean.isSuccess() && dataBean.getCode() == 1000
							&& dataBean.getData() != null && !dataBean.getData().isEmpty()) {
							if (getCacheHelper() != null) {
								getCacheHelper().put("homecachedemodata", data);
							}
							e.onNext(dataBean);
							return;
						}
					} catch (JsonParseException jpe) {
						LogUtils2.logDebugTagged(LOAD_DATA_TAG, "parse net data error: " + jpe);
					}
				}

				// Completing without an item means the subscriber never runs, so the view is told
				// directly on the UI thread. That only happens when the context is an Activity.
				if (dataShowed) {
					LogUtils2.logDebugTagged(LOAD_DATA_TAG, "dataShowed: true, return");
					e.onComplete();
					if (context != null && context instanceof Activity) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								view.onTeamsLoaded(dataShowed);
							}
						});
					}
					return;
				}

				// 没有拿到数据，读取本地缓存
				if (getCacheHelper() != null) {
					try {
						String cachedData = getCacheHelper().getString("homecachedemodata");
						if (!TextUtils.isEmpty(cachedData)) {
							e.onNext(gson.fromJson(cachedData, HomeAllDataBean.class));
							return;
						}
					} catch (JsonParseException ignored) {
						LogUtils2.logDebugTagged(LOAD_DATA_TAG, "parse cache data error: " + ignored);
					}
				}

				// 读取本地缓存失败
				if (context != null && context instanceof Activity) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showLoadFailure();
						}
					});
				}
				e.onComplete();
			}
		}).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<HomeAllDataBean>() {
			@Override
			public void accept(HomeAllDataBean dataBean) {

				if (dataBean != null) {

					// 有数据
					// 1. 存储最后更新时间
					// 2. 绑定数据
					List<HomeNavigationPageDataBean> list_navigation_page = null;
					// The update time is stored only when it is non-empty, so a response without
					// one keeps the old time for the next comparison.
					if (dataBean.getData() != null) {
						String lastUpdateTime = dataBean.getData().getLast_update_time();
						LogUtils2.logDebugTagged(LOAD_DATA_TAG, "lastUpdateTime: " + lastUpdateTime);
						if (!TextUtils.isEmpty(lastUpdateTime)) {
							spFactory.saveLastUpdateTime(lastUpdateTime);
						}
						// An empty navigation list is passed to the view as null.
						if (dataBean.getData().getList_navigation_page() != null && !dataBean.getData().getList_navigation_page().isEmpty()) {
							list_navigation_page = dataBean.getData().getList_navigation_page();
						}
					}
					view.showNavigation(list_navigation_page);
					view.onTeamsLoaded(dataShowed);

				} else {

					showLoadFailure();
				}
			}
		}, new io.reactivex.functions.Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) {

				// Exceptions thrown inside subscribe other than JsonParseException arrive here.
				LogUtils2.logDebugTagged(LOAD_DATA_TAG, Log.getStackTraceString(throwable));
				showLoadFailure();
			}
		});
	}

	/**
	 * When content is already shown, the cache is not parsed again.
	 */
	private void getCacheData() {
		LogUtils2.logDebugTagged(LOAD_DATA_TAG, "getCacheData, dataShowed: " + dataShowed);
		if (dataShowed) {
			view.onTeamsLoaded(dataShowed);
		} else {
			loadLocalData();
		}
	}

	/**
	 * Swallows construction errors and returns null, so every caller checks for null, and the next
	 * call tries again.
	 */
	private DiskLruCacheHelper getCacheHelper() {
		if (cacheHelper == null) {
			try {
				cacheHelper = new DiskLruCacheHelper(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cacheHelper;
	}

	/**
	 * 访问网络接口，获取新数据
	 */
	private void requestNewData() {
		LogUtils2.logDebugTagged(LOAD_DATA_TAG, "getNewData");
		// Both branches handle results the same way. They differ in the endpoint and request
		// arguments, and only the non-EPG branch logs the error.
		if (SportsApplication.checkEpgInternal()) {

			SenderProvider.getSender().getHomeNewDataFromEpg(new DefaultCallback<String>() {
				@Override
				public void onSuccess(String response) {
					parseData(response);
				}

				@Override
				public void onFail(ErrorResponseModel errorResponse) {
					// On failure: with data shown, onTeamsLoaded(true); otherwise the cache is
					// replayed if one exists, or failure is reported.
					if (dataShowed) {
						if (view != null) {
							view.onTeamsLoaded(true);
						}
					} else {
						if (hasCache) {
							// 未显示数据，有缓存的情况下，读取缓存
							loadLocalData();
						} else {
							// 未显示数据，无缓存数据
							showLoadFailure();
						}
					}
				}
			}, "atv", "pptv.atv.sports", "3.6.0", AppKeys.channelId);

		} else {

			SenderProvider.getSender().getHomeNewData(new DefaultCallback<String>() {
				@Override
				public void onSuccess(String response) {
					parseData(response);
				}

				@Override
				public void onFail(ErrorResponseModel errorResponse) {
					LogUtils2.logError(errorResponse.toString());
					if (dataShowed) {
						if (view != null) {
							view.onTeamsLoaded(true);
						}
					} else {
						if (hasCache) {
							// 未显示数据，有缓存的情况下，读取缓存
							loadLocalData();
						} else {
							// 未显示数据，无缓存数据
							showLoadFailure();
						}
					}
				}
			}, "atv", "pptv.atv.sports", AppKeys.appIdAlt, AppKeys.channelId);
		}
	}

	/**
	 * onLoadFailed is always followed by onTeamsLoaded with the current dataShowed.
	 */
	private void showLoadFailure() {
		view.onLoadFailed();
		view.onTeamsLoaded(dataShowed);
	}

	/**
	 * 读取本地缓存
	 */
	private void loadLocalData() {
		parseData(null);
	}

	/**
	 * Stops only the parse or cache work; requests already handed to the sender are not tracked
	 * here.
	 */
	public void cancelLoad() {
		if (loadDisposable != null && !loadDisposable.isDisposed()) {
			loadDisposable.dispose();
		}
	}

	/**
	 * Example: stored time "A" with a cache entry gives hasCache true, so the server time is
	 * checked; "B" triggers requestNewData, and "A" replays the cache. With no stored time,
	 * hasCache is false even if a cache entry exists.
	 */
	public void load(boolean dataShowed) {
		view.showLoading();
		this.dataShowed = dataShowed;

		String lastUpdateTime = spFactory.getLastUpdateTime();
		// Both a stored update time and a non-empty cache entry are needed. When a cache exists,
		// network availability is not checked, because a failed update check falls back to the
		// cache.
		hasCache = (!TextUtils.isEmpty(lastUpdateTime)) && getCacheHelper() != null && (!TextUtils
			.isEmpty(getCacheHelper().getString("homecachedemodata")));

		LogUtils2.logDebugTagged(LOAD_DATA_TAG, "lastUpdateTime: " + lastUpdateTime + ", hasCache: " + hasCache);

		if (hasCache || NetworkUtil2.isNetworkAvailable(context)) {

			if (hasCache) {
				// 有缓存的情况下，先检查数据更新时间
				checkHomeUpdate(lastUpdateTime);
			} else {
				// 直接请求新的数据
				requestNewData();
			}
		} else {
			LogUtils2.logDebugTagged(LOAD_DATA_TAG, "onNetError");
			// 无网 + 无缓存
			view.onNetError();
		}
	}

	public void loadCarouselChannels(){

		SenderProvider.getSender().getCarouselChannelData(new DefaultCallback<CarouselChannelListBean>() {
			@Override
			public void onSuccess(CarouselChannelListBean carouselChannelListBean) {
				super.onSuccess(carouselChannelListBean);
				view.showCarouselChannels(carouselChannelListBean);
			}
			@Override
			public void onFail(ErrorResponseModel errorResponse) {
				super.onFail(errorResponse);
				LogUtils2.logErrorTagged("HomePresenter", "getCarouselChannelData ERROR = " + errorResponse.getMessage());
				// 读取本地节目单文件
				String filePath = SportsApplication.application.getFilesDir().getAbsolutePath() + "/carousel/programlist";

				File file = new File(filePath);

				LogUtils2.logErrorTagged("HomePresenter", "filePath: " + filePath);
				LogUtils2.logErrorTagged("HomePresenter", "file.exists(): " + file.exists());

				if (file.exists()) {
					FileReader reader = null;
					try {
						// file.length counts bytes, so multi-byte characters fill fewer chars than
						// the array holds. The unused zero chars at the end are removed by trim
						// below.
						int length = Long.valueOf(file.length()).intValue();
						char[] data = new char[length];
						reader = new FileReader(file);
						reader.read(data);
						// An empty file returns without telling the view; the finally block still
						// closes the reader.
						if (length == -1 || length == 0) {
							return;
						}
						Gson gson = new Gson();
						// 将读取的内容转成json串

						String string = String.valueOf(data, 0, length).trim();
						LogUtils2.logErrorTagged("HomePresenter", "string: " + string);
						LogUtils2.logErrorTagged("HomePresenter", "string.length(): " + string.length());
						CarouselChannelListBean bean = gson.fromJson(string, CarouselChannelListBean.class);
						view.showCarouselChannels(bean);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtils2.logErrorTagged("HomePresenter", "Exception: " + e.toString());
					} finally {
						if (reader != null) {
							try {
								reader.close();
							} catch (IOException ioe) {
								ioe.printStackTrace();
							}
						}
					}
				}
			}
		}, SportsApplication.checkInternal() ? "72" : "1", "1");

	}

	/**
	 * 检查更新数据
	 *
	 * @param localUpdateTime 本地缓存数据更新阶段
	 */
	private void checkHomeUpdate(final String localUpdateTime) {
		// Times are compared for equality, not order, so any difference, even an older server
		// time, fetches new data. An invalid response or a failed request replays the cache
		// through getCacheData.
		LogUtils2.logDebugTagged(LOAD_DATA_TAG, "checkHomeUpdate, cacheTime: " + localUpdateTime);
		if (SportsApplication.checkEpgInternal()) {
			SenderProvider.getSender().checkHomeDataUpdateFromEpg(new DefaultCallback<HomeDataCheckUpdateDataBean>() {
				@Override
				public void onSuccess(HomeDataCheckUpdateDataBean response) {
					super.onSuccess(response);
					LogUtils2.logDebugTagged(LOAD_DATA_TAG, "checkHomeUpdate, onSuccess: " + response);
					if (response != null && response.isSuccess() && response.getCode() == 1000 && response.getData() != null && response.getData().getLauncher() != null && !TextUtils.isEmpty(response.getData().getLauncher().getLast_update_time())) {
						String serverLastUpdateTime = response.getData().getLauncher().getLast_update_time();
						LogUtils2.logDebugTagged(LOAD_DATA_TAG, "checkHomeUpdate, serverTime: " + serverLastUpdateTime);
						if (!TextUtils.equals(serverLastUpdateTime, localUpdateTime)) {
							requestNewData();
							return;
						}
					}
					getCacheData();
				}

				@Override
				public void onFail(ErrorResponseModel errorResponse) {
					super.onFail(errorResponse);
					LogUtils2.logDebugTagged(LOAD_DATA_TAG, "checkHomeUpdate, onFail");
					getCacheData();
				}
			});
		} else {
			SenderProvider.getSender().checkHomeDataUpdate(new DefaultCallback<HomeDataCheckUpdateDataBean>() {
				@Override
				public void onSuccess(HomeDataCheckUpdateDataBean response) {
					super.onSuccess(response);
					LogUtils2.logDebugTagged(LOAD_DATA_TAG, "checkHomeUpdate, onSuccess: " + response);
					if (response != null && response.isSuccess() && response.getCode() == 1000 && response.getData() != null && response.getData().getLauncher() != null && !TextUtils.isEmpty(response.getData().getLauncher().getLast_update_time())) {
						String serverLastUpdateTime = response.getData().getLauncher().getLast_update_time();
						LogUtils2.logDebugTagged(LOAD_DATA_TAG, "checkHomeUpdate, serverTime: " + serverLastUpdateTime);
						if (!TextUtils.equals(serverLastUpdateTime, localUpdateTime)) {
							requestNewData();
							return;
						}
					}
					getCacheData();
				}

				@Override
				public void onFail(ErrorResponseModel errorResponse) {
					super.onFail(errorResponse);
					LogUtils2.logDebugTagged(LOAD_DATA_TAG, "checkHomeUpdate, onFail");
					getCacheData();
				}
			});
		}
	}

	public void loadTeamIcons() {
		// Skips the request when a previous call succeeded or icons are already cached.
		if (!teamsLoaded && CacheUtil.getTeamIcons() == null) {
			SenderProvider.getSender().sendGetTeams(new DefaultCallback<ArrayList<TeamIconBean>>() {

				@Override
				public void onSuccess(ArrayList<TeamIconBean> result) {
					if (result != null) {
						LogUtils2.logDebugTagged(LOAD_DATA_TAG, "getAllTeamIcons result != null");
						TeamIcons teamIcons = new TeamIcons();
						Map<String, TeamInfo> teamicons = new HashMap<>();
						for (TeamIconBean mTeamIconBean : result) {
							// pc_icon wins over icon when it is non-empty. For duplicate team
							// names, the later entry overwrites the earlier one.
							teamicons.put(mTeamIconBean.getName(), new TeamInfo(mTeamIconBean.getName(),
								TextUtils.isEmpty(mTeamIconBean.getPc_icon()) ? mTeamIconBean.getIcon() : mTeamIconBean.getPc_icon()));
						}
						teamIcons.setTeamicons(teamicons);
						CacheUtil.setTeamIcons(teamIcons);
						view.onTeamsLoaded();
						teamsLoaded = true;
					}
				}

				@Override
				public void onFail(ErrorResponseModel errorResponse) {
					// Leaves the flag false so the next call retries.
					teamsLoaded = false;
				}
			});
		}
	}
}
