/*
 * Hosts a full-screen video player over the system wallpaper and starts playback from whatever
 * launched it. onNewIntent reads a channel id, an optional cid, a play type and a source tag from
 * either a data URI or intent extras, then builds a fresh PlayerManager, wires four listeners into
 * it and calls startPlay. The listeners feed back into the activity: ad clicks open login or
 * payment screens or an arbitrary action, and an empty next-video signal closes the screen. Login
 * and payment results come back through onActivityResult, which can rerun onNewIntent to reload
 * playback. Play history is saved when playback is prepared, when the queue ends and when the
 * activity is destroyed.
 */
package com.ixraren.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixraren.base.debug.Console;
import com.ixraren.common.data.base.mode.ActivityStack;
import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.view.detail.MyIPlayerStatusCallback;
import com.ixraren.launcher.view.detail.PlayerManager;
import com.ixraren.launcher.view.usercenter.account.LoginFragment;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.ixraren.ottplayer.external.IAutoPlayNextListener;
import com.ixraren.ottplayer.player.interfaces.OnSizeChangedListener;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;
import com.ixraren.ottplayer.standardui.ui.interfaces.AdClickListener;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class WallpaperActivity extends BaseActivity {
    private static final String TAG = "WallpaperActivity";

    /**
     * Extra key whose value is tested against the source-screen URL pattern in onNewIntent.
     */
    private static final String INTENT_DATA = "url";

    /**
     * Public keys shared by both launch paths: read as URI query parameters when the intent has
     * data, otherwise as string extras.
     */
    public static final String PLAY_TYPE = "playType";
    public static final String FROM_TAG = "fromtag";
    public static final String CHANNEL_ID = "channelId";

    private static final int BACK_TIME = 5000;

    private BaseErrorView baseErrorView;
    private Context mContext;
    private String mUrl;
    /**
     * Container view whose video surface is replaced with a new BaseVideoView on every
     * onNewIntent.
     */
    private StandBaseCommonMsgVideoView mStandardPlayerView;

    /**
     * Rebuilt on every onNewIntent, and the previous instance is destroyed first; the lifecycle
     * methods forward to whichever instance is current.
     */
    private PlayerManager mPlayerManager;
    private VodDetailCms mDetailObj;
    private long time = 0;

    private int currentPosition;
    private int duration;

    // 历史索引
    private int lastIndex;

    private boolean isPay = false;
    private boolean isVip = false;

    private String channelId = "";
    private String cid = "";

    private String fromtag;
    private boolean isFirstOnResume = true;
    /**
     * Default of 2 is kept when the launch supplies no play type or one that fails to parse;
     * because the field persists, a later intent with a bad value reuses the previous intent's
     * value.
     */
    private int playType = 2;
    private boolean isFromSourceWall = false;

    /**
     * A new wake lock is created and acquired in each onStart and released in onStop.
     */
    PowerManager pManager;
    PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Shows the system wallpaper behind this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        setContentView(R.layout.activity_wallpaper);
        mStandardPlayerView = (StandBaseCommonMsgVideoView) findViewById(R.id.wallpaper_view_agent);
        baseErrorView = (BaseErrorView) findViewById(R.id.wallpaper_error);
        // Calls onNewIntent directly with the launch intent, so first-time and repeat launches
        // take the same parsing and playback path.
        onNewIntent(getIntent());
        StatisticsManager.setIsSizeChangeFullScreen(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ad purchase chain: a successful login from the ad flow goes straight on to the payment
        // screen, and any return from payment reloads playback with the current intent.
        if (requestCode == ChannelDetailActivity.LOGIN_FOR_AD) {
            if (resultCode == RESULT_OK) {
                LogUtils.i(TAG, "WallpaperActivity LOGIN_FOR_AD");
                Intent intent = new Intent();
                intent.putExtra("FROM_AD", "1");
                intent.putExtra("is_buy_set_meal", true);
                intent.putExtra("channel_id", channelId);
                intent.setClass(this, UserPayActivity.class);
                startActivityForResult(intent, ChannelDetailActivity.BUY_VIP_FOR_AD);
            }
        } else if (requestCode == ChannelDetailActivity.BUY_VIP_FOR_AD) {
            LogUtils.i(TAG, "WallpaperActivity BUY_VIP_FOR_AD");
            // Runs whatever the result code, so playback restarts after the payment screen closes
            // even if nothing was bought.
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        pManager = ((PowerManager) getSystemService(POWER_SERVICE));
        // Keeps the screen on at full brightness while the activity is visible; ON_AFTER_RELEASE
        // leaves the screen lit briefly after release.
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, TAG);
        mWakeLock.acquire();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.d(TAG, "onNewIntent");
        boolean isNetworkConnected = NetWorkUtil.isNetConnected();
        // Without a network connection only the error view is shown, with a click handler that
        // finishes the activity; the player is not built and super.onNewIntent is not reached on
        // this branch.
        if (!isNetworkConnected) {
            baseErrorView.showError(false, false, mStandardPlayerView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            if (null != intent) {
                Uri uri = intent.getData();
                String from_internal = null;
                if (null != uri) {
                    // URI path: cid is always cleared here, so only channelId identifies the
                    // video.
                    channelId = uri.getQueryParameter(CHANNEL_ID);
                    cid = "";
                    String playTy = uri.getQueryParameter(PLAY_TYPE);
                    from_internal = uri.getQueryParameter("from_self");

                    // An explicit extra takes priority; the query parameter is used only when the
                    // extra is missing or empty.
                    fromtag = intent.getStringExtra(FROM_TAG);
                    if (TextUtils.isEmpty(fromtag)) {
                        fromtag = uri.getQueryParameter(FROM_TAG);
                    }

                    if (null != playTy) {
                        try {
                            playType = Integer.parseInt(playTy);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 3rd ppTv
                    if (from_internal == null || !from_internal.equalsIgnoreCase("1")) {
                        SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                        DacHelper.appThridStart(this);
                        fromtag = "58";
                    }

                    // Checked after the third-party block, so a push-message launch always ends
                    // with fromtag "59" even when it was also counted as a third-party start.
                    if ("from_push_message".equals(uri.getQueryParameter("from_push_message"))) {
                        SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                        fromtag = "59";
                        DacHelper.appThridStart(this);
                    }

                    LogUtils.d(TAG, "uri info: channelId=" + channelId + " playType=" + playType
                            + " from_internal=" + from_internal + " fromtag=" + fromtag);
                } else {
                    // Local variable, so the mUrl field stays unset and the later log line prints
                    // the field, not this value.
                    String mUrl = intent.getStringExtra(INTENT_DATA);
                    String type = intent.getStringExtra(PLAY_TYPE);
                    fromtag = intent.getStringExtra(FROM_TAG);
                    if (null != type) {
                        try {
                            playType = Integer.parseInt(type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(mUrl) && Pattern.matches("^pptv:///vid/\\d+\\?vid=\\d+", mUrl)) {
                        // 从源界面过来
                        channelId = intent.getStringExtra(CHANNEL_ID);
                        cid = intent.getStringExtra("videoID");
                        // A channelId of "0" means the videoID is the real channel: channelId "0"
                        // with videoID "123" becomes channelId "123" and cid "".
                        if ("0".equals(channelId)) {
                            channelId = cid;
                            cid = "";
                        }
                        playType = 0;
                        isFromSourceWall = true;
                    } else {
                        channelId = intent.getStringExtra(CHANNEL_ID);
                        cid = intent.getStringExtra("cid");
                        isFromSourceWall = false;
                    }


                    from_internal = intent.getStringExtra("from_self");
                    // Here the test is case-sensitive and a missing extra also counts as a
                    // third-party start.
                    if (!"1".equals(from_internal)) {
                        SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                        DacHelper.appThridStart(this);
                        fromtag = "58";
                    }

                    if ("from_push_message".equals(intent.getStringExtra("from_push_message"))) {
                        SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                        fromtag = "59";
                        DacHelper.appThridStart(this);
                    }
                }

                LogUtils.d(TAG, "onNewIntent channelId:" + channelId + ",cid:" + cid + ",playType:" + playType);

                // Destroying the old manager before replacing it stops the previous playback when
                // a new intent arrives while the activity is alive.
                if (mPlayerManager != null) {
                    mPlayerManager.onDestroy();
                }
                mPlayerManager=new PlayerManager(mStandardPlayerView, playType);

                // Each playback gets a new video surface; initSurface must run before initPlay so
                // the manager works on the new view.
                BaseVideoView wppVideoView = new BaseVideoView(mContext);
                mStandardPlayerView.initSurface(wppVideoView);
                mPlayerManager.initPlay(this);
                // Makes the player non-focusable, so key events go through the activity and the
                // size-change listener.
                mPlayerManager.changeFocusable(false);
                mPlayerManager.setSizeChangedListener(onSizeChangedListener);
                mPlayerManager.setPlayerCallback(myIPlayerStatusCallback);
                mPlayerManager.setPlayNextListener(iAutoPlayNextListener);
                mPlayerManager.setOnAdClickListener(adClickListener);
                LogUtils.d(TAG, "onNewIntent url:" + mUrl + ",isVip:" + isVip + ",isPay:" + isPay);
                playVideo();
            }
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onStop() {
        if (mPlayerManager != null) {
            mPlayerManager.onStop();
        }
        super.onStop();

        if (mWakeLock != null) {
            try {
                mWakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int mSelectiondVidsIndex = -1;

    private void playVideo() {

        mPlayerManager.startPlay(channelId, cid, false, fromtag);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because playback was already started by onNewIntent from
        // onCreate; later resumes restart the player that onPause stopped.
        if (mPlayerManager != null && !isFirstOnResume) {
            mPlayerManager.onResume();
        }

        if (isFirstOnResume) {
            isFirstOnResume = false;
        }
    }

    @Override
    protected void onPause() {
        // Playback is stopped on pause as well as on stop, so the player is already stopped
        // whenever the activity is only partly hidden.
        super.onPause();
        if (mPlayerManager != null) {
            mPlayerManager.onStop();
        }
    }
    OnSizeChangedListener onSizeChangedListener = new OnSizeChangedListener() {
        @Override
        public void handleKeyEvent(KeyEvent event) {
            // A key forwarded by the player closes the activity only when the player is at full
            // width, that is, when its layout width is MATCH_PARENT.
            if (mPlayerManager.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                onBackPressed();
            }
        }

    };

    MyIPlayerStatusCallback myIPlayerStatusCallback = new MyIPlayerStatusCallback() {
        @Override
        public void onPaused() {
            super.onPaused();
        }

        @Override
        public void onPrepared() {
            super.onPrepared();
            if (mPlayerManager != null) {
                LogUtils.d(TAG, "save history now");
                // Duration is cleared and then re-read inside saveHistory, but only when detail
                // data exists; otherwise it stays 0.
                duration = 0;
                LogUtils.d(TAG, "listener PREPARED save history");
                saveHistory();
                LogUtils.d(TAG, "listener PREPARED save history ok");

            }
        }
    };
    IAutoPlayNextListener iAutoPlayNextListener = new IAutoPlayNextListener() {
        @Override
        public void onPlayNextVideo(SimpleVideoBean playlink2Bean) {
            LogUtils.d(TAG, "onPlayNextVideo playlink2Bean=" + playlink2Bean);
            // A null bean means there is no next video; saving and popping the activity off
            // ActivityStack are posted to the player view's message queue rather than run inside
            // the callback. A non-null bean is ignored here.
            if (playlink2Bean == null) {
                LogUtils.i(TAG, "listener FREE----------- ");
                mStandardPlayerView.post(new Runnable() {
                    @Override
                    public void run() {
                        saveHistory();
                        ActivityStack.popCurrent();
                    }
                });
            }
        }
    };
    AdClickListener adClickListener = new AdClickListener() {
        @Override
        public void onAdClicked(final String adUrl) {
            LogUtils.d(TAG, "adClickListener = " + adUrl);
            // Null or empty ad URLs are ignored; the rest is handled on the UI thread because it
            // starts activities.
            if (adUrl != null && adUrl.length() != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // URLs containing this marker open payment: unauthenticated users are sent
                        // to the login fragment first, and onActivityResult moves them on to
                        // payment once login succeeds.
                        if (adUrl.contains("PPTV_ATV_USERPAY")) {
                            UserInfoFactory mFactory = new UserInfoFactory(AtvUtils.sContext);
                            UserInfo info = mFactory.getLoginedUserInfo();
                            Intent intent = new Intent();
                            intent.putExtra("FROM_AD", "1");
                            if (info == null) {
                                intent.setClass(WallpaperActivity.this, UserCenterActivity.class);
                                intent.putExtra("fragment_class", LoginFragment.class);
                                startActivityForResult(intent, ChannelDetailActivity.LOGIN_FOR_AD);
                            } else {
                                intent.putExtra("is_buy_set_meal", true);
                                intent.putExtra("channel_id", channelId);
                                intent.setClass(WallpaperActivity.this, UserPayActivity.class);
                                startActivityForResult(intent, ChannelDetailActivity.BUY_VIP_FOR_AD);
                            }
                        } else {
                            Intent intent = new Intent();
                            // Any other ad URL becomes an implicit intent: the path minus its
                            // leading slash is the action and each query parameter becomes a
                            // string extra, for example path /x.y.OPEN with ?id=7 gives action
                            // x.y.OPEN and extra id = "7".
                            Uri urid = Uri.parse(adUrl);
                            // A URL without a path produces no action, so nothing is launched.
                            if (TextUtils.isEmpty(urid.getPath())) {
                                return;
                            }
                            intent.setAction(urid.getPath().substring(
                                    1));
                            Set<String> paramNames = urid.getQueryParameterNames();
                            Iterator<String> iterator = paramNames.iterator();
                            while (iterator.hasNext()) {
                                String name = iterator.next();
                                String value = urid.getQueryParameter(name);
                                Log.d(TAG, "name = " + name + "value = "
                                        + value + "path = "
                                        + urid.getPath().substring(1));
                                intent.putExtra(name, value);
                            }
                            // Added after the loop, so this integer value replaces any ott_epg
                            // query parameter copied from the URL.
                            intent.putExtra("ott_epg", 1);
                            try {
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }
        }
    };

    // 保存播放记录
    public boolean saveHistory() {
        // Does nothing and returns false while mDetailObj is null; otherwise reads position and
        // duration from the current PlayerManager, so it must run before that manager is
        // destroyed.
        if (mDetailObj != null) {
            // 当前播放位值
            currentPosition = mPlayerManager.getCurrentPosition();

            // 总时长
            duration = mPlayerManager.getDuration();

            // 记录播放历史
            if (hasSelector()) {
                // 当前选集的位序
                lastIndex = mSelectiondVidsIndex;
            }
            LogUtils.d(TAG, "currentPosition:"+currentPosition);
            LogUtils.d(TAG, "duration:"+duration);
            LogUtils.d(TAG, "lastIndex:"+lastIndex);
            TvUtils.saveHistory(this, mDetailObj, currentPosition, lastIndex, duration);
            return true;
        }
        return false;
    }

    /**
     * 判断是否有选集
     */
    private boolean hasSelector() {
        // True only when vt is 2 or 3 and the detail has at least one play link; a null or empty
        // list gives false.
        boolean hasSelector = false;
        if (mDetailObj != null) {

            int vt = mDetailObj.getVt();
            List<PlayLinkObjCms> playlinkObjList = mDetailObj.getPlayLinkObjCmses();
            if ((vt == 2
                    || vt == 3)
                    && playlinkObjList != null && playlinkObjList.size() > 0)
                hasSelector = true;
        }
        return hasSelector;
    }

    @Override
    protected void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        // 更新历史记录
        saveHistory();
        if (mPlayerManager != null) {
            mPlayerManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The default dispatch runs first and its result is returned unchanged; the event is only
        // logged.
        boolean res = super.dispatchKeyEvent(event);
        LogUtils.d(TAG, "dispatchKeyEvent() called with: event = [" + event + "]");
        return res;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
                     String[] args) {
        // With no arguments the default dump output is produced; any arguments are handed to
        // Console with the file descriptor instead.
        if (args.length == 0) {
            super.dump(prefix, fd, writer, args);
        } else {
            Console.getInstance().execute(fd, args);
        }
    }
}
