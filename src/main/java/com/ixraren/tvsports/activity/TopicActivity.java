/*
 * Shows a topic's list of videos beside an embedded player that plays them as one collection, and
 * handles remote-control keys, purchase flow and statistics. onCreate builds the player and list,
 * then requests the topic; a successful reply fills mItems and schedules item 0 through
 * playDelayed, which posts to ActivityHandler, which calls playAt. Player callbacks and list
 * clicks move mPlayingPosition, which setPlayingPosition mirrors into the adapter highlight and
 * the video tag title. When a collection ends, goToBuy opens the purchase screen, and
 * onActivityResult and onResume decide whether to replay the same item or go on to the next. D-pad
 * handling shares mKeyDownCount and mFocusedPosition with the focus callbacks.
 */
package com.ixraren.tvsports.activity;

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

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.tvsports.adapter.TopicAdapter;
import com.ixraren.tvsports.bip.BipSpecialKeyLog;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.StatisticsPlayerLifeCycle;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.model.special.SpecialDetailInfo;
import com.ixraren.tvsports.model.special.SpecialDetailItem;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.SimpleMessageView;
import com.ixraren.tvsports.view.PlayVideoView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.ixraren.tvsports.view.TopicVideoView;
import com.ixraren.tvsports.widget.AdjustFullScreenLayout;
import com.ixraren.tvsports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.SuningStatistics;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TopicActivity extends StatusBarActivity implements BaseRecyclerAdapter.ItemEventListener {
    private static final int MSG_WHAT_PLAY_AT = 1;
    private static final int REQUEST_CODE_BUY_GOOD_ACTIVITY = 100;
    private static final long DELAY_PLAY_INTERVAL = 300;
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private final String mTag = getClass().getSimpleName();
    @BindView(R.id.background)
    AsyncImageView mBackground;
    @BindView(R.id.titleview)
    TextView mTitleView;
    @BindView(R.id.recycler_view)
    TVRecyclerView mRecyclerView;
    @BindView(R.id.video_layout)
    TopicVideoView mVideoLayout;

    /**
     * Shows the tag and the highlight background only while the player has focus; losing focus
     * resets mKeyDownCount, so the next DOWN or LEFT press on the player is again swallowed once
     * before being forwarded.
     */
    @OnFocusChange(R.id.video_layout)
    void onFocusChanged(View v, boolean hasFocus) {
        TLog.d("v -> " + v + ", hasFocus -> " + hasFocus);
        mVideoLayout.setTagVisible(hasFocus);
        mVideoViewBg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        if (!hasFocus) {
            mKeyDownCount = 0;
        }
    }

    /**
     * Click on the embedded player: calls setupLayoutListener on it, sends a click statistic and
     * records the current item in mLastPlayPosition.
     */
    @OnClick(R.id.video_layout)
    void OnClick(View v) {
        TLog.d("view -> " + v);
        mVideoLayout.setupLayoutListener();
        //统计
        String pageId = "90000089";
        // The page title is one of two prefixes, chosen by whether the screen was opened from
        // DiyActivity, followed by the topic id.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pgtitle", (mFromDiy ? "体育综艺详情页-" : "专题页-") + mSpecialId);
        String pg = ClickSA.getPageId(paramsMap);

        // The DIY entry uses a different page id for the same click.
        if (mFromDiy) {
            pageId = "90000090";
        }
        final Map<String, String> param = new HashMap<>();
        param.put("play_id", mPlayId);
        final String e2e = ClickSA.getVdid(param, pageId);
        ClickSA.sendClickEvent(getActivityContext(), pg, "", pageId, e2e);
        mLastPlayPosition = mPlayingPosition;

    }

    /**
     * Views the video layout receives through setOtherViews, in this order: background, then list.
     */
    @BindViews({R.id.background, R.id.recycler_view})
    List<View> mTopViews;
    /**
     * Indexed by position elsewhere: 0 is the loading animation, 1 the error layout, 2 the
     * no-network layout.
     */
    @BindViews({R.id.loading_anim, R.id.error_layout, R.id.no_network_layout})
    List<View> mPrepareViews;
    @BindView(R.id.video_view_bg)
    View mVideoViewBg;
    @BindDrawable(R.id.iv_qr)
    Drawable mFocusDrawable;
    @BindDrawable(R.id.iv_qrcode)
    Drawable mSmallFocusDrawable;

    /**
     * Converts every item into a SimpleVideoBean keyed by its epg id as a string; returns null
     * when there are no items, which makes playAt skip the play request.
     */
    private ListVideoBean buildPlayList() {
        List<SimpleVideoBean> list = new ArrayList<>();
        for (SpecialDetailItem item : mItems) {
            SimpleVideoBean videoBean = new SimpleVideoBean();
            videoBean.url = String.valueOf(item.getEpg_id());
            videoBean.title = item.getVideo_name();
            videoBean.coverUrl = item.getCover_img();
            list.add(videoBean);
        }
        ListVideoBean playList = null;
        if (list.size() > 0) {
            playList = new ListVideoBean();
            playList.vt = 22;
            // The cast binds to the random term before the multiply, so the id is a whole multiple
            // of 100000 from 100000 to 900000; for example a random value of 0.5 gives (int) 5.5 =
            // 5, then 500000.
            playList.id = (int) (Math.random() * 9 + 1) * 100000;
            playList.title = "";
            playList.list = list;
        }
        return playList;
    }

    private List<SpecialDetailItem> mItems;
    private TopicAdapter mAdapter;
    private long mOriginId;
    private boolean mFromDiy;
    private String mSpecialId;
    /**
     * Index of the item being played; 0 until the first play, and -1 is treated as item 0 in
     * playAt, onResume and onItemClick.
     */
    private int mPlayingPosition;
    /**
     * Number of DOWN or LEFT key-downs received while the player has focus; the first press only
     * increments it and later ones or the matching key-up are forwarded to the player.
     */
    private int mKeyDownCount;
    /**
     * Last list row that reported focus, kept by onItemFocusChange for the scroll rules in
     * onKeyDown.
     */
    private int mFocusedPosition;
    private Handler mHandler;
    private LinearLayoutManager mLayoutManager;
    private String mTemplateType;

    /**
     * In full screen, after the collection has ended and with no collection list shown, Enter or
     * D-pad center released on the video view opens the purchase screen and is consumed; every
     * other case, including the key-down of that press, falls through to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                //启动购买界面
                if (mVideoLayout.isFullScreen()
                        && mVideoLayout.isCollectionEnded() && !mVideoLayout.getVideoView().isCollectionViewShow()) {
                    TLog.d(mTag, "dispatchKeyEvent--mCurrentFocusView=" + mCurrentFocusView);
                    if (event.getAction() == KeyEvent.ACTION_UP && mCurrentFocusView == mVideoLayout.getVideoView()) {
                        goToBuy();
                        return true;
                    }
                }
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Tracks the focused view so dispatchKeyEvent can check it is the video view.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        super.onGlobalFocusChanged(oldFocus, newFocus);
        mCurrentFocusView = newFocus;
    }

    /**
     * Skipped in full screen or while the status bar holds focus. Otherwise UP and DOWN scroll the
     * list only in its edge bands, and DOWN and LEFT on the focused player are buffered through
     * mKeyDownCount and forwarded to FocusManager.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TLog.d("keyCode -> " + keyCode + ", event -> " + event.getAction());
        if (mVideoLayout.isFullScreen()) {
            return super.onKeyDown(keyCode, event);
        }
        if (statusBarFragment.hasFocusedChild()) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (mRecyclerView.findFocus() != null) {
                    // mid is the row just past the middle of the visible range; for example first
                    // 0 and last 6 give 0 + (6 / 2 + 1) = 4, so UP scrolls only when focus is on
                    // row 3, above mid and past the first three rows.
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    int mid = first + ((mLayoutManager.findLastVisibleItemPosition() - first) / 2 + 1);
                    if (mFocusedPosition < mid && mFocusedPosition > 2) {
                        if (mRecyclerView.canScrollVertically(-1)) {
                            scrollRecyclerBy(-1);
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mVideoLayout.hasFocus()) {
                    // The first press is swallowed and only counted; from the second key-down on,
                    // including repeats of a held key, the event is forwarded with direction code
                    // 1.
                    if (mKeyDownCount > 0) {
                        dispatchDpadToVideo(event, 1);
                    }
                    mKeyDownCount++;
                    return true;
                }

                if (mRecyclerView.findFocus() != null && mLayoutManager != null) {
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    int mid = first + ((mLayoutManager.findLastVisibleItemPosition() - first) / 2 + 1);
                    // DOWN scrolls only when the focused row is at or below mid and not within the
                    // last two rows, so the list settles at its ends.
                    if (mFocusedPosition >= mid && mFocusedPosition <= mAdapter.getItemCount() - 3) {
                        if (mRecyclerView.canScrollVertically(1)) {
                            scrollRecyclerBy(1);
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mVideoLayout.hasFocus()) {
                    if (mKeyDownCount > 0) {
                        dispatchDpadToVideo(event, 4);
                    }
                    mKeyDownCount++;
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // With the player focused, the list lets a RIGHT press leave it; from anywhere
                // else it intercepts RIGHT.
                if (mVideoLayout.hasFocus()) {
                    mRecyclerView.setRightInterceptFocus(false);
                } else {
                    mRecyclerView.setRightInterceptFocus(true);
                }
                {
                    // Then scrolls the last focused row into view and gives it focus, so focus
                    // comes back to the row the user left.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    layoutManager.scrollToPosition(mFocusedPosition);
                    View view = layoutManager.findViewByPosition(mFocusedPosition);
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every key-up clears FocusManager's state; a DOWN or LEFT release on the player is forwarded
     * only when at least one key-down was counted for it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        FocusManager.getInstance().reset();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mVideoLayout.hasFocus() && mKeyDownCount > 0) {
                    dispatchDpadToVideo(event, 1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mVideoLayout.hasFocus() && mKeyDownCount > 0) {
                    dispatchDpadToVideo(event, 4);
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Hands the event to FocusManager with the player and its highlight background; the int is
     * FocusManager's direction code, 1 for DOWN and 4 for LEFT as called here.
     */
    private void dispatchDpadToVideo(KeyEvent event, int keyCode) {
        FocusManager.getInstance().dispatchKey(event, keyCode, mVideoLayout, mVideoViewBg, false, false);
    }

    /**
     * Negative positions are ignored. Both the old and the new rows are refreshed so the adapter
     * can drop the highlight from one and draw it on the other; with the same old and new
     * position, one row is refreshed twice.
     */
    private void setPlayingPosition(int newPosition) {
        if (newPosition >= 0) {
            SpecialDetailItem item = mItems.get(newPosition);
            if (item != null) {
                mVideoLayout.setTagTitle(item.getVideo_name());

            }
            int oldPosition = mPlayingPosition;
            mPlayingPosition = newPosition;
            mAdapter.setCurrentPlayingPosition(mPlayingPosition);
            mAdapter.notifyItemChanged(oldPosition);
            mAdapter.notifyItemChanged(mPlayingPosition);
        }
    }


    /**
     * The handler must exist before loadSpecialData, whose success path calls playDelayed, and
     * initPlayer must create the adapter before loadSpecialData passes it parameters. The user
     * snapshot taken last is the baseline that onResume compares against.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixraren.tvsports.R.layout.activity_topic_tvsports);
        mHandler = new ActivityHandler(this);
        initPlayer();
        initListeners();
        loadSpecialData();
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
    }

    /**
     * A trip to the purchase screen never restarts the player on stop and start. Otherwise it
     * restarts when there is no player view, when its ad has finished, or when the VIP state has
     * not changed; only a logged-in user can report a change.
     */
    @Override
    protected void checkIsNeedToRestartPlayerOnLifeCycle() {
        boolean isVipChanged = false;
        if (UserInfoManager.getInstance().isLogined()) {
            UserInfo info = UserInfoManager.getInstance().getUserInfo();
            isVipChanged = UserInfoManager.getInstance().isVipInfoChanged(info);
        }
        if (mGoingToBuy) {
            //如果是跳去购买界面,onStop,onStart时不重启播放
            setNeedToRestartPlayerOnLifeCycle(false);
        } else {
            PlayVideoView playerView = mVideoLayout.getVideoView();
			setNeedToRestartPlayerOnLifeCycle((playerView == null || playerView.isAdFinished()) || !isVipChanged);
        }
    }

    /**
     * When the lifecycle restart was turned off by a VIP change, and not by a purchase trip, the
     * current item is played again here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isNeedToRestartPlayerOnLifeCycle() && !mGoingToBuy){
            TLog.i("isVipInfoChanged:true");
            playDelayed(mPlayingPosition);
        }
    }

    /**
     * After the collection ended and the purchase screen was opened, a RESULT_OK purchase replays
     * the same item; otherwise playback moves to the next item and wraps, so with 5 items position
     * 4 goes to 0. Outside that flow a paid item is replayed only if the signed-in user has
     * changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean userInfoChange = isUserInfoChanged();
        TLog.i(mTag, "onResume-=" + mVideoLayout.isCollectionEnded() + ",isGoToBuy=" + mGoingToBuy + ",userInfoChange=" + userInfoChange);
        if (mVideoLayout.isCollectionEnded() && mGoingToBuy) {
            mGoingToBuy = false;
            if (mReturnedFromBuy) {
                playDelayed(mPlayingPosition);
            } else {
                playDelayed(mPlayingPosition < mAdapter.getItemCount() - 1 ? mPlayingPosition + 1 : 0);
            }
        } else {
            if (mItems != null && mItems.size() > 0) {
                boolean isPay = mItems.get(mPlayingPosition != -1 ? mPlayingPosition : 0).isPay();
                TLog.i(mTag, "onResume-isPay=" + isPay + ",mPlayingPosition=" + mPlayingPosition + ",userInfoChange=" + userInfoChange);
                if (isPay && userInfoChange) {
                    playDelayed(mPlayingPosition);
                }
            }
        }
    }

    /**
     * Compares the current user against mUserInfo and replaces the snapshot on any change, so each
     * change is reported once. Null to non-null, non-null to null and unequal users all count;
     * null to null does not.
     */
    private boolean isUserInfoChanged() {
        boolean userInfoChange = false;
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (mUserInfo != null) {
            if (userInfo == null || !userInfo.equals(mUserInfo)) {
                mUserInfo = userInfo;
                userInfoChange = true;
            }
        } else {
            if (userInfo != null) {
                mUserInfo = userInfo;
                userInfoChange = true;
            }
        }
        return userInfoChange;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoLayout!=null){
            mVideoLayout.stopPlayer();
        }
    }

    /**
     * Pending play messages are dropped so ActivityHandler does not call playAt after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mBackground != null) {
            mBackground.setImageBitmap(null);
        }

        ActivityManager.removeActivity(this);
    }

    //------------------------------------------------------------------------------------------------------------------

    private void initPlayer() {
        // Reads the launch extras and configures the player layout and list; the video layout
        // stays invisible and the loading view visible until data arrives.
        setPlayerLifeCycle(new StatisticsPlayerLifeCycle(mVideoLayout.getVideoView()));
        mOriginId = getIntent().getLongExtra("video_origin", -1L);
        // getCallingActivity is non-null only for a start made with startActivityForResult, so
        // mFromDiy is true only when DiyActivity started this screen that way.
        mFromDiy = getCallingActivity() != null && !TextUtils.isEmpty(getCallingActivity().getClassName()) && getCallingActivity().getClassName().equals(DiyActivity.class.getCanonicalName());
        mTemplateType = getIntent().getStringExtra("template_type");
        mAdapter = new TopicAdapter(this, this);
        // The adapter gets the raw extra before the field defaults to "2", so an empty extra
        // reaches the adapter as empty or null.
        mAdapter.setTemplateType(mTemplateType);
        if (TextUtils.isEmpty(mTemplateType)) {
            mTemplateType = "2";
        }
        mVideoLayout.setOtherViews(mTopViews);
        int cornerBlock = getIntent().getIntExtra("corner_block", 0);
        mVideoLayout.setMarkViewPosition(cornerBlock);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setRightInterceptFocus(true);
        mRecyclerView.setAutoRequestFocus(true);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(this).dp2px(24)));
        mRecyclerView.setAdapter(mAdapter);
        mVideoLayout.setVisibility(View.INVISIBLE);
        mPrepareViews.get(0).setVisibility(View.VISIBLE);
    }

    /**
     * Wires the player's full-screen, playback and collection-list callbacks back into the
     * activity state.
     */
    private void initListeners() {
        mVideoLayout.setOnFullScreenChangeListener(new AdjustFullScreenLayout.FullScreenChangeListener() {
            @Override
            public void onFullScreenChanged(boolean fullscreen) {
                // While full screen the status bar is hidden and may not take focus; entering full
                // screen from the DIY path also logs the video click, using the launch time from
                // the intent or the current time when that extra was missing.
                statusBarFragment.setFocusBlocked(mVideoLayout.isFullScreen());
                if (!fullscreen) {
                    setStatusBarVisible(true);
                } else {
                    setStatusBarVisible(false);
                    // BIP日志
                    if (mFromDiy) {
                        BipSpecialKeyLog.onVideoItemClick(mSpecialName, mSpecialId, mVideoName, mEpgId, mOriginId != -1L ? mOriginId : System.currentTimeMillis());
                    }
                }
            }
        });
        mVideoLayout.setOnVideoViewListener(new TopicVideoView.OnVideoViewListener() {
            @Override
            public void onCollectionEnd() {
                // Restarts the whole collection from item 0 at once, without the playDelayed
                // debounce.
                TLog.d("onPlayLoop");
                playAt(0);
            }

            @Override
            public void onPlayStart(String id) {
                TLog.d("onPlayStart");

                if (mItems != null && mItems.size() > 0) {
                    for (int i = 0; i < mItems.size(); i++) {
                        SpecialDetailItem item = mItems.get(i);
                        // The id is parsed as an int, defaulting to 0; the first item with a
                        // matching epg id updates the logged video name and id and sends its
                        // exposure, and the loop stops there.
                        if (item.getEpg_id() == ParseUtil.parseInt(id, 0)) {
                            mEpgId = String.valueOf(item.getEpg_id());
                            mVideoName = item.getVideo_name();
                            SaUtils.sendTopicExposure(TopicActivity.this, item, mSpecialId, mFromDiy, true);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onVodEnd() {
                TLog.d("onPlayEnd");
                // A finished collection opens the purchase screen. Otherwise only the highlighted
                // row and title move to the next item, wrapping to 0 after the last; no new play
                // request is made here.
                if (mVideoLayout.isCollectionEnded()){
                    TopicActivity.this.goToBuy();
                }else {
                    int nextPosition = mPlayingPosition >= mAdapter.getItemCount() - 1 ? 0 : mPlayingPosition + 1;
                    if (mVideoLayout.isCollectionEnded()) {
                        playDelayed(nextPosition);
                    } else {
                        setPlayingPosition(nextPosition);
                    }
                }

            }

            @Override
            public void onPlayPrepared() {
                TLog.d("onPlayError");
                // Logging only, guarded so an out-of-range position cannot throw.
                if (mItems != null && mPlayingPosition >= 0 && mPlayingPosition < mItems.size()) {
                    SpecialDetailItem item = mItems.get(mPlayingPosition);
                    TLog.d(String.format(Locale.US, "onPlayError -> position: %d, epg_id: %d, video_name: %s", mPlayingPosition, item.getEpg_id(), item.getVideo_name()));
                }
            }
        });
        mVideoLayout.setOnCollectionListItemClickListener(new PlayVideoView.CollectionListItemClickListener() {
            @Override
            public void onItemClick(int clickedItem, final int[] to) {
                TLog.d("onListItemClick");
                // The adapter refresh inside setPlayingPosition is run on the UI thread; to[0] is
                // taken as the list position of the item now playing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPlayingPosition(to[0]);
                    }
                });

            }
        });
    }

    /**
     * Validates the special_id extra, then requests the topic. Each outcome swaps the loading view
     * for a result: an invalid id or an empty or missing reply shows the error layout, a request
     * failure shows the no-network layout, and data shows the player. Every path that gets a
     * result sends the enter log.
     */
    private void loadSpecialData() {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mSpecialId = getIntent().getStringExtra("special_id");
        if (!ErrorCodeLogUtil.checkPositiveInt(mSpecialId)) {
            setStatusBarVisible(true);
            onSendBipEnterKeyLog();
            ErrorCodeLogUtil.log(mVideoLayout, 2, 20700, "specialId: " + mSpecialId);
            mPrepareViews.get(0).setVisibility(View.GONE);
            mPrepareViews.get(1).setVisibility(View.VISIBLE);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("special_id", mSpecialId);
            // The topic id and DIY flag go to the adapter before the request so its rows can carry
            // them.
            params.put("from_diy", mFromDiy + "");
            mAdapter.setExtMap(params);
            RequestSender.getInstance().getSpecicalInfo(new ResponseCallback<SpecialDetailInfo>() {

                @Override
                public void onSuccess(SpecialDetailInfo info) {
                    handleSpecialInfo(info);
                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    TLog.e("----httpFailHandler");
                    setStatusBarVisible(true);
                    showErrorView();

                    mPrepareViews.get(0).setVisibility(View.GONE);
                    mPrepareViews.get(2).setVisibility(View.VISIBLE);
                    onSendBipEnterKeyLog();
                }

                public void handleSpecialInfo(SpecialDetailInfo info) {
                    // A reply that arrives after destruction is handled like an empty reply.
                    if (isDestroyed || info == null) {
                        setStatusBarVisible(true);
                        showErrorView();
                        mPrepareViews.get(0).setVisibility(View.GONE);
                        mPrepareViews.get(1).setVisibility(View.VISIBLE);
                        return;
                    }
                    setStatusBarVisible(true);
                    SpecialDetailInfo.DataBean dataBean = info.getData();
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.getSpecial_bgimg())) {
                        mBackground.setImageUrl(dataBean.getSpecial_bgimg(), com.ixraren.tvsports.R.drawable.bg);
                    }
                    if (dataBean != null) {
                        mSpecialName = dataBean.getSpecial_name();
                        mTitleView.setText(mSpecialName);
                    }
                    if (dataBean != null && dataBean.getVideos() != null && dataBean.getVideos().size() > 0) {
                        TLog.d("onSuccess -> set data to recyclerview");
                        mPrepareViews.get(0).setVisibility(View.GONE);
                        mVideoLayout.setVisibility(View.VISIBLE);
                        // The local list is replaced by the reply's list, so later positions index
                        // the server data.
                        mItems = info.getData().getVideos();
                        mAdapter.setItems(mItems);
                        playDelayed(0);
                        mVideoLayout.setTagVisible(false);
                        // Seeds the logged video name and id from the first item so the enter log
                        // sent below has values before any play callback fires.
                        SpecialDetailItem item = mItems.get(0);
                        if (item != null) {
                            mEpgId = String.valueOf(item.getEpg_id());
                            mVideoName = item.getVideo_name();
                        }
                    } else {
                        showErrorView();
                        mPrepareViews.get(0).setVisibility(View.GONE);
                        mPrepareViews.get(1).setVisibility(View.VISIBLE);
                    }
                    onSendBipEnterKeyLog();
                }
            }, mSpecialId, ApiConstants.getDeviceId(), ApiConstants.clientType);
        }
    }

    /**
     * Records error code 20701 for the current topic id through ErrorCodeLogUtil.
     */
    private void showErrorView() {
        ErrorCodeLogUtil.log(new SimpleMessageView(), 2, 20701, "specialId: " + mSpecialId);
    }

    private DialogUtil.BackCallback mFinishListener = new DialogUtil.BackCallback() {
        @Override
        public void onBack() {
            finish();
        }
    };

    /**
     * Goes from the no-network layout back to loading and requests the topic again.
     */
    private DialogUtil.RetryCallback mRetryListener = new DialogUtil.RetryCallback() {
        @Override
        public void onRetry() {
            mPrepareViews.get(2).setVisibility(View.GONE);
            mPrepareViews.get(0).setVisibility(View.VISIBLE);
            loadSpecialData();
        }
    };
    /**
     * Position of the playing item when the player was last clicked.
     */
    private int mLastPlayPosition;
    /**
     * Set by goToBuy and cleared in onResume; while set, stop and start do not restart the player.
     */
    private boolean mGoingToBuy;
    /**
     * True only after the purchase screen returns RESULT_OK; goToBuy clears it.
     */
    private boolean mReturnedFromBuy;
    private String mPlayId;
    private String mEpgId;
    private String mVideoName;
    private String mSpecialName;
    private UserInfo mUserInfo;
    private View mCurrentFocusView;

    /**
     * Debounces play requests: every pending message is removed before posting, so only the last
     * request within 300 ms plays. Clicks at 0 ms and 100 ms play only the second item, at 400 ms.
     */
    private void playDelayed(int newItemPosition) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(
                mHandler.obtainMessage(MSG_WHAT_PLAY_AT, newItemPosition),
                DELAY_PLAY_INTERVAL
        );
    }

    /**
     * Sends the full collection with the chosen item as the start; -1 plays item 0's id with no
     * start item, and setPlayingPosition then ignores it. mPlayId follows the item sent.
     */
    private void playAt(int newItemPosition) {
        TLog.d("position -> " + newItemPosition);
        ListVideoBean playList = buildPlayList();
        if (playList != null) {
            SpecialDetailItem item = mItems.get(newItemPosition == -1 ? 0 : newItemPosition);
            SimpleVideoBean playItem = new SimpleVideoBean();
            playItem.url = String.valueOf(item.getEpg_id());
            playItem.title = item.getVideo_name();
            playItem.coverUrl = item.getCover_img();
            boolean isVip = item.isPay();
            mPlayId = String.valueOf(item.getEpg_id());
            mVideoLayout.playCollectionItem(String.valueOf(item.getEpg_id()), 0, isVip, playList,
                    newItemPosition == -1 ? null : playItem);
        }
        setPlayingPosition(newItemPosition);
    }

    public boolean isFromDiy() {
        return mFromDiy;
    }

    /**
     * Sends the enter log under DiyActivity's class when opened from it, otherwise under this
     * class.
     */
    @Override
    public void onSendBipEnterKeyLogDirectly() {
        super.onSendBipEnterKeyLogDirectly();
        if (mFromDiy) {
            BipSpecialKeyLog.onEnter(DiyActivity.class, mSpecialName, mSpecialId, mVideoName, mEpgId);
        } else {
            BipSpecialKeyLog.onEnter(getClass(), mSpecialName, mSpecialId, mVideoName, mEpgId);
        }
    }

    /**
     * Opens the purchase screen for the id of the player's current play info, expecting a result
     * under request code 100, and marks the trip so onResume and the lifecycle restart check know
     * about it.
     */
    private void goToBuy() {
        TLog.d(mTag, "goToBuy");
        StartGoodsPayUtils.startById(this, mVideoLayout.getVideoView().getmPlayinfoBean().playObj.id, null, REQUEST_CODE_BUY_GOOD_ACTIVITY);
        mGoingToBuy = true;
        mReturnedFromBuy = false;
    }

    /**
     * A canceled result leaves mReturnedFromBuy false, which makes onResume advance to the next
     * item instead of replaying.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        TLog.d(mTag, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == REQUEST_CODE_BUY_GOOD_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                mReturnedFromBuy = true;
            }
        }
    }

    /**
     * On supported devices a back press in full screen never closes the activity: it first
     * dismisses the guide when the player reports canShowGuide false, otherwise it leaves full
     * screen if the layout accepts the back press.
     */
    @Override
    public void onBackPressed() {
        if (DeviceUtil.isSupported()) {
            if (mVideoLayout.isFullScreen()) {//播放界面
                if(!mVideoLayout.getVideoView().canShowGuide){
                    mVideoLayout.getVideoView().hideGuideAnimated();
                    mVideoLayout.getVideoView().cancelGuideAnimation();

                }else if(mVideoLayout.handleBackPress()){
                    mVideoLayout.exitFullScreen();
                }
            }else{
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes the default dump only when no arguments are given; with arguments nothing is written.
     */
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        if (args.length == 0) {
            super.dump(prefix, fd, writer, args);
        }
    }

    /**
     * Holds the activity weakly so queued play messages do not keep a destroyed activity alive;
     * msg.obj is the Integer boxed by obtainMessage in playDelayed.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<TopicActivity> activityRef;

        ActivityHandler(TopicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_PLAY_AT:
                    activityRef.get().playAt((int) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Clicking the row already playing calls setupLayoutListener on the player instead of
     * restarting it; any other row is played after the debounce. The click statistic uses that
     * row's epg id, and mPlayId is updated here too.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (position == mPlayingPosition && mVideoLayout != null){
            mVideoLayout.setupLayoutListener();
        }else {
            playDelayed(position);
        }
        //统计
        SpecialDetailItem item = mItems.get(position == -1 ? 0 : position);
        String pageId = "90000066";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pgtitle", (mFromDiy ? "体育综艺详情页-" : "专题页-") + mSpecialId);
        String pg = ClickSA.getPageId(paramsMap);

        if (mFromDiy) {
            pageId = "90000048";
        }
        final Map<String, String> param = new HashMap<>();
        mPlayId = String.valueOf(item.getEpg_id());
        param.put("play_id", mPlayId);
        final String e2e = ClickSA.getVdid(param, pageId);
        ClickSA.sendClickEvent(getActivityContext(), pg, "", pageId, e2e);

    }

    /**
     * Records the focused row for the UP and DOWN scroll rules and scrolls the name as a marquee
     * only while its row is focused.
     */
    @Override
    public void onItemFocusChange(View v, View focusedView, boolean hasFocus, int position, boolean fromTab) {
        mFocusedPosition = position;
        mRecyclerView.setLastBorderView(focusedView);
        final TextView channelName = (TextView) v.findViewById(com.ixraren.tvsports.R.id.video_name);
        channelName.setSelected(hasFocus);
        channelName.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
    }

    /**
     * Scrolls so the centre of the neighbouring row lands at 5/7 of the list height going down, or
     * at 3/7 going up; nothing happens if that row is not laid out. For a list 700 high and a next
     * row with top 600 and height 100, going down scrolls 650 - 500 = 150.
     */
    private void scrollRecyclerBy(int delta) {
        if (mLayoutManager != null) {
            View nextFocusView = mLayoutManager.findViewByPosition(mFocusedPosition + delta);
            if (nextFocusView != null) {
                if (delta > 0) {
                    int scrollHeight = (nextFocusView.getTop() + nextFocusView.getHeight() / 2) - mRecyclerView.getHeight() / 7 * 5;
                    mRecyclerView.smoothScrollBy(0, scrollHeight);
                } else {
                    int scrollHeight = nextFocusView.getBottom() - nextFocusView.getHeight() / 2 - mRecyclerView.getHeight() / 7 * 3;
                    mRecyclerView.smoothScrollBy(0, scrollHeight);
                }
            }
        }
    }

    /**
     * Sends the page resume or pause statistic with the page title prefix plus the topic id, or -1
     * when the id is empty.
     */
    @Override
    protected void setSaPageAction(boolean onResume) {
        Map<String, String> saMap = getSaMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mFromDiy? "pgtitle=体育综艺详情页-" : "pgtitle=专题页-");
        stringBuilder.append(TextUtils.isEmpty(mSpecialId) ? "-1" : mSpecialId);
        saMap.put("curl", stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", mTag + " onResume: " + onResume);
        TLog.w("ott_statistics setSaPageAction", mTag + " stringBuilder: " + stringBuilder.toString());
        SuningStatistics.sendStatistics(this,
                onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, saMap, buildStatisticsParams());
    }

    /**
     * Each empty value is sent as -1 so every key is always present.
     */
    private Map<String, String> buildStatisticsParams() {
        Map<String, String> saExMap = new HashMap<>();
        saExMap.put("title_name", TextUtils.isEmpty(mSpecialName) ? "-1" : mSpecialName);
        saExMap.put("title_id", TextUtils.isEmpty(mSpecialId) ? "-1" : mSpecialId);
        saExMap.put("video_name", TextUtils.isEmpty(mVideoName) ? "-1" : mVideoName);
        saExMap.put("video_id", TextUtils.isEmpty(mEpgId) ? "-1" : mEpgId);
        return saExMap;
    }
}
