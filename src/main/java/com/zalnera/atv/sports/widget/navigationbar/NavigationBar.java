/*
 * Horizontal scrolling tab strip for a D-pad UI: setItems turns NavigationItem data into
 * NavigationBarTab views inside one LinearLayout, spacing them with computeTabOffset and giving
 * the first and last tabs themselves as left and right focus targets so focus stays put at the
 * ends. Tabs report focus changes back here, or clicks when SportIds.isPlatform157() is true, and
 * onTabFocusChange moves the selection, restyles the old and new tab and notifies the
 * OnTabSelectListener. onKey sees each tab key press first and records its key code, which
 * notifyTabChanged later turns into a target index. currentTabIndex is the shared selection state:
 * it is clamped on read, saved in instance state, and scrolled into view through the overridden
 * scroll-delta logic.
 */
package com.zalnera.atv.sports.widget.navigationbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.StyleableRes;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.home.NavigationItem;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;

import java.util.ArrayList;
import java.util.List;

public class NavigationBar extends HorizontalScrollView implements View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener {

    /**
     * Shared by every NavigationBar instance and read directly by
     * NavigationBarTab.updateTextColor; each bar created with attributes overwrites both, and they
     * stay 0 until one is.
     */
    public static int titleSelectColor;
    public static int titleNormalColor;

    private LinearLayout tabContainer;
    private NavigationBarTab[] tabs;

    /**
     * Index of the selected tab in tabContainer; it can point past the last tab after the tabs
     * change, so reads go through getCurrentTabPosition, which clamps it.
     */
    private int currentTabIndex;

    /**
     * Scratch rect reused by isViewInScrollBounds and scrollToChildView; each use overwrites it
     * with a child's drawing rect mapped into this view's coordinates.
     */
    private Rect visibleRect = new Rect();
    /**
     * Width of the previously added tab while setTabs runs, passed to computeTabOffset as the left
     * neighbour's width.
     */
    private int lastTabWidth = 0;

    private Context context;

    /**
     * Set back to true in onTabFocusChange whenever focus leaves all tabs, so the next entry into
     * the bar is again treated as a first focus.
     */
    private boolean awaitingFirstFocus = true; // set to false after the first focus event. used to keep track of first focus event


    @Nullable
    private OnTabSelectListener tabSelectListener;
    /**
     * Key code of the most recent ACTION_DOWN seen by onKey on any tab; notifyTabChanged reads it
     * to choose the target index.
     */
    private int lastKeyCode;

    /**
     * Read from the NavigationBar_FadingEdgeLength attribute (0 without attributes) and used only
     * by computeScrollDeltaToGetChildRectOnScreen to inset the visible window; the drawn fade uses
     * the separate scaled length set in init.
     */
    private int fadingEdgeLength;
    /**
     * centerLimit and centerTolerance are scaled widths that computeTabOffset uses to decide how
     * far a tab is pulled toward its left neighbour.
     */
    private int centerLimit;
    private int centerTolerance;

