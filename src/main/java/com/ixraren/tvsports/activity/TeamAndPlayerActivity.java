/*
 * Shows the video list found by a keyword search for a team or a player, and plays the chosen item
 * in an embedded player. The static start method checks the keyword and passes the keyword, the
 * search type and an Info object through the Intent. onCreate then builds the views, registers
 * listeners and fetches the first page of 30 results. Each page is filtered and its kept items are
 * added to the videos field and handed to the adapter, and the list's positions are used as
 * indexes into videos. Clicks, the first page and the error retry switch items through
 * scheduleSwitch, whose delayed message reaches ActivityHandler and then playVideo. playVideo in
 * turn calls selectPosition to mark the row.
 */
package com.ixraren.tvsports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.TeamAndPlayerAdapter;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.StatisticsPlayerLifeCycle;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.SearchResultBean;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.SimpleMessageView;
import com.ixraren.tvsports.view.PlayVideoView;
import com.ixraren.tvsports.view.PlayerInfoView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.ixraren.tvsports.view.TeamAndPlayerVideoView;
import com.ixraren.tvsports.view.TeamInfoView;
import com.ixraren.tvsports.widget.AdjustFullScreenLayout;
import com.ixraren.tvsports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// 球队球员
public class TeamAndPlayerActivity extends StatusBarActivity implements BaseRecyclerAdapter.ItemEventListener {
    /**
     * Sent with the search request. Because it is a public static field, code elsewhere can
     * reassign it, and the next request then uses the new value.
     */
    public static String appKey = ApiConstants.APP_KEY;
    /**
     * Message code that ActivityHandler maps to playVideo. The message's obj carries the target
     * position as an Integer.
     */
    private static final int VIDEO_SWITCHING = 1;
    /**
     * Addressed by index. Entry 0 shows from initViews until the search answers, entry 1 shows
     * when a first page yields nothing, and entry 2 shows when the request fails.
     */
    @BindViews({R.id.vg_player, R.id.loadingView, R.id.noInfoView})
    List<View> mPrepareViews;
    @BindView(R.id.recyclerview)
    TVRecyclerView mRecyclerView;
    @BindView(R.id.infoContainer)
    FrameLayout mInfoView;
    @BindView(R.id.video_layout)
    TeamAndPlayerVideoView mVideoLayout;
    /**
     * Handed to the video layout in initViews through setOtherViews.
     */
    @BindViews({R.id.iv_bg, R.id.recyclerview})
    List<View> mTopViews;
    /**
     * Visible only while the video layout has focus, and passed to FocusManager with it in
     * dispatchKey.
     */
    @BindView(R.id.vw_gap)
    View mVideoViewBg;
    @BindView(R.id.iv_bg)
    AsyncImageView mBackground;
    private TeamAndPlayerAdapter adapter;
    private TeamInfoView teamInfoView;
    private PlayerInfoView playerInfoView;
    /**
     * Last list position reported by onItemFocusChange. It drives the right-key refocus and the up
     * and down scroll thresholds in onKeyDown.
     */
    private int focusedIndex;
    /**
     * Set by the adapter's foot-item callback. When it reaches the last loaded video during a down
     * key, the next page is requested.
     */
    private int selectedIndex;
    /**
     * Position in videos of the item marked as playing. Only selectPosition writes it.
     */
    private int currentIndex;
    private int clickedIndex;
    /**
     * Page number sent with the request, starting at 1. It is incremented just before each
     * follow-up load.
     */
    private int page = 1;
    private int searchType = 0;
    /**
     * Guards paging. It is cleared before a next-page request so repeated down presses issue no
     * duplicates, and set again on any successful response. It is cleared for good when a response
     * has no video result, and a failed follow-up request leaves it false.
     */
    private boolean hasMore = true;
    /**
     * Stays true until a response leaves at least one kept video. Until then, empty or failed
     * responses show placeholders, and the first content starts playback automatically.
     */
    private boolean firstPage = true;
    private Handler handler;
    /**
     * Id of the video most recently started by playVideo or clicked in the list. It is sent with
     * the click statistics in OnClick and onItemClick.
     */
    private String playId;
    private String keyWord = "";
    private LinearLayoutManager layoutManager;
    /**
     * Accumulates the filtered results of every loaded page in request order and is never cleared.
     * Each page's kept items are added here and passed to adapter.appendItems, and the playback
     * code indexes this list with adapter positions.
     */
    private List<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean> videos;
    /**
     * Team or player label chosen in initViews. It is used in the statistics titles and the
     * adapter's page info.
     */
    private String typeLabel;

