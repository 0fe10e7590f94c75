/*
 * Shows a vertical list of carousel channels beside a video window, keeps the list's playing row
 * in step with the video, and moves D-pad focus among three areas: status bar, list and video.
 * onCreate binds views and wires listeners, then passes the intent's station id to the video view,
 * which reports back through callbacks; the first program-list callback fills the adapter, picks
 * the playing row and focuses it once the list has laid out. The static currentPosition holds the
 * playing row and is shared by the click, load and channel-change callbacks, each of which
 * refreshes both the old and the new row. Key handling throttles up/down presses, scrolls the list
 * to keep focus near its middle, and forwards down/right presses in the video area to
 * FocusManager. The report fields are refreshed from the chosen channel in updateCurrentProgram
 * and sent on enter, exit, clicks and page resume/pause.
 */
package com.ixraren.tvsports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;

import com.ixraren.protocols.databean.epg.bean.CarouselProgramListBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.CarouselAdapter;
import com.ixraren.tvsports.listener.ItemEventListener;
import com.ixraren.tvsports.bip.BipCarouselKeyLog;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.StatisticsPlayerLifeCycle;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.CarouselVideoView;
import com.ixraren.tvsports.view.SimpleMessageView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.ixraren.tvsports.widget.AdjustFullScreenLayout;
import com.ixraren.tvsports.widget.AutoMarqueeTextView;
import com.mivaro.ottstatistics.SuningStatistics;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播频道页
 */
public class CarouselActivity extends StatusBarActivity {

    // 焦点区域：状态栏、频道列表、视频窗口
    private static final int FOCUS_AREA_STATUS_BAR = 0;
    /**
     * These ids are only compared inside the switch statements of hasFocusIn, isFocusableArea and
     * switchFocusArea.
     */
    private static final int FOCUS_AREA_RECYCLER_VIEW = 1;
    private static final int FOCUS_AREA_VIDEO = 2;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Order matters: index 0 (top_layout) is moved with list scrolling, index 1 (video_tag) is the
     * video's tag view and is cast to AutoMarqueeTextView, and index 2 (title_bg) gets the focus
     * background and is handed to FocusManager as the focused view.
     */
    @BindViews({R.id.top_layout, R.id.video_tag,
            R.id.title_bg, R.id.bg_view, R.id.title, R.id.channel_title, R.id.recyclerView, R.id.channel_bg_view})
    List<View> mTopViews;
    @BindView(R.id.loadingView)
    View mLoadingView;
    @BindView(R.id.netErrorView)
    View mNetErrorView;
    @BindView(R.id.noDataView)
    View mNoDataView;
    /**
     * Index 0 shows the current program title and is cast to AutoMarqueeTextView for the marquee;
     * index 1 shows the next program title.
     */
    @BindViews({R.id.title, R.id.channel_title})
    List<TextView> mChannelTitleViews;
    @BindView(R.id.video_guide)
    LinearLayout mVideoViewGuide;

    @BindView(R.id.video)
    CarouselVideoView mVideoLayout;

    /**
     * Static, so it outlives one activity instance. initFromIntent resets it to 0 when a carousel
     * id is given, and the first program list replaces 0 or an out-of-range value with the
     * server's current channel position.
     */
    public static int currentPosition = 0;

