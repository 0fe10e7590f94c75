/*
 * Keeps a logo overlay placed over a video view, using position data fetched from the server.
 * start() posts a message whose handler fetches the data and schedules the next fetch 150 s later,
 * so requests repeat until stop() clears the queue. A successful reply replaces the stored cover
 * and sizes the logo from the screen size. It then places the logo by margins, as fractions of the
 * video view's current size, and scales it by video width over screen width. Failures are reported
 * through the listener and fall back to the earlier cover or to one built from the sizes given to
 * setLogoSize.
 */
package com.zalnera.atv.sports.view.cover;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

public class UpdateLogoCover {

    /**
     * Screen size is read once, at class load. Logo sizes are ratios of it, and the scale factor
     * is the video width divided by this width.
     */
    private static final int designWidth = SizeUtil.getInstance(SportsApplication.application).screenWidth;
    private static final int designHeight = SizeUtil.getInstance(SportsApplication.application).screenHeight;
    private LogoCoverPositionBean.CoverPosition logoCover;
    private AsyncImageView logoView;
    private boolean started; //是否已经启动
    /**
     * 是否已经重置过位置到默认
     */
    private boolean positionReset;
    private View videoView;
    private FrameLayout.LayoutParams lp;
    /**
     * Fallback size strings for a cover built after a failed first fetch; initLogoImage overwrites
     * them with the pixel size it applies.
     */
    private String logoWidth = "", logoHeight = "";
    private String contentType;
    private String contentId;
    private Handler handler;

