/*
 * Shows a vertical grid of rows, each holding a horizontally scrolling video list, and a separate
 * video panel (mForeverView) filled from the first item that gains focus. The row adapter reports
 * focus, clicks and per-row scrolling through the listeners built here; focus updates the selected
 * row and column and the left arrow, and the first focus calls showVideos. showVideos fills the
 * panel, then after a delay captures the capture area, crops two strips as the panel background
 * and retries the default focus. The vertical grid's idle listener asks UperActivity for more rows
 * at the top ("1") or, after DPAD_DOWN, at the bottom ("2"); appendRows inserts them at the
 * matching end. Key handling blocks left in the first column and lets back scroll a row back to
 * its start.
 */
package com.zalnera.atv.main.kuran.view;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.kuran.UperRow;
import com.zalnera.atv.common.bean.kuran.UperVideoInfo;
import com.zalnera.atv.common.bean.kuran.UperVideosResponseBean;
import com.zalnera.atv.common.glide.GlideHelper;
import com.zalnera.atv.common.utils.BitmapUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.GridLayoutManager;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.kuran.UperActivity;
import com.zalnera.atv.main.kuran.adapter.UperRowAdapter;
import com.zalnera.atv.main.kuran.adapter.UperVideoAdapter;
import com.zalnera.atv.main.kuran.listener.ItemClickListener;
import com.zalnera.atv.main.kuran.listener.ItemFocusListener;
import com.zalnera.atv.main.kuran.model.FocusInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 纵向列表的每一行包含一个横向滚动的视频列表
 */
public class UperInfoFragment extends CommonBaseFragment {


    /**
     * Computed once, when the class loads, from BaseApplication.sContext, so that context must
     * already be set by then; showVideos uses these to cut a narrow and a wide strip of equal
     * height from the bottom of the capture.
     */
    private static final int CROP_HEIGHT = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(300);
    private static final int CROP_WIDTH_WIDE = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(740);
    private static final int CROP_WIDTH_NARROW = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(90);
    /**
     * Set in initViews by casting getActivity(), so the fragment must be hosted by an UperActivity
     * or a ClassCastException is thrown.
     */
    UperActivity mActivity;
    /**
     * 是否处于空闲状态
     */
    public boolean mIdle;

    // 焦点View左侧指示箭头
    @BindView(ViewIds.arrow_left)
    AsyncImageView mArrowLeft;
    /**
     * 视频面板
     */
    @BindView(ViewIds.forever_scroll_view)
    ForeverScrollView mForeverView;
    /**
     * 截屏区域
     */
    @BindView(ViewIds.capture)
    FrameLayout mCaptureView;

    @BindView(2131428080)
    VerticalGridView mUperGridView;
    /**
     * Created in initViews; its rows list is what the idle listener reads to get the actor id for
     * loading more rows.
     */
    UperRowAdapter rowAdapter;

    private int mSelectedRowNum; // 当前选中的行
    private int mSelectedColumnNum; // 当前选中的列
    /**
     * Only updated when a column-0 item gains focus, so it stays null until one does and
     * requestDefaultFocus does nothing before then.
     */
    private View mSelectedView; // 最近一次在第一列获得焦点的item

    /**
     * True until showVideos first runs; the focus listener checks it, so the panel is filled once
     * for each initViews call.
     */
    boolean mFirstLoad = true;
    /**
     * Becomes true only after the cropped background is applied; an empty video list leaves it
     * false.
     */
    boolean mDataLoaded = false;

    // 是否仍需请求默认焦点
    boolean mFocusPending = true;

    /**
     * Reset on every key press, so it is true only when the latest press was DPAD_DOWN;
     * only then does reaching the last row load more rows.
     */
    boolean mDownPressed = false;

