/*
 * Shows the search results for one team or player as a vertical list of videos beside an embedded
 * player, and plays them in order. Start fills the intent; onCreate builds the views, wires the
 * player callbacks and requests the first page of results. Each successful page is filtered and
 * appended to both videoList and the adapter, and the first page queues playback of row 0. All
 * playback goes through scheduleAutoPlay, which posts a delayed message that ActivityHandler turns
 * into playVideoAt. The D-pad handlers move focus between the list and the player, scroll the
 * list, and request the next page when the last bound row is reached.
 */
package com.zalnera.atv.sports.activity;

import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.ViewIdConstants;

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

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.adapter.TeamPlayerAdapter;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.PlayVideoViewFullAdapter;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.InputMethodUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.SearchResultBean;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.template.ExtraReader;
import com.zalnera.atv.sports.view.ErrorDialog;
import com.zalnera.atv.sports.view.PlayVideoView;
import com.zalnera.atv.sports.view.PlayerInfoView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.zalnera.atv.sports.view.TeamAndPlayerVideoView;
import com.zalnera.atv.sports.view.TeamInfoView;
import com.zalnera.atv.sports.widget.AdjustFullScreenLayout;
import com.zalnera.atv.sports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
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

/**
 * Screen for one team or player: a header view, a list of that subject's videos, and a player that
 * works through the list.
 */
public class TeamAndPlayerActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemEventListener {

    /**
     * Sent as the encodedKey argument of every search request; public and static, so it can be
     * changed from outside the class.
     */
    public static String sourceTag = AppKeys.encodedKey;

    private String playId;
    private String pageTitle;
    private String keyWord;
    private int searchType;
    /**
     * One-based page number of the next search request; it is incremented before each load-more
     * request.
     */
    private int page = 1;
    /**
     * Guards load-more: cleared before a request is sent so that repeated DOWN presses cannot
     * start a second request, and set again when a page arrives.
     */
    private boolean hasMoreData = true;
    /**
     * True until the first page with usable videos arrives; only while it is true are the "no
     * data" view and the error dialog shown.
     */
    private boolean isFirstLoad = true;
    /**
     * Index of the row that is currently selected and playing; the next-video and restart logic
     * counts from it.
     */
    private int playIndex;
    /**
     * Last adapter position reported by the bind listener; load-more compares it against the size
     * of videoList.
     */
    private int currentPosition;
    /**
     * Set when a forwarded activity result asks for a refresh; it keeps the lifecycle from
     * restarting the player so onRestart replays instead.
     */
    private boolean needRefresh = false;
    private UserInfoBean userInfo;
    /**
     * ActivityHandler that delays playback; each scheduling call clears everything pending on it
     * first.
     */
    private Handler handler;


    @BindView(ViewIdConstants.background)
    AsyncImageView mBackground;
    /**
     * Bound in order: index 0 is the loading view, 1 the no-data view, 2 the network-error view.
     * The code reaches them only by index.
     */
    @BindViews({ViewIdConstants.lay_data_loading, ViewIdConstants.lay_no_data, ViewIdConstants.lay_net_error})
    List<View> mPrepareViews;
    /**
     * Passed to the video layout, which gets these views as its other views.
     */
    @BindViews({ViewIdConstants.background, ViewIdConstants.recyclerview})
    List<View> mTopViews;
    @BindView(R.id.video)
    TeamAndPlayerVideoView mVideoLayout;
    @BindView(R.id.video_bg)
    View mVideoViewBg;
    @BindView(R.id.info)
    FrameLayout mInfoView;

    @BindView(R.id.recycler)
    TVRecyclerView mRecyclerView;

    private TeamInfoView teamInfoView;
    private PlayerInfoView playerInfoView;
    private LinearLayoutManager layoutManager;
    private TeamPlayerAdapter adapter;
    /**
     * LEFT presses counted while the player has focus; from the second one on, the keys go to the
     * player. The count is reset when the player loses focus.
     */
    private int focusKeyCount;
    /**
     * Position of the list row that last gained focus; the scroll and RIGHT-key logic depend on
     * it.
     */
    private int focusPosition;