    public NavigationBar(Context context) {
        super(context);
        init(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Shared by all three constructors: reads the title colours and scroll inset from XML
     * attributes when present, keeps the bar itself out of focus so focus lands on the tabs, and
     * installs the single LinearLayout child that holds them.
     */
    private void init(Context context, AttributeSet attrs) {
       if(this.context == null){
           this.context = context;
       }
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.NavigationBar);
            fadingEdgeLength = ta.getDimensionPixelSize(StyleableRes.NavigationBar_FadingEdgeLength,0);
            // Static fields: the last bar initialised with attributes sets the colours used by all
            // tabs in the process.
            titleSelectColor = ta.getColor(StyleableRes.NavigationBar_title_text_color_select, context.getResources().getColor(ColorRes.yello_FFD213));
            titleNormalColor = ta.getColor(StyleableRes.NavigationBar_title_text_color_normal, context.getResources().getColor(ColorRes.white_f2f2f2_50));
            ta.getColor(StyleableRes.NavigationBar_title_text_color_vip, context.getResources().getColor(ColorRes.yello_FFD213));
            ta.getColor(StyleableRes.NavigationBar_title_text_color_vip_normal, context.getResources().getColor(ColorRes.white_f2f2f2_50));
            ta.recycle();
        }

        // The bar itself never takes focus; D-pad focus goes to the tabs, which are focusable
        // unless SportIds.isPlatform157() is true.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setFillViewport(true); // causes NavigationBar to expand children to fill its area
        setHorizontalScrollBarEnabled(false);


        tabContainer = new LinearLayout(getContext()); // where child tabs will be added
        // WRAP_CONTENT width lets the container grow past the viewport so it can scroll, while
        // setFillViewport still stretches it when the tabs are narrower.
        FrameLayout.LayoutParams passlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Children may draw beyond their own bounds; tabs can also overlap through the negative
        // left margins set in setTabs.
        tabContainer.setClipChildren(false);
        tabContainer.setClipToPadding(false);
        tabContainer.setFocusable(false);
        tabContainer.setFocusableInTouchMode(false);
        addView(tabContainer, passlp);

        SizeUtil dimens = SizeUtil.getInstance(getContext());
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(dimens.scaleWidthPx(115));
        centerLimit = dimens.scaleWidthPx(225);
        centerTolerance = dimens.scaleWidthPx(105);
        dimens.scaleWidthPx(186);
    }


