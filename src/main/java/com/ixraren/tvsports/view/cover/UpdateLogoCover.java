/*
 * Places and sizes a logo image over a video view, using position and size ratios that are either
 * fetched from a server or handed in through setLogoCoverData. start() posts a START message, and
 * LogoHandler answers it by sending the request and queuing the next poll 150 seconds later.
 * stop() clears the running flag and any pending messages. A response goes first to
 * callbackResultListener, which tells the listener and builds fallback data when none exists.
 * initLogoImage then sizes the view from the display size, and updateLogoPosition places and
 * scales it from the video view's current size. The Handler is built with no Looper, so it is
 * bound to the thread that constructs this object.
 */
package com.ixraren.tvsports.view.cover;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.view.AsyncImageView;

public class UpdateLogoCover {

    /**
     * Screen size read once at class load. initLogoImage sizes the logo against it, and
     * updateLogoPosition scales by video width over this width.
     */
    private static final int DISPLAY_WIDTH = SizeUtil.getInstance(CommonApplication.mContext).sysWidth;

    private static final int DISPLAY_HEIGHT = SizeUtil.getInstance(CommonApplication.mContext).sysHeight;

    private static final int START = 1;

    /**
     * Poll period in milliseconds: 150 * 1000 = 150000, or 150 seconds.
     */
    private static final int DELAYED_TIME = 150 * 1000;

    private static final int SUCCESS_CODE = 0;

    /**
     * Gates start, setLogoCoverData and stop against repeated calls. Network callbacks also check
     * it, so a reply that arrives after stop() is ignored.
     */
    private boolean mRunning;

    /**
     * Makes resetLogoView act once until it is cleared again by stop() or by each
     * callbackResultListener call.
     */
    private boolean mHasReset;

    private String mLiveId;

    private String mCompetitionId;

    private AsyncImageView logoView;

    private Handler mHandler;

    private View mVideoView;

    private LogoCoverPositionBean.Data logoCover;

    private String mLiveDefaultImageUrl;

    /**
     * Kept as strings because a fallback Data object copies them into its width and height fields.
     * initLogoImage overwrites them with the computed pixel size.
     */
    private String imageWidth = "";

    private String imageHeight = "";

    private LogoCoverRequestListener mLogoCoverRequestListener;

    /**
     * The logo view's layout params, shared by resetLogoView, initLogoImage and
     * updateLogoPosition. updateLogoPosition does nothing while it is null.
     */
    private FrameLayout.LayoutParams lp;

