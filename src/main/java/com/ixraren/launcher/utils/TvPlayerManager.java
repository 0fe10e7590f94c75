/*
 * Wraps one StandBaseCommonMsgVideoView so launcher code can show, size and focus an embedded
 * player, send key events to it, and drive playback through OTTPlayerManager. initPlay binds the
 * view to OTTPlayerManager. Each start then builds a new map of user, device and app parameters in
 * initPlayParams, keeps it in playParameters and hands it to startPlay. onRestart reuses that kept
 * map, so it needs a start to have run first. Starts set LauncherNew.isWallpaperDestroy to false,
 * and stop or destroy set it back to true. The nested BipInfo gathers app and user properties and
 * copies them into an Intent as string extras.
 */
package com.ixraren.launcher.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.view.home.fragment.FragmentTv;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.ixraren.ottplayer.external.IPlayInfoChangeListener;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;
import com.ixraren.ottplayer.standardui.ui.TopRightToastView;
import com.ixraren.ottplayer.standardui.ui.interfaces.AdClickListener;
import com.ixraren.protocols.Constants;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;
import com.ixraren.videoview.PptvMediaPlayer;
import com.ixraren.wallpaperplayer.widget.WallpaperVideoView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class TvPlayerManager {
    private static final String TAG = "TvPlayerManager-FragmentTv";

    private StandBaseCommonMsgVideoView mVideoView;
    /**
     * Makes play() call TvApplication.initOTTPlayerBip at most once per manager instance; a new
     * manager runs it again on its first play.
     */
    private boolean hasInitOTTPlayerBip = false;
    /**
     * Null until initPlayParams first runs; each start swaps in a new map, and onRestart edits
     * whichever map was built last.
     */
    private HashMap<String, String> playParameters;

    /**
     * Most methods check the view for null, but initPlay, onDestroy and setOnAdClickListener use
     * it without a check.
     */
    public TvPlayerManager(StandBaseCommonMsgVideoView videoView) {
        mVideoView = videoView;
    }

    /**
     * Shows the view, clears the static TopRightToastView.showChannelTv flag that every view
     * shares, and registers the view with OTTPlayerManager both as the player and, through its
     * inner player view, as the base video view.
     */
    public void initPlay(Context context) {
                //native play init
                mVideoView.setVisibility(View.VISIBLE);
                TopRightToastView.showChannelTv = false;
                OTTPlayerManager.initPlayer(mVideoView, mVideoView);
                OTTPlayerManager.setBaseVideoView(mVideoView, mVideoView.getPlayerView());
    }

    /**
     * 是否是本地串台
     *
     * @return true
     */
    public static boolean isLocalPlayMode() {
        // The result is fixed, so playLoopVideo always takes the local branch.
        return true;
    }

    /**
     * Searches depth-first and returns the first WallpaperVideoView in child order, so a match
     * nested in an earlier child wins over a direct later child; for example, children
     * [FrameLayout holding a WallpaperVideoView, WallpaperVideoView] yield the nested one. It
     * returns null for a null group or when nothing matches.
     */
    private WallpaperVideoView findWallpaperView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View view = viewGroup.getChildAt(index);
                if (view instanceof WallpaperVideoView) {
                    return (WallpaperVideoView) view;
                } else if (view instanceof ViewGroup) {
                    WallpaperVideoView found = findWallpaperView((ViewGroup) view);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
        return null;
    }

    public void setLayoutParam(ViewGroup.LayoutParams layoutParams) {
        if (mVideoView != null) {
            mVideoView.setLayoutParams(layoutParams);
        }
    }

    public void setFocusable(boolean focusable) {
        if (mVideoView != null) {
            mVideoView.setFocusable(focusable);
            mVideoView.setFocusableInTouchMode(focusable);
            // The nested wallpaper view gets the same focus flags, so it cannot take focus on its
            // own once the wrapper has been made unfocusable.
            WallpaperVideoView wpView = findWallpaperView(mVideoView);
            if (wpView != null) {
                wpView.setFocusable(focusable);
                wpView.setFocusableInTouchMode(focusable);
            }
        }
    }

    public void setVisibility(int visibility) {
        if (mVideoView != null) {
            mVideoView.setVisibility(visibility);
        }
    }

    public int getVisibility() {
        // With no view, this reports GONE, so callers treat the player as hidden.
        return mVideoView != null ? mVideoView.getVisibility() : View.GONE;
    }

    public boolean hasFocus() {
        return mVideoView != null && mVideoView.hasFocus();
    }

    /**
     * This does the same as requestFocus but drops the result.
     */
    public void setFocus() {
        if (mVideoView != null) {
            mVideoView.requestFocus();
        }
    }

    public boolean requestFocus() {
        return mVideoView != null && mVideoView.requestFocus();
    }

    /**
     * Full screen means the measured width and height both equal the root view's exactly; a view
     * one pixel smaller counts as not full. A detached view is its own root, so it also counts as
     * full here.
     */
    private boolean isFullScreen() {
        boolean isFull = false;
        if (mVideoView != null) {
            View root = mVideoView.getRootView();
            isFull = root.getMeasuredWidth() == mVideoView.getMeasuredWidth() && root.getMeasuredHeight() == mVideoView.getMeasuredHeight();
        }
        return isFull;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys reach the player only in full screen; otherwise this returns false without
        // consuming, so the caller's own key handling runs.
        return mVideoView != null && isFullScreen() && mVideoView.dispatchKeyEvent(event);
    }

    public void setInterceptKeyEvent(boolean isInterceptKeyEvent) {
        if (mVideoView != null) {
            mVideoView.setInterceptKeyEvent(isInterceptKeyEvent);
        }
    }

    public void showSelectChannel() {
        if (mVideoView != null) {
            mVideoView.showSelectChannel(true);
        }
    }

    public void playLoopVideo(String epgid, String cid, String categoryId, String playType) {
        // epgid and playType are only logged; categoryId and cid become the channel parameters of
        // the new start.
        LogUtils.d(TAG, "playLoopVideo epgid:" + epgid + ",cid:" + cid + ",categoryId:" + categoryId + ",playType:" + playType);
            //local play
            if (isLocalPlayMode()) {
                localPlayLoop(categoryId, cid);
            }
        }

    /**
     * 切换直播信息监听
     */
    public void setPlayInfoChangeListener(IPlayInfoChangeListener iPlayInfoChangeListener) {
        // The listener is set on the OTTPlayerManager instance that belongs to this view.
        OTTPlayerManager.getInstance(mVideoView).setPlayInfoChangeListener(iPlayInfoChangeListener);
    }

    public void play(String categoryId) {
        // categoryId is only logged; every play starts from a new parameter map with no channel
        // ids.
        LogUtils.e(TAG, "play: categoryId:" + categoryId);
            if (!hasInitOTTPlayerBip) {
                LogUtils.e(TAG, "initOTTPlayerBip");
                TvApplication.getInstance().initOTTPlayerBip();
                hasInitOTTPlayerBip = true;
            }
        localPlay();
    }

    public void onStop() {
        OTTPlayerManager.getInstance(mVideoView).onStop();
    }

    public void onPause() {
        OTTPlayerManager.getInstance(mVideoView).onPause();
    }

    public void onRestart() {
        LogUtils.d(TAG, "onRestart");
        // When FragmentTv.playType is 1, a new parameter map is built. Any other value reuses the
        // map from the last start with new user data, so playParameters must already exist.
        if (FragmentTv.playType == 1) {
            localPlayLoop();
        } else {
            playParameters.put("userType", "" + LogConfig.getUserkind(AtvUtils.sContext));
            // Maps from initPlayParams carry no "cid" key, so after them thirdId goes under
            // "video_id"; a non-empty "cid" is overwritten with thirdId instead.
            if (TextUtils.isEmpty(playParameters.get("cid"))) {
                playParameters.put("video_id", FragmentTv.thirdId);
            } else {
                playParameters.put("cid", FragmentTv.thirdId);
            }
            // The restart plays with PLAY_TYPE "0", while initPlayParams puts "1".
            playParameters.put("PLAY_TYPE", String.valueOf(0));
            // Both resets come before every startPlay call, as in localPlayLoop.
            TvApplication.setDataConfig(false);
            PptvMediaPlayer.init = false;
            OTTPlayerManager.getInstance(mVideoView).startPlay(playParameters);
        }
    }

    public void onDestroy() {
        // Clears the size listener after the player is unbound and marks the wallpaper destroyed.
        OTTPlayerManager.getInstance(mVideoView).unInitPlayer(mVideoView);
        mVideoView.setSizeChangedListener(null);
        LauncherNew.isWallpaperDestroy = true;
    }

    public void stop() {
        // Goes through localStop, which also unbinds the player, so a later start needs initPlay
        // again if that unbinding undoes the binding.
        LogUtils.e(TAG, "stop");
            //local stop
            localStop();
    }

    private void localPlayLoop(String categoryId, String cid) {
        // The ids are added after the map is built, so they sit on top of the shared user, device
        // and app entries.
        initPlayParams();
        playParameters.put("ottepg_category_id", categoryId);
        playParameters.put("ottepg_channel_id", cid);

        TvApplication.setDataConfig(false);
        PptvMediaPlayer.init = false;
        OTTPlayerManager.getInstance(mVideoView).startPlay(playParameters);
        LauncherNew.isWallpaperDestroy = false;
    }

    private void localPlayLoop() {
        initPlayParams();
        TvApplication.setDataConfig(false);
        PptvMediaPlayer.init = false;
        OTTPlayerManager.getInstance(mVideoView).startPlay(playParameters);
        LauncherNew.isWallpaperDestroy = false;
    }

    private void initPlayParams() {
        Log.d("聚精彩的播放参数", "执行到");
        // These statistics values are set globally on each parameter build, before the map itself
        // is created.
        StatisticsManager.setSource("41");
        // 是否付费
        StatisticsManager.setPayable("0");
        // Without a logged-in user, username and token go into the map as empty strings, not null.
        String token = "";
        String name = "";
        UserInfoFactory infoFactory = new UserInfoFactory(AtvUtils.sContext);
        UserInfo userInfo = infoFactory.getLoginedUserInfo();
        if (userInfo != null) {
            token = userInfo.token;
            name = userInfo.username;
        }

        // A new map each time, so keys that onRestart added earlier, such as "video_id", do not
        // carry over into the next start.
        playParameters = new HashMap<String, String>();
        playParameters.put("ottepg_output", "db.channel.ouput.atv.vod");
        playParameters.put("ottepg_version", "1.0");
        playParameters.put("PLAY_TYPE", String.valueOf(1));
        playParameters.put("username", name);
        playParameters.put("userType", "" + LogConfig.getUserkind(AtvUtils.sContext));
        playParameters.put("token", token);
        playParameters.put("platform", UrlValue.sPlatform);
        playParameters.put("appid", "PPTVATVSafe");
        playParameters.put("channel_id", UrlValue.sChannel);
        playParameters.put("apkName", UrlValue.sPackageName);
        playParameters.put("qos_appid", "PPTVATVSafe");
        playParameters.put("qos_channel_id", UrlValue.sChannel);
        playParameters.put("device", LogConfig.getDeviceid(AtvUtils.sContext));
        playParameters.put("serial", LogConfig.getDeviceid(AtvUtils.sContext));
        playParameters.put("rom_channel", LogConfig.getRomChannel());
        playParameters.put("device_type", LogConfig.getTerminalName());
        playParameters.put("type", "tv.android");
        playParameters.put("ad_platform", UrlValue.sAdsPlatform);
        playParameters.put("position", AdPosition.VAST_PREROLL_AD);
        playParameters.put("channel", UrlValue.sChannel);
        playParameters.put("ppi", AtvUtils.getPpi());
        playParameters.put("appvername", AtvUtils.getEPGVersionName());
        PackageInfo pInfo = AtvUtils.initPackInfo();
        // appvercode falls back to an empty string when package info cannot be read.
        playParameters.put("appvercode", pInfo != null ? "" + pInfo.versionCode : "");
        playParameters.put("sdknm", "atv");
    }

    private void localPlay() {
        LogUtils.d(TAG, "localPlay");
        localPlayLoop();
    }

    private void localStop() {
        LogUtils.d(TAG, "localStop");
        // Playback is stopped first, then the player is unbound from the view; the flag marks the
        // wallpaper destroyed, as in onDestroy.
        OTTPlayerManager.getInstance(mVideoView).stop();
        OTTPlayerManager.getInstance(mVideoView).unInitPlayer(mVideoView);
        LauncherNew.isWallpaperDestroy = true;
    }

    public void setOnAdClickListener(AdClickListener clickListener) {
        // The ad click listener goes straight to the view, not through OTTPlayerManager.
        mVideoView.setOnAdClickListener(clickListener);
    }

    /**
     *  bip必要参数实体类
     *
     */
    public static class BipInfo {
        /**
         * 软件名称
         */
        public String PROP_NAME = "";
        /**
         * 版本名
         */
        public String PROP_VERSIONNAME = "";
        /**
         * 版本号
         */
        public String PROP_VERSIONCODE = "";
        /**
         * 应用id
         */
        public String PROP_ID = "PPTVATVSafe";
        /**
         * 标识号
         */
        public String PROP_NO = "1";
        /**
         * 渠道
         */
        public String PROP_CHANNEL = UrlValue.sChannel;
        /**
         * 是否游戏
         */
        public String PROP_SW_TYPE = "0";
        /**
         * 软件分类
         */
        public String PROP_CATEGORY = "11";
        /**
         * 平台类型
         */
        public String PROP_PLT = "atv";
        /**
         * 终端类型
         */
        public String PROP_TEC = "21";
        /**
         * ppi
         */
        public String PROP_PPI = AtvUtils.getPpi();
        /**
         * 用户id
         */
        public String USER_PROP_ID = "";
        /**
         * 用户类型
         */
        public String USER_PROP_TYPE = "";
        /**
         * 用户名称
         */
        public String USER_PROP_NAME = "";
        /**
         * 用户token
         */
        public String USER_PROP_TOKEN = "";

        /**
         * Reads the app label, version name and version code from package info. If that info is
         * null, the three fields keep their empty defaults. PROP_CHANNEL and PROP_PPI are read
         * once, when the object is built.
         */
        public BipInfo () {
            PackageInfo pInfo = AtvUtils.initPackInfo();
            if (pInfo != null) {
                PROP_NAME = AtvUtils.sContext.getResources().getString(pInfo.applicationInfo.labelRes);
                PROP_VERSIONNAME = pInfo.versionName;
                PROP_VERSIONCODE = "" + pInfo.versionCode;
            }
        }

        /**
         * The user fields change only when someone is logged in; otherwise they keep their earlier
         * values. USER_PROP_TYPE is refreshed either way. The username is URL-encoded as UTF-8 and
         * keeps its earlier value if encoding throws.
         */
        public void updateUserInfo() {
            UserInfo userInfo = new UserInfoFactory(AtvUtils.sContext).getLoginedUserInfo();
            if (userInfo != null) {
                USER_PROP_TOKEN = userInfo.token;
                USER_PROP_ID = userInfo.userid;
                try {
                    USER_PROP_NAME = URLEncoder.encode(userInfo.username, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtils.e(TAG, "playHomeVideo", e);
                }
            }
            USER_PROP_TYPE = "" + LogConfig.getUserkind(AtvUtils.sContext);
        }

        /**
         * Copies all fifteen fields as string extras keyed by their own field names. Call
         * updateUserInfo first, or the four user fields go out empty.
         */
        public void putValues(Intent intent) {
            intent.putExtra("PROP_NAME", PROP_NAME);
            intent.putExtra("PROP_VERSIONNAME", PROP_VERSIONNAME);
            intent.putExtra("PROP_VERSIONCODE", PROP_VERSIONCODE);
            intent.putExtra("PROP_ID", PROP_ID);
            intent.putExtra("PROP_NO", PROP_NO);
            intent.putExtra("PROP_CHANNEL", PROP_CHANNEL);
            intent.putExtra("PROP_SW_TYPE", PROP_SW_TYPE);
            intent.putExtra("PROP_CATEGORY", PROP_CATEGORY);
            intent.putExtra("PROP_PLT", PROP_PLT);
            intent.putExtra("PROP_TEC", PROP_TEC);
            intent.putExtra("PROP_PPI", PROP_PPI);

            intent.putExtra("USER_PROP_ID", USER_PROP_ID);
            intent.putExtra("USER_PROP_TYPE", USER_PROP_TYPE);
            intent.putExtra("USER_PROP_NAME", USER_PROP_NAME);
            intent.putExtra("USER_PROP_TOKEN", USER_PROP_TOKEN);
        }

        /**
         * Lists all fifteen fields in declaration order, each in single quotes.
         */
        @Override
        public String toString() {
            return "BipInfo{"
                    + "PROP_NAME='" + PROP_NAME + '\''
                    + ", PROP_VERSIONNAME='" + PROP_VERSIONNAME + '\''
                    + ", PROP_VERSIONCODE='" + PROP_VERSIONCODE + '\''
                    + ", PROP_ID='" + PROP_ID + '\''
                    + ", PROP_NO='" + PROP_NO + '\''
                    + ", PROP_CHANNEL='" + PROP_CHANNEL + '\''
                    + ", PROP_SW_TYPE='" + PROP_SW_TYPE + '\''
                    + ", PROP_CATEGORY='" + PROP_CATEGORY + '\''
                    + ", PROP_PLT='" + PROP_PLT + '\''
                    + ", PROP_TEC='" + PROP_TEC + '\''
                    + ", PROP_PPI='" + PROP_PPI + '\''
                    + ", USER_PROP_ID='" + USER_PROP_ID + '\''
                    + ", USER_PROP_TYPE='" + USER_PROP_TYPE + '\''
                    + ", USER_PROP_NAME='" + USER_PROP_NAME + '\''
                    + ", USER_PROP_TOKEN='" + USER_PROP_TOKEN + '\''
                    + '}';
        }
    }

}
