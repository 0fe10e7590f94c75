/*
 * Loads sport home data for a view and loads the team icon map. loadData picks a path: report no
 * network, check the server update time against the stored one, or fetch fresh data. Network JSON
 * and the disk cache both go through parseData on an io thread, with results delivered on the main
 * thread. Valid network data is written to the disk cache, and the cache is the fallback whenever
 * the network fails and nothing is shown yet. The dataShowed flag set in loadData decides whether
 * a failure just ends loading or reports an error.
 */
package com.ixraren.tvsports.sport.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixraren.tvsports.activity.home.HomeDataSPFactory;
import com.ixraren.tvsports.common.disk.DiskLruCacheHelper;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.TeamIconBean;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.TeamInfo;
import com.ixraren.tvsports.model.homenew.HomeDataCheckUpdateDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sport.bean.HomeSportDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * home sport presenter
 *
 */

public class SportPresenter {
    private final SportContract.View mView;
    private HomeDataSPFactory spFactory;
    private Gson gson;
    private DiskLruCacheHelper mDiskLruCacheHelper;
    private final Context mContext;
    /**
     * Set on each loadData call; later read by getNewData's failure path to choose between the
     * cache and an error.
     */
    private boolean hasCache;
    /**
     * Holds only the most recent parseData subscription; an earlier one is replaced without being
     * disposed.
     */
    private Disposable mDisposable;
    private boolean isTeamIconsLoaded;
    private boolean dataShowed;

    /**
     * The cache helper is created here, but if that fails it stays null and getDiskCacheHelper
     * retries on later calls.
     */
    public SportPresenter(Context context, SportContract.View view) {
        mContext = context;
        mView = view;
        spFactory = new HomeDataSPFactory(mContext);
        gson = new Gson();
        isTeamIconsLoaded = false;
        getDiskCacheHelper();
    }

    /**
     * The no-network branch calls only onNetError, not onLoadDataEnd. With a network but no cache,
     * fresh data is fetched without any update check.
     */
    public void loadData(boolean dataShowed) {
        mView.onLoadDataStart();
        this.dataShowed = dataShowed;
        String lastUpdateTime = spFactory.getLastUpdateTime();
        // Cache presence means a non-empty string under the "homesportcachedemodata" key; a helper
        // that cannot be created counts as no cache.
        hasCache = getDiskCacheHelper() != null && !TextUtils.isEmpty(getDiskCacheHelper().getAsString("homesportcachedemodata"));
        TLog.d("TAG_LOAD_DATA", "lastUpdateTime: " +lastUpdateTime + ", hasCache: " + hasCache);
        if (!hasCache && !NetworkUtil2.isNetworkAvailable(mContext)) {   //无网络且缓存没有数据
            TLog.d("TAG_LOAD_DATA", "onNetError");
            mView.onNetError();
        }else if (hasCache) { //有缓存，先检查是否需要更新
            checkHomeUpdate(lastUpdateTime);
        }else {
            getNewData();
        }
    }

