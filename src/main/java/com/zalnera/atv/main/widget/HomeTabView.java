/*
 * Horizontal RecyclerView of home-page tabs kept in step with a ViewPager: setTabs builds a fresh
 * adapter and picks the "recommend" tab (or position 0) as the default, and setupWithViewPager
 * then installs a horizontal layout manager, a page-change listener and a tab-focus listener on
 * that adapter, so it must run after setTabs. Page changes and tab focus both update the shared
 * selectedHolder and currentTabIndex, which also drive Back handling, edge-key routing and
 * snapshot capture. Adapter notifications and scrolls are posted through a WeakHandler so they run
 * after the current dispatch or layout pass.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalnera.atv.common.arouter.service.IHomeService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomePageBean;
import com.zalnera.atv.common.shadow.manager.FocusManager;
import com.zalnera.atv.common.t.ItemClickListener;
import com.zalnera.atv.common.t.ItemLongClickListener;
import com.zalnera.atv.common.utils.BitmapUtils2;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.WeakHandler;
import com.zalnera.atv.common.widget.base.BaseLinearLayoutManager;
import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.main.adapter.HomeTabAdapter;

import java.util.List;

/**
 * 首页的导航栏
 */
public class HomeTabView extends BaseRecyclerView {

    private HomeTabAdapter adapter;

    /**
     * Time of the last captured tab-bar bitmap; saveSnapshot skips captures within 1000 ms of it.
     */
    private long lastSnapshotTime;

    /**
     * Holder of the tab last taken as selected by page change or focus; null after setTabs or
     * resetToDefault until a tab is selected again.
     */
    private HomeTabAdapter.TabViewHolder selectedHolder;

    private int currentTabIndex;

    /**
     * Position of the default tab as fixed by setTabs; Back returns here.
     */
    private int recommendTabIndex;

    private BaseLinearLayoutManager layoutManager;

    private int snapshotWidth;

    private ItemLongClickListener<HomePageBean> itemSelectedListener;

    /**
     * Posts Runnables tied to this view through a weak reference, so pending work does not keep
     * the view alive.
     */
    private WeakHandler<HomeTabView> handler = new WeakHandler<>(this);

