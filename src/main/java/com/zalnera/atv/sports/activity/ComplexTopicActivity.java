/*
 * Runs a topic page with a video player, a list of content items and a list of sub-topics, all fed
 * by one network request. requestComplexTopic loads the sub-topics and drops those without items.
 * showSubTopic then fills the content list, and playback goes through scheduleContentPlay, a 300
 * ms delayed PlayHandler message, to playChannel and updateVodInfo. Two position pairs are kept
 * apart: playingPosition/subTopicPosition track what plays, while
 * focusedContentPosition/subFocusPosition track what the user browses. Playback callbacks, D-pad
 * handling and the purchase round trip through onActivityResult and onResume all read and advance
 * these positions.
 */
package com.zalnera.atv.sports.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.R2;
import com.zalnera.atv.sports.adapter.SubTopicAdapter;
import com.zalnera.atv.sports.adapter.TopicAdapter2;
import com.zalnera.atv.sports.bip.BipEventTracker;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.PlayVideoViewFullAdapter;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.InputMethodUtils;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.dialog.OnDialogCancelListener;
import com.zalnera.atv.sports.common.utils.dialog.OnRetryListener;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.goods.utils.GoodsPayLauncher;
import com.zalnera.atv.sports.model.special.ComplexTopicItem;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.tracking.StatisticsReporter;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.PlayVideoView;
import com.zalnera.atv.sports.view.TopicVideoView;
import com.zalnera.atv.sports.view.ErrorDialog;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.zalnera.atv.sports.widget.AdjustFullScreenLayout;
import com.zalnera.atv.sports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Both adapters report clicks and focus changes here; a view tag menu_type_index equal to 2 marks
 * a sub-topic row, and any other tagged row is treated as a content item.
 */
public class ComplexTopicActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemEventListener {

    @BindView(ViewIdConstants.background)
    AsyncImageView mBackground;

    @BindDrawable(SportsDrawables.topic_item_focus)
    Drawable mFocusDrawable;

    @BindDrawable(SportsDrawables.topic_item_focus_small)
    Drawable mSmallFocusDrawable;

    /**
     * Handed to mVideoLayout through setOtherViews, so the video layout can act on the background
     * and both lists together.
     */
    @BindViews({ViewIdConstants.background, ViewIdConstants.recyclerview, ViewIdConstants.sub_topic_recyclerview})
    List<View> mTopViews;

    /**
     * Indexed by position throughout: 0 is the loading view, 1 the no-data view and 2 the
     * network-error view, so the order of these ids must not change.
     */
    @BindViews({ViewIdConstants.lay_data_loading, ViewIdConstants.lay_no_data, ViewIdConstants.lay_net_error})
    List<View> mPrepareViews;

    @BindView(R2.id.video_layout)
    TopicVideoView mVideoLayout;

    @BindView(R2.id.bg)
    View mVideoViewBg;

    @BindView(R2.id.recycler_view)
    TVRecyclerView mRecyclerView;

    @BindView(R2.id.recycler_view_left)
    TVRecyclerView mSubTopicRecyclerView;

    private final String TAG = ComplexTopicActivity.class.getSimpleName();

    /**
     * Items of the sub-topic currently shown in the content list, rebuilt by showSubTopic; it can
     * belong to a different sub-topic than the one playing.
     */
    private List<ComplexTopicItem.SubTopicContentInfo> contentList;
    /**
     * Sub-topics kept after the request, each with a non-empty channel list; every index stored in
     * subTopicPosition or subFocusPosition points into this list.
     */
    private List<ComplexTopicItem.SubTopicItem> subTopicList;
    private LinearLayoutManager recyclerLayoutManager;
    private LinearLayoutManager subTopicLayoutManager;
    private TopicAdapter2 contentAdapter;
    private SubTopicAdapter subTopicAdapter;
    private String specialId;
    /**
     * A PlayHandler; scheduleContentPlay calls removeCallbacksAndMessages(null) on it, which also
     * drops any runnable posted here, such as the 500 ms vodUpdateAllowed reset or the delayed
     * showSubTopic.
     */
    private Handler handler;
    @BindView(R2.id.title)
    TextView mTitleView;
    private String subjectName;
    private String templateType;
    //用来记录当前播放的位置
    private int playingPosition;
    /**
     * Previous playing index, used only so updateVodInfo can redraw the row that loses its
     * selected state.
     */
    private int lastPlayingPosition;
    //左侧布局播放位置记录
    private int subTopicPosition;
    private int lastSubTopicPosition;
    //左侧布局列表focus
    private int subFocusPosition = 0;
    //是否是通过diy跳转过来。类型相关的统计用
    private boolean fromDiy;
    /**
     * Last focused content row; focus returns to it from the sub-topic list or the video, and it
     * is cleared whenever a new sub-topic is selected because the rows are rebound.
     */
    private View lastFocusView;
    /**
     * Updated from onGlobalFocusChanged so dispatchKeyEvent can check whether the video view
     * itself holds focus.
     */
    private View currentFocusView;
    //记录当前聚焦的列表段位置
    private int focusedContentPosition;
    /**
     * Border view of the focused content row, passed to BounceAnimHelper when the list cannot move
     * further down.
     */
    private View lastBorderView;

    /**
     * Looked up through ARouter in onCreate and may be null, so every use is guarded.
     */
    IUserCenterService userCenterService;
    /**
     * Baseline user info that checkUserInfoChanged compares against and replaces.
     */
    private UserInfoBean userInfo;
    /**
     * Set by startPurchase; onResume uses it to choose the next item to play and clears it, and
     * updateNeedToRestartPlayer reads it to stop the lifecycle restart.
     */
    private boolean needRefresh;
    /**
     * False after startPurchase and true after any non-cancelled activity result; onResume replays
     * the same item when true and advances when false.
     */
    private boolean returnedFromActivity;
    /**
     * Counts DOWN/LEFT presses while the video has focus; the first press is swallowed without
     * animation, later ones bounce the video, and losing focus resets it to 0.
     */
    private int dpadRepeatCount;
    /**
     * Read from the "video_origin" extra with a default of -1; the full-screen report falls back
     * to the current time when it is -1.
     */
    private long originVideoId;
    /**
     * Set when the video layout answers a 19130 result with 19130; onResume then replays the
     * current position and clears it.
     */
    private boolean pendingResult;
    /**
     * Channel id of the item last passed to the player, or of the clicked item; it is sent in
     * click statistics and in the purchase request.
     */
    private String currentPlayId;
    /**
     * Static, so shared by all instances; updateVodInfo sets it false and a handler runnable sets
     * it true again 500 ms later.
     */
    public static boolean vodUpdateAllowed = true;
    /**
     * Title and id of the current channel, set from the playing item and used only in statistics
     * reports.
     */
    private String currentChannelTitle;
    private String currentChannelId;