    /**
     * Any difference between the two time strings triggers a refresh; they are compared for
     * equality, not order. The new time is saved before the fetch, so if the fetch then fails, the
     * next loadData sees matching times and serves the cache.
     */
    private void checkHomeUpdate(final String lastUpdateTime) {
        TLog.d("TAG_LOAD_DATA", "checkHomeUpdate, cacheTime: " + lastUpdateTime);
        RequestSender.getInstance().checkHomeDataUpdate(new ResponseCallback<HomeDataCheckUpdateDataBean>() {
            @Override
            public void onSuccess(HomeDataCheckUpdateDataBean homeDataCheckUpdateDataBean) {
                super.onSuccess(homeDataCheckUpdateDataBean);
                TLog.d("TAG_LOAD_DATA", "checkHomeUpdate, onSuccess: " + homeDataCheckUpdateDataBean);
                // A response that is null, unsuccessful, has a code other than 1000 or has no
                // launcher time falls back to the cache.
                if (homeDataCheckUpdateDataBean != null && homeDataCheckUpdateDataBean.isSuccess() && homeDataCheckUpdateDataBean.getCode() == 1000
                        && homeDataCheckUpdateDataBean.getData() != null && homeDataCheckUpdateDataBean.getData().getLauncher() != null
                        && !TextUtils.isEmpty(homeDataCheckUpdateDataBean.getData().getLauncher().getLast_update_time())) {
                    String updateTime = homeDataCheckUpdateDataBean.getData().getLauncher().getLast_update_time();
                    TLog.d("TAG_LOAD_DATA", "checkHomeUpdate, serverTime: " + updateTime);
                    if (!TextUtils.equals(updateTime, lastUpdateTime)) {//servertime 与 cachetime 不一致，更新
                        spFactory.saveLastUpdateTime(updateTime);
                        getNewData();
                    } else {//一致，直接获取缓存数据
                        getCacheData();
                    }
                } else {//失败，使用缓存数据
                    getCacheData();
                }
            }
            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                TLog.d("TAG_LOAD_DATA", "checkHomeUpdate, onFail");
                getCacheData();
            }
        });
    }

    private void getNewData() {
        TLog.d("TAG_LOAD_DATA", "getNewData");
        // When the fetch fails and data is already shown, the view only gets onLoadDataEnd.
        RequestSender.getInstance().getSportHomeData(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                parseData(jsonStr);
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                // With nothing shown yet, a failed fetch tries the disk cache first and reports an
                // error only when no cache exists.
                if (!dataShowed) {
                    if (hasCache) {
                        parseCacheData();
                    } else{
                        handleDataError();
                    }
                } else {
                    mView.onLoadDataEnd(dataShowed);
                }
            }
        }, "atv", "pptv.atv.sports", "3.6.0", ApiConstants.CHANNEL);
    }

    /**
     * Always ends with onLoadDataEnd, so the view can close its loading state after a failure.
     */
    private void handleDataError() {
        mView.onLoadDataFailed();
        mView.onLoadDataEnd(dataShowed);
    }

    /**
     * When data is already on screen, the cache is not parsed again; the view is only told that
     * loading has ended.
     */
    private void getCacheData() {
        TLog.d("TAG_LOAD_DATA", "getCacheData, dataShowed: " + dataShowed);
        if (dataShowed) {//数据已经加载完毕，关闭dialog
            mView.onLoadDataEnd(dataShowed);
        }else {
            parseCacheData();
        }
    }

    /**
     * A null argument skips the network parsing branch and goes straight to the dataShowed or
     * cache logic.
     */
    private void parseCacheData() {
        parseData(null);
    }

    /**
     * The callback logic runs on an io thread and the consumers run on the main thread. A null,
     * empty or invalid input first passes through the network branch and then falls through to the
     * shared fallback.
     */
    private void parseData(final String data) {
        TLog.d("TAG_LOAD_DATA", "parseData， dataShowed = " + dataShowed + ", data = " + data);
        mDisposable = Observable.create(new ObservableOnSubscribe<HomeSportDataBean>() {
            @Override
            public void subscribe(ObservableEmitter<HomeSportDataBean> e) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        HomeSportDataBean dataBean = gson.fromJson(data, HomeSportDataBean.class);
                        // Only a response with code 1000 and non-null data is written to the disk
                        // cache, so an error response never replaces good cached data.
                        if (dataBean != null && dataBean.getCode() == 1000 && dataBean.getData() != null) {
                            if (getDiskCacheHelper() != null) {
                                getDiskCacheHelper().put("homesportcachedemodata", data);
                            }
                            e.onNext(dataBean);
                            return;
                        }
                    } catch (JsonParseException parseE) {
                        TLog.d("TAG_LOAD_DATA", "parse net data error: " + parseE);
                    }
                }

                if (dataShowed) {
                    TLog.d("TAG_LOAD_DATA", "dataShowed: true, return");
                    e.onComplete();
                    // onComplete does not reach either consumer, so the end notice is posted by
                    // hand; it is skipped when the context is not an Activity.
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.onLoadDataEnd(dataShowed);
                            }
                        });
                    }
                } else {
                    if (getDiskCacheHelper() != null) {
                        try {
                            String cacheData = getDiskCacheHelper().getAsString("homesportcachedemodata");
                            if (!TextUtils.isEmpty(cacheData)) {
                                // Cached JSON is emitted without the code check, because it passed
                                // that check when it was stored.
                                HomeSportDataBean dataBean = gson.fromJson(cacheData, HomeSportDataBean.class);
                                e.onNext(dataBean);
                                return;
                            }
                        } catch (JsonParseException parseE) {
                            TLog.d("TAG_LOAD_DATA", "parse cache data error: " + parseE);
                        }
                    }
                    // This reaches the error consumer, which reports the failure through
                    // handleDataError.
                    e.onError(null);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeSportDataBean>() {
                    @Override
                    public void accept(HomeSportDataBean homeSportDataBean) {
                        // A success callback with null page data is still possible when the bean's
                        // data is null.
                        if (homeSportDataBean != null) {
                            HomeNavigationPageDataBean homeNavigationPageDataBean = null;
                            if (homeSportDataBean.getData() != null) {
                                homeNavigationPageDataBean = homeSportDataBean.getData();
                            }
                            mView.onLoadDataSuccess(homeNavigationPageDataBean);
                            mView.onLoadDataEnd(dataShowed);
                        }else {
                            handleDataError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable mThrowable) {
                        TLog.d("TAG_LOAD_DATA", Log.getStackTraceString(mThrowable));
                        handleDataError();
                    }
                });
    }

    /**
     * Returns early if icons were loaded by this presenter or already exist in CacheUtil. A null
     * list from the server changes nothing, so a later call tries again.
     */
    public void getAllTeamIcons() {
        if (isTeamIconsLoaded || CacheUtil.getTeamIcons() != null) {
            return;
        }
        RequestSender.getInstance().sendGetTeams(new ResponseCallback<ArrayList<TeamIconBean>>() {
            @Override
            public void onSuccess(ArrayList<TeamIconBean> teamIconBeans) {
                if (teamIconBeans != null){
                    TLog.d("TAG_LOAD_DATA", "getAllTeamIcons result != null");
                    TeamIcons teamicons = new TeamIcons();
                    Map<String, TeamInfo> map = new HashMap<>();
                    for (TeamIconBean bean : teamIconBeans){
                        // Names map to TeamInfo, preferring pc_icon and using icon when pc_icon is
                        // empty; for duplicate names the later entry wins.
                        map.put(bean.getName(), new TeamInfo(bean.getName(), TextUtils.isEmpty(bean.getPc_icon())? bean.getIcon() : bean.getPc_icon()));
                    }
                    teamicons.setTeamicons(map);

                    CacheUtil.setTeamIcons(teamicons);
                    mView.onAllTeamIconsLoaded();
                    isTeamIconsLoaded = true;
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                // Clearing the flag lets the next getAllTeamIcons call retry the request.
                isTeamIconsLoaded = false;
            }
        });
    }

    /**
     * Only the latest parse is cancelled; request callbacks already sent through RequestSender can
     * still reach the view.
     */
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Created lazily and retried on each call until it succeeds; returns null while construction
     * keeps throwing IOException, so every caller checks for null.
     */
    private DiskLruCacheHelper getDiskCacheHelper() {
        if (mDiskLruCacheHelper == null) {
            try {
                mDiskLruCacheHelper = new DiskLruCacheHelper(mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mDiskLruCacheHelper;
    }

}
