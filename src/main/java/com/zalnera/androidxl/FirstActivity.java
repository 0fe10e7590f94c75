/*
 * Acts as the launch screen: it starts channel configuration, analytics, the media and ad plugins
 * and a wallpaper player, shows an ad, and then hands off to HomeActivity. init runs first from
 * onCreate and sets isFirstStart from a marker file in the app's files directory.
 * onWindowFocusChanged plays the ad on the first focus gain. On a first start the splash layout is
 * shown and startHomeActivity runs three seconds later, but only leaves if there is a network
 * connection; on other starts onStatusChange leaves once the ad reaches FREE or ERROR. Meanwhile a
 * PPI request prefetches home layout data on success, and onStart refreshes any stored login.
 */
package com.zalnera.androidxl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.dac.BipManager;
import com.zalnera.androidxl.dac.JPAdMonitor;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.home.HomeMainFactory;
import com.zalnera.androidxl.utils.ConfigHelper;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.DoPrepareUtils;
import com.zalnera.androidxl.utils.ToastUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.FullScreenDialog;
import com.zalnera.androidxl.view.MainWallpaperVideoView;
import com.ixraren.common.data.HttpEventHandler;
import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;
import com.ixraren.common.atv.config.ChannelManageFactory;
import com.ixraren.common.atv.config.ChannelManageInfo;
import com.ixraren.common.atv.passport.LoginFactory;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.BuildUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.medialib.Plugin;
import com.ixraren.player.PlaySpotsTask;
import com.ixraren.player.PlayStatusChangeListener;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.player.provider.PlayProvider;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class FirstActivity extends BaseActivity implements PlayStatusChangeListener {
    private static final String TAG = FirstActivity.class.getSimpleName();

    private PlaySpotsTask mSpotsTask;
    private HomeMainFactory mHomeLayoutFactory;
    private WallpaperPlayer mWallpaperPlayer;
    private MainWallpaperVideoView mVideoView;
    /**
     * Set once HomeActivity has been started; startHomeActivity checks it so the delayed runnable
     * and the status callback cannot both launch home.
     */
    private boolean isHomeLunched = false;
    /**
     * True when the marker file was missing at launch; it decides ad playback, the splash timer,
     * the network check before leaving and whether the no-network dialog appears.
     */
    private boolean isFirstStart = false;
    /**
     * Set by onNewIntent so that a focus gain after the activity is brought back does not request
     * the ad.
     */
    private boolean isFromNewIntent = false;
    /**
     * Limits the ad request to one per instance, because window focus can be gained many times.
     */
    private boolean isAdRequested = false;
    /**
     * Set by onEnterKey while the ad's target screen is open; it blocks startHomeActivity, and
     * onResume uses it to restart the splash countdown on return.
     */
    private boolean mAdEnterKey;
    private final int ENTER_HOME = 1;

    private UserInfoFactory userInfoFactory;
    private UserInfo userInfo;
    private LoginFactory loginFactory;

    /**
     * Receives the channel configuration requested in init. Only an error code equal to "0" after
     * trimming is applied, so " 0" also passes; a null result, another code or a failure changes
     * nothing here.
     */
    private HttpEventHandler<ChannelManageInfo> httpHandler = new HttpEventHandler<ChannelManageInfo>() {
        @Override
        public void httpSucessHandler(ChannelManageInfo result) {
            if (result != null) {
                String errorCode = result.getErrorCode();
                if (errorCode.trim().equals("0")) {
                    // BuildUtils gets the result before the UrlValue fields are set, because those
                    // fields are read back from BuildUtils.
                    BuildUtils.init(result);
                    ConfigHelper.ConfigPreference.put(FirstActivity.this, result);
                    UrlValue.sVirtual = BuildUtils.isVirtual();
                    UrlValue.sPlatform = BuildUtils.getPlatform();
                }
            }
        }

        @Override
        public void httpFailHandler() {
            // A failure is only logged and no retry is made.
            LogUtils.e("", "andrew-->channel config http error!");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init creates mWallpaperPlayer and sets isFirstStart, and the focus, status and key
        // callbacks depend on both.
        init();
        // The video view is the first content; start and startHomeActivity later replace it with
        // the activity_first layout.
        mVideoView = (MainWallpaperVideoView) View.inflate(this, R.layout.activity_player_videoview, null);
        setContentView(mVideoView);
        userInfoFactory = new UserInfoFactory(this);

        PPIManager ppiManager = PPIManager.getInstance();
        // Success starts the home data prefetch. Failure does nothing, so that data is then not
        // prefetched from this screen.
        ppiManager.requestPPI(getApplicationContext(), new PPIManager.Callback() {
            @Override
            public void getPPISuccess() {
                preDownHomeData();
            }

            @Override
            public void getPPIFailed() {
            }
        });
        loginFactory = new LoginFactory();
        // Handles the login refresh that onStart sends. It is set here because onCreate always
        // runs before onStart.
        loginFactory.setHttpEventHandler(new HttpEventHandler<UserLoginInfo>() {

            @Override
            public void httpSucessHandler(UserLoginInfo result) {
                LogUtils.d(TAG, "result.errCode=" + (result == null ? null : result.errCode));
                // A positive errCode counts as rejection: the message is shown, the user is logged
                // out and the event is reported. A non-null result with zero or a negative code is
                // saved as the new login, and a null result is only logged.
                if (result != null && result.errCode > 0) {
                    String msg = TvUtils.formatMessage(result.message);
                    ToastUtils.showSingle(msg);
                    TvApplication.getInstance().userLogout();
                    UMengUtils.onEvent(FirstActivity.this, "PassportFailure", "type", "remote");
                } else if (result != null) {
                    userInfoFactory.saveLoginedUserInfo(result);// 将用户信息存入SharedPreferences中
                    // 开始轮询检测登录信息
                    TvApplication.getInstance().startLoginStatusTimer(result.sessionid, result.poll);
                }
            }

            @Override
            public void httpFailHandler() {
                // 登陆失败
                String code = "user_login";
                // Only logs; the stored login info is left as it is.
                String failure = "login failure -> " + getResources().getString(R.string.account_login_failure);
                LogUtils.i(code, failure);
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent");
        // Setting this before the next focus gain stops onWindowFocusChanged from playing the ad
        // again.
        isFromNewIntent = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.d(TAG, "onWindowFocusChanged = " + hasFocus);
        // Only the first focus gain is handled, and one after onNewIntent is ignored, so the ad is
        // not requested again and no second timer is started when the activity is brought back.
        if (hasFocus&&!isFromNewIntent&&!isAdRequested) {
            isAdRequested = true;
            // Posting defers playback until after this focus callback has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // A first start shows the splash and relies on the timer from start. Other
                    // starts rely on the ad's end reaching onStatusChange.
                    if (isFirstStart) {
                        if (Util.isNetworkConnected(FirstActivity.this)) {
                            // The four placeholders are filled in order, e.g. with sChannel "A"
                            // and sAdsPlatform "B" the query reads
                            // channelId=001&videoId=001&channel=A&...&platform=B&position=501004.
                            String url = String.format(
                                    "pptvads:///?channelId=%s&videoId=%s&channel=%s&online=false&needDefaultAd=false&platform=%s&position=501004",
                                    "001", "001", UrlValue.sChannel, UrlValue.sAdsPlatform);
                            // The ad plays, but on a first start home is opened by start's timer,
                            // because onStatusChange ignores first starts.
                            mWallpaperPlayer.play(url);
                            start();
                        } else {
                            // An offline first start shows only the splash; startHomeActivity will
                            // then find no network and stay put.
                            start();
                        }
                    } else {
                        String url = String.format(
                                "pptvads:///?channelId=%s&videoId=%s&channel=%s&online=false&needDefaultAd=false&platform=%s&position=501004",
                                "001", "001", UrlValue.sChannel, UrlValue.sAdsPlatform);
                        // No splash timer here; onStatusChange opens home when the ad reaches FREE
                        // or ERROR.
                        mWallpaperPlayer.play(url);
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is read on every onStart, so each return to the activity sends another refresh for
        // the stored user.
        UserLoginInfo loginedInfo = userInfoFactory.getLoginedUserInfo();
        userInfo = loginedInfo == null ? null : loginedInfo.userInfo;

        if (userInfo != null) {
            // The refresh uses request type 2 with the stored username and token; its result goes
            // to the handler set in onCreate.
            loginFactory.downloaDatas(2, userInfo.username, userInfo.token);
        }
        LogUtils.d(TAG, "userInfo=" + userInfo);
    }

    private void init() {
        ChannelManageFactory factory = new ChannelManageFactory();
        factory.setHttpEventHandler(httpHandler);
        // The configuration arrives later in httpHandler, so code that runs right after init
        // cannot rely on the updated UrlValue fields.
        factory.downloaDatas();

        DacHelper.appStart();
        DacHelper.sendDac_launch(this);
        BipManager bip = BipManager.getInstance(getApplicationContext());
        bip.init();
        DoPrepareUtils.doPrepareAsyncWhenAppStart(this.getApplicationContext());
        // The player is created and configured here, before onWindowFocusChanged first calls play
        // on it.
        mWallpaperPlayer = new WallpaperPlayer(this);
        Plugin media = new Plugin();
        // Both plugins are initialised with the application context before any ad URL is played.
        media.init(this.getApplicationContext());
        com.ixraren.ad.Plugin ads = new com.ixraren.ad.Plugin();
        ads.init(this.getApplicationContext());
        mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_ZOOM_MODE, PlayPackage.ZoomMode.FULL);
        // Registers this activity for onStatusChange and onNetworkDisconnected; both removal paths
        // unregister it before removing the player.
        mWallpaperPlayer.addPlayStatusChangeListener(this, PlayTaskBox.FLAG_CURRENT_PROVIDER);
        mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_ZOOM_MODE, PlayPackage.ZoomMode.FULL);
        mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_QUALITY, PlayPackage.Quality.HD);
        mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_UI_FACTORY, "CIBN_ATV");

        // A missing marker means a first start. The file is created only while the network is
        // connected, so a launch without network leaves it missing and the next launch counts as a
        // first start again. If creating it fails, the error is printed and isFirstStart is still
        // set.
        final File firststart = new File(getFilesDir(), "firststart");
        if (!firststart.exists()) {
            try {
                if (Util.isNetworkConnected(this)) {
                    firststart.createNewFile();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            isFirstStart = true;
        }

        Log.d(TAG, "isFirstStart: " + isFirstStart);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from onEnterKey's target clears the flag and reruns the splash, so home
        // opens three seconds later.
        if (mAdEnterKey) {
            mAdEnterKey = false;
            start();
        }
    }


    private void preDownHomeData() {
        // Layout data is cached under the storage path plus "tmp/", and the factory is given the
        // application context rather than the activity.
        mHomeLayoutFactory = new HomeMainFactory(TvUtils.getStoragePath() + "tmp/");
        mHomeLayoutFactory.setContext(TvApplication.getInstance());
        mHomeLayoutFactory
                .setHttpEventHandler(new HttpEventHandler<ArrayList<HomeLayoutInfo>>() {
                    @Override
                    public void httpSucessHandler(ArrayList<HomeLayoutInfo> result) {
                        // Both handlers only log; the downloaded list is not used in this class.
                        LogUtils.d(FirstActivity.this.getClass().getSimpleName(), "[httpSuccessHandler]");
                    }

                    @Override
                    public void httpFailHandler() {
                        LogUtils.d(FirstActivity.this.getClass().getSimpleName(), "[httpFailHandler]");
                    }
                });
        mHomeLayoutFactory.downloaDatas();

        // Clears the PPI callback after it has fired; that callback is an inner class of this
        // activity.
        PPIManager.getInstance().setCallback(null);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // The listener is removed before the player, in the same order as in startHomeActivity.
        mWallpaperPlayer.removePlayStatusChangeListener(this);
        mWallpaperPlayer.remove();
        PPIManager.getInstance().setCallback(null);
        if (mHomeLayoutFactory != null) {
            // The home data handler is an inner class of this activity, so it is detached while
            // the activity is being destroyed.
            mHomeLayoutFactory.setHttpEventHandler(null);
        }
        super.onDestroy();
    }

    @Override
    public void onStatusChange(PlayProvider provider, PlayStatus status) {
        Log.d(TAG, "onStatusChanage->" + status);
        // Once the ad has finished or failed, go on to the home screen
        if (status != null && !isFirstStart && (status.getPackageState() == PlayStatus.PackageState.FREE
                || status.getPackageState() == PlayStatus.PackageState.ERROR)) {
            // Only starts that are not first starts leave from here; on a first start the timer
            // from start does it.
            startHomeActivity();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        //如果播放器播放的时候，网络断开了，不管做什么都加上对isFirstStart的判断
        if (isFirstStart) {
            // The dialog appears only on a first start, and closing it exits the app.
            showNoNetworkDialog();
        }
    }

    private void start() {
        // The splash layout replaces the video view while the ad's audio and callbacks go on.
        setContentView(R.layout.activity_first);
        // Each call posts its own three-second runnable, so a second call adds a second attempt;
        // isHomeLunched makes any later one do nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startHomeActivity();
            }
        }, 3000);
    }

    private void startHomeActivity() {
        // Does nothing while the ad's target screen is open or after home has already been
        // started.
        if (!mAdEnterKey && !isHomeLunched) {
            if (isFirstStart) {
                // On a first start home opens only with a network connection; without one, this
                // call returns and the splash stays on screen.
                if (Util.isNetworkConnected(this)) {
                    mWallpaperPlayer.removePlayStatusChangeListener(this);
                    mWallpaperPlayer.remove();
                    Intent sIntent = new Intent(this, HomeActivity.class);
                    startActivity(sIntent);

                    LogUtils.d(TAG, "Start HomeActivity");
                    isHomeLunched = true;
                    // Finishing removes this launch screen from the back stack once home is
                    // running.
                    finish();
                }
            } else {
                mWallpaperPlayer.removePlayStatusChangeListener(this);
                mWallpaperPlayer.remove();
                // Shows the splash layout in place of the stopped video view before home opens.
                setContentView(R.layout.activity_first);
                Intent sIntent = new Intent(this, HomeActivity.class);
                startActivity(sIntent);
                LogUtils.d(TAG, "Start HomeActivity");
                isHomeLunched = true;
                finish();
            }
        }
    }

    public boolean onEnterKey() {
        // The flag is set first so that a timer or status callback firing while the target is open
        // does not open home.
        mAdEnterKey = true;
        String gUrl = "android_tv://androidxl?pay=0&enter_tpye=DETAIL_ID_EXTRA&content_id=25206619&list=2222";
        String clickUrl = "http:// ads.example ads.example ads.example ads.example ads.example ads.exampleads.exampleads.example ads.example ads.exampleads.exampleads.exampleads.exampleads.example /ikanstat/ /ikanstat/ /ikanstat//ikanstat//ikanstat//ikanstat//ikanstat/click ?pos=500074&tid=TA201604261638 ?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638 ?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638 ?pos=500074&tid=TA201604261638 ?pos=500074&tid=TA201604261638 ?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638?pos=500074&tid=TA201604261638430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054 430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=14630327699254221054430003&lid=001&rqip=2130706433&rqtime=1463032769924&uuid=146303276992542210540&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 0&act=1000&platform=65536 ";
        // The click monitoring request is sent before the target screen is opened.
        JPAdMonitor.sendAdMonitorRequest(clickUrl);
        // The target's entry type, content id and pay flag are all parsed from gUrl by TvUtils.
        TvUtils.EnterActivity(this, TvUtils.getEnterTpye(gUrl), null, TvUtils
                .getEnterID(gUrl), TvUtils.getEnterPay(gUrl));
        return false;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent--->" + event.toString());
        // Back and D-pad down are consumed for both press and release, so neither can leave or
        // move focus on this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    void showNoNetworkDialog() {
        FullScreenDialog dialog = new FullScreenDialog(this, 2);
        // Both button callbacks are empty; the dialog acts only through its dismiss listener.
        dialog.setOnClickDialogListener(new FullScreenDialog.OnClickDialogListener() {
            @Override
            public void OnClickPositive(FullScreenDialog dialog) {
            }

            @Override
            public void OnClickNegative(FullScreenDialog dialog) {
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any way of closing the dialog exits the whole app.
                TvUtils.exitApp(FirstActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Adds the wallpaper player's state after the base activity's dump output.
        super.dump(prefix, fd, writer, args);
        Dumpper dumpper = new Dumpper(fd, writer, args);
        mWallpaperPlayer.dump(dumpper);
    }
}