    private class LogoHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            TLog.d("[UpdateLogoCover.java#LogoHandler.java:dispatchMessage()] ");
            // Every START, whether from start() or from the delayed repeat, first drops all queued
            // messages. This keeps a single poll chain alive even if messages pile up.
            removeCallbacksAndMessages(null);
            getLogoCoverInfo();
        }
    }

    public UpdateLogoCover(View videoView) {
        mVideoView = videoView;
        mHandler = new LogoHandler();
    }

    public void setLiveId(String live_id) {
        mLiveId = live_id;
    }

    public void setCompetitionId(String competition_id) {
        mCompetitionId = competition_id;
    }

    public void setDefaultImageUrl(String default_imageUrl, String width, String height) {
        mLiveDefaultImageUrl = default_imageUrl;
        imageWidth = width;
        imageHeight = height;
    }

    public void setLogoView(AsyncImageView view) {
        logoView = view;
    }

    public void setLogoCoverRequestListener(LogoCoverRequestListener listener) {
        mLogoCoverRequestListener = listener;
    }

    public void start() {
        TLog.d("[UpdateLogoCover.java:start()] ");
        if (mRunning) {
            TLog.w("[UpdateLogoCover.java:start()] Logo cover has started.");
        } else {
            mRunning = true;
            // Sent with no delay, so the first request starts on the handler's next loop turn
            // rather than inside this call.
            mHandler.sendEmptyMessage(START);
        }
    }

    /**
     * Uses caller-supplied position data instead of polling. It also sets mRunning, so a later
     * start() is refused until stop() is called.
     */
    public void setLogoCoverData(LogoCoverPositionBean.Data data) {
        TLog.d("[UpdateLogoCover.java:start(data)] ");
        if (mRunning) {
            TLog.w("[UpdateLogoCover.java:start(data)] Logo cover has started.");
        } else {
            mRunning = true;
            mHandler.removeCallbacksAndMessages(null);
            setLogoCoverInfo(data);
        }
    }

    public void stop() {
        TLog.d("[UpdateLogoCover.java:stop()] ");
        if (!mRunning) {
            TLog.d("[UpdateLogoCover.java:stop()] Logo cover has stopped.");
        } else {
            mRunning = false;
            // Clearing this flag makes the next successful result read the layout params and reset
            // gravity again.
            mHasReset = false;
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void updateLogoPosition() {
        TLog.d("[UpdateLogoCover.java:updateLogoPosition()] ");
        if (logoCover == null) {
            TLog.w("[UpdateLogoCover.java:updateLogoPosition()] logoCover is null.");
            return;
        }
        if (logoView == null) {
            TLog.w("[UpdateLogoCover.java:updateLogoPosition()] logoView is null.");
            return;
        }
        if (mVideoView == null) {
            TLog.w("[UpdateLogoCover.java:updateLogoPosition()] mVideoView is null.");
            return;
        }
        if (lp == null) {
            TLog.w("[UpdateLogoCover.java:updateLogoPosition()] lp is null.");
            return;
        }
        float xRatio = logoCover.xRatio;
        float yRatio = logoCover.yRatio;
        float longRatio = logoCover.getWidthRatio();
        float widthRatio = logoCover.getHeightRatio();
        int videoWidth = mVideoView.getWidth();
        int videoHeight = mVideoView.getHeight();
        TLog.d("[UpdateLogoCover.java:updateLogoPosition()] VideoWidth=" + videoWidth + ", VideoHeight=" + videoHeight);
        // Example: a 960x540 video with xRatio 0.8 and yRatio 0.05 gives a left margin of 768 and
        // a top margin of 27.
        int logoX = (int) (videoWidth * xRatio);
        int logoY = (int) (videoHeight * yRatio);
        int logoWidth = (int) (videoWidth * longRatio);
        int logoHeight = (int) (videoHeight * widthRatio);
        TLog.d("[UpdateLogoCover.java:updateLogoPosition()] LogoX=" + logoX + ", LogoY=" + logoY + ", LogoWidth=" + logoWidth + ", LogoHeight=" + logoHeight);
        lp.leftMargin = logoX;
        lp.topMargin = logoY;
        logoView.setLayoutParams(lp);
        // Scales around the pivot by video width over display width. With a 1920 display and a
        // 960-wide video, the scale is 0.5 on both axes, on top of the display-based size set in
        // initLogoImage.
        scaleLogoView((float) videoWidth / (float) DISPLAY_WIDTH);
    }

    private void scaleLogoView(float scale) {
        TLog.d("[UpdateLogoCover.java:scaleLogoView()] scale=" + scale);
        logoView.setScaleX(scale);
        logoView.setScaleY(scale);
    }

    private void resetLogoView() {
        TLog.d("[UpdateLogoCover.java:resetLogoView()] ");
        if (!mHasReset) {
            mHasReset = true;
            lp = (FrameLayout.LayoutParams) logoView.getLayoutParams();
            // Clearing gravity makes the leftMargin and topMargin set in updateLogoPosition count
            // from the FrameLayout's top-left corner.
            lp.gravity = Gravity.NO_GRAVITY;
            logoView.setPivotX(0.5F);
            logoView.setPivotY(0.5F);
        }
    }

    private void getLogoCoverInfo() {
        TLog.d("[UpdateLogoCover.java:getLogoCoverInfo()] ");
        // The request is asynchronous. The next poll is queued right after it is sent, whatever
        // the outcome, so polling goes on through failures until stop().
        SenderManager.getTvSportsSender().getLiveLogoCoverPosition(new HttpSenderCallback<LogoCoverPositionBean>() {
            @Override
            public void onSuccess(LogoCoverPositionBean result) {
                super.onSuccess(result);
                TLog.d("[UpdateLogoCover.java:onSuccess()] result=" + result);
                if (!mRunning) {
                    return;
                }
                if (result == null || result.code != SUCCESS_CODE) {
                    callbackResultListener(false);
                } else {
                    if (result.data != null) {
                        // The listener is told before logoCover changes. On success this makes
                        // resetLogoView fill lp before initLogoImage and updateLogoPosition use
                        // it.
                        callbackResultListener(true);
                        logoCover = result.data;
                        initLogoImage();
                        updateLogoPosition();
                    } else {
                        callbackResultListener(false);
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                TLog.d("[UpdateLogoCover.java:onFail()] ");
                if (!mRunning) {
                    return;
                }
                callbackResultListener(false);
            }

        }, mLiveId, "1", mCompetitionId, "2", "player_mask", "4", "1");
        // Poll the logo position again after the delay
        mHandler.sendEmptyMessageDelayed(START, DELAYED_TIME);
    }

    private void setLogoCoverInfo(LogoCoverPositionBean.Data logoPositionBean) {
        TLog.d("[UpdateLogoCover.java:setLogoCoverInfo()] ");
        // A null argument hides the logo and skips the listener, so no success or fail callback
        // fires.
        if (logoPositionBean == null) {
            logoView.setVisibility(View.GONE);
        } else {
            callbackResultListener(true);
            logoCover = logoPositionBean;
            initLogoImage();
            updateLogoPosition();
        }
    }

    public void initLogoImage() {
        if (logoCover != null) {
            if (logoView == null) {
                TLog.w("[UpdateLogoCover.java:initLogoImage()] logoView is null.");
                return;
            }
            // Example: a width ratio of 0.1 on a 1920-wide display gives 192 pixels. These sizes
            // come from the display, not the video, and updateLogoPosition's scale then adjusts
            // them.
            int width = (int) (logoCover.getWidthRatio() * UpdateLogoCover.DISPLAY_WIDTH);
            int height = (int) (logoCover.getHeightRatio() * UpdateLogoCover.DISPLAY_HEIGHT);
            imageWidth = String.valueOf(width);
            imageHeight = String.valueOf(height);
            if (lp == null) {
                TLog.d("[UpdateLogoCover.java:initLogoImage()] lp is null.");
                // This covers the case where resetLogoView never ran, for example because no
                // listener is set.
                lp = (FrameLayout.LayoutParams) logoView.getLayoutParams();
            }
            lp.width = width;
            lp.height = height;
            TLog.d("[UpdateLogoCover.java:initLogoImage()] width " + width + " height " + height);
            logoView.setLayoutParams(lp);
            // Loads the default image URL and passes along the disk-cached image stored under the
            // "player_mask" key.
            logoView.setImageUrl(mLiveDefaultImageUrl, ImageDiskCache.getInstance().getCacheImage("player_mask"));
        }
    }

    private void callbackResultListener(boolean result) {
        TLog.d("[UpdateLogoCover.java:callbackResultListener()] success=" + result);
        // Everything here, including showing the view and resetLogoView, runs only when a listener
        // is set.
        if (mLogoCoverRequestListener != null) {
            mHasReset = false;
            logoView.setVisibility(View.VISIBLE);
            if (result) {
                mLogoCoverRequestListener.onRequestSuccess();
                resetLogoView();
            } else {
                // With no earlier data, a fallback is built from the default width and height and
                // reported with useDefaultLogo true. Otherwise the last good logoCover is kept and
                // reported with false.
                if (logoCover == null) {
                    LogoCoverPositionBean.Data data = new LogoCoverPositionBean.Data();
                    data.width = imageWidth;
                    data.height = imageHeight;
                    logoCover = data;
                    initLogoImage();
                    mLogoCoverRequestListener.onRequestFail(true);
                } else {
                    initLogoImage();
                    mLogoCoverRequestListener.onRequestFail(false);
                }
            }
        }
    }

    public interface LogoCoverRequestListener {
        void onRequestSuccess();

        void onRequestFail(boolean useDefaultLogo);
    }
}