    /**
     * Only the selected index is persisted; onSaveInstanceState nests the superclass state in the
     * same Bundle under "superstate".
     */
    @VisibleForTesting
    Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putInt("STATE_CURRENT_SELECTED_TAB", currentTabIndex);
        return bundle;
    }

    /**
     * Scrolls left by the bar's measured width, then selects and focuses the tab at index 1, the
     * second tab; setCurrentTab ignores that when there are fewer than two tabs or index 1 is
     * already current. Any exception is printed and swallowed.
     */
    public void scrollToLeftmost() {
        try {
            scrollByOffset(-getMeasuredWidth());
            setCurrentTab(1, true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns how far to scroll so rect, in content coordinates, becomes visible, treating
     * fadingEdgeLength on each side as hidden unless rect touches that end of the content.
     * Example: width 1000, scrollX 0, fadingEdgeLength 50, content 2000 wide, rect 900..1100: the
     * window becomes 50..950, rect overflows on the right, delta = 1100 - 950 = 150, below the
     * 1050 left to the content's right end, so 150 is returned.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (getChildCount() == 0) return 0;

        int width = getWidth();
        int screenLeft = getScrollX();
        int screenRight = screenLeft + width;

        int fadingEdge = fadingEdgeLength;

        if (rect.left > 0) {
            screenLeft += fadingEdge;
        }

        if (rect.right < getChildAt(0).getWidth()) {
            screenRight -= fadingEdge;
        }

        int scrollXDelta = 0;

        // Rect sticks out on the right only: align its right edge with the window, or its left
        // edge when it is wider than the viewport, then clamp so the scroll never passes the
        // content's right end.
        if (rect.right > screenRight && rect.left > screenLeft) {
            if (rect.width() > width) {
                scrollXDelta += (rect.left - screenLeft);
            } else {
                scrollXDelta += (rect.right - screenRight);
            }
            int right = getChildAt(0).getRight();
            int distanceToRight = right - screenRight;
            scrollXDelta = Math.min(scrollXDelta, distanceToRight);
        } else if (rect.left < screenLeft && rect.right < screenRight) {
            if (rect.width() > width) {
                scrollXDelta -= (screenRight - rect.right);
            } else {
                scrollXDelta -= (screenLeft - rect.left);
            }
            scrollXDelta = Math.max(scrollXDelta, -getScrollX());
        }
        return scrollXDelta;
    }

    private void handleLeftKey(KeyEvent event, NavigationBarTab tab, boolean up) {

    }

    private void handleRightKey(KeyEvent event, NavigationBarTab tab, boolean up) {

    }

    /**
     * Restores selection styling and focus to the current tab; nothing happens when
     * SportIds.isPlatform157() is true, where tabs are not focusable, or when there are no tabs.
     */
    public void requestCurrentTabFocus() {
        NavigationBarTab currentTab = getCurrentTab();

        if (currentTab != null) {
            if (!SportIds.isPlatform157()){
                currentTab.select(false);
                currentTab.requestFocus();
            }

        }
    }

    /**
     * ACTION_UP of DPAD_LEFT or DPAD_RIGHT is consumed after the handlers run and
     * BounceAnimHelper's press count is reset, so it never reaches super. ACTION_DOWN of those
     * keys runs the handlers with up false and then continues to super, where focus moves between
     * tabs. Every other key or action reaches super unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                break;
            case KeyEvent.ACTION_UP:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        handleLeftKey(event, getCurrentTab(), true);
                        BounceAnimHelper.getInstance().resetPressCount();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        handleRightKey(event, getCurrentTab(), true);
                        BounceAnimHelper.getInstance().resetPressCount();
                        return true;
                }
                break;
            default:
                return super.dispatchKeyEvent(event);
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                handleLeftKey(event, getCurrentTab(), false);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                handleRightKey(event, getCurrentTab(), false);
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * Restyles the current tab as selected: selection hook, select text colour with the indicator
     * (fromTabFocus true) and the focused image. Called at the end of setTabs; does nothing when
     * there are no tabs.
     */
    public void updateCurrentTab() {

        NavigationBarTab currentTab = getCurrentTab();

        if (currentTab != null) {
            onTabSelected(currentTab);
            currentTab.updateTextColor(true, true);
            currentTab.updateImage(true, false);
        }
    }

    /**
     * Empty in this class; called wherever a tab gains or loses the selection, so a subclass can
     * override these two hooks.
     */
    public void onTabSelected(NavigationBarTab tab) {
    }

    public void onTabDeselected(NavigationBarTab tab) {

    }

    public NavigationBarTab getCurrentTab() {
        return getTab(getCurrentTabPosition());
    }

    /**
     * Clamps a stale index to the last tab and writes it back, e.g. index 5 with 3 tabs becomes 2.
     * With no tabs the index is returned unchanged and getTab then yields null.
     */
    public int getCurrentTabPosition() {
        if (currentTabIndex >= getTabCount() && getTabCount() > 0) {
            currentTabIndex = getTabCount() - 1;
        }
        return currentTabIndex;
    }
    /**
     * Overridden to the full content width, so the stepping branch of scrollToChildView moves by
     * up to the whole strip and isViewInScrollBounds gets that width as its margin.
     */
    @Override
    public int getMaxScrollAmount() {
        return tabContainer.getWidth();
    }

    public int getTabCount() {
        return tabContainer.getChildCount();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Used instead of focus changes when SportIds.isPlatform157() is true; setTabs registers this
     * listener only in that case.
     */
    @Override
    public void onClick(View v) {
        if (!(v instanceof NavigationBarTab)) {
            return;
        }
        switchToTab((NavigationBarTab) v);
    }

    /**
     * Clears the tab array and removes every tab, so after detaching getTabCount() is 0 and
     * hasFocusedTab() is false until setItems runs again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();


        // release the tab references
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

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!(v instanceof NavigationBarTab)) {
            return;
        }
        onTabFocusChange((NavigationBarTab) v, hasFocus);
    }

    /**
     * Registered on each tab in setItems. It records the key code of each ACTION_DOWN and returns
     * false so the event keeps its normal handling; the code is recorded before the focus change
     * the same press causes, which is when notifyTabChanged reads it.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        LogUtils2.logDebug("v -> " + v + ", keyCode -> " + keyCode + ", event -> " + event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            lastKeyCode = keyCode;
        }

        return false;
    }

    /**
     * Unwraps the Bundle built by onSaveInstanceState: the index is restored first, then the
     * nested "superstate" goes to the superclass; any other Parcelable is passed to super as is.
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

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = saveState();

        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable("superstate", superState);
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ev.getAction();


        return super.onTouchEvent(ev);
    }

    /**
     * Builds one tab per item; a null list yields no tabs, which clears the bar.
     */
    public void setItems(List<NavigationItem> items) {

        List<NavigationBarTab> tabs = new ArrayList<>();

        if (items != null) {
            for (NavigationItem item : items) {
                NavigationBarTab tab = new NavigationBarTab(getContext());
                // setPageId must come before the image URL setters, since those store the URLs in
                // ImageDiskCache under keys built from pageId; initViews reads title, type and
                // URLs, so it comes after all of them.
                tab.setTitle(item.getTitle());
                tab.setType(item.getType());
                tab.setPageId(item.getPageId());
                if (!TextUtils.isEmpty(item.getNormalImageUrl())) {
                    tab.setNormalImageViewUrl(item.getNormalImageUrl());
                }
                if (!TextUtils.isEmpty(item.getFocusedImageUrl())) {
                    tab.setFocusedImageViewUrl(item.getFocusedImageUrl());
                }
                tab.initViews();
                tab.setOnKeyListener(this);
                tabs.add(tab);
            }
        }

        setTabs(tabs);
    }
    public void setOnTabSelectListener(@NonNull OnTabSelectListener onTabSelectListener) {
        this.tabSelectListener = onTabSelectListener;
    }

    /**
     * True when the view's bounds, mapped into this view's coordinates and widened by marginWidth
     * on each side, overlap getScrollX()..getScrollX()+getWidth(). Example: scrollX 0, width 1000,
     * view at 1100..1300 gives false with margin 0 and true with margin 200. Any exception, such
     * as a view that is not a descendant, yields false.
     */
    private boolean isViewInScrollBounds(View view, int marginWidth) {
        boolean success = false;
        try {
            view.getDrawingRect(visibleRect);
            offsetDescendantRectToMyCoords(view, visibleRect);

            success = visibleRect.right + marginWidth >= getScrollX() &&
                    visibleRect.left - marginWidth <= getScrollX() + getWidth();
        } catch (Exception e) {
        }
        return success;

    }


    /**
     * Zero is ignored; otherwise the scroll is animated or immediate depending on
     * isSmoothScrollingEnabled().
     */
    private void scrollByOffset(int offset) {
        if (offset == 0) return;

        if (isSmoothScrollingEnabled()) {
            smoothScrollBy(offset, 0);
        } else {
            scrollBy(offset, 0);
        }
    }

    /**
     * The listener's onTabSelected fires only when the index actually changes.
     */
    private void setCurrentTabIndex(int currentTabIndex) {
        if (currentTabIndex != this.currentTabIndex) {
            this.currentTabIndex = currentTabIndex;
            if (tabSelectListener != null) {
                tabSelectListener.onTabSelected(currentTabIndex);
            }
        }
        this.currentTabIndex = currentTabIndex;
    }

    /**
     * Click path: the old tab is deselected normally and the new one goes through deselect(true),
     * which shows the select text colour, the indicator and the focused image without marking it
     * selected; the index update then notifies the listener. Clicking the current tab changes
     * nothing.
     */
    private void switchToTab(NavigationBarTab tab) {

        NavigationBarTab currentTab = getCurrentTab();

        if (currentTabIndex == tab.getIndexInTabContainer()) {
            // already on tab

        } else {
            // deselect current tab and select new tab

            currentTab.deselect(false);
            onTabDeselected(currentTab);
            tab.deselect(true);
            onTabSelected(tab);
            setCurrentTabIndex(tab.getIndexInTabContainer());
        }

    }


    /**
     * Runs scrollToLeftmost against the old tabs before removing them, then adds the new tabs in
     * order with their indices, spacing, focus ids and listeners, and finally restyles the current
     * tab, whose index carries over and is clamped.
     */
    private synchronized void setTabs(List<NavigationBarTab> tabs) {
        scrollToLeftmost();

        tabContainer.removeAllViews();
        NavigationBarTab[] tabArray = new NavigationBarTab[tabs.size()];

        int position = 0;

        for (NavigationBarTab titleBarTabString : tabs) {
            final NavigationBarTab tab = titleBarTabString;
            tab.setIndexInContainer(position);

            // The first tab is its own left-focus target, so DPAD_LEFT on it keeps focus there; it
            // gets no margin.
            if (position == 0) {
                if (tab.getImageMaxWidth() != 0) {
                    lastTabWidth = tab.getImageMaxWidth();
                } else {
                    lastTabWidth = tab.getTextViewWidth();
                }
                tab.setId(ViewIdConstants.navigationbar_first);
                tab.setNextFocusLeftId(ViewIdConstants.navigationbar_first);
            } else {
                // Each later tab is measured by its cached image width, or its text width when no
                // images are cached, and pulled left by computeTabOffset from the previous and
                // current widths.
                int w;
                if (tab.getImageMaxWidth() != 0) {
                    w = tab.getImageMaxWidth();
                } else {
                    w = tab.getTextViewWidth();
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = computeTabOffset(lastTabWidth, w);
                tab.setLayoutParams(params);
                lastTabWidth = w;
            }

            // position is incremented here, so from this point it is one past the tab's index,
            // hence tabArray[position - 1]. A single tab keeps the first-tab id and gets no end
            // id.
            if (++position == tabs.size()) {
                if (position > 1) {
                    tab.setId(ViewIdConstants.navigationbar_end);
                    tab.setNextFocusRightId(ViewIdConstants.navigationbar_end);
                }
            }

            // Every tab starts unselected with its normal image; updateCurrentTab restyles the
            // selected one afterwards.
            tab.setSelected(false);
            tab.updateImage(false, false);

            tabContainer.addView(tab);

            // Only one listener kind is registered per tab: clicks on platform 157, whose tabs are
            // not focusable, and focus changes otherwise.
            if (SportIds.isPlatform157()){
                tab.setOnClickListener(this);
            } else {
                tab.setOnFocusChangeListener(this);
            }


            tabArray[position - 1] = tab;
        }
        this.tabs = tabArray;
        updateCurrentTab();

    }

    /**
     * Returns a left margin of 0 or less from the mean of the two widths: when centerLimit exceeds
     * that mean by more than centerTolerance, the excess becomes a negative margin. Example with
     * limit 225 and tolerance 105: widths 100 and 80 give mean 90 and 225 - 90 = 135, so the
     * margin is -30; widths 200 and 180 give mean 190 and margin 0. Narrow neighbours thus sit
     * closer together.
     */
    public int computeTabOffset(int ll, int rr) {
        int offset = 0;
        int limit = centerLimit;
        int center = (ll + rr) / 2;
        int tolerance = centerTolerance;

        if (limit - center > tolerance) {
            offset = -(limit - center - tolerance);
        }
        return offset;
    }

    /**
     * Returns null for any position outside 0..getTabCount()-1, including every position when
     * there are no tabs.
     */
    public NavigationBarTab getTab(int tabPosition) {
        if (tabPosition >= 0 && tabPosition < getTabCount()) {
            return (NavigationBarTab) tabContainer.getChildAt(tabPosition);
        } else {
            return null;
        }
    }

    /**
     * Drives selection from focus: a tab that gains focus becomes the current one, while focus
     * leaving every tab keeps the current tab highlighted and re-arms awaitingFirstFocus.
     */
    private synchronized void onTabFocusChange(NavigationBarTab tab, boolean hasFocus) {
        if (hasFocus) {
            tab.getTtitleView().setTextColor(Color.parseColor("#5B3702"));
            onTabSelected(tab);
            tab.refreshFocusBorder();
            // getting focus for first time initially
            if (awaitingFirstFocus) {
                // move the selection to the current tab
                awaitingFirstFocus = false;
                // The flag is already cleared, so the focus event that requestFocus below triggers
                // on the current tab takes the else branch, finds its index already current and
                // does nothing more.
                NavigationBarTab currentTab = getCurrentTab();
                if (currentTabIndex == tab.getIndexInTabContainer()) {
                    tab.select(false);
                } else {
                    // Entering the bar on a tab other than the current one sends focus back to the
                    // current tab; setCurrentTabIndex then sees no change and does not notify.
                    currentTab.requestFocus();
                    currentTab.select(false);
                    setCurrentTabIndex(currentTab.getIndexInTabContainer());
                }
                notifyTabChanged(hasFocus, currentTabIndex);
            } else {
                // Focus moved from one tab to another: the old current tab is restyled as
                // deselected and the focused tab becomes current, notifying the listener through
                // setCurrentTabIndex.
                if (getCurrentTabPosition() != tab.getIndexInTabContainer()) {
                    NavigationBarTab currentTab = getCurrentTab();
                    currentTab.deselect(false);
                    onTabDeselected(currentTab);
                    tab.select(false);
                    setCurrentTabIndex(tab.getIndexInTabContainer());
                    notifyTabChanged(hasFocus, currentTabIndex);
                }
            }
        } else {
            // Focus left all tabs: deselect(true) keeps this tab in the highlighted, unfocused
            // look, and the flag is re-armed for the next entry.
            if (!hasFocusedTab()) {

                tab.deselect(true);
                awaitingFirstFocus = true;
                notifyTabChanged(hasFocus, currentTabIndex);
            } else {
                // Another tab already reports focus, so this is the losing half of a move between
                // tabs; the gaining tab is handled by its own callback.
                awaitingFirstFocus = false;
                onTabDeselected(tab);
                tab.deselect(false);
                notifyTabChanged(hasFocus, tab.getIndexInTabContainer());
            }
        }
    }

    /**
     * Scans the tab array; false when it is null, as after detaching, or empty.
     */
    public boolean hasFocusedTab() {
        if (tabs != null && tabs.length > 0) {
            for (NavigationBarTab navigationBarTab : tabs) {
                if (navigationBarTab.isFocused()) return true;
            }
        }
        return false;
    }

    /**
     * Reports a focus move with a target derived from lastKeyCode: LEFT gives the previous index
     * (0 stays 0), RIGHT the next (the last stays last), UP or DOWN -1, BACK 0; any other key
     * sends nothing. Example: 5 tabs, curIndex 4 and DPAD_RIGHT give target 4.
     */
    public void notifyTabChanged(boolean hasFocus, int curIndex) {
        if (tabSelectListener == null) return;

        switch (lastKeyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                tabSelectListener.onTabFocusMove(hasFocus, curIndex, curIndex == 0 ? curIndex : curIndex - 1);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                tabSelectListener.onTabFocusMove(hasFocus, curIndex, curIndex == getTabCount() - 1 ? curIndex : curIndex + 1);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                tabSelectListener.onTabFocusMove(hasFocus, curIndex, -1);
                break;
            case KeyEvent.KEYCODE_BACK:
                tabSelectListener.onTabFocusMove(hasFocus, curIndex, 0);
                break;
        }
    }

    /**
     * Falls back to the current index when the key is missing; selectTab false means the tab is
     * shown highlighted but is neither focused nor marked selected.
     */
    @VisibleForTesting
    void restoreState(Bundle bundle) {
        if (bundle != null) {
            setCurrentTab(bundle.getInt("STATE_CURRENT_SELECTED_TAB", currentTabIndex), false);
        }
    }


    /**
     * Programmatic selection: out-of-range positions and the current position are ignored. It
     * assigns currentTabIndex directly, so, unlike setCurrentTabIndex, the listener's
     * onTabSelected is not called. With selectTab true the tab is selected and focused; otherwise
     * it gets the deselect(true) highlight.
     */
    public void setCurrentTab(int tabPosition, boolean selectTab) {
        int tabCount = getTabCount();
        if (tabPosition <= tabCount - 1 && tabPosition >= 0) {
            if (currentTabIndex == tabPosition) {
                return;
            }

            NavigationBarTab oldTab = getCurrentTab();
            NavigationBarTab newTab = getTab(tabPosition);

            if (newTab != null) {
                if (oldTab != null) {
                    oldTab.deselect(false);
                    onTabDeselected(oldTab);
                }

                onTabSelected(newTab);
                // Must run before currentTabIndex is reassigned, because the scroll direction
                // comes from comparing the old index with the new position.
                requestFocusForDirection(newTab, currentTabIndex, tabPosition);

                currentTabIndex = tabPosition;
                if (selectTab) {
                    newTab.select(false);
                    newTab.requestFocus();
                } else {
                    newTab.deselect(true);
                }

            }
        }
    }

    /**
     * A higher new position scrolls right; a lower or equal one scrolls left.
     */
    private void requestFocusForDirection(NavigationBarTab tab, int oldTabPosition, int newTabPosition) {
        int searchDirection;

        if (oldTabPosition < newTabPosition) {
            searchDirection = View.FOCUS_RIGHT;
        } else {
            searchDirection = View.FOCUS_LEFT;
        }

        scrollToChildView(tab, searchDirection);

    }

    /**
     * If tab lies within getMaxScrollAmount() of the viewport, the exact delta from
     * computeScrollDeltaToGetChildRectOnScreen is used, and an exception there scrolls back by the
     * full width. Otherwise the bar steps toward searchDirection by that amount, clamped to the
     * distance left to that end; false is returned only when no step is possible.
     */
    public boolean scrollToChildView(View tab, int searchDirection) {
        // The focused descendant is captured before scrolling so its visibility can be rechecked
        // afterwards; the bar itself does not count.
        View context = findFocus();
        if (context == this) {
            context = null;
        }
        final int scrollAmount = getMaxScrollAmount();
        if (tab != null && isViewInScrollBounds(tab, scrollAmount)) {
            try {
                tab.getDrawingRect(visibleRect);
                offsetDescendantRectToMyCoords(tab, visibleRect);
                int scrollDelta = computeScrollDeltaToGetChildRectOnScreen(visibleRect);
                scrollByOffset(scrollDelta);
            } catch (Exception e) {
                scrollByOffset(-getMeasuredWidth());
            }
        } else {
            // Stepping branch: e.g. scrollAmount 3000, scrollX 400 and FOCUS_LEFT give a step of
            // 400, which reaches the start.
            int scrollDelta = scrollAmount;

            if (searchDirection == View.FOCUS_LEFT) {
                if (getScrollX() < scrollAmount) {
                    scrollDelta = getScrollX();
                }
            } else if (searchDirection == View.FOCUS_RIGHT && getChildCount() > 0) {
                int daRight = getChildAt(0).getRight();
                int screenRight = getScrollX() + getWidth();
                if (daRight - screenRight < scrollAmount) {
                    scrollDelta = daRight - screenRight;
                }
            }

            if (scrollDelta == 0) {
                return false;
            }

            scrollByOffset(searchDirection == View.FOCUS_RIGHT ? scrollDelta : -scrollDelta);
        }

        if (context != null && context.isFocused() && isViewOffScreen(context)) {
            // previously focused item still has focus and is off screen, move focus to this view
            final int descendantFocusability = getDescendantFocusability();  // save
            // FOCUS_BEFORE_DESCENDANTS makes requestFocus try the bar itself before searching its
            // tabs; the previous setting is put back right after.
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
            requestFocus();
            setDescendantFocusability(descendantFocusability);  // restore
        }
        return true;
    }

    private boolean isViewOffScreen(View context) {
        return !isViewInScrollBounds(context, 0);
    }


}
