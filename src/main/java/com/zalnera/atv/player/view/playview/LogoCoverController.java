/*
 * Keeps a channel logo overlay sized and placed over the video by polling a server for its
 * position. showMarkView2 binds the image view and ids, then restarts the cycle: start4 posts a
 * message, LogoHandler turns any message into requestLogoCover, and each request queues the next
 * one 150 seconds later until stop2 clears the queue and disposes the pending request. A
 * successful response sizes the logo against the whole screen in initLogoImage2.
 * updateLogoPosition2 then places it by margins inside the video view and scales it by the
 * video-to-screen width ratio. A failure re-applies the last known data or, with none yet, falls
 * back to the top-right corner.
 */
package com.zalnera.atv.player.view.playview;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.player.cover.LogoCoverPositionBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 动态图片水印逻辑
 *
 * @Description: 动态添加或移动频道图标
 */
public class LogoCoverController {
    /**
     * Screen size is read once, when the class loads, from the application context; logo sizes are
     * computed against it before the video-based scale is applied.
     */
    private static final int screenWidth = SizeUtil.getInstance(BaseApplication.sContext).screenWidth;
    private static final int screenHeight = SizeUtil.getInstance(BaseApplication.sContext).screenHeight;
    private AsyncImageView logoView;
    private FrameLayout.LayoutParams logoLayoutParams;
    /**
     * Latest position data from the server; replaced by a fallback built from the last size
     * strings when a request fails before any data has arrived.
     */
    private LogoCoverPositionBean.Data logoCoverData;
    /**
     * Disposed before each new request and in stop2, so at most one subscription is live.
     */
    private Disposable requestDisposable;
    /**
     * Guards start4 so the first poll is posted only once until stop2 clears it.
     */
    private boolean logoStarted;
    /**
     * Last computed logo size as text, used to build the fallback data on failure; empty until
     * initLogoImage2 has run once.
     */
    private String logoWidthText = "";
    private String logoHeightText = "";
    private String videoId, playId;
    /**
     * Set once resetLogoView2 has switched to margin placement; cleared by stop2 and at the start
     * of every result callback.
     */
    private boolean logoReset;

    private Handler handler;
    private View videoView;


    public LogoCoverController(View video) {
        videoView = video;
        // The no-argument Handler binds to the looper of the constructing thread, so polls are
        // dispatched on that thread.
        handler = new LogoHandler();
    }