    private List<CarouselProgramListBean.DataBean> programList;
    private CarouselAdapter adapter;
    /**
     * Taken from top_layout in initViews; onScrolled sets the header's translation to this value
     * minus scrollOffset.
     */
    private static float initialTranslationY;
    /**
     * Sum of vertical scroll deltas. After 120 px of downward scroll the header sits at
     * initialTranslationY - 120, so it moves with the list.
     */
    private float scrollOffset;
    /**
     * Adapter position of the row that last gained focus; used for scroll thresholds, for
     * scrollListBy's target row and for putting focus back on the list.
     */
    private int focusedPosition;
    /**
     * Shared by the up and down throttles, so a down press within 150 ms of an up press is also
     * consumed.
     */
    private long lastKeyTime;
    /**
     * Set by scrollListBy and cleared when scrolling goes idle or an up/down key is pressed.
     */
    private boolean isAutoScrolling = false;
    /**
     * Counts down/right key events while the video has focus; forwardKeyEvent skips the first, and
     * onKeyUp resets it to 0.
     */
    private int keyRepeatCount;
    private LinearLayoutManager layoutManager;
    private String stationId;
    private String pageTitle;
    private String videoUrl;
    private String videoTitle;
    private String videoType;
    /**
     * Stays false until the first onChannelChanged, so that first callback never moves the playing
     * marker.
     */
    private boolean isInitialized;

    /**
     * Makes the geometry-based offset correction in onScrolled run only once.
     */
    private boolean needsScrollAdjust = true;

    private final String className = getClass().getSimpleName();

    /**
     * initFromIntent reads the carousel_id extra; an empty or absent id falls back to "0".
     */
    public static void start(Context context, String carouselId, String from) {
        Intent starter = new Intent(context, CarouselActivity.class);
        starter.putExtra("from_internal", from);
        starter.putExtra("carousel_id", carouselId);
        context.startActivity(starter);
    }

