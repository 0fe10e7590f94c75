/*
 * Runs the home screen. onCreate wires the master layout to the shared HomeMasterHandlers
 * singleton and starts its download, sends two network requests whose results toggle the status
 * bar's app entry or start an update, and routes any launch intent to a list, special category or
 * channel detail screen. While the activity lives, three sources call back into it: a broadcast
 * receiver for the home refresh action, NotificationCenter messages under the "HOME" key, and
 * EventBus login events. onDestroy undoes each registration made in onCreate, and the page and
 * focus positions survive recreation through the saved-state bundle and two static fields.
 */
package com.zalnera.androidxl.tmvp.module.other;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.refreshalarm.HomeDataAutoRefreshAlarm;
import com.zalnera.androidxl.refreshalarm.HomeDataAutoRefreshReceiver;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.tmvp.module.list.ListActivity;
import com.zalnera.androidxl.tmvp.module.specialCategory.SpecialCategoryActivity;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.FullScreenDialog;
import com.zalnera.androidxl.view.MetroItemView;
import com.zalnera.androidxl.view.TvStatusBarView;
import com.zalnera.androidxl.view.home.HomeMasterHandlers;
import com.zalnera.androidxl.view.home.HomeMasterLayout;
import com.zalnera.androidxl.view.home.HomePageScrollView;
import com.zalnera.androidxl.view.home.HomeViewPagerAdapter;
import com.zalnera.androidxl.view.update.AppUpdateManager;
import com.zalnera.tvbip.BipManager;
import com.zalnera.tvbip.Page;
import com.ixraren.common.atv.cms.application.AppMaskResult;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.atv.rxbusEvent.StatusUserLogoutEvent;
import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.atv.utils.Notification;
import com.ixraren.common.atv.utils.NotificationCenter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页主界面
 */

public class HomeActivity extends BaseActivity implements NotificationCenter.NotificationListener, HomeDataAutoRefreshReceiver.Callback {
    private final static String TAG = "HomeActivity";

    /**
     * Extra keys read from the launching intent in processIntent.
     */
    private static final String eContentTypeExtra = "content_type_extra";
    private static final String eCatalogIdExtra = "catalog_id_extra";
    private static final String eListNameExtra = "list_name_extra";
    private static final String eContentIdExtra = "content_id_extra";
    /**
     * These stay at -1 until onRestoreInstanceState copies saved values in. Being static, they
     * outlive the activity instance that set them.
     */
    public static int HOME_SAVE_PAGE_INDEX = -1 ;
    public static int HOME_SAVE_FOCUS_INDEX = -1 ;
    public static int HOME_FIRST_PAGE_INDEX = 0 ;

    private HomeMasterLayout mMasterLayout;
    private TvStatusBarView mTvStatusBarView;
    private HomeMasterHandlers mMasterHandlers;
    /**
     * Created lazily by whichever request fails first while offline and shared by both, so at most
     * one instance exists; onDestroy dismisses it if it is still showing.
     */
    private FullScreenDialog noNetworkDialog;

