/*
 * Wraps a player view with a tag strip showing a title, and relays player events to one optional
 * OnVideoViewListener. Setup inflates the player and the tag layouts into this container, then
 * hooks three callbacks on the player: auto-play-next, status changes and key events. playVideo
 * stores the id and index and starts list playback after a delay. enterFullScreen and
 * exitFullScreen switch the tag strip and the other views, and checkPlayIdInvalid logs an error
 * code when the stored id fails the positive-int check.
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
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.PlayerStatusCallbackAdapter;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.widget.AdjustVideoLayout;

public class TeamAndPlayerVideoView extends AdjustVideoLayout {
    private String tagTitle;
    private TextView tagTitleView;
    private View tagView;
    private View tagTipView;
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


    public void setMarkViewPosition(int positon) {
        videoView.setMarkViewPosition(positon);
    }

    /**
     * The player is made unfocusable so this container keeps focus, and it stays invisible until
     * playVideo's delayed task shows it. The tag strip starts hidden, and devices reported as
     * always-marquee get a scrolling title from the start.
     */
    private void initView() {
        setFocusable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.video_view_tvsports, this, true);
        videoView = (PlayVideoView) findViewById(R.id.video_view);
        videoView.setFocusable(false);
        videoView.getPlayerView().setFocusable(false);
        videoView.setPlaySource("55");
        videoView.setVisibility(View.INVISIBLE);
        videoView.setClickable(false);

        LayoutInflater.from(getContext()).inflate(R.layout.topic_videoview_tag, this, true);
        tagView = findViewById(R.id.tag_view);
        tagTitleView = (TextView) findViewById(R.id.tag_title_view);
        if (DeviceUtil.isAlwaysMarquee()) {
            tagTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tagTitleView.setSelected(true);
        }
        tagTipView = findViewById(R.id.tag_tip_view);
        tagView.setVisibility(View.INVISIBLE);
        setupListeners();
    }

    /**
     * Marks the player as full-play and enters full screen 60 ms later on this view's handler. It
     * does nothing if already full screen.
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

    private void setupListeners() {
        videoView.setAutoPlayNextListener(new PlayVideoView.AutoPlayNextListener() {
            @Override
            public void onPlayNext(SimpleVideoBean videoBean) {
                super.onPlayNext(videoBean);
                // Only a collection whose next bean is null counts as finished. The listener call
                // is posted to this view's message queue rather than made inside the player
                // callback.
                if (videoView.hasCollection() && videoBean == null) {
                    TLog.i("onPlayLoop: collection play end");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCollectionEnd();
                            }
                        }
                    });
                }
            }
        });
        videoView.setPlayerStatusCallBacks(new PlayerStatusCallbackAdapter() {
            @Override
            public void onStatus(int status, MediaPlayInfo playInfo) {
                super.onStatus(status, playInfo);
                // Status 8 reports the end of a VOD, status 3 hands over the id of the playing
                // object, and status 2 reports preparation and then runs the id check.
                if (status == 8) {
                    TLog.i("onPlayEnd: vod play end");
                    if (listener != null) {
                        listener.onVodEnd();
                    }
                }
                if (status == 3 && listener != null) {
                    listener.onPlayIdReady(playInfo.playObj.id);
                }
                if (status == 2) {
                    if (listener != null) {
                        listener.onPrepared();
                    }
                    checkPlayIdInvalid();
                }
            }
        });
        videoView.setSizeChangedListener(new OnSizeChangedListener() {
            @Override
            public void handleKeyEvent(KeyEvent event) {
                TLog.d("TopicVideoView handleKeyEvent: " + event);
                // A key event closes full screen only when already full screen and handleBackPress
                // returns true. The id is then checked again.
                if (isFullScreen() && handleBackPress()) {
                    exitFullScreen();
                    checkPlayIdInvalid();
                }
            }
        });
    }

    /**
     * Nothing is logged while the player is busy. Otherwise, a playId that fails checkPositiveInt
     * is logged under code 40800 with the id.
     */
    private void checkPlayIdInvalid() {
        if (videoView.isPlayerBusy()) {
            TLog.i("checkPlayIdInvalid isPlayingOrPreparing: true");
        } else if (!ErrorCodeLogUtil.checkPositiveInt(playId)) {
            ErrorCodeLogUtil.log(videoView, 40800, "id: " + playId);
        }
    }

    public void setPlaySource(String playSource) {
        videoView.setPlaySource(playSource);
    }

    public interface OnVideoViewListener {
        void onPrepared();
        void onCollectionEnd();
        void onVodEnd();
        void onPlayIdReady(String playId);
    }

    /**
     * Optional. Every callback checks it for null, so no events are delivered until it is set.
     */
    private OnVideoViewListener listener;
    public void setOnVideoViewListener(OnVideoViewListener listener) {
        this.listener = listener;
    }

    /**
     * In full screen the title is only stored. The next updateTagView call puts it on screen.
     */
    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
        if (!isFullScreen()) {
            tagTitleView.setText(this.tagTitle);
        }
    }
    /**
     * When shown, the title scrolls as a marquee, and the tip is visible unless the device always
     * marquees. When hidden in full screen, the strip is GONE. When hidden outside full screen,
     * the strip stays visible with the tip hidden, and on other devices the title is cut with an
     * end ellipsis.
     */
    public void updateTagView(boolean show) {
        if (show) {

            tagView.setVisibility(VISIBLE);
            tagTitleView.setText(tagTitle);
            tagTitleView.setSelected(true);
            tagTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            if (!DeviceUtil.isAlwaysMarquee()) {
                tagTipView.setVisibility(VISIBLE);
            }
        } else {
            if (isFullScreen()) {
                tagView.setVisibility(GONE);
            } else {
                tagView.setVisibility(VISIBLE);
                tagTitleView.setText(tagTitle);
                if (!DeviceUtil.isAlwaysMarquee()) {
                    tagTitleView.setSelected(false);
                    tagTitleView.setEllipsize(TextUtils.TruncateAt.END);
                }
                tagTipView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void exitFullScreen() {
        super.exitFullScreen();
        setOtherViewsVisibility(true);
        updateTagView(true);
    }

    @Override
    public void enterFullScreen() {
        super.enterFullScreen();
        videoView.setShowPlayGuideInfo(true);
        // The play toast is started only if no loading indicator shows, the ad has finished and
        // the player status is at least 4.
        if (!videoView.isLoadingShow() && videoView.isAdFinished() && videoView.getPlayerStatus() >= 4) {
            videoView.startPlayToast();
        }
        setOtherViewsVisibility(false);
        updateTagView(false);
    }
    private int playIndex;
    private String playId;
    /**
     * The pay flag is applied at once, but playback starts 300 ms later. The task reads
     * this.playIndex when it runs, so a second call within 300 ms changes the index for the first
     * one too. For example, calls (a, 1) then (b, 2) make the first task play a at index 2.
     */
    public void playVideo(final String videoId, final int playIndex,final boolean isPay, final ListVideoBean firstVideoBean, final SimpleVideoBean currentVideoBean) {
        this.playId = videoId;
        this.playIndex = playIndex;
        videoView.setmIsPay(isPay);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.setVisibility(VISIBLE);
                videoView.playListVideo(firstVideoBean,currentVideoBean, videoId, TeamAndPlayerVideoView.this.playIndex);
                videoView.setShowPlayGuideInfo(true);
            }
        }, 300);
    }

    public void setOnCollectionListItemClickListener(PlayVideoView.CollectionListItemClickListener listItemClickListener) {
        videoView.setmOnCollectionListItemClickListener(listItemClickListener);
    }
}
