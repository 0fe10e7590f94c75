/*
 * Shows the user's purchased items on a TV screen: a horizontal tab row above a five-column grid,
 * with an empty view shown in place of the grid when a list has nothing in it. Focusing a tab asks
 * the presenter to load that tab's list. The presenter answers through the BuyedView methods,
 * which fill or extend the adapter and switch the empty state. handleKeyEvent decides when D-pad
 * focus leaves this fragment for the hosting HistoryActivity and when it comes back, and it
 * remembers the last focused view for the return trip. The busy flag is set in setLoading and
 * cleared in showEmptyState; while it is set, every key except Back is swallowed. initData uses
 * the presenter created in initListeners, so initListeners has to run first.
 */
package com.zalnera.atv.usercenter.page.buyed.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.usercenter.buyed.Contents;
import com.zalnera.atv.common.bean.usercenter.buyed.IBean;
import com.zalnera.atv.common.bean.usercenter.buyed.VideoBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.base.BaseGridLayoutManager;
import com.zalnera.atv.common.widget.base.BaseLinearLayoutManager;
import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.buyed.OnItemFocusListener;
import com.zalnera.atv.usercenter.buyed.adapter.BuyedAdapter;
import com.zalnera.atv.usercenter.buyed.adapter.TabAdapter;
import com.zalnera.atv.usercenter.buyed.presenter.BuyedPresenter;
import com.zalnera.atv.usercenter.buyed.presenter.BuyedPresenterImpl;
import com.zalnera.atv.usercenter.page.history.HistoryActivity;

import java.util.List;

public class BuyedFragment extends CommonBaseFragment implements OnItemFocusListener, BuyedView, BaseRecyclerView.OnLoadMoreListener {

    public static final String TAG = BuyedFragment.class.getSimpleName();

    @BindView(R.id.view)
    ViewGroup mView;
    @BindView(R.id.buyed_tab)
    BaseRecyclerView mTab;
    @BindView(R.id.buyed_content)
    BaseRecyclerView mContainer;
    @BindView(R.id.empty)
    View mEmpty;
    // 焦点离左边缘小于该距离时视为在最左侧
    public static final int EDGE_SPACE = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(150);
    /**
     * Index of the tab that last gained or lost focus. Index 0 loads contents and 1 loads videos,
     * and onLoadMore passes this index to loadType for paging.
     */
    int tabPosition;
    BuyedPresenter presenter;
    BaseLinearLayoutManager tabLayoutManager;
    GridLayoutManager gridLayoutManager;
    BuyedAdapter adapter;
    HistoryActivity historyActivity;
    /**
     * The view that had focus when focus was handed to the activity. restoreFocus returns to it
     * when Right is pressed from outside.
     */
    View lastFocusView;
    /**
     * Key code of the last event that got past the busy check, whether key down or key up.
     * onItemFocusChange reads it and resets it to 0 once used.
     */
    int lastKeyCode = 0;
    boolean busy = false;

    /**
     * True only when focus is inside this fragment and the focused view's left edge, measured in
     * its parent, is below EDGE_SPACE. For example, if EDGE_SPACE scales to 150, a view at left
     * 120 counts as the edge and one at 300 does not.
     */
    private boolean isFocusOnLeftEdge() {
        if (mView.hasFocus()) {
            View v = historyActivity.getCurrentFocus();
            int left = v.getLeft();
            LogUtil.debug(TAG, "left="+left+"SPACE="+EDGE_SPACE+"v="+v);
            return left < EDGE_SPACE;
        }
        return false;
    }

    /**
     * When no view has been remembered yet, the tab row is scrolled to its first item instead of
     * requesting focus.
     */
    private void restoreFocus() {
        if (lastFocusView != null) {
            lastFocusView.requestFocus();
        } else {
            mTab.smoothScrollToPosition(0);
        }
    }

