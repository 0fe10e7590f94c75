/*
 * Customises the player view's loading, error and buffering displays on top of
 * StandBaseCommonMsgVideoView. onLoading attaches or removes a lazily inflated loading overlay
 * whose bar runs an endless scale-and-slide animation; showFullScreen sets its travel and
 * setLoadingAinme rebuilds it only when that length changes. The animatorSet field is shared by
 * these methods and onDetachedFromWindow. showinforBuffer routes buffering into the same overlay
 * with a one-shot title-clearing flag, and onSpeedUpdate shows throughput measured from
 * TrafficStats.
 */
package com.ixraren.tvsports.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.net.TrafficStats;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.R;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BaseVideoView extends StandBaseCommonMsgVideoView{
    private String backgroundColorHex = "";
    public BaseVideoView(@NonNull Context context) {
        super(context);
        initBackground();
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    /**
     * Runs from every constructor; the same colour string paints the error view in initErrorView.
     */
    public void initBackground() {
        setBackgroundColor(Color.parseColor(backgroundColorHex));
    }

    @Override
    public void initErrorView() {
        super.initErrorView();
        if(errorView != null) {
            errorView.setBackgroundColor(Color.parseColor(backgroundColorHex));
        }
    }

    /**
     * The animation repeats without end, so it is cancelled and dropped here; with animatorSet
     * null, the next setLoadingAinme builds a new one.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (loadingImageView != null) {
            loadingImageView.clearAnimation();
        }
        // 清理动画资源
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onLoading(boolean loading) {
        initLoadingView();


        if (!loading) {
            // Hiding acts only while the overlay is attached and showing only while it is not, so
            // repeated calls with the same flag leave the overlay alone.
            if (loadingView.getParent() != null) {
                loadingView.setVisibility(GONE);
                clearTitle();
                removeView(loadingView);
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
            }
        } else if (loadingView.getParent() == null){
            // The overlay is attached before setLoadingAinme, which cancels the animation whenever
            // the overlay has no parent.
            addView(loadingView);
            loadingView.setVisibility(VISIBLE);
            updateTitle();
            setLoadingAinme();
        }
        // On every call, shown or hidden, the menu hint layout is collapsed to zero size and the
        // control view is hidden.
        if(menu_toast_layout != null){
            ViewGroup.LayoutParams layoutParams = menu_toast_layout.getLayoutParams();
            if(layoutParams != null){
                layoutParams.height = 0;
                layoutParams.width = 0;
                menu_toast_layout.setLayoutParams(layoutParams);
            }
        }

        if(controlView != null){
            controlView.setVisibility(GONE);
        }
    }

    /**
     * Set by showinforBuffer and cleared by updateTitle, so it clears the title for one showing
     * only.
     */
    private boolean forceTitleClear = false;

    @Override
    public void onError(String errorMsg, String errorCode, boolean showError) {

        // Errors for viewType 2 that pass the code test get their own overlay here; every other
        // case goes to the base implementation.
        if (viewType == 2
                && (errorCode.contains("")
                || errorCode.contains(""))) {
            initErrorView();

            if (showError) {
                List<View> views = new ArrayList<>();
                views.add(playerView);
                views.add(cornerView);
                removeAllViewInlayout(views);
                // Texts are set only when the error view is first attached, so a repeat call
                // leaves the shown text; a non-null message is replaced by a fixed string, and an
                // empty or "null" code shows blank.
                if (errorView.getParent() == null) {
                    if(errorMsg != null){
                        errorMsgTx.setText("\u6bd4\u8d5b\u5df2\u7ecf\u7ed3\u675f");
                    } else {
                        errorMsgTx.setText("");
                    }
                    if (!TextUtils.isEmpty(errorCode) && !"null".equals(errorCode)) {
                        errorCodeTx.setText(errorCode);
                    } else {
                        errorCodeTx.setText("");
                    }
                    addView(errorView);
                    StopGetLiveEvent();
                }
            } else {
                if (errorView.getParent() != null) {
                    removeView(errorView);
                }
            }
        } else {
            super.onError(errorMsg, errorCode, showError);
        }
    }

    private View animeLoadingView;
    @Override
    public void initLoadingView() {
        // The corner view is reattached on each call if something removed it; the loading view is
        // inflated once and reused, with its sizes adapted once.
        if (cornerView != null) {
            if (cornerView.getParent() == null) {
                addView(cornerView);
            }
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, null);
            loadingImageView = (ProgressBar) loadingView.findViewById(R.id.loading_progress);
            titleView = (TextView) loadingView.findViewById(R.id.loading_title);
            sourceView = (TextView) loadingView.findViewById(R.id.loading_source);
            tip_title = (TextView) loadingView.findViewById(R.id.login_tip_title);
            prompt_icon_menu = (ImageView) loadingView.findViewById(R.id.prompt_icon_menu);
            menu_toast_layout = (LinearLayout) loadingView.findViewById(R.id.menu_toast_layout);
            animeLoadingView = loadingView.findViewById(R.id.anime_loding_view);
            loadingView.setTag("loadingview");
            SizeUtil.getInstance(getContext()).adaptView(loadingView);
        }
    }

    private int loadingLength;
    @Override
    public void showFullScreen(boolean isFull) {
        super.showFullScreen(isFull);
        if (!isFull) {
            // The travel length is 670 design units in the small window and 1397 in full screen,
            // scaled by SizeUtil.
            loadingLength = SizeUtil.getInstance(getContext()).scaleSize(670);
        } else {
            loadingLength = SizeUtil.getInstance(getContext()).scaleSize(1397);
        }
        setLoadingAinme();
    }


    private AnimatorSet animatorSet;
    // 加载动画：缩放并平移
    public void startLoadingAnimation(View view, int totalDistance) {
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        if (animatorSet != null){
            animatorSet.cancel();
            animatorSet = null;
        }
        animatorSet = new AnimatorSet();
        // 使用渐变关键帧：0.1 → 1.0 → 0.1
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                view, "scaleX", 0.1f, 1.0f, 0.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
                0.1f, 1.0f, 0.1f);
        // Scale runs 0.1 to 1.0 and back while the view slides from 0 to the distance less a
        // fiftieth; for 670 that end is 670 - 13 = 657 by integer division. All three run 5000 ms
        // and repeat together.
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", 0, totalDistance - totalDistance/50);
        scaleX.setDuration(5000);
        scaleY.setDuration(5000);
        moveX.setDuration(5000);
        moveX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.playTogether(scaleX, scaleY, moveX);
        animatorSet.start();
    }

    private int lastLoadingLength = 0;
    public void setLoadingAinme() {
        if (loadingView == null || loadingView.getParent() == null) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        } else {
            // && binds before ||: a new positive length, or no animator at all, rebuilds; an
            // unchanged length with an existing animator restarts it. A length of 0, before
            // showFullScreen has run, leaves nothing running.
            if (loadingLength > 0 && loadingLength != lastLoadingLength || animatorSet == null) {
                if (animeLoadingView != null && loadingLength > 0) {
                    LogUtil.log("BaseVideoView-sports", "this loadingLong=" + loadingLength);
                    startLoadingAnimation(animeLoadingView, loadingLength);
                    lastLoadingLength = loadingLength;
                } else {
                    if (animatorSet != null) {
                        animatorSet.cancel();
                    }
                }
            } else {
                animatorSet.start();
            }
        }
    }

    public void clearTitle() {
        if (titleView != null) {
            titleView.setText("");
        }
    }

    public void setData() {
        if (titleView != null) {
            titleView.setText(loadingbean.title);
        }
    }

    /**
     * The title is cleared when a buffering showing forced it or when the title test matches, else
     * loadingbean.title is shown; the force flag is reset after each call, with or without
     * loadingbean.
     */
    private void updateTitle() {
        if (loadingbean != null ) {
            if (loadingbean.title != null && loadingbean.title.contains("") && loadingbean.title.length() < 12 || forceTitleClear) {
                clearTitle();
            } else {
                setData();
            }
        }
        forceTitleClear = false;
    }

    @Override
    public void showinforBuffer(boolean isbuffer) {
        // Only the true case acts, forcing the title clear and showing the loading overlay; false
        // does nothing here.
        if (isbuffer) {
            forceTitleClear = isbuffer;
            onLoading(isbuffer);
        }
    }

    @Override
    public void initInforBufferView() {
    }

    /**
     * The passed speed is not used; updateSpeed measures its own figure from received bytes.
     */
    @Override
    public void onSpeedUpdate(int speed) {
        if (bufferingSpeedTv != null) {
            updateSpeed();
        }
    }

    private long lastRxBytes = 0;
    private long lastSpeedTime = 0;

    private long getTotalRxBytes() {
        // Returns 0 when per-uid statistics are unsupported; otherwise the device-wide received
        // total, in KB by integer division by 1024.
        return TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    private void updateSpeed() {
        long speed = 0;
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        if (nowTimeStamp - lastSpeedTime != 0) {
            // KB per second since the previous call: 2048 KB more over 500 ms gives 2048 * 1000 /
            // 500 = 4096. Equal timestamps skip the division and leave 0.
            speed = ((nowTotalRxBytes - lastRxBytes) * 1000 / (nowTimeStamp - lastSpeedTime));//毫秒转换
        }
        String mBytes = speed + "";
        // From 1000 up the figure is divided by 1024 and shown with one decimal, so 4096 becomes
        // "4.0"; below that the whole number is shown.
        if (speed >= 1000) {
            mBytes = new DecimalFormat("0.0").format(speed / 1024.0) + "";
        }
        lastSpeedTime = nowTimeStamp;
        lastRxBytes = nowTotalRxBytes;
        final String finalMBytes = mBytes;
        // The text is set through post, so it runs on the thread that handles this view's
        // messages.
        post(new Runnable() {

            @Override
            public void run() {
                if (bufferingSpeedTv != null) {
                    bufferingSpeedTv.setText(finalMBytes);
                }
            }
        });
    }

}