    /**
     * Every video kept so far, across all pages, in adapter order; playback indexes into it
     * directly.
     */
    private List<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean> videoList;


    /**
     * Starts the screen for a team (type 1) or another subject. If name is empty it shows a
     * type-specific toast and does not start the activity; any type other than 1 or 2 then gets an
     * empty toast text.
     */
    public static void start(Context context, int type, String name, Info info) {

        LogUtils2.logDebug("TeamAndPlayerActivity===startActivity");
        if (TextUtils.isEmpty(name)) {
            String tip = "";
            switch (type) {
                case 1:
                    tip = "该球队信息不存在";
                    break;
                case 2:
                    tip = "该球员信息不存在";
                    break;
            }
            SportsUtils.showToast(context, tip, Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(context, TeamAndPlayerActivity.class);
            intent.putExtra("key_word", name);
            intent.putExtra("search_type", type);
            intent.putExtra("info", info);
            context.startActivity(intent);
        }

    }

    /**
     * Extra parameter map sent with page statistics; it holds a single fixed entry.
     */
    private Map<String, String> buildStatisticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", "tvsports");
        return params;
    }

    /**
     * Turns videoList into the playlist handed to the player, with each video's id used as the
     * url. Returns null when the list is empty. The id is a random multiple of 100000:
     * Math.random() of 0.5 gives (int)(1 + 4.5) = 5, so 500000. The range is 100000 to 900000.
     */
    private ListVideoBean buildVideoListBean() {
        List<SimpleVideoBean> list = new ArrayList<>();
        for (SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean info : videoList) {
            SimpleVideoBean video = new SimpleVideoBean();
            video.url = String.valueOf(info.getId());
            video.title = info.getTitle();
            list.add(video);
        }
        if (list.size() > 0) {
            ListVideoBean videoBean = new ListVideoBean();
            videoBean.vt = 22;
            videoBean.id = ((int) (1 + Math.random() * (10 - 1))) * 100000;
            videoBean.title = "";
            videoBean.list = list;
            return videoBean;
        } else {
            return null;
        }
    }