    /**
     * Relies on each focused item being a direct child of a HorizontalGridView whose adapter is an
     * UperVideoAdapter; both casts fail otherwise.
     */
    private ItemFocusListener createFocusListener() {
        return new ItemFocusListener() {
            @Override
            public void onItemFocus(View child, boolean gainFocus, FocusInfo pos) {
                if (gainFocus) { // 每次行焦点改变后更新本地状态记录的选中行和选中列
                    LogUtil.debug(child.getParent().toString());
                    HorizontalGridView hRecycler = (HorizontalGridView) child.getParent();
                    mSelectedColumnNum = pos.column;
                    mSelectedRowNum = pos.row;
                    LogUtil.debug("mSelectedRowNum=" + mSelectedRowNum + "   mSelectedColumnNum=" + mSelectedColumnNum);
                    // For example, focus at row 3, column 0 stores the child and shows the arrow;
                    // moving to column 2 hides it, but mSelectedView keeps the column-0 item.
                    if (mSelectedColumnNum == 0) {
                        mSelectedView = child;
                        mArrowLeft.setVisibility(View.VISIBLE);
                    } else {
                        mArrowLeft.setVisibility(View.INVISIBLE);
                    }
                    // The first item to gain focus hands its row's whole video list to the panel.
                    if (mFirstLoad) {
                        showVideos(child, ((UperVideoAdapter) hRecycler.getAdapter()).videos);
                    }
                    LogUtil.debug("mSelectedColumnNum=" + mSelectedColumnNum + "    mSelectedRowNum=" + mSelectedRowNum);
                } else {
                    LogUtil.debug(child.toString());
                }
            }
        };
    }

