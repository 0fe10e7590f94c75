/*
 * Chooses where the home navigation data comes from and reports progress through
 * HomeContract.View. loadData calls its data cached only when both a saved update time and cached
 * JSON exist. Without a cache and with no network it reports a network error. With a cache it asks
 * the server for the latest update time and fetches new data only when that time differs; without
 * a cache it fetches at once. parseData parses off the main thread, caches valid network JSON,
 * falls back to the cache when nothing is shown, and delivers the result on the main thread. The
 * fields dataShowed and hasCache are set by each loadData call and read by the later callbacks.
 */
package com.ixraren.tvsports.activity.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixraren.tvsports.common.disk.DiskLruCacheHelper;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.config.ApiKeys;
import com.ixraren.tvsports.model.TeamIconBean;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.TeamInfo;
import com.ixraren.tvsports.model.homenew.HomeAllDataBean;
import com.ixraren.tvsports.model.homenew.HomeDataCheckUpdateDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：Home页数据加载的Presenter类
 */

public class HomePresenter {

    private final Context mContext;
    private final HomeContract.View mView;
    /**
     * Holds the last update time that is compared with the server's time.
     */
    private HomeDataSPFactory spFactory;
    private Gson gson;
    private DiskLruCacheHelper mDiskLruCacheHelper;
    /**
     * Only the most recent parseData subscription is kept, for unsubscribe.
     */
    private Disposable mDisposable;
    /**
     * Set only after a successful icon load.
     */
    private boolean isTeamIconsLoaded;

    /**
     * Copied from loadData and read in async callbacks, so a newer loadData call changes what an
     * earlier call's callbacks see.
     */
    private boolean dataShowed;
    private boolean hasCache;

    /**
     * A failure to create the disk cache here leaves it null; getDiskCacheHelper tries again on
     * each later call.
     */
    public HomePresenter(Context context, HomeContract.View view) {
        this.mContext = context;
        this.mView = view;
        spFactory = new HomeDataSPFactory(this.mContext);
        gson = new Gson();
        isTeamIconsLoaded = false;
        // 初始化缓存默认主页数据的对象
        getDiskCacheHelper();
    }

    /**
     * 刷新数据
     * @param dataShowed true 表示之前已经有数据展示在页面上；
     *                   false 表示之前没有数据展示在页面上
     */
    public void loadData(boolean dataShowed) {
        // The start callback fires before any cache or network check.
        this.mView.onLoadDataStart();

        this.dataShowed = dataShowed;

        String lastUpdateTime = spFactory.getLastUpdateTime();
        hasCache = !TextUtils.isEmpty(lastUpdateTime)
                && getDiskCacheHelper() != null
                && !TextUtils.isEmpty(getDiskCacheHelper().get("homecachedemodata"));
        TLog.d("TAG_LOAD_DATA", "lastUpdateTime: " + lastUpdateTime + ", hasCache: " + hasCache);
        // Network availability matters only when there is no cache; with a cache, request failures
        // fall back to it.
        if (!hasCache && !NetworkUtil2.isNetworkAvailable(mContext)) {
            TLog.d("TAG_LOAD_DATA" , "onNetError");
            this.mView.onNetError();
        } else {
            if (hasCache) {
                checkHomeUpdate(lastUpdateTime);
            } else {
                getNewData();
            }
        }
    }