    /**
     * initViews must run first because it creates the adapter that initListeners hooks into;
     * initFromIntent comes last, so every video-view callback is registered before setCarouselId
     * is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carousel_tvsports);
        initViews();
        initListeners();
        initFromIntent();
    }

    /**
     * Sends the enter report again with the fields as they stood when the activity was left.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        reportPlayInfo();
    }

    private void initViews() {
        // The video view is wrapped in a StatisticsPlayerLifeCycle and handed to the base
        // activity.
        setPlayerLifeCycle(new StatisticsPlayerLifeCycle(mVideoLayout.getVideoView()));
        mVideoLayout.setTagView(mTopViews.get(1));
        mVideoLayout.setOtherViews(mTopViews);

        // With no item animator, the notifyItemChanged calls used to move the playing marker
        // redraw rows without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        adapter = new CarouselAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(adapter);

        // Read after view binding; this is the base that onScrolled subtracts the scroll offset
        // from.
        initialTranslationY = mTopViews.get(0).getTranslationY();
    }

    private void initListeners() {
        adapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View v, int position) {
                TLog.d("view -> " + v + ", position -> " + position);
                playChannel(position);
                adapter.setPlayingPosition(position);
                adapter.notifyItemChanged(position);
                adapter.notifyItemChanged(currentPosition);
                currentPosition = position;
                reportChannelClick(position);
            }

            @Override
            public void onItemFocusChange(View v, boolean hasFocus, int position) {
                TLog.d("view -> " + v + ", hasFocus -> " + hasFocus + ", position -> " + position);
                TextView titleView = v.findViewById(R.id.title);
                if (hasFocus) {
                    focusedPosition = position;
                    titleView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    titleView.setTextColor(getResources().getColor(R.color.white_ffffff_60));
                }
            }
        });

        setStatusBarAfterLayout(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Once a scroll ends, the focused row's title is set white again, unless focus
                    // is on the video or the video is full screen.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        TLog.d("SCROLL_STATE_IDLE");
                        isAutoScrolling = false;

                        if (mVideoLayout.isFocused() || mVideoLayout.isFullScreen()) {
                            return;
                        }

                        View focusView = mRecyclerView.getFocusedChild();
                        int position = mRecyclerView.getChildAdapterPosition(focusView);
                        TLog.d("focusView -> " + focusView + ", position -> " + position);
                        // The focused child may be null when no row holds focus, so the color is
                        // set only when one exists.
                        if (focusView != null) {
                            TextView titleView = focusView.findViewById(R.id.title);
                            titleView.setTextColor(getResources().getColor(R.color.white));
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        TLog.d("SCROLL_STATE_DRAGGING");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        TLog.d("SCROLL_STATE_SETTLING");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when content moves up, so the header is pulled up by the same
                // amount.
                scrollOffset += dy;
                mTopViews.get(0).setTranslationY(initialTranslationY - scrollOffset);

                int firstVisibleItemPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // The first time a row other than 0 is at the top, the offset is rebuilt from row
                // geometry, assuming equal row heights. For example, first visible 4, row height
                // 100 and top -30 give 4*100 + 30 - 7 = 423.
                if(firstVisibleItemPosition != 0 && needsScrollAdjust) {
                    needsScrollAdjust = false;
                    View firstView = mRecyclerView.getChildAt(0);

                    if(firstView != null) {
                        int size = firstView.getHeight();
                        scrollOffset = firstVisibleItemPosition * size - firstView.getTop() - 7;
                        mTopViews.get(0).setTranslationY(initialTranslationY - scrollOffset);
                    }
                }
            }
        });

        mVideoLayout.setOnChannelInfoListener(new CarouselVideoView.OnChannelInfoListener() {
            @Override
            public void onChannelInfo(CarouselProgramListBean.DataBean channel, SimpleVideoBean curProgram, SimpleVideoBean nextProgram) {
                // The report fields follow the channel the video view reports; a null current or
                // next program leaves the previous title text in place.
                updateCurrentProgram(channel);

                if (curProgram != null) {
                    mChannelTitleViews.get(0).setText(curProgram.title);
                }
                if (nextProgram != null) {
                    mChannelTitleViews.get(1).setText(nextProgram.title);
                }
            }
        });

        mVideoLayout.setOnCrasoulProgramListLoadListener(new CarouselVideoView.OnProgramListLoadListener() {
            @Override
            public void onProgramListLoaded(final CarouselProgramListBean programListBean) {
                // Only the first list is used: programList is set below, so later loads are
                // ignored.
                if (programList == null) {
                    final List<CarouselProgramListBean.DataBean> programs = programListBean.getData();
                    int channelPos = programListBean.getCurrentChannelPos();
                    // Station id of the server's current channel, as a string for comparison with
                    // stationId.
                    final String defaultStationId = "" + programListBean.getCurrentChannel().getStation_id();
                    // With 5 channels, a stored position of 7 (or 0) is replaced by the server's
                    // position; a stored 3 is kept, so a channel chosen earlier in the process is
                    // restored.
                    if (currentPosition == 0 || currentPosition >= programs.size()) {
                        currentPosition = channelPos;
                    }
                    CarouselProgramListBean.DataBean channel = programs.get(currentPosition);
                    // This overwrites stationId with the chosen row's station, which the
                    // comparison below relies on.
                    updateCurrentProgram(channel);
                    reportPlayInfo();
                    TLog.d("channelPos -> " + currentPosition);
                    // runOnUiThread runs the block at once when already on the UI thread and
                    // otherwise posts it, so adapter and view changes happen on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The playing position is set before setData, so the first binding
                            // already marks the right row.
                            adapter.setPlayingPosition(currentPosition);
                            setLoadingState(false);
                            // Assigning the list here lets playChannel work and makes onResponse
                            // skip its no-data path.
                            programList = programs;
                            adapter.setData(programs);
                            scrollToChannelOnLayout(currentPosition);

                            // stationId now names the chosen row; when it differs from the
                            // server's current channel (a restored position), that row is selected
                            // explicitly, otherwise playChannel is not called.
                            if (!stationId.equalsIgnoreCase(defaultStationId)) {
                                playChannel(currentPosition);
                            }
                        }
                    });
                }
            }
        });

        mVideoLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TLog.d("v -> " + v + ", hasFocus -> " + hasFocus);
                // Marquee text and the guide are active only while the video window holds focus.
                updateTitleBackground(v, hasFocus);
                AutoMarqueeTextView channelView = (AutoMarqueeTextView)mChannelTitleViews.get(0);
                AutoMarqueeTextView videoTitleView = (AutoMarqueeTextView)mTopViews.get(1);
                if (hasFocus) {
                    channelView.startMarquee();
                    videoTitleView.startMarquee();
                    mVideoViewGuide.setVisibility(View.VISIBLE);
                } else {
                    channelView.stopMarquee();
                    videoTitleView.stopMarquee();
                    mVideoViewGuide.setVisibility(View.GONE);
                }
            }
        });

        mVideoLayout.setOnFullScreenChangeListener(new AdjustFullScreenLayout.FullScreenChangeListener() {
            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                TLog.d("isFullScreen -> " + isFullScreen);

                // The status bar is hidden in full screen and shown again when it exits.
                if (isFullScreen) {
                    setStatusBarVisible(false);

                } else {
                    setStatusBarVisible(true);
                }
            }
        });

        mVideoLayout.setOnChannelChangeListener(new CarouselVideoView.OnChannelChangeListener() {
            @Override
            public void onChannelChanged(final int channelPos) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Later callbacks move the playing marker only when the channel really
                        // changed, refreshing the old row before currentPosition is overwritten.
                        if (isInitialized && channelPos != currentPosition) {
                            adapter.setPlayingPosition(channelPos);
                            adapter.notifyItemChanged(currentPosition);
                            adapter.notifyItemChanged(channelPos);
                            currentPosition = channelPos;
                        }

                        isInitialized = true;
                        // The exposure report is sent on every callback, including the first,
                        // whenever the adapter has an item at that position.
                        CarouselProgramListBean.DataBean channel = adapter.getItem(channelPos);
                        if (channel != null) {
                            SaUtils.sendCarouselListExposure(CarouselActivity.this, channel.getStation_id(), "90000083", channel.getStation_id());
                        }
                    }
                });
            }
        });

        mVideoLayout.setOnResponseListener(new CarouselVideoView.OnResponseListener() {
            @Override
            public void onResponse(int playInfoResultCode, Object s) {
                // Result code 1 with a String payload before any list has arrived switches to the
                // no-data view, puts focus back on the status bar and logs an error code with the
                // station id.
                if (playInfoResultCode == 1 && s instanceof String) {
                    TLog.d("play_info_result_code=" + playInfoResultCode + ", s=" + s);

                    if (programList == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setNoDataState(true);
                                statusBarFragment.restoreFocus();
                                reportChannel();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * A null channel changes nothing; a channel without a current program updates only station and
     * title, leaving the video fields from the previous channel.
     */
    private void updateCurrentProgram(CarouselProgramListBean.DataBean channel) {
        if (channel != null) {
            stationId = String.valueOf(channel.getStation_id());
            pageTitle = channel.getTitle();
            SimpleVideoBean curProgram = channel.getCurrentProgram();
            if (curProgram != null) {
                videoUrl = (String) curProgram.url;
                videoTitle = curProgram.title;
                videoType = getVideoTypeName(curProgram.videoType);
            }
        }
    }

