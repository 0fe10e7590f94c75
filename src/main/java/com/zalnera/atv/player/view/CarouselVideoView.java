/*
 * Hosts a carousel player: a PlayVideoView, a channel control panel, a title bar, a guide overlay
 * and a full-screen loading animation, all inflated from one layout. Key events and player
 * callbacks mostly do not change visibility directly but send message codes to MHandler, which
 * shows or hides these overlays on the view's thread, often after 100 ms, 4 s or 8 s. All keys are
 * swallowed until the ISSHOWVIEW message arrives one second after construction. The first play
 * event shows the guide; later ones show the title bar, which isShowTitleView allows only once
 * loading is over, the player status is 5 and neither the controller nor the guide image is
 * visible.
 */
package com.zalnera.atv.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.player.R;
import com.zalnera.atv.player.manager.OTTPlayerConfig;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.view.controlview.CarouseControlView;
import com.zalnera.atv.player.view.controlview.CarouselTitleView;
import com.ixraren.ottplayer.external.IAutoPlayNextListener;
import com.ixraren.ottplayer.external.IPlayInfoChangeListener;
import com.ixraren.ottplayer.external.IPlayerStatusCallback;
import com.ixraren.protocols.Constants;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.error.SdkError;

import java.lang.ref.WeakReference;

/**
 * 轮播顶层View
 */