    @SuppressWarnings("Duplicates")
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Until the views are bound and the activity is known, keys are left unhandled so the
        // activity can process them.
        if (mView == null || mTab == null || mEmpty == null || mContainer == null || historyActivity == null) {
            return false;
        }
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // 加载中只响应返回键
        if (busy && keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        lastKeyCode = keyCode;
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    // With the empty view showing, Down from the tabs has nowhere to go inside the
                    // fragment. Focus is handed to the activity, and the current view is
                    // remembered for the way back.
                    if (mTab.hasFocus() && mEmpty.getVisibility() == View.VISIBLE) {
                        lastFocusView = historyActivity.getCurrentFocus();
                        return historyActivity.restoreFocus();
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    if (isFocusOnLeftEdge()) {
                        LogUtil.debug(TAG, "焦点在最左侧准备左移动");
                        lastFocusView = historyActivity.getCurrentFocus();
                        return historyActivity.restoreFocus();
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    // Right while focus is outside the fragment pulls focus back in and consumes
                    // the event.
                    if (!mView.hasFocus()) {
                        restoreFocus();
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: { // 列表顶行按上键时，tab栏滚动到当前位置
                    // getFocusedChild returns the grid's direct child that holds focus, and its
                    // adapter position tells whether Up starts from the top row. Only in that case
                    // is the tab row scrolled to the current tab and the event consumed.
                    View child = mContainer.getFocusedChild();
                    if (child != null) {
                        int position = mContainer.getChildAdapterPosition(child);
                        boolean isTop = mContainer.isTopRow(position);
                        LogUtil.debug(TAG, "position=" + position + "   isTop=" + isTop);
                        if (isTop) {
                            mTab.smoothScrollToPosition(tabPosition);
                            return true;
                        }

                    }
                    break;
                }
                default:

            }
        }

        // Key-up events and every case that breaks out above go to the base class handling.
        return super.handleKeyEvent(event);
    }

    @Override
    public void showVideos(List<VideoBean> list) {
        adapter.setItems(list);
    }

    @Override
    public void appendItems(List<? extends IBean> list) {
        // Inserts at the current item count, so new items go after the last one, as paging needs.
        adapter.addItems(adapter.getItemCount(), list);
    }

    @Override
    public void showContents(List<Contents> videoBeans) {

        adapter.setItems(videoBeans);
    }

    @Override
    protected void initListeners() {
        // The presenter gets this fragment as its BuyedView, so its results come back through the
        // show, append, loading and empty-state methods.
        presenter = new BuyedPresenterImpl(this);
        mContainer.setOnLoadMoreListener(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.usercenter_fragment_buyed;
    }

    @Override
    protected void initViews() {
        historyActivity = (HistoryActivity) getActivity();
        tabLayoutManager = new BaseLinearLayoutManager(BaseApplication.sContext);
        tabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTab.setLayoutManager(tabLayoutManager);
        TabAdapter tabAdapter = new TabAdapter();
        tabAdapter.setListener(this);
        mTab.setAdapter(tabAdapter);
        mContainer.setNestedScrollingEnabled(false);
        // No item animator, so replacing the whole list on a tab switch happens without change
        // animations.
        mContainer.setItemAnimator(null);
        mContainer.setItemViewCacheSize(5);
        mContainer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Five columns; attachSpanSizeLookup lets the adapter decide how many of them each item
        // spans.
        gridLayoutManager = new BaseGridLayoutManager(getContext(), 5);
        gridLayoutManager.setItemPrefetchEnabled(true);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new BuyedAdapter();
        adapter.attachSpanSizeLookup(gridLayoutManager);
        mContainer.setLayoutManager(gridLayoutManager);
        mContainer.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first load is tab 0's contents, which matches tabPosition's starting value of 0.
        presenter.refreshContents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.dispose();
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.busy = true;
        historyActivity.showLoading(isLoading);
    }

    @Override
    public void onItemFocusChange(View v, int position, boolean hasFocus) {
        if (hasFocus) {
            // Refocusing the current tab does not reload. Only indexes 0 and 1 start a load, and
            // any other index just updates tabPosition.
            if (tabPosition == position) {
                return;
            }
            switch (position) {
                case 0:
                    presenter.refreshContents();
                    break;
                case 1:
                    presenter.refreshVideos();
                    break;
            }
        } else {
            // When Down moves focus from the current tab into the grid, or Left leaves tab 0, the
            // tab's indicator stays visible to mark the selection. lastKeyCode is cleared so a
            // later focus loss does not repeat this.
            if (tabPosition == position && lastKeyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                v.findViewById(UserCenterIds.indicator).setVisibility(View.VISIBLE);
                lastKeyCode = 0;
            }

            if (position == 0 && lastKeyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                v.findViewById(UserCenterIds.indicator).setVisibility(View.VISIBLE);
                lastKeyCode = 0;
            }
        }
        // Updated on both focus gain and focus loss, so it always holds the most recent tab
        // touched.
        tabPosition = position;
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        // The empty branch makes the grid INVISIBLE, which keeps its layout space. The other
        // branch hides the empty view with GONE and changes each visibility only when it differs.
        if (isEmpty) {
            mEmpty.setVisibility(View.VISIBLE);
            mContainer.setVisibility(View.INVISIBLE);
        } else {
            if (mEmpty.getVisibility() == View.VISIBLE) {
                mEmpty.setVisibility(View.GONE);
            }
            if (mContainer.getVisibility() != View.VISIBLE) {
                mContainer.setVisibility(View.VISIBLE);
            }
        }
        // Ends the loading state begun in setLoading, so keys are accepted again.
        historyActivity.hideLoading();
        busy = false;
    }

    @Override
    public void onLoadMore() {
        // Pages the list for the tab at tabPosition, not necessarily the tab that currently has
        // focus.
        presenter.loadType(tabPosition);
    }
}
