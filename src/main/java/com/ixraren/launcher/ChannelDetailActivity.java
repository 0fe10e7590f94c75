/*
 * Shows a channel's detail screen with a master panel and video view at the top, and below them a
 * grid of clip, star and related items. The launch intent comes as either a data URI or extras,
 * and it picks the content id, the presenter variant, the full-screen flag and the source tag used
 * for event reporting. initView then wires the views and asks the presenter to load details. The
 * presenter answers through the ChannelDetailView callbacks, which trim each list to whole grid
 * rows before handing the data to the master panel and the grid adapter. D-pad moves between the
 * first grid row and the master panel scroll the frame to hide or reveal the panel. A Handler
 * shows a loading overlay before launching a VST detail intent, and Back or onPause can cancel
 * that launch.
 */
package com.ixraren.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.ixraren.base.debug.Console;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.cms.detail.VodDetailObjCms;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.PayChannelIsValidlObj;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.mvpview.detail.ChannelDetailView;
import com.ixraren.launcher.presenter.detail.ChannelDetailPresenter;
import com.ixraren.launcher.presenter.detail.ChannelDetailPresenterAb;
import com.ixraren.launcher.presenter.detail.ChannelDetailPresenterOld;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.detail.BaseRecyclerView;
import com.ixraren.launcher.view.detail.DetailClipItemView;
import com.ixraren.launcher.view.detail.DetailFrameView;
import com.ixraren.launcher.view.detail.DetailMainVideoView;
import com.ixraren.launcher.view.detail.DetailMasterView;
import com.ixraren.launcher.view.detail.SimilarRecyclerView;
import com.ixraren.launcher.view.detail.SimilarSpanSizeLookup;
import com.ixraren.launcher.view.detail.SimilarViewAdapter;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelDetailActivity extends BaseActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private final static String TAG = "ChannelDetailActivity";

    /**
     * Passed as the duration to DetailFrameView.startScroll, for both the hide and the show scroll
     * of the master panel.
     */
    private final int DURATION = 400;

    private LinearLayout detailLinearView;
    private DetailFrameView mFrameLayout;
    private DetailMasterView masterView;

    private int cmsId;
    private int thirdId;
    private String fromtag;
    /**
     * The clip grid has 3 columns, so cutClipList keeps at most 9 clips, three full rows. Star and
     * related lists use 6 columns and keep at most 12, two full rows.
     */
    private final static int MAX_CLIP_COUNT = 9;
    private final static int MAX_OTHER_COUNT = 12;
    private final static int COLUMN_COUNT_CLIP = 3;
    private final static int COLUMN_COUNT = 6;
    /**
     * Read once when the activity is constructed, then passed to every loadEpgDetails call.
     */
    private String ppi = AtvUtils.getPpi();
    /**
     * Maps list position to clip vid for the clips kept after trimming, and is refilled on each
     * successful load.
     */
    SparseArray<Integer> clipIds = new SparseArray<Integer>();
    /**
     * Set by handleIntent and handed to the master panel through setLoadPrepare.
     */
    private boolean isFullScreen;
    private BaseErrorView baseErrorView;

    private ChannelDetailPresenterAb mPresenter;

    /**
     * Request codes checked in onActivityResult. RESULT_CODE_FOR_LOGIN_SUCCESS is compared there
     * against the request code, not the result code.
     */
    public static int AREQUEST_CODE_FOR_PURCHASE = 201;
    public static int RESULT_CODE_FOR_LOGIN_SUCCESS = 202;
    public static int LOGIN_FOR_AD = 203;
    public static int BUY_VIP_FOR_AD = 204;

    /**
     * Chooses between ChannelDetailPresenter and ChannelDetailPresenterOld and is also passed to
     * the adapter. handleIntent overwrites this default whenever the intent is not null.
     */
    public boolean isOttEpg = true;
    /**
     * Maps a source tag to a page name. initBipHashMap fills it before handleIntent reads it
     * through sendBipAction.
     */
    private HashMap<String, String> bipHashMap = new HashMap<String, String>();

    private LinearLayout mVstLayout;
    private ChannelDetailView mDetailView;
    private SimilarRecyclerView mSimilarView;
    private SimilarViewAdapter mSimilarViewAdapter;
    private GridLayoutManager mLayoutManager;
    private DetailMainVideoView mVideoView;
    /**
     * How much of the master panel stays on screen when it is scrolled away. The cover margin and
     * both scroll distances subtract it.
     */
    private int similarViewTopOffset = ScreenUtils.getPxBy1080HeightPxScale(86);
    private View mSimilarCover;
    private LinearLayout emptyText;

    /**
     * Two-step launch: the adapter is given this handler and posts MSG_HANDLE_START_VST_LOADING
     * with a VideoBaseInfo. The handler then shows the loading overlay and, after
     * START_VST_DURATION, launches the detail intent with that same object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == Constants.MSG_HANDLE_START_VST_LOADING) {
                Message message = Message.obtain(handler, Constants.MSG_HANDLE_START_VST, msg.obj);
                showVstVisibility(true);
                // Drops any launch still pending, so repeated requests restart the delay and only
                // the last item is launched.
                handler.removeMessages(Constants.MSG_HANDLE_START_VST);
                sendMessageDelayed(message, Constants.START_VST_DURATION);
            } else if (msg.what == Constants.MSG_HANDLE_START_VST) {
                VideoBaseInfo params = (VideoBaseInfo) msg.obj;
                // A launch message without a VideoBaseInfo does nothing, and the overlay stays as
                // it was.
                if (params != null) {
                    Intent intent = new Intent(Constants.VST_DETAIL_ACTION);
                    intent.putExtra("uuid", params.getUuid());
                    intent.putExtra("no_back_home", "no");
                    // The overlay is hidden before the activity starts, so it is not left showing
                    // on return.
                    showVstVisibility(false);
                    CommonUtils.startActivitySafely(ChannelDetailActivity.this, intent);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, because handleIntent calls sendBipAction, which looks tags up
        // in this map.
        initBipHashMap();
        initView();

        // Registered on the decor view, so every focus change in the window reaches
        // onGlobalFocusChanged.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        LogUtils.d(TAG, "addOnGlobalFocusChangeListener finish");
    }

    /**
     * Called from onCreate and again from onNewIntent, so it re-inflates the layout and re-reads
     * every view each time. The order matters: handleIntent sets isOttEpg, the ids and the flags;
     * initListener builds mDetailView before the presenter is constructed with it; the master
     * panel gets its presenter and views before loadEpgDetails starts the request.
     */
    private void initView() {
        setContentView(R.layout.activity_detail);
        handleIntent(getIntent());
        initListener();
        LogUtils.d(TAG, "isOttEpg = " + isOttEpg);
        // On a new intent, the earlier presenter is destroyed before it is replaced.
        if (null != mPresenter) {
            mPresenter.destroy();
        }
        if (isOttEpg) {
            mPresenter = new ChannelDetailPresenter(mDetailView);
        } else {
            mPresenter = new ChannelDetailPresenterOld(mDetailView);
        }
        TvApplication.getInstance().changeOTTPlayerParm(isOttEpg);
        mFrameLayout = (DetailFrameView) findViewById(R.id.detail_frame_layout);
        masterView = (DetailMasterView) findViewById(R.id.detail_master);
        masterView.setActivity(ChannelDetailActivity.this);
        masterView.setPresenter(mPresenter);
        mVideoView = (DetailMainVideoView) findViewById(R.id.detail_wallpaper);
        baseErrorView = (BaseErrorView) findViewById(R.id.detail_error);
        mVstLayout = (LinearLayout) findViewById(R.id.loading_vst_layout);
        setDetailBaseErrorView();
        detailLinearView = (LinearLayout) findViewById(R.id.detail_recycler_linear);
        // Sized to the grid title padding plus 650 plus a full 1080 screen height, all scaled from
        // 1080-pixel design units, so the frame has room to scroll the master panel away. The
        // loading overlay gets the same height.
        detailLinearView.getLayoutParams().height =
                ScreenUtils.getPxBy1080HeightPxScale(SimilarViewAdapter.TitleHolder.PADDING_TOP + 650 + 1080);
        mVstLayout.getLayoutParams().height = detailLinearView.getLayoutParams().height;
        initSimilarView();
        setDetailSimilarView();
        setDetailVideoView();
        masterView.setLoadPrepare(fromtag, false, isFullScreen);
        mPresenter.loadEpgDetails(cmsId, thirdId, ppi);
    }

    private void initListener() {
        // Callbacks the presenter calls with load results. Both list callbacks run the three trims
        // in the same order before using the data.
        mDetailView = new ChannelDetailView() {

            @Override
            public void loadSuccessEpg(VodDetailObjCms vodDetailObjCms) {
                LogUtils.d(TAG, "loadSuccessEpg");
                // Each trim changes and returns the same object, replacing its list with a prefix
                // of whole rows. For example, 10 clips become 9, 5 related items become 0, and 14
                // star items become 12.
                VodDetailObjCms clipCutCms = cutClipList(vodDetailObjCms);
                VodDetailObjCms relativeCutCms = cutRelativeList(clipCutCms);
                VodDetailObjCms finalCms = cutStarList(relativeCutCms);
                // The master panel receives the trimmed object even when it or its data is null.
                // The grid is only updated when data is present.
                masterView.onResponseVodDetailObjSuccess(finalCms);
                if (finalCms != null && finalCms.getData() != null) {
                    VodDetailCms vodDetailCms = finalCms.getData();
                    List<VideoBaseInfo> clipList = vodDetailCms.getClipList();
                    List<VideoBaseInfo> starList = vodDetailCms.getStarList();
                    List<VideoBaseInfo> relativeList = vodDetailCms.getRelativeList();
                    // Null lists become empty ones, so the size checks below need no null tests.
                    if (clipList == null) {
                        clipList = new ArrayList<VideoBaseInfo>(1);
                    }
                    if (starList == null) {
                        starList = new ArrayList<VideoBaseInfo>(1);
                    }
                    if (relativeList == null) {
                        relativeList = new ArrayList<VideoBaseInfo>(1);
                    }

                    // Without a selector in the master panel, clips are cleared in place, so the
                    // checks below count them as zero.
                    if (!masterView.hasSelector() && clipList.size() > 0) {
                        clipList.clear();
                    }
                    clipIds.clear();
                    if (clipList != null && 0 != clipList.size()) {
                        // The keys are list positions 0 and up. The array is cleared before each
                        // load, and the loop stops once the array holds 9 keys. That matches
                        // MAX_CLIP_COUNT.
                        for (int i = 0; i < clipList.size(); i++) {
                            clipIds.put(i, clipList.get(i).getVid());
                            if (clipIds.size() == 9) {
                                break;
                            }
                        }
                    }

                    //add for no relative and clip data
                    if (starList.size() == 0 && relativeList.size() == 0 && clipList.size() == 0) {
                        FrameLayout.LayoutParams similarEmptyPl = (FrameLayout.LayoutParams) emptyText.getLayoutParams();
                        similarEmptyPl.width = -1;
                        similarEmptyPl.height = (int) TvApplication.pixelHeight - masterView.getBottom();
                        emptyText.setVisibility(View.VISIBLE);
                        mSimilarView.setVisibility(View.GONE);
                        mSimilarView.setFocusable(false);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        // While the video is full screen, the grid stays hidden even when it has
                        // data.
                        if (mVideoView.isFullScreen()) {
                            mSimilarView.setVisibility(View.GONE);
                        } else {
                            mSimilarView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs in both branches, so the adapter always gets the latest data.
                    mSimilarViewAdapter.OnSimilarDataChanged(finalCms.getData(), mSimilarView);
                    // Any loading dialog is closed only after the grid has been updated.
                    baseErrorView.cancelDialog();
                    LogUtils.d(TAG, "loadSuccessEpg complete");
                }
            }

            @Override
            public void loadFailEpg() {
                LogUtils.d(TAG, "loadFailEpg");
                // A failed detail load only informs the master panel; the grid and the empty
                // placeholder are left as they are.
                masterView.onResponseVodDetailObjFail();
            }

            @Override
            public void loadSuccessEpgJson(String json) {
                LogUtils.d(TAG, "loadSuccessEpgJson");
                masterView.onResponseVodDetailJson(json);
            }

            @Override
            public void loadSuccessDDPInfo(PayChannelIsValidlObj channelDetail) {
                // Both DDP outcomes close the loading dialog before the master panel handles the
                // result.
                LogUtils.d(TAG, "loadSuccessDDPInfo");
                baseErrorView.cancelDialog();
                masterView.onResponseDDPInfoSuccess(channelDetail);
            }

            @Override
            public void loadFailDDPInfo(VolleyError volleyError) {
                LogUtils.d(TAG, "loadFailDDPInfo");
                baseErrorView.cancelDialog();
                masterView.onResponseDDPInfoFail(volleyError);
            }

            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public void refreshSimilarList(VodDetailObjCms vodDetailObjCms) {
                VodDetailObjCms clipCutCms = cutClipList(vodDetailObjCms);
                VodDetailObjCms relativeCutCms = cutRelativeList(clipCutCms);
                VodDetailObjCms finalCms = cutStarList(relativeCutCms);
                if (finalCms != null && finalCms.getData() != null) {
                    VodDetailCms vodDetailCms = finalCms.getData();
                    if (vodDetailCms.getRelativeList() != null && vodDetailCms.getRelativeList().size() != 0) {
                        emptyText.setVisibility(View.GONE);
                        if (mVideoView.isFullScreen()) {
                            mSimilarView.setVisibility(View.GONE);
                        } else {
                            mSimilarView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        FrameLayout.LayoutParams similarEmptyPl = (FrameLayout.LayoutParams) emptyText.getLayoutParams();
                        similarEmptyPl.width = -1;
                        similarEmptyPl.height = (int) TvApplication.pixelHeight - masterView.getBottom();
                        emptyText.setVisibility(View.VISIBLE);
                        mSimilarView.setVisibility(View.GONE);
                        mSimilarView.setFocusable(false);
                    }
                    mSimilarViewAdapter.OnSimilarDataChanged(finalCms.getData(), mSimilarView);
                }
            }
        };
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        LogUtils.d(TAG, "onGlobalFocusChanged oldFocus:" + oldFocus + ",newFocus:" + newFocus);
        if (newFocus == null || newFocus.getParent() != mSimilarView || mSimilarView == null) {
            if (mSimilarView != null)
                mSimilarView.resetFocus();
        } else {
            mSimilarView.dispatchFocusEvent(oldFocus, newFocus);
        }
    }

    /**
     * Keeps the largest multiple of COLUMN_COUNT_CLIP that is not above MAX_CLIP_COUNT; for
     * example, 8 clips give 8/3*3 = 6. The new list is a subList view of the old one, set back
     * into the same data object, which is also returned. A null input or null data passes through
     * unchanged.
     */
    private VodDetailObjCms cutClipList(VodDetailObjCms vodDetailObjCms) {
        if (vodDetailObjCms != null && vodDetailObjCms.getData() != null && vodDetailObjCms.getData().getClipList() != null) {
            List<VideoBaseInfo> videoBaseInfoList = vodDetailObjCms.getData().getClipList();
            int maxClip = Math.min(videoBaseInfoList.size() / COLUMN_COUNT_CLIP * COLUMN_COUNT_CLIP, MAX_CLIP_COUNT);
            vodDetailObjCms.getData().setClipList(videoBaseInfoList.subList(0, maxClip));
        }
        return vodDetailObjCms;
    }

    /**
     * Same rule with 6 columns and a cap of 12: 7 items give 6, 20 give 12, and fewer than 6 give
     * none.
     */
    private VodDetailObjCms cutStarList(VodDetailObjCms vodDetailObjCms) {
        if (vodDetailObjCms != null && vodDetailObjCms.getData() != null && vodDetailObjCms.getData().getStarList() != null) {
            List<VideoBaseInfo> videoBaseInfoList = vodDetailObjCms.getData().getStarList();
            int maxStar = Math.min(videoBaseInfoList.size() / COLUMN_COUNT * COLUMN_COUNT, MAX_OTHER_COUNT);
            vodDetailObjCms.getData().setStarList(videoBaseInfoList.subList(0, maxStar));
        }
        return vodDetailObjCms;
    }

    /**
     * Same rule as cutStarList, applied to the related list.
     */
    private VodDetailObjCms cutRelativeList(VodDetailObjCms vodDetailObjCms) {
        if (vodDetailObjCms != null && vodDetailObjCms.getData() != null && vodDetailObjCms.getData().getRelativeList() != null) {
            List<VideoBaseInfo> videoBaseInfoList = vodDetailObjCms.getData().getRelativeList();
            int maxRelative = Math.min(videoBaseInfoList.size() / COLUMN_COUNT * COLUMN_COUNT, MAX_OTHER_COUNT);
            vodDetailObjCms.getData().setRelativeList(videoBaseInfoList.subList(0, maxRelative));
        }
        return vodDetailObjCms;
    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's layout space while it is hidden.
     */
    private void showVstVisibility(boolean isVisible) {
        if (null != mVstLayout) {
            mVstLayout.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Builds the grid: the adapter, a grid layout manager with a span lookup, recycle pools,
     * padding, the cover view and the key listener. masterView and handler must already be set,
     * since the adapter is given both.
     */
    private void initSimilarView() {
        mSimilarView = (SimilarRecyclerView) findViewById(R.id.similar_view);
        emptyText = (LinearLayout) findViewById(R.id.detail_similar_empty);
        mSimilarViewAdapter = new SimilarViewAdapter(this, isOttEpg);
        mSimilarViewAdapter.setDetailMasterView(masterView);
        mSimilarViewAdapter.setHandler(handler);
        // The column count comes from the adapter, and SimilarSpanSizeLookup decides how many
        // columns each item spans.
        mLayoutManager = new GridLayoutManager(this, SimilarViewAdapter.COLUMN_COUNT, GridLayoutManager.VERTICAL, false) {

            @Override
            public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
                // When a downward move finds no target, no view is returned in place of the
                // default search result.
                if (focusDirection == View.FOCUS_DOWN) {
                    return null;
                } else {
                    return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
                }
            }
        };
        SimilarSpanSizeLookup lookup = new SimilarSpanSizeLookup(mLayoutManager, mSimilarViewAdapter);
        mLayoutManager.setSpanSizeLookup(lookup);
        // Each of the three item types may keep up to 12 recycled views, the most any trimmed list
        // holds.
        mSimilarView.getRecycledViewPool().setMaxRecycledViews(SimilarViewAdapter.TYPE_STAR, MAX_OTHER_COUNT);
        mSimilarView.getRecycledViewPool().setMaxRecycledViews(SimilarViewAdapter.TYPE_CLIP, MAX_OTHER_COUNT);
        mSimilarView.getRecycledViewPool().setMaxRecycledViews(SimilarViewAdapter.TYPE_RELATIVE, MAX_OTHER_COUNT);
        mSimilarView.setLayoutManager(mLayoutManager);
        mSimilarView.setAdapter(mSimilarViewAdapter);
        // Adds 150 design pixels on each side and 120 at the bottom, scaled to the screen.
        mSimilarView.setPadding(ScreenUtils.getPxBy1920WidthPxScale(150), ScreenUtils.getPxBy1080HeightPxScale(0), ScreenUtils.getPxBy1920WidthPxScale(150),
                ScreenUtils.getPxBy1080HeightPxScale(120));
        mSimilarCover = findViewById(R.id.detail_similar_cover);
        FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams) mSimilarCover.getLayoutParams();
        clp.height = ScreenUtils.getPxBy1080HeightPxScale(150);
        // The cover is 150 scaled pixels high, placed 650 scaled pixels down less
        // similarViewTopOffset. hideMasterView shows it and showMasterView hides it.
        clp.setMargins(0, ScreenUtils.getPxBy1080HeightPxScale(650) - similarViewTopOffset, 0, 0);
        FrameLayout.LayoutParams similarLp = (FrameLayout.LayoutParams) mSimilarView.getLayoutParams();
        similarLp.width = -1;
        similarLp.height = ScreenUtils.getPxBy1080HeightPxScale(960);
        // Runs before the grid handles a key, and returning true consumes the key.
        mSimilarView.setOnDispatchKeyEventListener(new BaseRecyclerView.onDispatchKeyEventListener() {
            @Override
            public boolean onDispatchKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        LogUtils.d(TAG, " ==zy first visible=" + mLayoutManager.findFirstVisibleItemPosition() + " last visible="
                                + mLayoutManager.findLastVisibleItemPosition());
                        for (int i = 0; i < mSimilarView.getChildCount(); i++) {
                            if (mSimilarView.getChildAt(i).isFocused()) {
                                // Adapter position of the focused child, counting children in
                                // order from the first visible position.
                                int selectIndex = mLayoutManager.findFirstVisibleItemPosition() + i;
                                LogUtils.d(TAG, "==zy selectIndex=" + selectIndex);
                                boolean firstLine = mSimilarViewAdapter.isFirstLineInGroup(selectIndex);
                                int group = mSimilarViewAdapter.getGroup(selectIndex);
                                // Up from the first row of the first group brings the master panel
                                // back, scrolls the grid to the top, moves focus to the panel's
                                // full-screen control, and consumes the key.
                                if (firstLine && group == 0) {
                                    showMasterView();
                                    mSimilarView.smoothScrollToPosition(0);
                                    masterView.setOperationFullScreenFocus();
                                    LogUtils.d(TAG, "==zy first line up");
                                    return true;
                                }
                            }
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        LogUtils.d(TAG, " ==zy first visible=" + mLayoutManager.findFirstVisibleItemPosition() + " last visible="
                                + mLayoutManager.findLastVisibleItemPosition());
                        for (int i = 0; i < mSimilarView.getChildCount(); i++) {
                            if (mSimilarView.getChildAt(i).isFocused()) {
                                int selectIndex = mLayoutManager.findFirstVisibleItemPosition() + i;
                                LogUtils.d(TAG, "==zy selectIndex=" + selectIndex);
                                boolean firstLine = mSimilarViewAdapter.isFirstLineInGroup(selectIndex);
                                int group = mSimilarViewAdapter.getGroup(selectIndex);
                                // Down from that same row hides the master panel. The key is not
                                // consumed, so the grid still moves focus down.
                                if (firstLine && group == 0) {
                                    hideMasterView();
                                }
                            }
                        }
                    }
                }
                // All other keys go on to the grid's own handling.
                return false;
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.i("txc", "DetailAc=dispatchKey1===" + getWindow().getDecorView().findFocus());
        // Only the release of Back is checked. When handleBackKey takes it, the default back
        // action, which runs on release, is skipped and the activity stays open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (handleBackKey()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true only when the loading overlay was visible, after cancelling the pending launch.
     */
    public boolean handleBackKey() {
        boolean isHide = false;
        LogUtils.d(TAG, "handleBackKey:mVstLayout.getVisibility()" + mVstLayout.getVisibility());
        if (mVstLayout.getVisibility() == View.VISIBLE) {
            cancelVst();
            isHide = true;
        }
        return isHide;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first because handleIntent reads getIntent for the from_self extra.
        // After that, the screen is rebuilt for the new content.
        super.onNewIntent(intent);
        this.setIntent(intent);
        initView();
    }

    private void setDetailSimilarView() {
        masterView.setSimilarView(mSimilarView);
    }

    private void setDetailVideoView() {
        masterView.setVideoView(mVideoView);
    }

    private void setDetailBaseErrorView() {
        masterView.setBaseErrorView(baseErrorView);
    }

    /**
     * Does nothing if the panel is already hidden, so repeated Down keys do not scroll twice. It
     * scrolls the frame by the panel's bottom less similarViewTopOffset; for example, bottom 700
     * with offset 86 scrolls 614 pixels. It also pads the overlay down by the screen height less
     * that distance, shows the cover, and pauses the master panel unless the video is full screen.
     */
    public void hideMasterView() {
        if (!masterView.isHide()) {
            masterView.setHide(true);
            LogUtils.i("txc", "masterView.getBottom()===" + masterView.getBottom());
            mFrameLayout.startScroll(0, 0, 0, masterView.getBottom() - similarViewTopOffset, DURATION);
            mVstLayout.setPadding(0, (int) TvApplication.pixelHeight - (masterView.getBottom() - similarViewTopOffset), 0, 0);
            mSimilarCover.setVisibility(View.VISIBLE);
            if (null != masterView) {
                if (!mVideoView.isFullScreen()) {
                    masterView.pause();
                }
            }
        }
    }

    /**
     * Reverse of hideMasterView: starts at the hidden offset and scrolls back by the same amount
     * to 0. It hides the cover and resumes the master panel unless the video is full screen.
     */
    public void showMasterView() {
        if (masterView.isHide()) {
            masterView.setHide(false);
            LogUtils.i("txc", "masterView.getBottom()===" + masterView.getBottom());
            mFrameLayout.startScroll(0, masterView.getBottom() - similarViewTopOffset, 0, -masterView.getBottom() + similarViewTopOffset, DURATION);
            mSimilarCover.setVisibility(View.GONE);
            if (null != masterView) {
                if (!mVideoView.isFullScreen()) {
                    masterView.resume();
                }
            }
        }
    }

    /**
     * Tells the adapter about the new clip, then re-initialises each visible clip view in place,
     * mapping child index i to adapter position firstPosition + i. Other item types are left
     * alone.
     */
    public void onPlayingClipChanged(String clipId) {
        mSimilarViewAdapter.updateCurrentClip(clipId);
        int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i < mSimilarView.getChildCount(); i++) {
            SimilarViewAdapter.SimilarData data = ((SimilarViewAdapter) mSimilarView.getAdapter()).getItem(firstPosition + i);
            if (data.type == SimilarViewAdapter.TYPE_CLIP) {
                LogUtils.d(TAG, "update clip data position=" + (firstPosition + i));
                DetailClipItemView view = (DetailClipItemView) mSimilarView.getChildAt(i);
                view.initView(data.videoBaseInfo, firstPosition + i);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i(TAG, "onStart====");
        if (masterView != null) {
            masterView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (masterView != null) {
            masterView.onResume();
        }
        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (masterView != null) {
            masterView.onPause();
        }
        if (mVideoView != null) {
            mVideoView.onPause();
        }
        // Leaving the screen cancels the overlay and any pending launch, so the launch cannot fire
        // in the background.
        cancelVst();
    }

    @Override
    protected void onStop() {
        // The master panel is stopped before super.onStop, and the video view after it.
        if (masterView != null) {
            masterView.onStop();
        }
        super.onStop();
        LogUtils.i(TAG, "onStop====");
        if (mVideoView != null) {
            mVideoView.onStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Destroys the presenter, drops pending launch messages and clears the handler. cancelVst
        // checks for a null handler, so a call after this point only hides the overlay.
        LogUtils.i(TAG, "ChannelDetailActivity onDestroy==masterView=" + masterView);
        if (null != mPresenter)
            mPresenter.destroy();
        if (handler != null) {
            handler.removeMessages(Constants.MSG_HANDLE_START_VST);
            handler.removeMessages(Constants.MSG_HANDLE_START_VST_LOADING);
            handler = null;
        }
        if (mLayoutManager != null) {
            mLayoutManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchase and login results refresh the page only on RESULT_OK. A successful login for an
        // ad opens UserPayActivity for the channel and waits for BUY_VIP_FOR_AD, whose result
        // refreshes the page whatever the result code.
        if (requestCode == AREQUEST_CODE_FOR_PURCHASE) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.i(TAG, "ChannelDetailActivity resultCode==RESULT_OK=");
                masterView.refreshPage(requestCode);
            }
        } else if (requestCode == RESULT_CODE_FOR_LOGIN_SUCCESS) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.i(TAG, "ChannelDetailActivity RESULT_CODE_FOR_LOGIN_SUCCESS");
                masterView.refreshPage(RESULT_CODE_FOR_LOGIN_SUCCESS);
            }
        } else if (requestCode == LOGIN_FOR_AD) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.i(TAG, "ChannelDetailActivity LOGIN_FOR_AD");
                Intent intent = new Intent();
                intent.putExtra("FROM_AD", "1");
                intent.putExtra("is_buy_set_meal", true);
                intent.putExtra("channel_id", masterView.getCid());
                intent.setClass(this, UserPayActivity.class);
                startActivityForResult(intent, BUY_VIP_FOR_AD);
            }
        } else if (requestCode == BUY_VIP_FOR_AD) {
            LogUtils.i(TAG, "ChannelDetailActivity BUY_VIP_FOR_AD");
            masterView.refreshPage(BUY_VIP_FOR_AD);
        }
    }

    private void initBipHashMap() {
        // Keys are source tags as strings, and values are the page names reported when no frompage
        // extra is given.
        bipHashMap.put("54", "page_home");
        bipHashMap.put("49", "page_screenprotect");
        bipHashMap.put("2", "page_list");
        bipHashMap.put("1", "1");
        bipHashMap.put("4", "page_search");
        bipHashMap.put("28", "page_detail_recommend");
        bipHashMap.put("5", "recently_watch");
        bipHashMap.put("45", "page_crew");
        bipHashMap.put("11", "page_subject");
        bipHashMap.put("44", "page_detail");
        bipHashMap.put("6", "page_store");
        bipHashMap.put("47", "page_buy");
    }

    /**
     * Reads the launch from a data URI or, when there is none, from extras. It sets isOttEpg,
     * fromtag, isFullScreen, cmsId and thirdId. A null intent leaves every field unchanged.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String cmsIdStr = null;
            Uri uri;
            uri = intent.getData();
            fromtag = intent.getStringExtra("fromtag");
            if (uri != null) {
                // ott_epg is read before decoding. Only a value of 1, in any letter case, turns
                // the flag on, and a missing parameter turns it off.
                String ottEpg = uri.getQueryParameter("ott_epg");
                isOttEpg = null == ottEpg ? false : ottEpg.equalsIgnoreCase("1");
                // The whole URI is decoded and parsed again, which exposes parameters that were
                // nested inside an encoded value. channel_id is tried first, then programId.
                uri = Uri.parse(Uri.decode(uri.toString()));
                cmsIdStr = uri.getQueryParameter("channel_id");
                if (TextUtils.isEmpty(cmsIdStr)) {
                    cmsIdStr = uri.getQueryParameter("programId");
                }
                String fromInternal = uri.getQueryParameter("from_self");
                // Any launch not marked from_self=1 is recorded as a third-party start, and
                // fromtag from the extra is replaced with 58.
                if (fromInternal == null || !fromInternal.equalsIgnoreCase("1")) {
                    SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                    DacHelper.appThridStart(this);
                    fromtag = "58";
                }
                // Checked after the third-party rule, so a push launch ends with fromtag 59.
                if ("from_push_message".equals(uri.getQueryParameter("from_push_message"))) {
                    SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                    fromtag = "59";
                    DacHelper.appThridStart(this);
                }

                // When the build channel and the URI scheme both match fixed values, an extra
                // third-party start with its own page is recorded and the queued events are sent
                // at once.
                if ("150122".equals(UrlValue.sChannel)) {
                    String scheme = uri.getScheme();
                    if ("pptv.atv".equals(scheme)) {
                        DacHelper.appThridStart(this, "1", new ThirdPage("page_atv_detail"));
                        BipManager.sendToServerImmediately();
                    }
                }
            } else {
                int ottEpg = intent.getIntExtra("ott_epg", 0);
                // When the extra is missing or 0, the flag is turned off. Any other value turns
                // it on.
                isOttEpg = ottEpg != 0;
                // The string extra DETAIL_ID_EXTRA is preferred, with channel_id as the fallback.
                cmsIdStr = intent.getStringExtra("DETAIL_ID_EXTRA");
                if (TextUtils.isEmpty(cmsIdStr)) {
                    cmsIdStr = intent.getStringExtra("channel_id");
                }
                String from_internal = getIntent().getStringExtra("from_self");
                if (!"1".equals(from_internal)) {
                    SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                    DacHelper.appThridStart(this);
                    fromtag = "58";
                }

                if ("from_push_message".equals(intent.getStringExtra("from_push_message"))) {
                    SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                    fromtag = "59";
                    DacHelper.appThridStart(this);
                }
            }

            // These locals shadow the fields, which are written only at the end.
            int cmsId = 0;
            int thirdId = intent.getIntExtra("DETAIL_THIRD_ID_EXTRA", 0);

            String fromPage = intent.getStringExtra("frompage");

            // Reported before the ids are parsed, using fromtag as possibly overridden above.
            sendBipAction(fromtag, fromPage);

            // An explicit boolean fullScreen extra wins. Otherwise only the string flag
            // fullScreenMode turns full screen on.
            if (intent.hasExtra("fullScreen")) {
                isFullScreen = intent.getBooleanExtra("fullScreen", false);
            } else {
                isFullScreen = "fullScreenMode".equals(intent.getStringExtra("flag_need_full_screen_mode"));
            }

            // A non-numeric id leaves cmsId at 0, so the next fallback runs.
            if (!TextUtils.isEmpty(cmsIdStr)) {
                try {
                    cmsId = Integer.parseInt(cmsIdStr);
                } catch (Exception e) {
                }
            }

            // Fallback for an id passed as an int under the same key. A String stored there gives
            // the default 0.
            if (cmsId == 0) {
                try {
                    cmsId = intent.getIntExtra("DETAIL_ID_EXTRA", 0);
                } catch (Exception e) {
                }
            }

            // The third id as a string is tried only when no content id was found and the int
            // extra gave nothing. A missing or malformed string leaves thirdId as it was.
            if (cmsId == 0 && thirdId <= 0) {
                try {
                    thirdId = Integer.parseInt(intent.getStringExtra("DETAIL_THIRD_ID_EXTRA"));
                } catch (Exception e) {
                }
            }
            LogUtils.e(TAG, "cmsId===" + cmsId + " thirdId===" + thirdId + " fromtag==" + fromtag);

            // Only one id is kept: a positive cmsId clears thirdId, and otherwise cmsId is 0. For
            // example, channel_id 123 gives cmsId 123 and thirdId 0. channel_id -5 skips the
            // third-id string fallback and ends with cmsId 0 and the int third id.
            this.cmsId = 0;
            this.thirdId = 0;

            if (cmsId > 0) {
                this.cmsId = cmsId;
            } else {
                this.thirdId = thirdId;
            }
        }
    }

    private void cancelVst() {
        showVstVisibility(false);
        if (handler != null) {
            // Passing null removes both the loading and the launch messages, along with anything
            // else posted to this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void sendBipAction(String fromtag, String fromPage) {
        // An explicit fromPage wins; otherwise the tag is looked up in bipHashMap. Nothing is sent
        // when both are empty or the tag is not in the map.
        if (TextUtils.isEmpty(fromPage) && !TextUtils.isEmpty(fromtag)) {
            fromPage = bipHashMap.get(fromtag);
        }
        if (!TextUtils.isEmpty(fromPage)) {
            BipManager.getInstance().onCommonEvent(null, fromPage, "page_detail", null, BipManager.EventType.mv.name(), "clk", null, null,
                    null, null, null, null, null, -1);

        }
    }
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter pw, String[] args) {
        // With no arguments, the default activity dump runs. Any arguments are handed to Console
        // instead.
        if(args.length == 0){
            super.dump(prefix, fd, pw, args);
        }else{
            Console.getInstance().execute(fd,args);
        }
    }
}