    /**
     * Set just before focus jumps to a neighbouring sub-topic from the content list edge, so the
     * following showSubTopic skips notifyDataSetChanged once and then clears the flag.
     */
    private boolean skipScrollOnce = false;

    public ComplexTopicActivity() {
        new OnDialogCancelListener() {
            @Override
            public void onCancel() {
                ComplexTopicActivity.this.finish();
            }
        };
        new OnRetryListener() {
            @Override
            public void onRetry() {
                mPrepareViews.get(2).setVisibility(View.GONE);
                mPrepareViews.get(0).setVisibility(View.VISIBLE);
                ComplexTopicActivity.this.initData();
            }
        };
    }

    /**
     * initViews must run before initData, because initData calls setExtras on the adapters that
     * initViews creates; userInfo is captured here as the first baseline for onResume.
     */
    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_complex_topic);
        handler = new PlayHandler(this);
        initViews();
        initVideoListeners();
        initData();

        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        if (userCenterService != null) {
            userInfo = userCenterService.getUserInfo();
        }
    }

    /**
     * Shared by onCreate and the retry path; the lists are created once and kept, and a specialId
     * that ErrorMessages.isPositiveInt rejects stops here with the no-data view and no request.
     */
    private void initData() {
        if (contentList == null) {
            contentList = new ArrayList<>();
        }

        if (subTopicList == null) {
            subTopicList = new ArrayList<>();
        }

        this.specialId = getIntent().getStringExtra("special_id");
        if (!ErrorMessages.isPositiveInt(specialId)) {
            onSendBipEnterKeyLog();
            ErrorMessages.showErrorMessage(mVideoLayout, 2, 20700, "specialId: " + specialId);
            mPrepareViews.get(0).setVisibility(View.GONE);
            mPrepareViews.get(1).setVisibility(View.VISIBLE);
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("multiple_id", specialId);
        extras.put("", "" + fromDiy);
        contentAdapter.setExtras(extras);
        subTopicAdapter.setExtras(extras);
        Log.i("", "" + specialId);
        requestComplexTopic(specialId);
    }

    /**
     * 初始化播放器监听
     */
    private void initVideoListeners() {
        // A report is sent only when entering full screen on a page opened from DiyActivity,
        // carrying originVideoId or, when that is -1, the current time.
        mVideoLayout.setOnFullScreenChangeListener(new AdjustFullScreenLayout.OnFullScreenChangeListener() {
            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                if (isFullScreen && fromDiy) {
                    BipEventTracker.reportClickVideo(subjectName, specialId, currentChannelTitle, currentChannelId, originVideoId != -1 ? originVideoId : System.currentTimeMillis());
                }
            }
        });
        mVideoLayout.setOnVideoViewListener(new TopicVideoView.VideoViewListener() {

            @Override
            public void onPlayUrlReady(final String curId) {
                LogUtils2.logDebug("onPlayStart curId=" + curId);
                List<ComplexTopicItem.SubTopicContentInfo> itemChannelList = subTopicList.get(subTopicPosition).getChannelList();
                if (itemChannelList != null && itemChannelList.size() > 0) {
                    for (int i = 0; i < itemChannelList.size(); i++) {
                        ComplexTopicItem.SubTopicContentInfo item = itemChannelList.get(i);
                        if (!TextUtils.isEmpty(curId) && curId.equals(item.getChannelId())) {
                            currentChannelId = String.valueOf(item.getChannelId());
                            currentChannelTitle = item.getChannelTitle();
                            break;
                        }
                    }
                }
            }


            @Override
            public void onPlayEnded() {
                LogUtils2.logDebug("onPlayEnd");
                if(mVideoLayout.isPlaying()){
                    startPurchase();
                    return ;
                }
                LogUtils2.logDebugTagged(TAG,"mSubPlayPosition is" + subTopicPosition + "mPlayingPosition is " + playingPosition);


                // size is the item count of the sub-topic that just finished, e.g. 3 with
                // playingPosition 2 gives 2 >= 2 and moves on to the next sub-topic.
                int size = subTopicList.get(subTopicPosition).getChannelList().size();
                if (playingPosition >= size-1 ) {

                    playingPosition = 0;
                    lastSubTopicPosition = subTopicPosition;
                    subTopicPosition++;
                    LogUtils2.logDebugTagged(TAG,"mSubPlayPosition is" + subTopicPosition + " mSubTopicList.size()"+ subTopicList.size());
                    // Past the last sub-topic, subTopicPosition wraps to 0; here and when the
                    // finished sub-topic held more than one item, this method starts no new
                    // playback itself.
                    if (subTopicPosition > subTopicList.size()-1) {
                        subTopicPosition = 0;
                        LogUtils2.logDebugTagged(TAG,"handlePlay 0");
                    } else {
                        // Only a sub-topic of a single item leads to an explicit playChannel of
                        // the first item of the next sub-topic.
                        if (size == 1) {
                            LogUtils2.logDebugTagged(TAG,"Loop by code nex subtopic");
                            playChannel(new PlayPosition(0, subTopicPosition));
                        }
                    }
                } else {

                        // Mid-list case: the index moves by one and is either scheduled for
                        // playback or only reflected in the lists through updateVodInfo, depending
                        // on isPlaying.
                        lastPlayingPosition = playingPosition;
                        playingPosition++;

                        PlayPosition position = new PlayPosition(playingPosition, subTopicPosition);
                        if (mVideoLayout.isPlaying()) {
                            scheduleContentPlay(position);
                            LogUtils2.logDebugTagged(TAG,"");
                        } else {
                            LogUtils2.logDebugTagged(TAG,"updateVodInfo");
                            updateVodInfo(position);
                        }
                }
            }

            @Override
            public void onPlayRetry() {
                startPurchase();
            }

            @Override
            public void onPlayStopped() {
                LogUtils2.logDebug("onPlayError");
                if (contentList != null && playingPosition >= 0 && playingPosition < contentList.size()) {
                    ComplexTopicItem.SubTopicContentInfo item = contentList.get(playingPosition);
                    LogUtils2.logDebug(String.format(Locale.US, "onPlayError -> position: %d, epg_id: %s, video_name: %s", playingPosition, item.getChannelId(), item.getChannelTitle()));
                }
            }

        });
        mVideoLayout.setOnCollectionListItemClickListener(new PlayVideoView.OnCollectionItemClickListener() {

            @Override
            public void onItemClick(final int gindex, final int[] ids) {
                LogUtils2.logDebug("onListItemClick");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        updateVodInfo(new PlayPosition(ids[0],subTopicPosition));
                    }
                });
            }
        });
    }

    /**
     * 初始化View
     */
    private void initViews() {
        setPlayerLifeCycle(new PlayVideoViewFullAdapter(mVideoLayout.getVideoView()));
        originVideoId = getIntent().getLongExtra("video_origin", -1);
        fromDiy = getCallingActivity() != null && !TextUtils.isEmpty(getCallingActivity().getClassName())
                && getCallingActivity().getClassName().equals(DiyActivity.class.getCanonicalName());
        templateType = getIntent().getStringExtra("template_type");

        //显示列表RecyclerView
        contentAdapter = new TopicAdapter2(this, this);
        contentAdapter.setTemplateType(templateType);

        //左侧列表RecyclerView
        subTopicAdapter = new SubTopicAdapter(this, this,new SubTopicAdapter.SubTopicListener() {
            @Override
            public boolean isExpanded() {
                //焦点在右侧列表中代表是展开状态
                return mRecyclerView.hasFocus();
            }

            @Override
            public void onSubTopicSelected(final int position, final ComplexTopicItem.SubTopicItem item) {
                if(subFocusPosition == position){
                    return ;
                }

                if(position >= subTopicList.size() -1){
                    mSubTopicRecyclerView.setDownKeyEvent(true);
                }else{
                    mSubTopicRecyclerView.setDownKeyEvent(false);
                }

                lastFocusView = null;



                subFocusPosition = position;
                subTopicAdapter.setFocusPosition2(position);

                // RecyclerView rejects adapter changes while it computes a layout, so the swap is
                // retried once after 100 ms; a scheduleContentPlay in that window cancels it.
                if(mRecyclerView.isComputingLayout()){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils2.logDebugTagged(TAG,"delay refresh");
                            showSubTopic(item.getId(), false);
                        }
                    }, 100);
                }else {
                    showSubTopic(item.getId(), false);
                }


            }
        });
        if (TextUtils.isEmpty(templateType)) {
            templateType = "2";
        }
        subTopicAdapter.setSearchKeyword(templateType);
        mVideoLayout.setOtherViews(mTopViews);

        //顶格遮罩
        int cornerBlockPos = getIntent().getIntExtra("corner_block", 0);
        mVideoLayout.setMarkViewPosition(cornerBlockPos);

        //显示列表RecyclerView
        recyclerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(recyclerLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(this).scaleWidthPx(40)));
        // Content scrolling is driven by scrollContentList from onKeyDown instead of the list's
        // own key handling.
        mRecyclerView.setKeyEnabled(false);
        mRecyclerView.setAdapter(contentAdapter);
        //左侧列表RecyclerView
        subTopicLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSubTopicRecyclerView.setLayoutManager(subTopicLayoutManager);
        // The sub-topic list takes focus from the right, has its left and up keys disabled, and
        // has its down key toggled per row by onSubTopicSelected.
        mSubTopicRecyclerView.setRightInterceptFocus(true);
        mSubTopicRecyclerView.disableLeftKey();
        mSubTopicRecyclerView.setDownKeyEvent(false);
        mSubTopicRecyclerView.disableUpKey();

        mSubTopicRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(this).scaleWidthPx(24)));
        mSubTopicRecyclerView.setAdapter(subTopicAdapter);

        //未获取数据时不显示遮罩
        mVideoLayout.setVisibility(View.INVISIBLE);

        //显示加载框
        mPrepareViews.get(0).setVisibility(View.VISIBLE);
    }

    /**
     * Shows an ErrorDialog with code 20701 and the current specialId; the callers switch the
     * prepare views themselves.
     */
    private void showError() {

        ErrorMessages.showErrorMessage(new ErrorDialog(), 2, 20701, "specialId: " + specialId);
    }

    /**
     * 点击播放器界面
     *
     * @param view
     */
    @OnClick(R2.id.video_layout)
    void OnClick(View view) {
        LogUtils2.logDebug("view -> " + view);
        mVideoLayout.showPlayerDelayed();
        Map<String, String> pageExtras = new HashMap<>();
        pageExtras.put("pgtitle", (fromDiy ? "" : "") + specialId);
        String pageDataJson = ClickStatReporter.joinParams(pageExtras);
        String elementId = fromDiy ? "" : "";

        Map<String, String> playParams = new HashMap<>();
        playParams.put("play_id", this.currentPlayId);
        String elementContent = ClickStatReporter.buildJsonParams(playParams, elementId);
        ClickStatReporter.sendClickEvent(getActivityContext(), pageDataJson, "", elementId, elementContent);
    }


    /**
     * 播放视频
     *
     * @param position 播放位置
     */
    private void playChannel(PlayPosition position) {
        LogUtils2.logDebugTagged(TAG, ",position -> " + position);
        ListVideoBean video = buildListVideoBean(position);
        if (video != null) {
            ComplexTopicItem.SubTopicItem item = subTopicList.get(position.subTopicPosition);
            LogUtils2.logDebugTagged(TAG, " -> " + item.getChannelList().size());
            List<ComplexTopicItem.SubTopicContentInfo> channelList = item.getChannelList();
            int gid = 0;
            // An index past the end of the channel list throws here, so callers must pass indices
            // derived from that sub-topic's list.
            final ComplexTopicItem.SubTopicContentInfo content = channelList.get(position.contentPlayPosition == -1 ? 0 : position.contentPlayPosition);
            SimpleVideoBean bean = new SimpleVideoBean();
            bean.url = String.valueOf(content.getChannelId());
            bean.title = content.getChannelTitle();
            bean.coverUrl = content.getImgUrl();
            boolean isPay = content.getPay();
            this.currentPlayId = String.valueOf(content.getChannelId());

            LogUtils2.logDebugTagged(TAG, "mCurrentPlayId is " + this.currentPlayId);
            mVideoLayout.playVideo(String.valueOf(content.getChannelId()), gid, isPay, video, (position.contentPlayPosition == -1) ? null : bean);

        }
        // Runs even when no video was built; for index -1 updateVodInfo returns at once.
        updateVodInfo(position);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        int keyCode = ev.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (mVideoLayout.isFullScreen() && mVideoLayout.isPlaying()) {
                LogUtils2.logDebugTagged(TAG,"dispatchKeyEvent--mCurrentFocusView=" + currentFocusView);
                if (ev.getAction() == KeyEvent.ACTION_UP && this.currentFocusView == mVideoLayout.getVideoView()) {
                    startPurchase();
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU && ev.getAction() == KeyEvent.ACTION_UP) {
            if (!mVideoLayout.isReadyToPlay()) {
                StatisticsReporter.sendPageMenu(this, (fromDiy ? "" : "") + (TextUtils.isEmpty(specialId) ? "-1" : specialId));
            }
        }
        return super.dispatchKeyEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (mVideoLayout != null && mVideoLayout.isVideoPlaying()) {
            return;
        }
        if (SportIds.isPlatform157() && mVideoLayout.isFullScreen()) {
            if (!mVideoLayout.getVideoView().menuTimerEnabled) {
                return;
            }
            if (mVideoLayout.isVideoLayout()) {
                mVideoLayout.exitFullScreen();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mBackground != null) {
            mBackground.setImageBitmap(null);
        }
        InputMethodUtils.fixInputMethodLeak(this);
    }

    @Override
    protected void updateNeedToRestartPlayer() {
        boolean isHasVipPermission = false;
        if (userCenterService != null && userCenterService.isLogined()) {
            isHasVipPermission = userCenterService.getUserInfo().isSportsVip;
        }

        if (needRefresh) {
            setNeedToRestartPlayerOnLifeCycle(false);
        } else {
            PlayVideoView playerView = mVideoLayout.getVideoView();
            boolean needStartPlay = playerView == null || playerView.isAdFinished();
            setNeedToRestartPlayerOnLifeCycle(needStartPlay || !isHasVipPermission);
        }
    }

    @OnFocusChange(R2.id.video_layout)
    void onFocusChanged(View view, boolean hasFocus) {
        LogUtils2.logDebug("" + view + ", hasFocus -> " + hasFocus);
        mVideoLayout.setTagVisible(hasFocus);
        mVideoViewBg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        if (!hasFocus)
            dpadRepeatCount = 0;
    }


    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        super.onGlobalFocusChanged(oldFocus, newFocus);
        currentFocusView = newFocus;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils2.logDebug("keyCode -> " + keyCode + ", event -> " + event.getAction());
        if (mVideoLayout.isFullScreen())
            return super.onKeyDown(keyCode, event);
        contentAdapter.setFocusMode(0, false);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mVideoLayout.hasFocus()) {
                    if (dpadRepeatCount > 0) {
                        handleKeyInVideo(event, 1);
                    }
                    dpadRepeatCount++;
                    return true;
                }

                if (mRecyclerView.findFocus() != null && recyclerLayoutManager != null) {

                    int mFirstItemPosition = recyclerLayoutManager.findFirstVisibleItemPosition();
                    // onShowItem is the row just below the middle of the visible range, e.g. first
                    // 0 and last 6 give 6/2+1+0 = 4, so scrolling starts once focus reaches row 4.
                    int onShowItem = (recyclerLayoutManager.findLastVisibleItemPosition() - mFirstItemPosition) / 2 + 1 + mFirstItemPosition;

                    if (focusedContentPosition >= onShowItem) {
                        // Scrolling stops when fewer than three rows remain below, e.g. with 10
                        // items only positions 4 to 7 scroll.
                        if (focusedContentPosition <= contentAdapter.getItemCount() - 3) {
                            if (mRecyclerView.canScrollVertically(1))
                                scrollContentList(1);
                        }
                    }
                }

                if (mSubTopicRecyclerView.hasFocus() && subTopicLayoutManager != null) {
                    int mPosition = subTopicLayoutManager.findFirstVisibleItemPosition();
                    int onShowItem = (subTopicLayoutManager.findLastVisibleItemPosition() - mPosition) / 2 + 1 + mPosition;
                    if (subFocusPosition >= onShowItem) {
                        if (subFocusPosition <= subTopicAdapter.getItemCount() - 3) {
                            if (mSubTopicRecyclerView.canScrollVertically(1))
                                scrollSubTopicList(1);
                        }
                    }
                }

                if (mRecyclerView.hasFocus()) {
                    // At the last content row, focus moves to the next sub-topic if it is not the
                    // last one and is still before the last visible row; otherwise the list
                    // bounces.
                    if (focusedContentPosition == contentList.size() - 1) {

                        //判断左侧列表等是否在最后一个，如果是，则不处理按键，如果不是，让左侧列表焦点下移，并给出提醒
                        if ((subFocusPosition < subTopicLayoutManager.findLastVisibleItemPosition()
                                && subFocusPosition != subTopicList.size() - 1)) {
                            skipScrollOnce =true;
                            //如果左侧列表焦点不在最后一个
                            mSubTopicRecyclerView.getChildAt(subFocusPosition + 1).requestFocus();
                            LogUtils2.logDebugTagged(TAG,"mSubPlayPosition" + subTopicPosition + "and mSubPosition" + subFocusPosition);
                            if (subTopicPosition != subFocusPosition) {
                                // Focus mode 1 applies to the first row (notified below); its flag
                                // is true when the browsed sub-topic differs from the playing one.
                                contentAdapter.setFocusMode(1, true);
                            } else {
                                contentAdapter.setFocusMode(1, false);
                            }
                            contentAdapter.notifyItemChanged(0);
                            subTopicAdapter.setFocusPosition2(subFocusPosition);
                            subTopicAdapter.notifyItemChanged(subFocusPosition);
                            subTopicAdapter.notifyItemChanged(subFocusPosition - 1);
                        } else {
                            BounceAnimHelper.getInstance().handleKeyEvent(event, 1, lastFocusView, lastBorderView);
                        }
                        return true;
                    }
                }


                break;
            case KeyEvent.KEYCODE_DPAD_UP:

                if (mRecyclerView.findFocus() != null) {

                    //主要实现列表焦点处于前三个时不滚动列表
                    int mFirstItemPosition = recyclerLayoutManager.findFirstVisibleItemPosition();
                    int onShowItem = (recyclerLayoutManager.findLastVisibleItemPosition() - mFirstItemPosition) / 2 + 1 + mFirstItemPosition;
                    if (focusedContentPosition < onShowItem) {
                        // Mirrors the DOWN rule: the list scrolls up only above the middle row and
                        // while more than three rows remain above, i.e. for positions above 2.
                        if (focusedContentPosition > 2) {
                            if (mRecyclerView.canScrollVertically(-1))
                                scrollContentList(-1);
                        }
                    }
                }

                // From the first content row, focus moves to the previous sub-topic; the content
                // list jumps to its last row and focus mode 2 marks that row.
                if (mRecyclerView.hasFocus() && focusedContentPosition == 0) {
                    if (subFocusPosition > 0) {
                        skipScrollOnce =true;
                        mSubTopicRecyclerView.getChildAt(subFocusPosition - 1).requestFocus();
                        LogUtils2.logDebugTagged(TAG,"mList.size() = " + contentList.size() + "mSubPlayPosition is" + subTopicPosition + "mSubPosition is" + subFocusPosition);
                        mRecyclerView.scrollToPosition(contentList.size() - 1);
                        if (subTopicPosition != subFocusPosition) {
                            contentAdapter.setFocusMode(2, true);
                        } else {
                            contentAdapter.setFocusMode(2, false);
                        }
                        contentAdapter.notifyItemChanged(contentList.size() - 1);
                        subTopicAdapter.setFocusPosition2(subFocusPosition);
                        subTopicAdapter.notifyItemChanged(subFocusPosition);
                        subTopicAdapter.notifyItemChanged(subFocusPosition + 1);
                        return true;
                    }
                }

                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The first LEFT press on the video only counts; later ones bounce the video in
                // direction 4.
                if (mVideoLayout.hasFocus()) {
                    if (dpadRepeatCount > 0) {
                        handleKeyInVideo(event, 4);
                    }
                    dpadRepeatCount++;
                    return true;
                }

                if (mSubTopicRecyclerView.hasFocus()) {

                    // Returns to the last focused content row, or to the list itself when that row
                    // was cleared by a sub-topic change.
                    if (lastFocusView != null) {
                        lastFocusView.requestFocus();
                    } else {
                        mRecyclerView.requestFocus();
                    }
                    return true;
                }
                if (mRecyclerView.hasFocus()) {
                    mVideoLayout.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                View mCurrentItemView;

                // Focuses the sub-topic row whose tag equals subFocusPosition; the tags are read
                // as int adapter positions, and if no visible row matches, the key falls through
                // to the checks below.
                if (mRecyclerView.hasFocus()) {
                    mSubTopicRecyclerView.setDownKeyEvent(false);
                    mRecyclerView.invalidate();
                    for (int i = 0; i < mSubTopicRecyclerView.getChildCount(); i++) {
                        int tag = (int) mSubTopicRecyclerView.getChildAt(i).getTag();
                        if (subFocusPosition == tag) {
                            mCurrentItemView = mSubTopicRecyclerView.getChildAt(i);
                            mCurrentItemView.requestFocus();
                            return true;
                        }
                    }
                }
                if (mVideoLayout.hasFocus()) {
                    if (lastFocusView != null) {
                        lastFocusView.requestFocus();
                    } else {
                        mRecyclerView.requestFocus();
                    }
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BounceAnimHelper.getInstance().cancelCurrentAnimation();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mVideoLayout.hasFocus() && dpadRepeatCount > 0) {
                    handleKeyInVideo(event, 1);
                }
                if (mRecyclerView.hasFocus() && focusedContentPosition == contentList.size() - 1) {
                    //滚到列表底部对列表进行弹动
                    if (subFocusPosition == subTopicList.size() - 1) {
                        BounceAnimHelper.getInstance().handleKeyEvent(event, 1, lastFocusView, lastBorderView);
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                //do nothing
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mVideoLayout.hasFocus() && dpadRepeatCount > 0) {
                    handleKeyInVideo(event, 4);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                //do nothing
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void dump(String tag, FileDescriptor fd, PrintWriter writer, String[] args) {
        if (args.length == 0) {
            super.dump(tag, fd, writer, args);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isNeedToRestartPlayerOnLifeCycle() && !needRefresh) {
            LogUtils2.logWarn("isVipInfoChanged:true");
            scheduleContentPlay(new PlayPosition(playingPosition, subTopicPosition));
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
     * 请求接口数据
     *
     * @param ids specialId
     */
    private void requestComplexTopic(String ids) {
        SenderProvider.getSender().getComplexSpecicalInfo(new DefaultCallback<ComplexTopicItem>() {
            @Override
            public void onSuccess(ComplexTopicItem model) {
                if (isDestroyed || model == null) {
                    showError();
                    //数据获取失败，不显示视频区域
                    mPrepareViews.get(0).setVisibility(View.GONE);
                    mPrepareViews.get(1).setVisibility(View.VISIBLE);
                    return;
                }

                ComplexTopicItem.Data data = model.getData();
                String backgroundUrl = data != null ? data.getImgUrl() : null;
                if (data != null && !TextUtils.isEmpty(backgroundUrl)) {
                    backgroundUrl.replace("", "");
                    mBackground.setImageUrlWithPlaceholder(data.getImgUrl(), SportsDrawables.bg);
                }

                if (data != null) {
                    subjectName = data.getSubjectName();
                }

                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    LogUtils2.logDebug("onSuccess -> set data to recyclerview");
                    mPrepareViews.get(0).setVisibility(View.GONE);
                    mVideoLayout.setVisibility(View.VISIBLE);
                    List<ComplexTopicItem.SubTopicItem> list = data.getList();
                    Iterator<ComplexTopicItem.SubTopicItem> it = list.iterator();
                    // Removes sub-topics without items in place, which later code relies on: every
                    // index into subTopicList has at least one channel.
                    while (it.hasNext()) {
                        ComplexTopicItem.SubTopicItem i = it.next();
                        if (i.getChannelList() == null || i.getChannelList().size() <= 0) {
                            it.remove();
                        }
                    }
                    if (list.size() <= 0) {
                        showError();
                        //数据不显示视频区域
                        mVideoLayout.setVisibility(View.GONE);
                        mPrepareViews.get(0).setVisibility(View.GONE);
                        mPrepareViews.get(1).setVisibility(View.VISIBLE);
                        return;
                    }
                    // Appended, not replaced, so each successful request adds its sub-topics to
                    // subTopicList.
                    subTopicList.addAll(list);
                    //给左侧列表填充数据
                    subTopicAdapter.setItems(subTopicList);
                    //显示右侧列表
                    showSubTopic(subTopicList.get(0).getId(), true);
                    mVideoLayout.setTagVisible(false);
                    // contentList was just filled by showSubTopic from a non-empty sub-topic, so
                    // index 0 exists; its id and title seed the statistics fields.
                    ComplexTopicItem.SubTopicContentInfo content = contentList.get(0);
                    if (content != null) {
                        currentChannelId = String.valueOf(content.getChannelId());
                        currentChannelTitle = content.getChannelTitle();
                    }

                } else {
                    //数据不显示视频区域
                    showError();
                    mPrepareViews.get(0).setVisibility(View.GONE);
                    mPrepareViews.get(1).setVisibility(View.VISIBLE);

                }
                // Sent after the data arrives so the entry report can include subjectName and the
                // channel fields; the failure path sends it as well.
                onSendBipEnterKeyLog();
            }

            @Override
            public void onFail(ErrorResponseModel model) {
                LogUtils2.logError("----httpFailHandler");
                showError();
                //数据不显示视频区域
                mPrepareViews.get(0).setVisibility(View.GONE);
                mPrepareViews.get(2).setVisibility(View.VISIBLE);
                onSendBipEnterKeyLog();
            }
        }, ids, AppKeys.platform, "", AppKeys.appId, AppKeys.encodedKey);
    }


    @Override
    public void onSendBipEnterKeyLogDirectly() {
        super.onSendBipEnterKeyLogDirectly();
        if (fromDiy) {
            BipEventTracker.reportEnterPage(DiyActivity.class, subjectName, specialId, currentChannelTitle, currentChannelId);
        } else {
            BipEventTracker.reportEnterPage(ComplexTopicActivity.class, subjectName, specialId, currentChannelTitle, currentChannelId);
        }

    }

    @Override
    protected void sendPageAction(boolean isShow) {

        Map<String, String> args = buildPageParams();
        StringBuilder builder = new StringBuilder();
        builder.append(fromDiy ? "" : "")
                .append(TextUtils.isEmpty(specialId) ? "-1" : specialId);
        args.put("curl", builder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " onResume: " + isShow);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " stringBuilder: " + builder.toString());
        StatisticsTools.setTypeParams(this, isShow ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, args, getStatisticsParams());
    }

    /**
     * Missing values are sent as "-1" so every key is always present.
     */
    private Map<String, String> getStatisticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", "tvsports");
        params.put("title_name", TextUtils.isEmpty(subjectName) ? "-1" : subjectName);
        params.put("title_id", TextUtils.isEmpty(specialId) ? "-1" : specialId);
        params.put("video_name", TextUtils.isEmpty(currentChannelTitle) ? "-1" : currentChannelTitle);
        params.put("video_id", TextUtils.isEmpty(currentChannelId) ? "-1" : currentChannelId);
        return params;
    }

    @Override
    public void onItemClick(View view, int position) {

        boolean isSubTpoic = view.getTag(ViewIdConstants.menu_type_index) != null && 2 == ((int) view.getTag(ViewIdConstants.menu_type_index));
        LogUtils2.logDebugTagged(TAG, "onItemClick position is " + position + "mSubPosition is" + subFocusPosition);
        if (isSubTpoic) {
            scheduleContentPlay(new PlayPosition(0, position));
        } else {

            if (position == playingPosition && subFocusPosition == subTopicPosition && mVideoLayout != null) {

                mVideoLayout.showPlayerDelayed();
            } else {

                contentAdapter.setHideSelectedStatus(false);
                scheduleContentPlay(new PlayPosition(position, subFocusPosition));
            }
            // Position -1 is read as 0; contentList is the browsed sub-topic, which matches the
            // item just scheduled.
            currentPlayId = String.valueOf(contentList.get(position == -1 ? 0 : position).getChannelId());
        }

        Map<String, String> pageExtras = new HashMap<>();
        pageExtras.put("pgtitle", (fromDiy ? "" : "") + specialId);
        String pageDataJson = ClickStatReporter.joinParams(pageExtras);

        Map<String, String> elementExtras = new HashMap<>();
        String elementId = "";
        if (isSubTpoic) {
            elementExtras.put("topic_id", subTopicList.get(position).getId());
            if (!fromDiy) {
                elementId = "";
            }
        } else {
            elementExtras.put("play_id", currentPlayId);
            if (!fromDiy) {
                elementId = "";
            }
        }
        String elementContent = ClickStatReporter.buildJsonParams(elementExtras, elementId);
        ClickStatReporter.sendClickEvent(getActivityContext(), pageDataJson, "", elementId, elementContent);
    }

    @Override
    public void onItemFocusChange(View view, View focusView, boolean hasFocus, int position, boolean isPlaying) {
        if (view.getTag(ViewIdConstants.menu_type_index) != null) {
            if (2 == ((int) view.getTag(ViewIdConstants.menu_type_index))) {
                LogUtils2.logDebugTagged(TAG, "onItemFocusChange borderView is null" + (focusView == null));
                mSubTopicRecyclerView.setLastBorderView(focusView);
            } else {
                this.focusedContentPosition = position;
                this.lastFocusView = view;
                this.lastBorderView = focusView;
                mRecyclerView.setLastBorderView(focusView);
                TextView tv = (TextView) view.findViewById(ViewIdConstants.video_name);
                tv.setSelected(hasFocus);
                tv.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Moves the selected state to the given position in both lists and shows the item title on the
     * video layout. Negative indices are ignored, and the content row is hidden when the content
     * list shows another sub-topic.
     */
    private void updateVodInfo(final PlayPosition position) {

        if (position.contentPlayPosition < 0) {
            return;
        }
        vodUpdateAllowed = false;//500毫秒后可以立即更新
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vodUpdateAllowed = true;
            }
        }, 500L);
        LogUtils2.logDebugTagged(TAG,"position in updateVodInfo" + position);
        final ComplexTopicItem.SubTopicItem item = subTopicList.get(position.subTopicPosition);
        ComplexTopicItem.SubTopicContentInfo contentInfo = item.getChannelList().get(position.contentPlayPosition);
        if (contentInfo != null) {
            LogUtils2.logDebugTagged(TAG,"item.getChannelTitle() " + contentInfo.getChannelTitle());
            mVideoLayout.setTagTitle(contentInfo.getChannelTitle());
        }


        LogUtils2.logDebugTagged(TAG,"updateVodInfo lastPlayingPosition is " + lastPlayingPosition + " lastSubPlayPosition is" + lastSubTopicPosition + "mSubPlayPosition is " + subTopicPosition);
        // The index is stored before the adapter calls so the selected row and the rows notified
        // below agree.
        playingPosition = position.contentPlayPosition;

        contentAdapter.setSelectedIndex(playingPosition);
        LogUtils2.logDebugTagged(TAG,"updateVodInfo itemId is" + item.getId() + "mAdapter.getCurrentShowId() is " + contentAdapter.getTopicId());
        // The selected mark shows only when the adapter's topic id equals the playing sub-topic's
        // id.
        if (item.getId().equals(contentAdapter.getTopicId())) {
            contentAdapter.setHideStatus(false);
        } else {
            contentAdapter.setHideStatus(true);
        }

        // Redraws the old and new rows, then stores the new one as the next old row.
        contentAdapter.notifyItemChanged(lastPlayingPosition);
        contentAdapter.notifyItemChanged(playingPosition);
        lastPlayingPosition = playingPosition;

        subTopicPosition = position.subTopicPosition;

        subTopicAdapter.setSelectedPosition(subTopicPosition);

        // The old sub-topic row is always redrawn; the new one is redrawn and stored only when it
        // changed.
        subTopicAdapter.notifyItemChanged(lastSubTopicPosition);
        if (lastSubTopicPosition != subTopicPosition) {
            subTopicAdapter.notifyItemChanged(subTopicPosition);
            lastSubTopicPosition = subTopicPosition;
        }

    }


    /**
     * 滚动左侧列表
     *
     * @param which 滚动方向
     */
    private void scrollSubTopicList(int which) {
        if (subTopicLayoutManager == null) {
            return;
        }
        View sfdView = subTopicLayoutManager.findViewByPosition(subFocusPosition + which);
        if (sfdView == null) {
            return;
        }
        if (which > 0) {//向下
            // E.g. height 700, row top 600 and height 100 give 600 + 50 - 700/7*5 = 150 px down;
            // the division is integer, so 705 also gives 500.
            mSubTopicRecyclerView.smoothScrollBy(0, sfdView.getTop() + sfdView.getHeight() / 2 - mSubTopicRecyclerView.getHeight() / 7 * 5);
        } else {//向上
            mSubTopicRecyclerView.smoothScrollBy(0, sfdView.getBottom() - sfdView.getHeight() / 2 - mSubTopicRecyclerView.getHeight() / 7 * 3);
        }
    }

    /**
     * 显示对应分区的列表
     *
     * @param itemId 当前列表的id
     */
    private void showSubTopic(String itemId, boolean isLoadDataOneTime) {
        contentList.clear();
        for (int i = 0; i < subTopicList.size(); i++) {
            if (subTopicList.get(i).getId().equals(itemId)) {
                contentList.addAll(subTopicList.get(i).getChannelList());
                LogUtils2.logDebugTagged(TAG,"setCurrentShowId itemId is" + itemId);
                contentAdapter.setTopicId(itemId);
            }
        }
        contentAdapter.setItems(contentList);
        if (isLoadDataOneTime) {
            scheduleContentPlay(new PlayPosition());
        } else {

            if (subTopicPosition != subFocusPosition) {
                contentAdapter.setHideStatus(true);
            } else {
                contentAdapter.setHideStatus(false);
            }
            if(!skipScrollOnce) {
                contentAdapter.notifyDataSetChanged();
            }
            skipScrollOnce = false;
        }
    }

    /**
     * 延迟开始播放
     */
    private void scheduleContentPlay(PlayPosition position) {
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(5, position), 300);
    }

    /**
     * 响应遥控器事件播放
     *
     * @param event
     * @param direction
     */
    private void handleKeyInVideo(KeyEvent event, int direction) {
        BounceAnimHelper.getInstance().handleKeyEvent(event, direction, mVideoLayout, mVideoViewBg, false, false);
    }

    /**
     * 滚动显示列表方法，按遥控器事件改变列表焦点,up/down上或下移
     *
     * @param which 上或下
     */
    private void scrollContentList(int which) {
        if (recyclerLayoutManager == null) {
            return;
        }
        View mCurrentView = recyclerLayoutManager.findViewByPosition(focusedContentPosition + which);
        if (mCurrentView == null) {
            return;
        }
        if (which > 0) {//向下
            mRecyclerView.smoothScrollBy(0, mCurrentView.getTop() + mCurrentView.getHeight() / 2 - mRecyclerView.getHeight() / 7 * 5);
        } else {//向上
            mRecyclerView.smoothScrollBy(0, mCurrentView.getBottom() - mCurrentView.getHeight() / 2 - mRecyclerView.getHeight() / 7 * 3);
        }
    }


    /**
     * 构建统一的播放器的数据
     *
     * @param position Position
     * @return ListVideo
     */
    private ListVideoBean buildListVideoBean(PlayPosition position) {
        List<SimpleVideoBean> videos = new ArrayList<>();
        ComplexTopicItem.SubTopicItem subTopicItem = subTopicList.get(position.subTopicPosition);
        List<ComplexTopicItem.SubTopicContentInfo> datas = subTopicItem.getChannelList();
        for (ComplexTopicItem.SubTopicContentInfo item : datas) {
            SimpleVideoBean bean = new SimpleVideoBean();
            bean.url = String.valueOf(item.getChannelId());
            bean.title = item.getChannelTitle();
            bean.coverUrl = item.getImgUrl();
            LogUtils2.logDebugTagged(TAG,"simpleVideoBean.title" + bean.title);
            videos.add(bean);
        }
        if (videos.size() > 1) {
            ListVideoBean video = new ListVideoBean();
            video.vt = 22;
            // (int)(Math.random() * 9 + 1) gives 1 to 9, so the id is a multiple of 100000 from
            // 100000 to 900000, e.g. 0.5 gives 5.5, then 5, then 500000.
            video.id = (int) (Math.random() * 9 + 1) * 100000;
            video.title = "";
            video.list = videos;
            return video;
        } else if (videos.size() == 1) {
            ListVideoBean video = new ListVideoBean();
            video.vt = 22;
            try {
                video.id = Integer.parseInt(videos.get(0).url.toString().trim());
            } catch (NumberFormatException e) {
                video.id = (int) (Math.random() * 9 + 1) * 100000;
            }
            video.title = "";
            video.list = videos;
            return video;
        } else {
            return null;
        }
    }

    /**
     * Opens the goods purchase page with request code 100 for currentPlayId. needRefresh makes the
     * next onResume choose the item to play, and clearing returnedFromActivity makes it advance
     * unless a result arrives first.
     */
    private void startPurchase() {
        LogUtils2.logDebugTagged(TAG, "");
        GoodsPayLauncher.startRecommendGoodsPay(this, this.currentPlayId, null, 100);
        this.needRefresh = true;
        this.returnedFromActivity = false;
    }

    /**
     * Returns true and adopts the new info when it differs from the baseline by equals, including
     * a change between null and non-null; two nulls or equal values return false.
     */
    private boolean checkUserInfoChanged() {
        UserInfoBean oldInfo = userInfo;
        UserInfoBean newInfo = userCenterService != null ? userCenterService.getUserInfo() : null;
        if (oldInfo != null) {
            if (newInfo == null || !newInfo.equals(oldInfo)) {
                userInfo = newInfo;
                return true;
            }
            return false;
        }
        if (newInfo != null) {
            userInfo = newInfo;
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils2.logDebugTagged(TAG,"onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (resultCode == 0) {
            return;
        }

        returnedFromActivity = true;
        if (requestCode == 19130) {
            if (mVideoLayout.forwardActivityResult(requestCode, resultCode, intent) == 19130) {
                pendingResult = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean userInfoChanged = checkUserInfoChanged();
        LogUtils2.logInfoTagged(TAG, "onResume-=" + mVideoLayout.isPlaying() + "" + needRefresh + ",userInfoChange=" + userInfoChanged);
        if (mVideoLayout.isPlaying() && needRefresh || pendingResult) {
            needRefresh = false;
            if (!returnedFromActivity && !pendingResult) {
                //继续播放下一个模块的第一个视频

                LogUtils2.logDebugTagged(TAG,"mPlayingPosition is" + playingPosition + " and mSubPlayPosition si" + subTopicPosition);

                // Advance rule, e.g. sub-topic sizes [3, 2] with subTopicPosition 0 and
                // playingPosition 2: 2 >= 2 and 0 < 1, so (0, 1) plays; at the last item of the
                // last sub-topic it restarts at (0, 0).
                if (playingPosition >= subTopicList.get(subTopicPosition).getChannelList().size() - 1) {

                    if (subTopicPosition >= subTopicList.size() - 1) {
                        scheduleContentPlay(new PlayPosition());
                    } else {
                        playingPosition = 0;
                        scheduleContentPlay(new PlayPosition(playingPosition, subTopicPosition + 1));
                    }
                } else {
                    LogUtils2.logDebugTagged(TAG,"do nothing" + (playingPosition + 1));
                    scheduleContentPlay(new PlayPosition(playingPosition + 1, subTopicPosition));
                }
            } else {
                scheduleContentPlay(new PlayPosition(playingPosition, subTopicPosition));
            }
            pendingResult = false;
        } else {
            if (contentList != null && contentList.size() > 0) {
                // isPay is only logged; a user-info change alone is enough to replay the current
                // position.
                boolean isPay = contentList.get(playingPosition != -1 ? playingPosition : 0).getPay();
                LogUtils2.logInfoTagged(TAG, "onResume-isPay=" + isPay + ",mPlayingPosition=" + playingPosition + ",userInfoChange=" + userInfoChanged);
                if (userInfoChanged) {
                    scheduleContentPlay(new PlayPosition(playingPosition, subTopicPosition));
                }
            }
        }
    }

    /**
     * Holds the activity weakly so a pending delayed message does not keep it alive; messages that
     * arrive after it is collected are dropped.
     */
    private static class PlayHandler extends Handler {
        private final WeakReference<ComplexTopicActivity> activityRef;

        PlayHandler(ComplexTopicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) return;

            // what 5 is the only message posted, by scheduleContentPlay, and carries the
            // PlayPosition to play.
            if (msg.what == 5) {
                activityRef.get().playChannel((PlayPosition) msg.obj);
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Pairs an item index with a sub-topic index; the default is (0, 0), and an item index of -1
     * makes playChannel start from item 0 and updateVodInfo skip its update.
     */
    private class PlayPosition {
        int contentPlayPosition;
        int subTopicPosition;

        public PlayPosition() {
            this.contentPlayPosition = 0;
            this.subTopicPosition = 0;
        }

        public PlayPosition(int contentPlayPosition, int subTopicPosition) {
            this.contentPlayPosition = contentPlayPosition;
            this.subTopicPosition = subTopicPosition;
        }

        @Override
        public String toString() {
            return "Position{" +
                    "contentPlayPosition=" + contentPlayPosition +
                    ", subTopicPosition=" + subTopicPosition +
                    '}';
        }
    }

}
