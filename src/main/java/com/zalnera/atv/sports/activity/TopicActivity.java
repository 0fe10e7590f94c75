/*
 * Shows a topic page on a TV screen. It loads the topic named by the "special_id" intent extra,
 * fills a vertical list with its videos and plays the chosen one in an embedded player that can go
 * full screen. Each play request goes through scheduleVideoPlay, which posts a delayed message to
 * a weakly held handler. The handler calls playVideoAt, which gives the whole list and the chosen
 * item to the player, then calls switchToVideo to move playingPosition and the highlighted row.
 * Player callbacks, purchase results and onResume decide whether to replay the current item,
 * advance to the next one (wrapping to 0) or release the player. D-pad handling moves focus
 * between the player and the list and scrolls the list so the focused row stays near its middle,
 * while page, click and exposure statistics are reported along the way.
 */
package com.zalnera.atv.sports.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.CenterLinearLayoutManager;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.TopicAdapter;
import com.zalnera.atv.sports.bip.BipEventTracker;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.PlayVideoViewFullAdapter;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.utils.ContextAliveUtil;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.InputMethodUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.goods.utils.GoodsPayLauncher;
import com.zalnera.atv.sports.model.special.NormalTopicItem;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.tracking.StatisticsReporter;
import com.zalnera.atv.sports.view.ErrorDialog;
import com.zalnera.atv.sports.view.PlayVideoView;
import com.zalnera.atv.sports.view.TopicVideoView;
import com.zalnera.atv.sports.widget.AdjustFullScreenLayout;
import com.zalnera.atv.sports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives item click and item focus events from TopicAdapter, which is built with this activity
 * as its listener.
 */
public class TopicActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemEventListener {

    private final String TAG = TopicActivity.class.getSimpleName();

    /**
     * Holds the activity only through a WeakReference, so a delayed message still queued cannot
     * keep the activity reachable after it is gone.
     */
    private static class WeakTopicHandler extends Handler {
        private final WeakReference<TopicActivity> activityRef;

        WeakTopicHandler(TopicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped without playing
            // anything.
            if (activityRef.get() == null) return;
            if (msg.what == 0x01) {
                // msg.obj is the boxed Integer position put in by scheduleVideoPlay, and the cast
                // unboxes it.
                activityRef.get().playVideoAt((int) msg.obj);
            }
            super.handleMessage(msg);
        }
    }

    @BindView(ViewIdConstants.background)
    AsyncImageView mBackground;
    @BindView(R.id.vod_recyclerview)
    TVRecyclerView mRecyclerView;
    @BindView(R.id.topic_player_vod_title)
    TextView mTitleView;
    @BindView(R.id.videoview_layout)
    TopicVideoView mVideoLayout;
    @BindView(R.id.v_bg)
    View mVideoViewBg;
    @BindDrawable(SportsDrawables.topic_item_focus)
    Drawable mFocusDrawable;
    @BindDrawable(SportsDrawables.topic_item_focus_small)
    Drawable mSmallFocusDrawable;

    /**
     * Handed to the player view as its other views in initViews.
     */
    @BindViews({ViewIdConstants.background, ViewIdConstants.recyclerview})
    List<View> mTopViews;
    /**
     * Addressed by index throughout the class: 0 is the loading view, 1 the no-data view and 2 the
     * network-error view, so this order must not change.
     */
    @BindViews({ViewIdConstants.lay_data_loading, ViewIdConstants.lay_no_data, ViewIdConstants.lay_net_error})
    List<View> mPrepareViews;

    private TopicAdapter topicAdapter;
    private CenterLinearLayoutManager layoutManager;

    /**
     * Static and public, initialised from AppKeys when the class loads, and sent with every topic
     * request.
     */
    public static String channelId = AppKeys.channelId;

    /**
     * Index of the item last passed to switchToVideo. It starts at 0 and drives replay,
     * advance-to-next and the adapter's playing highlight.
     */
    private int playingPosition;
    /**
     * Last row index reported by onItemFocusChange. It is kept even when a row loses focus and is
     * used for scrolling and for refocusing on DPAD_RIGHT.
     */
    private int focusedPosition;
    /**
     * Counts DPAD_LEFT presses while the player has focus and is reset to 0 when the player loses
     * focus. Because of the reset, the first such press after focus only increments the count.
     */
    private int rightKeyCount;