    private HomeDataAutoRefreshReceiver mReceiver;
    private IntentFilter mFilter;
    private HomeDataAutoRefreshAlarm mRefreshAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG,"HomeActivity onCreate!");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mMasterLayout = (HomeMasterLayout) findViewById(R.id.home_main_view);
        mTvStatusBarView = (TvStatusBarView) findViewById(R.id.top_status_bar_view);
        mTvStatusBarView.startTimeTick();

        // A non-null bundle means the activity is being recreated, so the layout is started
        // directly here; a fresh launch skips this call.
        if (savedInstanceState != null) {
            mMasterLayout.startHome();
        }

        // The handlers are a singleton built on the application context, so the callback has to be
        // pointed at this instance's layout every time; onTimeDataUpdate repeats the same two
        // calls to refresh.
        mMasterHandlers = HomeMasterHandlers.getInstance(getApplicationContext());
        if (mMasterLayout != null) {
            mMasterHandlers.setCallback(mMasterLayout);
            mMasterHandlers.initDownload();
        }

        // 请求应用市场入口与版本更新
        initAppMarketRetrofit();
        initAppcheckUpdateRetrofit();
        NotificationCenter.getInstance().addNotificationListener("HOME", this);

        // Only the launch intent is handled here; later intents come through onNewIntent.
        processIntent();

        // 广播接收数据刷新
        mReceiver = new HomeDataAutoRefreshReceiver();
        mReceiver.setHomeDataCallback(this);
        mFilter = new IntentFilter();
        mFilter.addAction("android.intent.action.HOME_DATA_REFRESH");
        // Registered at runtime, so it must be matched by the unregisterReceiver call in
        // onDestroy.
        registerReceiver(mReceiver, mFilter);

        mRefreshAlarm = new HomeDataAutoRefreshAlarm(this);
        mRefreshAlarm.setTenMinutesAlarm();
        // Registered last, and onDestroy unregisters it first, so bus events stop before the views
        // are torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initInjects() {

    }

    /**
     * 请求版本是否更新
     */
    private void initAppcheckUpdateRetrofit(){
        // The request sends the "atv" tag with the channel and version. Binding until DESTROY
        // drops the callbacks once the activity is destroyed. On success an AppUpdateManager is
        // built for the returned VersionInfo and told to update.
        RetrofitManger.getInstance(UrlHost.getUpdateHost()).create(RetrofitServiceApi.class).getAppCheckUpdateUrl("atv", UrlValue.sChannel, UrlValue.sVersion)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main_observerable())
                .subscribe(
                        (VersionInfo versionValue) -> {
                            AppUpdateManager updateMgr = new AppUpdateManager(HomeActivity.this, versionValue);
                            updateMgr.doUpdate();
                        },
                        (Throwable throwable) -> {
                            Log.e(TAG, "Throwable:" + throwable.getMessage());
                            com.ixraren.common.data.utils.LogUtils.e("Update", "HttpFailHandler");
                            // The dialog appears only when the failure comes with no connectivity;
                            // a failure while online is only logged.
                            if (!Util.isNetworkConnected(HomeActivity.this)) {
                                if (noNetworkDialog == null) {
                                    noNetworkDialog = new FullScreenDialog(this, 2);
                                }
                                // Without this check, a second failed request would call show on a
                                // dialog that is already open.
                                if (!noNetworkDialog.isShowing()) {
                                    noNetworkDialog.show();
                                }
                            }
                        });
    }

    /**
     * 请求应用市场入口是否显示
     */
    private void initAppMarketRetrofit(){
        RetrofitManger.getInstance(UrlHost.getCmsHost()).create((RetrofitServiceApi.class)).getAppMarketUrl("3", UrlValue.sChannel)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main_observerable())
                .subscribe(
                        (AppMaskResult appMarketValue)-> {
                            // Only code 1 shows the market entry; any other code, for example 0,
                            // hides it.
                            if (1 == appMarketValue.getCode()) {
                                mTvStatusBarView.showApp();
                            } else {
                                mTvStatusBarView.hideApp();
                            }
                        },(Throwable throwable) -> {
                            Log.e(TAG,"Throwable:"+throwable.getMessage());
                            LogUtils.e("AppMask", "HttpFailHandler");
                            if (!Util.isNetworkConnected(getApplicationContext())) {
                                if (noNetworkDialog == null) {
                                    noNetworkDialog = new FullScreenDialog(this, 2);
                                }
                                if (!noNetworkDialog.isShowing()) {
                                    noNetworkDialog.show();
                                }
                            }
                        });

    }

    @Override
    protected void onDestroy() {
        Log.d(TAG,"HomeActivity onDestroy!");
        EventBus.getDefault().unregister(this);
        // Teardown roughly mirrors onCreate: layout, notification listener, clock tick, alarm,
        // receiver, then the dialog.
        mMasterLayout.destroy();
        NotificationCenter.getInstance().removeNotificationListener("HOME", this);
        mTvStatusBarView.stopTimeTick();
        if (mRefreshAlarm != null) {
            mRefreshAlarm.cancelAlarm();
        }
        unregisterReceiver(mReceiver);
        mReceiver = null;
        // A dialog still showing when its activity is destroyed would leak its window.
        if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Log.d(TAG,"HomeActivity onResume!");
        super.onResume();
        mMasterLayout.resume();
        mTvStatusBarView.resume();
        handleMessage();
        // GC一下，释放一下内存
        System.gc();
    }

    @Override
    protected void onPause() {
        Log.d(TAG,"HomeActivity onPause!");
        super.onPause();
        mMasterLayout.pause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG,"HomeActivity onNewIntent!");
        super.onNewIntent(intent);
        // setIntent is needed because processIntent reads getIntent(); without it the old launch
        // intent would be processed again.
        setIntent(intent);
        // 新的 intent, 检查是否存在
        processIntent();
    }

    @Override
    protected void onStart() {
        Log.d(TAG,"HomeActivity onStart!");
        super.onStart();
    }

    // 获取 intent 值
    private void processIntent() {
        Intent intent = getIntent();
        Log.d(TAG,"onNewIntent intent = " + intent);
        String launcher_name = intent.getStringExtra("activity_name");
        // Intents that carry an activity_name are routed to screens; the else branch treats the
        // rest as possible third-party launches of the home page.
        if(intent!= null && launcher_name!= null){
            Log.d(TAG,"HomeActivity  intent id not null and launcher_name is not null!");
            if (launcher_name.equals("list_activity")) {
                // A missing type defaults to 5, which opens ListActivity; its catalog id defaults
                // to 1. Type 6 and any type other than 5 or 8 open nothing.
                int content_type = intent.getIntExtra(eContentTypeExtra, 5);
                if (content_type == 5) {
                    int catalog_id = intent.getIntExtra(eCatalogIdExtra, 1);
                    String title_name = intent.getStringExtra(eListNameExtra);
                    Intent in = new Intent(this, ListActivity.class);
                    in.putExtra("LIST_ID_EXTRA",catalog_id);
                    in.putExtra("LIST_NAME_EXTRA",title_name);
                    in.putExtra("LIST_CATALOG_PARAM_EXTRA", "");
                    in.putExtra("IS_FROM_OTHER_APP", true);
                    startActivity(in);
                } else if (content_type == 6) {
                    // 频道板块不处理
                } else if (content_type == 8) {
                    Intent intentSpecial = new Intent(this, SpecialCategoryActivity.class);
                    intentSpecial.putExtra("IS_FROM_OTHER_APP", true);
                    startActivity(intentSpecial);
                }
            }else if(launcher_name.equals("detail_activity")){
                String content_id = intent.getStringExtra(eContentIdExtra);
                Log.d(TAG,"HomeActivity content_id is:!"+content_id);
                Intent in = new Intent(this, ChannelDetailActivity.class);
                // The content id is appended as the channel_id query value; a missing id becomes
                // the text "null" in the URI.
                Uri uri = Uri.parse("pptv.atv://com.zalnera.androidtv/detail?channel_id="+content_id);
                in.setData(uri);
                in.putExtra("IS_FROM_OTHER_APP", true);
                startActivity(in);
            }
        }else if(intent!= null){
            // A data URI takes precedence. If one is present, only its scheme, compared
            // case-insensitively, decides; the action is checked only when there is no URI.
            Uri uri = intent.getData();
            String action = intent.getAction();
            if(uri!= null){
                String scheme = uri.getScheme();
                if ("pptv.atv".equalsIgnoreCase(scheme)) {
                    setBipThirdEvent();
                }
            }else if(action!= null && "android.intent.action.PPTV_ATV_HOME".equals(action)) {
                setBipThirdEvent();
            }

        }
    }

    //BIP
    private void setBipThirdEvent() {
        // Records the third-party start through DacHelper and BipManager, then asks BipManager to
        // send queued events at once rather than later.
        DacHelper.appThridStart(this, "1", new ThirdPage("page_atv_home"));
        BipManager.onEvent(this, new Page("page_atv_home"), null, null, null, null);
        BipManager.sendToServerImmediately();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG,"HomeActivity onRestoreInstanceState!");
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so a save that stored nothing, because focus
        // was outside a MetroItemView, restores as page 0, focus 0.
        HOME_SAVE_PAGE_INDEX = savedInstanceState.getInt("homeSavePageIndex");
        HOME_SAVE_FOCUS_INDEX = savedInstanceState.getInt("homeSaveFocusIndex");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG,"HomeActivity onSaveInstanceState!");
        super.onSaveInstanceState(outState);

        try {
            HomeViewPagerAdapter pageViewAdapter = (HomeViewPagerAdapter) mMasterLayout.mPageView.getAdapter();
            // This clamps a stale index. With 3 pages, size - 1 is 2, so a saved index of 5 fails
            // the check and is reset to 0. The reset also writes back to the shared TvApplication
            // field.
            if(pageViewAdapter.getDates().size() - 1 < TvApplication.curSelectedPageIndex){
                TvApplication.curSelectedPageIndex = 0;
            }
            HomePageScrollView curPageView = (HomePageScrollView) pageViewAdapter.getItemView(TvApplication.curSelectedPageIndex);
            if (curPageView != null) {
                View focusView = curPageView.findFocus();
                ViewParent parentView = null;
                if (focusView != null) {
                    parentView = focusView.getParent();
                } else {
                    Log.e(TAG, "focusView is null!");
                }
                // When no view has focus, parentView stays null, instanceof is false, and nothing
                // is stored for either key.
                if (parentView instanceof MetroItemView) {
                    // The focus index is the focused tile's position among the metro view's
                    // children.
                    int homeSaveFocusIndex = curPageView.mMetroView.indexOfChild((MetroItemView) parentView);
                    outState.putInt("homeSavePageIndex", TvApplication.curSelectedPageIndex);
                    outState.putInt("homeSaveFocusIndex", homeSaveFocusIndex);
                }
            } else {
                Log.d(TAG, "  curPageView   mPages is null      ");
                outState.putInt("homeSavePageIndex", 0);
                outState.putInt("homeSaveFocusIndex", 0);
            }
        } catch (Exception e) {
            // Any exception, such as a null adapter or a failed cast, falls back to page 0 and
            // focus 0.
            Log.d(TAG, "   mPages is null      ");
            outState.putInt("homeSavePageIndex", 0);
            outState.putInt("homeSaveFocusIndex", 0);
        }

    }

    // NotificationCenter后台通知更新
    @Override
    public void notificationReceived(Notification notification) {
        // This runs for notifications sent to the "HOME" listener key registered in onCreate and
        // asks the layout to download again if needed.
        if(mMasterLayout != null) {
            mMasterLayout.downloadDatasIfNecessary();
        }
    }


    @Override
    public com.zalnera.androidxl.dac.Page getPage(){
        // A new Page named "home" is built on each call.
        return new com.zalnera.androidxl.dac.Page("home");
    }

    // 显示退出框
    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity directly; the exit dialog
        // decides.
        TvUtils.showExitAppDialog(this);
    }


    @Override
    public void onTimeDataUpdate() {
        // 刷新首页
        Log.d("HomeMasterHandlers","refresh home");
        // This runs when the refresh broadcast reaches mReceiver and repeats the onCreate download
        // steps.
        if (mMasterLayout != null) {
            mMasterHandlers.setCallback(mMasterLayout);
            mMasterHandlers.initDownload();
        }
    }

    // 用户登录状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBus(StatusUserLogoutEvent msg){
        Log.i("HomeActivity","getmStatusCode="+msg.getmStatusCode());
        // Status code 2 means the account was signed in on another device. The prompt's text says
        // to log in again.
        if (msg.getmStatusCode() == 2){
            // 账号在其他终端登录，提示重新登录
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Reads the top activity of the most recent task. If that is already
            // NavSettingActivity or the SVIP purchase screen, no prompt is started, which keeps
            // the prompt from stacking on itself.
            ComponentName cn= activityManager.getRunningTasks(1).get(0).topActivity;
            if (!NavSettingActivity.class.getName().equals(cn.getClassName())
                    && !"com.zalnera.androidxl.tmvp.module.accountSvipBuy.AccountSvipBuyActivity".equals(cn.getClassName()) ) {
                Intent intentLocal = new Intent(this, NavSettingActivity.class);
                intentLocal.putExtra("type", 0);
                intentLocal.putExtra("message","帐号在其他终端登录，请重新登录。");
                startActivity(intentLocal);
            }
        } else if(msg.getmStatusCode() == 1){
            // Status code 1 only refreshes the status bar; any other code is ignored.
            mTvStatusBarView.resume();
        }
    }
}
