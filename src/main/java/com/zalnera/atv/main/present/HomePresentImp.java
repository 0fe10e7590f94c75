/*
 * Drives the home screen. checkUpdate compares the server's update stamps with the ones kept in
 * shared preferences. When they differ or are missing, refreshHomeData asks the view to clone its
 * current data, and requestHomeData then fetches the page, drops banned modules, appends a
 * trailing item to each page, stores the new stamps, caches the JSON on disk and hands the result
 * to the view. getCacheData reads that disk cache back. Every subscription goes into one
 * CompositeDisposable, so release cancels pending fetches, timers and cache writes together.
 */
package com.zalnera.atv.main.present;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.home.HomeDataBean;
import com.zalnera.atv.common.bean.home.HomePageBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.home.HomeUpdateBean;
import com.zalnera.atv.common.disk.DiskLruCacheHelper;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.statistics.ErrorReporter;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import tv.newtv.ottsdk.NewtvSdk;

public class HomePresentImp implements HomePresenter {
    private Context context;
    private HomeView view;
    /**
     * Holds every subscription made here. Once release disposes it, RxJava disposes anything added
     * later at once, so the presenter cannot be reused after release.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private DiskLruCacheHelper cacheHelper;
    /**
     * Counts timeout retries for requestHomeData. It is reset only when a response is emitted, so
     * the count carries across calls until then.
     */
    private int retryCount = 0;
    /**
     * Allows up to four retries, which is at most five attempts when every one times out.
     */
    private int maxRetry = 4;

    public HomePresentImp(Context context) {
        this.context = context;
        // Creates the disk cache eagerly. If creation throws, cacheHelper stays null and cache
        // reads and writes are skipped.
        getCacheHelper();
    }

    /**
     * Used as a set of module ids to drop: only the keys matter, and the stored values are
     * ignored.
     */
    private static final SparseIntArray abandonedMids = new SparseIntArray();

    static {
        abandonedMids.put(21, 0);
    }

    private void requestHomeData(int refreshType) {
        LogUtil.debug("HomePresentImp", "getHomeData start");
        Disposable disposable = NetworkHelper.getInstance().fetchHomeData()
                .subscribe(new Consumer<RootBean<HomeDataBean>>() {
                    @Override
                    public void accept(RootBean<HomeDataBean> rootBean) {
                        // Any emitted response, usable or not, ends the current run of timeout
                        // retries.
                        retryCount = 0;
                        if (rootBean != null) {
                            // A response is usable only with code 0, the message success and a
                            // non-empty top page list. Anything else is reported and falls through
                            // to onError.
                            if (rootBean.getCode() == 0
                                    && TextUtils.equals(rootBean.getMsg(), "success")
                                    && rootBean.getData() != null
                                    && rootBean.getData().getTop() != null
                                    && rootBean.getData().getTop().size() > 0) {
                                LogUtil.debug("HomePresentImp", "getHomeData success");
                                // With no view attached the data is dropped, yet the method still
                                // returns without calling onError.
                                if (view != null) {
                                    LogUtil.debug("HomePresentImp", "getHomeData success,refreshType:" + refreshType);
                                    // Order matters here. Filtering first removes null pages that
                                    // appendMoreItems would dereference, and the cache is written
                                    // after appending, so cached data already contains the extra
                                    // items.
                                    filterAbandonedData(rootBean.getData());
                                    appendMoreItems(rootBean.getData().getTop());
                                    saveUpdateTime(rootBean.getData().getNav().getUpdatetime(), rootBean.getData().getData().getUpdatetime());
                                    writeCache(rootBean.getData());
                                    view.onHomeDataLoaded(rootBean.getData(), refreshType);
                                }
                                return;
                            }else {
                                ErrorReporter.reportErrorMessage(rootBean.getUomErrorCode(), rootBean.getErrorURL(), rootBean.getMessage());
                            }

                        }
                        // Reached for a null response, which skips the report, or for an unusable
                        // one after it has been reported.
                        onError();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.debug("HomePresentImp", "getHomeData error，throwable=" + throwable.toString());
                        // Timeouts are recognised by the exception text. A retry reuses the same
                        // refreshType, and the counter is bumped before the new request starts.
                        if (throwable.toString().contains("SocketTimeoutException") && retryCount < maxRetry) {
                            retryCount++;
                            requestHomeData(refreshType);
                            LogUtil.debug("HomePresentImp", "retryNum=" + retryCount);
                        } else {
                            onThrowable(throwable);
                        }


                    }
                });
        disposables.add(disposable);
    }

