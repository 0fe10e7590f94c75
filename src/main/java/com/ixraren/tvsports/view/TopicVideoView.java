/*
 * Wraps the inherited PlayVideoView (videoView) with a title tag overlay and full-screen switching
 * for topic playback. initViews inflates the player and tag layouts and then registers player
 * callbacks. Those callbacks track the current epg id, report collection end, playback end, start
 * and prepared events to one OnVideoViewListener, and leave full screen when the player's key
 * handler reports a back press. playCollectionItem starts playback after a short delay. Entering
 * or leaving full screen toggles the other views and the tag through setTagVisible.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixraren.ottplayer.player.interfaces.OnSizeChangedListener;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.PlayerStatusCallbackAdapter;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.widget.AdjustVideoLayout;

public class TopicVideoView extends AdjustVideoLayout implements IMessageView {

    private String tagTitle;
    private View tagView;
    private TextView tagTitleView;
    private View tagTipView;
    private OnVideoViewListener videoViewListener;
    private int collectionIndex;
    private String epgId;

    public TopicVideoView(Context context) {
        super(context);
        initViews();
    }

    public TopicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopicVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void setMarkViewPosition(int vis) {
        videoView.setMarkViewPosition(vis);
    }

    private void initViews() {
        setFocusable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.video_view_tvsports, this, true);
        videoView = (PlayVideoView) findViewById(R.id.video_view);
        videoView.setFocusable(false);
        videoView.getPlayerView().setFocusable(false);

        // The player stays invisible until playCollectionItem's delayed task makes it visible.
        videoView.setVisibility(View.INVISIBLE);
        videoView.setPlaySource("11");
        videoView.setClickable(false);

        LayoutInflater.from(getContext()).inflate(R.layout.topic_videoview_tag, this, true);
        tagView = findViewById(R.id.tag_view);
        tagTitleView = (TextView) findViewById(R.id.tag_title_view);
        if (DeviceUtil.isMarqueeAlwaysOn()) {
            tagTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tagTitleView.setSelected(true);
        }
        tagTipView = findViewById(R.id.tag_tip_view);
        tagView.setVisibility(View.INVISIBLE);
        bindPlayerListeners();
    }

    /**
     * Sets the full-play flag at once but enters full screen 60 ms later through the view's
     * handler; nothing happens when already in full screen.
     */
    public void setupLayoutListener() {
        if (!isFullScreen()) {
            videoView.setmIsFullPlay(true);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterFullScreen();
                }
            }, 60);
        }
    }

    /**
     * Only logs while the player is busy; otherwise it logs error code 20702 with the epg id when
     * ErrorCodeLogUtil.checkPositiveInt rejects epgId. It runs after a prepared status and after
     * leaving full screen.
     */
    private void checkPlayIdValid() {
        if(videoView.isPlayerBusy()) {
            TLog.i("checkPlayIdInvalid isPlayingOrPreparing: true");
        }else if(!ErrorCodeLogUtil.checkPositiveInt(epgId)) {
            ErrorCodeLogUtil.log(videoView, 20702,
                    "epg_id: " + epgId);
        }
    }

    private void bindPlayerListeners() {
        videoView.setPlayInfoChangeListener(new PlayVideoView.PlayInfoChangeListener() {
            @Override
            public void onPlayInfoChanged(VideoProps videoProps) {
                super.onPlayInfoChanged(videoProps);
                TLog.d("TopicVideoView", "onPlayInfoChange");
                MediaPlayInfo mediaInfo = videoProps.mediaPlayInfo.get();
                if (mediaInfo != null && mediaInfo.playObj != null) {
                    // Keeps epgId in step with what the player actually plays, so later id checks
                    // use the player's id rather than the one passed to playCollectionItem.
                    epgId = mediaInfo.playObj.id;
                    if (mediaInfo.playObj.isProtationVideo()) {
                        TLog.d("TopicVideoView", "onPlayInfoChange---isProtationVideo--");
                    }
                }

            }
        });

        videoView.setAutoPlayNextListener(new PlayVideoView.AutoPlayNextListener() {
            @Override
            public void onPlayNext(SimpleVideoBean simpleVideoBean) {
                super.onPlayNext(simpleVideoBean);
                // A null next video while a collection is loaded, and the player does not report
                // isProtationVideo, is treated as the end of the collection; the listener is
                // called on a later pass of the UI thread through post.
                if (videoView.hasCollection() && simpleVideoBean == null
                        && !videoView.isProtationVideo()) {
                    TLog.i("onPlayLoop: collection play end");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoViewListener) {
                                videoViewListener.onCollectionEnd();
                            }
                        }
                    });
                }
            }
        });

        videoView.setPlayerStatusCallBacks(new PlayerStatusCallbackAdapter() {
            @Override
            public void onStatus(int status, MediaPlayInfo mMediaPlayInfo) {
                super.onStatus(status, mMediaPlayInfo);
                // Statuses 8, 3 and 2 map to onVodEnd, onPlayStart and onPlayPrepared
                // respectively; any other status is ignored here. Status 2 also runs
                // checkPlayIdValid.
                if (status == 8) {
                    TLog.i("onPlayEnd: vod play end");
                    if (null != videoViewListener) {
                        videoViewListener.onVodEnd();
                    }
                }
                if(status == 3) {
                    if(null != videoViewListener) {
                        videoViewListener.onPlayStart(mMediaPlayInfo.playObj.id);
                    }
                }
                if (status == 2) {
                    if(null != videoViewListener) {
                        videoViewListener.onPlayPrepared();
                    }
                    checkPlayIdValid();
                }
            }
        });

        videoView.setSizeChangedListener(new OnSizeChangedListener() {
            @Override
            public void handleKeyEvent(KeyEvent event) {
                TLog.d("TopicVideoView handleKeyEvent: " + event);
                // Full screen is left only when already full screen and handleBackPress() returns
                // true, and the epg id is checked again after exiting.
                if (isFullScreen() && handleBackPress()) {
                    exitFullScreen();
                    checkPlayIdValid();
                }
            }
        });
    }

    public void setOnVideoViewListener(OnVideoViewListener listener) {
        this.videoViewListener = listener;
    }

    public void setTagTitle(String title) {
        this.tagTitle = title;
        if (!isFullScreen()) {
            tagTitleView.setText(tagTitle);
        }
    }

    /**
     * Showing the tag forces a scrolling marquee title. Hiding it removes the tag only when
     * isFullScreen() reports full screen. Otherwise it keeps the tag visible with the title, hides
     * the tip, and, unless marquee is always on, switches to an end ellipsis.
     */
    public void setTagVisible(boolean visible) {
        if (visible) {
            tagView.setVisibility(View.VISIBLE);
            tagTitleView.setText(tagTitle);
            tagTitleView.setSelected(true);
            tagTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            if (!DeviceUtil.isMarqueeAlwaysOn()) {
                tagTipView.setVisibility(View.VISIBLE);
            }
        } else {
            if (isFullScreen()) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagTitleView.setText(tagTitle);
                if (!DeviceUtil.isMarqueeAlwaysOn()) {
                    tagTitleView.setSelected(false);
                    tagTitleView.setEllipsize(TextUtils.TruncateAt.END);
                }
                tagTipView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void exitFullScreen() {
        super.exitFullScreen();
        setOtherViewsVisibility(true);
        setTagVisible(true);
    }

    @Override
    public void enterFullScreen() {
        super.enterFullScreen();
        videoView.setShowPlayGuideInfo(true);
        // The play toast is shown only when loading is not shown, the ad has finished and the
        // player status is at least 4.
        if(!videoView.isLoadingShow() && videoView.isAdFinished() && videoView.getPlayerStatus() >= 4) {
            videoView.startPlayToast();
        }
        setOtherViewsVisibility(false);
        setTagVisible(false);
    }

    /**
     * epgId, index and the pay flag are stored at once, while playback starts 300 ms later. The
     * task reads the collectionIndex field when it runs, so a second call within that window
     * changes the index used by an earlier pending task, while epgId is captured per call.
     */
    public void playCollectionItem(final String epgId, int index, boolean mIsPay, final ListVideoBean listBean, final SimpleVideoBean videoBean) {
        this.epgId = epgId;
        this.collectionIndex = index;
        videoView.setmIsPay(mIsPay);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.setVisibility(VISIBLE);
                videoView.playListVideo(listBean, videoBean, epgId,collectionIndex );
                videoView.setShowPlayGuideInfo(true);
            }
        }, 300);
    }

    public void stopPlayer() {
        videoView.onHomePressed();
    }

    public void setOnCollectionListItemClickListener(PlayVideoView.CollectionListItemClickListener listener) {
        videoView.setmOnCollectionListItemClickListener(listener);
    }

    public boolean isCollectionEnded() {
        return videoView.isProtationVideo();
    }

    @Override
    public void setErrorMsg(String msg, String extra, int errorCode) {
        videoView.setErrorMsg(msg, extra, errorCode);
    }

    public interface OnVideoViewListener {
        void onCollectionEnd();
        void onVodEnd();
        void onPlayStart(String playId);
        void onPlayPrepared();
    }
}
