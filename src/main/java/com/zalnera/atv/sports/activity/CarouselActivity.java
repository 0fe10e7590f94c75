/*
 * Drives a TV screen that lists carousel channels in a vertical RecyclerView beside an embedded
 * CarouselVideoView that plays the chosen channel. onCreate builds the list, registers listeners
 * on the list and the video view, then asks the video view to load the carousel named in the
 * launching Intent. The first program-list callback fills the adapter, picks the playing row and
 * focuses it once the list has laid out. D-pad keys are routed by hand between two focus zones,
 * the list (index 1) and the video view (index 2), with page scrolling, a 150 ms key throttle and
 * bounce feedback. The fields channelId, carouselTitle, videoTitle, videoUrl and videoType hold
 * the current channel's info and feed the statistics reports.
 */
package com.zalnera.atv.sports.activity;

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

import butterknife.BindView;
import butterknife.BindViews;

import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.adapter.CarouselAdapter;
import com.zalnera.atv.sports.bip.StatisticsReporter;
import com.zalnera.atv.sports.listener.CarouselItemListener;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.PlayVideoViewFullAdapter;
import com.zalnera.atv.sports.common.utils.AppLog;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.view.CarouselVideoView;
import com.zalnera.atv.sports.view.ChannelLogRequest;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.zalnera.atv.sports.widget.AutoMarqueeTextView;
import com.ixraren.protocols.databean.epg.bean.CarouselProgramListBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarouselActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Read by position elsewhere: index 0 is moved with list scrolling, index 1 is the marquee tag
     * view given to the video view, and index 2 gets the focus background and is the outside rect
     * for bounce feedback, so the id order here must be kept.
     */
    @BindViews({R.id.live_page, R.id.mMarqueeTextView, R.id.chooseTv,
            R.id.chooseValue, R.id.mChannelTitle, R.id.mChannelValue, R.id.mRecyclerView, R.id.mChooseRl})
    List<View> mTopViews;

    /**
     * Index 0 shows the current program title and index 1 the next one; index 0 is also cast to
     * AutoMarqueeTextView when the video view gains or loses focus.
     */
    @BindViews({R.id.mChannelTitle, R.id.mChannelValue})
    List<TextView> mChannelTitleViews;

    @BindView(R.id.mNetErrorView)
    View mNetErrorView;

    @BindView(R.id.mLoadingView)
    View mLoadingView;

    @BindView(R.id.mNoDataView)
    View mNoDataView;

    @BindView(R.id.mVideoLayout)
    CarouselVideoView mVideoLayout;

    @BindView(R.id.mVideoViewGuide)
    LinearLayout mVideoViewGuide;

    /**
     * Captured in initView before any scroll; onScrolled subtracts scrollOffset from it to move
     * the header with the list.
     */
    private static float initialTopTranslationY;

    private String simpleName = getClass().getSimpleName();

    private CarouselAdapter carouselAdapter;

    /**
     * Static, so the playing row index outlives this activity instance; the program-list listener
     * treats 0 or an out-of-range value as unset and uses the server's current position instead.
     */
    public static int channelPosition = 0;

    private LinearLayoutManager layoutManager;

    /**
     * Stays null until the first program list is applied; the load listener, the error listener
     * and playChannel all use null to mean not loaded yet.
     */
    private List<CarouselProgramListBean.DataBean> carousels;

    private boolean isAutoScrolling = false;

    /**
     * Running sum of dy since the list was created, replaced once by a geometry-based estimate in
     * onScrolled.
     */
    private float scrollOffset = 0; //recyclerView滚动的距离

    /**
     * True until the first time the first visible row is not row 0.
     */
    private boolean firstScrollPending = true;

    private String channelId;

    private long backPressTime = 0;

    /**
     * Time of the last accepted up or down key in the list; both directions share it, so any two
     * of them within 150 ms collapse into one.
     */
    private long lastKeyTime;
    /**
     * False until the first channel-change callback, so that first call only marks itself handled
     * and does not move the playing marker.
     */
    private boolean channelChangeHandled;
    private String videoUrl;
    private String carouselTitle;
    private String videoTitle;
    private String videoType;
    /**
     * Adapter position of the last row that gained focus; it anchors page scrolling, moving left
     * from the video view, and focusCurrentItem.
     */
    private int focusedPosition;
    /**
     * Counts key-down events passed to forwardKeyEvent while the video view has focus; onKeyUp
     * sets it back to 0.
     */
    private int keyRepeatCount;

    /**
     * Only carousel_id is read back in this class, by loadIntentData.
     */
    public static void start(Context context, String carouselId, String srcInternal) {
        Intent intent = new Intent(context, CarouselActivity.class);
        intent.putExtra("from_internal", srcInternal);
        intent.putExtra("carousel_id", carouselId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports_activity_carousel);
        // initView creates the adapter that initListeners attaches to, and loadIntentData runs
        // last so every video-view listener is in place before loading starts.
        initView();
        initListeners();
        loadIntentData();
    }

    /**
     * Sends a page-show report again when coming back to this screen; the first one is sent from
     * the program-list listener once channel info is known.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        reportPageStart();
    }

    private void initView() {
        setPlayerLifeCycle(new PlayVideoViewFullAdapter(mVideoLayout.getVideoView()));

        // The video view gets the marquee tag view and every top view, so showLoading and
        // showNoData can hide or show them all through setOtherViewsVisible.
        mVideoLayout.setTagView(mTopViews.get(1));
        mVideoLayout.setOtherViews(mTopViews);

        // With no item animator, the notifyItemChanged calls used to move the playing marker
        // rebind rows without a change animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        // Starts empty; setCarousels fills it once the program list arrives.
        carouselAdapter = new CarouselAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(carouselAdapter);

        initialTopTranslationY = mTopViews.get(0).getTranslationY();
    }

    private void initListeners() {
        carouselAdapter.setItemListener(new CarouselItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppLog.debug("view -> " + view + ", position -> " + position);
                playChannel(position);
                carouselAdapter.setPlayingPosition(position);
                carouselAdapter.notifyItemChanged(position);
                carouselAdapter.notifyItemChanged(channelPosition);
                channelPosition = position;
                reportChannelSelected(position);
            }

            @Override
            public void onItemFocusChange(View view, boolean hasFocus, int position) {
                AppLog.debug("view -> " + view + ", hasFocus -> " + hasFocus + ", position -> " + position);
                TextView titleView = (TextView) view.findViewById(R.id.title);
                // focusedPosition changes only on focus gain, so it still names the last focused
                // row after focus moves to the video view.
                if (hasFocus) {
                    focusedPosition = position;
                    titleView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    titleView.setTextColor(getResources().getColor(R.color.white_ffffff_60));
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header is shifted up by the total distance scrolled, so it scrolls with the
                // rows.
                scrollOffset = scrollOffset + dy;
                mTopViews.get(0).setTranslationY(initialTopTranslationY - scrollOffset);

                // 首次滚离顶部时，按首个可见项重新计算滚动距离
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                // The first time row 0 leaves the top, the summed dy is replaced by an estimate
                // from row geometry that assumes equal row heights: first visible row 2, height
                // 100 and top -30 gives 2*100 + 30 - 7 = 223.
                if (firstItem != 0 && firstScrollPending) {
                    firstScrollPending = false;
                    View firstItemView = mRecyclerView.getChildAt(0);
                    if (firstItemView != null) {
                        int firstItemHeight = firstItemView.getHeight();
                        scrollOffset = firstItem * firstItemHeight - firstItemView.getTop() - 7;
                        mTopViews.get(0).setTranslationY(initialTopTranslationY - scrollOffset);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // When scrolling stops and the video view is neither focused nor full screen,
                    // the focused row's title is set back to full white.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        AppLog.debug("SCROLL_STATE_IDLE");
                        isAutoScrolling = false;
                        if (!mVideoLayout.isFocused() && !mVideoLayout.isFullScreen()) {
                            View focusView = mRecyclerView.getFocusedChild();
                            int position = mRecyclerView.getChildAdapterPosition(focusView);
                            AppLog.debug("focusView -> " + focusView + ", position -> " + position);
                            if (focusView != null) {
                                TextView titleView = (TextView) focusView.findViewById(R.id.title);
                                titleView.setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        AppLog.debug("SCROLL_STATE_DRAGGING");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        AppLog.debug("SCROLL_STATE_SETTLING");
                        break;
                }
            }
        });
        // Refreshes the info fields; a null program or next program leaves that title's previous
        // text in place.
        mVideoLayout.setOnChannelInfoListener((carousel, program, nextProgram) -> {
            updateCarouselInfo(carousel);

            if (program != null)
                mChannelTitleViews.get(0).setText(program.title);

            if (nextProgram != null)
                mChannelTitleViews.get(1).setText(nextProgram.title);
        });

        // Only applied while carousels is null. Row choice and the page-show report run on the
        // calling thread, while adapter and view changes go through runOnUiThread.
        mVideoLayout.setOnCrasoulProgramListLoadListener(programListBean -> {
            if (carousels == null) {
                List<CarouselProgramListBean.DataBean> carousels = programListBean.getData();
                int currentPlayPosition = programListBean.getCurrentChannelPos();
                String currentPlayChannelId = programListBean.getCurrentChannel().getStation_id() + "";
                // Example: with 4 rows, a static channelPosition of 5 left from an earlier visit
                // is replaced by the server's current position, and so is 0.
                if (channelPosition == 0 || channelPosition >= carousels.size()) {
                    channelPosition = currentPlayPosition;
                }
                CarouselProgramListBean.DataBean carousel = carousels.get(channelPosition);
                updateCarouselInfo(carousel);
                reportPageStart();
                AppLog.debug("channelPos -> " + channelPosition);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        carouselAdapter.setPlayingPosition(channelPosition);
                        showLoading(false);
                        CarouselActivity.this.carousels = carousels;
                        carouselAdapter.setCarousels(carousels);
                        scrollToPositionOnLayout(channelPosition);
                        // channelId was just set from the row at channelPosition by
                        // updateCarouselInfo, so that row is played only when it is not the
                        // channel the server reports as current.
                        if (!channelId.equalsIgnoreCase(currentPlayChannelId)) {
                            playChannel(channelPosition);
                        }
                    }
                });
            }
        });
        // The guide and the marquee effects run only while the video view holds focus.
        mVideoLayout.setOnFocusChangeListener((view, hasFocus) -> {
            AppLog.debug("" + view + ", hasFocus -> " + hasFocus);

            updateFocusBackground(view, hasFocus);

            AutoMarqueeTextView mChannelTitle = (AutoMarqueeTextView) mChannelTitleViews.get(0);
            AutoMarqueeTextView mTagView = (AutoMarqueeTextView) mTopViews.get(1);

            if (hasFocus) {
                mChannelTitle.startMarquee();
                mTagView.startMarquee();
                mVideoViewGuide.setVisibility(View.VISIBLE);
            } else {
                mChannelTitle.stopMarquee();
                mTagView.stopMarquee();
                mVideoViewGuide.setVisibility(View.GONE);
            }
        });
        mVideoLayout.setOnFullScreenChangeListener(isFullScreen -> {
            AppLog.debug("isFullScreen -> " + isFullScreen);
        });
        // Each callback sends an exposure report for the row; calls after the first also move the
        // playing marker when the position differs from channelPosition.
        mVideoLayout.setOnChannelChangeListener(new CarouselVideoView.ChannelChangeListener() {
            @Override
            public void onChannelChanged(final int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (channelChangeHandled && position != channelPosition) {
                            carouselAdapter.setPlayingPosition(position);
                            carouselAdapter.notifyItemChanged(channelPosition);
                            carouselAdapter.notifyItemChanged(position);
                            channelPosition = position;
                        }
                        channelChangeHandled = true;
                        CarouselProgramListBean.DataBean carousel =
                                carouselAdapter.getCarousel(position);
                        if (carousel != null) {
                            com.zalnera.atv.sports.navigation.StatisticsReporter.sendCarouselListExposure(CarouselActivity.this,
                                    carousel.getStation_id(), "", carousel.getStation_id());
                        }
                    }
                });
            }
        });
        // An error_code of 1 with a String payload shows the no-data view and logs the error, but
        // only before any program list has been applied.
        mVideoLayout.setOnResponseListener((error_code, user_data) -> {
            if (error_code == 1) {
                if (user_data instanceof String) {
                    AppLog.debug("play_info_result_code=" + error_code + "" + user_data);
                    if (carousels == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showNoData(true);
                                reportChannelError();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Null input changes nothing; a channel without a current program updates id and title but
     * keeps the earlier video fields.
     */
    private void updateCarouselInfo(CarouselProgramListBean.DataBean carousel) {
        if (carousel != null) {
            channelId = String.valueOf(carousel.getStation_id());
            carouselTitle = carousel.getTitle();
            SimpleVideoBean videoBean = carousel.getCurrentProgram();
            if (videoBean != null) {
                videoUrl = (String) videoBean.url;
                videoTitle = videoBean.title;
                videoType = mapVideoType(videoBean.videoType);
            }
        }
    }

    private void reportChannelError() {
        ChannelLogRequest channelLogRequest = new ChannelLogRequest();
        // Logs through ErrorMessages with fixed arguments and the current channel id.
        ErrorMessages.showErrorMessage(channelLogRequest, 2, 40601, "channelId: " + channelId);
    }

    /**
     * Right after setCarousels the list has no children yet, so focusing waits for a layout pass
     * that has some; the listener then removes itself so later layouts do not pull focus back.
     */
    private void scrollToPositionOnLayout(int position) {
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mRecyclerView.getChildCount() > 0) {
                    mRecyclerView.removeOnLayoutChangeListener(this);
                    focusItemAt(position);
                }
            }
        });
    }

    private void reportPageStart() {
        StatisticsReporter.onPageShow(channelId, carouselTitle, videoTitle, videoUrl, videoType);
    }

    private void reportPageStop() {
        StatisticsReporter.onPageExit(channelId, carouselTitle, videoTitle, videoUrl, videoType);
    }

    /**
     * The first five values are whatever the fields hold at click time; the clicked row supplies
     * its own title and station id, and the id is also sent as carousel_id in the click event.
     */
    private void reportChannelSelected(int position) {
        CarouselProgramListBean.DataBean carousel =
                carouselAdapter.getCarousel(position);
        StatisticsReporter.onChannelClick(channelId, carouselTitle, videoTitle, videoUrl, videoType,
                carousel.getTitle(), String.valueOf(carousel.getStation_id()));
        Map<String, String> param = new HashMap<>();
        param.put("pgtitle", "");
        String upvalue = ClickStatReporter.joinParams(param);
        Map<String, String> extend = new HashMap<>();
        extend.put("carousel_id", String.valueOf(carousel.getStation_id()));
        String stypetwo = ClickStatReporter.buildJsonParams(extend, "");
        ClickStatReporter.sendClickEvent(this, upvalue, "", "",
                stypetwo);
    }

    /**
     * Types 1 to 3 give an empty string and any other type gives null.
     */
    private String mapVideoType(int videoType) {
        switch (videoType) {
            case 1:
            case 2:
            case 3:
                return "";
        }
        return null;
    }

    private void loadIntentData() {
        showLoading(true);
        // A missing or empty id loads channel "0" and keeps the static channelPosition; a given id
        // resets it to 0, so the server's current position is used for the playing row.
        channelId = getIntent().getStringExtra("carousel_id");
        if (TextUtils.isEmpty(channelId)) {
            channelId = "0"; // 默认展示一个频道
        } else {
            channelPosition = 0;
        }
        mVideoLayout.loadCarousel(channelId);
    }

    private void showLoading(boolean show) {
        // 展示loading的时候，mVideoLayout就隐藏掉，就只有text在展示
        mVideoLayout.setOtherViewsVisible(!show);
        mVideoLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike showLoading, this also hides the loading view.
     */
    private void showNoData(boolean show) {
        // 展示没数据的时候，mVideoLayout就隐藏掉，加载提示也隐藏掉，就只有{mNoDataView}在展示
        mVideoLayout.setOtherViewsVisible(!show);
        mVideoLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mNoDataView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Ignored until a non-empty program list has been applied.
     */
    private void playChannel(int position) {
        if (carousels != null && carousels.size() > 0) {
            mVideoLayout.selectChannel(position);
        }
    }

    /**
     * Only the video view's focus gain sets the focused background on top view 2; every other call
     * sets the unfocused one.
     */
    private void updateFocusBackground(View view, boolean hasFocus) {
        if (view instanceof CarouselVideoView) {
            mTopViews.get(2).setBackgroundResource(hasFocus ? R.drawable.item_focus : R.drawable.item_unfocus);
        } else {
            mTopViews.get(2).setBackgroundResource(R.drawable.item_unfocus);
        }
    }

    /**
     * The first key-down of a press is only counted, and later repeats and the key-up are passed
     * on. Example: a single tap gives down with count 0 (skipped, count 1), then up with count 1
     * (forwarded, then reset to 0).
     */
    private void forwardKeyEvent(KeyEvent event, int event_type, View targetView, View outsideRect) {
        //处理连续keyDown
        if (keyRepeatCount > 0) {
            BounceAnimHelper.getInstance().handleKeyEvent(event,
                    event_type, targetView, outsideRect, false, false);
        }

        keyRepeatCount++;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLog.debug("keyCode -> " + keyCode + ", event -> " + event.getAction());
        // In full screen all keys take the default path.
        if (mVideoLayout.isFullScreen()) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                isAutoScrolling = false;
                if (hasFocusAt(0)) {
                    if (isFocusableAt(2)) {
                        mVideoLayout.requestFocus();
                        mVideoLayout.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                        return true;
                    } else if (isFocusableAt(1)) {
                        focusCurrentItem();
                        mRecyclerView.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                        return true;
                    }
                } else if (hasFocusAt(1)) {
                    // With a single attached row, down is consumed so focus stays put.
                    int itemCount = mRecyclerView.getChildCount();
                    if (itemCount == 1) {
                        return true;
                    }
                    // Example: a press 100 ms after the last accepted one is consumed and
                    // lastKeyTime keeps the older time.
                    long lastKeyTime2 = System.currentTimeMillis();
                    if (lastKeyTime2 - lastKeyTime < 150) {
                        return true;
                    }
                    lastKeyTime = lastKeyTime2;
                    if (layoutManager != null) {
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        // Middle row of the visible window: first 3 and last 9 give 3 + (6/2 + 1)
                        // = 7, so the list pages down only when focusedPosition is at least 7 and
                        // at most three from the end; the key still reaches super so focus moves
                        // too.
                        int lastItemPosition = firstPosition + ((lastPosition - firstPosition) / 2 + 1);
                        if (focusedPosition >= lastItemPosition
                                && focusedPosition <= carouselAdapter.getItemCount() - 3) {
                            if (mRecyclerView.canScrollVertically(1)) {
                                scrollByPage(1);
                            }
                        }
                    }
                } else if (hasFocusAt(2)) {
                    // Down on the video view is consumed and may only produce bounce feedback.
                    forwardKeyEvent(event, 1, mVideoLayout, mTopViews.get(2));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                isAutoScrolling = false;
                long upKeyTime = System.currentTimeMillis();
                if (upKeyTime - lastKeyTime < 150) {
                    return true;
                }
                lastKeyTime = upKeyTime;
                if (hasFocusAt(1)) {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    int lastItemPosition = firstPosition + ((lastPosition - firstPosition) / 2 + 1);
                    // focuse position在第一行的时候不让上翻
                    if (focusedPosition < lastItemPosition && focusedPosition > 2) {
                        if (mRecyclerView.canScrollVertically(-1)) {
                            scrollByPage(-1);
                        }
                    }
                }
                // Up on the video view is consumed with only a sound.
                if (hasFocusAt(2)) {
                    mVideoLayout.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left moves from the video view to the list; left inside the list is consumed so
                // focus cannot leave it.
                if (hasFocusAt(2)) {
                    moveFocus(1);
                    mRecyclerView.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                    return true;
                } else if (hasFocusAt(1)){
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right moves from the list to the video view; right on the video view gives
                // bounce feedback and then still reaches super.
                if (hasFocusAt(1)) {
                    moveFocus(2);
                    mVideoLayout.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                    return true;
                } else if (hasFocusAt(2)) {
                    forwardKeyEvent(event, 2, mVideoLayout, mTopViews.get(2));
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Select on the video view opens full screen and sends both a video-click report
                // and a click event carrying the current channelId.
                if (hasFocusAt(2)) {
                    mVideoLayout.enterFullScreen();
                    StatisticsReporter.onVideoClick(channelId, carouselTitle, videoTitle, videoUrl, videoType);
                    Map<String, String> param = new HashMap<>();
                    param.put("pgtitle", "轮播频道列表页");
                    String upvalue = ClickStatReporter.joinParams(param);
                    Map<String, String> extend = new HashMap<>();
                    extend.put("carousel_id", channelId);
                    String stypetwo = ClickStatReporter.buildJsonParams(extend, "");
                    ClickStatReporter.sendClickEvent(this, upvalue, "", "",
                            stypetwo);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up resets the bounce helper's press count, whichever key it was.
        BounceAnimHelper.getInstance().resetPressCount();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (hasFocusAt(2)) {
                    forwardKeyEvent(event, 1, mVideoLayout, mTopViews.get(2));
                    keyRepeatCount = 0;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (hasFocusAt(2)) {
                    forwardKeyEvent(event, 2, mVideoLayout, mTopViews.get(2));
                    keyRepeatCount = 0;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Scrolls so the row next to focusedPosition lands at 5/7 of the list height going down or 3/7
     * going up. Example: list height 700, row top 600 and height 100 gives 600 + 50 - 500 = 150 px
     * down. Nothing moves when that row is not attached.
     */
    private void scrollByPage(int direction) {
        isAutoScrolling = true;
        if (layoutManager != null) {
            View targetView = layoutManager.findViewByPosition(focusedPosition + direction);
            if (targetView != null) {
                if (direction > 0)
                    //向下滚动
                    mRecyclerView.smoothScrollBy(0,
                            targetView.getTop() + targetView.getHeight() / 2 - mRecyclerView.getHeight() / 7 * 5);
                else
                    //向上滚动
                    mRecyclerView.smoothScrollBy(0,
                            targetView.getBottom() - targetView.getHeight() / 2 - mRecyclerView.getHeight() / 7 * 3);
            }
        }
    }

    /**
     * The player view may take the back key first. In full screen, unless SportIds.isPlatform157()
     * is true, back only leaves full screen when no menu is showing; otherwise it reports page
     * exit and closes.
     */
    @Override
    public void onBackPressed() {
        if (mVideoLayout != null) {
            if (mVideoLayout.getVideoView().handleBackKey()) {
                return;
            }
        }

        if (!SportIds.isPlatform157() && mVideoLayout.isFullScreen()) {
            if (!mVideoLayout.getVideoView().isMenuShowing() && canHandleBack()) {
                mVideoLayout.exitFullScreen();
                backPressTime = 0;
            }
        } else {
            reportPageStop();
            super.onBackPressed();
        }
    }

    /**
     * Always true here; as a public method it can be overridden to block leaving full screen.
     */
    public boolean canHandleBack() {
        return true;
    }

    /**
     * 1 focuses the row at focusedPosition, or the list if that row is detached, and makes the
     * video view unfocusable so default focus search cannot land on it; 2 makes it focusable again
     * and focuses it.
     */
    public void moveFocus(int susIndex) {
        switch (susIndex) {
            case 1://左移
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                View targetView1 = linearLayoutManager.findViewByPosition(focusedPosition);
                if (targetView1 != null) {
                    targetView1.requestFocus();
                } else {
                    mRecyclerView.requestFocus();
                }
                mVideoLayout.setFocusable(false);
                break;
            case 2://右移
                mVideoLayout.setFocusable(true);
                mVideoLayout.requestFocus();
                break;
        }

    }

    /**
     * 1 is true while any view inside the list has focus and 2 while the video view has focus; any
     * other index gives false.
     */
    public boolean hasFocusAt(int susIndex) {
        boolean returnBool = false;
        switch (susIndex) {
            case 1:
                View view = mRecyclerView.findFocus();
                returnBool = view != null;
                break;
            case 2:
                returnBool = mVideoLayout.hasFocus();
                break;
        }
        return returnBool;
    }

    /**
     * 0 always gives true, 1 gives true whenever getFocusables returns a list, and 2 follows the
     * video view's focusable flag.
     */
    public boolean isFocusableAt(int susIndex) {
        boolean returnBool = false;
        switch (susIndex) {
            case 0:
                returnBool = true;
                break;
            case 1:
                List<View> focusableList = mRecyclerView.getFocusables(View.FOCUS_FORWARD);
                returnBool = focusableList != null;
                break;
            case 2:
                returnBool = mVideoLayout.isFocusable();
                break;
        }
        return returnBool;
    }

    /**
     * Focus is requested only when the row is already attached after scrollToPosition and the list
     * is idle; otherwise the call only scrolls.
     */
    private void focusItemAt(int position) {
        mRecyclerView.scrollToPosition(position);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        View targetView = linearLayoutManager.findViewByPosition(position);
        int scrollState = mRecyclerView.getScrollState();
        AppLog.debug("scrollState -> " + scrollState + ", itemView -> " + targetView);
        if (targetView != null && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            AppLog.debug("position -> " + position);
            targetView.requestFocus();
        }
    }

    private void focusCurrentItem() {
        focusItemAt(focusedPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the video view, whatever the request code.
        mVideoLayout.forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void sendPageAction(boolean onResume) {
        // curl is always set to the empty builder's contents.
        Map<String, String> map = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder("");
        map.put("curl", stringBuilder.toString());
        AppLog.info("ott_statistics setSaPageAction", simpleName + " onResume: " + onResume);
        AppLog.info("ott_statistics setSaPageAction", simpleName + " stringBuilder: " + stringBuilder.toString());
        StatisticsTools.setTypeParams(this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                map, buildStatisticParams());
    }

    //构建日志监控需要的参数
    private Map<String, String> buildStatisticParams() {
        // Any empty field is sent as "-1" so every key is always present.
        Map<String, String> map = new HashMap<>();
        map.put("", "tvsports");
        map.put("page_id", TextUtils.isEmpty(channelId) ? "-1" : channelId);
        map.put("page_name", TextUtils.isEmpty(carouselTitle) ? "-1" : carouselTitle);
        map.put("video_name", TextUtils.isEmpty(videoTitle) ? "-1" : videoTitle);
        map.put("video_id", TextUtils.isEmpty(videoUrl) ? "-1" : videoUrl);
        map.put("video_type", TextUtils.isEmpty(videoType) ? "-1" : videoType);
        return map;
    }
}
