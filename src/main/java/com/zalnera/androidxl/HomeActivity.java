/*
 * Hosts the home screen and sets up everything it needs in onCreate. The master layout is given to
 * the shared HomeMasterHandlers as its callback and a download starts. An app-mask request goes on
 * the shared Volley queue and its result shows or hides an app entry in the status bar. An update
 * check starts, a "HOME" notification listener is added, and a broadcast receiver plus a refresh
 * alarm are set up; onDestroy undoes each of these. processIntent sends launches from other apps
 * on to the list, live hall, special category or detail screens, and the focused home tile is kept
 * across recreation through the instance state and static fields.
 */
package com.zalnera.androidxl;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.android.volley.toolbox.Volley;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.dac.Page;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.refreshalarm.HomeDataAutoRefreshAlarm;
import com.zalnera.androidxl.refreshalarm.HomeDataAutoRefreshReceiver;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.FirstLaunchPrefernce;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.FullScreenDialog;
import com.zalnera.androidxl.view.MetroItemView;
import com.zalnera.androidxl.view.TvStatusBarView;
import com.zalnera.androidxl.view.home.HomeMasterHandlers;
import com.zalnera.androidxl.view.home.HomeMasterLayout;
import com.zalnera.androidxl.view.home.HomePageScrollView;
import com.zalnera.androidxl.view.home.HomeViewPagerAdapter;
import com.zalnera.androidxl.view.update.AppUpdateManager;
import com.zalnera.androidxl.view.update.DeviceInfo;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.cms.application.AppMaskFactory;
import com.ixraren.common.atv.cms.application.AppMaskResult;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.atv.update.CheckUpdateFactory;
import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.atv.utils.Notification;
import com.ixraren.common.atv.utils.NotificationCenter;

/**
 * 
 * Home页面
 * 
 */