    @NonNull
    private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View last, View now) {
            if (selectedHolder != null &&
                    last == selectedHolder.itemView &&
                    !selectedHolder.isSelected() &&
                    !hasFocus() &&
                    adapter != null) {
                selectedHolder.setSelected(true);
                // The redraw is posted so the adapter is not notified inside focus dispatch; the
                // holder is rechecked because setTabs or resetToDefault may have cleared it first.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectedHolder != null) {
                            adapter.notifyItemChanged(selectedHolder.getAdapterPosition());
                        }
                    }
                });

            }
        }
    };

    public HomeTabView(Context context) {
        this(context, null, 0);
    }

    public HomeTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Drops every second auto-repeat: repeats 1, 3, 5 pass, 2, 4, 6 are consumed, halving the
        // scroll rate while a key is held.
        if (event.getRepeatCount() > 0 && event.getRepeatCount() % 2 == 0) {
            return true;
        }
        // Back on any tab other than the default returns to the default and is consumed; on the
        // default tab it falls through so the host can handle it.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && selectedHolder != null
                && selectedHolder.getAdapterPosition() != recommendTabIndex) {
            LogUtil.debug("KEYCODE_BACK");
            resetToDefault();
            return true;
        } else if (!handleEdgeKey(event) && !super.dispatchKeyEvent(event)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment so the tree observer holds no listener for a detached
        // view.
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
        super.onDetachedFromWindow();
    }

    public void resetToDefault() {
        // Clearing the holder first means the focus listener takes whichever tab gets focus next
        // without bouncing back.
        selectedHolder = null;
        currentTabIndex = recommendTabIndex;
        focusDefaultTab();
    }

    public void refreshItem(final int position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Bounds are checked when the Runnable runs, since setTabs may have replaced the
                // data in between.
                if (position >= 0 &&
                        adapter != null &&
                        adapter.getItemCount() > position) {
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    private void initView(Context context) {

        if (ChannelUtils2.isChannel("150160") || ChannelUtils2.isChannel("251446")) {
            // 指定渠道关闭硬件加速
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Children and padding are not clipped, so item drawing can extend past the bar's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setItemViewCacheSize(5);

        // Snapshot width is 700 run through SizeUtil's scale for the current screen.
        snapshotWidth = SizeUtil.getInstance(getContext()).scale(700);
    }

    public void selectTab(int index) {
        navigateToIndex(index, false);
    }

    /**
     * 返回指定类型Tab的位置，没有则返回-1
     */
    public int indexOfTab(String tabType) {
        // Linear scan returning the first match; needs setTabs to have created the adapter. Null
        // beans and null tab types are skipped.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            HomePageBean bean = adapter.getItems().get(i);
            if (bean != null && bean.getTab_type() != null && bean.getTab_type().equals(tabType)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 获取默认Tab项
     */
    public void focusDefaultTab() {
        LogUtil.debug("HomeTabView", "获取默认焦点 mDefaultTabIndex=" + currentTabIndex);
        // Only scrolls the default position into view via setCurrentItem; focus is not requested
        // here.
        setCurrentItem(currentTabIndex);
    }

    public void navigateToIndex(final int index, boolean forceNavigation) {
        // Moving to index 1 while the first tab still holds the selected state clears that state
        // first.
        if (index == 1 &&
                selectedHolder != null &&
                selectedHolder.getAdapterPosition() == 0 &&
                selectedHolder.isSelected()) {
            selectedHolder.setSelected(false);
        }
        if (selectedHolder != null) {
            // The holder's selected flag records forceNavigation; the focus listener reads it to
            // decide whether the next focused tab may replace this one instead of focus going back
            // to the default.
            selectedHolder.selected = forceNavigation;
            LogUtil.info("HomeTabView", "forceNavigation: " + forceNavigation);
        }
        // Scrolling is posted so it runs after the current event.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setCurrentItem(index);
            }
        });
    }

    public void setItemSelectedListener(ItemLongClickListener<HomePageBean> itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setClickListener(ItemClickListener<HomePageBean> listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setCurrentItem(int position) {
        // Out-of-range or pre-setTabs calls are ignored, e.g. position 5 with 5 tabs does nothing.
        if (position >= 0 && adapter != null && position < adapter.getItemCount() && getGridView() != null) {
            getGridView().smoothScrollToPosition(position);
        }
    }

    public void setTabs(List<HomePageBean> tabs) {
        LogUtil.debug("HomeTabView", "设置导航栏数据");
        // A new adapter is created on each call, so setClickListener and setupWithViewPager must
        // come afterwards to reach the adapter in use.
        adapter = new HomeTabAdapter(getContext());
        this.setAdapter(adapter);
        adapter.setItems(tabs);
        // Default is the first "recommend" tab, e.g. tabs [a, recommend, b] give 1; with no such
        // tab it falls back to 0.
        currentTabIndex = indexOfTab("recommend");
        if (currentTabIndex < 0) {
            LogUtil.debug("HomeTabView", "导航栏Tab无数据");
            currentTabIndex = 0;
        }
        recommendTabIndex = currentTabIndex;
        selectedHolder = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setTabsRangeChanged(final List<HomePageBean> tabs) {
        // Keeps the current adapter and its listeners, only swapping data and redrawing positions
        // 0 to tabs.size() - 1.
        adapter.setItems(tabs);
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemRangeChanged(0, tabs.size());
            }
        });

    }

    // 首尾Tab的边界按键交给焦点辅助类处理
    private boolean handleEdgeKey(KeyEvent event) {
        // Only the first and last tabs are routed to FocusManager, with different direction
        // arguments; a single-tab list takes the first branch.
        if (selectedHolder == null) {
            return false;
        }
        if (selectedHolder.getLayoutPosition() == 0) {
            return FocusManager.getInstance().dispatchKeyEvent(selectedHolder.itemView, 1, 0, event);
        } else if (selectedHolder.getLayoutPosition() == adapter.getItemCount() - 1) {
            return FocusManager.getInstance().dispatchKeyEvent(selectedHolder.itemView, 4, 0, event);
        }
        return false;
    }

    public BaseRecyclerView getGridView() {
        return this;
    }

    public void saveSnapshot(IHomeService homeService) {
        LogUtil.debug("HomeTabView", "buildSnapshot");
        // Captures only when there are tabs, the current tab is the "roll" tab and over 1000 ms
        // have passed since the last capture.
        if (adapter.getItemCount() <= 0 ||
                currentTabIndex != indexOfTab("roll") ||
                System.currentTimeMillis() - lastSnapshotTime <= 1000) {
            return;
        }
        Bitmap old = homeService.getTabBitmap();
        lastSnapshotTime = System.currentTimeMillis();
        // The new bitmap is stored before the old one is recycled, so the service never holds a
        // recycled bitmap; failures while recycling are only logged.
        homeService.setTabBitmap(BitmapUtils2.captureView(this, snapshotWidth, 0, Bitmap.Config.ARGB_8888));
        if (old != null) {
            try {
                if (!old.isRecycled()) {
                    old.recycle();
                }
            } catch (Exception e) {
                LogUtil.info("HomeTabView", "recycle old tab bitmap");
            }
        }
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        final RecyclerView gridView = getGridView();
        // The horizontal layout manager is set here rather than at construction, so the bar has no
        // layout manager before this call.
        layoutManager = new BaseLinearLayoutManager(BaseApplication.sContext);
        layoutManager.setOrientation(BaseLinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(layoutManager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reselecting the current page does nothing.
                if (currentTabIndex == position) {
                    return;
                }
                int curPosition = currentTabIndex;
                currentTabIndex = position;
                LogUtil.info("HomeTabView", "onPageSelected: " + position + "; curPosition: " + curPosition);
                // Null when the tab is not laid out; then only currentTabIndex changes and no
                // listener is told.
                final HomeTabAdapter.TabViewHolder selectedViewHolder = (HomeTabAdapter.TabViewHolder) gridView.findViewHolderForLayoutPosition(position);
                if (selectedViewHolder != null) {
                    selectedViewHolder.setSelected(true);
                    if (HomeTabView.this.selectedHolder != null) {
                        HomeTabView.this.selectedHolder.setSelected(false);
                        // Refreshes the items from the lower index to the higher one, both tabs
                        // included. For example, a move from 4 to 3 redraws items 3 and 4, and
                        // one from 5 to 1 items 1 to 5.
                        final int minIndex = (position < curPosition) ? position : curPosition;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemRangeChanged(minIndex, Math.abs(position - curPosition) + 1);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }
                    HomeTabView.this.selectedHolder = selectedViewHolder;
                    markSelectedView(HomeTabView.this.selectedHolder.itemView);
                    // An empty Rect with immediate=false asks the parent chain to scroll the tab
                    // into view smoothly.
                    HomeTabView.this.requestChildRectangleOnScreen(HomeTabView.this.selectedHolder.itemView, new Rect(), false);
                    // Position is checked against the item count before reading the bean.
                    if (itemSelectedListener != null && position < HomeTabView.this.adapter.getItemCount()) {
                        itemSelectedListener.onItemSelected(selectedViewHolder, position, HomeTabView.this.adapter.getItems().get(position));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter.addFocusListener(new ItemLongClickListener<HomePageBean>() {
            @Override
            public void onItemSelected(RecyclerView.ViewHolder holder, int position, HomePageBean data) {
                LogUtil.debug("HomeTabView", "position=" + position + ", holder=" + holder);
                // If another tab still holds the selection without focus and was not flagged by
                // forced navigation, focus arriving on this tab is undone by scrolling back to
                // currentTabIndex.
                if (HomeTabView.this.selectedHolder != null && HomeTabView.this.selectedHolder != holder &&
                        HomeTabView.this.selectedHolder.isSelected() && !HomeTabView.this.selectedHolder.itemView.isFocused() &&
                        !HomeTabView.this.selectedHolder.selected) {
                    focusDefaultTab();
                } else {
                    // A flagged previous tab has its activated, selected and flag state cleared
                    // and is redrawn before the new one takes over.
                    if (HomeTabView.this.selectedHolder != null && HomeTabView.this.selectedHolder.selected) {
                        HomeTabView.this.selectedHolder.itemView.setActivated(false);
                        HomeTabView.this.selectedHolder.setSelected(false);
                        HomeTabView.this.selectedHolder.selected = false;
                        refreshItem(HomeTabView.this.selectedHolder.getAdapterPosition());
                    }
                    HomeTabView.this.selectedHolder = (HomeTabAdapter.TabViewHolder) holder;
                    currentTabIndex = position;
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(holder, position, data);
                    }
                }
            }
        });
    }

}