    /**
     * Writes an error-code log entry that carries the current station id.
     */
    private void reportChannel() {
        ErrorCodeLogUtil.log(new SimpleMessageView(), 2, 40601, "channelId: " + stationId);
    }

    /**
     * One-shot listener: it waits until the list has at least one child, removes itself before
     * focusing, and so later layouts never move focus back to this row.
     */
    private void scrollToChannelOnLayout(final int position) {
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mRecyclerView.getChildCount() > 0) {
                    mRecyclerView.removeOnLayoutChangeListener(this);
                    focusItem(position);
                }
            }
        });
    }

    /**
     * Enter report using the current report fields.
     */
    private void reportPlayInfo() {
        BipCarouselKeyLog.onEnter(stationId, pageTitle, videoTitle, videoUrl, videoType);
    }

    /**
     * Exit report, sent from onBackPressed when not in full screen.
     */
    private void reportPlayEnd() {
        BipCarouselKeyLog.onExit(stationId, pageTitle, videoTitle, videoUrl, videoType);
    }

    /**
     * The click log pairs the report fields as they stand when the click happens with the clicked
     * channel's title and id, then sends a click event whose page id comes from the page title and
     * whose ref comes from the clicked station id.
     */
    private void reportChannelClick(int position) {
        CarouselProgramListBean.DataBean channel = adapter.getItem(position);
        BipCarouselKeyLog.onRecyclerViewItemClick(stationId, pageTitle, videoTitle, videoUrl, videoType, channel.getTitle(), String.valueOf(channel.getStation_id()));

        Map<String, String> citMap = new HashMap<>();
        citMap.put("pgtitle", "轮播频道页");
        String cit = ClickSA.getPageId(citMap);
        Map<String, String> refMap = new HashMap<>();
        refMap.put("carousel_id", String.valueOf(channel.getStation_id()));
        String ref = ClickSA.getVdid(refMap, "90000083");
        ClickSA.sendClickEvent(this, cit, "", "90000083", ref);
    }

    /**
     * Maps 3, 2 and 1 to the ad, on-demand and live names; any other value returns null, which
     * getPageStatParams reports as "-1".
     */
    private String getVideoTypeName(int videoType) {
        String videoTypeName = null;
        switch (videoType) {
            case 3:
                videoTypeName = "广告";   // 广告
                break;
            case 2:
                // 点播
                videoTypeName = "点播";
                break;
            case 1:
                // 直播
                videoTypeName = "直播";
        }
        return videoTypeName;
    }

    /**
     * With no id, stationId becomes "0" and the stored currentPosition is kept; with an id,
     * currentPosition is reset to 0 so the first program list falls back to the server's channel
     * position.
     */
    private void initFromIntent() {
        setLoadingState(true);
        stationId = getIntent().getStringExtra("carousel_id");
        if(TextUtils.isEmpty(stationId)) {
            stationId = "0";
        } else {
            currentPosition = 0;
        }
        mVideoLayout.setCarouselId(stationId);
    }

    /**
     * The loading view and the video window are shown in turn; the video's companion views follow
     * the video.
     */
    private void setLoadingState(boolean active) {
        mVideoLayout.setOtherViewsVisibility(!active);
        mVideoLayout.setVisibility(active ? View.GONE : View.VISIBLE);
        mLoadingView.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * The loading view is always hidden here, whatever the argument.
     */
    private void setNoDataState(boolean active) {
        mVideoLayout.setOtherViewsVisibility(!active);
        mVideoLayout.setVisibility(active ? View.GONE : View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mNoDataView.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing until the first program list has been stored in programList.
     */
    private void playChannel(int channelPos) {
        if (programList == null || programList.size() <= 0) return;
        mVideoLayout.selectChannel(channelPos);
    }

    /**
     * Only the video window's focus switches title_bg to the focused drawable; focus changes from
     * any other view reset it.
     */
    private void updateTitleBackground(View v, boolean hasFocus) {
        if (v instanceof CarouselVideoView) {
            mTopViews.get(2).setBackgroundResource(hasFocus ? R.drawable.item_focus_sports : R.drawable.item_unfocus_sports);
        } else {
            mTopViews.get(2).setBackgroundResource(R.drawable.item_unfocus_sports);
        }
    }

    /**
     * The first event of a press is only counted. Tap: key down counts 0 to 1, key up is forwarded
     * and onKeyUp resets to 0. Held key: each repeated key down is forwarded. Direction 1 is used
     * for down, 2 for right.
     */
    private void forwardKeyEvent(KeyEvent keyEvent, final int direction, final View buttonView, final View focusedView) {
        if (keyRepeatCount > 0) {
            FocusManager.getInstance().handleKeyEvent(keyEvent, direction, buttonView, focusedView, false, false);
        }
        ++keyRepeatCount;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TLog.d("keyCode -> " + keyCode + ", event -> " + event.getAction());

        if (mVideoLayout.isFullScreen()) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                isAutoScrolling = false;
                /**
                 * 节流：150ms内的重复按键直接消费
                 */
                long eventTime = System.currentTimeMillis();
                if (eventTime - lastKeyTime < 150) {
                    return true;
                } else {
                    lastKeyTime = eventTime;
                }

                if (hasFocusIn(FOCUS_AREA_RECYCLER_VIEW)) {
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Middle of the visible rows: first 3 and last 10 give 7/2 + 1 + 3 = 7, so
                    // rows 3 to 6 scroll the list up by a row when it can still scroll up.
                    int threshold = (lastItemPosition - firstItemPosition) / 2 + 1 + firstItemPosition;
                    if (focusedPosition < threshold && focusedPosition > 2) {
                        boolean canScrollUp = mRecyclerView.canScrollVertically(-1);
                        if (canScrollUp) {
                            scrollListBy(-1);
                        }
                    }
                }

                // Up from the video window moves focus to the status bar and consumes the key.
                if (hasFocusIn(FOCUS_AREA_VIDEO)) {
                    statusBarFragment.restoreFocus();
                    mVideoLayout.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                isAutoScrolling = false;
                if (hasFocusIn(FOCUS_AREA_VIDEO)) {
                    // Down inside the video window goes to FocusManager and is consumed, so
                    // default focus search does not run.
                    forwardKeyEvent(event, 1, mVideoLayout, mTopViews.get(2));
                    return true;
                }

                // From the status bar, down goes to the video window if it is focusable, otherwise
                // to the row in focusedPosition.
                if (hasFocusIn(FOCUS_AREA_STATUS_BAR)) {
                    if (isFocusableArea(FOCUS_AREA_VIDEO)) {
                        mVideoLayout.requestFocus();
                        mVideoLayout.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                        return true;

                    } else if (isFocusableArea(FOCUS_AREA_RECYCLER_VIEW)) {
                        focusCurrentItem();
                        mRecyclerView.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                        return true;
                    }
                }

                if (hasFocusIn(FOCUS_AREA_RECYCLER_VIEW)) {
                    // With a single row there is nowhere to move, so the key is consumed.
                    if (mRecyclerView.getChildCount() == 1) {
                        return true;
                    }

                    /**
                     * 节流：150ms内的重复按键直接消费
                     */
                    long time = System.currentTimeMillis();
                    if (time - lastKeyTime < 150) {
                        return true;
                    } else {
                        lastKeyTime = time;
                    }

                    if (layoutManager != null) {
                        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                        int threshold = (lastItemPosition - firstItemPosition) / 2 + 1 + firstItemPosition;
                        // First 0 and last 7 give 7/2 + 1 = 4; with 20 items rows 4 to 17 scroll
                        // down by a row, and the last two rows do not.
                        if (focusedPosition >= threshold && focusedPosition <= adapter.getItemCount() - 3) {
                            boolean canScrollDown = mRecyclerView.canScrollVertically(1);
                            if (canScrollDown) {
                                scrollListBy(1);
                            }
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left from the video returns focus to the last focused row; left inside the list
                // is consumed so focus stays in the list.
                if (hasFocusIn(FOCUS_AREA_VIDEO)) {
                    switchFocusArea(FOCUS_AREA_RECYCLER_VIEW);
                    mRecyclerView.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                    return true;
                }

                if (hasFocusIn(FOCUS_AREA_RECYCLER_VIEW)) {
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right from the list makes the video focusable and focuses it.
                if (hasFocusIn(FOCUS_AREA_RECYCLER_VIEW)) {
                    switchFocusArea(FOCUS_AREA_VIDEO);
                    mVideoLayout.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                    return true;
                }

                if (hasFocusIn(FOCUS_AREA_VIDEO)) {
                    forwardKeyEvent(event, 2, mVideoLayout, mTopViews.get(2));
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // OK on the video window enters full screen, then logs the click and sends a click
                // event carrying the current station id.
                if (hasFocusIn(FOCUS_AREA_VIDEO)) {
                    mVideoLayout.enterFullScreen();
                    BipCarouselKeyLog.onVideoViewClick(stationId, pageTitle, videoTitle, videoUrl, videoType);

                    Map<String, String> citMap = new HashMap<>();
                    citMap.put("pgtitle", "轮播频道列表页");
                    String cit = ClickSA.getPageId(citMap);
                    Map<String, String> refMap = new HashMap<>();
                    refMap.put("carousel_id", stationId);
                    String ref = ClickSA.getVdid(refMap, "90000092");
                    ClickSA.sendClickEvent(this, cit, "", "90000092", ref);
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // FocusManager is reset on every key up; for down/right in the video the up event is
        // forwarded before the counter resets, which is what a single tap reaches FocusManager
        // through.
        FocusManager.getInstance().reset();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (hasFocusIn(FOCUS_AREA_VIDEO)) {
                    forwardKeyEvent(event, 1, mVideoLayout, mTopViews.get(2));
                    keyRepeatCount = 0;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (hasFocusIn(FOCUS_AREA_VIDEO)) {
                    forwardKeyEvent(event, 2, mVideoLayout, mTopViews.get(2));
                    keyRepeatCount = 0;
                }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Scrolls so the next row (focusedPosition + direction) lands at a fixed point; if that row is
     * not laid out nothing scrolls. Down: list height 700, row top 600, height 100 give 600 + 50 -
     * 700/7*5 = 150. Up: row bottom 100, height 100 give 100 - 50 - 300 = -250.
     */
    private void scrollListBy(int direction) {
        isAutoScrolling = true;
        if (layoutManager != null) {
            View view = layoutManager.findViewByPosition(focusedPosition + direction);
            if (view != null) {
                if(direction > 0) {
                    //如果是向下滚动，将焦点Item移动到列表的5/7处
                    mRecyclerView.smoothScrollBy(0, view.getTop() + view.getHeight() / 2 - mRecyclerView.getHeight() / 7 * 5);
                } else {
                    //如果是向上滚动，将焦点Item移动到列表的3/7处
                    mRecyclerView.smoothScrollBy(0, view.getBottom() - view.getHeight() / 2 - mRecyclerView.getHeight() / 7 * 3);
                }
            }
        }
    }

    @Override
    public void onUserStateChanged() {
        super.onUserStateChanged();
        mVideoLayout.setCarouselId(stationId);
    }

    /**
     * Time of the first back press in full screen; 0 forces the next press to show the prompt
     * again.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        if (DeviceUtil.isBackExitFullScreenEnabled() && mVideoLayout.isFullScreen()) {
            if (mVideoLayout.getVideoView().handleBackKey()) {
                return;
            }
            if (!confirmExit()) {
                return;
            }

            mVideoLayout.exitFullScreen();
            lastBackPressTime = 0;
        } else {
            reportPlayEnd();
            super.onBackPressed();
        }
    }

    /**
     * A press more than 2000 ms after the last shows a toast, stores the time and returns false; a
     * press within 2000 ms notifies the video view and returns true. The first press always
     * prompts because lastBackPressTime starts at 0.
     */
    public boolean confirmExit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            TVSportsUtils.showErrorToast(this,
                    TVSportsUtils.getString(this, R.string.press_again_to_exit),
                    Toast.LENGTH_SHORT);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (mVideoLayout.getVideoView() != null)
                mVideoLayout.getVideoView().onFullPlayExit();
            return true;
        }
        return false;
    }

    /**
     * Focusing the list also makes the video unfocusable, so default focus search cannot land on
     * it; switching to the video makes it focusable again. The status-bar case does nothing.
     */
    public void switchFocusArea(int area) {
        switch (area) {
            case FOCUS_AREA_STATUS_BAR:
                break;
            case FOCUS_AREA_RECYCLER_VIEW:
                View childView = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findViewByPosition(focusedPosition);
                if (childView != null) {
                    childView.requestFocus();
                } else {
                    mRecyclerView.requestFocus();
                }
                mVideoLayout.setFocusable(false);
                break;
            case FOCUS_AREA_VIDEO:
                mVideoLayout.setFocusable(true);
                mVideoLayout.requestFocus();
                break;
        }
    }

    /**
     * The list counts as focused when any descendant holds focus, not only a row.
     */
    public boolean hasFocusIn(int area) {
        boolean hasFocus = false;
        switch (area) {
            case FOCUS_AREA_STATUS_BAR:
                hasFocus = statusBarFragment.hasFocusedChild();
                break;

            case FOCUS_AREA_RECYCLER_VIEW:
                View focusedChild = mRecyclerView.findFocus();
                hasFocus = focusedChild != null ? true : false;
                break;

            case FOCUS_AREA_VIDEO:
                hasFocus = mVideoLayout.hasFocus();
                break;
        }

        return hasFocus;
    }

    /**
     * The status bar is always reported focusable; the video depends on the focusable flag that
     * switchFocusArea sets.
     */
    public boolean isFocusableArea(int area) {
        boolean isFocusable = false;

        switch (area) {
            case FOCUS_AREA_STATUS_BAR:
                isFocusable = true;
                break;

            case FOCUS_AREA_RECYCLER_VIEW:
                ArrayList<View> focusables = mRecyclerView.getFocusables(View.FOCUS_FORWARD);

                if (focusables != null) {
                    isFocusable = true;
                }
                break;

            case FOCUS_AREA_VIDEO:
                isFocusable = mVideoLayout.isFocusable();
                break;
        }

        return isFocusable;
    }

    /**
     * scrollToPosition takes effect on the next layout, so the row may not exist yet; focus is
     * requested only when the row is laid out and the list is idle, otherwise nothing happens.
     */
    private void focusItem(int position) {
        mRecyclerView.scrollToPosition(position);
        View itemView = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findViewByPosition(position);

        int scrollState = mRecyclerView.getScrollState();
        TLog.d("scrollState -> " + scrollState + ", itemView -> " + itemView);

        if (itemView != null && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            TLog.d("position -> " + position);
            itemView.requestFocus();
        }
    }

    private void focusCurrentItem() {
        focusItem(focusedPosition);
    }

    @Override
    protected void setSaPageAction(boolean isResume) {
        Map<String, String> presetPageParamsMap = getSaMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=轮播频道页");
        presetPageParamsMap.put("curl", stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", className + " onResume: " + isResume);
        TLog.w("ott_statistics setSaPageAction", className + " stringBuilder: " + stringBuilder.toString());
        SuningStatistics.onPageAction(this, isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                presetPageParamsMap,
                getPageStatParams());
    }

    /**
     * 获取页面相关的埋点数据
     */
    private Map<String, String> getPageStatParams() {
        // Empty or null fields are sent as "-1"; video_id holds the current program's url.
        Map<String, String> pageParamsMap = new HashMap<>();
        pageParamsMap.put("page_id", TextUtils.isEmpty(stationId) ? "-1" : stationId);                             // 页面ID
        pageParamsMap.put("page_name", TextUtils.isEmpty(pageTitle) ? "-1" : pageTitle);                     // 页面名称

        pageParamsMap.put("video_name", TextUtils.isEmpty(videoTitle) ? "-1" : videoTitle);                  // 视频名称
        pageParamsMap.put("video_id", TextUtils.isEmpty(videoUrl) ? "-1" : videoUrl);                           // 视频ID
        pageParamsMap.put("video_type", TextUtils.isEmpty(videoType) ? "-1" : videoType);

        return pageParamsMap;
    }

}
