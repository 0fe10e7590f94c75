package com.zalnera.atv.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.adapter.PlayerStatusCallback;
import com.zalnera.atv.sports.common.utils.AppLog;
import com.zalnera.atv.sports.common.utils.DeviceUtils;
import com.zalnera.atv.sports.common.utils.ErrorReporter;
import com.zalnera.atv.sports.widget.AdjustVideoLayout;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.player.interfaces.OnSizeChangedListener;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.ixraren.protocols.databean.epg.bean.SNCarouselProgramListBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

public class CarouselVideoView extends AdjustVideoLayout implements ErrorMessageListener {

    private TextView tagView;
    public interface ChannelInfoListener{
        void onChannelInfo(SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean channel,
                           SimpleVideoBean program,
                           SimpleVideoBean nextProgram);
    }
    public interface ProgramListLoadListener{
        void onProgramListLoaded(SNCarouselProgramListBean bean);
    }

    public interface ChannelChangeListener{
        void onChannelChanged(int position);
    }

    public interface ResponseListener{
        void onResponse(int what, Object target);
    }
    private ChannelInfoListener channelInfoListener;
    private ProgramListLoadListener programListLoadListener;
    private ChannelChangeListener channelChangeListener;
    private ResponseListener responseListener;


    public CarouselVideoView(Context context) {
        super(context);
        initView();
    }

    public CarouselVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CarouselVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFocusable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.video_view, this, true);
        playVideoView = (PlayVideoView) findViewById(R.id.video_view);
        playVideoView.setPlaySource("41");
        playVideoView.setFocusable(false);
        playVideoView.getPlayerView().setFocusable(false);
        playVideoView.setVisibility(View.INVISIBLE);
        playVideoView.setPlaySource("41");
        playVideoView.setPlayType(1);

        playVideoView.setSizeChangedListener(new OnSizeChangedListener() {
            @Override
            public void handleKeyEvent(KeyEvent event) {
                AppLog.debug("keyEvent -> " + event);
                if (isExpanded() && isCollapsible()){
                    onHide();
                }
                checkPlayIdInvalid();
            }
        });

        playVideoView.setPlayerStatusCallBacks(new PlayerStatusCallback(){
            @Override
            public void onStatus(int statusMark, MediaPlayInfo mediaPlayInfo) {
                super.onStatus(statusMark, mediaPlayInfo);
                switch (statusMark){
                    case 5:
                        break;
                    default:
                        if (statusMark == 2) {
                            checkPlayIdInvalid();
                        }
                        break;
                }
            }

            @Override
            public void onEvent(int event, MediaPlayInfo mediaPlayInfo) {
                super.onEvent(event, mediaPlayInfo);
                if (responseListener != null) {
                    responseListener.onResponse(event, mediaPlayInfo);
                }
            }
        });

        playVideoView.setPlayInfoChangeListener(new PlayVideoView.PlayInfoChangeListener() {
            @Override
            public void onPlayInfoChanged(final VideoProps videoProps) {
                super.onPlayInfoChanged(videoProps);
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateChannelInfo(videoProps);
                        if (videoProps.videoBean != null
                                && videoProps.videoBean.getSnCarouselProgramListBean() != null){
                            SNCarouselProgramListBean snCarouselProgramListBean = videoProps.videoBean.getSnCarouselProgramListBean();
                            if (programListLoadListener != null) {
                                programListLoadListener.onProgramListLoaded(snCarouselProgramListBean);
                            }
                            if (channelChangeListener != null) {
                                channelChangeListener.onChannelChanged(snCarouselProgramListBean.getCurrentCategory().getCurrentChannelPosition());
                            }
                        }

                    }
                });
            }
        });
        // In touch mode the player ignores clicks; a click on this view shows it instead.
        if(DeviceUtils.isTouchMode()){
            playVideoView.setEnabled(false);
            playVideoView.setClickable(false);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!showing){
                        onShow();
                    }
                }
            });
        }
    }

    private String carouselId;

    private void checkPlayIdInvalid() {
        if (playVideoView.isPlayingOrPreparing()) {
            AppLog.warn("checkPlayIdInvalid isPlayingOrPreparing: true");
        } else if (!ErrorReporter.isEmpty(carouselId)) {
            ErrorReporter.reportPlayError(playVideoView, 40600, "carouselId: " + carouselId);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if(DeviceUtils.isTouchMode()){
            playVideoView.setEnabled(true);
        }
        playVideoView.setShowPlayGuideInfo(true);
        if (!playVideoView.isLoadingShow() && playVideoView.isPrepared() && playVideoView.getPlayerStatus() >= 4) {
            playVideoView.startPlayToast();
        }
        setCoverVisible(false);

    }

    @Override
    public void onHide() {
        super.onHide();
        if(DeviceUtils.isTouchMode()){
            playVideoView.setEnabled(false);
        }
        setCoverVisible(true);
    }

    public void setTagView(View view){
        if (view != null) {
            tagView = (TextView)view;
        }
    }

    public void setOnChannelInfoListener(ChannelInfoListener listener){
        channelInfoListener = listener;
    }

    public void setOnCrasoulProgramListLoadListener(ProgramListLoadListener listener){
        this.programListLoadListener = listener;
    }

    public void setOnChannelChangeListener(ChannelChangeListener listener){
        channelChangeListener = listener;
    }

    public void setOnResponseListener(ResponseListener listener) {
        this.responseListener = listener;
    }

    public void loadCarousel(String id) {
        this.carouselId = id;
        playVideoView.setVisibility(View.VISIBLE);
        playVideoView.playCarousel(carouselId);
    }

    public void selectChannel(int channel){
        OTTPlayerManager.selectChannel(playVideoView, channel);
    }

    private void updateChannelInfo(VideoProps props) {
        if (props == null || props.videoBean == null
                || props.videoBean.getSnCarouselProgramListBean() == null) {
            return;
        }
        SNCarouselProgramListBean snCarouselProgramListBean = props.videoBean.getSnCarouselProgramListBean();
        SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean carouselsBean = snCarouselProgramListBean
                .getCurrentCategory().getCurrentChannel();
        if (carouselsBean != null) {
            carouselsBean.getCurrentProgramPosition();
            SimpleVideoBean currentProgram = carouselsBean.getCurrentShowProgram();
            SimpleVideoBean nextProgram = carouselsBean.getNextShowProgram();
            if (channelInfoListener != null) {
                channelInfoListener.onChannelInfo(carouselsBean, currentProgram, nextProgram);
            }
            if (tagView != null && playVideoView.loadingbean != null) {
                tagView.setText(carouselsBean.getTitle());
            }
        }
    }

    @Override
    public void setErrorMsg(String errorCode, String dealCode, int isTsPlay) {
        playVideoView.setErrorMsg(errorCode, dealCode, isTsPlay);
    }
}