    private void checkHomeUpdate(final String lastUpdateTime) {
        TLog.d("TAG_LOAD_DATA" , "checkHomeUpdate, cacheTime: " + lastUpdateTime);
        RequestSender.getInstance().checkHomeDataUpdate(new ResponseCallback<HomeDataCheckUpdateDataBean>() {
            @Override
            public void onSuccess(HomeDataCheckUpdateDataBean result) {
                super.onSuccess(result);
                TLog.d("TAG_LOAD_DATA" , "checkHomeUpdate, onSuccess: " + result);
                // Code 1000 together with a non-empty server time counts as a valid answer;
                // anything else, like a failure, falls back to the cache.
                if (result != null
                        && result.isSuccess() && result.getCode() == 1000
                        && result.getData() != null && result.getData().getLauncher() != null
                        && !TextUtils.isEmpty(result.getData().getLauncher().getLast_update_time())) {

                    String serverTime = result.getData().getLauncher().getLast_update_time();
                    TLog.d("TAG_LOAD_DATA" , "checkHomeUpdate, serverTime: " + serverTime);
                    // Equal times mean the cached JSON is current and no page request is made.
                    if (!TextUtils.equals(serverTime, lastUpdateTime)) {
                        // 请求数据更新接口后，服务器时间与lastUpdateTime不相同就去请求主页数据
                        getNewData();
                    } else {
                        getCacheData();
                    }
                } else {
                    getCacheData();
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                TLog.d("TAG_LOAD_DATA" , "checkHomeUpdate, onFail");
                getCacheData();
            }
        });
    }

    private void getNewData() {
        TLog.d("TAG_LOAD_DATA", "getNewData");
        // On success the raw JSON string goes to parseData; the trailing arguments are fixed
        // request values.
        RequestSender.getInstance().getHomeNewData(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        parseData(result);
                    }

                    @Override
                    public void onFail(ErrorResponseModel error) {
                        // With data already shown, a failure leaves the page as it is and only
                        // ends the loading state.
                        if (!dataShowed) {
                            // Falls back to the cache when one was found in loadData; otherwise
                            // the load is reported as failed.
                            if (hasCache) {
                                parseCacheData();
                            } else {
                                handleDataError();
                            }
                        } else {
                            mView.onLoadDataEnd(dataShowed);
                        }
                    }
                }, "atv",
                "pptv.atv.sports",
                "3.6.0",
                ApiKeys.KEY_INTERFACE_userver);
    }

    /**
     * The View always receives the failure first and then the end callback.
     */
    private void handleDataError() {
        mView.onLoadDataFailed();
        mView.onLoadDataEnd(dataShowed);
    }

    private void getCacheData() {
        TLog.d("TAG_LOAD_DATA", "getCacheData, dataShowed: " + dataShowed);
        // With data already on screen and nothing new, the cache is not parsed again.
        if (dataShowed) {
            mView.onLoadDataEnd(dataShowed);
        } else {
            parseCacheData();
        }
    }

    private void parseCacheData() {
        // A null string sends parseData straight to its fallback path.
        parseData(null);
    }

    /**
     * 解析完数据后去调用View的方法；如果是新网络数据还需要同步到缓存中,同时也需要把lastUpdateTime更新了
     */
    private void parseData(final String data) {
        TLog.d("TAG_LOAD_DATA" , "parseData， dataShowed = " + dataShowed + ", data = " + data);
        // 首先异步处理"数据"
        mDisposable = Observable.create(new ObservableOnSubscribe<HomeAllDataBean>() {
            @Override
            public void subscribe(ObservableEmitter<HomeAllDataBean> e) {
                // Network JSON is accepted only if it is successful, has code 1000 and has
                // non-empty data; only then is it written to the same cache key that loadData
                // checks.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        HomeAllDataBean dataBean = gson.fromJson(data, HomeAllDataBean.class);
                        if (dataBean != null
                                && dataBean.isSuccess() && dataBean.getCode() == 1000
                                && dataBean.getData() != null && !dataBean.getData().isEmpty()) {

                            // 缓存数据
                            if (getDiskCacheHelper() != null) {
                                getDiskCacheHelper().put("homecachedemodata", data);
                            }
                            e.onNext(dataBean);
                            return;
                        }
                    } catch (JsonParseException ex) {
                        TLog.d("TAG_LOAD_DATA" , "parse net data error: " + ex);
                    }
                }

                // 执行到这里还没return掉，说明data有问题
                if (dataShowed) {
                    TLog.d("TAG_LOAD_DATA" , "dataShowed: true, return");
                    e.onComplete();
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.onLoadDataEnd(dataShowed);
                            }
                        });
                    }
                    return;
                }

                // 到这里说明页面没有数据展示并且网络数据有问题，这时必须加载缓存数据并解析处理
                boolean hasError = true;
                if (getDiskCacheHelper() != null) {
                    try {
                        // Nothing is on screen, so the cached JSON is parsed even if it is older;
                        // an empty cache or a parse error leaves hasError true.
                        String cacheData = getDiskCacheHelper().get("homecachedemodata");
                        if (!TextUtils.isEmpty(cacheData)) {
                            HomeAllDataBean dataBean = gson.fromJson(cacheData, HomeAllDataBean.class);
                            hasError = false;

                            e.onNext(dataBean);
                        }
                    } catch (JsonParseException ex) {
                        TLog.d("TAG_LOAD_DATA" , "parse cache data error: " + ex);
                    }
                }

                if (hasError) {
                    // Runs on the io thread, so the error path is posted to the UI thread before
                    // the stream completes.
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleDataError();
                            }
                        });
                    }
                    e.onComplete();
                }
            }
        })
                // 异步处理数据,并在主线程中刷新UI
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeAllDataBean>() {
                    @Override
                    public void accept(HomeAllDataBean o) {
                        if (o != null) {
                            List<HomeNavigationPageDataBean> pageDatas = null;
                            if (o.getData() != null) {
                                // Saving the server's update time from a delivered bean lets the
                                // next loadData compare against it; an empty time keeps the old
                                // value.
                                String lastUpdateTime = o.getData().getLast_update_time();
                                TLog.d("TAG_LOAD_DATA" , "lastUpdateTime: " + lastUpdateTime);
                                if (!TextUtils.isEmpty(lastUpdateTime)) {
                                    spFactory.saveLastUpdateTime(lastUpdateTime);
                                }
                                // A missing or empty navigation list reaches the View as null.
                                if (o.getData().getList_navigation_page() != null && !o.getData().getList_navigation_page().isEmpty()) {
                                    pageDatas = o.getData().getList_navigation_page();
                                }
                            }
                            mView.onLoadDataSuccess(pageDatas);
                            mView.onLoadDataEnd(dataShowed);
                        } else {
                            handleDataError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors outside the JsonParseException catches, such as exceptions thrown
                        // by the cache helper, end up here as a failed load.
                        TLog.d("TAG_LOAD_DATA", Log.getStackTraceString(throwable));
                        handleDataError();
                    }
                });
    }

    public void getAllTeamIcons() {
        // Skipped when this presenter has already loaded the icons or CacheUtil already holds an
        // icon set.
        if (isTeamIconsLoaded) {
            return;
        }
        if (CacheUtil.getTeamIcons() != null) {
            return;
        }

        RequestSender.getInstance().sendGetTeams(new ResponseCallback<ArrayList<TeamIconBean>>() {
            @Override
            public void onSuccess(ArrayList<TeamIconBean> result) {
                if (result != null) {
                    TLog.d("TAG_LOAD_DATA" , "getAllTeamIcons result != null");
                    TeamIcons teamIcons = new TeamIcons();
                    Map<String, TeamInfo> map = new HashMap<>();
                    for (TeamIconBean bean : result) {
                        // Keyed by team name, so a duplicate name keeps the last entry; the pc
                        // icon is used when it is non-empty, and the plain icon otherwise.
                        map.put(bean.getName(), new TeamInfo(bean.getName(),
                                TextUtils.isEmpty(bean.getPc_icon()) ? bean.getIcon() : bean.getPc_icon()));
                    }
                    teamIcons.setTeamicons(map);
                    CacheUtil.setTeamIcons(teamIcons);
                    mView.onAllTeamIconsLoaded();
                    isTeamIconsLoaded = true;
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                // Leaving the flag false lets a later call retry the request.
                isTeamIconsLoaded = false;
            }
        });
    }

    public void unsubscribe() {
        // 首先是移除刷新数据的数据订阅
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private DiskLruCacheHelper getDiskCacheHelper() {
        // Created lazily; a constructor failure is printed and null is returned, which every
        // caller here checks for.
        if (mDiskLruCacheHelper == null) {
            try {
                mDiskLruCacheHelper = new DiskLruCacheHelper(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mDiskLruCacheHelper;
    }
}
