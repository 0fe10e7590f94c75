/*
 * Launch screen that starts the app's background setup, plays an ad on the wallpaper player and
 * then opens HomeActivity. init() reads a marker file under the app files directory to decide
 * whether this is a first start. On a first start the ad plays only when the network is connected,
 * and start() shows the static splash layout and opens home after three seconds; losing the
 * network shows a dialog whose dismissal exits the app. On later starts, home opens when the
 * player reports a FREE or ERROR package state. A StatusPPIEvent with code 1 makes the presenter
 * pre-download home data, and onEnterKey pauses navigation until onResume restarts the splash
 * timer.
 */
package com.zalnera.androidxl.tmvp.module.first;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.dac.JPAdMonitor;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.ActivityManager;
import com.zalnera.androidxl.model.home.HomeMainFactory;
import com.zalnera.androidxl.tmvp.module.other.HomeActivity;
import com.zalnera.androidxl.utils.ConfigHelper;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.DoPrepareUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.FullScreenDialog;
import com.zalnera.androidxl.view.MainWallpaperVideoView;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.config.ChannelManageFactory;
import com.ixraren.common.atv.config.ChannelManageInfo;
import com.ixraren.common.atv.rxbusEvent.StatusPPIEvent;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.BuildUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.medialib.Plugin;
import com.ixraren.player.PlayStatusChangeListener;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.player.provider.PlayProvider;
import com.mivaro.newstatistics.StatisticsTools;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目启动页面
 */
public class FirstActivity extends BaseActivity<FirstPresenter> implements PlayStatusChangeListener, FirstContract.IFirstView {

    private static final String TAG = FirstActivity.class.getSimpleName();
    /**
     * Set once HomeActivity has been started, so the splash timer and the player callback cannot
     * both launch it.
     */
    private boolean isHomeLunched = false;
    /**
     * True when the marker file was absent at init(); it picks timer-driven navigation (first
     * start) or player-driven navigation (later starts).
     */
    private boolean isFirstStart = false;
    /**
     * Set by onNewIntent; once true, later focus gains no longer start ad playback.
     */
    private boolean isFromNewIntent = false;
    private boolean isAdRequested = false;
    private WallpaperPlayer mWallpaperPlayer;
    private HomeMainFactory mHomeLayoutFactory;
    private ChannelManageFactory cmFactory;
    private UserInfoFactory userInfoFactory;
    /**
     * Set by onEnterKey while another page is opened; while true, startHomeActivity does nothing,
     * and onResume clears it and restarts the splash.
     */
    private boolean mAdEnterKey;
    /**
     * Inflated video view that is the first content view; start() and startHomeActivity later
     * replace it with the splash layout.
     */
    private MainWallpaperVideoView mVideoView;

    /**
     * init() runs before the content view is set, so the player exists and isFirstStart is known
     * before any window focus can trigger playback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        mVideoView = (MainWallpaperVideoView) View.inflate(this, R.layout.activity_player_videoview, null);
        setContentView(mVideoView);
        ButterKnife.bind(this);
        userInfoFactory = new UserInfoFactory(this);
        PPIManager ppimanager = PPIManager.getInstance();
        ppimanager.requestPPI();
        EventBus.getDefault().register(this);
        mPresenter.init(this);
    }

    /**
     * Builds the Dagger component from the app component plus a module that provides this activity
     * as the IFirstView, then injects the activity and its presenter.
     */
    @Override
    protected void initInjects() {
        FirstActivityComponent component = DaggerFirstActivityComponent.builder().appComponent(getAppComponent()).
                firstActivityModule(new FirstActivityModule(this)).build();
        component.inject(this);
        component.inject(mPresenter);
    }