    /**
     * 标签进入，关键词，搜索类型，球队球员信息
     */
    public static void start(Context context, int searchType, String keywords, Info info) {
        // An empty keyword shows an error toast instead of opening the screen. searchType 1 picks
        // the team message and 2 the player message; any other value leaves the message empty.
        TLog.d("TeamAndPlayerActivity===startActivity");
        if (TextUtils.isEmpty(keywords)) {
            String msg = "";
            switch (searchType) {
                case 1:
                    msg = "该球队信息不存在";
                    break;
                case 2:
                    msg = "该球员信息不存在";
                    break;
            }
            TVSportsUtils.showErrorToast(context, msg, Toast.LENGTH_SHORT);
        } else {
            // These extra keys are read back in initViews and loadSearchResults. info may be null,
            // in which case initViews substitutes an empty Info.
            Intent intent = new Intent(context, TeamAndPlayerActivity.class);
            intent.putExtra("key_word", keywords);
            intent.putExtra("search_type", searchType);
            intent.putExtra("info",info);
            context.startActivity(intent);
        }
    }

    /**
     * Order matters. initViews creates the adapter and sets searchType and typeLabel, which
     * loadSearchResults reads through adapter.setPageInfo. The handler must exist before a
     * response can call scheduleSwitch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_and_player_tvsports);
        handler = new ActivityHandler(this);
        initViews();
        bindListeners();
        loadSearchResults();
    }

    /**
     * A restart is needed unless the ad request is still pending and the logged-in user's VIP info
     * has changed. A missing video view counts as ad finished. For example, a logged-out user
     * always gets true, because the VIP flag stays false and its negation is true.
     */
    @Override
    protected void checkIsNeedToRestartPlayerOnLifeCycle() {
        boolean isVipInfoChangedOnResume = false;
        boolean isRequestAdFinished;
        // 获取最新VIP信息
        if (UserInfoManager.getInstance().isLogined()) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            isVipInfoChangedOnResume = UserInfoManager.getInstance().isVipInfoChanged(userInfo);
        }
        // 检测是否请求完广告
        PlayVideoView videoView = mVideoLayout.getVideoView();
        isRequestAdFinished = videoView == null || videoView.isAdFinished();
        setNeedToRestartPlayerOnLifeCycle(isRequestAdFinished || !isVipInfoChangedOnResume);
    }

    /**
     * When the check above decided against a lifecycle restart, the current item is replayed
     * through scheduleSwitch instead.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isNeedToRestartPlayerOnLifeCycle()) {
            TLog.i("isVipInfoChanged:" + true);
            scheduleSwitch(currentIndex);
        }
    }

    /**
     * Clearing the handler drops a pending switch or the 3 s retry, so playVideo cannot run after
     * destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mBackground != null) {
            mBackground.setImageBitmap(null);
        }
        ActivityManager.removeActivity(this);
    }

    /**
     * Must run before bindListeners and loadSearchResults, because it creates the adapter and
     * fixes the page type. The corner_block extra is not put by start, so launches through start
     * read 0.
     */
    private void initViews() {
        //生命周期
        setPlayerLifeCycle(new StatisticsPlayerLifeCycle(mVideoLayout.getVideoView()));
        mVideoLayout.setOtherViews(mTopViews);
        //角标
        int cornerMark = getIntent().getIntExtra("corner_block", 0);
        mVideoLayout.setMarkViewPosition(cornerMark);

        adapter = new TeamAndPlayerAdapter(this, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRightInterceptFocus(true);
        mRecyclerView.setAutoRequestFocus(true);
        // Item spacing of 24 units, scaled by SizeUtil for the current screen.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(this).scale(24)));
        mRecyclerView.setAdapter(adapter);

        // Only 1 selects the team layout. Every other value, including the default 0, falls
        // through to the player layout.
        searchType = getIntent().getIntExtra("search_type", 0);

        Info info = (Info) getIntent().getSerializableExtra("info");
        if (info == null) {
            info = new Info();
        }

        String playerName = info.getPlayerName();
        String teamName = info.getTeamName();
        String ivPlayer = info.getPlayerIconUrl();
        String ivPlayerBg = info.getTeamIconUrl();
        if (searchType == 1) {//球队
            teamInfoView = new TeamInfoView(this);
            SizeUtil.getInstance(this).scaleView(teamInfoView);
            mInfoView.addView(teamInfoView);
            teamInfoView.setTeamInfo(teamName, ivPlayerBg);

            // Each page type hands the video layout its own play-source code: 55 here and 56 in
            // the player branch.
            mVideoLayout.setPlaySource("55");
            typeLabel = "球队";
        } else { //球员
            playerInfoView = new PlayerInfoView(this);
            SizeUtil.getInstance(this).scaleView(playerInfoView);
            mInfoView.addView(playerInfoView);
            playerInfoView.setPlayerInfo(playerName, teamName, ivPlayer, ivPlayerBg);

            mVideoLayout.setPlaySource("56");
            typeLabel = "球员";
        }
        // Content stays hidden until the first page yields videos. Meanwhile only prepare view 0
        // is shown.
        setContentVisible(false);
        mPrepareViews.get(0).setVisibility(View.VISIBLE);
    }

    /**
     * Only registers callbacks. They read fields such as currentIndex and videos when they fire,
     * not at registration time.
     */
    private void bindListeners() {
        adapter.setOnFootItemChangeListener(new TeamAndPlayerAdapter.OnFootItemChangeListener() {
            @Override
            public void onFootItemChange(int i) {
                selectedIndex = i;
            }
        });

        // 全屏切换
        mVideoLayout.setOnFullScreenChangeListener(new AdjustFullScreenLayout.FullScreenChangeListener() {
            @Override
            public void onFullScreenChanged(boolean isFull) {
                // While the player is full screen, status-bar focus is blocked and the status bar
                // hidden. Both are restored on leaving full screen.
                statusBarFragment.setFocusBlocked(mVideoLayout.isFullScreen());
                if (!isFull) {
                    setStatusBarVisible(true);
                } else {
                    setStatusBarVisible(false);
                }
            }
        });

        // 播放事件
        mVideoLayout.setOnVideoViewListener(new TeamAndPlayerVideoView.OnVideoViewListener() {
            @Override
            public void onPlayIdReady(String playId) {
                TLog.d("[TeamAndPlayerActivity.java:onPlayStart():278] ");
                // Reports an exposure event with the page type, the keyword and the id of the
                // video that just started.
                SaUtils.sendTeamAndPlayerExposure(TeamAndPlayerActivity.this, typeLabel, keyWord, "90000098", playId);

                if (videos != null && videos.size() > 0) {
                    for (int i = 0; i < videos.size(); i++) {
                        SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean videoBean = videos.get(i);
                        if (videoBean.getId() == ParseUtil.parseInt(playId, -1)) {
                            break;
                        }
                    }
                }
            }

            @Override
            public void onVodEnd() {
                TLog.d("[TeamAndPlayerActivity.java:onPlayEnd():291] ");

                // Wraps to 0 after the last adapter item: with 5 items and currentIndex 4, next is
                // 0. A single-video list replays through playVideo(0). Otherwise selectPosition is
                // called, which updates the title and row highlight without calling the player.
                int next = currentIndex >= adapter.getItemCount() - 1 ? 0 : currentIndex + 1;
                if (videos != null && videos.size() == 1) {
                    playVideo(0);
                } else {
                    selectPosition(next);
                }
            }

            @Override
            public void onCollectionEnd() {
                TLog.d("[TeamAndPlayerActivity.java:onPlayLoop():271] ");
                // When the collection finishes, playback restarts from the first video through
                // playVideo.
                playVideo(0);
            }

            @Override
            public void onPrepared() {
                TLog.d("onPlayError");
                // The bounds check keeps the log from reading outside videos when currentIndex is
                // out of range.
                if (videos != null && currentIndex >= 0 && currentIndex < videos.size()) {
                    SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean videoBean = videos.get(currentIndex);
                    TLog.d(String.format(Locale.US,
                            "onPlayError -> position: %d, epg_id: %d, video_name: %s",
                            currentIndex, videoBean.getId(),
                            videoBean.getTitle()));
                }

                // Computed now, so the item chosen is the one after the item current at this
                // callback, even if currentIndex changes during the delay.
                final int next = currentIndex >= adapter.getItemCount() - 1 ? 0 : currentIndex + 1;
                // This delay runs on the activity's handler, so the clearing in scheduleSwitch and
                // onDestroy cancels it. After 3 s it moves to the next item, wrapping to 0 after the
                // last.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scheduleSwitch(next);
                    }
                }, 3000L);
            }
        });

        mVideoLayout.setOnCollectionListItemClickListener(new PlayVideoView.CollectionListItemClickListener() {
            @Override
            public void onItemClick(int index, final int[] collectionVideoIdList) {
                TLog.d("onListItemClick");

                // Posted to the main thread, since selectPosition touches views and the adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectPosition(collectionVideoIdList[0]);
                    }
                });
            }
        });
    }

    /**
     * Each call fetches the page held in the page field and adds its results to the existing list.
     * videos is created only on the first call.
     */
    private void loadSearchResults() {
        if (videos == null) {
            videos = new ArrayList<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean>();
        }
        //拿到搜索关键词
        Intent intent = getIntent();
        keyWord = intent.getStringExtra("key_word");


        // Without a keyword no request is made, and a first page shows the empty-result view.
        if (TextUtils.isEmpty(this.keyWord)) {
            setStatusBarVisible(true);
            if (firstPage) {
                mPrepareViews.get(0).setVisibility(View.GONE);
                mPrepareViews.get(1).setVisibility(View.VISIBLE);
            }
        } else {
            adapter.setPageInfo(typeLabel, this.keyWord);
            String kw = this.keyWord;
            // Only keywords containing a space are URL-encoded as UTF-8, so "a b" becomes "a+b".
            // Other keywords are sent as they are.
            if (kw.contains(" ")) {
                try {
                    kw = URLEncoder.encode(kw, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            String appVer = TVSportsUtils.getAppVersionName(this);
            String uuid = ApiConstants.UUID;
            // Shadows the page field: the request sends that field's current value as a string.
            String page = String.valueOf(this.page);

            RequestSender.getInstance().searchInfo(new HttpSenderCallback<SearchResultBean>() {
                @Override
                public void onSuccess(SearchResultBean searchBean) {
                    // The loading view is hidden on any response, before the isDestroyed check.
                    mPrepareViews.get(0).setVisibility(View.GONE);
                    // Reset so a further page may be requested. The branch for a missing video
                    // result clears it again.
                    hasMore = true;
                    if (!isDestroyed && searchBean != null) {
                        TLog.d("SearchResultBean:" + searchBean.toString());

                        setStatusBarVisible(true);
                        //解析数据
                        if (searchBean.getResult() == null) {
                            if (firstPage) {
                                mPrepareViews.get(1).setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (searchBean.getResult().getVideoResult() == null) {
                                if (videos.size() == 0 && firstPage) {
                                    mPrepareViews.get(1).setVisibility(View.VISIBLE);
                                }
                                hasMore = false;
                            } else {
                                // Only the first scoped list of the response is read.
                                List<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean> _videos
                                        = searchBean.getResult().getVideoResult().getScopedVideosList().get(0).getVideos();

                                List<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean> _videoList
                                        = new ArrayList<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean>(30);

                                // Drops items with an empty title, vt equal to 22 or pay equal to
                                // 1. Kept items stay in response order; the capacity 30 matches
                                // the page size sent with the request.
                                for (SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean video : _videos) {
                                    if (!TextUtils.isEmpty(video.getTitle())
                                            && video.getVt() != 22
                                            && video.getPay() != 1) {
                                        _videoList.add(video);
                                    }
                                }
                                videos.addAll(_videoList);
                                TLog.d("mData.size=====" + videos.size());
                                // The count includes earlier pages. So a later page that keeps
                                // nothing still takes the else branch and appends an empty list.
                                if (videos.size() == 0) {
                                    if (firstPage) {
                                        mPrepareViews.get(1).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (firstPage) {
                                        setContentVisible(true);
                                    }
                                    adapter.appendItems(_videoList);
                                    // Playback starts automatically only once, for the first
                                    // response that leaves any videos.
                                    if (firstPage) {
                                        firstPage = false;
                                        scheduleSwitch(0);
                                    }
                                    mVideoLayout.updateTagView(false);
                                }
                            }
                        }
                    } else {
                        if (firstPage) {
                            mPrepareViews.get(1).setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFail(ErrorResponseModel errorMsg) {
                    mPrepareViews.get(0).setVisibility(View.GONE);
                    mPrepareViews.get(2).setVisibility(View.VISIBLE); // 网络失败

                    TLog.e("----ErrorMessage: " + errorMsg.getMessage());
                    setStatusBarVisible(true);

                    // Logs error code 40801 with the keyword, but only while no content page has
                    // loaded yet.
                    reportSearchError();
                }
            }, kw, "1", "pptv.atv.sports", appVer, uuid, "1", page, "30", appKey, "5", "0");
        }
    }

    private void reportSearchError(){
        if (firstPage) {
            ErrorCodeLogUtil.log(new SimpleMessageView(), 2, 40801, "kw: " + keyWord);
        }
    }

    /**
     * Losing focus resets leftPressCount, so the left-key back behaviour starts over the next time
     * the layout gains focus.
     */
    @OnFocusChange(R.id.video_layout)
    void onFocusChanged(View v, boolean hasFocus) {
        TLog.d("v -> " + v + ", hasFocus -> " + hasFocus);
        mVideoLayout.updateTagView(hasFocus);
        mVideoViewBg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);

        if (!hasFocus) {
            leftPressCount = 0;
        }
    }

    /**
     * setupLayoutListener is called first. Then a click event with code 90000098 and the current
     * playId is sent under a title built from the page type and keyword.
     */
    @OnClick(R.id.video_layout)
    void OnClick(View v) {
        TLog.d("view -> " + v);
        mVideoLayout.setupLayoutListener();

        Map<String, String> pageInfoMap = new HashMap<String, String>();
        pageInfoMap.put("pgtitle", "球队球员详情页-" + typeLabel + "-" + keyWord);
        String curltStr = ClickSA.getPageId(pageInfoMap);

        Map<String, String> resvNewMap = new HashMap<String, String>();
        resvNewMap.put("play_id", playId);
        String resvs = ClickSA.getVdid(resvNewMap, "90000098");
        ClickSA.sendClickEvent(getActivityContext(), curltStr, "", "90000098", resvs);

        clickedIndex = currentIndex;
    }

    /**
     * Counts left presses while the video layout has focus. The first key down raises it from 0 to
     * 1 without dispatching. The key up of that same press already sees 1 and dispatches a back
     * key, and later key downs dispatch one as well.
     */
    private int leftPressCount;

    /**
     * In full screen, or with focus inside the status bar, keys go straight to the base class.
     * Otherwise the list and video-layout rules run first. A case that returns early consumes the
     * key without calling the base handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (mVideoLayout.isFullScreen()) {
            consumed = super.onKeyDown(keyCode, event);
        } else if (statusBarFragment.hasFocusedChild()) {
            consumed = super.onKeyDown(keyCode, event);//处理statusbar的按键事件
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left from anywhere in the list moves focus back to the video layout and
                    // consumes the key.
                    if (mRecyclerView.findFocus() != null) {
                        mVideoLayout.requestFocus();
                        return consumed;
                    }
                    if (mVideoLayout.hasFocus()) {
                        if (leftPressCount > 0) {
                            dispatchKey(event, KeyEvent.KEYCODE_BACK);
                        }
                        leftPressCount++;

                        return consumed;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    // Right from the video layout lets the list take focus. The list is then
                    // scrolled to the last focused position and that row is requested, so focus
                    // returns to the row last focused.
                    if (mVideoLayout.hasFocus()) {
                        mRecyclerView.setRightInterceptFocus(false);
                    } else {
                        mRecyclerView.setRightInterceptFocus(true);
                    }
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    layoutManager.scrollToPosition(focusedIndex);
                    View viewByPosition = layoutManager.findViewByPosition(focusedIndex);
                    if (viewByPosition != null) viewByPosition.requestFocus();
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP:
                    int firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();
                    // Up from the video layout while row 0 is visible focuses row 0 directly.
                    if (mVideoLayout.hasFocus() && firstVisibleItemIndex == 0 && layoutManager.getChildCount() > 0) {
                        View childAt = layoutManager.findViewByPosition(0);
                        if (childAt != null) {
                            childAt.requestFocus();
                            return consumed;
                        }
                    }

                    if (mRecyclerView.findFocus() != null) {
                        // Midpoint of the visible rows. With rows 4 to 10 visible, the size is
                        // (10-4)/2+1 = 4 and the midpoint is 8. Focus at positions 3 to 7 then
                        // scrolls up one row.
                        int visibleItemMidSize = (layoutManager.findLastVisibleItemPosition() - firstVisibleItemIndex) / 2 + 1;
                        int visibleItemMidIndex = firstVisibleItemIndex + visibleItemMidSize;
                        if (focusedIndex < visibleItemMidIndex && focusedIndex > 2) {
                            if (mRecyclerView.canScrollVertically(-1)) {
                                scrollRecyclerBy(-1);
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (mRecyclerView.findFocus() != null && layoutManager != null) {
                        int first = layoutManager.findFirstVisibleItemPosition();
                        int visibleItemMidSize = (layoutManager.findLastVisibleItemPosition() - first) / 2 + 1;
                        int visibleItemMidIndex = first + visibleItemMidSize;
                        // Scrolls down once focus reaches the visible midpoint, except near the
                        // end: with 20 items, only positions up to 17 scroll.
                        if (focusedIndex >= visibleItemMidIndex && focusedIndex <= adapter.getItemCount() - 3) {
                            if (mRecyclerView.canScrollVertically(1)) {
                                scrollRecyclerBy(1);
                            }
                        }
                        // The next page loads when the foot callback has reported the last loaded
                        // video. hasMore is cleared first, so further presses wait for the
                        // response.
                        if (hasMore && selectedIndex >= videos.size() - 1) {
                            hasMore = false;
                            page++;
                            loadSearchResults();
                        }
                    }
                    break;
            }
            // Reached by every case that did not return early, so the base class still moves
            // focus.
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * FocusManager is reset on every key release, before the left-key back dispatch.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        FocusManager.getInstance().reset();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mVideoLayout.hasFocus()) {
                    if (leftPressCount > 0) {
                        dispatchKey(event, KeyEvent.KEYCODE_BACK);
                    }
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Hands FocusManager the event under the given key code, with the video layout and its
     * background view as targets.
     */
    private void dispatchKey(KeyEvent event, int keyCode) {
        FocusManager.getInstance().handleKeyEvent(event, keyCode, mVideoLayout, mVideoViewBg, false, false);
    }

    /**
     * A negative index does nothing. Otherwise the index must lie inside videos, or ArrayList.get
     * throws. The title, the playing position and both the old and new rows are then refreshed.
     */
    private void selectPosition(int index) {
        if (index >= 0) {
            SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean videoBean = videos.get(index);
            if (videoBean != null) {
                mVideoLayout.setTagTitle(videoBean.getTitle());
            }
            int previous = currentIndex;
            currentIndex = index;
            adapter.setCurrentPlayingPosition(currentIndex);
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(currentIndex);
        }
    }

    /**
     * Debounces switches. Each call clears every pending message and runnable, including the 3 s
     * retry, and queues one switch 300 ms later, so rapid clicks play only the last position.
     */
    private void scheduleSwitch(int position) {
        // 取消还未执行的动作
        handler.removeCallbacksAndMessages(null);
        final Message msg = handler.obtainMessage(VIDEO_SWITCHING, position);
        handler.sendMessageDelayed(msg, 300);
    }

    /**
     * The whole play list is rebuilt on each call. A position of -1 plays the first video but
     * passes no start item to the player, and selectPosition then ignores it.
     */
    private void playVideo(int position) {
        TLog.d("position -> " + position);
        ListVideoBean videoBean = buildPlayList();
        if (videoBean != null) {
            SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean video = videos.get(position == -1 ? 0 : position);
            SimpleVideoBean simpleVideoBean = new SimpleVideoBean<>();
            simpleVideoBean.url = String.valueOf(video.getId());
            simpleVideoBean.title = video.getTitle();
            playId = String.valueOf(video.getId());
            mVideoLayout.playVideo(String.valueOf(video.getId()), 0, false, videoBean, position == -1 ? null : simpleVideoBean);
        }
        selectPosition(position);
    }

    /**
     * Wraps every loaded video, as its id and title, into one list item of type vt 22. Returns
     * null when nothing is loaded, which playVideo checks before starting playback.
     */
    private ListVideoBean buildPlayList() {
        List<SimpleVideoBean> videoList = new ArrayList<>();
        for (SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean video : videos) {
            SimpleVideoBean simpleVideoBean = new SimpleVideoBean<>();
            simpleVideoBean.url = String.valueOf(video.getId());
            simpleVideoBean.title = video.getTitle();
            videoList.add(simpleVideoBean);
        }
        ListVideoBean videoBean = null;
        if (videoList.size() > 0) {
            videoBean = new ListVideoBean();
            videoBean.vt = 22;
            // The cast binds before the multiply, so a random digit from 1 to 9 is scaled by
            // 100000. For example, 0.5*9+1 = 5.5 truncates to 5, giving 500000.
            videoBean.id = (int) (Math.random() * 9 + 1) * 100000;
            videoBean.title = "";
            videoBean.list = videoList;
        }
        return videoBean;
    }

    /**
     * Back is handled here only in full screen with guides enabled. A guide that cannot show is
     * hidden and its animation cancelled; otherwise full screen is exited when the layout reports
     * the press handled. All other cases use the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (DeviceUtil.isGuideEnabled() && mVideoLayout.isFullScreen()) {
            if (!mVideoLayout.getVideoView().canShowGuide) {
                mVideoLayout.getVideoView().hideGuideAnimated();
                mVideoLayout.getVideoView().cancelGuideAnimation();
            } else {
                if (mVideoLayout.handleBackPress()) {
                    mVideoLayout.exitFullScreen();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // With no arguments the default dump runs; with arguments nothing is written.
        if (args.length == 0) {
            super.dump(prefix, fd, writer, args);
            return;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Clicking a different row schedules a switch. Clicking the playing row calls
        // setupLayoutListener instead, as does any click when mVideoLayout is null. In every case
        // playId is then set to the row's id and a click event with code 90000099 is sent.
        if (position != currentIndex || mVideoLayout == null) {
            scheduleSwitch(position);
        } else {
            mVideoLayout.setupLayoutListener();
        }

        final SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean vb = videos.get(position == -1 ? 0 : position);

        Map<String, String> pageInfoMap = new HashMap<String, String>();
        pageInfoMap.put("pgtitle", "球队球员详情页-" + typeLabel + "-" + keyWord);
        String curltStr = ClickSA.getPageId(pageInfoMap);

        Map<String, String> resvNewMap = new HashMap<String, String>();
        playId = String.valueOf(vb.getId());
        resvNewMap.put("play_id", playId);
        String resvs = ClickSA.getVdid(resvNewMap, "90000099");
        ClickSA.sendClickEvent(getActivityContext(), curltStr, "", "90000099", resvs);
    }

    @Override
    public void onItemFocusChange(View v, View oldV, boolean selected, int position, boolean b) {
        // Records the focused row and gives the list the previously focused view as its border
        // view.
        focusedIndex = position;
        mRecyclerView.setLastBorderView(oldV);
    }

    /**
     * Brings the row next to focus, in the given direction, to a fixed height. Down places its
     * centre at 5/7 of the list height and up at 3/7, using integer math: a 700-pixel list gives
     * 500 and 300. Nothing happens if that row is not laid out.
     */
    private void scrollRecyclerBy(int direction) {
        if (layoutManager != null) {
            int targetIndex = focusedIndex + direction;
            View target = layoutManager.findViewByPosition(targetIndex);
            if (target != null) {
                if (direction > 0) {
                    mRecyclerView.smoothScrollBy(0, target.getTop() + target.getHeight() / 2 - mRecyclerView.getHeight() / 7 * 5);
                } else {
                    mRecyclerView.smoothScrollBy(0, target.getBottom() - target.getHeight() / 2 - mRecyclerView.getHeight() / 7 * 3);
                }
            }
        }
    }

    /**
     * Showing content also requests list focus. Only one info view exists for the chosen type,
     * hence the null checks.
     */
    private void setContentVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mRecyclerView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mRecyclerView.requestFocus();
        }
        if (teamInfoView != null) {
            teamInfoView.setVisibility(visibility);
        }
        if (playerInfoView != null) {
            playerInfoView.setVisibility(visibility);
        }
        mVideoLayout.setVisibility(visibility);
    }

    @Override
    protected void setSaPageAction(boolean onResume) {
        Map<String, String> pageInfoMap = new HashMap<String, String>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=");
        stringBuilder.append("球队球员详情页-");
        if (searchType == 1) {//球队
            stringBuilder.append("球队-");
            stringBuilder.append(teamInfoView == null || TextUtils.isEmpty(teamInfoView.getTeamName()) ? "-1" : teamInfoView.getTeamName());
        } else { //球员
            stringBuilder.append("球员-");
            stringBuilder.append(playerInfoView == null || TextUtils.isEmpty(playerInfoView.getPlayerName()) ? "-1" : playerInfoView.getPlayerName());
        }
        pageInfoMap.put("curl", stringBuilder.toString());

        TLog.w("ott_statistics setSaPageAction", "TeamAndPlayerActivity onResume: " + onResume);
        TLog.w("ott_statistics setSaPageAction", "TeamAndPlayerActivity stringBuilder: " + stringBuilder.toString());
        com.mivaro.ottstatistics.StatisticsTools.setTypeParams(TeamAndPlayerActivity.this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, pageInfoMap);
    }

    /**
     * Holds the activity weakly, so queued switches do not keep it alive. A message that arrives
     * after the activity is collected is dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<TeamAndPlayerActivity> activityRef;

        ActivityHandler(TeamAndPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case VIDEO_SWITCHING:
                        TeamAndPlayerActivity activity = activityRef.get();
                        // obj is the boxed position queued by scheduleSwitch.
                        activity.playVideo((Integer) msg.obj);
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Serializable so that start can put it in the Intent. Any field may be null, and the getters
     * return the fields as they are, passed on to the info views unchanged.
     */
    public static class Info implements Serializable{
        /** 球队图标 */
        private String teamIconUrl;
        /** 球员图标 */
        private String playerIconUrl;
        /** 球队名称 */
        private String teamName;
        /** 球员名称 */
        private String playerName;

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getPlayerIconUrl() {
            return playerIconUrl;
        }

        public void setPlayerIconUrl(String playerIconUrl) {
            this.playerIconUrl = playerIconUrl;
        }

        public String getTeamIconUrl() {
            return teamIconUrl;
        }

        public void setTeamIconUrl(String teamIconUrl) {
            this.teamIconUrl = teamIconUrl;
        }

        @Override
        public String toString() {
            return "Info{" +
                    "playerName='" + playerName + '\'' +
                    ", teamName='" + teamName + '\'' +
                    ", playerIconUrl='" + playerIconUrl + '\'' +
                    ", teamIconUrl='" + teamIconUrl + '\'' +
                    '}';
        }
    }
}
