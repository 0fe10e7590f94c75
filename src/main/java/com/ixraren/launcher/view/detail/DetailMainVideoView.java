/*
 * Hosts the detail page's inline video player and switches it between a fixed small window and
 * full screen. onFinishInflate looks up the player shell, wraps it in a PlayerManager, attaches a
 * new BaseVideoView as its surface and initialises playback. Every later call (startPlay,
 * startPlayClipVideo, setFullScreen, setImgBgVisible, onPause) goes through that manager, so
 * inflation must have finished before any of them. The fullscreen flag is the only other state
 * kept here and is read back by isFullScreen.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.util.List;

public class DetailMainVideoView extends FrameLayout {
    
    private final static String TAG = DetailMainVideoView.class.getSimpleName();
    /**
     * Set only by setFullScreen; stays false until it is first called with true.
     */
    private boolean fullscreen = false;
    private Context mContext;
    private AsyncImageView mPurchaseOrPost;
    // 播放器管理类
    private PlayerManager mPlayerManager;
    // 播放器外壳
    private StandBaseCommonMsgVideoView mVideoView;
    
    public DetailMainVideoView(Context context) {
        this(context, null);
    }
    
    public DetailMainVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DetailMainVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The container itself never takes focus; focus is moved to or away from the player
        // through PlayerManager.changeFocusable in setFullScreen and onFinishInflate.
        setFocusable(false);
        setFocusableInTouchMode(false);
        mContext = context;
        TvApplication.setDataConfig(false);
    }
    
    public void setVideoViewLayout(FrameLayout.LayoutParams params) {
        setLayoutParams(params);
    }
    
    public boolean isFullScreen() {
        return fullscreen;
    }
    
    public void startPlay(VodDetailCms vodDetailCms, String cid, boolean disableLC,
            final String fromTagPlaySource){
        // Passes straight to the manager built in onFinishInflate, with no checks of its own.
        mPlayerManager.startPlay(vodDetailCms,cid,disableLC,fromTagPlaySource);
        
    }

    public void startPlayClipVideo(String epgId, String cid, boolean disableLC, String fromTagPlaySource,
                                   List<SimpleVideoBean> simpleVideoBeanList, int currentVideoBeanIndex) {
        mPlayerManager.startPlayClipVideo(epgId,cid,disableLC,fromTagPlaySource,simpleVideoBeanList,currentVideoBeanIndex);
    }

    public PlayerManager getPlayerManager() {
        return mPlayerManager;
    }
    
    public void setFullScreen(boolean isFullScreen) {
        FrameLayout.LayoutParams lpParams;
        FrameLayout.LayoutParams lp;
        FrameLayout.LayoutParams lp2;
        int defaultVideoViewMarginTop;
        int defaultVideoViewMarginLeft;
        if (isFullScreen) {
            // Full-screen mode gives the container and the player the same MATCH_PARENT params. It
            // makes the player focusable and requests focus only when the player lacks it, so
            // repeated calls don't request it again.
            setBackgroundResource(R.color.black);
            setPadding(0, 0, 0, 0);
            lpParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            setLayoutParams(lpParams);
            mPlayerManager.setLayoutParams(lpParams);
            LogUtils.d(TAG, "getY=" + ((View) getParent()).getY());
            fullscreen = true;
            // 确保是可聚焦的
            mPlayerManager.changeFocusable(true);
            // 确保有焦点
            if (!mPlayerManager.hasFocus()) {
                mPlayerManager.requestFocus();
            }
        } else {
            // Small mode drops focus before resizing: the player becomes unfocusable and clears
            // focus if it held it, leaving key focus to other views.
            mPlayerManager.changeFocusable(false);
            if (mPlayerManager.hasFocus()) {
                mPlayerManager.clearFocus();
            }
            // 默认widgth 864 height 528
            lp = new FrameLayout.LayoutParams(
                    ScreenUtils.getPxBy1920WidthPxScale(864),
                    ScreenUtils.getPxBy1080HeightPxScale(528));
            //  设置动态mVideoView的布局位置
            defaultVideoViewMarginTop=ScreenUtils.getPxBy1080HeightPxScale(120);
            defaultVideoViewMarginLeft=ScreenUtils.getPxBy1920WidthPxScale(168);
            // The container and the player both get 864 by 528, passed through the ScreenUtils
            // width and height scaling. Only the container is offset, by the scaled 168 left and
            // 120 top margins, and the player gets its own params object of the same size.
            lp.setMargins(defaultVideoViewMarginLeft, defaultVideoViewMarginTop, 0, 0);
            setLayoutParams(lp);
            // 切换到小屏幕时设置播放器的绝对大小
            lp2 = new FrameLayout.LayoutParams(
                    ScreenUtils.getPxBy1920WidthPxScale(864),
                    ScreenUtils.getPxBy1080HeightPxScale(528));
            mPlayerManager.setLayoutParams(lp2);
            fullscreen = false;
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mVideoView = (StandBaseCommonMsgVideoView)findViewById(R.id.detail_wallpaper_view_agent);
        // The manager must exist before the surface and initPlay calls below, and every public
        // method of this view dereferences it.
        mPlayerManager = new PlayerManager(mVideoView);
        // 构建视频播放面板
        BaseVideoView wppVideoView = new BaseVideoView(mContext);
        // Each inflation builds a fresh BaseVideoView for the shell, using the context saved in
        // the constructor.
        mVideoView.initSurface(wppVideoView);//初始化surface
        //初始化播放器
        mPlayerManager.initPlay(getContext());
        // The player starts unfocusable, the same state that setFullScreen(false) sets.
        mPlayerManager.changeFocusable(false);
        mPurchaseOrPost = (AsyncImageView) findViewById(R.id.fragment_video_view_bg);
        RelativeLayout.LayoutParams updateLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 46);
        updateLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        updateLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogUtils.i(TAG, "mVideoView.onLayout()====" + changed);
        super.onLayout(changed, left, top, right, bottom);
    }
    
    public void setImgBgVisible(boolean show, boolean needBuy) {
        // needBuy picks the VIP or the free placeholder image. The show flag then makes exactly
        // one of placeholder and player visible: true hides the player (GONE), and false hides the
        // image.
        if (needBuy) {
            mPurchaseOrPost.setImageResource(R.drawable.default_vip_video_bg);
        } else {
            mPurchaseOrPost.setImageResource(R.drawable.default_free_video_bg);
        }
        mPurchaseOrPost.setVisibility(show ? VISIBLE : GONE);
        mPlayerManager.setVisibility(show ? GONE : VISIBLE);
    }
    
    public void onPause() {
        // Only logs the current manager reference.
        LogUtils.i(TAG, "mVideoView.onPause===" + mPlayerManager);
    }
    
    public void onResume() {}
    
    public void onStop() {}

}