    /**
     * Delivered off the main thread, so the home data pre-download starts in the background; code
     * 2 is only logged and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBus(StatusPPIEvent msg) {
        if (msg.getmStatusCode() == 1) {
            preDownHomeData();
            Log.i(TAG, "Constants.PPI_SUCCESS");
        } else if (msg.getmStatusCode() == 2) {
            Log.i(TAG, "Constants.PPI_FAIL");
        }
    }

    /**
     * Only marks the flag; the activity is not restarted, and the ad is not replayed on the next
     * focus gain.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent");
        isFromNewIntent = true;
    }

    /**
     * A first start with network plays the ad and also starts the splash timer. A first start
     * without network only starts the timer, and startHomeActivity then skips the launch while
     * offline. Later starts only play the ad and wait for onStatusChange.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.d(TAG, "onWindowFocusChanged = " + hasFocus);
        // Focus can come back many times, for example after a dialog or the detail page; only the
        // first focus gain plays the ad, and none after a new intent.
        if (hasFocus && !isFromNewIntent && !isAdRequested) {
            isAdRequested = true;
            // Posted to the main-thread looper, so playback begins after the focus callback has
            // returned.
            new Handler().post(() -> {
                String ads_url;
                if (isFirstStart) {
                    if (Util.isNetworkConnected(this)) {
                        ads_url = String.format("pptvads:///?channelId=%s&videoId=%s&channel=%s&online=false&needDefaultAd=false&platform=%s&position=501004", "001", "001", UrlValue.sChannel, UrlValue.sAdsPlatform);
                        mWallpaperPlayer.play(ads_url);
                        start();
                    } else {
                        start();
                    }
                } else {
                    // Same ad URL as the first-start branch; only the channel and ads platform
                    // come from the UrlValue statics.
                    ads_url = String.format("pptvads:///?channelId=%s&videoId=%s&channel=%s&online=false&needDefaultAd=false&platform=%s&position=501004", "001", "001", UrlValue.sChannel, UrlValue.sAdsPlatform);
                    mWallpaperPlayer.play(ads_url);
                }
            });
        }
    }

    /**
     * Runs on every start, including the return from a page opened by onEnterKey, so passport info
     * is refreshed each time the screen becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshUserPassortInfo();
    }

    public void refreshUserPassortInfo() {
        mPresenter.refreshUserPassortInfo(userInfoFactory);
    }

    //初始化播放器
    private void init() {
        cmFactory = new ChannelManageFactory();
        // httpHandler is a field initializer, so it is already assigned when onCreate calls
        // init(); the download result arrives there.
        cmFactory.setHttpEventHandler(httpHandler);
        cmFactory.downloaDatas();
        DacHelper.appStart();
        DacHelper.sendDac_launch(this);
        StatisticsTools.setAppStart();  //苏宁埋点
        DoPrepareUtils.doPrepareAsyncWhenAppStart(getApplicationContext());

        mWallpaperPlayer = new WallpaperPlayer(this);
        Plugin media = new Plugin();
        media.init(getApplicationContext());
        com.ixraren.ad.Plugin ads = new com.ixraren.ad.Plugin();
        ads.init(getApplicationContext());
        mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_ZOOM_MODE, PlayPackage.ZoomMode.FULL);
        // This listener drives navigation on later starts through onStatusChange.
        mWallpaperPlayer.addPlayStatusChangeListener(this, PlayTaskBox.FLAG_CURRENT_PROVIDER);
        mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_ZOOM_MODE, PlayPackage.ZoomMode.FULL);
        mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_QUALITY, PlayPackage.Quality.HD);
        mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_UI_FACTORY, "CIBN_ATV");

        // Marker file path: <app files dir>/firststart.
        File firststart = new File(getFilesDir(), "firststart");
        // The marker is created only when the network is connected, so an offline first launch
        // leaves it absent and the next launch is again a first start. An IOException is only
        // printed, and isFirstStart becomes true either way.
        if(!firststart.exists()){
            try {
                if(Util.isNetworkConnected(this)) {
                    firststart.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            isFirstStart = true;
        }
        Log.d(TAG,"isFirstStart: "+isFirstStart);
    }

    /**
     * Example: the user triggers onEnterKey during the ad, the opened page returns, this resets
     * the flag and start() opens home three seconds later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdEnterKey) {
            mAdEnterKey = false;
            start();
        }
    }

    // 首页数据本地化
    public void preDownHomeData() {
        // Keeps the factory in a field so onDestroy can detach its HTTP handler; the field stays
        // null until a PPI success event arrives.
        mHomeLayoutFactory = new HomeMainFactory(TvUtils.getStoragePath() + "tmp/");
        mPresenter.preDownHomeData(mHomeLayoutFactory);
    }

    /**
     * Detaches the EventBus, the player listener and both HTTP handlers, so late callbacks don't
     * reach a destroyed activity. mHomeLayoutFactory is null-checked because the PPI event may
     * never have succeeded.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        mWallpaperPlayer.removePlayStatusChangeListener(this);
        mWallpaperPlayer.remove();
        if (cmFactory != null) {
            cmFactory.setHttpEventHandler(null);
        }
        if (mHomeLayoutFactory != null) {
            mHomeLayoutFactory.setHttpEventHandler(null);
        }
        mPresenter.onDetached();
        super.onDestroy();
    }

    // 动态频道
    private HttpEventHandler<ChannelManageInfo> httpHandler = new HttpEventHandler<ChannelManageInfo>() {
        @Override
        public void httpSucessHandler(ChannelManageInfo result) {
            if (result != null && "0".equals(result.getErrorCode().trim())) {
                BuildUtils.init(result);
                ConfigHelper.ConfigPreference.put(FirstActivity.this, result);
                UrlValue.sVirtual = BuildUtils.isVirtual();
                UrlValue.sPlatform = BuildUtils.getPlatform();
            }
        }

        @Override
        public void httpFailHandler() {
            LogUtils.e("", "devuser-->channel config http error!");
        }
    };

    /**
     * Ignored on a first start, where the timer navigates instead. Otherwise the ad ending (FREE)
     * or failing (ERROR) opens home.
     */
    @Override
    public void onStatusChange(PlayProvider provider, PlayStatus status) {
        Log.d(TAG, "onStatusChanage->" + status);
        if(status != null && !isFirstStart &&
                (status.getPackageState() == PlayStatus.PackageState.FREE ||
                        status.getPackageState() == PlayStatus.PackageState.ERROR)) {
            startHomeActivity();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        // The dialog appears only on a first start; later starts don't react to losing the
        // network.
        if(isFirstStart) {
            showNoNetworkDialog();
        }
    }

    /**
     * Can run more than once, from the focus handler and from onResume; each run schedules another
     * attempt, and isHomeLunched keeps home from opening twice.
     */
    private void start() {
        setContentView(R.layout.activity_first);
        new Handler().postDelayed(() -> startHomeActivity(), 3000);
    }

    /**
     * On a first start the launch happens only with network, and an offline attempt is not retried
     * unless start() runs again. Both branches release the player before leaving and finish this
     * activity through ActivityManager.
     */
    private void startHomeActivity() {
        if(!mAdEnterKey && !isHomeLunched) {
            if (isFirstStart) {
                if (Util.isNetworkConnected(this)) {
                    mWallpaperPlayer.removePlayStatusChangeListener(this);
                    mWallpaperPlayer.remove();
                    Intent sIntent = new Intent(this, HomeActivity.class);
                    startActivity(sIntent);
                    LogUtils.d(TAG, "Start HomeActivity");
                    isHomeLunched = true;
                    ActivityManager.finishCurrentActivity(this);
                }
            } else {
                mWallpaperPlayer.removePlayStatusChangeListener(this);
                mWallpaperPlayer.remove();
                setContentView(R.layout.activity_first);
                Intent sIntent = new Intent(this, HomeActivity.class);
                startActivity(sIntent);
                LogUtils.d(TAG, "Start HomeActivity");
                isHomeLunched = true;
                ActivityManager.finishCurrentActivity(this);
            }
        }
    }

    /**
     * Sets mAdEnterKey first, so pending timers cannot open home while the target page is shown.
     * It sends the click monitor request, then opens the page whose type, id and pay values
     * TvUtils parses from link_url.
     */
    public boolean onEnterKey() {
        mAdEnterKey = true;
        String link_url = "android_tv://androidxl?pay=0&enter_tpye=DETAIL_ID_EXTRA&content_id=25206619&list=2222";
        String click_url = "http:// ads.cdn.example ads.cdn.example ads.cdn.example ads.cdn.example ads.cdn.example ads.cdn.exampleads.cdn.exampleads.cdn.example ads.cdn.example ads.cdn.exampleads.cdn.exampleads.cdn.exampleads.cdn.exampleads.cdn.example /ikanstat/ /ikanstat/ /ikanstat//ikanstat//ikanstat//ikanstat//ikanstat/click ?pos=500074&tid=TA201604261638 ?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638 ?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638 ?pos=500074&tid=TA201604261638 ?pos=500074&tid=TA201604261638 ?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=146303276992542210540&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 ";
        JPAdMonitor.sendAdMonitorRequest(click_url);
        TvUtils.EnterActivity(this, TvUtils.getEnterTpye(link_url), null, TvUtils.getEnterID(link_url), TvUtils.getEnterPay(link_url));
        return false;
    }

    /**
     * Back and D-pad down are consumed for both key-down and key-up, so they cannot leave the
     * splash or move focus; every other key takes the default path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent--->" + event.toString());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showNoNetworkDialog() {
        // Dismissing the dialog by any means exits the whole app, so an offline first start ends
        // here.
        FullScreenDialog noNetworkDialog= new FullScreenDialog(this, 2);
        noNetworkDialog.setOnDismissListener(dialog -> TvUtils.exitApp(this));
        noNetworkDialog.show();
    }

    /**
     * Appends the wallpaper player's state to the standard activity dump output.
     */
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        mWallpaperPlayer.dump(new Dumpper(fd, writer, args));
    }

    /**
     * Lets the presenter bind its Rx streams so they end with this activity's lifecycle.
     */
    @Override
    public LifecycleTransformer bindLifecycle() {
        return this.bindToLifecycle();
    }
}
