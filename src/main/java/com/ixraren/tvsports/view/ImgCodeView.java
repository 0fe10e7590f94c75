/*
 * Shows a focusable verification-code image that reloads on click. After XML inflation,
 * onFinishInflate looks up the views, installs one click handler on the container and possibly the
 * inner button, starts a spinner, and runs the first refreshImgCode. Each refresh makes a new
 * random uuid and puts it in a request URL together with sceneId. Glide then loads that URL into
 * the inner button's background. The isLoading flag blocks overlapping requests, and the
 * RefreshEventListener receives true or false when a load ends.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.feedback.NetworkErrorHandler;

import java.util.UUID;

public class ImgCodeView extends FrameLayout {

    /**
     * Read on every refresh and put into the request query, so a change affects only later
     * refreshes.
     */
    public String sceneId = "1";
    public String logonSceneName = "logonImg";
    public String defaultSceneId = "1";

    /**
     * Replaced at the start of each refresh, before the image arrives, so it names the most
     * recently requested image.
     */
    public String uuid;

    /**
     * Set true when a request starts and false in both Glide callbacks; while true, refreshImgCode
     * returns at once, so clicks during a load start no new request.
     */
    private boolean isLoading;
    private RefreshEventListener refreshListener;
    private OnClickListener clickListener;
    private ViewBorderEffect borderEffect;

    private TextView loadingText;// 加载中
    private FocusAnimButton imageButton;

    public ImgCodeView(Context context) {
        this(context, null);
    }

    public ImgCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_img_code, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls this once XML inflation is done; initViews must run first because the
        // other two steps use the views it looks up.
        initViews();
        bindClickListeners();
        startLoadingAnimation();
    }

    /**
     * External listeners must go through setClickListener; the internal listener is installed with
     * super.setOnClickListener in bindClickListeners.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // 此处，设置view的点击监听器 不起作用
    }

    // 获取可获得焦点的按钮
    public FocusAnimButton getFocusableButton() {
        return imageButton;
    }

    // 请求按钮焦点
    public void requestButtonFocus() {
        imageButton.requestFocus();
    }

    private void initViews() {
        loadingText = (TextView) findViewById(R.id.tv_img_code);
        imageButton = (FocusAnimButton) findViewById(R.id.iv_img_code);
        // A non-focusable button also gets no click listener in bindClickListeners, so clicks are
        // then handled only by the container.
        if (DeviceUtil.isFocusDisabled()) {
            imageButton.setFocusable(false);
        }

        borderEffect = new ViewBorderEffect(this, null);
        imageButton.setViewBorderEffect(borderEffect, findViewById(R.id.tv_dialog_sure_focus_border));
    }

    private void bindClickListeners() {

        // 串联 向内部设置点击监听器
        final OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The refresh is skipped while a load is running, but the external listener is
                // still called on every click.
                refreshImgCode();
                if (clickListener != null) clickListener.onClick(view);
            }
        };

        // 此处，需调用super，本类的setOnClickListener为空实现
        super.setOnClickListener(listener);

        if (imageButton.isFocusable()) {
            imageButton.setOnClickListener(listener);
        }
    }

    // 此处，使得可当前view获得焦点 内部按钮也获得焦点
    @Override protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Passes focus to the inner button, which carries the border effect and the click
        // listener.
        if (gainFocus) requestButtonFocus();
    }

    // 此处，开始加载图形验证码
    private void startLoadingAnimation() {

        // The cast needs loading_anim to be an animation-list drawable; it is shown to the left of
        // the loading text.
        AnimationDrawable animationDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.loading_anim);
        loadingText.setCompoundDrawablesWithIntrinsicBounds(animationDrawable, null, null, null);

        animationDrawable.start();

        refreshImgCode();
    }

    private void setImgCode(Drawable drawable) {
        // setBackground exists from API 16; older devices use the deprecated setter. Passing null
        // clears the image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) imageButton.setBackground(drawable);
        else imageButton.setBackgroundDrawable(drawable);
    }

    public void setClickListener(OnClickListener l) {
        clickListener = l;
    }

    // 刷新图形验证码
    public void refreshImgCode() {

        if (isLoading) return;// 判断 是否正在加载

        loadingText.setVisibility(VISIBLE);
        isLoading = true;

        // Clears the previous code so a stale image is not shown while the new one loads.
        setImgCode(null);

        uuid = UUID.randomUUID().toString();
        // For example, with sceneId "1" the query becomes uuid=<new uuid>&sceneId=1.
        String url = "http://vcs.example/vcs" + String.format("/imageCode.htm?uuid=%1$s&sceneId=%2$s", uuid, sceneId);

        Glide.with(getContext())
                .load(url)
                .into(new CustomViewTarget<FocusAnimButton, Drawable>(imageButton) {

                    @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        showImage(resource, transition);
                    }

                    @Override protected void onResourceCleared(Drawable placeholder) {
                    }

                    public void showImage(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        setImgCode(resource);
                        // isLoading is still true here, so a refreshImgCode call made inside
                        // onRefreshResult returns without reloading.
                        if (refreshListener != null) refreshListener.onRefreshResult(true);
                        isLoading = false;
                        loadingText.setVisibility(GONE);
                    }

                    @Override public void onLoadFailed(Drawable errorDrawable) {
                        TLog.e("refreshImgCode--> onErrorResponse ");
                        // Reports the failure as a GET with code 0, then shows the failure image
                        // in place of the code.
                        NetworkErrorHandler.handleNetworkError(url, "GET", 0, "onLoadFailed", "");
                        setImgCode(getResources().getDrawable(R.drawable.graph_load_failed));
                        // As on success, isLoading is cleared only after the listener runs.
                        if (refreshListener != null) refreshListener.onRefreshResult(false);
                        isLoading = false;
                        loadingText.setVisibility(GONE);
                    }
                });
    }

    // 设置 刷新事件监听器
    public void setRefreshEventListener(RefreshEventListener listener) {
        refreshListener = listener;
    }

    // 刷新事件 监听器接口
    public interface RefreshEventListener {
        /**
         * 刷新结果
         *
         * @param succeed 刷新成功
         */
        void onRefreshResult(boolean succeed);
    }
}
