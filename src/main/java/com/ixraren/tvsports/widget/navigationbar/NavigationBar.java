/*
 * Builds a horizontally scrolling row of text tabs from NavigationItem data and keeps one of them
 * as the current tab, tracked by currentTabPosition and shown enlarged. setItems creates the tabs,
 * and layoutTabs places them using margins from computeTabOffset. On non-touch devices, focus
 * changes on the tabs drive selection through handleTabFocus; on touch devices, clicks do. The
 * key-down code recorded by onKey is turned into a target index for the OnTabSelectListener by
 * dispatchTabSelect, and dispatchKeyEvent adds edge-bump animations and a D-pad-down jump to a
 * view below the bar. Scrolling keeps the chosen tab on screen, and the current index is saved and
 * restored through a Bundle.
 */
package com.ixraren.tvsports.widget.navigationbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.home.NavigationItem;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.ResourceUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal navigation bar. Only supports horizontal tabs with text tab item
 * title.
 */
public class NavigationBar extends HorizontalScrollView implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Kept from the first init call only; later calls leave it unchanged.
     */
    private Context context;
    /**
     * Editable tab contents container
     */
    private LinearLayout tabContainer;
    /**
     * Rebuilt by layoutTabs and emptied on detach; hasFocusedTab iterates it instead of the
     * container children.
     */
    private NavigationBarTab[] tabs;// A ref copy of all tabs in tab contains
    /**
     * Index into the tab container. It can go stale after the tabs change, so readers go through
     * getCurrentTabPosition, which clamps it.
     */
    private int currentTabPosition;
    /**
     * A extra space which will be merged into tabs.
     */
    private int tabOffset;
    /**
     * Written by onKey on each key-down that reaches a tab and read later by dispatchTabSelect to
     * decide where focus is moving.
     */
    private int lastKeyCode;
    /**
     * Space kept free for the fading edge when scrolling a tab into view;
     * read from the attrs of NavigationBar
     */
    private int fadingEdgeLength;
    /**
     * Scratch rectangle shared by focusViewInDirection and isInViewport to avoid allocating on
     * every scroll check.
     */
    private Rect tempRect = new Rect();
    private int lastTouchAction = -1;
    /**
     * Scaled reference point used by computeTabOffset; together with tabOffset it decides the gap
     * between neighbouring tabs.
     */
    private int centerPosition;

    /**
     * Text width of the tab handled in the previous loop step of layoutTabs, paired with the next
     * tab's width to compute its margin.
     */
    private int previousTabWidth = 0;


    /**
     * Receives onTabSelected from setCurrentPosition and onTabFocusMove from dispatchTabSelect;
     * when it is null, both are skipped.
     */
    private OnTabSelectListener tabSelectListener;

    /**
     * 此变量保存首次进入时第一个获得焦点的变量.
     */
    private boolean firstFocus = true;

    /**
     * Tab that was current at the last D-pad left/right key-down; handleKeyLeft and handleKeyRight
     * compare against it so the edge bump only plays for a press made while already on the edge
     * tab.
     */
    private NavigationBarTab lastFocusedTab;
    /**
     * top 之上的距离后的view被排除，
     */
    private int focusSearchTop;

    /**
     * Calls init without attrs, so the attr-based settings keep their defaults.
     */
    public NavigationBar(Context context) {
        super(context);
        init(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * View basic settings, used by constructors
     *
     * @param context -
     * @param attrs   -
     */
    private void init(Context context, AttributeSet attrs) {
        // The view context is stored only once, so a repeated init keeps the first context.
        if (this.context == null) {
            this.context = context;
        }
        // Without attrs, fadingEdgeLength stays 0 and the static title colors are not assigned
        // here.
        if (attrs != null) {
            // attrs setting.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);

            fadingEdgeLength = a.getDimensionPixelSize(R.styleable.NavigationBar_FadingEdgeLength,
                    0);
            // These colors are static, so every NavigationBar that inflates with attrs overwrites
            // the values all NavigationBarTab instances read.
            titleTextColorSelect = a.getColor(R.styleable.NavigationBar_title_text_color_select, context.getResources().getColor(R.color.white_f2f2f2));
            titleTextColorNormal = a.getColor(R.styleable.NavigationBar_title_text_color_normal, context.getResources().getColor(R.color.white_f2f2f2_60));
            titleTextColorVip = a.getColor(R.styleable.NavigationBar_title_text_color_vip, context.getResources().getColor(R.color.title_text_color_vip));
            titleTextColorVipNormal = a.getColor(R.styleable.NavigationBar_title_text_color_vip_normal, context.getResources().getColor(R.color.title_text_color_vip_normal));

            a.recycle();
        }

        // The bar itself never takes focus, so focus always rests on a tab or leaves the bar.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setFillViewport(true);// Stretch start look comfortable
        setHorizontalScrollBarEnabled(false);

        // Create tabcontents container
        tabContainer = new LinearLayout(getContext());
        // Width is WRAP_CONTENT so the row can be wider than the bar and scroll; clipping is off
        // so enlarged tabs can draw past their bounds.
        LayoutParams tabContainerLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        tabContainer.setClipChildren(false);
        tabContainer.setClipToPadding(false);
        tabContainer.setFocusable(false);
        tabContainer.setFocusableInTouchMode(false);
        addView(tabContainer, tabContainerLayoutParams);

        SizeUtil sizeUtil = SizeUtil.getInstance(getContext());
        setHorizontalFadingEdgeEnabled(true);
        // This scaled length drives how the fading edges are drawn, while
        // computeScrollDeltaToGetChildRectOnScreen reserves the separate fadingEdgeLength field.
        setFadingEdgeLength(sizeUtil.scaleSize(115));
        // Scaled constants: centerPosition and tabOffset feed computeTabOffset, and focusSearchTop
        // is the minimum top that findFocusBelow accepts.
        centerPosition = sizeUtil.scaleSize(225);
        tabOffset = sizeUtil.scaleSize(120);
        focusSearchTop = sizeUtil.scaleSize(186);
    }

    /**
     * @param items -
     */
    public void setItems(List<NavigationItem> items) {
        // A null list still goes through layoutTabs, which clears the container and leaves zero
        // tabs.
        List<NavigationBarTab> tabs = new ArrayList<NavigationBarTab>();
        if (null != items) {
            for (NavigationItem item : items) {
                NavigationBarTab tab = new NavigationBarTab(getContext());
                tab.setTitle(item.getTitle());
                tab.setType(item.getType());
                // initView must run before layoutTabs, because getTextViewWidth returns 0 while
                // the title view has not been inflated.
                tab.initView();
                // Each tab reports key-downs to onKey, which is how lastKeyCode gets set.
                tab.setOnKeyListener(this);
                tabs.add(tab);
            }
        }
        layoutTabs(tabs);
    }

    /**
     * 初始化tabs
     *
     * @param tabs
     */
    private synchronized void layoutTabs(List<NavigationBarTab> tabs) {
        // Runs while the old tabs are still attached: it scrolls back toward the start and moves
        // selection to index 0 before the views are removed.
        resetScroll();
        tabContainer.removeAllViews();
        int index = 0;
        LinearLayout.LayoutParams parms;
        NavigationBarTab[] tabArray = new NavigationBarTab[tabs.size()];
        for (NavigationBarTab tab : tabs) {
            tab.setIndexInContainer(index);// Set index to tab for further use
            // No margin is computed for the first tab. Its next-left focus points to itself, so
            // D-pad left stays on it.
            if (index == 0) {
                previousTabWidth = tab.getTextViewWidth();
                tab.setId(R.id.navigationbar_first);
                tab.setNextFocusLeftId(R.id.navigationbar_first);
                tab.setPadding(SizeUtil.getInstance(getContext()).scaleSize(25), 0, 0, 0);

            } else {
                int currentTabWidth = tab.getTextViewWidth();
                parms = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                parms.leftMargin = computeTabOffset(previousTabWidth, currentTabWidth);
                tab.setLayoutParams(parms);
                previousTabWidth = currentTabWidth;
            }
            // Only when there are at least two tabs is the last one marked as the end: next-right
            // points to itself and it gets right padding. A single tab keeps only the first-tab
            // settings.
            if (index + 1 == tabs.size() && index > 0) {
                tab.setId(R.id.navigationbar_end);
                tab.setNextFocusRightId(R.id.navigationbar_end);
                tab.setPadding(0, 0, SizeUtil.getInstance(getContext()).scaleSize(25), 0);
            }
            tab.setSelected(false);
            tabContainer.addView(tab);
            // On touch devices selection follows clicks; otherwise it follows focus.
            if (DeviceUtil.isTouchDevice()) {
                tab.setOnClickListener(this);
            } else {
                tab.setOnFocusChangeListener(this);
            }
            tabArray[index] = tab;
            index++;
        }
        this.tabs = tabArray;
        // getCurrentTabPosition clamps the old index into the new tab range before the current tab
        // is enlarged and colored.
        refreshCurrentTab();
    }

    /**
     * Both branches reduce to tabOffset - centerPosition + (first + second) / 2, using integer
     * division. For example, with centerPosition 225 and tabOffset 120, widths 100 and 140 give
     * 120 + 120 - 225 = 15, while widths 40 and 60 give 50 + 120 - 225 = -55, a negative margin
     * that pulls the tabs together.
     */
    public int computeTabOffset(int first, int second) {
        int offset = 0;
        if ((centerPosition - ((first + second) / 2)) > tabOffset) {
            offset = -(centerPosition - ((first + second) / 2) - tabOffset);
        } else {
            offset = tabOffset - (centerPosition - ((first + second) / 2));
        }
        return offset;
    }

    /**
     * Get current tab position
     *
     * @return - Current selected tab's position
     */
    public int getCurrentTabPosition() {
        // A position at or past the tab count is pulled back to the last tab; with no tabs it is
        // returned unchanged.
        if (currentTabPosition >= getTabCount() && getTabCount() > 0) {
            currentTabPosition = getTabCount() - 1;
        }
        return currentTabPosition;
    }

    /**
     * Get current tab
     *
     * @return - {@link NavigationBarTab}
     */
    public NavigationBarTab getCurrentTab() {
        // Returns null when there are no tabs, because getTab rejects index 0 on an empty
        // container.
        return getTab(getCurrentTabPosition());
    }

    /**
     * Get how many tabs currently contained
     *
     * @return - Tab count
     */
    public int getTabCount() {
        // Counts the container's children rather than the tabs array, so the count is 0 after
        // detach.
        return tabContainer.getChildCount();
    }

    /**
     * Return tab by position
     *
     * @param position - Tab position
     * @return - {@link NavigationBarTab}
     */
    public NavigationBarTab getTab(int position) {
        // Any index outside 0..count-1 yields null instead of throwing.
        return (position >= 0 && position < getTabCount()) ? (NavigationBarTab) tabContainer
                .getChildAt(position) : null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof NavigationBarTab) {
            handleTabFocus((NavigationBarTab) v, hasFocus);
        }
    }

    /**
     * @param tab      -
     * @param hasFocus -
     */
    private synchronized void handleTabFocus(NavigationBarTab tab, boolean hasFocus) {
        // On gain the tab is always enlarged. On the first focus after entering the bar, focus is
        // redirected to the stored current tab, so returning to the bar restores the previous
        // selection instead of the nearest tab.
        if (hasFocus) {
            zoomIn(tab);
            if (firstFocus) {
                firstFocus = false;
                NavigationBarTab currentTab = getCurrentTab();
                if (currentTabPosition == tab.getIndexInTabContainer()) {
                    tab.select(false);
                } else {
                    currentTab.requestFocus();
                    currentTab.select(false);
                    setCurrentPosition(currentTab.getIndexInTabContainer());
                }
                dispatchTabSelect(hasFocus, currentTabPosition);
                return;
            }
            // Focus moved between tabs: the old current tab is shrunk and deselected, then
            // setCurrentPosition fires onTabSelected for the new one.
            if (getCurrentTabPosition() != tab.getIndexInTabContainer()) {
                NavigationBarTab currentTab = getCurrentTab();
                currentTab.deselect(false);
                zoomOut(currentTab);
                tab.select(false);
                setCurrentPosition(tab.getIndexInTabContainer());
                dispatchTabSelect(hasFocus, currentTabPosition);
            }
        } else {
            // No tab holds focus, so focus left the bar. deselect(true) keeps the indicator
            // visible on the selected tab, and resetting firstFocus arms the redirect for the next
            // entry.
            if (!hasFocusedTab()) {
                // Restore current selected tab
                tab.deselect(true);
                firstFocus = true;
                dispatchTabSelect(hasFocus, currentTabPosition);
            } else {
                // Another tab is focused, so this is a move inside the bar. The report uses the
                // losing tab's own index.
                firstFocus = false;
                zoomOut(tab);
                tab.deselect(false);
                dispatchTabSelect(hasFocus, tab.getIndexInTabContainer());
            }
        }
    }

    /**
     * Returns false after detach, because the tabs array is null then.
     */
    public boolean hasFocusedTab() {
        if (tabs != null && tabs.length > 0) {
            for (NavigationBarTab tab : tabs) {
                if (tab.isFocused()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * do inner call - listener when tab title get/lost focus, and tab title
     * will be selected/deselected. Call every time when tab state changed
     */
    public void dispatchTabSelect(boolean hasFocus, int currentPosition) {
        if (tabSelectListener != null) {
            // The target comes from the last key-down recorded by onKey. Left and right clamp at
            // the ends; for example, position 3 with DPAD_LEFT reports 3 to 2, and position 0
            // reports 0 to 0. BACK reports 0, UP and DOWN report -1, and any other key reports
            // nothing.
            switch (lastKeyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    int left = currentPosition == 0 ? currentPosition : currentPosition - 1;
                    tabSelectListener.onTabFocusMove(hasFocus, currentPosition, left);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    int right = currentPosition == getTabCount() - 1 ? currentPosition
                            : currentPosition + 1;
                    tabSelectListener.onTabFocusMove(hasFocus, currentPosition, right);
                    break;
                case KeyEvent.KEYCODE_BACK:
                    tabSelectListener.onTabFocusMove(hasFocus, currentPosition, 0);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    tabSelectListener.onTabFocusMove(hasFocus, currentPosition, -1);
                    break;
            }
        }
    }

    /*
     * @see android.view.View#onSaveInstanceState()
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = saveState();
        // The bar's own Bundle wraps the parent state under "superstate", and
        // onRestoreInstanceState unwraps it from there before calling super.
        bundle.putParcelable("superstate", super.onSaveInstanceState());
        return bundle;
    }

    Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putInt("STATE_CURRENT_SELECTED_TAB", currentTabPosition);
        return bundle;
    }

    /*
     * @see android.view.View#onRestoreInstanceState(android.os.Parcelable)
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            restoreState(bundle);
            state = bundle.getParcelable("superstate");
        }
        super.onRestoreInstanceState(state);
    }

    void restoreState(Bundle bundle) {
        if (bundle != null) {
            // The default is the current position; selectTab returns early when the index equals
            // currentTabPosition, so a missing key changes nothing.
            int currentSelectedTabIndex = bundle.getInt("STATE_CURRENT_SELECTED_TAB",
                    currentTabPosition);
            // The restored tab is not focused: deselect(true) only shows its indicator.
            selectTab(currentSelectedTabIndex, false);
        }
    }

    public void refreshCurrentTab() {
        NavigationBarTab tab = getCurrentTab();
        if (tab != null) {
            zoomIn(tab);
            // Draws the current tab with the highlight color and the indicator, the same look as a
            // focused selected tab.
            tab.updateColors(true, true);
        }
    }

    public void requestCurrentTabFocus() {
        NavigationBarTab tab = getCurrentTab();
        // Touch devices skip this because their tabs are not focusable.
        if (tab != null && !DeviceUtil.isTouchDevice()) {
            tab.select(false);
            tab.requestFocus();
        }
    }

    /**
     * Select a tab
     *
     * @param tabPosition          - New tab's position
     * @param shouldNotifyListener - Whether the new tab is selected and takes focus
     */
    public void selectTab(int tabPosition, boolean shouldNotifyListener) {
        // Out-of-range or unchanged positions are ignored, so no scrolling or animation happens.
        if (tabPosition > getTabCount() - 1 || tabPosition < 0) {
            return;
        }
        int oldPosition = currentTabPosition;
        if (oldPosition == tabPosition) {
            return; // No need to change
        }
        NavigationBarTab oldTab = getCurrentTab();// Deselect old tab
        NavigationBarTab navigationBarTab = getTab(tabPosition);
        if (navigationBarTab != null) {
            if (oldTab != null) {
                oldTab.deselect(false);
                zoomOut(oldTab);
            }
            zoomIn(navigationBarTab);
            // Scrolling happens before currentTabPosition changes, and the direction comes from
            // comparing the old and new indices.
            scrollForIndexChange(navigationBarTab, oldPosition, tabPosition);
            // Assigned directly rather than through setCurrentPosition, so onTabSelected is not
            // fired from here.
            currentTabPosition = tabPosition;
            if (shouldNotifyListener) {
                navigationBarTab.select(false);
                navigationBarTab.requestFocus();
            } else {
                navigationBarTab.deselect(true);
            }
        }
    }

    /**
     * 重置tab scroll的坐标
     */
    public void resetScroll() {
        try {
            // A negative delta of the full measured width brings the view back to the left end,
            // because the scroll position is clamped at 0.
            scrollByOffset(-getMeasuredWidth());
            // Focuses tab 0 on non-touch devices; if the current position is already 0, this does
            // nothing.
            selectTab(0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Make newly selected tab can be seen on screen.
     *
     * @param newTab  -
     * @param oldSelectedIndex -
     * @param newSelectedIndex -
     */
    private void scrollForIndexChange(NavigationBarTab newTab, int oldSelectedIndex,
                                      int newSelectedIndex) {
        // An equal index also takes the left branch; selectTab never passes equal indices.
        if (oldSelectedIndex < newSelectedIndex) {
            // Scroll right
            focusViewInDirection(newTab, View.FOCUS_RIGHT);
        } else {
            // Scroll left
            focusViewInDirection(newTab, View.FOCUS_LEFT);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the tab references and the tabs on detach; hasFocusedTab then returns false.
        if (tabs != null) {
            synchronized (tabs) {
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i] = null;
                }
                tabs = null;
            }
        }

        tabContainer.removeAllViews();
    }

    /**
     * set current position
     *
     * @param position -
     */
    private void setCurrentPosition(int position) {
        // The listener fires only on a real change; the second assignment below has no further
        // effect.
        if (position != this.currentTabPosition) {
            this.currentTabPosition = position;
            if (tabSelectListener != null) {
                tabSelectListener.onTabSelected(position);
            }
        }
        this.currentTabPosition = position;

    }

    /**
     * set tab select listener
     *
     * @param onTabSelectListener
     */
    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.tabSelectListener = onTabSelectListener;
    }

    /**
     * zoomIn -
     *
     * @param tab
     */
    public void zoomIn(NavigationBarTab tab) {
        if (tab != null) {
            // Enlarges to 1.2x over 300 ms; zoomOut returns to 1.0x in 100 ms, so shrinking is
            // quicker than growing.
            ViewCompat.animate(tab).setDuration(300).scaleX(1.2f).scaleY(1.2f).start();
        }
    }

    /**
     * zoomOut -
     *
     * @param tab
     */
    public void zoomOut(NavigationBarTab tab) {
        if (tab != null) {
            ViewCompat.animate(tab).setDuration(100).scaleX(1.0f).scaleY(1.0f).start();
        }
    }

    /**
     * Shared by all instances, assigned in init from attrs, and read by
     * NavigationBarTab.updateColors and initView.
     */
    public static int titleTextColorSelect;
    public static int titleTextColorNormal;
    public static int titleTextColorVip;
    public static int titleTextColorVipNormal;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key-up, DOWN is swallowed, and LEFT/RIGHT run the edge check without updating
        // lastFocusedTab before being consumed. Other key-ups and all key-downs fall through to
        // the second switch. Any other action goes straight to the parent.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                break;
            case KeyEvent.ACTION_UP:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        handleKeyLeft(event, getCurrentTab(), true);
                        AnimHelper.getInstance().resetPressStatus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        handleKeyRight(event, getCurrentTab(), true);
                        AnimHelper.getInstance().resetPressStatus();
                        return true;
                }
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // D-pad down jumps to the nearest focusable in the parent below focusSearchTop. If
                // none is found, the parent's normal focus search runs.
                View focus = findFocusBelow(this);
                if (focus != null) {
                    focus.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // On key-down, the edge check also records the current tab as lastFocusedTab, and
                // the parent then moves focus as usual.
                handleKeyLeft(event, getCurrentTab(), false);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                handleKeyRight(event, getCurrentTab(), false);
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * @param event
     */
    private void handleKeyRight(KeyEvent event, NavigationBarTab currentTab, boolean ignoreLeft) {
        // FocusFinder honours nextFocusRightId, so on the last tab (which points to itself) it
        // returns that tab. Trace: a right press while on the last tab sets lastFocusedTab to that
        // tab on key-down, and the matching key-up then plays the edge animation. Arriving at that
        // tab from its neighbour does not play it, because lastFocusedTab still holds the
        // neighbour.
        View nextView = FocusFinder.getInstance().findNextFocus(this, currentTab, FOCUS_RIGHT);
        if (currentTab != null && ((nextView != null && nextView == currentTab) || (nextView == null))) {
            if (lastFocusedTab == currentTab) {
                AnimHelper.getInstance().anim(event, 2, 1.2f, currentTab, currentTab.getFocusBorder(), false, true);
            }
        }
        if (!ignoreLeft) {
            lastFocusedTab = currentTab;
        }
    }

    /**
     * @param event
     */
    private void handleKeyLeft(KeyEvent event, NavigationBarTab currentTab, boolean ignoreRight) {
        // Mirror of handleKeyRight for the left edge, where the first tab's nextFocusLeftId points
        // to itself.
        View nextView = FocusFinder.getInstance().findNextFocus(this, currentTab, FOCUS_LEFT);
        if (currentTab != null && ((nextView != null && nextView == currentTab) || (nextView == null))) {
            if (lastFocusedTab == currentTab) {
                AnimHelper.getInstance().anim(event, 4, 1.2f, currentTab, currentTab.getFocusBorder(), false, true);
            }
        }
        if (!ignoreRight) {
            lastFocusedTab = currentTab;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        TLog.d("v -> " + v + ", keyCode -> " + keyCode + ", event -> " + event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only key-down codes are kept; returning false lets the tab and the bar still handle
            // the key.
            lastKeyCode = keyCode;
        }
        return false;
    }

    /**
     * Finds, among the parent's focusables lying at or below focusSearchTop,
     * the one closest to the parent's top-left corner.
     *
     * @param view -
     * @return -
     */
    private View findFocusBelow(View view) {
        if (view != null && view.getParent() != null) {
            View focus = null;
            if (!(view.getParent() instanceof ViewGroup)) {
                return null;
            }
            try {
                Rect rect;
                ViewGroup parent = (ViewGroup) view.getParent();
                // Candidates are all focusables of the parent, positioned by
                // ResourceUtil.getPositionInParent. Those whose top is above focusSearchTop are
                // skipped, and the smallest distance from the parent's origin wins. For example,
                // tops/lefts (200, 0) and (190, 100) give 200 and about 215.4, so the first is
                // chosen. Any exception yields null.
                ArrayList<View> nextFocuses = parent.getFocusables(View.FOCUS_DOWN);
                if (nextFocuses != null && !nextFocuses.isEmpty()) {
                    Double min = 0.0;
                    for (View next : nextFocuses) {
                        rect = ResourceUtil.getPositionInParent(parent, next);
                        int y = rect.top;
                        if (y >= focusSearchTop) {
                            int x = rect.left;
                            double result = Math.sqrt(x * x + y * y);
                            if (focus == null) {
                                min = result;
                                focus = next;
                            } else {
                                if (result < min) {
                                    min = result;
                                    focus = next;
                                }
                            }
                        }
                    }
                }
                return focus;
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {

        if (getChildCount() == 0)
            return 0;

        // Despite its name, this variable holds the bar's width.
        int height = getWidth();
        int screenLeft = getScrollX();
        int screenRight = screenLeft + height;

        // Uses the attr value, which is 0 when none was given, not the length passed to
        // setFadingEdgeLength.
        int fadingEdge = fadingEdgeLength;

        // leave room for left fading edge as long as rect isn't at very left
        if (rect.left > 0) {
            screenLeft += fadingEdge;
        }

        // leave room for right fading edge as long as rect isn't at very
        // right
        if (rect.right < getChildAt(0).getWidth()) {
            screenRight -= fadingEdge;
        }

        int scrollXDelta = 0;

        // Example: width 1000, scrollX 0, margin 50, rect 900..1100, content right 2000. The
        // visible range becomes 50..950, the rect fits in the width, so the delta is 1100 - 950 =
        // 150, capped by 2000 - 950 = 1050, giving 150.
        if (rect.right > screenRight && rect.left > screenLeft) {
            // need to move right to get it in view: move right just enough so
            // that the entire rectangle is in view (or at least the first
            // screen size chunk).

            if (rect.width() > height) {
                // just enough to get screen size chunk on
                scrollXDelta += (rect.left - screenLeft);
            } else {
                // get entire rect at right of screen
                scrollXDelta += (rect.right - screenRight);
            }

            // make sure we aren't scrolling beyond the end of our content
            int right = getChildAt(0).getRight();
            int distanceToRight = right - screenRight;
            scrollXDelta = Math.min(scrollXDelta, distanceToRight);

        } else if (rect.left < screenLeft && rect.right < screenRight) {
            // need to move left to get it in view: move left just enough so that
            // entire rectangle is in view (or at least the first screen
            // size chunk of it).
            if (rect.width() > height) {
                // screen
                scrollXDelta -= (screenRight - rect.right);
            } else {
                // entire rect at left
                scrollXDelta -= (screenLeft - rect.left);
            }

            // make sure we aren't scrolling any further than the left of our
            // content
            scrollXDelta = Math.max(scrollXDelta, -getScrollX());
        }
        return scrollXDelta;
    }

    public boolean focusViewInDirection(View currentFocused, int direction) {
        // Remembers which descendant held focus before scrolling, so it can be moved if the scroll
        // hides it.
        View newFocused = findFocus();
        if (newFocused == this) {
            newFocused = null;
        }
        /** Indicator for the scroll content size remaining */
        int max = getMaxScrollAmount();
        // The viewport test is widened by max, the container width, on both sides, so the first
        // branch only runs for a missing view or one lying that far off screen. In that case the
        // scroll is a full step, limited by the distance left to either end.
        if (currentFocused == null || (currentFocused != null && !isInViewport(currentFocused, max))) {
            if (direction == View.FOCUS_LEFT) {
                if (getScrollX() < max) {
                    max = getScrollX();
                }

            } else if (direction == View.FOCUS_RIGHT) {
                if (getChildCount() > 0) {
                    int daRight = getChildAt(0).getRight();
                    int screenRight = getScrollX() + getWidth();
                    if (daRight - screenRight < max) {
                        max = daRight - screenRight;
                    }
                }
            }
            // Reports false when there is no distance left to scroll in that direction.
            if (max == 0) {
                return false;
            }
            scrollByOffset(direction != FOCUS_RIGHT ? -max : max);
        } else {
            try {
                currentFocused.getDrawingRect(tempRect);
                offsetDescendantRectToMyCoords(currentFocused, tempRect);
                scrollByOffset(computeScrollDeltaToGetChildRectOnScreen(tempRect));
            } catch (Exception e) {
                // If the rect cannot be mapped, the bar falls back to scrolling toward its start.
                scrollByOffset(-getMeasuredWidth());
            }
        }

        if (newFocused != null && newFocused.isFocused()
                && isOffScreen(newFocused)) {
            // Temporarily puts the bar ahead of its descendants so focus leaves the hidden view,
            // then restores the saved setting.
            final int descendantFocusability = getDescendantFocusability(); // save
            setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            requestFocus();
            setDescendantFocusability(descendantFocusability);
        }
        return true;
    }

    @Override
    public int getMaxScrollAmount() {
        // The maximum step is the whole tab row's width, not the framework's default fraction of
        // the view.
        return tabContainer.getWidth();
    }

    private boolean isOffScreen(View descendant) {
        return !isInViewport(descendant, 0);
    }

    private boolean isInViewport(View descendant,
                                 int extraSpace) {
        boolean result = false;
        try {
            descendant.getDrawingRect(tempRect);
            offsetDescendantRectToMyCoords(descendant, tempRect);
            // Overlap test in scroll coordinates: the rect, widened by extraSpace on each side,
            // must touch the visible range scrollX..scrollX + width. Failures return false.
            return (tempRect.right + extraSpace) >= getScrollX() && (tempRect.left - extraSpace) <= getScrollX() + getWidth();
        } catch (Exception e) {
        }
        return result;
    }

    private void scrollByOffset(int xDelta) {
        // A zero delta is skipped, so no scroll is started.
        if (xDelta != 0) {
            if (isSmoothScrollingEnabled()) {
                smoothScrollBy(xDelta, 0);
            } else {
                scrollBy(xDelta, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof NavigationBarTab) {
            onTabClicked((NavigationBarTab) v);
        }
    }

    private void onTabClicked(NavigationBarTab v) {
        NavigationBarTab oldTab = getCurrentTab();
        // Touch path: clicking the current tab does nothing. The new tab gets deselect(true), so
        // it shows its indicator and selected color without focus, and setCurrentPosition notifies
        // the listener. No scrolling is done here.
        if (currentTabPosition != v.getIndexInTabContainer()) {
            oldTab.deselect(false);
            zoomOut(oldTab);
            v.deselect(true);
            zoomIn(v);
            setCurrentPosition(v.getIndexInTabContainer());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Records the latest touch action and leaves touch handling to the parent.
        lastTouchAction = ev.getAction();
        return super.onTouchEvent(ev);
    }
}