public class CarouselVideoView extends FrameLayout implements CarouseControlView.LoadingGone,
        CarouseControlView.VisibilityChange, CarouselTitleView.VisibilityListener, IAutoPlayNextListener, IPlayInfoChangeListener, IPlayerStatusCallback {

    //引导页显示
    private static final int MASSAGE_GUIDE_SHOW = 1;
    //引导页隐藏
    private static final int MASSAGE_GUIDE_GONE = 2;
    //标题栏显示
    private static final int MASSAGE_TITLE_SHOW = 3;
    //标题栏隐藏
    private static final int MASSAGE_TITLE_GONE = 4;
    //轮播有关信息隐藏
    private static final int MASSAGE_CAROUSE_GONE = 5;
    //轮播点控制面板隐藏并显示标题栏
    private static final int CAROUSECONTROLVIEW_SHOW = 6;
    //轮播点控制面板显示
    private static final int KEYCODE_ENTER_D = 7;
    /**
     * Sent for the menu key; hides title, guide and control panel.
     */
    private static final int KEYCODE_MENU_D = 8;
    //轮播点控制面板隐藏
    private static final int CAROUSECONTROLVIEW_GONE = 9;
    /**
     * Marks the view ready for keys; sent one second after initView.
     */
    private static final int ISSHOWVIEW = 10;
    /**
     * Milliseconds the control panel stays up after the last key event while it is visible.
     */
    private static final int ALL_TIME = 8000;
    public CarouseControlView carouseControlView;
    public PlayVideoView playVideoView;
    public boolean isShowView;
    public boolean start;
    /**
     * Cleared by the first play event, even when the guide could not be shown at that time.
     */
    public boolean isFrist = true;
    private View guideImage;
    private View guideView;
    private CarouselTitleView carouselTitleView;
    private Handler myHandler;
    private ImageView allLodingView;
    private boolean isLoading;
    /**
     * Last play info from onEvent, handed to the title bar whenever it is shown.
     */
    private MediaPlayInfo extra;

    public CarouselVideoView(Context context) {
        this(context, null);
    }

    public CarouselVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CarouselVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler must exist before initView, which schedules ISSHOWVIEW through it.
        myHandler = new MHandler(this);
        initView(getContext());
    }


    public PlayVideoView getPlayVideoView() {
        return playVideoView;
    }

    public void initView(Context context) {
        OTTPlayerConfig.setDataConfig(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_carousel_view, this);
        playVideoView = view.findViewById(R.id.video_view_test);
        guideView = view.findViewById(R.id.guide_view);
        guideImage = view.findViewById(R.id.guide_image);
        carouselTitleView = view.findViewById(R.id.title_view);
        allLodingView = view.findViewById(R.id.all_loding_view);
        carouseControlView = view.findViewById(R.id.video_carouse_control_view);

        playVideoView.setiPlayerStatusCallbackOutlook(this);

        // Marks the player manager, the controller and the inner video view as CAROUSEL, so each
        // takes its carousel behaviour, and gives the panel the same manager as the player.
        carouseControlView.setPlayManager(playVideoView.getPlayManager());
        playVideoView.getPlayManager().setPlayType(PlayManager.PlayType.CAROUSEL);
        playVideoView.controller.setType();
        playVideoView.getStandBaseCommonMsgVideoView().setType(PlayManager.PlayType.CAROUSEL);
        carouseControlView.setVisibilityChange(this);
        carouseControlView.setLoadingGone(this);
        carouselTitleView.setVisiableGone(this);
        playVideoView.setInfoChangeListener(this);
        Constants.CARSOUL_FIRST_TIME = false;
        if (myHandler != null) {
            // Until this fires, dispatchKeyEvent consumes every key.
            myHandler.sendEmptyMessageDelayed(ISSHOWVIEW, 1000);
        }
        playVideoView.controller.setiAutoPlayNextListener(this);
        // Starts the full-screen loading animation; stopLoading ends it once the control panel
        // reports loadingGone.
        setPlay(allLodingView, true);
        isLoading = true;
    }

    public void startPlay(String id, String code, boolean isPlayed) {
        if (carouseControlView != null) {
            carouseControlView.loadCarousel(id, code, isPlayed);
        }
    }


    public void stopLoading() {
        // Guard makes repeated calls harmless: the animation is stopped only once per initView.
        if (isLoading) {
            isLoading = false;
            setPlay(allLodingView, false);
        }
    }

    //窗口恢复
    public void onRestart(Context context) {
        if (getPlayVideoView() != null) {
            getPlayVideoView().onResInitPlayer(context);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isShowView) {
            // Any key event, down or up, while the panel is visible pushes its auto-hide back to 8
            // s from now.
            if (carouseControlView.getVisibility() == VISIBLE) {
                if (myHandler != null) {
                    myHandler.removeMessages(CAROUSECONTROLVIEW_GONE);
                    myHandler.sendEmptyMessageDelayed(CAROUSECONTROLVIEW_GONE, ALL_TIME);
                }
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // BACK closes a visible panel and is consumed; otherwise it goes to the normal
                    // handling.
                    if (carouseControlView.getVisibility() == VISIBLE) {
                        sendMsg(CAROUSECONTROLVIEW_SHOW, false, 0);
                        return true;
                    } else {
                        return super.dispatchKeyEvent(event);
                    }

                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // ENTER opens the panel only when neither the panel nor the player controller
                    // is showing.
                    if (carouseControlView.getVisibility() != VISIBLE && playVideoView.getController().getVisibility() != VISIBLE) {
                        sendMsg(KEYCODE_ENTER_D, false, 0);
                        return true;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                    // MENU hides every overlay and is then always handed to the player.
                    sendMsg(KEYCODE_MENU_D, false, 0);
                    return playVideoView.dispatchKeyEvent(event);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (carouseControlView.getVisibility() != VISIBLE && playVideoView.getController().getVisibility() != VISIBLE) {
                        // While channel switching is disabled, UP and DOWN are consumed without
                        // changing channel.
                        if (!carouseControlView.isChannelClickable()) {
                            return true;
                        }
                        carouseControlView.playNext();
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    if (carouseControlView.getVisibility() != VISIBLE && playVideoView.getController().getVisibility() != VISIBLE) {
                        if (!carouseControlView.isChannelClickable()) {
                            return true;
                        }
                        carouseControlView.playPrevious();
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (carouseControlView.getVisibility() != VISIBLE && playVideoView.getController().getVisibility() != VISIBLE) {
                        // Shows the guide and hides it again 4 s later.
                        sendMsg(MASSAGE_GUIDE_SHOW, true, MASSAGE_GUIDE_GONE);
                        return true;
                    }
                }
            }
            // Keys not consumed above go to the panel when it is visible, otherwise to the player;
            // e.g. DOWN after playNext still reaches the player.
            if (carouseControlView.getVisibility() == VISIBLE) {
                return carouseControlView.dispatchKeyEvent(event);
            } else if (carouseControlView.getVisibility() != VISIBLE) {
                return playVideoView.dispatchKeyEvent(event);
            }

            return super.dispatchKeyEvent(event);
        } else {
            // 界面就绪前吞掉所有按键
            return true;
        }
    }

    //开始
    public void startTimer(final int what, int Time) {
        if (myHandler != null) {
            // The message is wrapped in a delayed runnable, so removeMessages(what) does not
            // cancel it; only removeCallbacksAndMessages(null) on detach does.
            myHandler.postDelayed(() -> {
                Message message = new Message();
                message.what = what;
                myHandler.sendMessage(message);
            }, Time);
        }
    }

    //发送消息
    public void sendMsg(int what, boolean isSendDelay, int delayWhat) {
        if (myHandler != null) {
            Message message = new Message();
            message.what = what;
            myHandler.sendMessage(message);
            // With isSendDelay, delayWhat follows 4 s after what, e.g. guide show then guide hide.
            if (isSendDelay) {
                startTimer(delayWhat, 4000);
            }
        }
    }

    public boolean isLoding() {
        return playVideoView.getStandBaseCommonMsgVideoView().isLoadingShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (myHandler != null) {
            // Drops all pending messages and runnables and nulls the handler, so later sendMsg and
            // startTimer calls do nothing.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        super.onDetachedFromWindow();
    }


    @Override
    public void onEvent(int type, MediaPlayInfo extra) {
        // Only event type 0 is handled; any other type is ignored.
        if (type == 0) {
            this.extra = extra;
            //第一次
            if (isFrist) {
                isFrist = false;
                //系统起播比较慢，延迟后再显示引导页
                if (myHandler != null) {
                    // The guide is skipped if the panel or the menu control is already visible,
                    // but isFrist is cleared anyway.
                    if (carouseControlView.getVisibility() != VISIBLE &&
                            playVideoView.controller.menuControlView.getVisibility() != VISIBLE) {

                        myHandler.postDelayed(() -> {
                            Message message = new Message();
                            message.what = MASSAGE_GUIDE_SHOW;
                            myHandler.sendMessage(message);
                            startTimer(MASSAGE_GUIDE_GONE, 4000);
                        }, 100);

                    }
                }
            } else {
                // After the first event, each type 0 event tries to show the title bar after 100
                // ms.
                if (myHandler != null) {
                    myHandler.sendEmptyMessageDelayed(MASSAGE_TITLE_SHOW, 100);
                }
            }
        }
    }


    /**
     * Holds the view weakly so queued messages do not keep a detached view alive.
     */
    private static class MHandler extends Handler {
        private final WeakReference<CarouselVideoView> selfView;

        public MHandler(CarouselVideoView view) {
            this.selfView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the view has been collected are dropped.
            if (selfView == null || selfView.get() == null) {
                return;
            }
            switch (msg.what) {
                //引导页界面显示
                case MASSAGE_GUIDE_SHOW:
                    selfView.get().guideView.setVisibility(VISIBLE);
                    selfView.get().guideImage.setVisibility(VISIBLE);
                    selfView.get().playVideoView.controller.setVisibility(INVISIBLE);
                    selfView.get().carouselTitleView.setVisibility(GONE);
                    selfView.get().carouseControlView.setVisibility(INVISIBLE);
                    break;
                //引导页界面隐藏
                case MASSAGE_GUIDE_GONE:
                    selfView.get().guideImage.setVisibility(GONE);
                    selfView.get().guideView.setVisibility(GONE);
                    break;
                //面板显示
                case MASSAGE_TITLE_SHOW:
                    // Checked when the message is handled, not when it was sent, so a 100 ms delay
                    // can still end in nothing being shown.
                    if (selfView.get().isShowTitleView()) {
                        selfView.get().setName();
                        selfView.get().carouselTitleView.setVisibility(VISIBLE);
                        selfView.get().setVisibility(VISIBLE);
                        selfView.get().guideView.setVisibility(VISIBLE);
                        selfView.get().carouselTitleView.setExtra(selfView.get().extra);
                    }
                    break;
                //面板隐藏
                case MASSAGE_TITLE_GONE:
                    selfView.get().carouselTitleView.setVisibility(GONE);
                    selfView.get().guideView.setVisibility(GONE);
                    break;
                //loading隐藏
                case MASSAGE_CAROUSE_GONE:
                    //选台直接获取名称 因为没有缩略图
                    selfView.get().setName();
                    // INVISIBLE keeps the title bar's layout space while the new names are set.
                    selfView.get().carouselTitleView.setVisibility(INVISIBLE);
                    break;
                //选台界面隐藏
                case CAROUSECONTROLVIEW_SHOW:
                    // Hides the control panel, then shows the title bar only if isShowTitleView
                    // allows it.
                    selfView.get().carouseControlView.setVisibility(INVISIBLE);
                    if (selfView.get().isShowTitleView()) {
                        selfView.get().setName();
                        selfView.get().carouselTitleView.setVisibility(VISIBLE);
                    }
                    break;
                case KEYCODE_ENTER_D:
                    selfView.get().carouselTitleView.setVisibility(GONE);
                    // Categories are reloaded before the panel becomes visible, and the title and
                    // guide are hidden.
                    selfView.get().carouseControlView.reloadCategories();
                    selfView.get().carouseControlView.setVisibility(VISIBLE);
                    selfView.get().guideView.setVisibility(GONE);
                    selfView.get().guideImage.setVisibility(GONE);
                    break;
                //控制view 全部消失
                case KEYCODE_MENU_D:
                    selfView.get().carouselTitleView.setVisibility(GONE);
                    selfView.get().guideView.setVisibility(GONE);
                    selfView.get().guideImage.setVisibility(GONE);
                    selfView.get().carouseControlView.setVisibility(INVISIBLE);
                    break;
                case CAROUSECONTROLVIEW_GONE:
                    selfView.get().carouseControlView.setVisibility(INVISIBLE);
                    break;
                case ISSHOWVIEW:
                    selfView.get().isShowView = true;
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public boolean isShowTitleView() {
        // Player status must be exactly 5; any other status, a visible loading view, controller or
        // guide image blocks the title.
        if (isLoding() ||
                getPlayVideoView().getPlayManager().getMediaPlayerStatus() != 5 ||
                getPlayVideoView().controller.getVisibility() == VISIBLE
                || guideImage.getVisibility() == VISIBLE) {
            return false;
        }
        return true;
    }

    public void setName() {
        // Titles come from the control panel's current category, program and channel fields.
        carouselTitleView.setTitles(carouseControlView.categoryTitle, carouseControlView.programTitle, carouseControlView.rchannel);
    }

    @Override
    public void change() {
        // Panel visibility changes show the title after 100 ms unless loading is on screen.
        if (!isLoding() && myHandler != null) {
            myHandler.sendEmptyMessageDelayed(MASSAGE_TITLE_SHOW, 100);
        }
    }

    @Override
    public void onLoadingInfoChange(LoadingVideoInfo model) {
        TLog.d("正在播放的id===code=", carouseControlView.rchannel);
        // The channel code is passed to the inner view for its loading overlay, which stores it
        // only once that overlay exists.
        playVideoView.getStandBaseCommonMsgVideoView().setCode(carouseControlView.rchannel);
        sendMsg(MASSAGE_CAROUSE_GONE, false, 0);
        Log.d("onLoadingInfoChange", "onLoadingInfoChange");
    }

    @Override
    public void onPlayInfoChange(VideoProps videoProps) {
        Log.d("onPlayInfoChange", "onPlayInfoChange");
        // Title bar update is posted to run on the view's thread; the panel and menu control are
        // updated right away.
        post(() -> {
            carouselTitleView.setExtra(videoProps.mediaPlayInfo.get());
        });
        carouseControlView.updatePlayingInfo(videoProps.mediaPlayInfo.get());
        playVideoView.controller.menuControlView.updateMediaInfo(videoProps.mediaPlayInfo.get());
    }

    @Override
    public void onHidden() {
        // The guide background stays while the guide image is visible.
        if (guideImage.getVisibility() != VISIBLE) {
            post(() -> {
                guideView.setVisibility(INVISIBLE);
            });
        }
    }

    @Override
    public void onPlayNextVideo(SimpleVideoBean simpleVideoBean) {
        // Only a null next video triggers a channel switch; a non-null one is left to the player.
        if (simpleVideoBean == null) {
            //播完最后一个
            TLog.d("轮播最后一个", "carouseControlView.pagingLoading");
            carouseControlView.playNext();
        }
    }

    @Override
    public void loadingGone() {
        // The control panel's loadingGone ends the full-screen loading animation.
        stopLoading();
    }

    @Override
    public void onAdLoadError(int i, int i1) {

    }

    @Override
    public void onAdStarted(int i) {

    }

    @Override
    public void onAdFinished() {

    }

    @Override
    public void onAdLoading() {

    }

    @Override
    public void onAdCountDown(int i) {

    }

    @Override
    public void preparePlayImageAd(String s, Bitmap bitmap) {

    }

    @Override
    public void preparePlayVideoAd() {

    }

    @Override
    public void preparePlayVideo() {

    }

    @Override
    public void onDataPreparingError(SdkError sdkError) {
        // On a data error the loading info is cleared and channel switching re-enabled, so the
        // user can move to another channel.
        sendMsg(MASSAGE_CAROUSE_GONE, false, 0);
        carouseControlView.enableChannelClick();
        TLog.d("---onDataPreparingError-----", "" + sdkError.msg);
    }

    @Override
    public void onStatus(int mediaPlayerStatus, MediaPlayInfo extra) {
        switch (mediaPlayerStatus) {
            // Status 2 re-enables channel switching; every other status is ignored here.
            case 2:
                carouseControlView.enableChannelClick();
                break;
            default:
                break;
        }
    }


    public void rePlay() {
        // Restart is delegated to the player's manager.
        playVideoView.getPlayManager().handleRestart();
    }


    public void setPlay(ImageView view, boolean isPlay) {
        // Starting reuses an animation already set on the view, or loads the loading animation
        // resource first; stopping hides the view only when an animation is set.
        AnimationDrawable anim = (AnimationDrawable) view.getDrawable();
        if (isPlay) {
            if (anim != null) {
                anim.start();
            } else {
                view.setVisibility(VISIBLE);
                view.setImageResource(R.drawable.common_anim_loading);
                anim = (AnimationDrawable) view.getDrawable();
                anim.start();
            }
        } else {
            if (anim != null) {
                view.setVisibility(GONE);
                anim.stop();
            }
        }
    }
}
