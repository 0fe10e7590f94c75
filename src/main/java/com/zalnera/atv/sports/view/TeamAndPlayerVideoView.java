/*
 * Wraps a PlayVideoView and a title tag in one focusable layout, and passes player events on to a
 * single VideoViewListener. initView inflates both children hidden and hooks up the player
 * callbacks. playVideo stores the id and start point, then starts playback after a delay.
 * enterFullScreen and exitFullScreen hide or show the tag and the sibling views, and updateTagView
 * picks the tag's visibility and scrolling from the full-screen state. playId and playPosition are
 * shared between playVideo and the callbacks.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.callback.VideoSelectListener;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.widget.AdjustVideoLayout;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

/**
 * 球队视频视图，由视讯播放器视图和标签视图二部分组成
 */
public class TeamAndPlayerVideoView extends AdjustVideoLayout {

    /**
     * Only one listener is held, and setOnVideoViewListener replaces it. Every callback checks it
     * for null, so events that arrive before registration are dropped.
     */
    private VideoViewListener videoViewListener;

    /**
     * Kept apart from the TextView so updateTagView can apply it again after full screen, when
     * setTagTitle only stored it.
     */
    private String tagTitle;
    private TextView tagTitleView;
    private View tagView;
    /**
     * Set by playVideo and checked by checkPlayIdInvalid once the player reports status 2.
     */
    private String playId;
    private int playPosition;

    public TeamAndPlayerVideoView(Context context) {
        super(context);
        initView();
    }

    public TeamAndPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeamAndPlayerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFocusable(true);

        // add PlayVideoView
        LayoutInflater.from(getContext()).inflate(LayoutRes2.video_view, this, true);
        // videoView is inherited from AdjustVideoLayout. It stays invisible, unfocusable and
        // unclickable until the delayed runnable in playVideo shows it, so key focus stays on this
        // layout.
        videoView = (PlayVideoView) findViewById(ViewIdConstants.video_view);
        videoView.setFocusable(false);
        videoView.setPlaySource("55");
        videoView.setVisibility(INVISIBLE);
        videoView.setClickable(false);//不接受事件

        // add tagView
        LayoutInflater.from(getContext()).inflate(LayoutRes2.topic_videoview_tag, this, true);
        tagView = findViewById(ViewIdConstants.tag_view);
        tagTitleView = (TextView) findViewById(ViewIdConstants.tag_title_view);
        // On platform 157 the title scrolls as a marquee from the start, because a TextView
        // marquee only runs while the view is selected.
        if (SportIds.isPlatform157()) {
            tagTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tagTitleView.setSelected(true);
        }
        // The tag stays hidden until updateTagView is called.
        tagView.setVisibility(INVISIBLE);

