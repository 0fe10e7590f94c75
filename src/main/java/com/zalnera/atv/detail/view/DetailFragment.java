/*
 * Drives a TV detail screen made of an overview panel, which holds a video view, laid over a
 * vertical grid of rows. initViews creates the presenter and binds the rows adapter. The presenter
 * then pushes rows back through showRows and drives playback and pay state through the overview
 * row presenter. Remote-control keys pass through the grid's key intercept listener, its focus
 * search listener and dispatchKeyEvent, which decide when the overview slides out
 * (hideOverviewRow) or back in (showOverviewRow, scrollToTop). Both share one ValueAnimator that
 * shifts the overview's top margin while the grid's layout is frozen. Delayed selection work runs
 * on a SafeHandler that is cleared in onDestroy.
 */
package com.zalnera.atv.detail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.ActorsBean;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.search.fullbean.MainVideosBean;
import com.zalnera.atv.common.bean.search.fullbean.VideosBean;
import com.zalnera.atv.common.presenter.CommonListRowPresenter;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.ChannelUtils;
import com.zalnera.atv.common.utils.SafeHandler;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.common.widget.CommonFocusSearchListener;
import com.zalnera.atv.common.widget.CommonVerticalGridView;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.detail.bean.PostToGridItemRunnable;
import com.zalnera.atv.detail.character.CharacterActivity;
import com.zalnera.atv.detail.contract.IDetailContract;
import com.zalnera.atv.detail.presenter.DetailFragmentPresenter;
import com.zalnera.atv.detail.presenter.DetailRowPresenterSelector;
import com.zalnera.atv.detail.widget.DetailOverviewView;
import com.zalnera.atv.leanback.widget.ArrayObjectAdapter;
import com.zalnera.atv.leanback.widget.BaseGridView;
import com.zalnera.atv.leanback.widget.BaseOnItemViewClickedListener;
import com.zalnera.atv.leanback.widget.BaseOnItemViewSelectedListener;
import com.zalnera.atv.leanback.widget.DiffCallback;
import com.zalnera.atv.leanback.widget.ItemBridgeAdapter;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.Row;
import com.zalnera.atv.leanback.widget.RowPresenter;
import com.zalnera.atv.leanback.widget.ViewHolderTask;
import com.zalnera.atv.player.view.PlayVideoView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DetailFragment extends CommonBaseFragment
        implements IDetailContract.IDetailView {

    private static final String TAG = "DetailFragment";
    /**
     * Base for the message codes used by selectItem. Each row position is added to it, so row 2
     * uses code 102, and a newer request for the same row replaces a pending one.
     */
    private static final int MSG_SELECT_ITEM = 100;
    /**
     * One shared instance handed to refreshPartnerTipView both when the overview hides and when
     * small-window playback resumes.
     */
    private static final SpannableString sSmallWindowOverlay = new SpannableString("");

    /**
     * Shown in place of the grid while load status 4 is active, unless the video is full screen.
     */
    @BindView(R.id.detail_grid_loading)
    protected View mGridLoadingView;

    @BindView(R.id.detail_root_view)
    protected View mRootView;
    /**
     * Its background is cast to AnimationDrawable in initViews, so the layout must give it an
     * animation-list background or that cast throws.
     */
    @BindView(R.id.img_loading)
    protected ImageView mVideoLoadingImageView;
    @BindView(R.id.common_recyclerview)
    protected CommonVerticalGridView mGridView;

    @BindView(R.id.detail_overview)
    protected DetailOverviewView mOverviewView;

    protected ItemBridgeAdapter mItemBridgeAdapter;

    /**
     * Created only in setRowPresenterSelector. initViews binds whatever this holds right after
     * attaching the presenter, so the selector has to be set by then for the rows that showRows
     * pushes in to reach the grid.
     */
    protected ArrayObjectAdapter mRowsAdapter;
    private IDetailContract.IDetailPresenter mPresenter;
    private String mCid;
    private String mVid;
    private String mPartner;
    /**
     * Built lazily once by ensureOverviewAnimator. hideOverviewRow plays it forward and
     * showOverviewRow plays it in reverse.
     */
    private ValueAnimator mOverviewInAnimator;
    /**
     * Flipped at the start of hideOverviewRow and showOverviewRow, before any animation ends, so
     * it holds the target state. startOverviewAnimator reads it to pick the direction.
     */
    private boolean mOverviewViewVisible = true;
    /**
     * Retry timer from postToGridViewItem. At most one lives at a time, because it is cancelled
     * before a new one starts and in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    private IUserCenterService mUserCenterService;
    /**
     * Set by the user info listener, read by needResumePlay, and reset in onResume.
     */
    private boolean mUserInfoChanged;
    /**
     * The same list last handed to the adapter in showRows. Key handling reads its size and row
     * types.
     */
    private List<Row> mRows = new ArrayList<>(0);
    /**
     * True before onStart and again from onPause or onStop on.
     */
    private boolean isOnPause = true;

    /**
     * The view that had focus when onlyShowVideoView(true) hid the grid. It gets focus back, and
     * is cleared, when that mode ends.
     */
    private View mPreFullScreenFocusView;
    private AnimationDrawable mGridLoadingDrawable;

    /**
     * Read once when the fragment is constructed. When false, overview transitions started by
     * scrollToTop and by key handling run immediately without animation.
     */
    private boolean mSupportSurfaceViewAnim = ChannelUtils.isSupportSurfaceViewAnim();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.detail_fragment;
    }

    /**
     * Runs any Runnable attached as msg.obj. selectItem queues such messages under per-row codes
     * so they can be removed by code, while post and postDelayed callbacks run directly.
     */
    @SuppressLint("HandlerLeak")
    private SafeHandler<DetailFragment> mHandler = new SafeHandler<DetailFragment>(this) {
        @Override
        public void handleMessage(Message msg) {
            int index = msg.what;
            if (msg.obj instanceof Runnable) {
                ((Runnable) msg.obj).run();
            }
        }
    };

    /**
     * Registered in initViews and removed in onDestroy. It refreshes the collect button at once,
     * and leaves the pay-status refresh to onResume through mUserInfoChanged.
     */
    private UserInfoChangeListener mUserInfoChangeListener = new UserInfoChangeListener() {
        @Override
        public void onUserInfoChanged(UserInfoBean userInfoBean) {
            TLog.d(TAG, "onUserInfoChange userName: " + (userInfoBean != null ? userInfoBean.username : "NULL"));
            mUserInfoChanged = true;
            mPresenter.getOverviewRowPresenter().setCollectView();
        }
    };

    /**
     * Rows match by row type alone and their contents never compare equal. Each row whose type was
     * also in the old list is therefore reported as changed and rebound on every setItems.
     */
    private DiffCallback<Row> mDiffCallback = new DiffCallback<Row>() {
        @Override
        public boolean areItemsTheSame(Row oldItem, Row newItem) {
            return oldItem.getRowType() == newItem.getRowType();
        }

        @Override
        public boolean areContentsTheSame(Row oldItem, Row newItem) {
            return false;
        }
    };

    @Override
    public boolean isOnPause() {
        return isOnPause;
    }

    /**
     * Reads the cid, vid and data_source extras from the host intent, configures the grid, then
     * attaches the presenter before the adapter is bound. After that, user info changes are
     * registered with the user center service.
     */
    @Override
    protected void initViews() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            mCid = intent.getStringExtra("cid");
            mVid = intent.getStringExtra("vid");
            mPartner = intent.getStringExtra("data_source");
            // 宿主模式下重定向到固定一个视频
            if (!BaseApplication.isRunningAppModule && TextUtils.isEmpty(mCid)) {
                mCid = "9047575";
            }
            TLog.i(TAG, "cid: " + mCid + ", vid: " + mVid + ", partner: " + mPartner);
        }

        // Kept so loading status 4 can start and stop the animation, and so onlyShowVideoView can
        // ask whether loading is still running.
        mGridLoadingDrawable = (AnimationDrawable) mVideoLoadingImageView.getBackground();

        if (mGridView.getLayoutManager() != null) {
            mGridView.getLayoutManager().setItemPrefetchEnabled(true);
        }
        // The scaled 625 offset reserves room for the overview above the rows. showOverviewRow
        // restores the same value, the hide end listener sets it to 0, and ensureOverviewAnimator
        // uses its negative as the animation end.
        mGridView.setWindowAlignmentOffset(SizeUtil.getInstance(BaseApplication.sContext).resetInt(625));
        mGridView.setInitialPrefetchItemCount(9);
        mGridView.setAnimateChildLayout(false);
        mGridView.setSaveChildrenPolicy(3);
        // attach must run before setAdapter below, because mRowsAdapter is only created when
        // setRowPresenterSelector is called.
        mPresenter = new DetailFragmentPresenter();
        mPresenter.attach(this);
        mItemBridgeAdapter = new ItemBridgeAdapter();
        mItemBridgeAdapter.setAdapter(mRowsAdapter);
        mGridView.setAdapter(mItemBridgeAdapter);
        // Focus memory starts on. setFocusMemoryStatus later switches it per key press.
        mGridView.setFocusMemory(true);

        mUserCenterService = ARouter.getInstance()
                .navigation(IUserCenterService.class);
        mUserCenterService.addUserInfoChangeListener(mUserInfoChangeListener);
    }

    @Override
    public DetailOverviewView getDetailOverviewView() {
        return mOverviewView;
    }

    /**
     * Reloads the page in place from a uri. AtvUtils.buildUri turns uri and sourceId into a Uri
     * whose query gives cid, vid and data_source. Only a non-empty cid resets the overview,
     * replaces the ids, clears rows, requests data and returns true. A uri carrying only a vid
     * returns false and leaves the page as it was. Any exception is logged and also yields false.
     */
    @Override
    public boolean initNewPage(String uri, String sourceId) {
        boolean success = false;
        try {
            TLog.d(TAG, "initNewPage uriString: " + uri + ", defaultCid: " + sourceId);
            Uri actionUri = AtvUtils.buildUri(getActivity(), uri, sourceId);
            if (actionUri != null) {
                String cid = actionUri.getQueryParameter("cid");
                String vid = actionUri.getQueryParameter("vid");
                String source = actionUri.getQueryParameter("data_source");
                if (!TextUtils.isEmpty(cid)) {
                    //重置页面状态
                    showOverviewRow(true);
                    mPresenter.getOverviewRowPresenter().setVideoViewFullScreen(false);
                    mCid = cid;
                    mVid = vid;
                    mPartner = source;
                    mPresenter.clearRows();
                    requestData();
                    success = true;
                }
            }
        } catch (Exception e) {
            TLog.e(TAG, "initNewPage error: " + e);
        }
        return success;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPostToGridViewTimer();
        mHandler.removeCallbacksAndMessages(null);
        mUserCenterService.removeUserInfoChangeListener(mUserInfoChangeListener);
    }

    /**
     * Each overview button forwards its click to the matching overview row presenter method. The
     * grid gets a key interceptor, a focus search override and a click dispatcher keyed on row
     * type.
     */
    @Override
    protected void bindEvents() {
        mOverviewView
                .mPlayOperationView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter
                                .getOverviewRowPresenter()
                                .onPlayOperationClick();
                    }
                });
        mOverviewView
                .mBuySingleView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter
                                .getOverviewRowPresenter()
                                .onBuySingleClick();
                    }
                });

        mOverviewView
                .mBuySVIPView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter
                                .getOverviewRowPresenter()
                                .onBuySVipClick();
                    }
                });
        mOverviewView
                .mCollectView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter
                                .getOverviewRowPresenter()
                                .onCollectClick();
                    }
                });
        mOverviewView
                .mIntroductionMoreView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter
                                .getOverviewRowPresenter()
                                .onIntroductionMoreClick();
                    }
                });
        mGridView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                boolean consume = false;

                // Up pressed on the first grid row while the overview is hidden, with more than
                // one row and CommonListRowPresenter reporting the first item selected, brings the
                // overview back instead of moving focus.
                if (mGridView.getSelectedPosition() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                        && !isOverviewViewVisible() && mRows.size() > 1
                        && CommonListRowPresenter
                        .isFirstRowSelected(mPresenter.getSelectedListRowPresenterHolder())) {
                    scrollToTop();
                    consume = true;
                } else {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // First row whose type is 2 or higher. For row types [0, 1, 4] this is
                        // index 2, which setFocusMemoryStatus compares with the selected position.
                        int nextIndex = findSelfOrNextRowIndex(2);
                        setFocusMemoryStatus(event, nextIndex);
                    }

                    if (isOverviewViewVisible()
                            && mRows.size() > 1
                            && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Hide the overview when the rows below can't be shown fully beside it
                        int targetRowIndex = 0;
                        // With nothing selected the target is row 0. Otherwise it is the row below
                        // the selection, for example selection 1 gives target 2.
                        if (mGridView.getSelectedPosition() >= 0) {
                            targetRowIndex = mGridView.getSelectedPosition() + 1;
                        }
                        boolean targetRowCanBeFullyVisible = CommonVerticalGridView.isItemFullyVisible(
                                mGridView
                                , targetRowIndex
                        );

                        // Nothing is selected yet, so the overview slides away with animation
                        // unless the target row already fits beside it.
                        if (mGridView.getSelectedPosition() < 0) {
                            if (!targetRowCanBeFullyVisible) {
                                hideOverviewRow(false);
                                // consume is still false here, so the grid is not told the key was
                                // intercepted and handles it as usual.
                                return consume;
                            }
                        } else {
                            // Checks the currently selected row. The overview hides when that row
                            // is cut off, or when isLastRowSelected reports true for the selected
                            // holder and the next row cannot fit, on any action except ACTION_UP.
                            boolean firstRowVisible = CommonVerticalGridView.isItemFullyVisible(
                                    mGridView, mGridView.getSelectedPosition());
                            boolean isLastRowSelected = CommonListRowPresenter.isLastRowSelected(mPresenter.getSelectedListRowPresenterHolder());
                            if (!firstRowVisible || (isLastRowSelected && !targetRowCanBeFullyVisible && event.getAction() != KeyEvent.ACTION_UP)) {
                                // Animate only on a first press from row 0 on devices that support
                                // it. For example, a held key with repeat count 1 hides at once,
                                // as does a press from row 1.
                                boolean immediate = !mSupportSurfaceViewAnim || event.getRepeatCount() > 0 || mGridView.getSelectedPosition() > 0;
                                hideOverviewRow(immediate);
                                return consume;
                            }
                        }

                    }

                    // Everything not handled above lets the selected row's holder decide, through
                    // dispatchBorderEffect, whether to swallow the key.
                    consume = CommonListRowPresenter
                            .dispatchBorderEffect(mPresenter.getSelectedListRowPresenterHolder(), event);
                }
                return consume;
            }
        });
        mGridView.setFocusSearchListener(new CommonFocusSearchListener() {
            @Override
            public View focusSearch(View focused, int direction) {
                // Moving up from row 1 when its type is 1 returns the item in row 0 that
                // mPresenter.selectSeries picks from row 0's current selection. Returning null
                // here means no override.
                if (mGridView.getSelectedPosition() == 1 // 第二行
                        && mPresenter.getSelectedListRowPresenterHolder() != null
                        && mPresenter.getSelectedListRowPresenterHolder().getRow() != null
                        && mPresenter.getSelectedListRowPresenterHolder().getRow().getRowType() == 1
                        && direction == View.FOCUS_UP) {//向上找焦点
                    RecyclerView.ViewHolder seriesViewHolder = mGridView.findViewHolderForAdapterPosition(0);
                    ListRowPresenter.ViewHolder seriesListRowViewHolder = mGridView.getListRowViewHolder(seriesViewHolder);
                    if (seriesListRowViewHolder != null) {
                        Presenter.ViewHolder viewHolder = seriesListRowViewHolder.getItemViewHolder(mPresenter.selectSeries(seriesListRowViewHolder.getSelectedPosition(), false));
                        if (viewHolder != null) {
                            TLog.d(TAG, "focusSearch" + " title: " + viewTitle(viewHolder.view));
                            return viewHolder.view;
                        }
                    }
                }
                return null;
            }
        });

        // Clicks are dispatched by the clicked row's type, and each case acts only when the item
        // has the expected bean class. setOnItemClickedListener can later replace this listener.
        mGridView.setOnItemViewClickedListener(new BaseOnItemViewClickedListener<Row>() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder
                    , Object item
                    , RowPresenter.ViewHolder rowViewHolder
                    , Row row) {
                switch (row.getRowType()) {
                    case 0:
                        if (item instanceof DetailOverviewBean.VideoListBean.ListBean) {//选集
                            DetailOverviewBean.VideoListBean.ListBean itemBean =
                                    (DetailOverviewBean.VideoListBean.ListBean) item;
                            String vid = itemBean.getId();
                            int status = mPresenter.getOverviewRowPresenter().getPlayerManager().getMediaPlayerStatus();
                            TLog.d(TAG, "current player status: " + status);
                            // Playback restarts when there is no current vid, the vid differs, the
                            // player status equals 2, or the pay background is visible. Clicking
                            // the episode that is already playing, with another status and no pay
                            // background, skips the restart and only goes full screen.
                            if (TextUtils.isEmpty(mPresenter.getOverviewRowPresenter().getCurrentVid())
                                    || !mPresenter.getOverviewRowPresenter().getCurrentVid().equals(vid)
                                    || (status == 2)
                                    || mPresenter.getOverviewRowPresenter().getPayBgViewVisibility() == View.VISIBLE) {
                                mPresenter.getOverviewRowPresenter().setCurrentVid(vid);
                                mPresenter.getOverviewRowPresenter().startPlay(true);
                            }
                            // Stays windowed while the pay background is visible.
                            if (!mPresenter.getOverviewRowPresenter().isFullScreen() && mPresenter.getOverviewRowPresenter().getPayBgViewVisibility() != View.VISIBLE) {
                                mPresenter.getOverviewRowPresenter().setVideoViewFullScreen(true);
                            }
                        }
                        break;

                    case 2://推荐频道
                        if (item instanceof VideosBean.SubChannelsBean) {
                            VideosBean.SubChannelsBean channelBean = (VideosBean.SubChannelsBean) item;
                            // Opens the player for the channel, passing its id as epgId.
                            ARouter.getInstance()
                                    .build("/player/video_play_activity")
                                    .withString("epgId", String.valueOf(channelBean.getId()))
                                    .withString("source", "29")
                                    .navigation(getActivityContext());
                        }
                        break;

                    case 4://演员
                        if (item instanceof ActorsBean) {
                            ActorsBean actorsBean = (ActorsBean) item;
                            Intent intent = new Intent(BaseApplication.sContext, CharacterActivity.class);
                            // Passes the actor's title under the actor_id extra.
                            intent.putExtra("actor_id", actorsBean.getTitle());
                            getActivityContext().startActivity(intent);
                        }
                        break;

                    case 5://相关视频
                        if (item instanceof MainVideosBean) {
                            MainVideosBean data = (MainVideosBean) item;
                            // Opens another detail page for the related video's id, through the
                            // same route as this screen.
                            ARouter.getInstance()
                                    .build("/detail/detail_activity")
                                    .withString("cid",
                                            String.valueOf(data.getId()))
                                    .navigation(getActivityContext());
                        }
                        break;

                    case 3:
                    case 6://热播
                        if (item instanceof DetailHotDramaBean.DataBean.TvBean.HotDramaBean) {
                            DetailHotDramaBean.DataBean.TvBean.HotDramaBean hotDramaBean = (DetailHotDramaBean.DataBean.TvBean.HotDramaBean) item;
                            // Hands the item's redirect address, plus its cid as text, to
                            // AtvUtils.openUriWithCid.
                            AtvUtils.openUriWithCid(getActivityContext(), hotDramaBean.getRedirect_addr(), String.valueOf(hotDramaBean.getCid()));
                        }
                        break;

                    case 7://专题
                        if (item instanceof DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean) {
                            DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean specialTopicBean = (DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean) item;
                            ARouter.getInstance()
                                    .build("/topic/topic_activity")
                                    .withString("topic_id", String.valueOf(specialTopicBean.getId()))
                                    .navigation(getActivityContext());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Logging helper that prefers a card's title text. It falls back to "NULL" for a null view and
     * to toString for anything else.
     */
    private String viewTitle(View view) {
        CharSequence title = null;
        if (view instanceof CommonCardView) {
            title = ((CommonCardView) view).getTitleText();
            if (title != null) {
                return title.toString();
            }
        }
        return view == null ? "NULL" : view.toString();
    }

    /**
     * The partner is passed only when it equals "4k". Any other value, null included, uses the
     * two-argument request.
     */
    @Override
    protected void requestData() {
        //如果有数据源，告诉Presenter按数据源加载
        if ("4k".equals(mPartner)) {
            mPresenter.requestData(mCid, mVid, mPartner);
        } else {
            mPresenter.requestData(mCid, mVid);
        }
    }

    @Override
    public void showRows(List<Row> rows) {
        // The list is kept so key handling and getRow see the same rows the adapter shows.
        mRows = rows;
        mRowsAdapter.setItems(mRows, mDiffCallback);
    }

    @Override
    public void scrollToTop() {
        // Jumps without smooth scrolling. The show call is posted so it runs after the grid
        // handles the jump, and it is immediate when animation is unsupported.
        mGridView.scrollToPosition(0);
        mGridView.post(() -> showOverviewRow(!mSupportSurfaceViewAnim));
    }

    @Override
    public void setRowPresenterSelector(DetailRowPresenterSelector selector) {
        // Creates the rows adapter that initViews binds and showRows fills.
        mRowsAdapter = new ArrayObjectAdapter(selector);
    }

    @Override
    public void setOnItemClickedListener(BaseOnItemViewClickedListener<Row> listener) {
        // Calling this after bindEvents replaces the row-type click dispatcher installed there.
        mGridView.setOnItemViewClickedListener(listener);
    }

    @Override
    public void setOnItemSelectedListener(BaseOnItemViewSelectedListener<Row> listener) {
        mGridView.setOnItemViewSelectedListener(listener);
    }

    /**
     * Returns the first row of the given type, or null when none matches.
     */
    private Row getRow(int rowId) {
        Row row;
        for (int i = 0; i < mRows.size(); i++) {
            row = mRows.get(i);
            if (row != null && row.getRowType() == rowId) {
                return row;
            }
        }
        return null;
    }

    /**
     * Returns the index of the first row whose type is at least targetRowId, or -1 if there is
     * none. This assumes row types rise down the list for the result to mark a boundary.
     */
    private int findSelfOrNextRowIndex(int targetRowId) {
        for (int i = 0; i < mRows.size(); i++) {
            Row curRow = mRows.get(i);
            if (curRow != null && curRow.getRowType() >= targetRowId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consume = false;
        // Nothing here runs while the video view is full.
        if (!mOverviewView.mVideoView.isFull) {
            // Back with the overview hidden only scrolls to the top and is consumed, so it does
            // not leave the page.
            if (!mOverviewViewVisible && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                scrollToTop();
                consume = true;
            } else if (mOverviewViewVisible && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    && mOverviewView.mIntroductionMoreView.getVisibility() == View.GONE
                    && mOverviewView.hasFocus()) {
                //处理按上键，焦点进入搜索栏
                mOverviewView.mStatusBarView.requestSearchFocus();
                consume = true;
            } else if (mOverviewInAnimator != null && mOverviewInAnimator.isRunning()) {
                //Disable focus search when switch row pages.
                mGridView.setFocusSearchDisabled(true);
            }
        }
        return consume;
    }

    /**
     * Selects runnable.position in the grid. Once that row's view holder exists, it waits
     * runnable.delayTime ms and then runs the runnable. With a positive delay it then retries over
     * 2000 ms at 800 ms ticks and once more at finish, but only while the grid lacks focus, so the
     * action is repeated until the user takes over.
     */
    @Override
    public void postToGridViewItem(PostToGridItemRunnable runnable) {
        ViewHolderTask barCrowViewHolderTask = new ViewHolderTask() {
            @Override
            public void run(final RecyclerView.ViewHolder holder) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                        // Any earlier retry timer is stopped first, so two timers never rerun
                        // runnables at once.
                        cancelPostToGridViewTimer();
                        if (runnable.delayTime > 0) {
                            mCountDownTimer = new CountDownTimer(2000, 800) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tryScroll();
                                }

                                @Override
                                public void onFinish() {
                                    tryScroll();
                                }

                                private void tryScroll() {
                                    if (!mGridView.hasFocus()) {
                                        TLog.d(TAG, "tryScroll");
                                        runnable.run();
                                    }
                                }
                            };
                            mCountDownTimer.start();
                        }
                    }
                }, runnable.delayTime);
            }
        };
        mGridView.setSelectedPosition(runnable.position, barCrowViewHolderTask);
    }

    /**
     * Safe to call repeatedly, since the field is nulled after cancelling.
     */
    private void cancelPostToGridViewTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Refreshes one item inside the row at rowPosition. A row whose view holder is not currently
     * attached is skipped. The notify is posted to the row's inner grid so it runs outside the
     * current layout pass. Exceptions are logged, not thrown.
     */
    @Override
    public void updateItem(final int rowPosition, final int rowSubItemPosition) {
        if (mGridView == null) {
            TLog.e(TAG, "updateItem mGridView is NULL!");
            return;
        }
        try {
            RecyclerView.ViewHolder holder = mGridView.findViewHolderForAdapterPosition(rowPosition);
            final ListRowPresenter.ViewHolder lvh = mGridView.getListRowViewHolder(holder);
            if (lvh == null) {
                return;
            }
            lvh.getGridView().post(new Runnable() {
                public void run() {
                    lvh.getBridgeAdapter().notifyItemChanged(rowSubItemPosition);
                }
            });
        } catch (Exception e) {
            TLog.e(TAG, "updateItem", e);
        }
    }

    @Override
    public void selectItem(final int rowPosition, final int oldRowSubItemPosition, final int rowSubItemPosition, final boolean forceNotifyItem) {
        // Also skipped while the fragment is being removed or is detached.
        if (mGridView == null || isRemoving() || isDetached()) {
            TLog.d(TAG, "selectItem mGridView: " + mGridView);
            return;
        }
        RecyclerView.ViewHolder holder = mGridView.findViewHolderForAdapterPosition(rowPosition);
        final ListRowPresenter.ViewHolder lvh = mGridView.getListRowViewHolder(holder);
        if (lvh == null) {
            return;
        }

        // After the inner grid reaches the target, both the old and the new item are rebound when
        // forceNotifyItem is set.
        ViewHolderTask viewHolderTask = new ViewHolderTask() {
            @Override
            public void run(RecyclerView.ViewHolder holder) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (forceNotifyItem) {
                            lvh.getBridgeAdapter().notifyItemChanged(oldRowSubItemPosition);
                            lvh.getBridgeAdapter().notifyItemChanged(rowSubItemPosition);
                        }
                    }
                });

            }
        };
        // Debounces per row. A new call within 100 ms drops the pending selection for the same
        // row, so only the latest target is applied.
        mHandler.removeMessages(rowPosition + MSG_SELECT_ITEM);
        Message message = mHandler.obtainMessage(rowPosition + MSG_SELECT_ITEM);
        message.obj = new Runnable() {
            @Override
            public void run() {
                // Jumps instead of scrolling smoothly when a smooth scroll is already running, the
                // distance exceeds 15, or the target lies before the current item. For example, 3
                // to 10 scrolls smoothly, 10 to 3 jumps, and 0 to 20 jumps.
                if ((lvh.getGridView().getLayoutManager() != null && lvh.getGridView().getLayoutManager().isSmoothScrolling())
                        || Math.abs(lvh.getSelectedPosition() - rowSubItemPosition) > 15
                        || lvh.getSelectedPosition() - rowSubItemPosition > 0) {
                    lvh.getGridView().setSelectedPosition(rowSubItemPosition, viewHolderTask);
                } else {
                    lvh.getGridView().setSelectedPositionSmooth(rowSubItemPosition, viewHolderTask);
                }
            }
        };
        mHandler.sendMessageDelayed(message, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLog.d(TAG, String.format(Locale.US, "onActivityResult requestCode: %s, resultCode: %s", requestCode, resultCode));

        // A successful result for request code 3 collects the video. Other successful codes do
        // nothing, and any other result clears the pending after-user-info operation.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    mPresenter.getOverviewRowPresenter().collectVideo();
                    break;
            }
        } else {
            mPresenter.getOverviewRowPresenter().clearAfterUserInfoChangeCallbackOperation();
        }
    }

    @Override
    public DetailActivity getActivityContext() {
        // Casts the host activity, so this throws if the host is not a DetailActivity and returns
        // null once the fragment is detached.
        return (DetailActivity) getActivity();
    }

    /**
     * A negative index always turns focus memory on. Otherwise only ACTION_DOWN counts. With
     * nextRowIndex 2, pressing down from row 1 (1 + 1 >= 2) turns memory off, and pressing up from
     * row 2 (2 <= 2) turns it back on.
     */
    @Override
    public void setFocusMemoryStatus(KeyEvent event, int nextRowIndex) {
        if (nextRowIndex < 0) {
            mGridView.setFocusMemory(true);
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (mGridView.getSelectedPosition() <= nextRowIndex) {
                        mGridView.setFocusMemory(true);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (mGridView.getSelectedPosition() + 1 >= nextRowIndex) {
                        mGridView.setFocusMemory(false);
                    }
                    break;
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastManager.getInstance().showToast(msg);
    }

    @Override
    public IDetailContract.IDetailPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * true hides everything around the video and remembers the focused view. If the overview had
     * slid out it is shown again so the video stays visible. false restores the grid, or the grid
     * loading view when that animation is still running, unless playback is full screen. It then
     * puts the overview back in its hidden or visible state and returns focus once.
     */
    @Override
    public void onlyShowVideoView(boolean show) {
        if (show) {
            mPreFullScreenFocusView = mRootView.findFocus();
            mGridView.setVisibility(View.GONE);
            mGridLoadingView.setVisibility(View.GONE);
            mOverviewView.mStatusBarView.setVisibility(View.GONE);
            mOverviewView.mRightContainerView.setVisibility(View.GONE);
            if (!mOverviewViewVisible) {
                mOverviewView.setVisibility(View.VISIBLE);
            }
        } else {
            if (!mPresenter.getOverviewRowPresenter().isFullScreen()) {
                if (mGridLoadingDrawable.isRunning()) {
                    mGridLoadingView.setVisibility(View.VISIBLE);
                } else {
                    mGridView.setVisibility(View.VISIBLE);
                }
            }
            mOverviewView.mRightContainerView.setVisibility(View.VISIBLE);
            if (!mOverviewViewVisible) {
                mOverviewView.setVisibility(View.GONE);
            } else {
                mOverviewView.mStatusBarView.setVisibility(View.VISIBLE);
            }
            if (mPreFullScreenFocusView != null) {
                TLog.d(TAG, "restore mPreFullScreenFocusView: " + viewTitle(mPreFullScreenFocusView));
                mPreFullScreenFocusView.requestFocus();
                mPreFullScreenFocusView = null;
            }
        }
    }

    @Override
    public boolean isOverviewViewVisible() {
        return mOverviewViewVisible;
    }

    /**
     * Animates the overview's top margin from 0 to minus the grid's current offset over 300 ms.
     * Both callers create it while the offset still holds the overview value, so with the scaled
     * 625 offset the margin runs from 0 to -625 in scaled units.
     */
    private void ensureOverviewAnimator() {
        if (mOverviewInAnimator == null) {
            mOverviewInAnimator = ValueAnimator.ofInt(0, -mGridView.getWindowAlignmentOffset());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mOverviewView.getLayoutParams();

            mOverviewInAnimator.addUpdateListener(animation -> {
                layoutParams.topMargin = ((int) animation.getAnimatedValue());
                mOverviewView.requestLayout();
            });
            mOverviewInAnimator.setDuration(300);
        }
    }

    /**
     * Does nothing when the overview is already hidden or a transition is running. The flag is set
     * and any pending small-window resume is removed before the animation, so a quick hide after a
     * show never resumes playback.
     */
    @Override
    public void hideOverviewRow(boolean immediate) {
        if (!mOverviewViewVisible) {
            return;
        }
        if (mOverviewInAnimator != null && mOverviewInAnimator.isRunning()) {
            return;
        }
        TLog.d(TAG, "hideOverviewRow");
        mOverviewViewVisible = false;
        mHandler.removeCallbacks(mShowOverviewViewRunnable);
        // In small-window mode playback pauses and the player switches to the partner_small
        // preset.
        if (mPresenter.getOverviewRowPresenter().canPlayAsSmallWindow()) {
            mPresenter.getOverviewRowPresenter().pausePlay();
            mOverviewView.mVideoView.getPlayManager().setPreDefinedPartner("partner_small");
            mOverviewView.mVideoView.refreshPartnerTipView(sSmallWindowOverlay);
        }

        onTransitionStart();
        ensureOverviewAnimator();
        if (immediate) {
            // Running the end listener directly with null applies the final state at once. The
            // listener does not read its argument.
            mHideOverviewAnimListener.onAnimationEnd(null);
        } else {
            mOverviewInAnimator.addListener(mHideOverviewAnimListener);
            startOverviewAnimator();
        }
    }

    private AnimatorListenerAdapter mHideOverviewAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Each listener removes itself, so the shared animator only ever carries the one for
            // the current direction.
            mOverviewInAnimator.removeListener(this);
            mOverviewView.setVisibility(View.GONE);
            // With the overview gone, a zero offset lets the rows align at the top of the screen.
            mGridView.setWindowAlignmentOffset(0);

            onTransitionEnd();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // On cancel only the grid is unfrozen, and visibility and offset are left as they are.
            mOverviewInAnimator.removeListener(this);

            onTransitionEnd();
        }
    };

    /**
     * Resumes small-window playback and clears the preset partner. The show listener posts it 200
     * ms after the end or 1000 ms after a cancel, and hideOverviewRow removes it.
     */
    private Runnable mShowOverviewViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPresenter.getOverviewRowPresenter().canPlayAsSmallWindow()) {
                mPresenter.getOverviewRowPresenter().resumePlay();
                mOverviewView.mVideoView.getPlayManager().setPreDefinedPartner(null);
                mOverviewView.mVideoView.refreshPartnerTipView(sSmallWindowOverlay);
            }
        }
    };

    @Override
    public void showOverviewRow(boolean immediate) {
        if (mOverviewViewVisible) {
            return;
        }
        if (mOverviewInAnimator != null && mOverviewInAnimator.isRunning()) {
            return;
        }

        TLog.d(TAG, "showOverviewRow");

        // The overview is made visible and the offset restored before the animation, so the panel
        // slides down into view as the margin reverses to 0.
        mOverviewViewVisible = true;
        mOverviewView.setVisibility(View.VISIBLE);
        mGridView.setWindowAlignmentOffset(SizeUtil.getInstance(BaseApplication.sContext).resetInt(625));

        ensureOverviewAnimator();
        onTransitionStart();
        if (immediate) {
            mShowOverviewAnimListener.onAnimationEnd(null);
        } else {
            mOverviewInAnimator.addListener(mShowOverviewAnimListener);
            startOverviewAnimator();
        }
    }

    private AnimatorListenerAdapter mShowOverviewAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            mOverviewInAnimator.removeListener(this);
            // Focus moves into the overview before the grid is unfrozen.
            mPresenter.getOverviewRowPresenter().requestVideoViewOrBuySVIPFocus();
            onTransitionEnd();

            mHandler.removeCallbacks(mShowOverviewViewRunnable);
            mHandler.postDelayed(mShowOverviewViewRunnable, 200);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mOverviewInAnimator.removeListener(this);

            onTransitionEnd();

            mHandler.removeCallbacks(mShowOverviewViewRunnable);
            mHandler.postDelayed(mShowOverviewViewRunnable, 1000);
        }
    };

    /**
     * Depends on mOverviewViewVisible already holding the target state. Hiding plays forward from
     * 0 to minus the offset, and showing reverses back to 0.
     */
    private void startOverviewAnimator() {
        if (mOverviewViewVisible) {
            mOverviewInAnimator.reverse();
        } else {
            mOverviewInAnimator.start();
        }
    }

    /**
     * Keeps off-screen rows attached and stops layout while the margin animates, so the grid does
     * not relayout on every frame.
     */
    public void onTransitionStart() {
        mGridView.setPruneChild(false);
        mGridView.setLayoutFrozen(true);
    }

    public void onTransitionEnd() {
        // clean up after animation
        mGridView.setPruneChild(true);
        mGridView.setLayoutFrozen(false);
        mGridView.setFocusSearchDisabled(false);
    }

    @Override
    public void showLoadStatusView(int loadStatus) {
        // Status 2 shows an error with retry and cancel. Each action first checks that the
        // fragment still has an activity.
        if (loadStatus == 2) {
            getBaseActivity()
                    .showError(""
                            , "重试"
                            , view -> {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    requestData();
                                }
                            }
                            , "取消"
                            , view -> {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            });
        } else if (loadStatus == 3) {
            if (getBaseActivity() != null) {
                getBaseActivity().showLoading(true);
            }
        } else if (loadStatus == 4) {
            mGridView.setVisibility(View.GONE);
            if (!mPresenter.getOverviewRowPresenter().isFullScreen()) {
                mGridLoadingView.setVisibility(View.VISIBLE);
            }
            mGridLoadingDrawable.start();
        }
    }

    @Override
    public void hideLoadStatusView(int loadStatus) {
        if (loadStatus == 3) {
            if (getBaseActivity() != null) {
                getBaseActivity().cancelDialog();
            }
        } else if (loadStatus == 4) {
            // The grid stays hidden while full screen, and onlyShowVideoView(false) shows it
            // later.
            if (!mPresenter.getOverviewRowPresenter().isFullScreen()) {
                mGridView.setVisibility(View.VISIBLE);
            }
            mGridLoadingView.setVisibility(View.GONE);
            mGridLoadingDrawable.stop();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    private DetailActivity getBaseActivity() {
        return (DetailActivity) getActivity();
    }

    @Override
    public void showLoading(boolean show) {
        // Calls the activity's showLoading with false and hides the grid until hideLoading.
        getBaseActivity().showLoading(false);
        mGridView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading(boolean hide) {
        getBaseActivity().cancelDialog();
        if (!mPresenter.getOverviewRowPresenter().isFullScreen()) {
            mGridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean needResumePlay() {
        // pay status will be refreshed in onResume when user info changed or an operation is pending
        boolean needRefreshPayStatus = mPresenter.getOverviewRowPresenter().getAfterUserInfoChangeCallbackOperation() > 0;
        needRefreshPayStatus = (needRefreshPayStatus || mUserInfoChanged) && mPresenter.getOverviewRowPresenter().getOverviewBean() != null;
        return !needRefreshPayStatus && (TextUtils.isEmpty(mPresenter.getOverviewRowPresenter().getCurrentVid())
                || mPresenter.getOverviewRowPresenter().isVideoRealPlaying());
    }

    @Override
    public void onResume() {
        super.onResume();
        TLog.d(TAG, "onResume");
        isOnPause = false;
        // Only a video that is really playing has its paused flag cleared.
        if (mPresenter.getOverviewRowPresenter().isVideoRealPlaying()) {
            mPresenter.getOverviewRowPresenter().setVideoPaused(false);
        }

        //如果用户登陆状态有变动如进行了购买操作，则刷新权益状态
        int resultCodeAfterUserInfoChange = mPresenter.getOverviewRowPresenter().getAfterUserInfoChangeCallbackOperation();
        if (mUserInfoChanged || resultCodeAfterUserInfoChange > 0) {
            TLog.d(TAG, String.format(Locale.US, "mUserInfoChanged: %b, AfterUserInfoChangeCallbackOperation: %d"
                    , mUserInfoChanged
                    , resultCodeAfterUserInfoChange));
            if (mPresenter.getOverviewRowPresenter().getOverviewBean() != null) {//数据未请求返回时不做刷新操作
                mPresenter.getOverviewRowPresenter().refreshPayStatus(mPresenter.getOverviewRowPresenter().isPay());
            }
            // Cleared even when the overview data has not arrived, so that change does not trigger
            // a refresh on a later resume.
            mUserInfoChanged = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TLog.d(TAG, "onStart");
        isOnPause = false;
    }

    @Override
    public void onPause() {
        // onPause and onStop set the flag, and onStart and onResume clear it. isOnPause reports it
        // to callers.
        super.onPause();
        TLog.d(TAG, "onPause");
        isOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        TLog.d(TAG, "onStop");
        isOnPause = true;
    }

    /**
     * Exposes the overview's video view to the host activity.
     */
    public PlayVideoView getVideoView(){
        return mOverviewView.mVideoView;
    }
}