    public UpdateLogoCover(View videoView) {
        this.videoView = videoView;
        // The no-argument Handler binds to the constructing thread's Looper, so that thread needs
        // one, and each fetch starts on it.
        this.handler = new LogoHandler();
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Clearing the queue drops the pending 150 s refetch. A request already sent may still answer,
     * but its result is ignored.
     */
    public void stop() {
        LogUtils2.logDebug("[UpdateLogoCover.java:stop()] ");
        if(!started) {
            LogUtils2.logDebug("[UpdateLogoCover.java:stop()] Logo cover has stopped.");
            return;
        }
        started = false;

        // Cleared so the next successful reply captures the layout params and sets gravity and
        // pivot again.
        positionReset = false;
        handler.removeCallbacksAndMessages(null);
    }

    public interface LogoCoverListener {
        void onLogoReady();

        void onLogoResult(boolean success);
    }

    private LogoCoverListener mListener;

    /**
     * Needs a cover, a logo view, a video view and layout params; lp is first set by initLogoImage
     * or resetLogoView. Example: xRatio 0.8 on a 1280-wide video gives leftMargin 1024, and on a
     * 1920-wide screen the scale is 1280/1920, about 0.667.
     */
    public void updateLogoPosition() {
        LogUtils2.logDebug("[UpdateLogoCover.java:updateLogoPosition()] ");
        if(logoCover == null) {
            LogUtils2.logError("[UpdateLogoCover.java:updateLogoPosition()] logoCover is null.");
            return;
        }
        if (logoView == null) {
            LogUtils2.logError("[UpdateLogoCover.java:updateLogoPosition()] logoView is null.");
            return;
        }
        if(videoView == null) {
            LogUtils2.logError("[UpdateLogoCover.java:updateLogoPosition()] mVideoView is null.");
            return;
        }
        if(lp == null) {
            LogUtils2.logError("[UpdateLogoCover.java:updateLogoPosition()] lp is null.");
            return;
        }
        float xRatio = logoCover.xRatio;
        float yRatio = logoCover.yRatio;
        float widthRatio = logoCover.getWidthRatio();
        float heightRatio = logoCover.getHeightRatio();
        int videoWidth = videoView.getWidth();
        int videoHeight = videoView.getHeight();
        LogUtils2.logDebug("[UpdateLogoCover.java:updateLogoPosition()] VideoWidth=" + videoWidth + ", VideoHeight=" + videoHeight);
        int x = (int) (xRatio * videoWidth);
        int y = (int) (yRatio * videoHeight);
        // The width and height here are only logged; the real size comes from initLogoImage and
        // the scale below.
        LogUtils2.logDebug("[UpdateLogoCover.java:updateLogoPosition()] LogoX=" + x + ", LogoY=" + y + ", LogoWidth=" + (int) (videoWidth * widthRatio) + ", LogoHeight=" + (int) (videoHeight * heightRatio));
        lp.leftMargin = x;
        lp.topMargin = y;
        logoView.setLayoutParams(lp);

        scaleLogoView(videoWidth / (float)designWidth);
    }

    public void start() {
        LogUtils2.logDebug("[UpdateLogoCover.java:start()] ");
        if(started) {
            LogUtils2.logError("[UpdateLogoCover.java:start()] Logo cover has started.");
            return;
        }
        started = true;
        // LogoHandler ignores the message's what value, so any message triggers a fetch at once.
        handler.sendEmptyMessage(1);
    }


    public void setContentType(String contentType2) {
        this.contentType = contentType2;
    }

    private class LogoHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            LogUtils2.logDebug("[UpdateLogoCover.java#LogoHandler.java:dispatchMessage()] ");
            // Dropping every queued message first leaves at most one pending refetch, the one
            // fetchLogoCover posts.
            removeCallbacksAndMessages(null);
            fetchLogoCover();
        }
    }

    /**
     * Only the width and height strings are kept; they feed the cover built when the first fetch
     * fails.
     */
    public void setLogoSize(String style, String logoWidth, String logoHeight) {
        this.logoWidth = logoWidth;
        this.logoHeight = logoHeight;
    }

    public void setLogoView(AsyncImageView logoView) {
        this.logoView = logoView;
    }

    public void setListener(LogoCoverListener mListener) {
        this.mListener = mListener;
    }

    private void fetchLogoCover() {
        LogUtils2.logDebug("[UpdateLogoCover.java:getLogoCoverInfo()] ");
        SenderProvider.getSender().getLiveLogoCoverPosition(new DefaultCallback<LogoCoverPositionBean>() {
            @Override
            public void onSuccess(LogoCoverPositionBean result) {
                super.onSuccess(result);
                LogUtils2.logDebug("[UpdateLogoCover.java:onSuccess()] result=" + result);
                // A reply arriving after stop() is dropped without touching the view or the
                // listener.
                if(!started) {
                    return;
                }
                // A null body or any nonzero code counts as failure, and so does code 0 with no
                // data.
                if(result == null || result.code != 0) {
                    notifyResult(false);
                } else if(result.data != null) {
                    // notifyResult(true) runs before logoCover is replaced. The listener hears of
                    // success, and resetLogoView captures lp, before initLogoImage resizes the
                    // logo and updateLogoPosition moves it.
                    notifyResult(true);
                    logoCover = result.data;
                    initLogoImage();
                    updateLogoPosition();
                } else {
                    notifyResult(false);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                LogUtils2.logDebug("[UpdateLogoCover.java:onFail()] ");
                if(!started) {
                    return;
                }
                notifyResult(false);
            }
        }, contentId, "1", contentType, "2",
                "player_mask", "4", "1");

        // The next fetch is rescheduled 150000 ms (150 s) out, whatever this request's outcome;
        // stop() ends the cycle by clearing this message.
        handler.sendEmptyMessageDelayed(1, 150000);
    }

    private void scaleLogoView(float scale) {
        LogUtils2.logDebug("[UpdateLogoCover.java:scaleLogoView()] scale=" + scale);
        logoView.setScaleX(scale);
        logoView.setScaleY(scale);
    }

    /**
     * Runs once per positionReset cycle and switches the logo to NO_GRAVITY, so the margins alone
     * place it from the top-left. Pivot values are in pixels, so 0.5 anchors scaling at about the
     * top-left corner, where the margins point.
     */
    private void resetLogoView() {
        LogUtils2.logDebug("[UpdateLogoCover.java:resetLogoView()] ");
        if(positionReset) {
            return;
        }
        positionReset = true;
        lp = (FrameLayout.LayoutParams) logoView.getLayoutParams();
        lp.gravity = Gravity.NO_GRAVITY;
        logoView.setPivotX(0.5f);
        logoView.setPivotY(0.5f);
    }

    public void initLogoImage() {
        if(logoCover == null) {
            return;
        }
        if (logoView == null) {
            LogUtils2.logError("[UpdateLogoCover.java:initLogoImage()] logoView is null.");
            return;
        }
        // Size is the ratio times the screen size. The default width of 392/1920 gives 392 px on a
        // 1920-wide screen and about 261 px on a 1280-wide one.
        int width = (int) (logoCover.getWidthRatio() * designWidth);
        int height = (int) (logoCover.getHeightRatio() * designHeight);
        // Written back so that a later fallback cover keeps this pixel size.
        logoWidth = String.valueOf(width);
        logoHeight = String.valueOf(height);
        if (lp == null) {
            LogUtils2.logDebug("[UpdateLogoCover.java:initLogoImage()] lp is null.");
            lp = (FrameLayout.LayoutParams) logoView.getLayoutParams();
        }
        lp.width = width;
        lp.height = height;
        LogUtils2.logDebug("[UpdateLogoCover.java:initLogoImage()] " + "width " + width + " height " + height);
        logoView.setLayoutParams(lp);

        CornerIconLoader.loadCornerIcon(logoView, "10000");
        logoView.setVisibility(View.VISIBLE);
    }

    private void notifyResult(boolean success) {
        LogUtils2.logDebug("[UpdateLogoCover.java:callbackResultListener()] success=" + success);
        // Returns before any state change when no listener is set. Otherwise logoView is used
        // without a null check, so it must be set first.
        if(mListener == null) {
            return;
        }
        positionReset = false;
        logoView.setVisibility(View.VISIBLE);
        if(success) {
            mListener.onLogoReady();
            resetLogoView();
        } else {
            // With no cover yet, one is built from the stored size strings with zero x and y
            // ratios, and true is reported since a default placement now exists. With an earlier
            // cover, that cover is kept and false is reported.
            if(logoCover == null) {
                logoCover = new LogoCoverPositionBean.CoverPosition();
                logoCover.width = logoWidth;
                logoCover.height = logoHeight;
                initLogoImage();
                mListener.onLogoResult(true);
            } else {
                initLogoImage();
                mListener.onLogoResult(false);
            }
        }
    }
}