    /**
     * Read from the "video_origin" extra, with -1 meaning absent. It is used as the time of the
     * full-screen click report, with the current time used when it is -1.
     */
    private long videoOrigin;
    /**
     * True only when the caller's class is DiyActivity. getCallingActivity is null unless the page
     * was started for a result, so in that case this stays false.
     */
    private boolean fromDiy;
    /**
     * Set when the purchase flow opens and cleared by onResume when it replays. While set, it
     * blocks the lifecycle restart in updateNeedToRestartPlayer and the replay in onRestart.
     */
    private boolean replayPending;
    /**
     * Set when the player reports request code 19130 back from onActivityResult, and it forces
     * onResume to replay the current item.
     */
    private boolean returnedFromPay;
    /**
     * Set by any non-cancelled activity result and cleared when the purchase flow opens. onResume
     * uses it to choose between replaying the same item and advancing.
     */
    private boolean hasActivityResult;

    private View currentFocusView;
    private Handler handler;
    private List<NormalTopicItem.Video> videoList;
    private UserInfoBean userInfo;
    private String specialId;
    private String templateType;

    private String videoId;
    private String videoName;
    private String playId;
    private String titleName;

    /**
     * Retry action: hides the network-error view, shows the loading view again and repeats the
     * whole topic request.
     */
    private DialogUtils.ConfirmCallback callback = new DialogUtils.ConfirmCallback() {
        @Override
        public void onConfirm() {
            mPrepareViews.get(2).setVisibility(View.GONE);
            mPrepareViews.get(0).setVisibility(View.VISIBLE);
            loadTopicData();
        }
    };

    private DialogUtils.OnCancelCallback cancelCallback = new DialogUtils.OnCancelCallback() {
        @Override
        public void onCancel() {
            finish();
        }
    };

