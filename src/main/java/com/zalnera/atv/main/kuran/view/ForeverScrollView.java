/*
 * A frame layout holding a horizontal grid of videos over two background images, plus a video view
 * that previews the focused item in a small window. When a video item gains focus, a preview
 * starts through play. Losing focus stops it unless the player is full screen, and a click plays
 * full screen. setVideos fills the adapter and jumps to a position deep in the int range. show and
 * hide fade the grid and the whole view and hand focus back. Outside full screen, Back, Up or Down
 * stop playback and close the view, and a finished preview advances the selection by one item.
 */
package com.zalnera.atv.main.kuran.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.kuran.UperVideoInfo;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.glide.ImageTarget;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.GridLayoutManager;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.bean.KuranPlayBean;
import com.zalnera.atv.main.kuran.UperActivity;
import com.zalnera.atv.main.kuran.adapter.UperScrollVideoAdapter;
import com.zalnera.atv.main.kuran.listener.ItemClickListener;
import com.zalnera.atv.main.kuran.listener.ItemFocusListener;
import com.zalnera.atv.main.kuran.model.FocusInfo;
import com.zalnera.atv.main.kuran.util.FadeUtils;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.util.List;

public class ForeverScrollView extends FrameLayout implements FullVideoView.PlayStatusListener
{
    /***********************************************************************************************
     * 播放窗口大小位置的设置
     **********************************************************************************************/
    public final static int rectLeft = SizeUtil.getInstance(BaseApplication.sContext).scale(444);
    /**
     * Together with rectLeft, these bound the small video window, 1032 by 586 before scaling (1476
     * minus 444, 843 minus 257). They are scaled once at class load through the application
     * context, so BaseApplication.sContext must be set before this class is first used.
     */
    public final static int rectTop = SizeUtil.getInstance(BaseApplication.sContext).scale(257);
    public final static int rectRight = SizeUtil.getInstance(BaseApplication.sContext).scale(1476);
    public final static int rectBottom = SizeUtil.getInstance(BaseApplication.sContext).scale(843);
    /************************************************************************************************/




    HorizontalGridView scrollView;
    AsyncImageView oneImg;
    AsyncImageView twoImg;
    FullVideoView videoView;
    UperScrollVideoAdapter adapter;

    /**
     * The view that had focus when show was called; hide gives focus back to it.
     */
    private View focusedView;

    public ForeverScrollView(Context context) {
        this(context, null);
    }