        initListeners();
    }

    private void initListeners() {
        videoView.setAutoPlayNextListener(new VideoSelectListener() {
            @Override
            public void onVideoSelected(SimpleVideoBean simpleVideoBean) {
                // Only the end of a live collection is acted on: a null next item means nothing is
                // left, and onCollectionEnd is posted to this view's message queue. Non-null items
                // and non-live playback are ignored.
                if (videoView.isLive()){
                    if (simpleVideoBean == null) {
                        LogUtils2.logWarn("onPlayLoop: collection play end");
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (videoViewListener != null) {
                                    videoViewListener.onCollectionEnd();
                                }
                            }
                        });
                    }
                }
            }
        });
        videoView.setPlayerStatusCallBacks(new FreshPlayStatusAdapter(){
            @Override
            public void onError(MediaPlayInfo mediaPlayInfo, SdkError error) {
                super.onError(mediaPlayInfo, error);
                // The player's error screen is shown only when both the message and the code are
                // non-empty. The call is posted so it runs on the UI thread after this callback
                // returns.
                if(!TextUtils.isEmpty(error.msg) && !TextUtils.isEmpty(error.getErrorCode())) {
                    videoView.post(() -> {
                        videoView.getPlayManager().getPlayView().onError3(error.msg, error.getErrorCode(), true);
                    });
                }
            }

            @Override
            public void onStatus(int status, MediaPlayInfo mediaPlayInfo) {
                // 8：播放结束
                if (status == 8){
                    LogUtils2.logWarn("onPlayEnd: vod play end");
                    if (videoViewListener != null) {
                        videoViewListener.onVodEnd();
                    }
                }
                // Status 3 forwards the url from mediaPlayInfo to the listener.
                if (status == 3){
                    if (videoViewListener != null) {
                        videoViewListener.onUrlReady(mediaPlayInfo.url);
                    }
                }
                // On status 2 the listener is told first, then checkPlayIdInvalid may lay an error
                // over the video.
                if (status == 2){
                    if (videoViewListener != null) {
                        videoViewListener.onPlayStarted();
                    }
                    checkPlayIdInvalid();
                }
            }
        });
    }

    public void setMarkViewPosition(int pos) {
        videoView.setMarkViewPosition(pos);
    }

    public void setOnCollectionListItemClickListener(PlayVideoView.OnCollectionItemClickListener onCollectionListItemClickListener) {
        videoView.setmOnCollectionListItemClickListener(onCollectionListItemClickListener);
    }

    public void setOnVideoViewListener(VideoViewListener onVideoViewListener) {
        this.videoViewListener = onVideoViewListener;
    }

    /**
     * Only logs while the player is playing. Otherwise, if ErrorMessages.isPositiveInt rejects
     * playId, error code 40800 is shown on the video view together with the id.
     */
    private void checkPlayIdInvalid() {
        if (videoView.isPlaying()) {
            LogUtils2.logWarn("checkPlayIdInvalid isPlayingOrPreparing: true");
        } else {
            if (!ErrorMessages.isPositiveInt(playId)) {
                ErrorMessages.showErrorCode(videoView, 40800, "id: " + playId);
            }
        }
    }

    /**
     * 播放视频
     * @param id 视讯id或者标题
     * @param playPosition 起始播放点
     * @param isPay 是否VIP视讯
     */
    public void playVideo(String id, int playPosition, boolean isPay,ListVideoBean listVideoBean,SimpleVideoBean simpleVideoBean) {
        // Both values are stored before the delay, but the runnable reads this.playPosition only
        // when it runs 300 ms later. If playVideo is called again inside that window, both pending
        // runs start at the newer position, each with its own id and beans.
        this.playId = id;
        this.playPosition = playPosition;
        videoView.setmIsPay(isPay);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.setVisibility(View.VISIBLE);
                videoView.playListItem(listVideoBean,simpleVideoBean,id,TeamAndPlayerVideoView.this.playPosition);
                videoView.setShowPlayGuideInfo(true);
            }
        }, 300);

    }

    /**
     * 进入全屏模式
     */
    @Override
    public void enterFullScreen() {
        // super.enterFullScreen runs first so that isFullScreen() is already true when
        // updateTagView(false) runs, which hides the tag with GONE instead of showing it.
        super.enterFullScreen();
        videoView.setShowPlayGuideInfo(true);
        // The player status is queried only when no loading indicator is showing and the ad has
        // finished.
        if(!videoView.isLoadingShowing() && videoView.isAdFinished()){
            videoView.getPlayerStatus();
        }
        setOtherViewsVisible(false);//隐藏其他相关信息视图
        updateTagView(false);//隐藏标签
    }

    /**
     * 更新标签view
     *
     * @param switchChannelVisible 是否可见
     */
    public void updateTagView(boolean switchChannelVisible) {
        // true always shows the tag with a scrolling marquee. false hides it in full screen;
        // otherwise it shows a static, end-ellipsized title, except on platform 157, where the
        // marquee set in initView keeps running.
        if (switchChannelVisible) {
            tagView.setVisibility(VISIBLE);
            tagTitleView.setText(tagTitle);
            tagTitleView.setSelected(true);
            tagTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            if (isFullScreen()) {
                tagView.setVisibility(GONE);
            } else {
                tagView.setVisibility(VISIBLE);
                tagTitleView.setText(tagTitle);
                if (!SportIds.isPlatform157()) {
                    tagTitleView.setSelected(false);
                    tagTitleView.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }
    }

    @Override
    public void exitFullScreen() {
        // After leaving full screen the tag is shown with a marquee on every platform.
        super.exitFullScreen();
        setOtherViewsVisible(true);
        updateTagView(true);
    }

    public void prepareHide() {
        // Does nothing if already in full screen. Otherwise the black mask covers the video and
        // full screen is entered 60 ms later.
        if (!isFullScreen()) {
            videoView.toggleBlackMask(true);
            getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    enterFullScreen();
                }
            }, 60);
        }
    }
    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
        // In full screen the text is only stored, and updateTagView applies it when the tag is
        // shown again.
        if (!isFullScreen()) {//非全屏时
            tagTitleView.setText(tagTitle);
        }
    }

    public void setPlaySource(String playSource) {
        videoView.setPlaySource(playSource);
    }

    /**
     * onPlayStarted fires on status 2, onUrlReady on status 3, onVodEnd on status 8, and
     * onCollectionEnd when a live collection has no next item.
     */
    public interface VideoViewListener {

        void onPlayStarted();

        void onUrlReady(String url);

        void onVodEnd();

        void onCollectionEnd();

    }
}