    /**
     * Each value falls back to "-1" when its field is null or empty. For example, before any data
     * loads, specialId is null, so "title_id" maps to "-1".
     */
    private Map<String, String> buildStatisticParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", "tvsports");
        params.put("title_name", TextUtils.isEmpty(titleName) ? "-1" : titleName);
        params.put("title_id", TextUtils.isEmpty(specialId) ? "-1" : specialId);
        params.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        params.put("video_id", TextUtils.isEmpty(videoId) ? "-1" : videoId);
        return params;
    }

    /**
     * Converts videoList into player list entries, skipping null videos, with each video's id
     * turned into a string as the entry url. It returns null when no usable video remains, and
     * playVideoAt then starts no playback.
     */
    private ListVideoBean buildVideoListBean() {
        List<SimpleVideoBean> beans = new ArrayList<>();
        for (NormalTopicItem.Video video : videoList) {
            SimpleVideoBean<String> simpleBean = new SimpleVideoBean<>();
            if (video != null) {
                simpleBean.url = String.valueOf(video.getId());
                simpleBean.title = video.getTitle();
                simpleBean.coverUrl = video.getImgUrl();
                beans.add(simpleBean);
            }
        }
        if (beans.size() > 0) {
            ListVideoBean listVideoBean = new ListVideoBean();
            listVideoBean.vt = 22;
            // The cast applies before the multiplication: Math.random()*9+1 lies in [1,10), the
            // cast gives 1 to 9, and the result is one of 100000, 200000 … 900000.
            listVideoBean.id = (int) (Math.random() * 9 + 1) * 100000;
            listVideoBean.title = "";
            listVideoBean.list = beans;
            return listVideoBean;
        }
        return null;
    }

    /**
     * Opens the recommended-goods payment screen for the current playId with request code 100.
     * replayPending makes the next onResume replay, and clearing hasActivityResult lets a later
     * non-cancelled result decide between replaying and advancing.
     */
    private void launchPurchase() {
        LogUtils2.logDebugTagged(TAG, "");
        GoodsPayLauncher.startRecommendGoodsPay(this, playId, null, 100);
        replayPending = true;
        hasActivityResult = false;
    }

    /**
     * Fetches the current user through the ARouter user-center service and returns true only when
     * the stored snapshot changes. Old and new both non-null and equal gives false; old non-null
     * with new null or different gives true; old null with new non-null gives true; both null
     * gives false. Every true case also stores the new value.
     */
    private boolean updateUserInfo() {
        IUserCenterService centerService = ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean newInfo = (centerService != null ? centerService.getUserInfo() : null);
        if (userInfo != null) {
            if (newInfo == null || !newInfo.equals(userInfo)) {
                userInfo = newInfo;
                return true;
            } else {
                return false;
            }
        } else if (newInfo != null) {
            userInfo = newInfo;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Makes sure videoList is never null, even before any data arrives, because the playback and
     * resume paths read it.
     */
    private void loadTopicData() {
        if (videoList == null) {
            videoList = new ArrayList<>();
        }

        specialId = getIntent().getStringExtra("special_id");
        // A missing or non-positive special_id never reaches the network. The enter-page log is
        // sent, an error is shown, and the loading view is swapped for the no-data view.
        if (!ErrorMessages.isPositiveInt(specialId)) {
            this.onSendBipEnterKeyLog();
            ErrorMessages.showErrorMessage(mVideoLayout, 2, 20700, "specialId: " + specialId);
            mPrepareViews.get(0).setVisibility(View.GONE);
            mPrepareViews.get(1).setVisibility(View.VISIBLE);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("special_id", specialId);
        params.put("", fromDiy + "");
        topicAdapter.setParams(params);
        // The request completes asynchronously, so onSuccess checks isDestroyed before touching
        // any view.
        SenderProvider.getSender().getNormalSpecicalInfo(new DefaultCallback<NormalTopicItem>() {

            @Override
            public void onSuccess(NormalTopicItem object) {
                if (!isDestroyed && object != null) {
                    String imgurl = object.getImgurl();
                    if (!TextUtils.isEmpty(imgurl)) {
                        String replace = imgurl.replace("", "");
                        mBackground.setImageUrlWithPlaceholder(replace, SportsDrawables.bg);
                    }

                    if (object != null) {
                        titleName = object.getTitle();
                    }
                    // Only a non-empty video list counts as content. A null or empty list shows
                    // the error dialog and the no-data view instead.
                    if (object != null && object.getVideo_list() != null && object.getVideo_list().getVideo() != null && object.getVideo_list().getVideo().size() > 0){
                        LogUtils2.logDebug("onSuccess -> set data to recyclerview");
                        mPrepareViews.get(0).setVisibility(View.GONE);
                        mVideoLayout.setVisibility(View.VISIBLE);
                        // The server list replaces the local list, is appended to the adapter, and
                        // the first item is scheduled to play after the 300 ms handler delay.
                        videoList = object.getVideo_list().getVideo();
                        topicAdapter.appendItems(videoList);
                        scheduleVideoPlay(0);
                        mVideoLayout.setTagVisible(false);
                        // Seeds videoId and videoName from the first item, so the enter-page
                        // report sent just below already carries them before any playback callback
                        // updates them.
                        NormalTopicItem.Video video = videoList.get(0);
                        if (video != null) {
                            videoId = String.valueOf(video.getId());
                            videoName = video.getTitle();
                        }
                    } else {
                        showErrorPage();
                        mPrepareViews.get(0).setVisibility(View.GONE);
                        mPrepareViews.get(1).setVisibility(View.VISIBLE);
                    }
                    onSendBipEnterKeyLog();
                } else {
                    showErrorPage();
                    mPrepareViews.get(0).setVisibility(View.GONE);
                    mPrepareViews.get(1).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                LogUtils2.logError("----httpFailHandler");
                showErrorPage();
                mPrepareViews.get(0).setVisibility(View.GONE);
                mPrepareViews.get(2).setVisibility(View.VISIBLE);
                onSendBipEnterKeyLog();
            }
        }, specialId, "1", TopicActivity.channelId, AppKeys.platform, "", AppKeys.appId, "6", "6", "json");
    }

    private void setupVideoListeners() {
        mVideoLayout.setOnFullScreenChangeListener(new AdjustFullScreenLayout.OnFullScreenChangeListener() {
            @Override
            public void onFullScreenChanged(boolean isFullscreen) {
                // Full-screen entry is reported only for pages opened from DiyActivity, with the
                // click time taken from videoOrigin unless it is -1.
                if (isFullscreen && fromDiy) {
                    BipEventTracker.reportClickVideo(titleName, specialId, videoName, videoId,
                            videoOrigin != -1 ? videoOrigin : System.currentTimeMillis());
                }
            }
        });
        mVideoLayout.setOnVideoViewListener(new TopicVideoView.VideoViewListener() {
            @Override
            public void onPlayUrlReady(String url) {
                LogUtils2.logDebug("onPlayStart");
                if (videoList == null || videoList.size() <= 0) {
                    return;
                }

                for (int i = 0; i < videoList.size(); i++) {
                    NormalTopicItem.Video video = videoList.get(i);
                    if (TextUtils.isEmpty(url)) continue;
                    if (video == null) continue;
                    if (url.equals(video.getId())) {
                        videoId = String.valueOf(video.getId());
                        videoName = video.getTitle();
                        com.zalnera.atv.sports.navigation.StatisticsReporter.reportContentExposure(TopicActivity.this,
                                video, specialId, fromDiy, true);
                        break;
                    }
                }

            }

            @Override
            public void onPlayRetry() {
                launchPurchase();
            }

            @Override
            public void onPlayStopped() {
                LogUtils2.logDebug("onPlayError");
                // Logs the current item only when playingPosition is a valid index, so an empty or
                // changed list cannot throw here.
                if (videoList != null && playingPosition >= 0 && playingPosition < videoList.size()) {
                    NormalTopicItem.Video video = videoList.get(playingPosition);
                    if (video != null) {
                        LogUtils2.logDebug(String.format(Locale.US,
                                "onPlayError -> position: %d, epg_id: %s, video_name: %s",
                                playingPosition, video.getId(), video.getTitle()));
                    }
                }
            }

            @Override
            public void onPlayEnded() {
                LogUtils2.logDebug("onPlayEnd");
                if (mVideoLayout.isPlaying()) {
                    launchPurchase();
                } else {
                    int nextIndex = playingPosition >= topicAdapter.getItemCount() - 1 ? 0 : playingPosition + 1;
                    if (mVideoLayout.isPlaying()) {
                        scheduleVideoPlay(nextIndex);
                    } else {
                        switchToVideo(nextIndex);
                    }
                }
            }
        });
        mVideoLayout.setOnCollectionListItemClickListener(new PlayVideoView.OnCollectionItemClickListener() {
            @Override
            public void onItemClick(int position, int[] childPosition) {
                LogUtils2.logDebug("onListItemClick");
                // switchToVideo changes adapter rows and views, so it runs through runOnUiThread,
                // and childPosition[0] is taken as the list index.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switchToVideo(childPosition[0]);
                    }
                });
            }
        });
    }

    /**
     * Must run before setupVideoListeners and loadTopicData in onCreate, because those use
     * topicAdapter, fromDiy and the layout manager created here.
     */
    private void initViews() {
        setPlayerLifeCycle(new PlayVideoViewFullAdapter(mVideoLayout.getVideoView()));
        videoOrigin = getIntent().getLongExtra("video_origin", -1);
        // getCallingActivity is non-null only when the page was started for a result, so any other
        // launch leaves fromDiy false.
        fromDiy = getCallingActivity() != null && !TextUtils.isEmpty(getCallingActivity().getClassName())
                && getCallingActivity().getClassName().equals(DiyActivity.class.getCanonicalName());

        templateType = getIntent().getStringExtra("template_type");

        topicAdapter = new TopicAdapter(this, this);

        // A missing template_type extra defaults to "2" before it reaches the adapter.
        if (TextUtils.isEmpty(templateType)) {
            templateType = "2";
        }

        topicAdapter.setTemplateType(templateType);

        mVideoLayout.setOtherViews(mTopViews);

        int cornerBlock = getIntent().getIntExtra("corner_block", 0);
        mVideoLayout.setMarkViewPosition(cornerBlock);

        layoutManager = new CenterLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.legacyScrollTo(48);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(topicAdapter);

        // The player stays invisible and the loading view stays shown until loadTopicData's
        // success path reveals the player.
        mVideoLayout.setVisibility(View.INVISIBLE);
        mPrepareViews.get(0).setVisibility(View.VISIBLE);
    }

    private void showErrorPage(){
        // Posts error message code 2 through a newly created ErrorDialog each time it is called.
        ErrorDialog errorDialog = new ErrorDialog();
        ErrorMessages.postErrorMessage(errorDialog, 2, "");
    }

    /**
     * Clicking the player view shows the player after its delay and sends a click statistic
     * carrying the current playId.
     */
    @OnClick(R.id.videoview_layout)
    void OnClick(View view) {
        LogUtils2.logDebug("view -> " + view);
        mVideoLayout.showPlayerDelayed();
        Map<String, String> diyMap = new HashMap<>();
        diyMap.put("pgtitle", (fromDiy ? "" : "") + specialId);
        String info = ClickStatReporter.joinParams(diyMap);
        String from = fromDiy ? "" : "";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("play_id", playId);
        String play = ClickStatReporter.buildJsonParams(paramsMap, from);
        ClickStatReporter.sendClickEvent(getActivityContext(), info, "", from, play);
    }

    /**
     * Decides whether the base lifecycle restarts the player. It never restarts while a purchase
     * replay is pending; otherwise it restarts when the video view is missing, its ad has
     * finished, or the user is not VIP. For example, a logged-in VIP whose ad has not finished
     * gives false. isVip stays false when the service is missing or nobody is logged in.
     */
    @Override
    protected void updateNeedToRestartPlayer() {
        boolean passStage = false, isVip = false;
        IUserCenterService centerService = ARouter.getInstance().navigation(IUserCenterService.class);
        if (centerService != null) {
            if (centerService.isLogined()) {
                UserInfoBean userInfoBean = centerService.getUserInfo();
                isVip = userInfoBean.isVip();
            }
        }
        if (replayPending) {
            setNeedToRestartPlayerOnLifeCycle(false);
        } else {
            PlayVideoView playVideoView = mVideoLayout.getVideoView();
            passStage = playVideoView == null || playVideoView.isAdFinished();
            setNeedToRestartPlayerOnLifeCycle(passStage || !(isVip));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Only a full-screen, playing player with no menu showing takes part. On key
                // release with focus on the video view itself, the purchase flow opens and the
                // event is consumed.
                if (mVideoLayout.isFullScreen() && mVideoLayout.isPlaying() && !mVideoLayout.getVideoView().isMenuShowing()) {
                    LogUtils2.logDebugTagged(TAG, "dispatchKeyEvent--mCurrentFocusView=" + currentFocusView);
                    if (event.getAction() == KeyEvent.ACTION_UP && currentFocusView == mVideoLayout.getVideoView()) {
                        launchPurchase();
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // A MENU release before the player is ready to play only sends a page-menu
                    // statistic, and the key still goes on to the default dispatch.
                    if (!this.mVideoLayout.isReadyToPlay()) {
                        StatisticsReporter.sendPageMenu(TopicActivity.this, (fromDiy ? "" : "") + (TextUtils.isEmpty(specialId) ? "-1" : specialId));
                    }
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Delegates the dump only when no arguments are given; with arguments nothing is written.
        if (args.length == 0) {
            super.dump(prefix, fd, writer, args);
        }
    }

    @Override
    protected void sendPageAction(boolean onResume) {
        // The "curl" entry ends with specialId, or with "-1" when specialId is empty. The data is
        // reported as an ONRESUME or ONPAUSE event depending on the flag, together with
        // buildStatisticParams.
        Map<String, String> pageParams = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(fromDiy ? "" : "");
        stringBuilder.append(TextUtils.isEmpty(specialId) ? "-1" : specialId);
        pageParams.put("curl", stringBuilder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " onResume: " + onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " stringBuilder: " + stringBuilder.toString());
        StatisticsTools.setTypeParams(this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE
                , pageParams, buildStatisticParams());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logDebugTagged(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // A cancelled result is ignored entirely and leaves hasActivityResult unchanged, so
        // onResume will advance to the next item.
        if (resultCode != Activity.RESULT_CANCELED) {
            hasActivityResult = true;
        } else {
            return;
        }
        // Results for request code 19130 are forwarded to the player, and a returned 19130 marks
        // returnedFromPay so onResume replays the current item.
        if (requestCode == 19130) {
            int resultCode0 = mVideoLayout.forwardActivityResult(requestCode, resultCode, data);
            if (resultCode0 == 19130) {
                returnedFromPay = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a video plays. On platform 157 in full screen, it only leaves full
        // screen, and only when the menu timer is enabled and the layout is in video mode.
        // Elsewhere the default back handling closes the page.
        if (mVideoLayout == null || !mVideoLayout.isVideoPlaying()) {
            if (SportIds.isPlatform157() && mVideoLayout.isFullScreen()) {
                if (!mVideoLayout.getVideoView().menuTimerEnabled) return;
                if (mVideoLayout.isVideoLayout()) {
                    mVideoLayout.exitFullScreen();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_topic);
        // The handler must exist before loadTopicData, because its success path calls
        // scheduleVideoPlay, which posts to this handler.
        handler = new WeakTopicHandler(this);
        initViews();
        setupVideoListeners();
        loadTopicData();

        // Takes the user snapshot after loading begins. The first onResume then compares against
        // it, and reports a change only if the user switched in between.
        IUserCenterService centerService = ARouter.getInstance().navigation(IUserCenterService.class);
        if (centerService != null) {
            userInfo = centerService.getUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending play messages and the 500 ms unlock runnable, then nulls the handler so
        // switchToVideo stops doing work.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mBackground != null) {
            mBackground.setImageBitmap(null);
        }
        InputMethodUtils.fixInputMethodLeak(this);
        if (mVideoLayout != null) {
            mVideoLayout.pausePlayer();
        }
    }

    @OnFocusChange(R.id.videoview_layout)
    void onFocusChanged(View view, boolean hasFocus) {
        LogUtils2.logDebug(view + ", hasFocus -> " + hasFocus);
        // Focusing the player shows its tag and background. Losing focus resets rightKeyCount, so
        // the next DPAD_LEFT is again consumed without animation.
        mVideoLayout.setTagVisible(hasFocus);
        mVideoViewBg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        if (!hasFocus) rightKeyCount = 0;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        super.onGlobalFocusChanged(oldFocus, newFocus);
        // Tracks the focused view for the DPAD_CENTER/ENTER check in dispatchKeyEvent.
        currentFocusView = newFocus;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        LogUtils2.logDebug("keyCode -> " + keyCode + ", event -> " + event.getAction());

        // In full screen, list navigation is skipped and all keys use the default handling.
        if (mVideoLayout.isFullScreen()) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // When the player has focus, DPAD_LEFT is always consumed, and only presses after
                // the first run the bounce animation. When the list has focus, DPAD_LEFT moves
                // focus to the player.
                if (mVideoLayout.hasFocus()) {
                    if (rightKeyCount > 0) {
                        dispatchKeyToPlayer(event, 4);
                    }
                    rightKeyCount++;
                    return true;
                } else if (mRecyclerView.hasFocus()) {
                    mVideoLayout.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mRecyclerView.findFocus() != null) {
                    if (layoutManager != null) {
                        int first = layoutManager.findFirstVisibleItemPosition();
                        int last = layoutManager.findLastVisibleItemPosition();
                        // Middle row of the visible range. For example, first 2 and last 8 gives
                        // (6)/2+1+2 = 6, so rows 6 up to itemCount-3 scroll down by one row. With
                        // 20 items that is rows 6 to 17.
                        int mid = (last - first) / 2 + 1 + first;

                        if (focusedPosition >= mid &&
                                focusedPosition <= topicAdapter.getItemCount() - 3) {
                            if (mRecyclerView.canScrollVertically(+1)) {
                                scrollListBy(+1);
                            }
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // At the top of the list, the first row is focused directly if it is laid out.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    if (layoutManager.getChildCount() > 0) {
                        View view = layoutManager.findViewByPosition(0);
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                }
                if (mRecyclerView.findFocus() != null) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    int mid = (last - first) / 2 + 1 + first;

                    // Scrolls up only for rows above the middle and past index 2. For example,
                    // first 0 and last 6 gives mid 4, so only row 3 triggers it.
                    if (focusedPosition < mid && focusedPosition > 2) {
                        if (mRecyclerView.canScrollVertically(-1)) {
                            scrollListBy(-1);
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // The list intercepts DPAD_RIGHT focus only when the player does not already have
                // it. In both cases the list scrolls to the last focused row and refocuses it when
                // that row is laid out.
                if (mVideoLayout.hasFocus()) {
                    mRecyclerView.setRightInterceptFocus(false);
                } else {
                    mRecyclerView.setRightInterceptFocus(true);
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                linearLayoutManager.scrollToPosition(focusedPosition);
                View view = linearLayoutManager.findViewByPosition(focusedPosition);
                if (view != null) view.requestFocus();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key release resets the bounce press count. A DPAD_LEFT release on the player also
        // runs the bounce animation once a press has already been counted.
        BounceAnimHelper.getInstance().resetPressCount();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mVideoLayout.hasFocus()) {
            if (rightKeyCount > 0) {
                dispatchKeyToPlayer(event, 4);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Replays the current item only when the base lifecycle will not restart the player and no
        // purchase replay is pending.
        if (!isNeedToRestartPlayerOnLifeCycle() && !replayPending) {
            LogUtils2.logWarn("isVipInfoChanged:true");
            scheduleVideoPlay(playingPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isUserInfoChange = updateUserInfo();
        LogUtils2.logInfoTagged(TAG, "onResume-=" + mVideoLayout.isPlaying() + "" + replayPending+",userInfoChange="+isUserInfoChange);
        // && binds tighter than ||, so this branch runs for a pending replay while the player is
        // playing, or whenever returnedFromPay is set.
        if (mVideoLayout.isPlaying() && replayPending    //重播
                || returnedFromPay) { //从购买页返回
            replayPending = false;

            // Replays the same item after any non-cancelled result or a return from payment;
            // otherwise it advances with wrap-around. For example, with 3 items at position 2 it
            // moves to 0.
            if (hasActivityResult || returnedFromPay) {
                scheduleVideoPlay(playingPosition);
            } else {
                scheduleVideoPlay(playingPosition >= topicAdapter.getItemCount() - 1 ? 0 : playingPosition + 1);
            }
            returnedFromPay = false;
        } else {
            if (videoList != null && videoList.size() > 0) {
                // A playingPosition of -1 falls back to the first item. Here a changed user
                // replays the current item; otherwise the player is released.
                NormalTopicItem.Video video = videoList.get(playingPosition != -1 ? playingPosition : 0);
                if (video != null) {
                    boolean isPay = "1".equals(video.getPay());
                    LogUtils2.logInfoTagged(TAG, "onResume-isPay=" + isPay +",mPlayingPosition="+playingPosition+",userInfoChange="+isUserInfoChange);
                    if(isUserInfoChange){
                        scheduleVideoPlay(playingPosition);
                    }else if(mVideoLayout!=null){
                        mVideoLayout.releasePlayer();
                    }
                }
            }
        }
    }

    @Override
    public void onSendBipEnterKeyLogDirectly() {
        super.onSendBipEnterKeyLogDirectly();
        // The enter-page report is attributed to DiyActivity when the page was opened from it, and
        // to this class otherwise.
        if (fromDiy) {
            BipEventTracker.reportEnterPage(DiyActivity.class, titleName, specialId, videoName, videoId);
        } else {
            BipEventTracker.reportEnterPage(TopicActivity.class, titleName, specialId, videoName, videoId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoLayout != null) {
            mVideoLayout.resumePlayer();
        }
    }

    /**
     * Index -1 plays the first video but passes no current item to the player, and switchToVideo
     * then ignores it. Every other index plays that item, records its id as playId and then moves
     * the highlight.
     */
    private void playVideoAt(int index) {
        LogUtils2.logDebug("position -> " + index);
        ListVideoBean listVideoBean = buildVideoListBean();
        if (listVideoBean != null) {
            NormalTopicItem.Video video = videoList.get(index == -1 ? 0 : index);
            SimpleVideoBean<String> videoBean = new SimpleVideoBean<>();
            if (video != null) {
                videoBean.url = String.valueOf(video.getId());
                videoBean.title = video.getTitle();
                videoBean.coverUrl = video.getImgUrl();
                boolean isPay = video.getPay();
                playId = String.valueOf(videoBean.url);
                mVideoLayout.playVideo(String.valueOf(videoBean.url), 0, isPay, listVideoBean, index == -1 ? null : videoBean);
            }
        }

        switchToVideo(index);
    }

    private void scheduleVideoPlay(int position) {
        // Removing all callbacks and messages means only the latest request within the 300 ms
        // window plays. Repeated calls collapse to the last position.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(0x01, position), 300);
    }


    /**
     * Scrolls so the neighbouring row (focusedPosition + count) is centred at 5/7 of the list
     * height when moving down, or at 3/7 when moving up. For example, with height 700 and a
     * neighbour at top 600 and height 100, moving down scrolls by 600+50-500 = 150. If the
     * neighbour is not laid out, nothing happens.
     */
    private void scrollListBy(int count) {

        if (layoutManager == null) return;

        View view = layoutManager.findViewByPosition(focusedPosition + count);
        if (view == null) return;

        if (count > 0) {
            mRecyclerView.smoothScrollBy(0, view.getTop() + view.getHeight() / 2 - mRecyclerView.getHeight() / 7 * 5);
        } else {
            mRecyclerView.smoothScrollBy(0, view.getBottom() - view.getHeight() / 2 - mRecyclerView.getHeight() / 7 * 3);
        }
    }

    private void switchToVideo(int position) {

        // Negative positions are ignored, which covers the -1 that playVideoAt accepts.
        if (position < 0) return;

        if (ContextAliveUtil.isContextAlive(TopicActivity.this) && handler != null) {
            // Clears ComplexTopicActivity.vodUpdateAllowed and sets it back to true 500 ms later
            // on this handler.
            ComplexTopicActivity.vodUpdateAllowed = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ComplexTopicActivity.vodUpdateAllowed = true;
                }
            }, 500);

            NormalTopicItem.Video video = videoList.get(position);
            if (video != null) {
                mVideoLayout.setTagTitle(video.getTitle());
            }
            // Both the old and the new rows are redrawn, so the previous highlight goes away and
            // the new one appears.
            int lastPosition = playingPosition;
            playingPosition = position;
            topicAdapter.setPlayingIndex(playingPosition);
            topicAdapter.notifyItemChanged(lastPosition);
            topicAdapter.notifyItemChanged(playingPosition);
        }
    }

    private void dispatchKeyToPlayer(KeyEvent keyEvent, int code) {
        BounceAnimHelper.getInstance().handleKeyEvent(keyEvent, code, mVideoLayout, mVideoViewBg, false, false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicking the row that is already playing only shows the player; any other row is
        // scheduled to play.
        if (position == playingPosition && mVideoLayout != null) {
            mVideoLayout.showPlayerDelayed();
        } else {
            scheduleVideoPlay(position);
        }
        NormalTopicItem.Video data = videoList.get(position == -1 ? 0 : position);
        Map<String, String> diyMap = new HashMap<>();
        diyMap.put("pgtitle", (fromDiy ? "" : "") + specialId);
        String info = ClickStatReporter.joinParams(diyMap);
        String from = fromDiy ? "" : "";
        Map<String, String> paramsMap = new HashMap<>();
        // playId is taken from the clicked item before its click statistic is sent, even though
        // playVideoAt sets it again when playback starts.
        playId = String.valueOf(data.getId());
        paramsMap.put("play_id", playId);
        String play = ClickStatReporter.buildJsonParams(paramsMap, from);
        ClickStatReporter.sendClickEvent(getActivityContext(), info, "", from, play);
    }

    @Override
    public void onItemFocusChange(View itemView, View borderView, boolean hasFocus, int position, boolean isScrolling) {
        // The position is recorded on both gain and loss of focus. The focused title scrolls as a
        // marquee, and an unfocused one is cut off with an ellipsis at the end.
        focusedPosition = position;
        mRecyclerView.setLastBorderView(borderView);
        TextView videoName = itemView.findViewById(ViewIdConstants.video_name);
        videoName.setSelected(hasFocus);
        videoName.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
    }
}
