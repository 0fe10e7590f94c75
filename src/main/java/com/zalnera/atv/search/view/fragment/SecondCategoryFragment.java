/*
 * Shows second-level categories in a vertical list beneath a fragment title and two title entries,
 * the "watch anything" entry and the filter entry, and moves D-pad focus among them. Item focus,
 * filter focus and layout completion call a CategoryPresenter to load a category's videos or to
 * refresh filtered videos with empty conditions. Each title entry's selection is kept as a view
 * tag, TAG_SELECTED or TAG_UNSELECTED, together with its vertical line and text color, and
 * setHighlighted brightens or dims the list and titles together. setCategories marks data as
 * pending, and the next completed layout, deferred until the main queue is idle, acts on
 * focusEnabled, focusablePending, preferFilter and dataPending.
 */
package com.zalnera.atv.search.view.fragment;

import android.content.res.ColorStateList;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryBean;
import com.zalnera.atv.common.analytics.action.SAMediaCenterAction;
import com.zalnera.atv.common.shadow.manager.FocusManager;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.WeakHandler;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.leanback.widget.GridLayoutManager;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.search.SearchColors;
import com.zalnera.atv.search.SearchLayouts;
import com.zalnera.atv.search.SearchViewIds;
import com.zalnera.atv.search.category.CategoryAdapter;
import com.zalnera.atv.search.holder.CategoryViewHolder;
import com.zalnera.atv.search.presenter.CategoryPresenter;
import com.zalnera.atv.search.presenter.CategoryPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;

public class SecondCategoryFragment extends CommonBaseFragment {

    @BindView(SearchViewIds.layout_container)
    ViewGroup layoutContainer;
    @BindView(SearchViewIds.rv_category_second)
    VerticalGridView secondRV;
    @BindView(SearchViewIds.tv_filter)
    ViewGroup filterTVGroup;
    @BindView(SearchViewIds.tv_watch_anything)
    ViewGroup watchAnythingViewGroup;
    @BindView(SearchViewIds.title_container_view)
    ViewGroup titleContainerView;
    @BindView(SearchViewIds.fragment_title)
    TextView titleView;

    /**
     * Set to the focused view on every DPAD_UP press; isFilterFocusable compares it with
     * watchAnythingTitle.
     */
    View lastFocus;
    /**
     * 屏蔽掉gains focus对表现的影响
     */
    private boolean suppressFocusCallback = true;
    TextView watchAnythingTitle;
    TextView filterTitle;
    View watchAnythingLine;
    View filterLine;

    /**
     * Only its pending messages and callbacks are used here, and they are cleared in onDestroy.
     */
    private WeakHandler<SecondCategoryFragment> handler = new WeakHandler<>(this);


    private CategoryAdapter adapter;

    private CategoryPresenter presenter;

