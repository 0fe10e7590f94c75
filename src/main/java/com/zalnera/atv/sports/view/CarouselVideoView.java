/*
 * Loads a carousel's channel list from the sender, converts it into a CarouselProgramListBean, and
 * plays the current channel by its station id in the embedded PlayVideoView. loadCarousel stores
 * the id, shows the player and starts the request. Load failures and player events reach
 * ResponseListener. Each player info change re-reads the current channel and its current and next
 * programme, then notifies ChannelInfoListener, the tag view, ProgramListLoadListener and
 * ChannelChangeListener. Entering and leaving full screen toggles the other views and, on platform
 * 157, whether the player takes input.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.callback.InfoChangeListener;
import com.zalnera.atv.player.media.MediaInfoHolder;
import com.zalnera.atv.player.view.playview.DispatchKeyEventView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.AppLog;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.model.homenew.CarouselChannelListBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.widget.AdjustVideoLayout;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.protocols.databean.epg.bean.CarouselProgramListBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarouselVideoView extends AdjustVideoLayout implements OnSelectionListener {

    /**
     * Receives the current channel's title in updateChannelInfo; setTagView casts to TextView, so
     * it must be given a TextView or null.
     */
    private TextView tagView;
    /** The player view, also AdjustVideoLayout's videoView. */
    private PlayVideoView playVideoView;
    /**
     * Called after each player info change, on the UI thread, with the current channel and the
     * programmes the bean reports at and after its current position.
     */
    public interface ChannelInfoListener{
        void onChannelInfo(CarouselProgramListBean.DataBean channel,
                           SimpleVideoBean program,
                           SimpleVideoBean nextProgram);
    }
    /**
     * Receives the whole list again after every info change, not once per load.
     */
    public interface ProgramListLoadListener{
        void onProgramListLoaded(CarouselProgramListBean bean);
    }

    /**
     * The position is the list's current channel index.
     */
    public interface ChannelChangeListener{
        void onChannelChanged(int position);
    }

    /**
     * The event is either a player event code with its MediaPlayInfo, or 1 with a String message
     * when the channel list fails or is empty.
     */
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

    /**
     * Run by every constructor. The layout is inflated into this view before findViewById. The
     * player and its inner view are made non-focusable so focus stays on this layout, and the
     * player stays hidden until loadCarousel.
     */
    private void initView() {
        setFocusable(true);
        LayoutInflater.from(getContext()).inflate(LayoutRes2.video_view, this, true);
        videoView = playVideoView = (PlayVideoView) findViewById(ViewIdConstants.video_view);
        playVideoView.setPlaySource("41");
        playVideoView.setFocusable(false);
        playVideoView.getPlayerView().setFocusable(false);
        playVideoView.setVisibility(View.INVISIBLE);
        playVideoView.setPlaySource("41");
        playVideoView.setPlayType(1);

        // Handles keys the player does not dispatch. In full screen while playing, a key leaves
        // full screen and is consumed (true); otherwise the key is not consumed. The carousel id
        // is checked in both cases.
        playVideoView.setPlayNoDispatchKeyEvent(new DispatchKeyEventView.KeyEventCallback() {
            @Override
            public boolean onKeyEvent(KeyEvent event) {
                AppLog.debug("keyEvent -> " + event);
                boolean exited = false;
                if (isFullScreen() && isVideoPlaying()){
                    exitFullScreen();
                    exited = true;
                }
                checkPlayIdInvalid();
                return exited;
            }
        });

        playVideoView.setPlayerStatusCallBacks(new FreshPlayStatusAdapter(){
            @Override
            public void onStatus(int statusMark, MediaPlayInfo mediaPlayInfo) {
                super.onStatus(statusMark, mediaPlayInfo);
                // Status 5 does nothing here; status 2 re-checks the carousel id; any other status
                // only reaches the adapter.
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
                // Every player event is forwarded unchanged, with the MediaPlayInfo as target.
                if (responseListener != null) {
                    responseListener.onResponse(event, mediaPlayInfo);
                }
            }
        });

        playVideoView.setPlayInfoChangeListener(new InfoChangeListener() {
            @Override
            public void onInfoChanged(final MediaInfoHolder holder) {
                // Posted so that listener and view updates run on the UI thread, in order with the
                // posted load result that sets programList.
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateChannelInfo();
                        if (programList != null){
                            CarouselProgramListBean snCarouselProgramListBean = programList;
                            if (programListLoadListener != null) {
                                programListLoadListener.onProgramListLoaded(snCarouselProgramListBean);
                            }
                            if (channelChangeListener != null) {
                                channelChangeListener.onChannelChanged(snCarouselProgramListBean.getCurrentChannelPos());
                            }
                        }

                    }
                });
            }
        });
        // In touch mode the player ignores clicks; a click on this view shows it instead.
        if(SportIds.isPlatform157()){
            // The player stays disabled outside full screen; enterFullScreen enables it and
            // exitFullScreen disables it again.
            playVideoView.setEnabled(false);
            playVideoView.setClickable(false);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!fullScreen){
                        enterFullScreen();
                    }
                }
            });
        }
    }

    private String carouselId;

    /** The carousel's channels with their programmes, the playing one current (see playCarousel). */
    private CarouselProgramListBean programList;

    /**
     * Does nothing while playing except log a warning. When not playing, a carouselId that
     * ErrorMessages.isPositiveInt rejects shows error 40600 on the player.
     */
    private void checkPlayIdInvalid() {
        if (playVideoView.isPlaying()) {
            AppLog.warn("checkPlayIdInvalid isPlayingOrPreparing: true");
        } else if (!ErrorMessages.isPositiveInt(carouselId)) {
            ErrorMessages.showErrorCode(playVideoView, 40600, "carouselId: " + carouselId);
        }
    }

    @Override
    public void enterFullScreen() {
        super.enterFullScreen();
        if(SportIds.isPlatform157()){
            playVideoView.setEnabled(true);
        }
        playVideoView.setShowPlayGuideInfo(true);
        // The play toast appears only once loading is hidden, the ad has finished and the player
        // status is at least 4.
        if (!playVideoView.isLoadingShowing() && playVideoView.isAdFinished() && playVideoView.getPlayerStatus() >= 4) {
            playVideoView.setShowPlayToast(true);
        }
        setOtherViewsVisible(false);

    }

    @Override
    public void exitFullScreen() {
        super.exitFullScreen();
        if(SportIds.isPlatform157()){
            playVideoView.setEnabled(false);
        }
        setOtherViewsVisible(true);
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
        // Each call starts a new request; whichever result is posted last sets programList.
        this.carouselId = id;
        playVideoView.setVisibility(View.VISIBLE);
        playCarousel(carouselId);
    }

    public void selectChannel(int channel){
        // programList must already be loaded, and channel must be a valid index into its data
        // list.
        programList.setCurrentChannelPos(channel);
        playChannel(channel);
    }

    /**
     * Loads the carousel's channel list (the sports carousel channels, as the home page loads
     * them) and plays the channel id names, else the first one of the list. Each play's info
     * change then hands the list to the listeners. A failed or empty list is answered as a failed
     * play info (event 1 with the message).
     */
    private void playCarousel(final String channelId) {
        // onSuccess posts its work to the UI thread, but onFail calls the listener directly on the
        // callback's thread.
        SenderProvider.getSender().getCarouselChannelData(new DefaultCallback<CarouselChannelListBean>() {
            @Override
            public void onSuccess(final CarouselChannelListBean bean) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        programList = toProgramList(bean, channelId);
                        // A null list means the response had no category with channels, reported
                        // as event 1.
                        if (programList == null) {
                            if (responseListener != null) {
                                responseListener.onResponse(1, "no carousel channel");
                            }
                            return;
                        }
                        playChannel(programList.getCurrentChannelPos());
                    }
                });
            }

            @Override
            public void onFail(ErrorResponseModel errorResponse) {
                if (responseListener != null) {
                    responseListener.onResponse(1, String.valueOf(errorResponse.getMessage()));
                }
            }
        }, SportsApplication.checkInternal() ? "72" : "1", "1");
    }

    /** A carousel channel plays by its id as type 2 (carousel), as the home window plays it. */
    private void playChannel(int channel) {
        // The station id is the carousel id that toChannel stored, or 0 when that id was null.
        CarouselProgramListBean.DataBean carousel = programList.getData().get(channel);
        playVideoView.playBySource(String.valueOf(carousel.getStation_id()));
    }

    /**
     * The channel category holding channelId (else the first one with channels) as the channel
     * list: each channel's programmes run from their start to the next one's start, the last to
     * the end of its day. Null when no category has channels.
     */
    public static CarouselProgramListBean toProgramList(CarouselChannelListBean bean, String channelId) {
        // Any missing level of the response yields null, as does a response whose categories all
        // lack channels.
        if (bean == null || bean.getResponseData() == null || bean.getResponseData().getCataLinkCarousels() == null) {
            return null;
        }
        CarouselProgramListBean list = null;
        for (CarouselChannelListBean.CataLinkCarousel category : bean.getResponseData().getCataLinkCarousels()) {
            if (category.getCarousels() == null || category.getCarousels().isEmpty()) {
                continue;
            }
            // Index of the channel matching channelId within this category, or -1; with duplicate
            // ids the last match wins.
            int current = -1;
            List<CarouselProgramListBean.DataBean> channels = new ArrayList<>();
            for (CarouselChannelListBean.Carousel carousel : category.getCarousels()) {
                // String.valueOf turns a null id into "null", so that id is compared as that text.
                if (String.valueOf(carousel.getId()).equals(channelId)) {
                    current = channels.size();
                }
                channels.add(toChannel(carousel));
            }
            // Example: categories A (empty), B (x, y), C (z, w) with channelId = w's id. A is
            // skipped. B becomes the list at position 0. C matches at 1, replaces B, and stops the
            // loop. With no match anywhere, B at position 0 is kept.
            if (list == null || current >= 0) {
                list = new CarouselProgramListBean();
                list.setData(channels);
                list.setCurrentChannelPos(current >= 0 ? current : 0);
            }
            if (current >= 0) {
                break;
            }
        }
        return list;
    }

    private static CarouselProgramListBean.DataBean toChannel(CarouselChannelListBean.Carousel carousel) {
        // A new formatter on each call, using the device's default time zone, also applied to the
        // end-of-day calculation below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<SimpleVideoBean> programs = new ArrayList<>();
        List<CarouselChannelListBean.Program> items = carousel.getPrograms() != null
                ? carousel.getPrograms() : new ArrayList<CarouselChannelListBean.Program>();
        for (int i = 0; i < items.size(); i++) {
            CarouselChannelListBean.Program item = items.get(i);
            SimpleVideoBean<String> program = new SimpleVideoBean<>();
            program.url = item.contentId;
            program.title = item.contentDisplayTitle != null ? item.contentDisplayTitle : item.contentTitle;
            program.columnTitle = item.columnTitle;
            // startTime must parse as a long of epoch milliseconds; anything else throws
            // NumberFormatException.
            long start = Long.parseLong(item.startTime);
            long end;
            // Example: starts at 1000 and 5000. The first programme ends at 5000. The last ends at
            // 23:59:59 on its start's local day, keeping the start's millisecond part, because
            // MILLISECOND is not set.
            if (i + 1 < items.size()) {
                end = Long.parseLong(items.get(i + 1).startTime);
            } else {
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(start);
                day.set(Calendar.HOUR_OF_DAY, 23);
                day.set(Calendar.MINUTE, 59);
                day.set(Calendar.SECOND, 59);
                end = day.getTimeInMillis();
            }
            program.beginTime = format.format(new Date(start));
            program.endTime = format.format(new Date(end));
            programs.add(program);
        }
        CarouselProgramListBean.DataBean channel = new CarouselProgramListBean.DataBean();
        // A null carousel id becomes station 0.
        channel.setStation_id(carousel.getId() != null ? carousel.getId() : 0);
        channel.setTitle(carousel.getTitle());
        channel.setPrograms(programs);
        channel.resetCurrPlayPos();
        return channel;
    }

    private void updateChannelInfo() {
        // Nothing happens until a list is loaded, or when it has no current channel.
        if (programList == null) {
            return;
        }
        CarouselProgramListBean snCarouselProgramListBean = programList;
        CarouselProgramListBean.DataBean carouselsBean = snCarouselProgramListBean
                .getCurrentChannel();
        if (carouselsBean != null) {
            // The same position feeds both lookups, so current and next are read from one moment.
            int current = carouselsBean.getCurrentProgramPosition();
            SimpleVideoBean currentProgram = carouselsBean.getCurrentShowProgram(current);
            SimpleVideoBean nextProgram = carouselsBean.getNextShowProgram(current);
            if (channelInfoListener != null) {
                channelInfoListener.onChannelInfo(carouselsBean, currentProgram, nextProgram);
            }
            if (tagView != null) {
                tagView.setText(carouselsBean.getTitle());
            }
        }
    }

    @Override
    public void showErrorMessage(String errorCode, String dealCode, int isTsPlay) {
        // Error display is handed straight to the player view.
        playVideoView.showErrorMessage(errorCode, dealCode, isTsPlay);
    }
}
