/*
 * Shows the detail page for one title on a TV device. It reads cid, vid, pageId and data_source
 * from the launching intent, builds a DetailPresenter2, attaches itself as the view and asks it to
 * load, then receives rows, loading and error states through its DetailView methods. Overview
 * buttons and row-item clicks are forwarded to the presenter's data model or open other routes.
 * The page switches between the overview panel with the grid below it and the grid alone, either
 * at once or through one shared ValueAnimator that moves the top margins of both views. Helper
 * classes in the package use handler and countDownTimer to defer row selection, item refresh and
 * scroll retries, and onCreate fixes the call order initViews, initListeners, loadDetail.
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
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.analytics.action.SAAtvDetailAction;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.ActorsBean;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.detail.DetailRecommendBean;
import com.zalnera.atv.common.bean.search.fullbean.MainVideosBean;
import com.zalnera.atv.common.bean.search.fullbean.VideosBean;
import com.zalnera.atv.common.cards.ArrowListRowPresenter;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.UiUtils;
import com.zalnera.atv.common.utils.WeakHandler;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.CommonVerticalGridView;
import com.zalnera.atv.common.widget.FocusSearchDelegate;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.detail.DetailDrawableIds;
import com.zalnera.atv.detail.DetailIds;
import com.zalnera.atv.detail.DetailLayouts;
import com.zalnera.atv.detail.bean.PostToGridItemRunnable;
import com.zalnera.atv.detail.character.CharacterActivity;
import com.zalnera.atv.detail.contract.DetailPresenter;
import com.zalnera.atv.detail.contract.DetailView;
import com.zalnera.atv.detail.presenter.DetailPresenter2;
import com.zalnera.atv.detail.presenter.DetailPresenterSelector;
import com.zalnera.atv.detail.widget.DetailOverviewView;
import com.zalnera.atv.detail.widget.DetailPlayVideoView;
import com.zalnera.atv.leanback.widget.ArrayObjectAdapter;
import com.zalnera.atv.leanback.widget.BaseGridView;
import com.zalnera.atv.leanback.widget.DiffCallback;
import com.zalnera.atv.leanback.widget.EventData;
import com.zalnera.atv.leanback.widget.ItemBridgeAdapter;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.OnItemViewClickedListener;
import com.zalnera.atv.leanback.widget.OnItemViewSelectedListener;
import com.zalnera.atv.leanback.widget.BaseOnItemViewClickedListener;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.RowPresenter;
import com.zalnera.atv.player.activity.PlayerBaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of types 3, 4, 5 and 7 navigate to this same route path with a different cid, so picking a
 * related title opens the page again for that title.
 */
@Route(path = "/detail/detail_activity")
public class DetailActivity extends PlayerBaseActivity implements DetailView {
    static {
        new SpannableString("");
    }

    /**
     * These identify what to load. initViews reads them from the intent, checkPlayable replaces
     * them before a reload, and the retry button in onError resends the current values; cid also
     * tags the button-click tracking calls.
     */
    private String cid;
    private String vid;
    private String pageId;
    private String dataSource;

    private IUserCenterService userCenterService;
    /**
     * Set by userInfoListener and cleared only by refreshOnUserInfoChange. onResume computes
     * autoPlay through checkCollected before that refresh runs, so when an overview is loaded, the
     * resume after a user change does not auto play.
     */
    private boolean userInfoChanged;
    private DetailPresenter detailPresenter;
    /**
     * Package-private so ScrollRunnable can replace it. ScrollRunnable calls cancelCountDown
     * before assigning a new timer, so at most one timer runs at a time.
     */
    CountDownTimer countDownTimer;

    @BindView(R.id.detail_grid_loading)
    protected View mGridLoadingView;
    /**
     * This is the background frame animation of mVideoLoadingImageView. onError(4) starts it and
     * onLoadFinished(4) stops it, and setLoading(false) checks whether it is running to choose
     * between showing the grid and showing its loading view.
     */
    private AnimationDrawable loadingAnimation;
    @BindView(R.id.img_loading)
    protected ImageView mVideoLoadingImageView;

    @BindView(R.id.detail_overview)
    protected DetailOverviewView mOverviewView;
    @BindView(R.id.detail_overview_video)
    protected DetailPlayVideoView mVideoView;
    @BindView(R.id.common_recyclerview)
    protected CommonVerticalGridView mGridView;
    @BindView(R.id.detail_root_view)
    protected View mRootView;
    /**
     * Focused view saved when setLoading(true) hides the page; setLoading(false) restores focus to
     * it once and then clears it.
     */
    private View preFullScreenFocusView;
    /**
     * listAdapter holds the rows and is created only in setAdapter(DetailPresenterSelector).
     * gridAdapter wraps whatever listAdapter holds when initViews runs, so setAdapter has to have
     * run before then for rows to reach the grid.
     */
    protected ArrayObjectAdapter listAdapter;
    protected ItemBridgeAdapter gridAdapter;
    /**
     * Stops and drops the scroll-retry timer. It is called before a new timer starts and from
     * onDestroy, and does nothing when no timer exists.
     */
    final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Runs the pending refresh when user info changed or a purchase is pending (pending buy type
     * above zero). The pay status is recomputed from the current isPay value, but only once an
     * overview has loaded. Only userInfoChanged is cleared here; the pending buy type is left as
     * it is.
     */
    private void refreshOnUserInfoChange() {
        int operation = detailPresenter.getDataModel().getPendingBuyType();
        if (userInfoChanged || operation > 0) {
            LogUtil.debug("DetailFragment", String.format(Locale.US,
                    "mUserInfoChanged: %b, AfterUserInfoChangeCallbackOperation: %d", userInfoChanged, operation));
            if (detailPresenter.getDataModel().getOverviewBean() != null) {
                detailPresenter.getDataModel().refreshPayStatus(detailPresenter.getDataModel().isPay());
            }
            userInfoChanged = false;
        }
    }