    /**
     * Only UperVideoInfo items react; a local id of 0 means the content is shown as offline with a
     * toast and nothing is opened.
     */
    private ItemClickListener createClickListener() {
        return new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item) {
                if (item instanceof UperVideoInfo) {
                    UperVideoInfo videoInfo = (UperVideoInfo) item;
                    if (videoInfo.getLocalId() == 0) {
                        LogUtil.error("无酷燃视频id:" + item);
                        ToastManager.getInstance().show3("抱歉，该内容已下线");
                        return;
                    }
                    // The id is turned into a string by concatenation, so local id 42 is passed as
                    // cid "42".
                    ARouter.getInstance().build("/player/video_play_activity").withString("cid", videoInfo.getLocalId() + "").withString("data_source", "kuran").withString("vt", "3").withString("from_self", "1").navigation();
                }

            }
        };
    }

    /**
     * Given to the row adapter for the horizontal rows: image loading pauses while a row moves and
     * resumes when it stops, skipped when context is null.
     */
    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (context != null)
                            GlideHelper.resumeRequests(context);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (context != null)
                            GlideHelper.pauseRequests(context);
                        break;
                }
            }
        };
    }

    /**
     * Attached to the outer vertical grid; besides pausing and resuming images it decides when to
     * ask the activity for more rows.
     */
    private RecyclerView.OnScrollListener createIdleScrollListener() {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mIdle = false;
                        if (context != null)
                            GlideHelper.pauseRequests(context);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LogUtil.debug(UperActivity.TAG, "进入空闲状态");
                        if (context != null)
                            GlideHelper.resumeRequests(context);
                        mIdle = true;
                        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        // Fires every time scrolling settles while row 0 is selected, requesting
                        // rows for the first row's actor with code "1", which appendRows inserts
                        // at index 0.
                        if (mUperGridView.getSelectedPosition() == 0) {
                            LogUtil.debug("scroll to up , load more");
                            UperRow uperRow = rowAdapter.rows.get(0);
                            mActivity.requestByActorAndAction("1", uperRow.getUperInfo().getActorId());
                        }

                        // Only after a DPAD_DOWN press: if the last laid-out child is the last
                        // adapter item, e.g. position 9 of 10 rows, rows for row 9's actor are
                        // requested with code "2", which appendRows adds at the end.
                        if (mDownPressed) {
                            int itemCount = rowAdapter.getItemCount();
                            int lastChildPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                            if (lastChildPosition == itemCount - 1) {
                                LogUtil.debug("scroll to end , load more itemCount=" + itemCount);
                                UperRow uperRow = rowAdapter.rows.get(lastChildPosition);
                                mActivity.requestByActorAndAction("2", uperRow.getUperInfo().getActorId());
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {

            }

        };
    }

    public boolean isDataLoaded() {
        return mDataLoaded;
    }


    /**
     * Puts focus back on the last item that was focused in the first column.
     */
    public void requestDefaultFocus() {

        if (mSelectedView != null) {
            mSelectedView.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The panel's video is paused each time the fragment resumes.
        mForeverView.pauseVideo();
    }

    /**
     * Dereferences rowAdapter, which initViews creates, so initViews must have run first.
     */
    @Override
    protected void initListeners() {
        // 添加滚动监听，用于IDLE事件处理
        mUperGridView.addOnScrollListener(createIdleScrollListener());
        rowAdapter.setFocusListener(createFocusListener());
        rowAdapter.setClickListener(createClickListener());
        rowAdapter.setScrollListener(createScrollListener());
    }

    @Override
    protected int getLayoutId() {
        autoAdjustSize = false;
        return LayoutRes2.fragment_uper_info;
    }

    @Override
    protected void initViews() {
        // Reset so that a rebuilt view fills the panel again on its first focus.
        mFirstLoad = true;
        mActivity = (UperActivity) getActivity();
        GridLayoutManager layoutManager = (GridLayoutManager) mUperGridView.getLayoutManager();
        mUperGridView.setNestedScrollingEnabled(false);
        // With no item animator, inserted rows appear without change animations; the grid also
        // keeps 5 off-screen row views and gets its own view pool.
        mUperGridView.setItemAnimator(null);
        mUperGridView.setItemViewCacheSize(5);
        mUperGridView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mUperGridView.getLayoutManager().setItemPrefetchEnabled(true);
        mUperGridView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        rowAdapter = new UperRowAdapter();
        mUperGridView.setAdapter(rowAdapter);
        // While a default focus is still pending and the grid holds a focused child, each
        // completed layout asks the panel for its default focus; a failure keeps the flag set so a
        // later layout or the background step can retry.
        layoutManager.setOnLayoutCompleteListener(new GridLayoutManager.OnLayoutCompleteListener() {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                if (mFocusPending) {
                    View focusedView = mUperGridView.getFocusedChild();
                    LogUtil.debug(UperActivity.TAG, "布局完后焦点View=" + focusedView);
                    if (focusedView != null) {
                        // 请求焦点
                        boolean focusSuccess = mForeverView.requestDefaultFocus();
                        mFocusPending = !focusSuccess;
                        LogUtil.debug(UperActivity.TAG, "mForeverView初始化默认焦点focusSuccess=" + focusSuccess);
                    }
                }
                super.onLayoutCompleted(state);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Cleared on every key-down before the switch, so only a DPAD_DOWN press leaves it set for
        // the idle listener.
        if (event.getAction() == KeyEvent.ACTION_DOWN) mDownPressed = false;
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        boolean gridHasFocus = mUperGridView.hasFocus();
        LogUtil.debug("dispatchKeyEvent  mUperGridView.hasFocus()=" + gridHasFocus);
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Returning true consumes the key, so focus cannot leave the first column to
                    // the left while the grid is focused.
                    if (mUperGridView.hasFocus() && mSelectedColumnNum == 0) { // 焦点在第一列时拦截左键
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    mDownPressed = true;
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // If the focused row's horizontal list has position 2 or more selected, e.g.
                    // 5, it scrolls back to position 0 and the back key is consumed; positions 0
                    // and 1 let back fall through to the base handler.
                    if (mUperGridView.hasFocus()) { // 行内已向右滚动时，返回键先滚回行首
                        View focusedChild = mUperGridView.getLayoutManager().getFocusedChild();
                        if (focusedChild != null) {
                            HorizontalGridView viewById = (HorizontalGridView) focusedChild.findViewById(ViewIds.uper_row_content);
                            LogUtil.debug("rowView=" + viewById.toString());
                            int selectedPosition = viewById.getSelectedPosition();
                            if (selectedPosition >= 2) {
                                viewById.getLayoutManager().scrollToPosition(0);
                                return true;
                            } else {
                                LogUtil.debug("rowView.getSelectedPosition()" + selectedPosition);
                                LogUtil.debug(focusedChild.toString());
                            }
                        }
                    }
                    break;
            }
        }
        // Keys not consumed above go to the base class, including the DPAD_DOWN press that only
        // set the flag.
        return super.handleKeyEvent(event);
    }


    /**
     * 显示视频切换面板
     *
     * @param view
     * @param videos
     */
    public void showVideos(View view, List<UperVideoInfo> videos) {
        // Cleared before the empty check, so an empty list also stops later focus events from
        // calling this again; in that case the focus request is dropped and mDataLoaded stays
        // false.
        mFirstLoad = false;
        if (videos.isEmpty()) {
            mFocusPending = false;
            LogUtil.error("无数据");
            return;
        }
        mForeverView.setVideos(videos, 1, 0); // 加载数据
        mForeverView.show(view, 0);
        // 延迟截屏，裁剪后设置为面板背景
        mCaptureView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Observable.create(new ObservableOnSubscribe<Bitmap[]>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap[]> emitter) {
                        // The narrow strip goes to index 0 and the wide one to index 1; both are
                        // cut from the same RGB_565 capture with the same height, and the last
                        // argument differs, false for the narrow strip and true for the wide one.
                        Bitmap bitmap = BitmapUtils2.captureView(mCaptureView,0,0, Bitmap.Config.RGB_565);
                        Bitmap[] bitmaps = new Bitmap[2];
                        bitmaps[0] = BitmapUtils2.cropBitmapBottom(bitmap, CROP_WIDTH_NARROW, CROP_HEIGHT, false);
                        bitmaps[1] = BitmapUtils2.cropBitmapBottom(bitmap, CROP_WIDTH_WIDE, CROP_HEIGHT, true);
                        emitter.onNext(bitmaps);
                    }
                }).compose(RxUtils.ioToMain()).subscribe(new Consumer<Bitmap[]>() {
                    @Override
                    public void accept(Bitmap[] bitmaps) {
                        mForeverView.setBackground(bitmaps);
                        // A second chance at the default focus, in case no layout pass managed it
                        // before the background was set.
                        if (mFocusPending) {
                            boolean focusSuccess = mForeverView.requestDefaultFocus();
                            mFocusPending = !focusSuccess;
                        }
                        mDataLoaded = true;
                    }
                });
            }
        }, 2000);


    }

    /**
     * A negative position is clamped to 0, e.g. -1 becomes 0; the grid scrolls there and takes
     * focus only when the position is not 0.
     */
    public void setRows(List<UperRow> rows, int position) {
        if (position < 0) {
            position = 0;
        }
        rowAdapter.setRows(rows);
        LogUtil.debug(UperActivity.TAG, "设置数据与滚动之间");
        mUperGridView.getLayoutManager().scrollToPosition(position);
        if (position != 0) {
            LogUtil.debug("第一次进入，聚焦defaultIndex=" + position);
            mUperGridView.requestFocus();
        }
        LogUtil.debug(UperActivity.TAG, "滚动之后");

    }

    /**
     * The codes match those sent by the idle listener: "1" prepends, "2" appends, and any other
     * value adds nothing.
     */
    public void appendRows(List<UperRow> rows, String position) {
        if ("1".equals(position)) {
            rowAdapter.addRows(0, rows);
        } else if ("2".equals(position)) {
            rowAdapter.addRows(rowAdapter.getItemCount(), rows);
        }
    }


    // ================================视频IDLE处理===================================================

    /**
     * 加载更多数据到当前选中行的横向视频列表
     *
     * @param data
     */
    public void onLoadMoreVideos(UperVideosResponseBean.Data data) {
        // Works on the currently selected row: the page count becomes the response page index plus
        // one, e.g. 2 gives 3.
        int selectedPosition = mUperGridView.getSelectedPosition();
        UperRowAdapter.UperRowViewHolder viewHolderForAdapterPosition = (UperRowAdapter.UperRowViewHolder) mUperGridView.findViewHolderForAdapterPosition(selectedPosition);
        View viewById = viewHolderForAdapterPosition.itemView.findViewById(ViewIds.uper_row_content);
        LogUtil.debug(viewById.toString());
        LogUtil.debug(viewHolderForAdapterPosition.toString());
        viewHolderForAdapterPosition.setPageCount(data.getPageIndex() + 1);
        RecyclerView recyclerView = rowAdapter.getRecyclerView();
        // Videos are appended only when the adapter's recorded RecyclerView is this selected row's
        // content view; otherwise the loaded videos are not added.
        if (recyclerView != null && recyclerView == viewById) {
            LogUtil.debug("向右加载更多", "正在添加数据");
            UperVideoAdapter videoAdapter = (UperVideoAdapter) recyclerView.getAdapter();
            videoAdapter.addVideos(videoAdapter.getItemCount(), data.getVideos());
        }
    }



}
