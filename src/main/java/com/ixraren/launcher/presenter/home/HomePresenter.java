/*
 * Drives the launcher home screen. It loads home page data, pushes it to the view, runs background
 * jobs and refreshes the logged-in user's session. initialize builds two loaders. One fetches only
 * the server's last update time and the other downloads the full home data. Results land in
 * mHomeData and reach the view through mHandler, and handleDataError shows an error view only
 * while nothing has been shown yet. Data served from the local cache is shown at once, and a
 * network reload follows five seconds later. After that, an MD5 of the serialized data decides
 * whether a new result needs another redraw. attachView must run before initialize, because
 * getContext reads the attached view.
 */
package com.ixraren.launcher.presenter.home;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.gson.ottepg.HomeDataCms;
import com.ixraren.common.data.gson.ottepg.HomePageDataCms;
import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.model.store.StoreThread;
import com.ixraren.common.data.passport.LoginAccountObj;
import com.ixraren.common.data.passport.LoginFactory;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.passport.UserLoginInfo;
import com.ixraren.common.data.passport.VipInfoObj;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.MD5Utils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.zalnera.atv.common.utils.SharedPreferencesUtils;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.adcache.AdCacheMgr;
import com.ixraren.launcher.cibn.CIBNDeviceControll;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.home.HomeDataFactory;
import com.ixraren.launcher.model.home.HomeNetworkData;
import com.ixraren.launcher.model.home.HomeNetworkModel;
import com.ixraren.launcher.model.home.UpdateTimeBean;
import com.ixraren.launcher.model.home.UpdateTimeInfoVolley;
import com.ixraren.launcher.model.usercenter.AccountVipItem;
import com.ixraren.launcher.model.usercenter.CheckTvsportsVipFactory;
import com.ixraren.launcher.mvpview.home.HomeMvpView;
import com.ixraren.launcher.presenter.IPresenter;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.InfoUtils;
import com.ixraren.launcher.utils.LoginUtils;
import com.ixraren.launcher.utils.PPLogTimerSender;
import com.ixraren.launcher.view.home.fragment.FragmentBase;
import com.ixraren.launcher.view.home.fragment.FragmentCommon;
import com.ixraren.launcher.view.home.fragment.FragmentRecommend;
import com.ixraren.launcher.view.home.fragment.FragmentSport;
import com.ixraren.launcher.view.home.fragment.FragmentTv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomePresenter implements IPresenter<HomeMvpView> {
    private static final String TAG = "HomePresenter";
    /**
     * Set by attachView. Both the handler and getContext use it, so neither works before a view is
     * attached.
     */
    private HomeMvpView mHomeMvpView;
    private HomeDataFactory mHomeDataFactory;
    private UpdateTimeInfoVolley mUpdateTimeInfoVolley;
    /**
     * Optional host activity, set through setLauncherNew. Every use is null-checked, so loading
     * still works without it, with no dialog and no error view.
     */
    private LauncherNew launcherNew ;

    /**
     * Non-null only between attachView and detachView. detachView nulls it after unregistering, so
     * a second detachView does not unregister it again.
     */
    private MyReceiver myReceiver;

    @Override
    public void attachView(HomeMvpView view) {
        // The network model listener added here is removed in onDestroy, not in detachView.
        mHomeMvpView = view;
        HomeNetworkModel.getInstance(AtvUtils.sContext).
                addHomeNetworkModelListener(mNetWorkListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalnera.cache");
        filter.addAction("com.zalnera.network");
        filter.addAction("com.zalnera.asset");
        myReceiver = new MyReceiver();
        // The receiver is registered on the view's context, so detachView has to unregister it
        // from that same context.
        view.getContext().registerReceiver(myReceiver, filter);
    }
    public void setLauncherNew(LauncherNew launcherNew){
        this.launcherNew = launcherNew ;
    }
    @Override
    public void detachView() {
        // Only the pending delayed online reload is cancelled here. Render messages that are
        // already queued are left in place.
        if (mHandler != null) {
            mHandler.removeMessages(REFRESH_DATA_ONLINE_WHEN_LOCAL);
        }
        if (mHomeMvpView != null && myReceiver != null) {
            mHomeMvpView.getContext().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    /**
     * Built without a Looper argument, so it runs on the thread that constructs the presenter. The
     * hashing thread in initialize posts render messages here instead of touching the view itself.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A plain redraw passes false and leaves mDataShowed as it is. It is sent only
                // when a later result hashes differently from the previous one.
                case REFRESH_VIEW: {
                    Log.d(TAG, "REFRESH_VIEW: Handler");
                    mHomeMvpView.refreshData(mHomeData, false);
                }
                break;
                case REFRESH_VIEW_NOW: {
                    Log.d(TAG, "REFRESH_VIEW_NOW: Handler");
                    // This first render sets mDataShowed. From then on, refreshes only ask for the
                    // update time, and handleDataError stops showing the error view.
                    mHomeMvpView.refreshData(mHomeData, true);
                    mDataShowed = true;
                }
                break;
                // Sent five seconds after a result that came from the local cache. If the device
                // is offline when it fires, nothing happens and nothing reschedules it.
                case REFRESH_DATA_ONLINE_WHEN_LOCAL: {
                    Log.d(TAG, "handleMessage: try to load data from network");
                    if (NetWorkUtil.isConnected()) {
                        // Passing true sends this through getServerData. That path asks for the
                        // update time first and downloads the full data only if the time changed.
                        refreshHomeData(true);
                        Log.d(TAG, "handleMessage: try to load data from network. network is ok");
                    }
                }
                break;

            }
        }
    };

    /**
     * Built once and reused by the delayed branch of getServerData.
     */
    private CountDownTimer cdt;
    private boolean mTimerFinished;

    /**
     * The most recent home data result. It is kept even when invalid, and handler renders always
     * draw whatever is stored here.
     */
    private HomeDataCms mHomeData;
    private boolean mIsLastLocal;
    /**
     * True when the latest result came from the local cache. After hashing, the background thread
     * copies it into mIsLastLocal.
     */
    private boolean mCurrentLocal;
    private static final int REFRESH_VIEW = 100;
    private static final int REFRESH_VIEW_NOW = 101;
    private static final int REFRESH_DATA_ONLINE_WHEN_LOCAL = 102;
    /**
     * False until the first REFRESH_VIEW_NOW. It chooses between the cheap update-time check and a
     * full download, and it gates the error view.
     */
    private boolean mDataShowed;

    /**
     * Requires an attached view. Both loaders are created only once, so calling this again keeps
     * the existing listeners, but each call adds another hourly refresh job and another store job.
     */
    public void initialize() {
        // Captured final so the loader callbacks can read and write the update preferences.
        final Context context = getContext();

        initWay();
        syncLocalFromService();

        if (mUpdateTimeInfoVolley == null) {
            mUpdateTimeInfoVolley = new UpdateTimeInfoVolley();
            mUpdateTimeInfoVolley.setHttpEventLisenner(new Response.Listener<UpdateTimeBean>() {
                @Override
                public void onResponse(UpdateTimeBean updateTimeBean) {
                    LogUtils.d(TAG, "==zy get home data update time sucessful");
                    // Only a successful response with code 1000 and a data body counts. Any other
                    // response falls through with nothing done, so no error view appears for it.
                    if (updateTimeBean != null && updateTimeBean.isSuccess()
                            && updateTimeBean.getCode() == 1000 && updateTimeBean.getData() != null) {
                        UpdateTimeBean.DataBean bean = updateTimeBean.getData();
                        // A missing launcher entry, or an update time of zero, is treated like a
                        // failed request.
                        if (bean == null || bean.getLauncher() == null || bean.getLauncher().getLast_update_time() == 0) {
                            handleDataError();
                        } else {
                            // Both times are compared as strings. With nothing stored yet, the
                            // default "0" never equals a nonzero server time such as 1700000000,
                            // so the first check always starts a full download.
                            String serverTime = bean.getLauncher().getLast_update_time() + "";
                            String cacheTime = (String) SharedPreferencesUtils.getInstance(context, "update").get("update_time", "0");
                            LogUtils.d(TAG, "serverTime=" + serverTime + " cacheTime=" + cacheTime);
                            if (!TextUtils.equals(serverTime, cacheTime)) {
                                LogUtils.d(TAG, "serverTime not equals with cacheTime, get home data from service");
                                // Passes false, as doGetServerData does. Only refreshHomeData
                                // passes true, and only before anything has been shown.
                                mHomeDataFactory.downloadDatas(false);
                            }else{
                                LogUtils.d(TAG, "serverTime equals with cacheTime");
                                // Nothing has changed on the server. handleDataError has no
                                // visible effect once data is on screen.
                                handleDataError();
                            }
                        }
                    }
                }
            });
            mUpdateTimeInfoVolley.setHttpErrorLisenner(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LogUtils.e(TAG, "==zy get home data update time error");
                    handleDataError();
                }
            });
        }
        if (mHomeDataFactory == null) {
            mHomeDataFactory = new HomeDataFactory();
            mHomeDataFactory.setHttpEventHandler(new HttpEventHandler<HomeDataCms>() {
                @Override
                public void httpSucessHandler(HomeDataCms res) {
                    // Stored before validation, so even an empty result replaces the previous data
                    // that handler renders use.
                    mHomeData = res;
                    if (mHomeData != null && mHomeData.getData() != null) {
                        LogUtils.d(TAG, "httpSucessHandler  res.isLocal() = " + mHomeData.isLocal());
                        if (mHomeData.isLocal()) {
                            //从本地加载, 需要延迟再次联网
                            mCurrentLocal = true;
                            mHomeData.setLocal(false);
                            // Show the local copy now and try the network five seconds later. The
                            // local flag is cleared on the stored object before that.
                            mHandler.sendEmptyMessageDelayed(REFRESH_DATA_ONLINE_WHEN_LOCAL, 5000L);
                        } else {
                            mCurrentLocal = false;
                            // Only network results record the update time, so a cached payload can
                            // never make the next update-time check look current.
                            SharedPreferencesUtils.getInstance(context, "update").put("update_time", mHomeData.getData().getLast_update_time());
                        }
                    } else {
                        LogUtils.d(TAG, "httpSucessHandler res = null");
                    }
                    // Data with no pages takes the error path. The dialog stays up and no render
                    // is posted.
                    if (mHomeData == null || mHomeData.getData() == null
                            || mHomeData.getData().getHomePageDataCmses() == null
                            || mHomeData.getData().getHomePageDataCmses().size() == 0) {
                        LogUtils.d(TAG, "httpSucessHandler mHomeData == null || mHomeData.getData() == null");
                        handleDataError();
                        return;
                    }
                    if(launcherNew != null){
                        launcherNew.cancelDialog();
                    }
                    // Serializing and hashing run off the handler thread. The view is touched only
                    // through messages posted back to mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The first valid result renders at once, before hashing. Later
                            // results render only when their hash changes. For example, the first
                            // payload hashes to A and is shown; a repeat with A does nothing; a
                            // payload hashing to B posts REFRESH_VIEW.
                            if (homeDataMd5 == null) {
                                Message msg = mHandler.obtainMessage(REFRESH_VIEW_NOW);
                                mHandler.sendMessage(msg);
                            }
                            long t = System.currentTimeMillis();
                            ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
                            String resultMd5 = null;
                            ObjectOutputStream mObjectOutputStream = null;
                            try {
                                mObjectOutputStream = new ObjectOutputStream(mByteArrayOutputStream);
                                // The whole HomeDataCms graph must be Serializable. A
                                // NotSerializableException is an IOException, so it lands in the
                                // catch and homeDataMd5 stays unchanged.
                                mObjectOutputStream.writeObject(mHomeData);
                                mObjectOutputStream.close();
                                byte[] bytes = mByteArrayOutputStream.toByteArray();
                                resultMd5 = MD5Utils.MD5_32(bytes);
                                LogUtils.d(TAG, "httpSucessHandler homeDataMd5 : " + homeDataMd5 + "  --resultMd5:  " + resultMd5 + "  --spend time:  " + (System.currentTimeMillis() - t));
                                if (homeDataMd5 != null && !homeDataMd5.equals(resultMd5)) {
                                    //刷新UI
                                    LogUtils.d(TAG, "httpSucessHandler refresh later");
                                    mHandler.sendEmptyMessage(REFRESH_VIEW);
                                } else if (homeDataMd5 != null) {
                                    LogUtils.d(TAG, "httpSucessHandler md5 is same");
                                }
                                // Updated even when the hash matched, so each result is compared
                                // only with the one just before it.
                                homeDataMd5 = resultMd5;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            mIsLastLocal = mCurrentLocal;
                        }
                    }).start();
                }

                @Override
                public void httpFailHandler() {
                    LogUtils.d(TAG, "httpFailHandler");
                    handleDataError();
                }
            });
        }

        PPLogTimerSender.INSTANCE.sendCheckUser();

        TvApplication application = TvApplication.getInstance();
        // The hourly refresh reads mDataShowed each time it runs. Once data is shown, it becomes
        // an update-time check instead of a full download.
        application.addHourlyJob(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "run() called from timer job.");
                //Refresh data
                LogUtils.d(TAG, "[auto refresh] refreshHomeData");
                refreshHomeData(mDataShowed);
            }
        });


        if (mUserInfoFactory == null) {
            mUserInfoFactory = new UserInfoFactory(AtvUtils.sContext);
        }
        // A null result means nobody is logged in, and the session refresh below is skipped.
        UserInfo userInfo = mUserInfoFactory.getLoginedUserInfo();

        if (mLoginFactory == null) {
            mLoginFactory = new LoginFactory();
        }

        if (userInfo != null) {
            // Set before any request, so token logins report to mHttpUserLoginInfoEventHandler.
            mLoginFactory.setHttpEventHandler(mHttpUserLoginInfoEventHandler);
            if (NetWorkUtil.isConnected()) {
                downloadUserInfo(userInfo);
            } else {
                // With a stored user but no network at startup, the user is logged out instead of
                // being refreshed.
                LoginUtils.logout(AtvUtils.sContext);
            }
        }
    }

    /**
     * The MD5 of the last serialized home data. It stays null until the first hash succeeds, and
     * while null the next valid result renders immediately.
     */
    private String homeDataMd5;

    private void checkCIBN() {
        if (!CIBNUtils.isCibnInit()) {
            CIBNDeviceControll.getInstance().cibnVoliate(false);
        }
    }

    private Context getContext() {
        return mHomeMvpView.getContext();
    }

    /**
     * Static, so every presenter instance hands the same runnable to the hourly job list.
     */
    private static Runnable wayRunnable = new Runnable() {
        @Override
        public void run() {
            AtvUtils.getLocalCodeFromServer();
        }
    };

    /**
     * Fetches the code once immediately, then again on each hourly run.
     */
    protected void initWay() {
        AtvUtils.getLocalCodeFromServer();
        TvApplication application = TvApplication.getInstance();
        application.addHourlyJob(wayRunnable);
    }

    /**
     * Static listener. Each time the to-local store thread reports back, a to-server store thread
     * is started with no listener, so the chain stops after one step.
     */
    private static StoreThread.OnResultListener storeListener = new StoreThread.OnResultListener() {
        @Override
        public void onResult(boolean success) {
            Log.d(TAG, "store... success = " + success);
            initStoreThread();
        }
    };

    /**
     * The user name is read once, here, and then fixed inside the hourly StoreThread. A later
     * change of user is not seen by this job.
     */
    private void syncLocalFromService() {
        String mUserName = InfoUtils.userName(AtvUtils.sContext);
        TvApplication application = TvApplication.getInstance();
        Log.d(TAG, "store... mUserName = " + mUserName);
        // store the local id into server as an hourly job
        StoreThread mStoreThread2Local = new StoreThread(AtvUtils.sContext, mUserName,
                false, storeListener);
        application.addHourlyJob(mStoreThread2Local);
    }

    /**
     * Reads the user name fresh on each call, unlike the hourly job.
     */
    private static void initStoreThread() {
        String mUserName = InfoUtils.userName(AtvUtils.sContext);
        Log.d(TAG, "store... initStoreThread......................");
        StoreThread mStoreThread2Server = new StoreThread(AtvUtils.sContext, mUserName,
                true, null);
        mStoreThread2Server.start();
    }


    private void startHuriService() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.hooray.hoohome.pptv", "com.hoohome.pptv.service.HooService"));
            getContext().startService(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception e=" + e);
        }

    }

    public void onResume() {
        LogUtils.d("txc", "Gank (int) (SystemClock.uptimeMillis()==" + SystemClock.uptimeMillis()
                + "   LogConfig.sLauncherlastTime==:" + LogConfig.sLauncherlastTime);
        // Milliseconds since LogConfig.sLauncherlastTime, narrowed to int before it is stored.
        final long disTime = SystemClock.uptimeMillis() - LogConfig.sLauncherlastTime;
        LogConfig.setLauncherstarttime((int) disTime);
    }


    public void onStop() {
    }

    public void onDestroy() {
        HomeNetworkModel.getInstance(AtvUtils.sContext).
                removeHomeNetworkModelListener(mNetWorkListener);
    }

    /**
     * Overwrites mDataShowed with the argument. Passing false, as the cache broadcast does, forces
     * the full-download path. It also lets handleDataError show the error view again until the
     * next immediate render.
     */
    public void refreshHomeData(boolean dataShowed) {
        mDataShowed = dataShowed;
        if (mDataShowed) {
            getServerData();
        } else {
            mHomeDataFactory.downloadDatas(true);
        }
    }

    private void getServerData() {
        getServerData(false, 0);
    }

    /**
     * The only caller in this class passes delay 0, so the request runs directly. In the timer
     * branch, tick and finish use the same interval, so onFinish fires once after the delay.
     */
    private void getServerData(final boolean showLoading, long delay) {
        if (delay <= 0) {
            doGetServerData(showLoading);
        } else {
            if (cdt != null) {
                cdt.cancel();
            }
            if (cdt == null) {
                cdt = new CountDownTimer(delay, delay) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        doGetServerData(showLoading);
                        mTimerFinished = true;
                    }
                };
            }
            mTimerFinished = false;
            cdt.start();
        }
    }

    /**
     * There are three outcomes: offline goes to the error handler, shown data gets the update-time
     * check, and otherwise the full data is downloaded.
     */
    private void doGetServerData(boolean showLoading) {
        LogUtils.w(TAG, "begin doGetServerData.............");
        if (!NetWorkUtil.isNetConnected()) {
            handleDataError();
        } else if (mDataShowed) {
            LogUtils.d(TAG, "doGetServerData download update time.");
            mUpdateTimeInfoVolley.downloaDatas();
        } else {
            LogUtils.d(TAG, "doGetServerData download serve home data.");
            mHomeDataFactory.downloadDatas(false);
        }
    }

    /**
     * Before the first render, the error view is shown and told whether the network is connected.
     * After the first render, errors are silent and the old data stays on screen.
     */
    private void handleDataError() {
        if (!mDataShowed && launcherNew != null) {
            launcherNew.showErrView(NetWorkUtil.isConnected());
        }
    }

    /**
     * Returns the TV fragment followed by one fragment per page. When a list is passed in, that
     * same list object is emptied, refilled and returned. It also removes pages from homeData's
     * own page list.
     */
    public ArrayList<FragmentBase> assembleData(ArrayList<FragmentBase> fragments, HomeDataCms homeData) {
        Log.d(TAG, "HomePresenter assembleData");
        ArrayList<FragmentBase> mFragments = new ArrayList<>();
        FragmentBase fragmentBase;
        // If any fragment carries the TV title, the list's first element is reused, so the
        // existing TV fragment survives the rebuild.
        if (fragments != null && containsTv(fragments)) {
            fragmentBase = fragments.get(0);
        } else {
            fragmentBase = FragmentTv.newInstance(getContext().getString(R.string.title_tv_home));
        }
        mFragments.add(fragmentBase);
        if (homeData == null || homeData.getData() == null) {
            return mFragments;
        }

        List<HomePageDataCms> pageDatas = homeData.getData().getHomePageDataCmses();
        //查看数据中完全省掉app的数据
        if (pageDatas != null && !pageDatas.isEmpty()) {
            // Walks backwards so that removing index i does not shift the indexes still to be
            // checked. For example, with four pages, removing index 2 leaves indexes 1 and 0
            // unchanged.
            for (int i = pageDatas.size() - 1; i >= 0; i--) {
                HomePageDataCms pageData = pageDatas.get(i);
                if (TextUtils.equals(pageData.getPage_template_type(), "5")
                        || getContext().getString(R.string.title_app_home).equalsIgnoreCase(pageData.getPage_name())) {

                    pageDatas.remove(i);
                }
            }
        }

        if (pageDatas != null && !pageDatas.isEmpty()) {
            // Since the TV fragment sits at index 0 and every earlier page added one fragment, i +
            // 1 equals the current size, so each add appends. A null page ends the loop and drops
            // all pages after it.
            for (int i = 0; i < pageDatas.size(); i++) {
                HomePageDataCms pageData = pageDatas.get(i);
                if (pageData == null) {
                    break;
                }
                String one_nav = pageData.getPage_name();
                // Template "5" pages were already removed above, so this check does not fire after
                // that pass.
                if (TextUtils.equals(pageData.getPage_template_type(), "5")) {
                    continue;
                }
                // Fragment types are chosen by matching the page name against localized titles.
                // Any name that is neither recommend nor sport gets a common fragment.
                if (TextUtils.equals(one_nav, getContext().getString(R.string.title_recommend_home))) {
                    FragmentRecommend fragmentRecommend = FragmentRecommend.newInstance(one_nav);
                    mFragments.add(i + 1, fragmentRecommend);
                    fragmentRecommend.refreshData(pageData);
                } else if (TextUtils.equals(one_nav, getContext().getString(R.string.title_sport))) {
                    FragmentSport fragmentSport = FragmentSport.newInstance(one_nav);
                    mFragments.add(i + 1, fragmentSport);
                    fragmentSport.refreshData(pageData);
                } else {
                    FragmentCommon fragmentCommon = FragmentCommon.newInstance(one_nav);
                    mFragments.add(i + 1, fragmentCommon);
                    fragmentCommon.refreshData(pageData);
                }
            }
        }
        // The TV fragment was captured before the list is emptied, so it reappears through addAll.
        if (fragments != null) {
            Iterator<FragmentBase> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                FragmentBase fragment = iterator.next();
                iterator.remove();
            }
            fragments.addAll(mFragments);
            mFragments.clear();
            mFragments = fragments;
        }
        return mFragments;
    }

    /**
     * Compares each fragment's "key_title" argument with the TV title. Every fragment in the list
     * must have arguments set.
     */
    private boolean containsTv(ArrayList<FragmentBase> fragments) {
        if (fragments == null || fragments.isEmpty()) {
            return false;
        }
        String tvTitle = getContext().getString(R.string.title_tv_home);
        for (FragmentBase mFragment : fragments) {
            String title = mFragment.getArguments().getString("key_title");
            if (TextUtils.equals(tvTitle, title)) {
                return true;
            }
        }
        return false;
    }

    public void refreshHasFocus(boolean hasFocus, FragmentBase currentFragment) {
        currentFragment.recycleViewHasFocus(hasFocus);
    }

    /**
     * The cache action forces the full-download path. The network action keeps the current mode.
     * The asset action is registered in attachView but is not handled here.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.d(TAG, "receive broadcast action:" + action);
            //提示内容更新
            if ("com.zalnera.cache".equals(action)) {
                refreshHomeData(false);
            } else if ("com.zalnera.network".equals(action)) {
                refreshHomeData(mDataShowed);
            }
        }

    }

    private CheckTvsportsVipFactory checkTvsportsVipFactory;

    /**
     * Replaces the factory's handler on each call. A success appends a sports_vip entry to
     * userInfo.vips without looking for an existing one, then saves the user. A failure leaves the
     * user unchanged.
     */
    private void checkTvsportsVip(final UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (checkTvsportsVipFactory == null) {
            checkTvsportsVipFactory = new CheckTvsportsVipFactory();
        }
        checkTvsportsVipFactory.setHttpEventHandler(
                new HttpEventHandler<AccountVipItem>() {
                    @Override
                    public void httpSucessHandler(AccountVipItem vipObj) {
                        LogUtils.d(TAG, "onSuccess__");
                        boolean isSuperSportVIP;
                        String isSuperSportVIPValid;
                        // Any non-null content counts as a valid membership, and its valid date is
                        // copied. Otherwise the entry is stored as invalid with an empty date.
                        if (vipObj != null && vipObj.getContent() != null) {
                            isSuperSportVIP = true;
                            isSuperSportVIPValid = vipObj.getContent().getValidDate();
                        } else {
                            isSuperSportVIP = false;
                            isSuperSportVIPValid = "";
                        }

                        LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean sportvip = new LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean();
                        sportvip.setVipType("sports_vip");
                        sportvip.setIsValid(isSuperSportVIP ? 1 : 0);
                        sportvip.setValidate(isSuperSportVIPValid);
                        if (userInfo.vips != null) {
                            userInfo.vips.add(sportvip);
                        } else {
                            userInfo.vips = new ArrayList<>();
                            userInfo.vips.add(sportvip);
                        }
                        mUserInfoFactory.saveLoginedUserInfo(getContext(), userInfo);
                    }

                    @Override
                    public void httpFailHandler() {
                    }
                }
        );
        LogUtils.d(TAG, "checkTvsportsVipFactory send username = " + userInfo.username + "packageid=5");
        checkTvsportsVipFactory.downloaDatas(userInfo.token, userInfo.username, 5);
    }

    private void downloadUserInfo(final UserInfo userInfo) {
        // On a successful refresh, the new token is read back from the stored user info; if no
        // user is stored, no login follows. A false result or a request error logs in with the old
        // token instead.
        LoginUtils.refreshToken(userInfo.refreshToken, new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean aBoolean) {
                        if (aBoolean) {
                            UserInfo mUserInfo = mUserInfoFactory.getLoginedUserInfo();
                            if (mUserInfo != null) {
                                String newToken = mUserInfo.token;
                                loginToken(userInfo.username, newToken);
                                LogUtils.e(TAG, "refreshToken ------------  Success");
                            }
                        } else {
                            loginToken(userInfo.username, userInfo.token);
                            LogUtils.e(TAG, "refreshToken ------------  failed username ---  " + userInfo.username);
                        }
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loginToken(userInfo.username, userInfo.token);
                        LogUtils.e(TAG, "refreshToken ------------  failed2 username ---  " + userInfo.username);
                    }
                }
        );
    }

    /**
     * Returns an empty string if the other package's preferences cannot be opened.
     */
    private String readGuidePassword() {
        String result = "";
        try {
            result = AtvUtils.sContext.createPackageContext("com.ixraren.guide", Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("guide_user_config", Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE).getString("password", "");
        } catch (Exception e) {
            LogUtils.e(TAG, "HomeMasterLayout readGuidePassword", e);
        }
        return result;
    }

    private String readPassword() {
        SharedPreferences settings = AtvUtils.sContext.getSharedPreferences("pptv_atv_shared", Context.MODE_WORLD_READABLE);
        return settings.getString("user_password", "");
    }

    /**
     * Password login uses mode 1. An empty user name is logged and no request is sent.
     */
    private void loginPassword(String username, String password) {
        LogUtils.v(TAG, "password login");
        if (TextUtils.isEmpty(username)) {
            LogUtils.e(TAG, "HomeMasterLayout login failed------------username is empty");
        } else {
            mLoginFactory.downloaDatas(1,
                    username, password, InfoUtils.MacAddress().toUpperCase(), "atv", "atv",
                    "PPTVATVSafe", TvApplication.sVersionName, CommonUtils.getSystemPropty("persist.sys.ModelID"), UrlValue.sChannel);
        }
    }

    /**
     * Token login uses mode 2. Both user name and token must be non-empty, and the result goes to
     * whatever handler is set on mLoginFactory.
     */
    private void loginToken(String username, String token) {
        LogUtils.v(TAG, "HomeMasterLayout token login");
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
            LogUtils.e(TAG, "HomeMasterLayout login failed------------username or token is empty");
        } else {
            mLoginFactory.downloaDatas(2,
                    username, token, InfoUtils.MacAddress().toUpperCase(), "atv",
                    "PPTVATVSafe", TvApplication.sVersionName, CommonUtils.getSystemPropty("persist.sys.ModelID"), UrlValue.sChannel);
        }
    }


    private UserInfoFactory mUserInfoFactory;
    private LoginFactory mLoginFactory;
    private HttpEventHandler<UserLoginInfo> mHttpUserLoginInfoEventHandler = new HttpEventHandler<UserLoginInfo>() {
        @Override
        public void httpSucessHandler(final UserLoginInfo result) {
            // A positive error code logs the user out and reports a user check.
            if (result.errCode > 0) {
                LoginUtils.logout(AtvUtils.sContext);
                PPLogTimerSender.INSTANCE.sendCheckUser();
                LogUtils.e(TAG, "user login failed------------respond error" + result.toString());
            } else {
                LogUtils.i(TAG, "user login success");
                // The response's userInfo keeps the locally stored token, display flag and typed
                // account, so saving it later does not drop them.
                String username = mUserInfoFactory.getLoginedUserInfo().username;
                String token = mUserInfoFactory.getLoginedUserInfo().token;
                boolean isShow = mUserInfoFactory.getLoginedUserInfo().isShow;
                result.userInfo.userInputAccount = mUserInfoFactory.getLoginedUserInfo().userInputAccount;
                result.userInfo.isShow = isShow;
                LogUtils.i(TAG, "isShow ---- HomePresenter ---- " + isShow);
                result.userInfo.token = token;
                LoginUtils.getVipInfo(URLEncoder.encode(username),token, new Response.Listener<VipInfoObj>() {
                    @Override
                    public void onResponse(VipInfoObj vipInfoObj) {
                        // Only the second VIP entry is read, so at least two entries are needed.
                        // For example, with vips [a, b], b's date and its isvalid == 1 set the
                        // user's VIP state. In every other case the VIP is cleared.
                        if (vipInfoObj != null && vipInfoObj.getVips() != null && vipInfoObj.getVips().size() > 1) {
                            if(vipInfoObj.getVips().get(1) != null){
                                result.userInfo.vipValidDate = LoginUtils.getValidDateResult(vipInfoObj.getVips().get(1).getValiddate());
                                result.userInfo.isVipValid = (vipInfoObj.getVips().get(1).getIsvalid() == 1);
                                LogUtils.i(TAG, "getVipInfo ---- Validdate ----   " + (vipInfoObj.getVips().get(1).getValiddate()));
                                LogUtils.i(TAG, "getVipInfo ---- Isvalid ----   " + (vipInfoObj.getVips().get(1).getIsvalid()));
                            }else{
                                result.userInfo.vipValidDate = "";
                                result.userInfo.isVipValid = false ;
                            }
                        } else {
                            result.userInfo.vipValidDate = "";
                            result.userInfo.isVipValid = false ;
                        }
                        // Each path, success or error, saves result.userInfo. So the user is
                        // stored once the VIP query finishes either way.
                        mUserInfoFactory.saveLoginedUserInfo(AtvUtils.sContext, result.userInfo);
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        result.userInfo.vipValidDate = "";
                        result.userInfo.isVipValid = false ;
                        mUserInfoFactory.saveLoginedUserInfo(AtvUtils.sContext, result.userInfo);
                        LogUtils.e(TAG, "login getVipInfo failed------------volley failed");
                    }
                });
                //查看体育会员
                checkTvsportsVip(result.userInfo);
            }
        }

        @Override
        public void httpFailHandler() {
            // A failed login request logs the user out.
            LoginUtils.logout(AtvUtils.sContext);
            LogUtils.e(TAG, "login failed------------volley failed");
        }
    };

    /**
     * 当网络状态返回正常后
     */
    private HomeNetworkModel.HomeNetworkModelListener mNetWorkListener = new HomeNetworkModel.HomeNetworkModelListener() {
        @Override
        public void onHomeNetworkChanged(HomeNetworkData data) {
            Log.d(TAG, "onHomeNetworkChanged() called with: data = [" + data + "]");
            //如果是网络状态改变了，并且改变到联网状态，我们才开始请求接口刷新首页和推荐接口
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(data.action) && data.isConnected) {
                Log.d(TAG, "onHomeNetworkChanged: network changed to refresh home data.");
                refreshHomeData(mDataShowed);
                AdCacheMgr.getsInstance(AtvUtils.sContext).sendBootAdStatistics();

                // Uses a fresh factory here, so this works even if initialize never created
                // mUserInfoFactory.
                UserInfo userInfo = new UserInfoFactory(AtvUtils.sContext).getLoginedUserInfo();
                if (userInfo != null) {
                    downloadUserInfo(userInfo);
                }
                PPLogTimerSender.INSTANCE.sendCheckUser();
                mHomeMvpView.networkReconnect();
            } else if (!NetWorkUtil.isConnected()) {
            }
        }
    };
}
