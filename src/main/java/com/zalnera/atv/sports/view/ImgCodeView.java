/*
 * Shows an image verification code fetched over the network and lets the user get a new one by
 * clicking. After XML inflation, onFinishInflate finds the tip text and the image button, installs
 * the internal click listener, puts a loading icon on the tip text and starts the first load. Each
 * load creates a new uuid and builds the request from uuid and sceneId. The result becomes the
 * button's background, or a failure image on error, and the outcome is reported to the
 * RefreshListener. The loading flag stops a new request from starting while one is in flight.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.feedback.NetworkErrorHandler;

import java.util.UUID;

/**
 * 验证码
 */
public class ImgCodeView extends FrameLayout {
    /**
     * Regenerated on every load, so it always matches the image currently being fetched.
     */
    public String uuid;

    private FocusAnimButton imageButton;
    private TextView tipText;
    private OnClickListener clickListener;

    /**
     * Sent with each request; a change affects only loads started afterwards.
     */
    public String sceneId = "1";
    private boolean loading;
    private FocusNavigator focusHelper;

    private RefreshListener refreshListener;

    public interface RefreshListener {
        /**
         * Receives true when a new code image was shown and false when loading failed.
         */
        void onRefreshResult(boolean successed);
    }

    public ImgCodeView(Context context) {
        this(context, null);
    }

    public ImgCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout's children to this FrameLayout; they are looked up later in
        // onFinishInflate.
        LayoutInflater.from(context).inflate(LayoutRes2.view_img_code, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        setupClickListener();
        setLoadingDrawable();
    }

    private void setLoadingDrawable() {
        // The loading icon sits to the left of the tip text, which is visible only while a request
        // runs.
        LayerDrawable drawable = (LayerDrawable) getContext().getResources().getDrawable(SportsDrawables.loading_rotate);
        tipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        loadImgCode();
    }

    private
    void setupClickListener() {
        // One listener serves both this view and the button. Each click asks for a new code, but a
        // click during a load only reaches clickListener.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImgCode();
                if(clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };
        super.setOnClickListener(listener);
        // The button gets the listener only when it is focusable; otherwise clicks land on this
        // view, which stays focusable.
        if(imageButton.isFocusable()) {
            imageButton.setOnClickListener(listener);
        }
    }

    private void initViews() {
        tipText = (TextView) findViewById(ViewIdConstants.tv_img_code);
        imageButton = (FocusAnimButton) findViewById(ViewIdConstants.iv_img_code);
        // ImgCodeView本身可聚焦，按钮不可聚焦时不影响使用。
        if(SportIds.isPlatform157()) {
            imageButton.setFocusable(false);
        }
        focusHelper = new FocusNavigator(this, null);
        imageButton.bindBorder(focusHelper, findViewById(ViewIdConstants.tv_dialog_sure_focus_border));
    }

    public FocusAnimButton getFocusableButton() {
        return imageButton;
    }

    public void requestButtonFocus() {
        imageButton.requestFocus();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus that reaches this view is passed on to the button; when the button is not
        // focusable the request fails and this view keeps focus.
        if(gainFocus) {
            requestButtonFocus();
        }
    }

    public void loadImgCode() {
        // While loading is true, repeated calls return at once; both Glide callbacks clear the
        // flag.
        if (!loading) {
            tipText.setVisibility(VISIBLE);
            loading = true;
            // The old code image is removed first, so the button shows no code while the new one
            // loads.
            setImgCode(null);
            uuid = UUID.randomUUID().toString();
            final String url = "http://vcs.example/vcs" + String.format("/imageCode.htm?uuid=%1$s&sceneId=%2$s", uuid, sceneId);
            // Glide delivers the image to a target bound to tipText, but the drawable is applied
            // to the button through setImgCode.
            ImageLoader.loadIntoTarget(url, 0, new CustomViewTarget<View, Drawable>(tipText) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    LogUtils2.logError("refreshImgCode--> onErrorResponse ");
                    NetworkErrorHandler.handleNetworkError(url, "GET", 0, "", "");
                    // On failure the error is logged and passed to NetworkErrorHandler, and the
                    // button shows a load-failed image in place of the code.
                    setImgCode(getResources().getDrawable(SportsDrawables.graph_load_failed));
                    if (refreshListener != null) {
                        refreshListener.onRefreshResult(false);
                    }
                    loading = false;
                    tipText.setVisibility(GONE);
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholderDrawable) {

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                    setImgCode(resource);
                    if (refreshListener != null) {
                        refreshListener.onRefreshResult(true);
                    }
                    loading = false;
                    tipText.setVisibility(GONE);
                }
            });
        }
    }

    private void setImgCode(Drawable drawable) {
        // setBackground exists from API 16, and older versions use setBackgroundDrawable; a null
        // drawable clears the background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageButton.setBackground(drawable);
        } else {
            imageButton.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // 使用内部实现进行响应，该处不处理。
    }

    public void setRefreshEventListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
