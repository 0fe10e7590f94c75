/*
 * Plays a carousel channel in an inflated PlayVideoView and reports channel and program details to
 * optional listeners. setCarouselId shows the player, starts the channel by id and fetches the
 * carousel channel data. The sports CarouselVideoView.toProgramList turns that data into the
 * program list that selectChannel indexes. Player callbacks flow back in. Play-info changes post
 * updateChannelInfo and the list and channel notifications to the UI thread. Status changes and
 * the size-changed key hook run checkPlayId. Every player event is forwarded to the response
 * listener. On touch screens the player is disabled outside full screen, and a tap on the layout
 * enters it.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixraren.ottplayer.player.interfaces.OnSizeChangedListener;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.ixraren.protocols.databean.epg.bean.CarouselProgramListBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.PlayerStatusCallbackAdapter;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.widget.AdjustVideoLayout;
import com.zalnera.atv.sports.model.homenew.CarouselChannelListBean;

public class CarouselVideoView extends AdjustVideoLayout implements IMessageView {

    private OnProgramListLoadListener programListListener;
    private OnChannelInfoListener channelInfoListener;

    private OnChannelChangeListener channelChangeListener;

    private TextView tagView;
    /**
     * This is set only by setCarouselId and is read by checkPlayId, which logs an error code when
     * the id is not a positive integer.
     */
    private String carouselId;
    /** The channels loadProgramList loaded, which selectChannel picks from. */
    private CarouselProgramListBean programList;

    private OnResponseListener responseListener;

    /**
     * A non-null view must be a TextView because of the cast. Passing null keeps the previous tag
     * view.
     */
    public void setTagView(View tagView) {
        if (tagView != null) {
            this.tagView = (TextView) tagView;
        }
    }

    /**
     * This receives the current channel with the current and next shows, both looked up from the
     * channel's current program position.
     */
    public interface OnChannelInfoListener {
        void onChannelInfo(CarouselProgramListBean.DataBean currentChannel, SimpleVideoBean currentShow, SimpleVideoBean nextShow);
    }

    public interface OnProgramListLoadListener {
        void onProgramListLoaded(CarouselProgramListBean programList);
    }

    public interface OnChannelChangeListener {
        void onChannelChanged(int channelPos);
    }

    public interface OnResponseListener {
        void onResponse(int what, Object obj);
    }

    public void setOnChannelInfoListener(OnChannelInfoListener channelInfoListener) {
        this.channelInfoListener = channelInfoListener;
    }

    public void setOnCrasoulProgramListLoadListener(OnProgramListLoadListener programListListener) {
        this.programListListener = programListListener;
    }

    public void setOnChannelChangeListener(OnChannelChangeListener channelChangeListener) {
        this.channelChangeListener = channelChangeListener;
    }

    public void setOnResponseListener(OnResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public CarouselVideoView(Context context) {
        super(context);
        setupLayoutListener();
    }

    public CarouselVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayoutListener();
    }

    public CarouselVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayoutListener();
    }

    private void setupLayoutListener() {
        setFocusable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.video_view_tvsports, this, true);

        // videoView is an inherited field assigned here from the inflated layout; every later
        // method in this class uses it.
        videoView = (PlayVideoView) findViewById(R.id.video_view);
        videoView.setPlaySource("41");
        // The player and its inner view are made unfocusable so focus and keys stay with this
        // layout, which is focusable.
        videoView.setFocusable(false);
        videoView.getPlayerView().setFocusable(false);
        videoView.setVisibility(View.INVISIBLE);
        videoView.setPlaySource("41");
        videoView.setPlayType(1);
        // On each key the player reports, full screen is left when handleBackPress returns true,
        // and checkPlayId runs in every case.
        videoView.setSizeChangedListener(new OnSizeChangedListener() {
            @Override
            public void handleKeyEvent(KeyEvent keyEvent) {
                TLog.d("keyEvent -> " + keyEvent);
                if (isFullScreen() && handleBackPress()) {
                    exitFullScreen();
                }

                checkPlayId();
            }
        });
        videoView.setPlayerStatusCallBacks(new PlayerStatusCallbackAdapter() {
            @Override
            public void onStatus(int state, MediaPlayInfo playInfo) {
                super.onStatus(state, playInfo);

                // Only state 2 triggers the id check; the first test adds nothing once state
                // equals 2.
                if (state != 5 && state == 2) {
                    checkPlayId();
                }
            }

            @Override
            public void onEvent(int event, MediaPlayInfo playInfo) {
                super.onEvent(event, playInfo);
                // Every player event is passed on, with the event code as what and the play info
                // as obj.
                if (responseListener != null) {
                    responseListener.onResponse(event, playInfo);
                }
            }
        });
        videoView.setPlayInfoChangeListener(new PlayVideoView.PlayInfoChangeListener() {
            @Override
            public void onPlayInfoChanged(final VideoProps props) {
                super.onPlayInfoChanged(props);
                // post queues the work on the view's UI thread, so listeners and the tag text are
                // updated there.
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateChannelInfo(props);
                        // Listeners are notified only when the props carry a program list;
                        // updateChannelInfo has already run its own checks.
                        if (props.videoBean == null || props.videoBean.getCarsouProgramListBean() == null) {
                            return;
                        }
                        CarouselProgramListBean programListBean = props.videoBean.getCarsouProgramListBean();
                        if (programListListener != null) {
                            programListListener.onProgramListLoaded(programListBean);
                        }
                        if (channelChangeListener != null) {
                            channelChangeListener.onChannelChanged(programListBean.getCurrentChannelPos());
                        }
                    }
                });
            }
        });

        // The player ignores input on touch screens until full screen; enterFullScreen re-enables
        // it and exitFullScreen disables it again.
        if (DeviceUtil.isTouchScreen()) {
            videoView.setEnabled(false);
            videoView.setClickable(false);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fullScreen is inherited state, so a tap while already full screen does
                    // nothing here.
                    if (!fullScreen) {
                        enterFullScreen();
                    }
                }
            });
        }
    }

    private void checkPlayId() {
        // A busy player only logs; otherwise an id that fails checkPositiveInt is reported as
        // error code 40600 together with the id.
        if (videoView.isPlayerBusy()) {
            TLog.i("checkPlayIdInvalid isPlayingOrPreparing: true");
        } else if (!ErrorCodeLogUtil.checkPositiveInt(carouselId)) {
            ErrorCodeLogUtil.log(videoView, 40600, "carouselId: " + carouselId);
        }
    }

    @Override
    public void enterFullScreen() {
        super.enterFullScreen();

        if (DeviceUtil.isTouchScreen()) {
            videoView.setEnabled(true);
        }

        videoView.setShowPlayGuideInfo(true);
        // The play toast appears only when no loading indicator shows, the ad has finished and the
        // player status is at least 4.
        if (!videoView.isLoadingShow() && videoView.isAdFinished() && videoView.getPlayerStatus() >= 4) {
            videoView.startPlayToast();
        }

        // Other views are hidden for full screen; exitFullScreen shows them again.
        setOtherViewsVisibility(false);
    }

    @Override
    public void exitFullScreen() {
        super.exitFullScreen();

        if (DeviceUtil.isTouchScreen()) {
            videoView.setEnabled(false);
        }

        setOtherViewsVisibility(true);
    }

    /**
     * 选台
     */
    public void selectChannel(int channelIndex) {
        // the player's list is the playing channel's alone (it holds no channel list, see
        // loadProgramList): the picked channel plays by its id, as setCarouselId plays the first
        videoView.playChannel(String.valueOf(programList.getData().get(channelIndex).getStation_id()));
    }

    /**
     * This returns without notifying when the props, the video bean, the program list or the
     * current channel is missing.
     */
    private void updateChannelInfo(VideoProps props) {
        if (props == null || props.videoBean == null || props.videoBean.getCarsouProgramListBean() == null) {
            return;
        }
        CarouselProgramListBean programListBean = props.videoBean.getCarsouProgramListBean();
        CarouselProgramListBean.DataBean channel = programListBean.getCurrentChannel();
        if (channel == null) {
            return;
        }
        int current = channel.getCurrentProgramPosition();
        SimpleVideoBean currentProgram = channel.getCurrentShowProgram(current);
        SimpleVideoBean nextProgram = channel.getNextShowProgram(current);
        if (channelInfoListener != null) {
            channelInfoListener.onChannelInfo(channel, currentProgram, nextProgram);
        }
        // The tag shows the channel title only once the player has a loadingbean.
        if (tagView != null && videoView.loadingbean != null) {
            tagView.setText(channel.getTitle());
        }
    }

    @Override
    public void setErrorMsg(String msg, String nextBtnText, int code) {
        videoView.setErrorMsg(msg, nextBtnText, code);
    }

    /**
     * The id is stored before playing so checkPlayId sees it. selectChannel needs programList,
     * which stays unset until the fetch started here succeeds.
     */
    public void setCarouselId(String carouselId) {
        this.carouselId = carouselId;
        videoView.setVisibility(VISIBLE);
        videoView.playChannel(this.carouselId);
        loadProgramList(this.carouselId);
    }

    /**
     * The player's data holds no channel list: it is loaded as the sports home loads the carousel
     * channels and handed to the listeners as a play's info change hands it.
     */
    private void loadProgramList(final String channelId) {
        // The first request argument depends on CommonApplication.isInternal; only the success
        // path is handled here.
        SenderManager.getTvSportsSender().getCarouselChannelData(new HttpSenderCallback<CarouselChannelListBean>() {
            @Override
            public void onSuccess(final CarouselChannelListBean bean) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The fully qualified name is needed because that class shares this one's
                        // simple name. A null result leaves the stored list and the listeners
                        // untouched.
                        CarouselProgramListBean programListBean = com.zalnera.atv.sports.view.CarouselVideoView.toProgramList(bean, channelId);
                        if (programListBean == null) {
                            return;
                        }
                        // Each successful load replaces the list, so the indexes passed to
                        // selectChannel refer to the latest one.
                        programList = programListBean;
                        if (programListListener != null) {
                            programListListener.onProgramListLoaded(programListBean);
                        }
                        if (channelChangeListener != null) {
                            channelChangeListener.onChannelChanged(programListBean.getCurrentChannelPos());
                        }
                    }
                });
            }
        }, CommonApplication.isInternal() ? "72" : "1", "1");
    }
}