    /**
     * True while the overview panel is on screen, and true at start because initViews lays the
     * grid out below the panel. The show and hide methods flip it before any animation starts, so
     * during a transition it already holds the target state.
     */
    private boolean overviewShown = true;
    /**
     * Built lazily by ensureOverviewAnimator and shared by show and hide, which each attach their
     * own listener for one run. onDestroy cancels it and sets it to null.
     */
    private ValueAnimator overviewAnimator;

    /**
     * The distance the grid sits below the panel's top while the overview is shown, scaled by
     * SizeUtil in initViews. In that state it is also the grid's window alignment offset, and it
     * is the loading view's top margin.
     */
    private int overviewOffset;
    /**
     * The rows last passed to setRows. The key handler reads its size, and findPositionAtLevel
     * scans the row types.
     */
    private List<EventData> items = new ArrayList<>(0);
    /**
     * Backs isReady(). It is true at construction, in onStart and in onStop, and false in onResume
     * and onPause, so isReady() is false from onResume until onStop. The user-info listener and
     * shouldShowVideo both branch on it.
     */
    private boolean resumed = true;
    /**
     * When true, Back and non-repeated D-pad presses on row 0 animate the panel in or out; when
     * false those paths switch it at once. Up on the top row also switches at once on key repeats,
     * and the down case with no selected row always animates.
     */
    private boolean fullScreenFirst = ChannelUtils2.isUnsupportedModel();
    /**
     * Snapshot of the global filter flag. onResume compares it with the current value to detect a
     * change made elsewhere, and then reloads the whole page.
     */
    private boolean filterYourLike = BaseApplication.filterYourlike;
    @SuppressLint("HandlerLeak")
    WeakHandler<DetailActivity> handler = new WeakHandler<DetailActivity>(this) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            if (obj instanceof Runnable) {
                ((Runnable) obj).run();
            }
        }
    };
    /**
     * Marks user info as changed whenever the user center reports a change, including when the
     * bean is null.
     */
    private UserInfoChangeListener userInfoListener = new UserInfoChangeListener() {
        @Override
        public void onUserInfoChanged(UserInfoBean userInfoBean) {
            LogUtil.error("DetailFragment",
                    "onUserInfoChange userName: " + (userInfoBean != null ? userInfoBean.username :
                            ("NULL, isOnPause: " + isReady()))
            );
            userInfoChanged = true;
            // While isReady() is false (from onResume until onStop), the refresh is posted right
            // away. Otherwise it waits for the refreshOnUserInfoChange call in onResume.
            if (!isReady()) {
                handler.post(() -> refreshOnUserInfoChange());
            }
        }
    };

    /**
     * Used by setRows. Rows count as the same item when their types match, so the adapter pairs
     * old and new rows by type.
     */
    private DiffCallback<EventData> diffCallback = new DiffCallback<EventData>() {
        @Override
        public boolean areItemsTheSame(@NonNull EventData oldItem, @NonNull EventData newItem) {
            return oldItem.getType() == newItem.getType();
        }

        @Override
        public boolean areContentsTheSame(@NonNull EventData oldItem, @NonNull EventData newItem) {
            // Always false, so each paired row is reported as changed and rebound on every
            // setRows.
            return false;
        }
    };

    /**
     * Completes a hide in every case: when the animator ends, when it is cancelled, or when
     * hideOverviewRow skips the animation by calling this with null.
     */
    private AnimatorListenerAdapter hideOverviewListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancel is treated as a normal end, so a hide that is cut short still lands in the
            // hidden layout.
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (overviewAnimator != null) {
                // Detaches itself so that later runs of the shared animator, such as a show, do
                // not also run the hide logic.
                overviewAnimator.removeListener(this);
            }
            mOverviewView.setVisibility(View.GONE);
            // a null animation means the change is applied without animating
            if (animation == null) {
                applyOverviewMargins(null, null, -overviewOffset);
            }
            // With the panel gone, the grid aligns to the top; showOverviewRow restores
            // overviewOffset.
            mGridView.setWindowAlignmentOffset(0);
            resetGridLayout();
            if (detailPresenter.getDataModel().isVideoRealPlaying()) {
                // The video resumes 500 ms after the hide through playVideoRunnable.
                // showOverviewRow removes that callback if the panel comes back first.
                handler.postDelayed(playVideoRunnable, 500);
            }
        }
    };

    /**
     * Sets view mode 2, the mode used after a hide, and shows and resumes the video only when the
     * pay background is not visible.
     */
    private Runnable playVideoRunnable = () -> {
        detailPresenter.getDataModel().setViewMode(2);
        if (detailPresenter.getDataModel().getPayBgVisibility() != View.VISIBLE) {
            mVideoView.setVisibility(View.VISIBLE);
            detailPresenter.getDataModel().resumePlay();
        }
    };

    /**
     * Completes a show: margins snap to 0 when the animation was skipped, the grid unfreezes, a
     * really playing video gets view mode 1, and playback resumes.
     */
    private AnimatorListenerAdapter showOverviewListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (overviewAnimator != null) {
                overviewAnimator.removeListener(this);
            }
            if (animation == null) {
                applyOverviewMargins(null, null, 0);
            }
            resetGridLayout();
            if (detailPresenter.getDataModel().isVideoRealPlaying()) {
                detailPresenter.getDataModel().setViewMode(1);
            }
            if (detailPresenter.getDataModel().getPayBgVisibility() != View.VISIBLE) {
                mVideoView.setVisibility(View.VISIBLE);
                detailPresenter.getDataModel().resumePlay();
            }

            detailPresenter.getDataModel().resumePlay();
        }
    };

    /**
     * Creates the animator once, running from 0 to the grid's alignment offset read at that
     * moment. Both callers reach this line while that offset equals overviewOffset:
     * showOverviewRow sets it just before, and a hide only starts from the shown state, where the
     * offset already holds. The layout params are captured once and reused on every frame.
     */
    private void ensureOverviewAnimator() {
        if (overviewAnimator == null) {
            overviewAnimator = ValueAnimator.ofInt(0, mGridView.getWindowAlignmentOffset());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mOverviewView.getLayoutParams();
            ViewGroup.MarginLayoutParams scrollLayoutParams = (ViewGroup.MarginLayoutParams) mGridView.getLayoutParams();
            // Each frame moves the panel up by the animated value and the grid along with it. At
            // value 300 with overviewOffset 625, the panel's top margin is -300 and the grid's is
            // 325.
            overviewAnimator.addUpdateListener(animation -> applyOverviewMargins(layoutParams, scrollLayoutParams, -((Integer) animation.getAnimatedValue()).intValue()));
            overviewAnimator.setDuration(300);
        }
    }

    /**
     * The direction follows the state the caller already flipped. A hide sets overviewShown false
     * and starts from 0 to the offset, so the panel slides up; a show sets it true and reverses
     * back to 0.
     */
    private void runOverviewAnimator() {
        if (overviewShown) {
            overviewAnimator.reverse();
        } else {
            overviewAnimator.start();
        }
    }

    /**
     * True only when a video view exists, is not full screen, and isReady() is false.
     */
    protected boolean shouldShowVideo() {
        return mVideoView != null  && !mVideoView.isFullScreen && !isReady();
    }

    /**
     * Wires the overview buttons, D-pad interception, focus search and row clicks. It needs
     * detailPresenter and the bound views from initViews.
     */
    protected void initListeners() {
        mVideoView.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View focused, boolean hasFocus) {
                        // Draws the white focus frame only while the embedded, non-full-screen
                        // video has focus.
                        if (hasFocus && !mVideoView.isFullScreen) {
                            mVideoView.setBackground(getResources().getDrawable(DetailDrawableIds.common_rect_white));
                        } else {
                            mVideoView.setBackground(null);
                        }
                    }
                    }
                );
        // D-pad up from the video goes to the search button, and the pay background below is set
        // the same way.
        mVideoView.setNextFocusUpId(DetailIds.button_search);

        mOverviewView.mPayBgView.setOnClickListener(view -> {
            detailPresenter.getDataModel().onPlayOperationClick();
            // Posted so the resume runs after onPlayOperationClick and the click handling have finished.
            handler.post(() -> detailPresenter.getDataModel().resumePlay());
        });
        mOverviewView.mPayBgView.setFocusable(true);
        mOverviewView.mPayBgView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                UiUtils.animateScale(v, hasFocus);
            }
        });
        mOverviewView.mPayBgView.setNextFocusUpId(DetailIds.button_search);

        mOverviewView.mPlayOperationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SAAtvDetailAction.trackButtonClick(DetailActivity.this, cid, v);
                detailPresenter.getDataModel().onPlayOperationClick();
            }
        });

        mOverviewView.mBuySingleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SAAtvDetailAction.trackButtonClick(DetailActivity.this, cid, v);
                detailPresenter.getDataModel().setFromLocation("content_atv_xiangqingye_danpianpay_dp");
                detailPresenter.getDataModel().onBuySingleClick();
            }
        });

        mOverviewView.mBuySVIPView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SAAtvDetailAction.trackButtonClick(DetailActivity.this, cid, v);
                String buy_source = "content_atv_detailedSVIP";
                // Picks the purchase source recorded with an SVIP click; 4K partner titles use a
                // different value. The source is set before onBuySvipClick is called.
                if (detailPresenter.getDataModel().is4KPartner()) {
                    buy_source = "content_atv_4Kbofangye_kai4K";
                }
                detailPresenter.getDataModel().setFromLocation(buy_source);
                detailPresenter.getDataModel().onBuySvipClick();
            }
        });

        mOverviewView.mBuyPackageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPresenter.getDataModel().onBuyPackageClick();
            }
        });

        mOverviewView.mCollectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SAAtvDetailAction.trackButtonClick(DetailActivity.this, cid, v);
                detailPresenter.getDataModel().toggleCollect();
            }
        });

        mOverviewView.mIntroductionMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPresenter.getDataModel().showIntroductionDialog();
            }
        });

        mOverviewView.mRecommendView.setOnClickListener(v -> {
            DetailOverviewBean overview = detailPresenter.getDataModel().getOverviewBean();
            // Tracks only when the overview has at least one recommendation, using the first one's
            // guid. The click is forwarded either way.
            if (overview != null && overview.getRecommend() != null && overview.getRecommend().size() > 0) {
                SAAtvDetailAction.trackRecommendShow(DetailActivity.this, cid, overview.getRecommend().get(0).getGuid());
            }
            detailPresenter.getDataModel().onRecommendClick();
        });

        mOverviewView.mRecommendView.setOnFocusChangeListener((view, hasFockus) -> {
            if (hasFockus) {
                DetailOverviewBean overview = detailPresenter.getDataModel().getOverviewBean();
                if (overview != null && overview.getRecommend() != null && overview.getRecommend().size() > 0) {
                    SAAtvDetailAction.trackRecommendClick(DetailActivity.this, cid, overview.getRecommend().get(0).getGuid());
                }
            }
        });

        // Sees D-pad keys before the grid does. Returning true consumes the key, false leaves it
        // to the grid, and the last line defers to the arrow-row presenter.
        mGridView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Pressing up on the first row, at the start of that row, while the panel is
                // hidden and more than one row exists, brings the panel back.
                if (mGridView.getSelectedPosition() == 0 && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                        && !isPlayingMode() && items.size() > 1
                        && ArrowListRowPresenter.isRowStart(detailPresenter.getSelector())) {
                    // The switch is instant (smooth true) on repeats past the first, or when
                    // fullScreenFirst is false; otherwise it animates.
                    boolean isAWall = event.getRepeatCount() > 1 || !fullScreenFirst;
                    setFullScreen(isAWall);
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Finds the first row of type 2 or higher and adjusts focus memory around it.
                    int positionAtLevel = findPositionAtLevel(2);
                    updateMemoryForKey(event, positionAtLevel);
                }
                // Pressing down while the panel is shown hides it first in two cases: the current
                // row is cut off, or that row is at its end and the next row is not fully visible.
                // For example, selected row 0 gives selectIndex 1; with no selection (-1) the
                // check is on row 0.
                if (isPlayingMode() && items.size() > 1
                        && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    int selectIndex = mGridView.getSelectedPosition() >= 0
                            ? mGridView.getSelectedPosition() + 1 : 0;
                    boolean visible = CommonVerticalGridView.isItemFullyVisible(mGridView, selectIndex);
                    if (mGridView.getSelectedPosition() >= 0) {
                        boolean visible1 = CommonVerticalGridView
                                .isItemFullyVisible(mGridView, mGridView.getSelectedPosition());
                        boolean rowEnd = ArrowListRowPresenter.isRowEnd(detailPresenter.getSelector());
                        if (!visible1 || (rowEnd && !visible && event.getAction() != KeyEvent
                                .ACTION_UP)) {
                            // Animates only when fullScreenFirst is set, on a first press, from
                            // row 0; any other case hides at once.
                            boolean isAWall = fullScreenFirst
                                    && event.getRepeatCount() <= 0 && mGridView
                                    .getSelectedPosition() <= 0;
                            hideOverviewRow(!isAWall);
                            // Returning false lets the grid still move the selection for this key.
                            return false;
                        }
                    } else if (!visible) {
                        // With no selection and row 0 not fully visible, the hide always animates.
                        hideOverviewRow(false);
                        return false;
                    }
                }
                return ArrowListRowPresenter.handleArrowKey(detailPresenter.getSelector(), event);
            }
        });

        mGridView.setFocusSearchListener(new FocusSearchDelegate() {
            @Override
            public View focusSearch(View focused, int direction) {
                // Moving up from row 1 when the selector's row has type 1 sends focus to the item
                // already selected in row 0, and the presenter is told that position.
                if (mGridView.getSelectedPosition() == 1
                        && detailPresenter.getSelector() != null
                        && detailPresenter.getSelector().getRow() != null
                        && detailPresenter.getSelector().getRow().getType() == 1
                        && direction == View.FOCUS_UP) {
                    RecyclerView.ViewHolder rowViewHolder1 = mGridView
                            .findViewHolderForAdapterPosition(0);
                    ListRowPresenter.ViewHolder rowViewHolder = mGridView
                            .findRowHolder(rowViewHolder1);
                    if (rowViewHolder != null) {
                        int selectedPosition = rowViewHolder.getSelectedPosition();
                        detailPresenter.findPosition(selectedPosition, false);
                        Presenter.ViewHolder target = rowViewHolder.getItemViewHolder(selectedPosition);
                        if (target != null) {
                            LogUtil.debug("DetailFragment", "focusSearch title: " +
                                    getViewTitle(target.view));
                            return target.view;
                        }
                    }
                }
                // Every other case offers no replacement view.
                return null;
            }
        });

        // Handles item clicks on the grid, dispatching on the type of the clicked row.
        mGridView.setOnItemViewClickedListener(new OnItemViewClickedListener<EventData>() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, EventData row) {
                if (rowItemClickListener != null) {
                    rowItemClickListener.onItemClicked(itemViewHolder, item, rowViewHolder, row);
                }
                // Item index within a list row, sent along with tracking; it stays 0 for other row
                // holders.
                int postion = 0;
                if (rowViewHolder instanceof ListRowPresenter.ViewHolder) {
                    postion = ((ListRowPresenter.ViewHolder) rowViewHolder).getSelectedPosition();
                }
                switch (row.getType()) {
                    case 0:
                        if (item instanceof DetailOverviewBean.VideoListBean.ListBean) {
                            DetailOverviewBean.VideoListBean.ListBean bean = (DetailOverviewBean.VideoListBean.ListBean) item;
                            String vid = bean.getId();
                            int currentStatus = detailPresenter.getDataModel().getPlayManager().getPlayStatus();
                            LogUtil.debug("DetailFragment", "current player status: "+currentStatus);
                            // Row type 0 holds episodes. Playback restarts when nothing is
                            // current, a different episode is picked, the player reports status 2,
                            // or the pay background is up. Clicking the episode already playing
                            // skips the restart.
                            if (TextUtils.isEmpty(detailPresenter.getDataModel().getCurrentVid())
                                    || !detailPresenter.getDataModel().getCurrentVid().equals(vid) || currentStatus == 2
                                    || detailPresenter.getDataModel().getPayBgVisibility() == View.VISIBLE) {

                                detailPresenter.getDataModel().setCurrentVid(vid);
                                String buy_source = "content_atv_4Kbofangye_jujiliebiao";
                                if (!detailPresenter.getDataModel().is4KPartner()) {
                                    buy_source = "content_atv_teleplaySVIP";
                                }
                                detailPresenter.getDataModel().setFromLocation(buy_source);

                                detailPresenter.getDataModel().startPlay(true);
                            }
                            // Afterwards goes full screen, unless the pay background is visible.
                            if (!detailPresenter.getDataModel().isFullScreen() && detailPresenter.getDataModel().getPayBgVisibility() != View.VISIBLE) {
                                detailPresenter.getDataModel().setFullScreen(true);
                            }
                        }
                        break;
                    case 2:
                        if (item instanceof VideosBean.SubChannelsBean) {
                            VideosBean.SubChannelsBean subChannelsBean = (VideosBean.SubChannelsBean) item;
                            SAAtvDetailAction.trackPlayBegin(getActivityContext(), subChannelsBean.getId(), postion);
                            ARouter.getInstance().build("/player/video_play_activity").withString("vid", String.valueOf(subChannelsBean.getId())).withString("source", "29").navigation(getActivityContext());

                        }
                        break;
                    case 3:
                        if (item instanceof DetailRecommendBean.SimilarBean) {
                            DetailRecommendBean.SimilarBean similarBean = (DetailRecommendBean.SimilarBean) item;
                            SAAtvDetailAction.trackCollectBegin(DetailActivity.this, similarBean.getVideoid(), postion);
                            // Types 3, 4 and 5 open this route again with the similar item's video
                            // id as the new cid.
                            ARouter.getInstance().build("/detail/detail_activity").withString("cid", String.valueOf(similarBean.getVideoid())).navigation(DetailActivity.this);

                        }
                        break;
                    case 4:
                        if (item instanceof DetailRecommendBean.SimilarBean) {
                            DetailRecommendBean.SimilarBean similarBean = (DetailRecommendBean.SimilarBean) item;
                            SAAtvDetailAction.trackSeriesBegin(getActivityContext(), similarBean.getVideoid(), postion);
                            ARouter.getInstance().build("/detail/detail_activity").withString("cid", String.valueOf(similarBean.getVideoid())).navigation(DetailActivity.this);
                        } else if (item instanceof DetailHotDramaBean.DataBean.TvBean.HotDramaBean) {
                            DetailHotDramaBean.DataBean.TvBean.HotDramaBean hotDram = (DetailHotDramaBean.DataBean.TvBean.HotDramaBean) item;
                            SAAtvDetailAction.trackCollectBegin(getActivityContext(), hotDram.getCid(), postion);
                            AtvUtils.openUriWithCid(getActivityContext(), hotDram.getRedirect_addr(), String.valueOf(hotDram.getCid()));
                        }
                        break;
                    case 5:
                        if (item instanceof DetailRecommendBean.SimilarBean) {
                            DetailRecommendBean.SimilarBean similarBean = (DetailRecommendBean.SimilarBean) item;
                            SAAtvDetailAction.trackTicketBegin(getActivityContext(), similarBean.getVideoid(), postion);
                            ARouter.getInstance().build("/detail/detail_activity").withString("cid", String.valueOf(similarBean.getVideoid())).navigation(DetailActivity.this);
                        }
                        break;
                    case 6:
                        if (item instanceof ActorsBean) {
                            ActorsBean actorsBean = (ActorsBean) item;
                            SAAtvDetailAction.trackCommentBegin(getActivityContext(), postion);
                            Intent intent = new Intent(BaseApplication.sContext, CharacterActivity.class);
                            intent.putExtra("actor_id", actorsBean.getTitle());
                            getActivityContext().startActivity(intent);
                        }
                        break;
                    case 7:
                        if (item instanceof MainVideosBean) {
                            MainVideosBean hotDramaBean = (MainVideosBean) item;
                            SAAtvDetailAction.trackSubscribeBegin(getActivityContext(), hotDramaBean.getId(), postion);
                            String source = "tvbox";
                            // Type 7 passes data_source "4k" for 4K items and "tvbox" otherwise;
                            // the new page reads it back in initViews.
                            if (hotDramaBean.is4KType()) {
                                source = "4k";
                            }
                            ARouter.getInstance().build("/detail/detail_activity").withString("cid", String.valueOf(hotDramaBean.getCid())).withString("data_source", source).navigation(DetailActivity.this);
                        }
                        break;
                    case 8:
                        if (item instanceof DetailHotDramaBean.DataBean.TvBean.HotDramaBean) {
                            DetailHotDramaBean.DataBean.TvBean.HotDramaBean hotDram = (DetailHotDramaBean.DataBean.TvBean.HotDramaBean) item;
                            SAAtvDetailAction.trackShareBegin(getActivityContext(), hotDram.getCid(), postion, hotDram.getGuid());
                            AtvUtils.openUriWithCid(getActivityContext(), hotDram.getRedirect_addr(), String.valueOf(hotDram.getCid()));
                        }
                        break;
                    case 9:
                        if (item instanceof DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean) {
                            DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean specialTopicBean = (DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean) item;
                            SAAtvDetailAction.trackDownloadBegin(getActivityContext(), postion, specialTopicBean.getGuid());
                            ARouter.getInstance().build("/topic/topic_activity")
                                    .withString("topic_id", String.valueOf(specialTopicBean.getId()))
                                    .navigation(getActivityContext());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Places the panel at the given top margin and the grid overviewOffset below it, so the gap
     * between their tops stays overviewOffset: margin 0 puts the grid at overviewOffset, and
     * margin -overviewOffset puts it at 0. The instant paths pass null params, which are read from
     * the views; the animator passes its cached ones.
     */
    private void applyOverviewMargins(ViewGroup.MarginLayoutParams layoutParams, ViewGroup.MarginLayoutParams scrollLayoutParams, int margin) {
        if (layoutParams == null) {
            layoutParams = (ViewGroup.MarginLayoutParams) mOverviewView.getLayoutParams();
        }
        if (scrollLayoutParams == null) {
            scrollLayoutParams = (ViewGroup.MarginLayoutParams) mGridView.getLayoutParams();
        }
        layoutParams.topMargin = margin;
        scrollLayoutParams.topMargin = overviewOffset + margin;
        mGridView.setLayoutParams(scrollLayoutParams);
        mOverviewView.setLayoutParams(layoutParams);
    }



    /**
     * Reads the intent, configures the grid, creates and attaches the presenter, connects the
     * adapters and registers the user-info listener.
     */
    protected void initViews() {
        setContentView(DetailLayouts.detail_activity);
        if (getIntent() != null) {
            Intent intent = getIntent();
            cid = intent.getStringExtra("cid");
            vid = intent.getStringExtra("vid");
            pageId = intent.getStringExtra("pageId");
            dataSource = intent.getStringExtra("data_source");

            if (!BaseApplication.isRunningAppModule) {
                TextUtils.isEmpty(cid);
            }
            LogUtil.debug("DetailFragment", "cid: " + cid + ", vid: " + vid + ", partner: " + dataSource);
        }

        if (mGridView.getLayoutManager() != null) {
            mGridView.getLayoutManager().setItemPrefetchEnabled(true);
        }
        overviewOffset = SizeUtil.getInstance(BaseApplication.sContext).scale(625);
        mGridView.setNestedScrollingEnabled(false);
        mGridView.setItemViewCacheSize(11);
        // The grid starts in the shown-panel layout, with its alignment offset at overviewOffset.
        mGridView.setWindowAlignmentOffset(overviewOffset);
        mGridView.setInitialPrefetchItemCount(7);
        mGridView.setAnimateChildLayout(false);
        mGridView.setSaveChildrenPolicy(1);
        mOverviewView.playVideoView = mVideoView;
        // The presenter exists from this point on; every listener and lifecycle method after
        // initViews dereferences it.
        detailPresenter = new DetailPresenter2();
        detailPresenter.attachView(this);
        // The presenter also serves as the video view's watch-record manager.
        mVideoView.watchRecordManager = detailPresenter;
        mVideoView.sourceKey = pageId;

        gridAdapter = new ItemBridgeAdapter();
        gridAdapter.setAdapter(listAdapter);
        mGridView.setAdapter(gridAdapter);
        mGridView.setFocusMemory(true);

        ViewGroup.MarginLayoutParams loadingParams = (ViewGroup.MarginLayoutParams) mGridLoadingView.getLayoutParams();
        // The loading view starts below the panel, at the same offset as the grid.
        loadingParams.topMargin = overviewOffset;

        loadingAnimation = (AnimationDrawable) mVideoLoadingImageView.getBackground();
        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        // Registered here and removed in onDestroy.
        userCenterService.addUserInfoChangeListener(userInfoListener);
    }

    /**
     * Undoes freezeGridLayout at the end of every overview transition. It also re-enables focus
     * search, which dispatchKeyEvent turns off while the animator runs.
     */
    public void resetGridLayout() {
        mGridView.setPruneChild(true);
        mGridView.setLayoutFrozen(false);
        mGridView.setFocusSearchDisabled(false);
    }

    /**
     * From the start of a show or hide until its end, the grid neither lays out nor prunes its
     * children.
     */
    public void freezeGridLayout() {
        mGridView.setPruneChild(false);
        mGridView.setLayoutFrozen(true);
    }

    /**
     * Routes keys outside the grid. A full-screen video gets keys untouched. Back with the panel
     * hidden brings the panel back and is consumed, so the page does not close. Up inside the
     * panel, when the introduction "more" view is gone, moves focus to the status bar.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mOverviewView.playVideoView.isFullScreen) {
            return super.dispatchKeyEvent(event);
        } else if (!overviewShown && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Animates only when fullScreenFirst is true.
            boolean smooth = !fullScreenFirst;
            setFullScreen(smooth);
            return true;
        } else if (overviewShown && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && mOverviewView.mIntroductionMoreView.getVisibility() == View.GONE && mOverviewView.hasFocus()) {
            mOverviewView.mStatusBarView.requestDefaultFocus();
            return true;
        } else if (overviewAnimator != null && overviewAnimator.isRunning()) {
            // Keys pressed during a transition cannot move focus inside the grid until
            // resetGridLayout runs at the end; the key itself still goes to super.
            mGridView.setFocusSearchDisabled(true);
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts loading, or loads again, with the current cid, vid and dataSource.
     */
    protected void loadDetail() {
        detailPresenter.setPlayInfo(cid, vid, dataSource);
    }

    @Override
    public DetailOverviewView getOverviewView() {
        return mOverviewView;

    }

    @Override
    public boolean isPlayingMode() {
        return overviewShown;
    }

    @Override
    public DetailPresenter getPresenter() {
        return detailPresenter;
    }

    @Override
    public boolean isReady() {
        return resumed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.debug("DetailFragment", String.format(Locale.US, "onActivityResult requestCode: %s, resultCode: %s", requestCode, resultCode));
        if (resultCode != Activity.RESULT_OK) {
            detailPresenter.getDataModel().resetPendingBuy();
        } else {
            if (requestCode == 3) {
                detailPresenter.getDataModel().toggleCollect();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initListeners();
        loadDetail();
    }

    @Override
    public void onDestroy() {
        cancelCountDown();
        handler.removeCallbacksAndMessages(null);
        userCenterService.removeUserInfoChangeListener(userInfoListener);
        if (overviewAnimator != null) {
            overviewAnimator.cancel();
            overviewAnimator = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        if (!isFinishing()) {
            getPresenter().onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("DetailFragment", "onPause");
        SAAtvDetailAction.enterDetail(this);

        resumed = false;
    }

    @Override
    public void onResume() {
        LogUtil.debug("DetailFragment", "onResume");
        // Auto play is decided before refreshOnUserInfoChange clears the change flag, so a resume
        // that follows a user change or a pending purchase does not auto play.
        autoPlay = checkCollected(false);
        LogUtil.debug("DetailFragment", "onResume mNeedReplay: " + autoPlay);
        super.onResume();
        playView = mOverviewView.playVideoView;
        SAAtvDetailAction.exitDetail(this);

        resumed = false;
        // If the filter flag changed elsewhere, the whole page reloads. Otherwise a really playing
        // video is unpaused and any pending user-info refresh runs.
        if (BaseApplication.filterYourlike != filterYourLike && getPresenter() != null) {
            filterYourLike = BaseApplication.filterYourlike;
            getPresenter().onRefresh();
        } else {
            if (detailPresenter.getDataModel().isVideoRealPlaying()) {
                detailPresenter.getDataModel().setPaused(false);
            }
            refreshOnUserInfoChange();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug("DetailFragment", "onStart");
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.debug("DetailFragment", "onStop");
        resumed = true;
    }

    /**
     * Brings the panel back unless it is already shown or a transition is running. smooth true
     * applies the end state at once; false animates it.
     */
    public void showOverviewRow(boolean smooth) {
        if (!overviewShown && (overviewAnimator == null || !overviewAnimator.isRunning())) {
            LogUtil.debug("DetailFragment", "showOverviewRow");
            overviewShown = true;
            // Drops a pending post-hide resume so that its view mode 2 cannot override the state
            // this show sets.
            handler.removeCallbacks(playVideoRunnable);
            mOverviewView.setVisibility(View.VISIBLE);
            // The alignment offset is restored before the animator may be built, so
            // ensureOverviewAnimator reads overviewOffset.
            mGridView.setWindowAlignmentOffset(overviewOffset);
            freezeGridLayout();
            if (smooth) {
                showOverviewListener.onAnimationEnd(null);
            } else {
                ensureOverviewAnimator();
                overviewAnimator.addListener(showOverviewListener);
                runOverviewAnimator();
            }
        }
    }

    /**
     * Returns the index of the first row whose type is at least the given one, skipping null rows,
     * or -1 when there is none. With types [0, 1, 3] and level 2, it returns 2.
     */
    private int findPositionAtLevel(int type) {
        for (int i = 0; i < items.size(); i++) {
            EventData eventData = items.get(i);
            if (eventData != null && eventData.getType() >= type) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Builds a readable label for logs: the card's title when there is one, otherwise the view's
     * toString, or "NULL" for no view.
     */
    private String getViewTitle(View view) {
        if (view instanceof TypedImageCardView) {
            CharSequence titleText = ((TypedImageCardView) view).getTitleText();
            if (titleText != null) {
                return titleText.toString();
            }
        }
        return view != null ? view.toString() : "NULL";
    }

    @Override
    public void setTitle(String title) {
        ToastManager.getInstance().show3(title);
    }

    @Override
    public void setFullScreen(boolean smooth) {
        mGridView.scrollToPosition(0);
        mGridView.post(() -> showOverviewRow(smooth));
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            preFullScreenFocusView = mRootView.findFocus();
            mGridView.setVisibility(View.GONE);
            mGridLoadingView.setVisibility(View.GONE);
            mOverviewView.setVisibility(View.GONE);
        } else {
            if (!detailPresenter.getDataModel().isFullScreen()) {
                if (loadingAnimation.isRunning()) {
                    mGridLoadingView.setVisibility(View.VISIBLE);
                } else {
                    mGridView.setVisibility(View.VISIBLE);
                }
            }
            mOverviewView.setVisibility(View.VISIBLE);

            if (preFullScreenFocusView != null) {
                LogUtil.debug("DetailFragment", "restore mPreFullScreenFocusView: " + getViewTitle(preFullScreenFocusView));
                preFullScreenFocusView.requestFocus();
                preFullScreenFocusView = null;
            }
        }
    }

    /**
     * Runs only from the shown state with no transition in progress. It hides and pauses the video
     * at once, then snaps or animates the layout the same way showOverviewRow does.
     */
    public void hideOverviewRow(boolean smooth) {
        if (overviewShown) {
            if (overviewAnimator == null || !overviewAnimator.isRunning()) {
                LogUtil.debug("DetailFragment", "hideOverviewRow");
                overviewShown = false;
                mVideoView.setVisibility(View.GONE);
                detailPresenter.getDataModel().pausePlay();
                freezeGridLayout();
                if (smooth) {
                    hideOverviewListener.onAnimationEnd(null);
                } else {
                    ensureOverviewAnimator();
                    overviewAnimator.addListener(hideOverviewListener);
                    runOverviewAnimator();
                }
            }
        }
    }

    @Override
    public void setRows(List<EventData> rows) {
        items = rows;
        listAdapter.setItems(items, diffCallback);
    }

    @Override
    public boolean checkPlayable(String uriString, String thisCid) {
        try {
            LogUtil.debug("DetailFragment", "initNewPage uriString: " + uriString + ", defaultCid: " + thisCid);
            Uri uri = AtvUtils.buildUri(getActivityContext(), uriString, thisCid);
            if (uri != null) {
                String cid = uri.getQueryParameter("cid");
                String vid = uri.getQueryParameter("vid");
                String partner = uri.getQueryParameter("data_source");
                if (!TextUtils.isEmpty(cid)) {
                    showOverviewRow(true);
                    detailPresenter.getDataModel().setFullScreen(false);

                    this.cid = cid;
                    this.vid = vid;
                    this.dataSource = partner;
                    detailPresenter.onDestroy();
                    loadDetail();
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.error("DetailFragment", "initNewPage error: " + e);
        }

        return false;
    }

    @Override
    public boolean checkCollected(boolean force) {
        int operation = detailPresenter.getDataModel().getPendingBuyType();
        boolean isHot = (userInfoChanged || operation > 0) && detailPresenter.getDataModel()
                .getOverviewBean() != null;
        return (force || !isHot) && (TextUtils.isEmpty(detailPresenter.getDataModel()
                .getCurrentVid()) || detailPresenter.getDataModel().isVideoRealPlaying());
    }

    @Override
    public void onError(int status) {
        if (status == 2) {
            getActivityContext().showErrorDialog("", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing()) {
                        detailPresenter.setPlayInfo(cid, vid, dataSource);
                    }
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (status == 3){
           showLoading(true);

        }else if (status == 4) {
            mGridView.setVisibility(View.GONE);
            if (!detailPresenter.getDataModel().isFullScreen()) {
                mGridLoadingView.setVisibility(View.VISIBLE);
            }
            loadingAnimation.start();
        }
    }

    @Override
    public void setPlayerVisible(boolean l) {
        hideLoading();
        mGridView.setVisibility(View.GONE);
    }

    /**
     * The presenter's row click handling (selection and tracking); the grid's own listener calls it
     * first.
     */
    private BaseOnItemViewClickedListener<EventData> rowItemClickListener;

    @Override
    public void setOnRowItemClickListener(BaseOnItemViewClickedListener<EventData> listener) {
        rowItemClickListener = listener;
    }

    @Override
    public void setAdapter(DetailPresenterSelector presenterSelector) {
        listAdapter = new ArrayObjectAdapter(presenterSelector);
    }

    @Override
    public void onLoadFinished(int status) {
        if (status == 3) {
            hideLoading();
        } else if (status == 4) {
            if (!detailPresenter.getDataModel().isFullScreen()) {
                mGridView.setVisibility(View.VISIBLE);
            }
            mGridLoadingView.setVisibility(View.GONE);
            loadingAnimation.stop();
            // a frame the animation posted before the page's window was attached sits in the window's
            // handler, which stop() does not reach; it would start the animation again
            mVideoLoadingImageView.removeCallbacks(loadingAnimation);
        }
    }

    @Override
    public void setItemSelectedListener(OnItemViewSelectedListener<EventData> listener) {
        mGridView.setOnItemViewSelectedListener(listener);
    }

    @Override
    public void postToGrid(final PostToGridItemRunnable itemRunnable) {
        ScrollAfterBindListener listener = new ScrollAfterBindListener(this, itemRunnable);
        mGridView.setSelectedPositionSmooth(itemRunnable.position, listener);
    }

    @Override
    public void setSelection(final int rowPosition, final int startIndex, final int endIndex) {
        if (mGridView == null || endIndex < startIndex) {
            return;
        }
        try {
            RecyclerView.ViewHolder rowViewHolder1 = mGridView
                    .findViewHolderForAdapterPosition(rowPosition);
            ListRowPresenter.ViewHolder rowViewHolder = mGridView.findRowHolder(rowViewHolder1);
            if (rowViewHolder == null) {
                return;
            }
            rowViewHolder.getGridView().post(new Runnable() {
                @Override
                public void run() {
                    if (startIndex == endIndex) {
                        rowViewHolder.getBridgeAdapter().notifyItemChanged(startIndex);
                    } else {
                        rowViewHolder.getBridgeAdapter().notifyItemRangeChanged(rowPosition, startIndex, Integer.valueOf(endIndex - startIndex));
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.error("DetailFragment", "updateItem", e);
        }
    }

    @Override
    public void setSelectionWithFocus(final int rowPosition, final int startIndex, final int endIndex, final boolean request) {
        if (mGridView == null || isFinishing()) {
            LogUtil.debug("DetailFragment", "selectItem mGridView: " + mGridView);
            return;
        }
        RecyclerView.ViewHolder rowViewHolder1 = mGridView
                .findViewHolderForAdapterPosition(rowPosition);
        final ListRowPresenter.ViewHolder rowViewHolder = mGridView.findRowHolder(rowViewHolder1);
        if (rowViewHolder == null) {
            return;
        }
        ItemRefreshListener listener = new ItemRefreshListener(this, request, rowViewHolder, startIndex, endIndex);
        // one pending selection per row: a newer request replaces the queued one
        handler.removeMessages(rowPosition + 100);
        Message message = handler.obtainMessage(rowPosition + 100);
        message.obj = new Runnable() {
            @Override
            public void run() {
                // Scrolls smoothly when the row is already smooth scrolling, when the jump is over
                // 15 items, or when moving left; short moves right jump directly. From 3 to 20 (17
                // items) is smooth, 3 to 10 jumps, and 10 to 8 is smooth.
                if (rowViewHolder.getGridView().getLayoutManager() != null
                        && rowViewHolder.getGridView().getLayoutManager().isSmoothScrolling()
                        || Math.abs(rowViewHolder.getSelectedPosition() - endIndex) > 15
                        || rowViewHolder.getSelectedPosition() - endIndex > 0) {
                                rowViewHolder.getGridView().setSelectedPositionSmooth(endIndex, listener);
                } else {
                                rowViewHolder.getGridView().setSelectedPosition(endIndex, listener);
                }
            }
        };
        handler.sendMessageDelayed(message, 100);
    }

    /**
     * Turns focus memory on at or above the first row of type 2 or higher, and off when moving
     * down onto that row. With that row at 3, pressing down from row 2 (2 + 1 >= 3) turns memory
     * off, and pressing up from row 3 turns it back on. When no such row exists, memory stays on.
     */
    public void updateMemoryForKey(KeyEvent event, int positionAtLevel2) {
        if (positionAtLevel2 < 0) {
            mGridView.setFocusMemory(true);
            return;
        }
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (mGridView.getSelectedPosition() <= positionAtLevel2) {
                        mGridView.setFocusMemory(true);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (mGridView.getSelectedPosition() + 1 >= positionAtLevel2) {
                        mGridView.setFocusMemory(false);
                    }
                    break;
            }
        }
    }

    @Override
    public void addDisposable(Disposable subscription) {
        disposables.add(subscription);
    }

    @Override
    public void onDataLoaded(boolean l) {
        hideLoading();
        if (!detailPresenter.getDataModel().isFullScreen()) {
            mGridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public DetailActivity getActivityContext() {
        return this;
    }
}