public class HomeActivity extends BaseActivity implements NotificationCenter.NotificationListener,
        HomeDataAutoRefreshReceiver.Callback {

    private static final String TAG = "HomeActivity";

    /**
     * Filled from the restored Bundle in onRestoreInstanceState; starts at -1 and keeps the last
     * restored value, since it is static and shared by every instance.
     */
    public static int HOME_SAVE_PAGE_INDEX = -1;

    public static int HOME_SAVE_FOCUS_INDEX = -1;

    public static int HOME_FIRST_PAGE_INDEX = 0;

    private HomeMasterLayout mMasterLayout;

    private HomeMasterHandlers mMasterHandlers;

    private boolean isFirstLaunch;
    /**
     * Extra keys that processIntent reads from the launching intent when its "activity_name" extra
     * is "list_activity" or "detail_activity".
     */
    private static final String eListNameExtra = "list_name_extra";
    private static final String eContentIdExtra = "content_id_extra";
    private static final String eContentTypeExtra = "content_type_extra";
    private static final String eCatalogIdExtra = "catalog_id_extra";

    private CheckUpdateFactory checkFactory;

    private TvApplication mApplication;
    private HomeDataAutoRefreshReceiver mReceiver;
    private IntentFilter mFilter;
    private HomeDataAutoRefreshAlarm mRefreshAlarm;

    private TvStatusBarView mTvStatusBarView;

    /**
     * Created lazily by whichever HTTP failure handler runs first and shared by both, so the mask
     * and update failures never stack two no-network dialogs.
     */
    private FullScreenDialog noNetworkDialog;

    private AppMaskFactory appMaskFactory;

    /**
     * Receives the app-mask response; any failure shows the no-network dialog only when the device
     * really has no connection, and otherwise fails silently.
     */
    private HttpEventHandler<AppMaskResult> appMaskResultHttpEventHandler = new HttpEventHandler<AppMaskResult>() {
        @Override
        public void httpSucessHandler(AppMaskResult result) {
            // Only a code of exactly 1 shows the status-bar app entry; every other code hides it.
            if (1 == result.getCode()) {
                mTvStatusBarView.showApp();
            } else {
                mTvStatusBarView.hideApp();
            }
        }

        @Override
        public void httpFailHandler() {
            LogUtils.e("AppMask", "HttpFailHandler");
            if (!Util.isNetworkConnected(getApplicationContext())) {
                if (noNetworkDialog == null) {
                    noNetworkDialog = new FullScreenDialog(HomeActivity.this, 2);
                }
                if (!noNetworkDialog.isShowing()) {
                    noNetworkDialog.show();
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "HomeActivity onCreate!");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mApplication = (TvApplication) getApplication();

        mMasterLayout = (HomeMasterLayout) this.findViewById(R.id.home_main_view);

        mTvStatusBarView = (TvStatusBarView) this.findViewById(R.id.top_status_bar_view);
        mTvStatusBarView.startTimeTick();

        // Only when the activity is recreated from saved state; on a fresh launch startHome is not
        // called here.
        if (savedInstanceState != null) {
            mMasterLayout.startHome();
        }
        mMasterHandlers = HomeMasterHandlers.getInstance(getApplicationContext());
        // Attaching the layout as callback before initDownload lets the download results reach the
        // layout; onTimeDataUpdate repeats the same pair for periodic refreshes.
        if (mMasterLayout != null) {
            mMasterHandlers.setCallback(mMasterLayout);
            mMasterHandlers.initDownload();
        }
        appMaskFactory = new AppMaskFactory();
        appMaskFactory.setHttpEventHandler(appMaskResultHttpEventHandler, "AppMaskFactory",
                AppMaskResult.class);
        // The Volley queue is created lazily on TvApplication and shared with other screens;
        // "AppMaskFactory", the name given to setHttpEventHandler, is also the tag cancelled here
        // before adding and again in onDestroy.
        if (TvApplication.mQueue == null) {
            TvApplication.mQueue = Volley.newRequestQueue(getApplicationContext());
        }
        TvApplication.mQueue.cancelAll("AppMaskFactory");
        TvApplication.mQueue.add(appMaskFactory.getGsonRequest());
        checkFactory = new CheckUpdateFactory();
        checkFactory.setHttpEventHandler(handler);
        DeviceInfo info = new DeviceInfo(this);
        // The update check is keyed by the device's channel, platform and sv values, and its
        // result goes to the handler field declared further down.
        checkFactory.downloaDatas(info.getChannel(), info.getPlatform(), info.getSv());
        // Registered under the "HOME" key, which onDestroy must reuse to remove it; each
        // notification makes the layout call downloadDatasIfNecessary.
        NotificationCenter.getInstance().addNotificationListener("HOME", this);

        isFirstLaunch = FirstLaunchPrefernce.isFirstLaunch(getApplicationContext());
        processIntent();
        mReceiver = new HomeDataAutoRefreshReceiver();
        mReceiver.setHomeDataCallback(this);
        mFilter = new IntentFilter();
        // Only this custom action is received; the receiver calls back into onTimeDataUpdate.
        // registerReceiver here must pair with unregisterReceiver in onDestroy, which throws if
        // the receiver was never registered.
        mFilter.addAction("android.intent.action.HOME_DATA_REFRESH");
        registerReceiver(mReceiver, mFilter);

        mRefreshAlarm = new HomeDataAutoRefreshAlarm(this);
        mRefreshAlarm.setTenMinutesAlarm();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "HomeActivity onDestroy!");
        super.onDestroy();
        // Teardown mirrors onCreate: pending requests are cancelled, the dialog dismissed, the
        // listener removed, the clock tick stopped and the alarm and receiver released, so no
        // callback reaches a destroyed activity.
        mMasterLayout.destroy();
        if (checkFactory != null) {
            checkFactory.cancel();
        }
        if (TvApplication.mQueue != null) {
            TvApplication.mQueue.cancelAll("AppMaskFactory");
        }
        if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
        NotificationCenter.getInstance().removeNotificationListener("HOME", this);
        mTvStatusBarView.stopTimeTick();
        if (mRefreshAlarm != null) {
            mRefreshAlarm.cancelAlarm();
        }
        unregisterReceiver(mReceiver);
        // Nulled after unregistering, so a second onDestroy would pass null to unregisterReceiver.
        mReceiver = null;
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "HomeActivity onResume!");
        super.onResume();
        mMasterLayout.resume();
        mTvStatusBarView.resume();
        handleMessage();
        // Only asks the VM to collect garbage; the call may return without collecting.
        System.gc();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "HomeActivity onPause!");
        super.onPause();
        mMasterLayout.pause();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "HomeActivity onNewIntent!");
        super.onNewIntent(intent);
        // processIntent reads getIntent(), so the new intent must be stored first or the one that
        // first launched the activity would be handled again.
        setIntent(intent);
        processIntent();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "HomeActivity onStart!");
        super.onStart();
    }

    private void processIntent() {
        Intent intent = getIntent();
        Log.d(TAG, "onNewIntent intent = " + intent);

        // Routing is chosen by the "activity_name" extra; without it only the data URI scheme is
        // checked in the final branch.
        String launcher_name = intent.getStringExtra("activity_name");
        if (intent != null && launcher_name != null) {

            Log.d(TAG, "HomeActivity  intent id not null and launcher_name is not null!");
            if (launcher_name.equals("list_activity")) {
                // A missing content type defaults to 5 and opens the list screen. Type 6 opens the
                // live hall, type 8 opens the special category screen, and any other value starts
                // nothing.
                int content_type = intent.getIntExtra(eContentTypeExtra, 5);
                if (content_type == 5) {
                    // A missing catalog id defaults to 1.
                    int catalog_id = intent.getIntExtra(eCatalogIdExtra, 1);
                    String title_name = intent.getStringExtra(eListNameExtra);

                    Intent in = new Intent(this, ListActivity.class);
                    in.putExtra("LIST_ID_EXTRA", (catalog_id));
                    in.putExtra("LIST_NAME_EXTRA", (title_name));
                    in.putExtra("LIST_CATALOG_PARAM_EXTRA", (""));
                    in.putExtra("IS_FROM_OTHER_APP", true);
                    startActivity(in);
                } else if (content_type == 6) {
                    Intent intentLiveHall = new Intent(this, LiveHallActivity.class);
                    intentLiveHall.putExtra("IS_FROM_OTHER_APP", true);
                    startActivity(intentLiveHall);
                } else if (content_type == 8) {
                    Intent intentSpecial = new Intent(this,
                            SpecialCategoryActivity.class);
                    intentSpecial.putExtra("IS_FROM_OTHER_APP", true);
                    startActivity(intentSpecial);
                }
            } else if (launcher_name.equals("detail_activity")) {
                String content_id = intent.getStringExtra(eContentIdExtra);

                Log.d(TAG, "HomeActivity content_id is:!" + content_id);

                Intent in = new Intent(this, ChannelDetailActivity.class);
                // The content id is added as the channel_id query parameter of the detail URI that
                // ChannelDetailActivity receives as its data.
                Uri uri = Uri.parse("pptv.atv://com.zalnera.androidtv/detail?channel_id="
                        + content_id);
                in.setData(uri);
                in.putExtra("IS_FROM_OTHER_APP", true);
                startActivity(in);
            }
        } else if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                if ("pptv.atv".equalsIgnoreCase(scheme)) {
                    DacHelper.appThridStart(this, "1", new ThirdPage("page_atv_home"));
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "HomeActivity onRestoreInstanceState!");
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key, so when onSaveInstanceState wrote nothing (focus
        // outside a MetroItemView), both indices are restored as 0.
        HOME_SAVE_PAGE_INDEX = savedInstanceState.getInt("homeSavePageIndex");
        HOME_SAVE_FOCUS_INDEX = savedInstanceState.getInt("homeSaveFocusIndex");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "HomeActivity onSaveInstanceState!");
        super.onSaveInstanceState(outState);
        try {
            HomeViewPagerAdapter pageViewAdapter = (HomeViewPagerAdapter) mMasterLayout.mPageView
                    .getAdapter();
            // Clamps a stale selected page index to the adapter's data: with 3 pages, 2 < 5 for an
            // index of 5, so it resets to 0 before the page view is looked up.
            if ((pageViewAdapter.getDates().size() - 1) < TvApplication.curSelectedPageIndex) {
                TvApplication.curSelectedPageIndex = 0;
            }
            HomePageScrollView curPageView = (HomePageScrollView) pageViewAdapter
                    .getItemView(TvApplication.curSelectedPageIndex);
            if (curPageView != null) {
                // The saved focus index is the position of the focused view's parent among the
                // children of the page's mMetroView; if focus is missing or its parent is not a
                // MetroItemView, no keys are written.
                View focusView = curPageView.findFocus();
                ViewParent parentView = null;
                if (focusView != null) {
                    parentView = focusView.getParent();
                } else {
                    Log.e(TAG, "focusView is null!");
                }

                if (parentView instanceof MetroItemView) {
                    int homeSaveFocusIndex = curPageView.mMetroView
                            .indexOfChild((MetroItemView) parentView);
                    outState.putInt("homeSavePageIndex", TvApplication.curSelectedPageIndex);
                    outState.putInt("homeSaveFocusIndex", homeSaveFocusIndex);
                }
            } else {
                Log.d(TAG, "  curPageView   mPages is null      ");
                outState.putInt("homeSavePageIndex", 0);
                outState.putInt("homeSaveFocusIndex", 0);
            }
        } catch (Exception e) {
            Log.d(TAG, "   mPages is null      ");
            outState.putInt("homeSavePageIndex", 0);
            outState.putInt("homeSaveFocusIndex", 0);
        }

    }

    @Override
    public void notificationReceived(Notification notification) {
        if (mMasterLayout != null) {
            // Every notification sent under the "HOME" key only asks the layout to download again
            // if it needs to.
            mMasterLayout.downloadDatasIfNecessary();
        }
    }

    @Override
    public Page getPage() {
        return new Page("home");
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly; it only opens the app's exit dialog.
        TvUtils.showExitAppDialog(this);
    }

    /**
     * Update-check result: on success AppUpdateManager.doUpdate decides what to do with the
     * VersionInfo, because isIsupdate is not checked here. On failure it shows the same shared
     * no-network dialog as the mask handler, and only when there is no connection.
     */
    private HttpEventHandler<VersionInfo> handler = new HttpEventHandler<VersionInfo>() {

        @Override
        public void httpSucessHandler(VersionInfo result) {
            AppUpdateManager updateMgr = new AppUpdateManager(HomeActivity.this, result);
            updateMgr.doUpdate();
        }

        @Override
        public void httpFailHandler() {
            LogUtils.e("Update", "HttpFailHandler");
            if (!Util.isNetworkConnected(HomeActivity.this)) {
                if (noNetworkDialog == null) {
                    noNetworkDialog = new FullScreenDialog(HomeActivity.this, 2);
                }
                if (!noNetworkDialog.isShowing()) {
                    noNetworkDialog.show();
                }
            }

        }
    };

    @Override
    public void onTimeDataUpdate() {
        Log.d("HomeMasterHandlers", "refresh home");
        if (mMasterLayout != null) {
            mMasterHandlers.setCallback(mMasterLayout);
            mMasterHandlers.initDownload();
        }
    }

}