    private DiskLruCacheHelper getCacheHelper() {
        // Creates the helper lazily. An IOException is swallowed and null is returned, which the
        // callers treat as having no cache.
        if (cacheHelper == null) {
            try {
                cacheHelper = new DiskLruCacheHelper(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cacheHelper;
    }

    private void onThrowable(Throwable throwable) {
        LogUtil.error("HomePresentImp", "onThrowable!!! throwable:" + throwable.toString());
        if (view != null) {
            view.onThrowable();
        }

    }

    private void onError() {
        LogUtil.debug("HomePresentImp", "onError!!!");
        if (view != null) {
            view.onError2();
        }
    }

    /**
     * 延迟多少秒刷新
     */
    @Override
    public void delayRefresh(int time) {
        LogUtil.debug("HomePresentImp", "delayRefresh seconds:" + time);
        // Fires once after the given number of seconds on the main thread and runs checkUpdate
        // with refreshType 0, so any change it finds leads to type 2 or 3 rather than 1.
        Disposable disposable = Observable.just("1").delay(time, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                checkUpdate(0);
            }
        });
        disposables.add(disposable);
    }

    /**
     * 获取本地缓存数据
     */
    @Override
    public HomeDataBean getCacheData() {
        if (cacheHelper != null) {
            // Reads the same key that writeCache stores under.
            String cache = cacheHelper.getAsString("cache_key_home_data");
            if (!TextUtils.isEmpty(cache)) {
                try {
                    return new Gson().fromJson(cache, HomeDataBean.class);
                } catch (Exception e) {
                    LogUtil.error("HomePresentImp", "getCacheData error" + e.toString());
                    // JSON that cannot be parsed is deleted so the next read does not fail on it
                    // again. The method then returns null, just as for an empty cache.
                    cacheHelper.remove("cache_key_home_data");
                }
            }

        }
        return null;
    }

    @Override
    public void logout() {
        ARouter.getInstance().navigation(IUserCenterService.class).logout();
    }

    @Override
    public void setView(HomeView view) {
        this.view = view;
    }

    /**
     * 去除不需要的数据项
     */
    @Override
    public void filterAbandonedData(HomeDataBean mDateBeans) {
        LogUtil.debug("HomePresentImp", "filterAbandonedData");
        if (mDateBeans == null || mDateBeans.getTop() == null || mDateBeans.getTop().size() == 0) {
            return;
        }

        // Walks backwards so that remove(index) only shifts elements that have already been
        // visited.
        for (int top = mDateBeans.getTop().size() - 1; top >= 0; top--) {
            HomePageBean pageBean = mDateBeans.getTop().get(top);
            if (pageBean == null) {
                LogUtil.error("HomePresentImp", "pageBean is NULL");
                mDateBeans.getTop().remove(top);
                continue;
            }

            List<HomeTemplateBean> templateBeans = pageBean.getData();
            // A page with no template list is kept as it is; a page left with an empty list after
            // filtering is kept too.
            if (templateBeans == null) {
                LogUtil.error("HomePresentImp", "templateBeans is NULL, skip remove");
                continue;
            }
            for (int templateBean = templateBeans.size() - 1; templateBean >= 0; templateBean--) {
                HomeTemplateBean homeTemplateBean = templateBeans.get(templateBean);
                if (homeTemplateBean == null) {
                    LogUtil.error("HomePresentImp", "templateBean is NULL");
                    templateBeans.remove(templateBean);
                    continue;
                }
                // Drops a template when its mid is a key of abandonedMids, which holds only 21.
                if (abandonedMids.indexOfKey(homeTemplateBean.getMid()) >= 0) {
                    templateBeans.remove(templateBean);
                    LogUtil.error("HomePresentImp", "remove from sAbandonedMidList mid: " + homeTemplateBean.getMid());
                }
            }
        }
    }

    @Override
    public void initNewTvSdk() {
        LogUtil.error("HomePresentImp", "初始化NewTVsdk");

        NewtvSdk.getInstance().initRelink(BaseApplication.sContext);
        NewtvSdk.getInstance().setData("LOGIN_RETRY_TIMES", "3");
        //打开DEBUG日志
        NewtvSdk.getInstance().setDebugLevel(3);
        //初始newtvsdk
        int init = NewtvSdk.getInstance().init(BaseApplication.sContext, "YOUR_NEWTV_APP_KEY", ChannelUtils2.getChannelCode(), "YOUR_NEWTV_APP_SECRET", "");
        Log.e("初始化NewTVsdk", "initCode:" + init);
        BaseApplication.newtvSDKUserLog = NewtvSdk.getInstance().getLogObj();

        try {
            //获取返回的结果
            String jsonRet = NewtvSdk.getInstance().getLoginObj().deviceLogin(0);
            // deviceLogin returns a JSON string. Any parsing failure or other exception in this
            // block is caught below and only logged.
            JSONObject jsonObject = new JSONObject(jsonRet);
            //获取结果的各个参数
            String mStatus = jsonObject.optString("status");
            String mMessage = jsonObject.optString("message");
            String mDeviceId = jsonObject.optString("deviceid");
            String mLoginMac = jsonObject.optString("loginmac");
            Log.e("PresentIm--初始化NewTVsdk", "status:" + mStatus);
            Log.e("PresentImp--初始化NewTVsdk", "message:" + mMessage);
            Log.e("初始化NewTVsdk", "deviceid:" + mDeviceId);
            Log.e("初始化NewTVsdk", "loginmac:" + mLoginMac);
            // Authorization counts only when status is exactly "1" and a device id came back.
            // Otherwise the flag is cleared, the status is appended to the uploaded log record,
            // and the view receives the status and login MAC.
            if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(mStatus) && TextUtils.equals("1", mStatus)) {
                BaseApplication.newtvSDKAuth = true;
                BaseApplication.newtvSDKUserLog.logUpload(10, "0,COMMON,V1.0.1");
            } else {
                //授权验证失败
                BaseApplication.newtvSDKAuth = false;
                BaseApplication.newtvSDKUserLog.logUpload(10, "1,COMMON,V1.0.1" + mStatus);
                view.onLoginFailed(mStatus, mLoginMac);
            }
        } catch (Exception e) {
            Log.e("初始化NewTVsdk Exception", "not json");
        }
    }