    /**
     * Requests page `page` of search results for the intent's key_word and appends the usable
     * videos. With no keyword it only swaps loading for no-data on the first load. The keyword is
     * URL-encoded only when it contains a space.
     */
    private void loadSearchResults() {
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        keyWord = getIntent().getStringExtra("key_word");
        if (TextUtils.isEmpty(keyWord)) {
            if (isFirstLoad) {
                mPrepareViews.get(0).setVisibility(View.GONE);
                mPrepareViews.get(1).setVisibility(View.VISIBLE);
            }
            return;
        }
        adapter.setReportParams(pageTitle, keyWord);
        String encodeStr = keyWord;
        if (encodeStr.contains(" ")) {
            try {
                encodeStr = URLEncoder.encode(encodeStr, "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        // On success the loading view is always hidden and hasMoreData is reset. A result without
        // a videoResult marks the end of the data. The request fails before any view is touched
        // once the activity is destroyed.
        DefaultCallback<SearchResultBean> sender = new DefaultCallback<SearchResultBean>() {
            @Override
            public void onSuccess(SearchResultBean data) {
                mPrepareViews.get(0).setVisibility(View.GONE);
                hasMoreData = true;

                if (!isDestroyed && data != null) {
                    LogUtils2.logDebug("SearchResultBean:" + data.toString());

                    if (data.getResult() == null) {
                        if (isFirstLoad) {
                            mPrepareViews.get(1).setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    //videoResult 为空时，没有下一页内容了
                    if (data.getResult().getVideoResult() == null) {
                        if (videoList.size() == 0 && isFirstLoad) {
                            mPrepareViews.get(1).setVisibility(View.VISIBLE);
                        }
                        hasMoreData = false;
                        return;
                    }

                    // Only the first scoped list in the response is read.
                    List<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean> videos = data.getResult().getVideoResult().getScopedVideosList().get(0).getVideos();

                    // Only filtered videos go into videoList and the adapter, so adapter positions
                    // and videoList indexes stay the same.
                    List<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean> validVideos = new ArrayList<>(30);
                    for (SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean info : videos) {
                        // 过滤掉无标题、vt 为 22 以及付费的视频
                        if (!TextUtils.isEmpty(info.getTitle()) && info.getVt() != 22 && info.getPay() != 1) {
                            validVideos.add(info);
                        }
                    }
                    videoList.addAll(validVideos);
                    LogUtils2.logDebug("mData.size=====" + videoList.size());
                    // Counts every page loaded so far, so an empty later page does not show the
                    // no-data view.
                    if (videoList.size() == 0) {
                        if (isFirstLoad) {
                            mPrepareViews.get(1).setVisibility(View.VISIBLE);
                        }
                        return;
                    } else {
                        if (isFirstLoad) {
                            setInfoVisible(true);
                        }
                        adapter.appendItems(validVideos);
                        // The first page with content ends the first-load state and queues
                        // playback of row 0 after the handler delay.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            scheduleAutoPlay(0);
                        }
                        mVideoLayout.updateTagView(false);
                    }
                } else if (isFirstLoad) {
                    mPrepareViews.get(1).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponse) {
                mPrepareViews.get(0).setVisibility(View.GONE);
                mPrepareViews.get(2).setVisibility(View.VISIBLE);
                LogUtils2.logError("----ErrorMessage: " + errorResponse.getMessage());
                // 上报错误信息
                reportSearchError();

            }
        };

        String mac = NetworkUtil2.getMacAddress5(TeamAndPlayerActivity.this);
        String platform = AppKeys.platform;
        // Page size is fixed at 30, the same capacity used for validVideos.
        String pageNum = String.valueOf(page);
        String pageSize = "30";
        String encodedKey = sourceTag;
        String isJumpAction = "5";
        String zoneId = "0";
        SenderProvider.getSender().searchInfo(sender, encodeStr, "1", "", mac, platform, "1",
                pageNum, pageSize, encodedKey, isJumpAction, zoneId);
    }

    /**
     * Wires the adapter bind callback and the player callbacks; it needs adapter and mVideoLayout,
     * so it must run after initViews.
     */
    private void setListeners() {
        adapter.setBindListener(new TeamPlayerAdapter.BindListener() {
            @Override
            public void onPositionBound(int position) {
                currentPosition = position;
            }
        });
        mVideoLayout.setOnFullScreenChangeListener(new AdjustFullScreenLayout.OnFullScreenChangeListener() {
            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
            }
        });
        mVideoLayout.setOnVideoViewListener(new TeamAndPlayerVideoView.VideoViewListener() {
            // Reports a play event for the url the player is about to use.
            @Override
            public void onUrlReady(String videoUrl) {
                LogUtils2.logDebug("[TeamAndPlayerActivity.java:onPlayStart():278] ");
                StatisticsReporter.reportPlayEventWithType(TeamAndPlayerActivity.this, pageTitle, keyWord, "", videoUrl);
                if (videoList != null && videoList.size() > 0) {
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i).getId() == ExtraReader.parseIntOr(videoUrl, -1)) {
                            break;
                        }
                    }
                }
            }

            @Override
            public void onCollectionEnd() {
                LogUtils2.logDebug("[TeamAndPlayerActivity.java:onPlayLoop():271] ");
                playVideoAt(0);
            }

            @Override
            public void onVodEnd() {
                LogUtils2.logDebug("[TeamAndPlayerActivity.java:onPlayEnd():291] ");
                int targetIndex = playIndex >= adapter.getItemCount() - 1 ? 0 : playIndex + 1;
                if (videoList != null && videoList.size() == 1) {
                    playVideoAt(0);
                } else {
                    selectVideo(targetIndex);
                }
            }

            @Override
            public void onPlayStarted() {
                LogUtils2.logDebug("onPlayError");
                int targetIndex = 0;
                if (videoList != null && playIndex >= 0 && playIndex < videoList.size()) {
                    SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean info = videoList.get(playIndex);
                    LogUtils2.logDebug(String.format(Locale.US, "onPlayError -> position: %d, epg_id: %d, video_name: %s",
                            playIndex, info.getId(), info.getTitle()));
                }
                targetIndex = playIndex >= adapter.getItemCount() - 1 ? 0 : playIndex + 1;
                final int nextIndex = targetIndex;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scheduleAutoPlay(nextIndex);
                    }
                }, 3000);
            }
        });

        mVideoLayout.setOnCollectionListItemClickListener(new PlayVideoView.OnCollectionItemClickListener() {
            @Override
            public void onItemClick(int groupCount, final int[] seqId) {
                LogUtils2.logDebug("onListItemClick");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectVideo(seqId[0]);
                    }
                });
            }
        });
    }

    /**
     * Builds the player, list and header. Searches of type 1 get a TeamInfoView; any other type
     * gets a PlayerInfoView. The header, list and player start hidden behind the loading view
     * until data arrives.
     */
    private void initViews() {
        ImageLoader.load(mBackground, null, SportsDrawables.bg);

        setPlayerLifeCycle(new PlayVideoViewFullAdapter(mVideoLayout.getVideoView()));
        mVideoLayout.setOtherViews(mTopViews);
        int cornerBlock = getIntent().getIntExtra("corner_block", 0);
        mVideoLayout.setMarkViewPosition(cornerBlock);

        adapter = new TeamPlayerAdapter(this, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRightInterceptFocus(true);
        mRecyclerView.setAutoRequestFocus(true);
        // Spacing between rows is 24 px in the design size, scaled to the screen width by
        // SizeUtil.
        int v = SizeUtil.getInstance(this).scaleWidthPx(24);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(v));

        mRecyclerView.setAdapter(adapter);

        searchType = getIntent().getIntExtra("search_type", 0);
        // A missing info extra becomes an empty Info, so the header is bound with null names and
        // urls instead of failing.
        Info info = (Info) getIntent().getSerializableExtra("info");
        if (info == null) {
            info = new Info();
        }
        String playerName = info.getPlayerName();
        String teamName = info.getTeamName();
        String playerUrl = info.getPlayerIconUrl();
        String teamUrl = info.getTeamIconUrl();

        if (searchType == 1) {
            // team
            teamInfoView = new TeamInfoView(this);
            SizeUtil.getInstance(this).scaleViewTree(teamInfoView);
            mInfoView.addView(teamInfoView);
            teamInfoView.setTeamInfo(teamName, teamUrl);
            mVideoLayout.setPlaySource("55");
            pageTitle = "";
        } else {
            // player
            playerInfoView = new PlayerInfoView(this);
            SizeUtil.getInstance(this).scaleViewTree(playerInfoView);
            mInfoView.addView(playerInfoView);
            playerInfoView.bind(playerName, teamName, playerUrl, teamUrl);
            mVideoLayout.setPlaySource("56");
            pageTitle = "";
        }
        setInfoVisible(false);
        mPrepareViews.get(0).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the search error dialog, but only while nothing has loaded yet; later page failures
     * stay silent.
     */
    private void reportSearchError() {
        if (isFirstLoad) {
            ErrorDialog dialog = new ErrorDialog();
            String param = "" + keyWord;
            ErrorMessages.showErrorMessage(dialog, 2, 40801, param);
        }
    }

    /**
     * Moves the selection to position: it updates the tag title and redraws both the old and the
     * new row. A negative position is ignored. It does not start playback.
     */
    private void selectVideo(int position) {
        if (position < 0) {
            return;
        }
        SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean info = videoList.get(position);
        if (info != null) {
            mVideoLayout.setTagTitle(info.getTitle());
        }
        int lastSelect = playIndex;
        playIndex = position;
        adapter.setSelectedPosition(playIndex);
        adapter.notifyItemChanged(lastSelect);
        adapter.notifyItemChanged(playIndex);
    }

    /**
     * Shows or hides the list, the header and the player together; when shown, the list takes
     * focus so the D-pad starts in it.
     */
    private void setInfoVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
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

    /**
     * The order matters: handler must exist before initViews, and adapter must exist before
     * setListeners and loadSearchResults use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_team_and_player);
        handler = new ActivityHandler(this);
        initViews();
        setListeners();
        loadSearchResults();
    }

    /**
     * Drops pending playback messages so none reach a destroyed activity, and clears the
     * background bitmap.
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
        InputMethodUtils.fixInputMethodLeak(this);
    }

    /**
     * In full screen every key goes to the default handling. Otherwise LEFT moves focus from the
     * list to the player, UP and DOWN keep the focused row near the middle, DOWN can load more,
     * and RIGHT returns focus to the last focused row.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mVideoLayout.isFullScreen()) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // From the list, LEFT focuses the player. On the player, the first LEFT is only
                // counted and later presses go to the player as BACK.
                if (mRecyclerView.findFocus() != null) {
                    mVideoLayout.requestFocus();
                    return true;
                }
                if (mVideoLayout.hasFocus()) {
                    if (focusKeyCount > 0) {
                        sendKeyToPlayer(event, KeyEvent.KEYCODE_BACK);
                    }
                    focusKeyCount++;
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                // UP on the player when row 0 is visible focuses row 0 and consumes the key.
                if (mVideoLayout.hasFocus() && firstItem == 0 && layoutManager.getChildCount() > 0) {
                    View view = layoutManager.findViewByPosition(0);
                    if (view != null) {
                        view.requestFocus();
                        return true;
                    }
                }

                if (mRecyclerView.findFocus() == null) {
                    break;
                }

                // middle is one past the centre of the visible rows: first 4 and last 10 give (10
                // - 4) / 2 + 4 + 1 = 8. UP scrolls only when the focused row is above it and past
                // row 2.
                int middle = (layoutManager.findLastVisibleItemPosition() - firstItem) / 2 + firstItem + 1;
                if (focusPosition < middle) {
                    if (focusPosition > 2 && mRecyclerView.canScrollVertically(-1)) {
                        scrollByPosition(-1);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mRecyclerView.findFocus() == null || layoutManager == null) {
                    break;
                }
                firstItem = layoutManager.findFirstVisibleItemPosition();
                middle = (layoutManager.findLastVisibleItemPosition() - firstItem) / 2 + firstItem + 1;
                // DOWN scrolls once the focus is at or below middle, but not within the last two
                // items, so the list end is not forced past.
                if (focusPosition >= middle) {
                    if (focusPosition <= adapter.getItemCount() - 3) {
                        if (mRecyclerView.canScrollVertically(1)) {
                            scrollByPosition(1);
                        }
                    }
                }

                //加载更多
                if (hasMoreData && currentPosition >= videoList.size() - 1) {
                    hasMoreData = false;
                    page++;
                    loadSearchResults();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right-focus interception is turned off while the player has focus and on
                // otherwise. The last focused row is then scrolled into view and focused.
                if (mVideoLayout.hasFocus()) {
                    mRecyclerView.setRightInterceptFocus(false);
                } else {
                    mRecyclerView.setRightInterceptFocus(true);
                }
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                manager.scrollToPosition(focusPosition);
                View view = manager.findViewByPosition(focusPosition);
                if (view != null) {
                    view.requestFocus();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BounceAnimHelper.getInstance().resetPressCount();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mVideoLayout.hasFocus()) {
            if (focusKeyCount > 0) {
                sendKeyToPlayer(event, KeyEvent.KEYCODE_BACK);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Debounces playback: all pending messages and runnables are removed, and message 1 with the
     * position is sent after 300 ms. Clicks on rows 2 and then 5 inside that window play only row
     * 5.
     */
    private void scheduleAutoPlay(int position) {
        handler.removeCallbacksAndMessages(null);
        Message message = handler.obtainMessage(1, position);
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * Scrolls so that the row next to the focused one sits at about 5/7 of the list height going
     * down, or 3/7 going up. Going down with height 700, top 600 and row height 100: 600 + 50 -
     * 100 * 5 = 150 px. Nothing happens if that row is not laid out.
     */
    private void scrollByPosition(int direct) {
        LinearLayoutManager layoutManager = this.layoutManager;
        if (layoutManager == null) {
            return;
        }
        int position = focusPosition + direct;
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        if (direct > 0) {
            // down
            mRecyclerView.smoothScrollBy(0, view.getTop() + view.getHeight() / 2
                    - mRecyclerView.getHeight() / 7 * 5);
        } else {
            // up
            mRecyclerView.smoothScrollBy(0, view.getBottom() - view.getHeight() / 2
                    - mRecyclerView.getHeight() / 7 * 3);
        }
    }

    /**
     * Plays position from a playlist rebuilt from all of videoList. A position of -1 uses item 0's
     * id and passes no single video. Selection is updated even when the list is empty.
     */
    private void playVideoAt(int position) {
        LogUtils2.logDebug("position -> " + position);
        ListVideoBean videoBean = buildVideoListBean();
        if (videoBean != null) {
            SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean info = videoList.get(position == -1 ? 0 : position);
            SimpleVideoBean video = new SimpleVideoBean();
            video.url = String.valueOf(info.getId());
            video.title = info.getTitle();
            playId = String.valueOf(info.getId());
            mVideoLayout.playVideo(String.valueOf(info.getId()), 0, false, videoBean, position == -1 ? null : video);
        }
        selectVideo(position);
    }

    /**
     * Hands the key, as the given code, to the bounce helper together with the player and its
     * focus background.
     */
    private void sendKeyToPlayer(KeyEvent event, int keyCode) {
        BounceAnimHelper.getInstance().handleKeyEvent(event, keyCode, mVideoLayout, mVideoViewBg,
                false, false);
    }

    /**
     * Decides whether the lifecycle restarts the player. A restart is disabled while a VIP user's
     * ad is still playing, after a refresh request, or when a user who was logged in has logged
     * out. userInfo is kept so that a logout can be detected on the next call.
     */
    @Override
    protected void updateNeedToRestartPlayer() {
        IUserCenterService service = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        boolean isVip = false;
        boolean isValidVip = true;
        if (service != null && service.isLogined()) {
            isValidVip = true;
            UserInfoBean userInfo = service.getUserInfo();
            isVip = userInfo.isVip();
            this.userInfo = userInfo;
        } else if (this.userInfo != null) {
            isValidVip = false;
            this.userInfo = null;
        }
        PlayVideoView videoView = mVideoLayout.getVideoView();
        boolean isAdFinished = videoView == null ? true : videoView.isAdFinished();
        if ((!isAdFinished && isVip) || needRefresh || !isValidVip) {
            setNeedToRestartPlayerOnLifeCycle(false);
        } else {
            setNeedToRestartPlayerOnLifeCycle(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (mVideoLayout != null && mVideoLayout.isVideoPlaying()) {
            return;
        }

        if (SportIds.isPlatform157()) {
            if (mVideoLayout.isFullScreen()) {

                if (!mVideoLayout.getVideoView().menuTimerEnabled) {
                    return;
                }

                if (mVideoLayout.isVideoLayout()) {
                    mVideoLayout.exitFullScreen();
                }
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isNeedToRestartPlayerOnLifeCycle()) {
            LogUtils2.logWarn("isVipInfoChanged:" + true);
            scheduleAutoPlay(playIndex);
            needRefresh = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logDebug("TeamAndPlayerActivity", "onActivityResult requestCode = " + requestCode+" resultCode = "+resultCode);
        if(resultCode == 0)
            return;
        if (requestCode == 19130) {
            int nested = mVideoLayout.forwardActivityResult(requestCode, resultCode, data);
            if (nested == 19130) {
                needRefresh = true;
            }
        }
    }

    @Override
    protected void sendPageAction(boolean start) {
        Map<String, String> typeMap = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");

        if (searchType == 1) {
            stringBuilder.append("");
            stringBuilder.append(teamInfoView != null && !TextUtils.isEmpty(teamInfoView.getTeamName())? teamInfoView.getTeamName():"");
        } else {
            stringBuilder.append("");
            stringBuilder.append(playerInfoView != null && !TextUtils.isEmpty(playerInfoView.getPlayerName())? playerInfoView.getPlayerName():"");
        }
        typeMap.put("curl", stringBuilder.toString());
        LogUtils2.logWarn("ott_statistics setSaPageAction", "TeamAndPlayerActivity onResume: " +start);
        LogUtils2.logWarn("ott_statistics setSaPageAction", "TeamAndPlayerActivity stringBuilder: " +stringBuilder.toString());
        StatisticsTools.setTypeParams(this, start ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, typeMap, buildStatisticsParams());
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        if (args.length == 0) {
            super.dump(prefix, fd, writer, args);
        }
    }

    /**
     * Header data passed through the intent's info extra; it must be Serializable for putExtra and
     * getSerializableExtra.
     */
    public static class Info implements Serializable {
        private String playerName;
        private String teamName;
        private String playerIconUrl;
        private String teamIconUrl;

        public String getPlayerIconUrl() {
            return playerIconUrl;
        }

        public void setPlayerIconUrl(String playerIconUrl) {
            this.playerIconUrl = playerIconUrl;
        }

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public String getTeamIconUrl() {
            return teamIconUrl;
        }

        public void setTeamIconUrl(String teamIconUrl) {
            this.teamIconUrl = teamIconUrl;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        @Override
        public String toString() {
            return "Info{" + "playerName='" + playerName + '\''
                    + ", teamName='" + teamName + '\''
                    + ", playerIconUrl='" + playerIconUrl + '\''
                    + ", teamIconUrl='" + teamIconUrl + '\'' + '}';
        }
    }

    @OnFocusChange(R.id.video)
    void onFocusChanged(View v, boolean hasFocus) {
        LogUtils2.logDebug("" + v + ", hasFocus -> " + hasFocus);
        mVideoLayout.updateTagView(hasFocus);
        mVideoViewBg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        if (!hasFocus) {
            focusKeyCount = 0;
        }
    }

    @OnClick(R.id.video)
    void OnClick(View v) {
        LogUtils2.logDebug("view -> " + v);
        mVideoLayout.prepareHide();
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("pgtitle", ""+pageTitle + "-" + keyWord);
        String pageParam = ClickStatReporter.joinParams(pageMap);

        Map<String, String> playMap = new HashMap<>();
        playMap.put("play_id", playId);
        String playParam = ClickStatReporter.buildJsonParams(playMap, "");
        ClickStatReporter.sendClickEvent(getActivityContext(), pageParam, "", "", playParam);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == playIndex && mVideoLayout != null) {
            mVideoLayout.prepareHide();
        } else {
            scheduleAutoPlay(position);
        }
        SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean info = videoList.get(position == -1 ? 0 : position);

        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("pgtitle", "" +pageTitle + "-" + keyWord);
        String pageParam = ClickStatReporter.joinParams(pageMap);

        Map<String, String> playMap = new HashMap<>();
        playId = String.valueOf(info.getId());
        playMap.put("play_id", playId);
        String playParam = ClickStatReporter.buildJsonParams(playMap, "");
        ClickStatReporter.sendClickEvent(getActivityContext(), pageParam, "", "", playParam);
    }

    @Override
    public void onItemFocusChange(View view, View prev, boolean hasFocus, int position, boolean reentrance) {
        focusPosition = position;
        mRecyclerView.setLastBorderView(prev);
    }

    /**
     * Holds the activity weakly so that delayed messages do not keep it alive after it is gone.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<TeamAndPlayerActivity> activityRef;

        ActivityHandler(TeamAndPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            // Message 1 carries a boxed position and runs playVideoAt; other message types only
            // reach the base handler.
            if (msg.what == 1) {
                // playVideoAt
                activityRef.get().playVideoAt((Integer) msg.obj);
            }
            super.handleMessage(msg);
        }
    }
}