    private class LogoHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            LogUtil.debug("[UpdateLogoCover.java#LogoHandler.java:dispatchMessage()] ");
            // Clearing the queue first collapses duplicate triggers, and requestLogoCover queues
            // the next poll itself, so one poll stays pending.
            removeCallbacksAndMessages(null);
            requestLogoCover();
        }
    }

    /**
     * 获取频道图标
     */
    private void requestLogoCover() {
        LogUtil.debug("[UpdateLogoCover.java:getLogoCoverInfo()] ");
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }

        // Only videoId and playId vary between calls, and showMarkView2 sets both.
        requestDisposable = NetworkHelper.getInstance().fetchLogoCover(videoId, "1", playId, "2", "player_mask", "4", "1")
                .subscribe(new Consumer<LogoCoverPositionBean>() {
                    @Override
                    public void accept(LogoCoverPositionBean result) {
                        LogUtil.debug("[UpdateLogoCover.java:onSuccess()] result=" + result);
                        // A null result or non-zero code takes the failure path, which keeps or
                        // falls back to earlier data.
                        if (result == null || result.code != 0) {
                            callbackResultListener2(false);
                            return;
                        }

                        if (result.data != null) {
                            // Success is reported before the new data is stored, so resetLogoView2
                            // switches to margin placement first; the data is then sized against
                            // the screen and positioned within the video view.
                            callbackResultListener2(true);
                            logoCoverData = result.data;
                            initLogoImage2();
                            updateLogoPosition2();
                        } else {
                            callbackResultListener2(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.debug("[UpdateLogoCover.java:onFail()] ");
                        callbackResultListener2(false);
                    }
                });
        // Queued whatever the outcome, so polling repeats every 150000 ms (150 s) even after
        // failures, until stop2 removes it.
        handler.sendEmptyMessageDelayed(1, 150000);

    }

    /**
     * With NO_GRAVITY the margins from updateLogoPosition2 count from the top-left corner. Pivot
     * values are pixels, so scaling happens around the top-left corner and the margin position
     * holds.
     */
    private void resetLogoView2() {
        LogUtil.debug("[UpdateLogoCover.java:resetLogoView()] ");
        if (logoReset) {
            return;
        }

        logoReset = true;
        logoLayoutParams = (FrameLayout.LayoutParams) logoView.getLayoutParams();
        logoLayoutParams.gravity = Gravity.NO_GRAVITY;
        logoView.setPivotX(0.5f);
        logoView.setPivotY(0.5f);
    }

    /**
     * 初始化频道标图片
     */
    public void initLogoImage2() {
        if (logoCoverData == null) {
            return;
        }

        if (logoView == null) {
            LogUtil.e("[UpdateLogoCover.java:initLogoImage()] logoView is null.");
            return;
        }

        // Size comes from the full screen, e.g. screenWidth 1920 with a width ratio of 0.1 gives
        // 192 px; updateLogoPosition2 later scales it down to the video view.
        int width = (int) (screenWidth * logoCoverData.getWidthRatio());
        int height = (int) (screenHeight * logoCoverData.getHeightRatio());
        logoWidthText = String.valueOf(width);
        logoHeightText = String.valueOf(height);
        // Params are fetched once and reused, so later margin and gravity changes act on this same
        // object.
        if (logoLayoutParams == null) {
            LogUtil.debug("[UpdateLogoCover.java:initLogoImage()] lp is null.");
            logoLayoutParams = (FrameLayout.LayoutParams) logoView.getLayoutParams();
        }
        logoLayoutParams.width = width;
        logoLayoutParams.height = height;
        LogUtil.debug("[UpdateLogoCover.java:initLogoImage()] width " + width + " height " + height);
        logoView.setLayoutParams(logoLayoutParams);
        CornerIconLoader.loadCornerIcon(logoView, "10000");
        logoView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置默认水印显示位置
     *
     */
    public void setDefaultMarkViewPosition2() {
        LogUtil.debug("[UpdateLogoCover-PlayVideoView.java:setDefaultMarkViewPosition()]");
        // Fallback placement: zero margins with RIGHT|TOP gravity put the logo in the container's
        // top-right corner. logoView must already be bound.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) logoView.getLayoutParams();
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        logoView.setLayoutParams(lp);
    }

    public void start4() {
        LogUtil.debug("[UpdateLogoCover.java:start()] ");
        if (logoStarted) {
            LogUtil.e("[UpdateLogoCover.java:start()] Logo cover has started.");
            return;
        }

        logoStarted = true;
        handler.sendEmptyMessage(1);
    }

    public void stop2() {
        LogUtil.debug("[UpdateLogoCover.java:stop()] ");
        if (!logoStarted) {
            LogUtil.debug("[UpdateLogoCover.java:stop()] Logo cover has stopped.");
            return;
        }

        logoStarted = false;
        logoReset = false;
        // Removing queued messages ends the 150-second cycle; the view stays visible, and only
        // hideMarkView2 hides it.
        handler.removeCallbacksAndMessages(null);
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    public void updateLogoPosition2() {
        LogUtil.debug("[UpdateLogoCover.java:updateLogoPosition()] ");
        if (logoCoverData == null) {
            LogUtil.e("[UpdateLogoCover.java:updateLogoPosition()] logoCover is null.");
            return;
        }
        if (logoView == null) {
            LogUtil.e("[UpdateLogoCover.java:updateLogoPosition()] logoView is null.");
            return;
        }
        if (videoView == null) {
            LogUtil.e("[UpdateLogoCover.java:updateLogoPosition()] mVideoView is null.");
            return;
        }

        // The params are first set by initLogoImage2 or resetLogoView2, so positioning before
        // either has run is skipped.
        if (logoLayoutParams == null) {
            LogUtil.e("[UpdateLogoCover.java:updateLogoPosition()] lp is null.");
            return;
        }

        float xRatio = logoCoverData.xRatio;
        float yRatio = logoCoverData.yRatio;
        float widthRatio = logoCoverData.getWidthRatio();
        float heightRatio = logoCoverData.getHeightRatio();

        int vw = videoView.getWidth();
        int vh = videoView.getHeight();

        LogUtil.debug("[UpdateLogoCover.java:updateLogoPosition()] VideoWidth=" + vw + ", VideoHeight=" + vh);

        // With a 1280x720 video view, xRatio 0.8 and yRatio 0.05 give margins of 1024 and 36; lw
        // and lh are only logged.
        int lx = (int) (vw * xRatio);
        int ly = (int) (vh * yRatio);
        int lw = (int) (vw * widthRatio);
        int lh = (int) (vh * heightRatio);

        LogUtil.debug("[UpdateLogoCover.java:updateLogoPosition()] LogoX=" + lx
            + ", LogoY=" + ly + ", LogoWidth=" + lw + ", LogoHeight=" + lh);

        logoLayoutParams.leftMargin = lx;
        logoLayoutParams.topMargin = ly;
        logoView.setLayoutParams(logoLayoutParams);

        // The logo was sized for the full screen, so scaling both axes by video width over screen
        // width, e.g. 1280/1920 ≈ 0.667, fits it to the video view.
        scaleLogoView2((float) vw / (float) screenWidth);
    }

    /**
     * 显示频道标
     *
     */
    public void showMarkView2(AsyncImageView imageView, String vid, String cid) {
        LogUtil.debug("[UpdateLogoCover-PlayVideoView.java:showMarkView()] ");
        this.logoView = imageView;
        videoId = vid;
        playId = cid;
        // Restarting drops any pending poll and request for the old ids and triggers an immediate
        // request for the new ones.
        stop2();
        start4();
    }

    /**
     * 隐藏频道标
     *
     */
    public void hideMarkView2() {
        LogUtil.debug("[UpdateLogoCover-PlayVideoView.java:hideMarkView()] ");
        stop2();
        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
    }

    /**
     * 缩放频道标
     *
     */
    private void scaleLogoView2(float scale) {
        LogUtil.debug("[UpdateLogoCover.java:scaleLogoView()] scale=" + scale);
        logoView.setScaleX(scale);
        logoView.setScaleY(scale);
    }

    /**
     * 回调
     *
     */
    private void callbackResultListener2(boolean result) {
        LogUtil.debug("[UpdateLogoCover.java:callbackResultListener()] success=" + result);
        // Runs for every response and dereferences logoView, so showMarkView2 must have bound it
        // first; the logo is made visible in every case.
        logoReset = false;
        logoView.setVisibility(View.VISIBLE);
        if (result) {
            resetLogoView2();
        } else {
            // With no data yet, a fallback built from the last size strings is laid out in the
            // top-right corner; otherwise the previous data is re-applied at its size, and the
            // margins are left as they were.
            if (logoCoverData == null) {
                logoCoverData = new LogoCoverPositionBean.Data();
                logoCoverData.width = logoWidthText;
                logoCoverData.height = logoHeightText;
                initLogoImage2();
                setDefaultMarkViewPosition2();
            } else {
                initLogoImage2();
            }
        }
    }

}
