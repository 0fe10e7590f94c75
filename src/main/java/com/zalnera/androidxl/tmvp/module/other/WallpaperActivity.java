/*
 * Plays the URL passed in the launching intent through a WallpaperPlayer and overlays an image ad
 * while that playback is paused. The player's status callbacks drive the overlay. On a pause with
 * no ad provider held, a worker thread builds an ad request from the first run of digits in the
 * URL; back on the UI thread it records the provider and loads the first program's image with
 * Glide. Resuming, completing, a user key or onStop hides the ad, and mCurAdProvider plus the ad
 * view's tag tie the visible ad to its provider. The activity also finishes on logout, through the
 * application's listener, or when the last program stops after a completion while visible.
 */
package com.zalnera.androidxl.tmvp.module.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.MainWallpaperVideoView;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.ad.PptvAdProvider;
import com.ixraren.ad.PptvAdsSpotsTask;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.rxbusEvent.StatusUserLogoutEvent;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.DnsUtil;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.medialib.Plugin;
import com.ixraren.medialib.PptvPlayProvider;
import com.ixraren.player.PlaySpotsTask;
import com.ixraren.player.PlayStatusChangeListener;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.player.provider.PlayProvider;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperActivity extends BaseActivity implements PlayStatusChangeListener {
    private final static String TAG = WallpaperActivity.class.getSimpleName();
    private PlayStatus mCurrentStatus;
    private String mUrl;
    private final static String INTENT_URL="url";
    private final static String INTENT_ADS_URL="ads";
    /**
     * Matches runs of decimal digits; getChannelId uses only the first match, so "a12b345" yields
     * "12".
     */
    Pattern pattern = Pattern.compile("\\d+");
    /**
     * Non-null while a fetch worker is running, so getPauseAd never starts a second one; the
     * worker resets it at the end of its run.
     */
    private Thread mPauseADGetter;
    private MainWallpaperVideoView mVideoView;
    private WallpaperPlayer mWallpaperPlayer;
    /**
     * Provider of the ad being fetched or shown; showPauseAd acts only while it equals the
     * provider stored as the ad image view's tag.
     */
    private PptvAdProvider mCurAdProvider;
    private PlaySpotsTask mSpotsTask;
    @BindView(R.id.iv_pause_ad)
    ImageView mIvPauseAd;
    @BindView(R.id.tv_pause_ad_tips_press)
    TextViewDip tvPress;
    @BindView(R.id.tv_pause_ad_tips_close_ad)
    TextViewDip tvCloseAd;
    @BindView(R.id.ll_tips_wrapper)
    LinearLayout mLlTipsWrapper;
    @BindView(R.id.rl_pause_ad_wrapper)
    RelativeLayout mRlPauseAdWrapper;
    private String mUt;
    /**
     * Set when a program completes while the package plays, cleared on each PREPARED; a later
     * STOPPED on the last program finishes the activity only if this is set.
     */
    private boolean hasCompleted;
    /**
     * True between onStart and onStop; the auto-finish logic in onStatusChange runs only while it
     * holds.
     */
    private boolean isVisable = true;

    @Override
    protected void initInjects() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // Must run first: onNewIntent below uses mSpotsTask and mWallpaperPlayer, which init
        // creates.
        init();
        mVideoView = (MainWallpaperVideoView) View.inflate(this, R.layout.activity_player_videoview, null);
        // Binds against the inflated root because the ad views live inside it; this must precede
        // updatePauseAdUIParams, which dereferences the bound fields.
        ButterKnife.bind(this, mVideoView);
        setContentView(mVideoView);
        updatePauseAdUIParams();
        // Routes the launching intent through the same path as later relaunches, so the first play
        // starts exactly as a re-delivered one would.
        onNewIntent(getIntent());
        // Lets the application finish this activity; onDestroy clears the reference again.
        TvApplication.getInstance().mListener = this::finish;
        // Paired with the unregister in onDestroy; it enables delivery of logout events to onBus.
        EventBus.getDefault().register(this);
    }

    private void init() {

        mWallpaperPlayer = new WallpaperPlayer(this);
        mWallpaperPlayer.addPlayStatusChangeListener(this);
        Plugin media = new Plugin();
        media.init(getApplicationContext());
        com.ixraren.ad.Plugin ads = new com.ixraren.ad.Plugin();
        ads.init(getApplicationContext());
        // The spots task is configured and attached to the player here, before any play call in
        // onNewIntent.
        mSpotsTask = new PptvAdsSpotsTask(getApplicationContext());
        mSpotsTask.setPlayerConfig(PlayPackage.PROP_ZOOM_MODE, PlayPackage.ZoomMode.FULL);
        mWallpaperPlayer.setSpotsTask(mSpotsTask);
        mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_UI_FACTORY, "CIBN_ATV");
        UserLoginInfo mUserLoginInfo = new UserInfoFactory(TvApplication.mContext).getLoginedUserInfo();
        UserInfo userInfo = mUserLoginInfo != null ? mUserLoginInfo.userInfo : null;
        // "0" when no user is logged in, "3" when the user's vipgrade is 10, otherwise "1".
        mUt = String.valueOf(userInfo != null ? (userInfo.vipgrade == 10 ? "3" : "1") : "0");
        Log.i(TAG, "mUt=" + mUt);
        isVisable = true;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBus(StatusUserLogoutEvent msg) {
        finish();
    }

    /**
     * Sizes the ad overlay from a 1920x1080 reference. At pixelWidth 1920 the image is 960 wide
     * and 394*960/700 = 540 high, keeping a 700:394 aspect; at pixelHeight 720 the tips bar is 33
     * px high with 16 px text.
     */
    private void updatePauseAdUIParams() {
        // Kept unfocusable so D-pad focus and keys stay with the video view.
        mIvPauseAd.setFocusable(false);
        mIvPauseAd.setFocusableInTouchMode(false);
        ViewGroup.LayoutParams params = mIvPauseAd.getLayoutParams();
        params.width = (int) (TvApplication.pixelWidth * 0.5d);
        params.height = (int) ((394.0f * TvApplication.pixelWidth * 0.5d) / 700.f);
        mIvPauseAd.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvPauseAd.setLayoutParams(params);
        FrameLayout.LayoutParams lllayoutParams = (FrameLayout.LayoutParams)mLlTipsWrapper.getLayoutParams();
        lllayoutParams.height = (int) (50f * TvApplication.pixelHeight / 1080f);
        int paddingLeft = (int) (20f * TvApplication.pixelWidth / 1920f);
        mLlTipsWrapper.setLayoutParams(lllayoutParams);
        mLlTipsWrapper.setPadding(paddingLeft, 0, 0, 0);
        // Hidden until an ad image has loaded while paused.
        mLlTipsWrapper.setVisibility(View.GONE);
        final float textSize = 24f * TvApplication.pixelHeight / 1080f;
        // Sizes are already in pixels, so COMPLEX_UNIT_PX avoids a second density scaling.
        tvPress.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvCloseAd.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void onStatusChange(PlayProvider provider, PlayStatus playStatus) {
        Log.d(TAG, "onStatusChanage->"+playStatus+isVisable);
        if (playStatus.getProgramStatus() != null && playStatus.getProgramStatus().isPrepared()) {

        }
        boolean isPlaying = playStatus.getProgramStatus() != null && playStatus.getProgramStatus().isPlaying();
        boolean isPause = playStatus.getProgramStatus() != null && playStatus.getProgramStatus().getState() == PlayStatus.ProgramState.PAUSED;
        // On PREPARED, the provider is remembered for the end-of-list and key checks. mPlayFdn is
        // refreshed only for that provider type; when it is 1, the pause-ad handling below is
        // skipped, and interceptVideoEvent ignores keys.
        if (playStatus.getProgramStatus() != null && playStatus.getProgramStatus().getState() != null && playStatus.getProgramStatus().getState() == PlayStatus.ProgramState.PREPARED) {
            hasCompleted=false;
            prePlayProvider = provider;
            if (prePlayProvider instanceof PptvPlayProvider) {
                mPlayFdn = ((PptvPlayProvider) prePlayProvider).GetPlayFdn(playStatus.getProgramStatus().getIndex());
                if (mPlayFdn == 1) {
                    return;
                }
            }
        }
        // mCurAdProvider guards against repeat fetches. It is set on the UI thread once the worker
        // has fetched, and cleared only by stopPauseAd(false).
        if (mPlayFdn != 1 && mWallpaperPlayer.isPause()) {
            // Needs both the player's isPause and a playing or paused program state.
            if ((isPlaying || isPause) && mCurAdProvider == null) {
                getPauseAd();
                mCurrentStatus = playStatus;
            }
        }
        // Resumed playback hides the ad and clears mCurAdProvider, so the next pause fetches a
        // fresh ad.
        if (playStatus.getPackageState() == PlayStatus.PackageState.PLAYING) {
            stopPauseAd(false);
        }
        if (playStatus.getProgramStatus() != null && playStatus.getProgramStatus().getState() == PlayStatus.ProgramState.COMPLETED) {
            stopPauseAd(false);
        }
        if(isVisable){
            if(playStatus.getPackageState() == PlayStatus.PackageState.PLAYING && playStatus.getProgramStatus() != null && playStatus.getProgramStatus().getState() == PlayStatus.ProgramState.COMPLETED){
                hasCompleted=true;
            }
            // With three programs, a stop after completion at index 2 finishes the activity, while
            // index 0 or 1 does not.
            if(playStatus.getPackageState() == PlayStatus.PackageState.PLAYING && playStatus.getProgramStatus() != null && playStatus.getProgramStatus().getState() == PlayStatus.ProgramState.STOPPED&&hasCompleted){
                int index=playStatus.getProgramStatus().getIndex();
                if(prePlayProvider!=null&&index==prePlayProvider.getPackage().getProgramList().size()-1){
                    Log.d(TAG, "finish->");
                    finish();
                }
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        if(intent!=null){
            mUrl=intent.getStringExtra(INTENT_URL);
            String ads=intent.getStringExtra(INTENT_ADS_URL);
            if(!TextUtils.isEmpty(mUrl)){
                mSpotsTask.set(ads);
                Log.d(TAG, "play->url:" + mUrl);
                mWallpaperPlayer.play(mUrl);
                // The video view takes focus so the following key events reach it through
                // dispatchKeyEvent.
                mVideoView.setFocusable(true);
                mVideoView.setFocusableInTouchMode(true);
                mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_UI_FACTORY, "CIBN_ATV");
                mVideoView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                mVideoView.requestFocus();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent--->" + event.toString());
        if (KeyEvent.KEYCODE_CHANNEL_UP == event.getKeyCode() || KeyEvent.KEYCODE_CHANNEL_DOWN == event.getKeyCode()) {
            // 频道键直接消费
            return true;
        } else {
            // Every key other than the channel keys first passes interceptVideoEvent, then the
            // video view, then default dispatch; the event counts as handled if either of the last
            // two consumes it.
            interceptVideoEvent(event);
            if (mVideoView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only on ACTION_UP, so one press does not act twice.
     */
    private void interceptVideoEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent() called with: event = [" + event + "]");
        if (1 == mPlayFdn) {
            return;
        }
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_MENU) && action == KeyEvent.ACTION_UP) {
            if (mRlPauseAdWrapper.getVisibility() == View.VISIBLE) {
                // A user stop keeps mCurAdProvider, so the guard in onStatusChange blocks a
                // refetch during the same pause.
                stopPauseAd(true);
            }
        }  else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && action == KeyEvent.ACTION_UP) {
            // The instanceof test is also false for a null provider; DOWN hides the ad only when
            // the package holds more than one program.
            if (prePlayProvider instanceof PlayProvider && prePlayProvider.getPackage().getProgramList().size() > 1) {
                if (mRlPauseAdWrapper.getVisibility() == View.VISIBLE) {
                    stopPauseAd(true);
                }
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        isVisable=true;
    }

    @Override
    protected void onStop() {
        // Hides the ad and clears mCurAdProvider, so a fresh ad is fetched after returning.
        stopPauseAd(false);
        super.onStop();
        // From here on, completion and stop statuses no longer finish the activity.
        isVisable=false;
        Log.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Undoes the registrations made in onCreate and init before the player is removed.
        EventBus.getDefault().unregister(this);
        TvApplication.getInstance().mListener=null;
        mWallpaperPlayer.removePlayStatusChangeListener(this);
        mWallpaperPlayer.remove();
        super.onDestroy();
    }

    /**
     * bByUser true hides the ad but keeps mCurAdProvider. The provider is notified only when the
     * overlay is visible; because its tag is cleared at the same time, each shown ad gets one
     * onStopPauseAd.
     */
    private void stopPauseAd(boolean bByUser) {
        if (!bByUser) {
            mCurAdProvider = null;
        }
        if (mRlPauseAdWrapper.getVisibility() == View.VISIBLE) {
            mRlPauseAdWrapper.setVisibility(View.GONE);
            mLlTipsWrapper.setVisibility(View.GONE);
            PptvAdProvider curProvider = (PptvAdProvider) mIvPauseAd.getTag(R.id.iv_pause_ad);
            mIvPauseAd.setTag(R.id.iv_pause_ad, null);
            if (curProvider != null) {
                LogUtils.d(TAG, "onStopPauseAd");
                curProvider.onStopPauseAd();
            }
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        // Adds the player's own state to the activity's dump output.
        mWallpaperPlayer.dump(new Dumpper(fd, writer, args));
    }

    /**
     * Starts only with a non-empty URL and no running worker. The provider and its package are
     * built on the worker thread, and only the result handling moves to the UI thread.
     */
    private void getPauseAd() {
        if (!TextUtils.isEmpty(mUrl) && mPauseADGetter == null) {
            mPauseADGetter = new Thread() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(mUrl)) {
                        // With no digits in the URL this is "", and the request carries empty
                        // channelId and videoId values.
                        String channelId = getChannelId(mUrl);
                        String url = String.format("pptvads:///channelId=%s&videoId=%s&channel=%s&online=true&position=300003&platform=%s",
                                channelId, channelId, UrlValue.sChannel, UrlValue.sAdsPlatform);
                        PptvAdProvider pp = new PptvAdProvider(getApplicationContext(), url);
                        PlayPackage pack = pp.getPackage();
                        int count = pack.getProgramCount();
                        runOnUiThread(() -> {
                            // Playback may have resumed while the fetch ran.
                            if (!mWallpaperPlayer.isPause()) {
                                return;
                            }
                            // Set even when the package is empty, which blocks further fetches
                            // until a non-user stop.
                            mCurAdProvider = pp;
                            if (count > 0) {
                                // The tag must be set before showPauseAd, whose identity check
                                // compares it with mCurAdProvider.
                                mIvPauseAd.setTag(R.id.iv_pause_ad, pp);
                                PlayProgram program = pack.getProgram(0);
                                final String adUrl = program.getProp(PlayProgram.PROP_PLAY_URL);
                                showPauseAd(adUrl);
                            }
                        });
                    }
                    mPauseADGetter = null;
                }
            };
            mPauseADGetter.start();
        }
    }

    /**
     * Updated only on PREPARED statuses from the provider type checked there, so it keeps its last
     * value otherwise.
     */
    private int mPlayFdn;
    private PlayProvider prePlayProvider;

    /**
     * The identity check skips showing if a non-user stop cleared mCurAdProvider before this
     * runnable ran. The provider is told the ad plays before the image loads.
     */
    private void showPauseAd(final String adUrl) {
        if (!TextUtils.isEmpty(adUrl)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Object curProvider = mIvPauseAd.getTag(R.id.iv_pause_ad);
                    if (mCurAdProvider != null && mCurAdProvider.equals(curProvider)) {
                        LogUtils.d(TAG, "onPlayPauseAd");
                        ((PptvAdProvider) curProvider).onPlayPauseAd();
                        Log.d(TAG, "showPauseAd() called with: adUrl = [" + adUrl + "], mCurrentStatus = [" + mWallpaperPlayer.getStatus() + "]");
                        // Clears any earlier ad image so it cannot appear while the new one loads.
                        mIvPauseAd.setImageResource(R.drawable.trans_drawable);
                        if (mWallpaperPlayer.isPause()) {
                            LogUtils.d(TAG, "[showPauseAd] glide begin load ad img");
                            // Uses the application context so the load is not tied to this
                            // activity. RGB_565 stores 2 bytes per pixel instead of 4.
                            Glide.with(TvApplication.mContext.getApplicationContext())
                                    .asBitmap()
                                    .load(DnsUtil.checkUrl(adUrl))
                                    .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565))
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            if (e != null) {
                                                LogUtils.d(TAG, "[onException] " + e.getMessage());
                                            }
                                            // Clears the guard so a later paused status retries;
                                            // the overlay is usually not visible yet, so no stop
                                            // is reported.
                                            stopPauseAd(false);
                                            // Returning false lets Glide carry on with its default
                                            // handling of the target.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            mRlPauseAdWrapper.setVisibility(View.VISIBLE);
                                            if (mWallpaperPlayer.isPause()) {
                                                mLlTipsWrapper.setVisibility(View.VISIBLE);
                                            } else {
                                                // Playback resumed during the load, so the
                                                // just-shown overlay is hidden again.
                                                stopPauseAd(false);
                                            }
                                            return false;
                                        }
                                    })
                                    .into(mIvPauseAd);
                        }
                    }
                }
            });
        }
    }

    public String getChannelId(String content) {
        Matcher m = pattern.matcher(content);
        return m.find() ? m.group(0) : "";
    }


    private boolean isPaused(PlayStatus newStatus) {
        if (newStatus == null) {
            return false;
        }

        return PlayStatus.PackageState.PAUSED == newStatus.getPackageState()
                && PlayStatus.ProgramState.PAUSED == newStatus.getProgramStatus().getState();
    }


    private void toShowPauseAdImg(final String adUrl) {
        if (!TextUtils.isEmpty(adUrl)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isPaused(mCurrentStatus)) {
                        return;
                    }
                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                    builder.showImageOnLoading(R.drawable.trans_drawable)
                            .showImageForEmptyUri(R.drawable.trans_drawable)
                            .showImageOnFail(R.drawable.trans_drawable);
                    ImageLoader.getInstance().displayImage(adUrl, mIvPauseAd, builder.build(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            Object curProvider = mIvPauseAd.getTag(R.id.iv_pause_ad);
                            if (mRlPauseAdWrapper.getVisibility() == View.VISIBLE) {
                                mLlTipsWrapper.setVisibility(View.VISIBLE);
                                mRlPauseAdWrapper.setBackgroundColor(getResources().getColor(R.color.transparent));
                            }
                            if (curProvider != null && curProvider instanceof PptvAdProvider) {
                                ((PptvAdProvider) curProvider).onPlayPauseAd();
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            mRlPauseAdWrapper.setVisibility(View.GONE);
                            mRlPauseAdWrapper.setBackgroundColor(getResources().getColor(R.color.transparent));
                            mLlTipsWrapper.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }

}