    public ForeverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForeverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must contain the scroll_view, one_img, two_img and video ids, since initViews
        // casts each lookup directly.
        inflate(getContext(), LayoutRes2.main_layout_forever_scroll_view, this);
        initViews();
    }

    private void initViews()
    {
        // 设置背景
        setBackgroundResource(DrawableResourceIds.common_background);

        // 本ViewGroup的子 View 是否可以超出当前 ViewGroup 绘制
        setClipChildren(false);// 默认值为 true


        scrollView = (HorizontalGridView) findViewById(ViewIds.scroll_view);
        oneImg = (AsyncImageView) findViewById(ViewIds.one_img);
        twoImg = (AsyncImageView) findViewById(ViewIds.two_img);
        videoView = (FullVideoView) findViewById(ViewIds.video);

        adapter = new UperScrollVideoAdapter();
        adapter.setFocusListener(getItemFocusListenter());
        adapter.setClickListener(getItemClickListenter());
        scrollView.setAdapter(adapter);

        // 初始化小窗口大小
        videoView.setDefaultRect(new Rect(rectLeft, rectTop, rectRight, rectBottom));
        // Player status comes back to onStatus, which advances the grid after a small-window
        // preview ends.
        videoView.setPlayStatusListener(this);

        GridLayoutManager layoutManager = (GridLayoutManager) scrollView.getLayoutManager();


    }

    private ItemClickListener getItemClickListenter() {
        return new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // Clicks on items whose data is not UperVideoInfo are ignored.
                if (data == null || !(data instanceof UperVideoInfo)) {// 只响应视频的点击
                    return;
                }
                KuranPlayBean bean = new KuranPlayBean();
                // The local id becomes the play url as text, so an id of 123 gives the url "123".
                bean.url =  "" + ((UperVideoInfo) data).getLocalId();
                bean.playSource = "kuran";
                bean.vt = "3";
                bean.view = view;
                videoView.playFullScreen(bean); // 播放视频
            }
        };
    }

    private ItemFocusListener getItemFocusListenter() {
        return new ItemFocusListener() {
            @Override
            public void onItemFocus(View view, boolean hasFocused, FocusInfo focusInfo) {
                if (hasFocused) {// 1、准备开始播放
                    LogUtil.d("v.getTag()=" + view.getTag());
                    if (focusInfo != null && focusInfo.data instanceof UperVideoInfo) {
                        // 播放焦点窗口的视频
                        KuranPlayBean bean = new KuranPlayBean();
                        bean.url =  "" + ((UperVideoInfo) focusInfo.data).getLocalId();
                        bean.playSource = "kuran";
                        bean.vt = "3";
                        bean.cover_img = ((UperVideoInfo) focusInfo.data).getThumb0();// 存放图片
                        bean.view = view;
                        // Unlike the click path, this also passes the thumbnail as the cover image
                        // and plays through play rather than playFullScreen, keeping it in the
                        // small window.
                        videoView.play(bean, 2000L);
                    }
                } else {// 2、准备结束播放
                    // Focus loss during full-screen playback leaves the video running; only a
                    // small-window preview is stopped.
                    if (!videoView.isFullScreen()) {
                        videoView.stopPlay();
                    }
                }
            }
        };
    }

    /**
     * 设置视频数据
     */
    public void setVideos(List<UperVideoInfo> videos, int index, int row)
    {
        // Null or empty lists return early, which also keeps size above zero for the division
        // below.
        if (videos == null || videos.size() == 0) {
            return;
        }
        // 先设置数据，再显示
        int size = videos.size();
        adapter.setVideos(videos, index, row);

        // The target is a multiple of size plus row near the middle of the int range, so the
        // position modulo size equals row when row is below size. With size 10 and row 3:
        // 2147483647 / 20 = 107374182, times 10 = 1073741820, plus 3 = 1073741823.
        scrollView.getLayoutManager().scrollToPosition(Integer.MAX_VALUE / (size * 2) * size + row);

        LogUtil.d(UperActivity.TAG, "mScrollView数据添加完成");
    }

    public void pauseVideo()
    {
        if (videoView == null) {
            return;
        }
        // Releases the player rather than only stopping it.
        videoView.releasePlayer();
    }


    /**
     * 请求默认焦点
     */
    public boolean requestDefaultFocus() {
        // The adapter decides which view holds focus by default; if it has none, false is returned
        // and focus is not moved.
        View defaultFocusVideoView = adapter.getFocusedView();
        boolean focused = false;
        if (defaultFocusVideoView != null) {
            focused = defaultFocusVideoView.requestFocus();// 默认有焦点的 View
        }
        LogUtil.d(UperActivity.TAG, "ScrollView默认焦点view=" + defaultFocusVideoView + "focused=" + focused);
        return focused;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            // These keys are intercepted only outside full screen; in full screen they go on
            // through super.
            if (!videoView.isFullScreen()) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        || keyCode == KeyEvent.KEYCODE_DPAD_UP
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    videoView.stopPlay();
                    hide();
                    // Removing videoView detaches it from this layout while the field still refers
                    // to it.
                    removeView(videoView);
                    return true; // 消费事件，不再往后传递
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStatus(int statusCode, MediaPlayInfo mediaPlayInfo) {
        if (statusCode == 8) {// 小窗口播放结束后，焦点自动向右移动一位
            if (!videoView.isFullScreen()) {
                int position = scrollView.getSelectedPosition();
                // A selected position of -1 is skipped, so nothing is advanced.
                if (position != -1) {
                    final int _p = position + 1;
                    // Posting defers the scroll to the UI thread's queue, outside the player
                    // callback; a selection of 41 scrolls to 42.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollToPosition(_p);
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置背景图片
     * @param bitmaps 两张背景图
     */
    public void setBackground(Bitmap[] bitmaps) {
        LogUtil.d(UperActivity.TAG, "设置背景图");
        RequestOptions options = new RequestOptions()
                .centerCrop();
        // bitmaps must hold at least two entries, and each image fades in from 0.3 alpha over 400
        // ms as soon as Glide delivers it, independently of the other.
        GlideImageLoader.loadImage(getContext(), bitmaps[0], options,new ImageTarget(oneImg) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition)
            {
                oneImg.setImageDrawable(resource);
                FadeUtils.fadeView(oneImg, true, 400);
            }
        });

        GlideImageLoader.loadImage(getContext(), bitmaps[1], options, new ImageTarget(twoImg) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition)
            {
                twoImg.setImageDrawable(resource);
                FadeUtils.fadeView(twoImg, true, 400);
            }
        });
    }

    public void show(View focusedView, int columnIndex) {
        this.focusedView = focusedView; // 保存之前有焦点的视图
        setVisibility(View.VISIBLE);

        // Only the grid fades in; the view itself becomes visible at once.
        FadeUtils.fadeView(scrollView, true, 400);
    }

    /**
     * 隐藏 ForeverScrollView
     */
    public void hide()
    {
        // The whole view fades out over 500 ms and ends GONE with alpha restored, while focus is
        // handed back at once, before the fade finishes.
        FadeUtils.fadeView(this, false, 500);
        if (focusedView != null) {
            focusedView.requestFocus();
        }
    }
}
