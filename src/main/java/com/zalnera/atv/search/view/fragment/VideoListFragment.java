/*
 * Runs a TV search screen with a vertical grid of filter rows above a grid of video cards, and
 * keeps D-pad focus moving in order between the two areas. A CategoryPresenter set through
 * setVideoLoader supplies the data. Results arrive through bindSearchResult, appendVideos,
 * setCategoryVideos and updateVideoItems, and filter clicks and reaching the end of the grid call
 * back into that presenter with filterParams. Listeners on both grids record the current row and
 * column, and handleKeyEvent, isAtTopRow and recoverFocus read those counters. Moving between the
 * areas slides layoutContainer by the filter grid's height.
 */
package com.zalnera.atv.search.view.fragment;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryVideoBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterItemBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterItemBean.Value;
import com.zalnera.atv.common.bean.search.mediacenter.FilterSearchBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterVideoBean;
import com.zalnera.atv.common.analytics.action.SAMediaCenterAction;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.widget.CommonVerticalGridView;
import com.zalnera.atv.common.t.EventMarker;
import com.zalnera.atv.leanback.widget.ArrayObjectAdapter;
import com.zalnera.atv.leanback.widget.EventData;
import com.zalnera.atv.leanback.widget.EventListener2;
import com.zalnera.atv.leanback.widget.GridPresenter;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.leanback.widget.ItemBridgeAdapter;
import com.zalnera.atv.leanback.widget.ItemDiffCallback;
import com.zalnera.atv.leanback.widget.ItemViewListener;
import com.zalnera.atv.leanback.widget.ItemViewSelectedListener;
import com.zalnera.atv.leanback.widget.ListRow;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.ObjectAdapter;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.RowContainerView;
import com.zalnera.atv.leanback.widget.RowPresenter;
import com.zalnera.atv.leanback.widget.RowSelectedListener;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.search.SearchColors;
import com.zalnera.atv.search.SearchDimens;
import com.zalnera.atv.search.SearchLayouts;
import com.zalnera.atv.search.SearchViewIds;
import com.zalnera.atv.search.presenter.CategoryPresenter;
import com.zalnera.atv.search.presenter.CategoryPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoListFragment extends CommonBaseFragment {

    @BindView(SearchViewIds.filter_grid_view)
    CommonVerticalGridView mFilterGridView;

    @BindView(SearchViewIds.grid_frame)
    ViewGroup gridFrame;
    @BindView(SearchViewIds.video_loading)
    View videoLoadingView;
    @BindView(SearchViewIds.img_loading)
    ImageView videoLoadingIV;

    @BindView(SearchViewIds.filter_title_container)
    LinearLayout filterTitleContainer;
    @BindView(SearchViewIds.filter_grid_container)
    LinearLayout filterGridContainer;
    @BindView(SearchViewIds.empty_tips)
    View emptyTips;
    @BindView(SearchViewIds.video_error_tips)
    TextView errorTipsTV;

    @BindView(SearchViewIds.layout_container)
    View layoutContainer;

    /**
     * Lays out the video grid; updateGridLayout resets its column count, and its row-selected and
     * click listeners are attached once in initListeners.
     */
    private GridPresenter rowPresenter;
    /**
     * Its view sits at index 0 of gridFrame. It is removed and rebuilt whenever the column count
     * changes.
     */
    private GridPresenter.ViewHolder gridViewHolder;
    /**
     * Taken from gridViewHolder each time the holder is rebuilt, so padding, spacing and the
     * scroll listener are applied again to each new instance.
     */
    private VerticalGridView videoGridView;
    private AnimationDrawable videoLoadingAnimation;
    private ArrayObjectAdapter filterAdapter;
    private ArrayObjectAdapter videoAdapter;
    private CategoryPresenter videoLoader;

    /**
     * -1 means there is no grid position to restore; restoreSelection only applies other values.
     */
    private int savedSelectedPosition = -1;

    /**
     * The filter view that had focus when DPAD_DOWN moved focus into the video grid. DPAD_UP from
     * the top video row focuses it again.
     */
    private View savedFilterFocus;
    /**
     * Starts at 0, so the first updateGridLayout builds the grid unless the category type is also
     * 0.
     */
    private int columnCount;

    /**
     * Focus kept when the user leaves the video grid to the left or upward with no filters.
     * recoverFocus uses it once and then clears it.
     */
    private View oldFocusView;
    /**
     * Holds the row object (a ListRow) from the last filter selection event, not a single value.
     * updateFilterHighlight needs it, together with lastSelectedRow, to repaint that row later.
     */
    private Object lastSelectedItem;
    private RowPresenter.ViewHolder lastSelectedRow;

    //区分视频列表当前处于第几行,第几列
    private int videoRowNum = 1;
    /**
     * Both counters are 1-based and derived from the grid's selected position in the row-selected
     * listener.
     */
    private int videoColumnNum = 1;

    //区分筛选条件当前处于第几行，第几列
    private int filterRowNum;
    /**
     * 1-based. filterRowNum == filterAdapter.size() means focus is on the last filter row.
     */
    private int filterColumnNum;

    /**
     * Holds filter-search results. The adapter is given this same list, and appendVideos uses its
     * size as the insert index.
     */
    private ArrayList<FilterVideoBean> filterVideos = new ArrayList<>();
    private ArrayList<FilterItemBean> filterItems = new ArrayList<>();
    /**
     * Category-mode items. A non-empty list is what lets updateVideoItems append.
     */
    private ArrayList<CategoryVideoBean> categoryVideos = new ArrayList<>();

    //存放当前选中的过滤条件的参数值
    private HashMap<String, Object> filterParams;

    //存放当前选中的过滤条件的参数值, key - value 代表 筛选条件所在的位置 - 筛选条件选中的 filter values
    private HashMap<Integer, FilterItemBean.Value> selectedFilterValues;
    /**
     * The container's resting position (translation plus margin), recorded in initViews before any
     * slide. clearFilterState puts the container back there with setX/setY.
     */
    private float layoutStartX;
    private float layoutStartY;

    /**
     * Requires both laid-out filter rows and filter data. After clearFilterState(true) empties
     * filterItems, this is false even if stale child views remain.
     */
    private boolean hasFilters() {
        return mFilterGridView.getChildCount() > 0 && filterItems.size() > 0;
    }

    private void clearErrorTips() {
        errorTipsTV.setVisibility(View.GONE);
        errorTipsTV.setText("");
        emptyTips.setVisibility(View.GONE);
    }

    /**
     * Slides the container down by the filter grid height plus its top margin, starting from the
     * current translation, so the moves add up. Example: height 400 and margin 20 animate
     * translationY from 0 to 420 over 300 ms. scrollUp undoes this by the same amount.
     */
    private void scrollDown() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFilterGridView.getLayoutParams();
        int moveDistance = mFilterGridView.getHeight() + layoutParams.topMargin;
        float startY = layoutContainer.getTranslationY();
        float endY = startY + moveDistance;
        LogUtil.log("scrollDown startY = " + startY + "; endY = " + endY);

        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(layoutContainer, "translationY", startY, endY);
        translateAnim.setDuration(300);
        translateAnim.start();
    }

    private void scrollUp() {
        float startY = layoutContainer.getTranslationY();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFilterGridView.getLayoutParams();
        int moveDistance = mFilterGridView.getHeight() + layoutParams.topMargin;
        float endY = startY - moveDistance;
        LogUtil.log("scrollUp startY = " + startY + "; endY = " + endY);

        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(layoutContainer, "translationY",startY, endY);
        translateAnim.setDuration(300);
        translateAnim.start();
    }

    /**
     * Each filter becomes a ListRow with its own horizontal list, held in filterAdapter. Videos go
     * through videoAdapter, whose presenter is chosen per item by VideoPresenterSelector.
     */
    private void initAdapters() {
        rowPresenter = new GridPresenter(2, false);
        videoAdapter = new ArrayObjectAdapter(new VideoPresenterSelector());

        //将筛选条件以listrow方式展现
        Presenter specialItemRowPresenter = new ListRowPresenter(0);
        specialItemRowPresenter.setFacet(EventMarker.class, 1);

        filterAdapter = new ArrayObjectAdapter(specialItemRowPresenter);

        filterParams = new HashMap<>();
        selectedFilterValues = new HashMap<>();
    }

    /**
     * A freshly created holder has no adapter yet, so videoAdapter is bound to it again before any
     * saved position is selected.
     */
    private void restoreSelection() {
        if (gridViewHolder != null) {
            rowPresenter.bindViewHolder(gridViewHolder, videoAdapter);
            if (savedSelectedPosition != -1) {
                videoGridView.setSelectedPosition(savedSelectedPosition);
            }
        }
    }

    /**
     * Adapters and the two maps are created once per fragment instance here. The view setup and
     * listener code read them later.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapters();
    }

    /**
     * Tries three targets in order: the remembered oldFocusView; otherwise the first attached
     * filter row if the filter grid is visible; otherwise the first attached video card. Returns
     * true only if one of them was asked to take focus.
     */
    public boolean recoverFocus() {
        LogUtil.log("oldFocusView = " + oldFocusView);
        if (oldFocusView != null) {
            LogUtil.log("recoverFocus 1");
            oldFocusView.requestFocus();
            oldFocusView = null;
            return true;
        } else {
            LogUtil.log("recoverFocus 2");
            if (mFilterGridView.getVisibility() == View.VISIBLE) {
                if (lastSelectedRow != null && lastSelectedItem != null) {
                    updateFilterHighlight(lastSelectedRow, lastSelectedItem, true);
                    // A first-column value is drawn with an unclipped parent, matching the
                    // selection listener, so its focused view can draw past the row bounds.
                    if (filterColumnNum == 1) {
                        ViewParent parent = ((ListRowPresenter.ViewHolder)lastSelectedRow).getGridView().getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).setClipChildren(false);
                        }
                    }
                }

                // getChildAt(0) is the first attached child, not necessarily adapter position 0.
                // filterRowNum is reset to 1 so the UP key treats this row as the top.
                RecyclerView.LayoutManager lm = mFilterGridView.getLayoutManager();
                if (lm != null && lm.getChildAt(0) != null) {
                    lm.getChildAt(0).requestFocus();
                    filterRowNum = 1;
                    LogUtil.log("recoverFocus 3");
                    return true;
                }
            } else {
                RecyclerView.LayoutManager lm = videoGridView.getLayoutManager();
                if (lm != null && lm.getChildAt(0) != null) {
                    lm.getChildAt(0).requestFocus();
                    LogUtil.log("recoverFocus 4");
                    return true;
                }
                LogUtil.log("recoverFocus 5");
            }
        }
        return false;
    }


    public void showLoading() {
        videoLoadingView.setVisibility(View.VISIBLE);
        videoLoadingAnimation.start();
    }

    /**
     * Does nothing unless category items were already set by setCategoryVideos. Appended items go
     * to the adapter only, not into categoryVideos.
     */
    public void updateVideoItems(List list) {
        if (list == null || categoryVideos.size() == 0) {
            return;
        }
        videoAdapter.addAll(videoAdapter.size(), list);
    }

    @Override
    protected void initListeners() {

        // Handles clicks on filter values. It updates the per-row selection, then rebuilds the
        // request parameters from every row and asks the loader for fresh results.
        mFilterGridView.setOnItemViewClickedListener(new EventListener2() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Object row) {

                if (item instanceof FilterItemBean.Value && row instanceof ListRow) {

                    // The ListRow id is the 1-based filter index set in bindFilters, and it keys
                    // selectedFilterValues.
                    int filterGridViewPos = (int) ((ListRow) row).getId();

                    // Clears the previous choice in the same row so that each row keeps at most
                    // one selected value.
                    Value lastSelectedFilterValue = selectedFilterValues.get(filterGridViewPos);
                    if (lastSelectedFilterValue != null) {
                        lastSelectedFilterValue.setSelected(false);
                    }

                    Value selectedFilterValue = (Value)item;
                    selectedFilterValue.setSelected(true);

                    updateFilterHighlight(rowViewHolder, row, true);

                    //保存当前的选中的筛选条件
                    selectedFilterValues.put(filterGridViewPos, selectedFilterValue);
                }

                //遍历所有的选中过的筛选条件，拼接视频请求的参数
                filterParams.clear();
                // Each val is expected in "key=value" form. For example, "year=2020" puts year →
                // 2020. Values whose val is null are skipped and add no parameter, so choosing one
                // of them drops that row from the request.
                for (Iterator<Map.Entry<Integer, Value>> it = selectedFilterValues.entrySet().iterator(); it.hasNext();) {

                    Map.Entry<Integer, Value> entry = it.next();
                    String filterValParam = entry.getValue().getVal();
                    if (filterValParam != null) {
                        String[] filterVal = filterValParam.split("=");
                        String key = filterVal[0];
                        String val = filterVal[1];
                        filterParams.put(key, val);
                    }
                }

                LogUtil.log("filter params: " + filterParams);
                // Always sends the full set built from all rows, even when the click was not on a
                // filter value.
                videoLoader.refreshFilteredVideos(filterParams);

                //点击筛选栏时
                LogUtil.log("onItemClicked");
            }
        });

        // Tracks where the filter focus is, sets clipping for the first column, and moves the
        // highlight from the previously focused row to this one.
        mFilterGridView.setOnItemViewSelectedListener(new ItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                       RowPresenter.ViewHolder rowViewHolder, Object row) {

                if (itemViewHolder != null) {
                    if (rowViewHolder instanceof ListRowPresenter.ViewHolder) {
                        HorizontalGridView filterHorizontalGridView = ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView();
                        // Grid positions are 0-based and the counters are 1-based. For example, a
                        // selected position of 2 gives column 3.
                        filterColumnNum = filterHorizontalGridView.getSelectedPosition() + 1;
                        filterRowNum = mFilterGridView.getSelectedPosition() + 1;
                        LogUtil.log("onItemSelected: filterRowNum = "+ filterRowNum + "; filterColumnNum = " + filterColumnNum);

                        if (itemViewHolder.view.isFocused()) {
                            //第一列筛选条件时不裁剪子视图
                            ViewParent parent = filterHorizontalGridView.getParent();
                            if (filterColumnNum == 1) {
                                filterGridContainer.setClipChildren(false);
                                if (parent instanceof ViewGroup) {
                                    ((ViewGroup) parent).setClipChildren(false);
                                }
                            } else {
                                filterGridContainer.setClipChildren(true);
                                if (parent instanceof ViewGroup) {
                                    ((ViewGroup) parent).setClipChildren(true);
                                }
                            }
                        }
                    }

                    // Highlight changes only while the item view really has focus. Selection
                    // events from adapter updates without focus leave the colours as they are.
                    if (itemViewHolder.view.isFocused()) {
                        if (lastSelectedItem != null && lastSelectedRow != null) {
                            updateFilterHighlight(lastSelectedRow, lastSelectedItem, false);
                        }

                        updateFilterHighlight(rowViewHolder, row, true);
                    }
                }

                // Saved even when itemViewHolder is null, so the next highlight change acts on the
                // latest row.
                lastSelectedRow = rowViewHolder;
                lastSelectedItem = row;

            }
        });

        mFilterGridView.setExternalAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onBind(ItemBridgeAdapter.ViewHolder holder, List payloads) {
                super.onBind(holder, payloads);
            }

            // The first row keeps a top margin of 0. Every later row gets a negative scaled margin
            // of 60 units, which pulls it up to overlap the row above.
            @Override
            public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder holder) {
                super.onAttachedToWindow(holder);

                RowContainerView container = (RowContainerView) holder.itemView;

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
                boolean isFirstRow = holder.getAdapterPosition() == 0;

                if (isFirstRow) {
                    layoutParams.topMargin = 0;
                } else {
                    layoutParams.topMargin = SizeUtil.getInstance(context).scaleSize(-60);
                }

                container.setLayoutParams(layoutParams);

            }

            @Override
            public void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder holder) {
                super.onDetachedFromWindow(holder);
                // Unbinds the holder when its row leaves the window, so the row's presenter
                // releases that binding.
                RowContainerView container = (RowContainerView) holder.itemView;

                holder.unbind();
                int position = holder.getAdapterPosition();
            }
        });

        // Example: selected position 7 in a 4-column grid gives row 7/4+1 = 2 and column 7%4+1 =
        // 4.
        rowPresenter.setRowSelectedListener(new RowSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemRowViewHolder, Object item,
                                       RowPresenter.ViewHolder rowViewHolder, EventData row) {
                if (itemRowViewHolder != null) {
                    int selectedPos = videoGridView.getSelectedPosition();
                    videoRowNum = selectedPos / columnCount + 1;
                    videoColumnNum = selectedPos % columnCount + 1;
                }
                LogUtil.log("mVideoListCurRowNum : " + videoRowNum + "mVideoListCurColumnNum : "+ videoColumnNum
                        + ", mVideoGridView X = " + videoGridView.getX() + ", mVideoGridView Y = " + videoGridView.getY());
            }
        });

        // Reports the click first, then opens the detail route. FilterVideoBean passes its vid as
        // cid. CategoryVideoBean passes cid, data source and vt, and one particular data source
        // value sends it to the player route instead.
        rowPresenter.setItemViewListener(new ItemViewListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemRowViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, EventData row) {
                reportItemClick(item);

                if (item instanceof FilterVideoBean) {
                    ARouter.getInstance()
                            .build("/detail/detail_activity")
                            .withString("cid", ((FilterVideoBean) item).getVid())
                            .withString("data_source", ((FilterVideoBean) item).getDataSource())
                            .navigation(BaseApplication.sContext);
                } else if (item instanceof CategoryVideoBean){
                    String router = "/detail/detail_activity";
                    String ds = ((CategoryVideoBean) item).getDataSource();
                    if ("kuran".equals(ds)) {
                        router = "/player/video_play_activity";
                    }

                    ARouter.getInstance()
                            .build(router)
                            .withString("cid", ((CategoryVideoBean) item).getCid())
                            .withString("data_source", ((CategoryVideoBean) item).getDataSource())
                            .withString("vt", ((CategoryVideoBean) item).getDpVt())
                            .navigation(BaseApplication.sContext);
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Turns off autoAdjustSize before returning the layout. Sizes in this fragment are scaled
        // explicitly through SizeUtil.
        autoAdjustSize = false;
        return SearchLayouts.search_fragment_video_list;
    }

    @Override
    public boolean isViewFocused(){
        return getView()!=null&&getView().hasFocus();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

        // Reads the start position before any translation animation has moved the container.
        FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) layoutContainer.getLayoutParams();
        layoutStartX = layoutContainer.getTranslationX() + containerLayoutParams.leftMargin;
        layoutStartY = layoutContainer.getTranslationY() + containerLayoutParams.topMargin;

        // The loading image's background must be an AnimationDrawable, or this cast fails.
        // showLoading and hideLoading start and stop it.
        videoLoadingAnimation = (AnimationDrawable) videoLoadingIV.getBackground();

        ItemBridgeAdapter adapter = new ItemBridgeAdapter(filterAdapter);
        mFilterGridView.setAdapter(adapter);

        // Filter rows are bridged into the vertical grid, and focus memory is turned on for that
        // grid.
        mFilterGridView.setFocusMemory(true);

        updateGridLayout();
    }

    public void hideLoading() {
        videoLoadingView.setVisibility(View.GONE);
        videoLoadingAnimation.stop();
    }

    /**
     * Rebuilds the video grid only when the category type, used as the column count, has changed.
     * For example, a change from 3 to 4 removes the old view and creates a 4-column holder.
     * Otherwise it returns without touching anything.
     */
    public void updateGridLayout() {
        boolean validLayout = false;
        if (columnCount != CategoryPresenterImpl.getCategoryType()) {
            columnCount = CategoryPresenterImpl.getCategoryType();
            validLayout = true;
        }

        if (!validLayout) {
            return;
        }

        if (gridViewHolder != null) {
            gridFrame.removeView(gridViewHolder.view);
        }
        rowPresenter.setNumberOfColumns(columnCount);
        gridViewHolder = rowPresenter.createViewHolder(gridFrame);
        videoGridView = gridViewHolder.getGridView();

        //设置内边距
        int horizontalPadding = SizeUtil.getInstance(context)
                .scaleSize(getResources().getDimensionPixelOffset(
                        SearchDimens.search_media_center_vertical_grid_view_padding_horizontal));
        int verticalPaddingTop = SizeUtil.getInstance(context)
                .scaleSize(getResources().getDimensionPixelOffset(
                        SearchDimens.search_media_center_vertical_grid_view_padding_top));
        int verticalPaddingBottom = SizeUtil.getInstance(context)
                .scaleSize(getResources().getDimensionPixelOffset(
                        SearchDimens.search_media_center_vertical_grid_view_padding_bottom));
        int itemSpace = SizeUtil.getInstance(context)
                .scaleSize(getResources().getDimensionPixelOffset(
                        SearchDimens.search_media_center_vertical_grid_view_item_spacing));
        // Dimension resources are passed through SizeUtil scaling, like the other sizes in this
        // fragment.
        videoGridView.setPadding(horizontalPadding, verticalPaddingTop, horizontalPadding, verticalPaddingBottom);
        videoGridView.setItemSpacing(itemSpace);
        videoGridView.addOnScrollListener(scrollListener);

        // Inserted at index 0, so it is drawn beneath gridFrame's later children.
        gridFrame.addView(gridViewHolder.view, 0);

        restoreSelection();
    }

    /**
     * When scrolling stops (state 0, idle), image loading resumes, and if the last attached child
     * is the last adapter item, more results are requested with the current filterParams. Dragging
     * (1) and settling (2) pause image loading.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LogUtil.log("onScrollStateChanged:" + newState);
            if (newState == 0) {

                if (context != null) {
                    GlideImageLoader.resumeLoading(context);
                }
                int itemCount = recyclerView.getAdapter().getItemCount();
                // The last attached child is the bottom-most visible card.
                View bottomChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                if (recyclerView.getChildAdapterPosition(bottomChild) == itemCount -1) {
                    //滑动到了底部
                    LogUtil.log("scroll to end , load more");
                    videoLoader.loadMoreFilteredVideos(filterParams);
                }
            } else if (newState == 1 || newState == 2) {
                if (context != null) {
                    GlideImageLoader.pauseLoading(context);
                }
            }
        }
    };

    /**
     * The filter area counts as the top whenever filters exist, even while focus is in the video
     * grid.
     */
    public boolean isAtTopRow() {

        if (hasFilters()) {
            return filterRowNum == 1;
        } else {
            return videoRowNum == 1;
        }
    }

    /**
     * Clears all filter selection and focus state before rebuilding, because old row holders and
     * values no longer apply. With no items, it hides the filter area and sets its height to 0,
     * and the video grid takes the space.
     */
    private void bindFilters(FilterSearchBean filterSearchBean) {

        //每次重新绑定筛选条件时，需要清理掉之前的所有筛选条件状态
        oldFocusView = null;
        lastSelectedRow = null;
        lastSelectedItem = null;
        selectedFilterValues.clear();
        filterItems.clear();
        filterTitleContainer.removeAllViews();

        ViewGroup.LayoutParams filterGridLayoutParams = mFilterGridView.getLayoutParams();
        if (filterSearchBean == null || filterSearchBean.getItems() == null || filterSearchBean.getItems().size() == 0) {
            mFilterGridView.setVisibility(View.GONE);
            filterTitleContainer.setVisibility(View.GONE);

            filterAdapter.clear();

            filterGridLayoutParams.height = 0;
            mFilterGridView.setLayoutParams(filterGridLayoutParams);
            return;
        }

        mFilterGridView.setVisibility(View.VISIBLE);
        filterTitleContainer.setVisibility(View.VISIBLE);

        filterItems.addAll(filterSearchBean.getItems());
        // Height allows one row more than the number of filters. For example, 3 filters with a
        // scaled row height of 100 give 400.
        filterGridLayoutParams.height = (filterItems.size() + 1) * SizeUtil.getInstance(context)
                .scaleSize(getResources().getDimensionPixelOffset(SearchDimens.search_media_center_filter_list_height))  ;
        mFilterGridView.setLayoutParams(filterGridLayoutParams);

        List<ListRow> filterList = new ArrayList<>();
        FilterItemPresenter filterItemPresenter = new FilterItemPresenter();
        int filterIndex = 0;
        // filterIndex is 1-based and becomes the ListRow id. Types 1 and 2 get an "all" value
        // inserted first and preselected. Type 3 preselects its first existing value. Other types
        // start with nothing selected.
        for (FilterItemBean filterItemBean : filterItems) {
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(filterItemPresenter);
            ListRow listRow;
            filterIndex++;
            if (filterItemBean.getType() == 1 || filterItemBean.getType() == 2) {
                Value v = new Value();
                v.setKey("全部");
                v.setSelected(true);

                //把“全部”选项插入到筛选条件value列表的首部
                filterItemBean.getItemValues().add(0, v);
                selectedFilterValues.put(filterIndex, v);
            } else if (filterItemBean.getType() == 3){
                ArrayList<Value> values = filterItemBean.getItemValues();
                values.get(0).setSelected(true);
                selectedFilterValues.put(filterIndex, values.get(0));
            }
            listRowAdapter.setItems(filterItemBean.getItemValues(), null);
            listRow = new ListRow(listRowAdapter);
            listRow.setId(filterIndex);
            filterList.add(listRow);

            // Adds one title view per filter to filterTitleContainer, in the same order as the
            // rows.
            TextView header = (TextView) LayoutInflater.from(context).inflate(SearchLayouts.search_media_center_filter_title, null);
            header.setText(filterItemBean.getName());
            SizeUtil.getInstance(context).scaleView(header);

            LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            headerLayoutParams.bottomMargin = SizeUtil.getInstance(context).scaleSize(17);
            filterTitleContainer.addView(header, headerLayoutParams);
        }

        filterAdapter.setItems(filterList, null);
    }

    /**
     * The diff callback reports every pair as different, so the adapter treats the whole list as
     * new items. The empty tips appear when the result has no videos.
     */
    private void bindVideos(FilterSearchBean filterSearchBean) {

        updateGridLayout();
        oldFocusView = null;
        filterVideos.clear();
        filterVideos.addAll(filterSearchBean.getVideos());
        videoAdapter.setItems(filterVideos, new ItemDiffCallback() {
            @Override
            public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                return false;
            }
        });

        if (filterVideos == null || filterVideos.size() == 0) {
            showEmptyTips("暂无相关视频");
        }
    }

    /**
     * Handles only ACTION_DOWN. Returning true consumes the key, which keeps focus from leaving at
     * grid edges; anything else goes to the base class.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    if (videoGridView.hasFocus()) {
                        //到达焦点所在元素的顶部，处理筛选栏的焦点与高亮
                        if (videoRowNum == 1) {
                            if (hasFilters()) {
                                if (savedFilterFocus != null) {
                                    savedFilterFocus.requestFocus();
                                    if (lastSelectedItem != null && lastSelectedRow != null) {
                                        updateFilterHighlight(lastSelectedRow, lastSelectedItem, true);
                                    }

                                    //向下移动筛选栏区域
                                    scrollDown();
                                    LogUtil.log("layoutContainerX = " + layoutContainer.getX()
                                            + ";layoutContainerY = " + layoutContainer.getY());
                                }
                            } else if (getView() != null) {
                                oldFocusView = getView().findFocus();
                            }
                            return true;
                        }
                    } else if (mFilterGridView.hasFocus()) {
                        //到达焦点所在元素的顶部，处理筛选栏的焦点与高亮
                        if (filterRowNum == 1) {
                            if (lastSelectedRow != null && lastSelectedItem != null) {
                                updateFilterHighlight(lastSelectedRow, lastSelectedItem, false);
                            }
                            return true;
                        }
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    // Leaving the last filter row downward goes to video position 0 only. If that
                    // card is not laid out, the key is consumed and focus stays.
                    if (mFilterGridView.hasFocus() && filterRowNum == filterAdapter.size()) {
                        //从筛选栏下移动至视频列表
                        RecyclerView.LayoutManager lm = videoGridView.getLayoutManager();
                        if (lm != null) {
                            View child = lm.findViewByPosition(0);
                            if (child == null)
                                return true;
                            savedFilterFocus = mFilterGridView.findFocus();
                            child.requestFocus();

                        }
                        if (lastSelectedItem != null && lastSelectedRow != null) {
                            updateFilterHighlight(lastSelectedRow, lastSelectedItem, false);
                        }

                        scrollUp();
                        return true;
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (action == KeyEvent.ACTION_DOWN) {
                    if (mFilterGridView.hasFocus()) {
                        // At the first filter column, the highlight is removed and the key is
                        // consumed.
                        if (filterColumnNum == 1) {
                            if (lastSelectedItem != null && lastSelectedRow != null) {
                                updateFilterHighlight(lastSelectedRow, lastSelectedItem, false);
                            }
                            return true;
                        }
                    } else if (videoGridView.hasFocus()) {
                        // Focus is remembered before any LEFT move out of the video grid, so
                        // recoverFocus can restore it.
                        if (getView() != null) {
                            oldFocusView = getView().findFocus();
                        }
                        if (videoColumnNum == 1) {
                            return true;
                        }
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (action == KeyEvent.ACTION_DOWN) {
                    // 1-based index of the focused card. For example, with 4 columns, row 3 and
                    // column 2 give 10. If the adapter holds 10 items, that card is last and RIGHT
                    // is consumed.
                    int currentFocusPos = (videoRowNum - 1) * columnCount + videoColumnNum;
                    if (videoGridView.hasFocus() &&
                            (videoColumnNum == columnCount || currentFocusPos == videoAdapter.size())) {
                        return true;
                    }
                }
                break;
        }
        return super.handleKeyEvent(event);
    }

    /**
     * Puts the container back at its start position and empties the video lists and tips. The
     * filter rows are cleared only when clearFilter is true.
     */
    private void clearFilterState(boolean clearFilter) {
        oldFocusView = null;

        layoutContainer.setX(layoutStartX);
        layoutContainer.setY(layoutStartY);

        if (clearFilter) {
            filterItems.clear();
            filterAdapter.clear();
            filterTitleContainer.removeAllViews();
        }

        filterVideos.clear();
        categoryVideos.clear();

        //reset error tips
        clearErrorTips();
    }

    /**
     * While a filter has focus, for example after a filter click triggers a refresh, the filter
     * rows are not rebuilt, so focus and selection stay in place. Videos are always rebound.
     */
    public void bindSearchResult(FilterSearchBean filterSearchBean) {

        //如果当前焦点在筛选条件上，跳过筛选列表数据刷新
        if (!mFilterGridView.hasFocus()) {
            bindFilters(filterSearchBean);
        }
        bindVideos(filterSearchBean);
    }

    /**
     * Hides the loading view and stops its animation, the same as hideLoading.
     */
    public void hideLoadingIndicator(boolean isSuccessful) {
        videoLoadingView.setVisibility(View.GONE);
        videoLoadingAnimation.stop();
    }


    /**
     * The loader is used by filter clicks, load-more on scroll and click reporting.
     */
    public void setVideoLoader(CategoryPresenter categoryPresenter) {
        videoLoader = categoryPresenter;
    }

    /**
     * Sets the highlight flag on every value in the row's data. Then it recolours only the
     * attached views: selected values come first, then highlighted ones, then the plain focus
     * colour. Views whose text is not focusable keep their colour.
     */
    private void updateFilterHighlight(RowPresenter.ViewHolder rowViewHolder, Object row, boolean highlight) {

        if (row instanceof ListRow) {
            ObjectAdapter adapter = ((ListRow) row).getAdapter();
            int size = adapter.size();

            //设置筛选值高亮 - 数据层
            for (int index = 0; index < size; index++) {
                Object item = adapter.get(index);
                if (item instanceof FilterItemBean.Value) {
                    ((FilterItemBean.Value) item).setHighLight(highlight);
                }
            }

            //设置筛选值高亮 - 视图层
            if (rowViewHolder instanceof ListRowPresenter.ViewHolder) {

                HorizontalGridView gridView = ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView();
                int childCount = gridView.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = gridView.getChildAt(index);
                    // Maps each attached child back to its adapter index, because attached
                    // children do not start at position 0.
                    Object item = adapter.get(gridView.getChildAdapterPosition(child));
                    if (item instanceof FilterItemBean.Value) {
                        TextView textView = (TextView) child.findViewById(SearchViewIds.filter_text);
                        if (textView.isFocusable()) {
                            if (((Value) item).isSelected()) {//被筛选
                                ColorStateList colorList = textView.getResources().getColorStateList(SearchColors.search_item_filter_color_focus_selected);
                                textView.setTextColor(colorList);
                            } else if (((Value) item).isHighLight()){//高亮
                                ColorStateList colorList = textView.getResources().getColorStateList(SearchColors.search_item_filter_color_focus_highlight);
                                textView.setTextColor(colorList);
                            } else {
                                ColorStateList colorList = textView.getResources().getColorStateList(SearchColors.search_item_filter_color_focus);
                                textView.setTextColor(colorList);
                            }
                        }
                    }
                }

            }

        }

    }

    /**
     * Switches to category mode. The filter area is hidden, and the video grid shows the given
     * items, rebuilding first if the column count changed.
     */
    public void setCategoryVideos(List<CategoryVideoBean> cs) {
        filterAdapter.setItems(filterItems, null);
        mFilterGridView.setVisibility(View.GONE);
        filterTitleContainer.setVisibility(View.GONE);

        categoryVideos.clear();
        categoryVideos.addAll(cs);

        updateGridLayout();

        videoAdapter.setItems(categoryVideos, null);

        if (categoryVideos == null || categoryVideos.size() == 0) {
            showEmptyTips("暂无相关视频");
        }
    }


    /**
     * isFirstPage decides whether filter rows are cleared. The video adapter is always emptied
     * before the loading view appears.
     */
    public void resetAndShowLoading(boolean isFirstPage) {
        clearFilterState(isFirstPage);

        videoAdapter.clear();

        videoLoadingView.setVisibility(View.VISIBLE);
        videoLoadingAnimation.start();
    }



    public void appendVideos(FilterSearchBean filterSearchBean) {
        // The adapter insert index is taken from filterVideos' size before appending, which
        // assumes the list and the adapter hold the same number of items.
        int index = filterVideos.size();
        filterVideos.addAll(filterSearchBean.getVideos());
        videoAdapter.addAll(index, filterSearchBean.getVideos());
    }

    private void showEmptyTips(String tips) {
        // The tips take the container height, minus the filter grid height when that grid is
        // visible. For example, 900 - 400 gives a tips height of 500.
        float visibleHeight = layoutContainer.getHeight();
        if (mFilterGridView.getVisibility() == View.VISIBLE) {
            visibleHeight -= mFilterGridView.getHeight();
        }
        LogUtil.log("gridFrameTop = " + gridFrame.getTop());
        LogUtil.log("layoutContainerHeight = " + layoutContainer.getHeight());
        LogUtil.log("visibleHeight = " + visibleHeight);
        LogUtil.log("emptyTipsHeight = " + emptyTips.getHeight());

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)emptyTips.getLayoutParams();
        layoutParams.height = (int)visibleHeight;

        emptyTips.setVisibility(View.VISIBLE);
        emptyTips.setLayoutParams(layoutParams);
    }

    //上报视频点击事件
    private void reportItemClick(Object item) {
        // A filter-search video reports only its vid. A category video reports the category title,
        // keyword, cid and guid taken from the loader and the item.
        if (item instanceof FilterVideoBean) {
            String vid = ((FilterVideoBean) item).getVid();
            SAMediaCenterAction.trackCategoryClick(context,  vid, "");
        } else if (item instanceof CategoryVideoBean) {
            String categoryCN = videoLoader.getCategoryTitle();
            String categoryParentCN = videoLoader.getKeyword();

            String vid = ((CategoryVideoBean) item).getCid();
            String vName = ((CategoryVideoBean) item).getGuid();
            SAMediaCenterAction.trackCategoryFilter(context, categoryCN, categoryParentCN, vid, vName);
        }
    }

}