    /**
     * In a special category the title row is hidden and the list is made taller: if its height is
     * within 10 of scale(544), it becomes scale(930) with a top margin of scale(144). Otherwise
     * the height is reset to scale(544) with a top margin of scale(10) only when it differs by
     * more than 10, so repeated calls leave the layout alone.
     */
    private void updateRecyclerLayout() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) secondRV.getLayoutParams();
        LogUtil.debug("params.height=" + params.height);
        if (CategoryPresenterImpl.isSpecialCategory()) {
            titleContainerView.setVisibility(View.GONE);
            if (Math.abs(params.height - SizeUtil.getInstance(BaseApplication.sContext).scale(544)) < 10) {
                params.height = SizeUtil.getInstance(BaseApplication.sContext).scale(930);
                params.setMargins(params.leftMargin, SizeUtil.getInstance(BaseApplication.sContext).scale(144), params.rightMargin, params.bottomMargin);
                secondRV.setLayoutParams(params);
            }
        } else {
            titleContainerView.setVisibility(View.VISIBLE);
            if (Math.abs(params.height - SizeUtil.getInstance(BaseApplication.sContext).scale(544)) > 10) {
                params.height = SizeUtil.getInstance(BaseApplication.sContext).scale(544);
                params.setMargins(params.leftMargin, SizeUtil.getInstance(BaseApplication.sContext).scale(10), params.rightMargin, params.bottomMargin);
                secondRV.setLayoutParams(params);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        autoAdjustSize = false;
        return SearchLayouts.search_fragment_second_category;
    }

    @Override
    public boolean isViewFocused() {
        // Unlike the first-level fragment, this checks the whole fragment view, so focus on either
        // title entry also counts.
        return getView().hasFocus();
    }

    @Override
    protected void initViews() {
        watchAnythingTitle = (TextView)watchAnythingViewGroup.findViewById(SearchViewIds.tv_title);
        watchAnythingLine = watchAnythingViewGroup.findViewById(SearchViewIds.vertical_line);
        watchAnythingTitle.setText("随便看看");

        filterTitle = (TextView)filterTVGroup.findViewById(SearchViewIds.tv_title);
        filterLine = filterTVGroup.findViewById(SearchViewIds.vertical_line);
        filterTitle.setText("筛选");

        adapter = new CategoryAdapter();
        adapter.setViewType(2);
        // Set adapter to VerticalGridView
        secondRV.setAdapter(adapter);
        secondRV.setNumColumns(1);

        // configure the layout manager of the VerticalGridView
        secondRV.setExtraLayoutSpace(100);
        GridLayoutManager layoutManager = (GridLayoutManager) secondRV.getLayoutManager();

        layoutManager.setOnLayoutCompleteListener(new GridLayoutManager.OnLayoutCompleteListener() {
            @Override
            public void onLayoutCompleted(final RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // The handler runs once the main looper's queue has no pending messages; returning
                // false removes it, so each completed layout triggers the fragment's handling
                // exactly once.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        // handled once the main queue is idle
                        LogUtil.info(SecondCategoryFragment.class.getSimpleName(), "queueIdle");
                        SecondCategoryFragment.this.onLayoutCompleted(state);
                        return false;
                    }
                });
            }
        });
    }

    /**
     * In a special category this is true while the list's top item has focus; otherwise it is true
     * only if the last DPAD_UP started from watchAnythingTitle.
     */
    public boolean isFilterFocusable(){
        if (CategoryPresenterImpl.isSpecialCategory() && secondRV.hasFocus() && secondRV.getSelectedPosition() == 0) {
            return true;
        } else {
            return watchAnythingTitle != lastFocus ? false : true;
        }
    }

    /**
     * Gives focus back to whichever title entry is tagged selected, checking the filter first, and
     * clears its tag and line; if neither is tagged, the adapter's clearSelectedHolder result is
     * returned. The flag is cleared first so the resulting focus event resets it instead of
     * loading or refreshing.
     */
    public boolean focusFilterOrFirst() {
        boolean focusSelfResult = true;
        suppressFocusCallback = false;
        if (filterTitle.getTag() == TAG_SELECTED) {
            filterTitle.requestFocus();
            filterTitle.setTag(TAG_UNSELECTED);
            filterLine.setVisibility(View.GONE);
        } else if (watchAnythingTitle.getTag() == TAG_SELECTED) {
            watchAnythingTitle.requestFocus();
            watchAnythingTitle.setTag(TAG_UNSELECTED);
            watchAnythingLine.setVisibility(View.GONE);
        } else {
            focusSelfResult = adapter.clearSelectedHolder();
        }
        setHighlighted(true, true);
        setFocusEnabled(true);
        return focusSelfResult;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        // The null token removes every pending callback and message, so none runs after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        adapter.setItemFocusListener(new CategoryAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(View view, boolean hasFocus, CategoryBean itemBean) {
                if (hasFocus) {
                    // When a list item gains focus, any title entry still tagged selected is
                    // untagged and given the focused highlight color.
                    if (filterTitle.getTag() == TAG_SELECTED){
                        filterTitle.setTag(TAG_UNSELECTED);
                        filterTitle.setTextColor(getResources().getColorStateList(SearchColors.search_item_category_color_highlight_focus)); // 二级标题选中
                    } else if (watchAnythingTitle.getTag() == TAG_SELECTED){
                        watchAnythingTitle.setTag(TAG_UNSELECTED);
                        watchAnythingTitle.setTextColor(getResources().getColorStateList(SearchColors.search_item_category_color_highlight_focus)); // 二级标题选中
                    }
                    // When the flag is true, item focus loads that category's videos and sets its
                    // title as the keyword; when false, the focus event only sets it back to true,
                    // so one focus move can pass without a request.
                    if (suppressFocusCallback) {
                        if(itemBean instanceof SecondCategoryBean){
                            notifySelected((SecondCategoryBean)itemBean);
                            presenter.setKeyword(itemBean.getTitle());
                        }
                    } else {
                        suppressFocusCallback = true;
                    }
                }
                // Clipping follows focus of the item at adapter position 0, as in the first-level
                // list.
                int childAdapterPosition = secondRV.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    layoutContainer.setClipChildren(!hasFocus);
                }
            }
        });

        watchAnythingTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Focus on this entry never loads anything; it only restores the flag.
                    if(!suppressFocusCallback){
                        suppressFocusCallback = true;
                    }
                }
            }
        });
        watchAnythingTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click records an analytics event, shows a toast and navigates through ARouter
                // to the carousel player route.
                SAMediaCenterAction.trackRandomClick(context);
                ToastManager.getInstance().show3("跳转至随心看");
                com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/player/carousel_activity")
                        .navigation(context);
            }
        });

        filterTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Filter focus refreshes with empty conditions unless the flag was cleared, in
                    // which case only the flag is restored.
                    if (suppressFocusCallback) {
                        HashMap<String, Object> conditions = new HashMap<>();
                        presenter.refreshFilteredVideos(conditions);
                    }
                    else {
                        suppressFocusCallback = true;
                    }
                    filterLine.setVisibility(View.GONE);
                    if (filterTitle.getTag() == TAG_SELECTED) {
                        filterTitle.setTag(TAG_UNSELECTED);
                        filterTitle.setTextColor(getResources().getColorStateList(SearchColors.search_item_category_color_highlight_focus)); // 二级标题选中
                    }
                }
            }
        });

        // Both entries start untagged and highlighted, and stay unfocusable until a layout
        // completes with focusEnabled true, because focusablePending is armed here.
        watchAnythingTitle.setTag(TAG_UNSELECTED);
        filterTitle.setTag(TAG_UNSELECTED); // 开始默认尚未被选中
        setHighlighted(true, true);
        watchAnythingTitle.setFocusable(false);
        filterTitle.setFocusable(false);
        focusablePending = true;
    }

    /**
     * Writes suppressFocusCallback directly; passing false makes the next item or filter focus
     * event skip its request.
     */
    public void setIgnoreFocus(boolean ignoreFocus){
        this.suppressFocusCallback = ignoreFocus;
    }

    /**
     * Read only when onLayoutCompleted first makes the title entries focusable.
     */
    public void setPreferFilter(boolean preferFilter) {
        this.preferFilter = preferFilter;
    }

    private void notifySelected(SecondCategoryBean itemBean) {
       presenter.loadSecondCategoryVideos(itemBean);
    }

    /**
     * Recolors only the children currently attached to the list, last to first, skipping holders
     * of other types.
     */
    private void updateChildHolders(boolean hasFocus) {
        final int childCount = secondRV.getChildCount();
        for (int i = childCount - 1; i >= 0; --i) {
            View child = secondRV.getChildAt(i);
            RecyclerView.ViewHolder vh = secondRV.getChildViewHolder(child);
            if (!(vh instanceof CategoryViewHolder)) {
                continue;
            }
            CategoryViewHolder holder = (CategoryViewHolder) vh;
            holder.updateTextColor(hasFocus);
        }
    }

    /**
     * Set by setCategories and cleared by the next completed layout.
     */
    private boolean dataPending;
    private boolean preferFilter;
    /**
     * Chooses between the two branches of onLayoutCompleted; key presses that move focus away set
     * it to false.
     */
    private boolean focusEnabled;
    /**
     * True until the first layout completed with focusEnabled true has made the title entries
     * focusable.
     */
    private boolean focusablePending;

    /**
     * Called when the list layout is complete; enables the title views, restores focus
     * and selection state and loads the videos of the selected category
     */
    private void onLayoutCompleted(RecyclerView.State state) {
        LogUtil.debug("onRVLayoutCompleted");
        if (focusEnabled) {
            // This block runs once: after it, the title entries stay focusable.
            if (focusablePending) {
                watchAnythingTitle.setFocusable(true);
                filterTitle.setFocusable(true);

                if (preferFilter) {
                    // When clearSelectedHolder returns false the filter takes focus; otherwise the
                    // filter is only untagged, its line hidden and its color set.
                    boolean focused = !adapter.clearSelectedHolder();
                    if (focused) {
                        filterTitle.requestFocus();
                    } else {
                        filterLine.setVisibility(View.GONE);
                        filterTitle.setTag(TAG_UNSELECTED);
                        filterTitle.setTextColor(getResources().getColorStateList(SearchColors.search_item_category_color_highlight_focus)); // 二级标题选中
                    }
                } else {
                    // Without preferFilter the list and the filter and watch-anything entries are
                    // dimmed, and so is the fragment title.
                    setHighlighted(false, true);
                }

                focusablePending = false;
            }
            // With focus enabled, pending data is just marked handled and no video request is
            // made.
            if (dataPending) {
                dataPending = false;
            }
        } else {
            if (dataPending) {
                dataPending = false;
                // With a selected holder it is shown as selected, any tagged title entry is
                // untagged in the faded color, and the selected bean's videos are loaded; with no
                // holder, filtered videos are refreshed with empty conditions.
                if (adapter.getSelectedHolder() != null) {
                    ColorStateList color = getResources().getColorStateList(SearchColors.search_item_category_color_focus);
                    adapter.getSelectedHolder().setSelectedState(true);
                    if(filterTitle.getTag() == TAG_SELECTED){
                        filterTitle.setTag(TAG_UNSELECTED);
                        filterLine.setVisibility(View.GONE);
                        filterTitle.setTextColor(color); // 二级标题选中
                    }else if(watchAnythingTitle.getTag() == TAG_SELECTED){
                        watchAnythingTitle.setTag(TAG_UNSELECTED);
                        watchAnythingLine.setVisibility(View.GONE);
                        watchAnythingTitle.setTextColor(color); // 二级标题选中
                    }
                    if (adapter.getSelectedBean() != null) {
                        presenter.loadSecondCategoryVideos((SecondCategoryBean)adapter.getSelectedBean());
                    }
                } else {
                    HashMap<String, Object> conditions = new HashMap<>();
                    presenter.refreshFilteredVideos(conditions);
                }
            }
        }
    }

    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    private ArrayList<SecondCategoryBean> categories;

    /**
     * Layout, the pending flag and the items are updated first. If the fragment has no focus, the
     * filter entry becomes the marked selection: watch-anything and a holder tagged selected are
     * unmarked, the filter's line is shown, and filtered videos are refreshed at once when there
     * is no selected bean or the list is null or empty.
     */
    public void setCategories(ArrayList<SecondCategoryBean> secondCats) {
        updateRecyclerLayout();
        dataPending = true;
        this.categories = secondCats;
        adapter.setItems(secondCats);
        if (!isViewFocused()) {
            // 如果recycleview没有焦点，需要把item给置空
            ColorStateList color = getResources().getColorStateList(SearchColors.search_item_category_color_focus);
            if(watchAnythingTitle.getTag() == TAG_SELECTED){
                watchAnythingTitle.setTag(TAG_UNSELECTED);
                watchAnythingLine.setVisibility(View.GONE);
                watchAnythingTitle.setTextColor(color); // 二级标题选中
            }
            if (adapter.getSelectedHolder() != null) {
                // The holder is unmarked only if its own tag equals TAG_SELECTED.
                if (adapter.getSelectedHolder().getTag() == TAG_SELECTED) {
                    adapter.getSelectedHolder().setSelectedState(false);
                }
            }

            markSelected(filterTitle);
            filterLine.setVisibility(View.VISIBLE);

            if (adapter.getSelectedBean() == null || secondCats == null || secondCats.size() == 0) {
                HashMap<String, Object> conditions = new HashMap<>();
                presenter.refreshFilteredVideos(conditions);
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setListener(CategoryPresenter listener) {
        this.presenter = listener;
    }

    /**
     * Tags are compared with == against these field objects, so tags must be set from these same
     * fields.
     */
    private final Integer TAG_SELECTED = 1;
    private final Integer TAG_UNSELECTED = 0;

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (action != KeyEvent.ACTION_DOWN) {
                    break;
                }
                // Recorded before any branch so isFilterFocusable sees where this press started.
                lastFocus = getView().findFocus();
                // DPAD_UP on watch-anything marks it selected, shows its line, dims the list and
                // consumes the press.
                if (watchAnythingTitle.isFocused()) {
                    markSelected(watchAnythingTitle);
                    filterTitle.setTag(TAG_UNSELECTED);
                    watchAnythingLine.setVisibility(View.VISIBLE);
                    setHighlighted(false, false);
                    return true;
                } else if (secondRV.hasFocus()) {
                    if (secondRV.getSelectedPosition() == 0) {
                        // In a special category the title row is hidden, so the top item records
                        // its holder, dims, disables focus and consumes the press; otherwise focus
                        // moves up to the filter.
                        if (CategoryPresenterImpl.isSpecialCategory()) {
                            int selectedPosition = secondRV.getSelectedPosition();
                            RecyclerView.ViewHolder vh = secondRV.findViewHolderForAdapterPosition(selectedPosition);
                            if(vh instanceof CategoryViewHolder){
                                adapter.setSelectedHolder((CategoryViewHolder)vh);
                            }

                            setHighlighted(false, false);
                            setFocusEnabled(false);
                            return true;
                        } else {
                            filterTitle.requestFocus();
                            return true;
                        }
                    }
                } else if (filterTitle.isFocused()){
                    watchAnythingTitle.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (action != KeyEvent.ACTION_DOWN) {
                    break;
                }
                if(secondRV.hasFocus()) {
                    // On the last item DPAD_DOWN is consumed and a DPAD_UP event with the same
                    // action goes to FocusManager, as in the first-level list.
                    if (secondRV.getSelectedPosition() == categories.size() - 1) {
                        KeyEvent eventUp = new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_UP);
                        View focusV = secondRV.getFocusedChild();
                        FocusManager.getInstance().dispatchKeyEvent(focusV, 2, 0, eventUp);
                        return true;
                    }
                } else if (filterTitle.isFocused()) {
                    // DPAD_DOWN from the filter is always consumed; focus reaches the list's first
                    // child only when the list has items and a child is attached.
                    if (adapter.getItemCount() == 0) {
                        return true;
                    }

                    View child = secondRV.getChildAt(0);

                    if (child == null) {
                        LogUtil.debug("正在布局RecycleView");
                        return true;
                    }

                    child.requestFocus();
                    return true;
                } else if (watchAnythingTitle.isFocused()){
                    // Clearing the flag first means the filter's focus event skips its refresh
                    // once.
                    suppressFocusCallback = false;
                    filterTitle.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (action != KeyEvent.ACTION_DOWN) {
                    break;
                }
                // DPAD_LEFT and DPAD_RIGHT record the current selection (holder, filter or
                // watch-anything), dim the list, and disable focus; the fragment title is dimmed
                // only for LEFT, and the press still reaches the base class.
                if(secondRV.hasFocus()) {
                    int selectedPosition = secondRV.getSelectedPosition();
                    RecyclerView.ViewHolder vh = secondRV.findViewHolderForAdapterPosition(selectedPosition);
                    if(vh instanceof CategoryViewHolder){
                        adapter.setSelectedHolder((CategoryViewHolder)vh);
                    }
                } else if(filterTitle.isFocused()){
                    markSelected(filterTitle);
                    filterLine.setVisibility(View.VISIBLE);
                } else if(watchAnythingTitle.isFocused()){
                    markSelected(watchAnythingTitle);
                    watchAnythingLine.setVisibility(View.VISIBLE);
                }
                setHighlighted(false, keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
                setFocusEnabled(false);
            default:
                break;
        }
        return super.handleKeyEvent(event);
    }

    /**
     * Tags the view as selected and gives it the selected highlight color, which setHighlighted
     * then leaves unchanged.
     */
    private void markSelected(TextView textView) {
        textView.setTag(TAG_SELECTED);
        ColorStateList color = getResources().getColorStateList(SearchColors.search_item_category_selected_color_highlight);
        textView.setTextColor(color); // 二级标题选中
    }

    private boolean highlighted;

    /**
     * Does nothing when the state is unchanged, so highlightTitle is ignored then; for example,
     * the (true, true) call in initListeners applies only because highlighted starts false. Title
     * entries tagged selected keep their selected color.
     */
    private void setHighlighted(boolean needHighlight, boolean highlightTitle) {
        if (highlighted == needHighlight) {
            return;
        }
        highlighted = needHighlight;
        ColorStateList colorWhite = getResources().getColorStateList(SearchColors.search_item_category_color_highlight_focus);
        ColorStateList colorFaded = getResources().getColorStateList(SearchColors.search_item_category_color_focus);
        updateChildHolders(needHighlight);
        adapter.setHighlight(needHighlight);
        if (highlightTitle) {
            titleView.setTextColor(getResources().getColor(
                    needHighlight ? SearchColors.common_white : SearchColors.common_white_30));
        }
        if (watchAnythingTitle.getTag() == TAG_UNSELECTED) {
            watchAnythingTitle.setTextColor(needHighlight ? colorWhite : colorFaded);
        }
        if (filterTitle.getTag() == TAG_UNSELECTED) {
            filterTitle.setTextColor(needHighlight ? colorWhite : colorFaded);
        }
    }

    public void setSelectedCategory(SecondCategoryBean currentSubCat) {
        // Only the adapter is updated; no videos are loaded.
        adapter.setSelectedBean(currentSubCat);
    }
}