    @Override
    public void checkUpdate(int refreshType) {
        // fetchHomeUpdate is called twice: once for this null check and again to subscribe.
        if (NetworkHelper.getInstance().fetchHomeUpdate() == null) {
            return;
        }
        Disposable disposable = NetworkHelper.getInstance().fetchHomeUpdate().subscribe(new Consumer<RootBean<HomeUpdateBean>>() {
            @Override
            public void accept(RootBean<HomeUpdateBean> rootBean) {
                String HOME_NAV_UPDATE_TIME = SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_common").getString("home_nav_update_time", "");
                String HOME_DATA_UPDATE_TIME = SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_common").getString("home_data_update_time", "");
                LogUtil.debug("HomePresentImp", "HOME_NAV_UPDATE_TIME:" + HOME_NAV_UPDATE_TIME);
                LogUtil.debug("HomePresentImp", "HOME_DATA_UPDATE_TIME:" + HOME_DATA_UPDATE_TIME);


                // Missing stored stamps, as before the first saved fetch, force a full refresh of
                // type 1 whatever the response says.
                if (TextUtils.isEmpty(HOME_NAV_UPDATE_TIME) || TextUtils.isEmpty(HOME_DATA_UPDATE_TIME)) {
                    refreshHomeData(1);
                    return;
                }


                if (rootBean != null && rootBean.getCode() == 0
                        && TextUtils.equals(rootBean.getMsg(), "success")
                        && rootBean.getData() != null) {
                    // A navigation change wins over a data change. A caller passing 1 keeps 1;
                    // otherwise a nav change gives 2 and a data change gives 3. Example: stored
                    // nav stamp A, server stamp B and refreshType 0 lead to refreshHomeData(2).
                    if (rootBean.getData().getNav() != null && !TextUtils.equals(rootBean.getData().getNav().getUpdatetime(), HOME_NAV_UPDATE_TIME)) { // 导航更新
                        int tempRefreshType;
                        if (refreshType == 1) {
                            tempRefreshType = 1;
                        } else {
                            tempRefreshType = 2;
                        }
                        refreshHomeData(tempRefreshType);
                        LogUtil.debug("HomePresentImp", "getNavUpdateTime:" + rootBean.getData().getNav().getUpdatetime() + ";" + "refreshType=" + tempRefreshType);
                    } else if (rootBean.getData().getData() != null && !TextUtils.equals(rootBean.getData().getData().getUpdatetime(), HOME_DATA_UPDATE_TIME)) { // 透出更新
                        int tempRefreshType;
                        if (refreshType == 1) {
                            tempRefreshType = 1;
                        } else {
                            tempRefreshType = 3;
                        }
                        refreshHomeData(tempRefreshType);
                        LogUtil.debug("HomePresentImp", "getDataUpdateTime:" + rootBean.getData().getData().getUpdatetime() + ";" + "refreshType=" + tempRefreshType);
                    } else {
                        // No change was found here. If the server left out the nav or data part or
                        // its stamp, that is reported as an error.
                        if (rootBean.getData().getNav() == null || TextUtils.isEmpty(rootBean.getData().getNav().getUpdatetime())
                                || rootBean.getData().getData() == null || TextUtils.isEmpty(rootBean.getData().getData().getUpdatetime())) {
                            //如果没有更新时间， 上报接口
                            ErrorReporter.reportErrorMessage(rootBean.getUomErrorCode(), rootBean.getErrorURL(), rootBean.getMessage());
                        }
                        LogUtil.debug("HomePresentImp", "no update!!!");
                    }
                } else {
                    LogUtil.debug("HomePresentImp", "no update!!!");
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors here get none of the timeout retries that requestHomeData uses.
                onThrowable(throwable);
            }
        });
        disposables.add(disposable);
    }


    private void writeCache(final HomeDataBean data) {
        // Serialization and the disk write run on the io scheduler. Without a cache helper nothing
        // is written, but the chain still makes its single emission.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                if (cacheHelper != null) {
                    String json = new Gson().toJson(data);
                    getCacheHelper().put("cache_key_home_data", json);
                    LogUtil.debug("HomePresentImp", "write home data to cache success!");
                }
                e.onNext("1");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        LogUtil.debug("HomePresentImp", "write home data to cache end!");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void refreshHomeData(final int refreshType) {
        // The view clones its current data on an io thread first, and requestHomeData then starts
        // on the main thread, so the clone is taken before new data can arrive.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                if (view != null) {
                    LogUtil.debug("HomePresentImp", "clone home data");
                    view.onCloneHomeData();
                }
                e.onNext("1");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        requestHomeData(refreshType);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void  release() {
        if (disposables != null) {
            disposables.dispose();
        }
    }


    /**
     * 存储更新时间
     *
     * @param navUpdateTime  导航更新时间戳
     * @param dataUpdateTime 透出更新时间戳
     */
    private void saveUpdateTime(String navUpdateTime, String dataUpdateTime) {
        LogUtil.debug("HomePresentImp", "saveTime navUpdateTime:" + navUpdateTime + ";dataUpdateTime:" + dataUpdateTime);
        // These are the keys that checkUpdate reads. Once they are stored, matching server stamps
        // stop the next check from refreshing.
        SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_common").putValue("home_nav_update_time", navUpdateTime);
        SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_common").putValue("home_data_update_time", dataUpdateTime);
    }


    /**
     * 数据末尾补齐更多item
     */
    private void appendMoreItems(List<HomePageBean> topList) {
        // Each page with a non-empty template list gets one extra template at its end, with mid
        // 101 and the page title; pages with null or empty lists are skipped. The loop assumes
        // there are no null pages, which filterAbandonedData removes first.
        for (HomePageBean bean : topList) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                HomeTemplateBean templateBean = new HomeTemplateBean();
                templateBean.setMid(101);
                templateBean.setTitle(bean.getTitle());
                bean.getData().add(templateBean);
            }
        }
    }


}
