/*
 * Builds a horizontal row of text tabs inside the LinearLayout looked up in onFinishInflate, keeps
 * one selected tab (mSelectedView) and its text (currentTabText), and restyles tabs as focus
 * moves. Focus arrives through requestChildFocus and, once autoFocusStart has registered it,
 * onGlobalFocusChanged; both funnel into the private tabSelected(View). When the selected tab's
 * text is found in tabTextList, that method reports the page index to the SelectChangedListener.
 * Item views call the VarietyItemListener to highlight a tab by text and scroll to it, and
 * enterNextSet/enterPreSet step the selection one tab at a time. onFinishInflate must run before
 * any tab method, since each reads mLinerLayout.
 */
package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.base.BaseTabItemData;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.CommonUtils;
import com.zalnera.androidxl.view.TextViewDip;

import java.util.ArrayList;
import java.util.List;

public class SelectTabView extends RelativeLayout implements ViewTreeObserver.OnGlobalFocusChangeListener {

    public static final String TAG = "SelectTabView";
    private LayoutInflater mInflater;
    private TextViewDip mSelectedView;
    private LinearLayout mLinerLayout;
    /**
     * When true, tabSelected(int) and requestChildFocus move the whole selection; when false,
     * tabSelected(int) only sets the view's selected state.
     */
    private boolean mIsAutoSelected = true;
    private int mItemMargin;
    private int mItemPadding;
    /**
     * Last new focus seen by onGlobalFocusChanged; the next call uses it to decide whether focus
     * was previously inside this view.
     */
    private View mFocusView;
    private int selectionType;
    private List<String> tabTextList;
    /**
     * enterNextSet/enterPreSet find the current tab by matching this text against tab labels, so
     * it must follow mSelectedView.
     */
    private String currentTabText;
    private ScrollListener mScrollListener;
    /**
     * Set by tabSelected(int) and requestChildFocus; it becomes -1 when requestChildFocus finds
     * focus outside the tab row.
     */
    private int currentIndex;
    private TabViewCorrectSelectedListener mCorrectSelectedListener;

    /**
     * Does nothing when the text equals the current one. Otherwise it resets every tab's text
     * color, colors the first tab whose label matches, makes it mSelectedView and asks
     * mScrollListener to scroll to it; it does not touch selected state or SelectChangedListener.
     */
    private VarietyItemListener mVarietyItemListener = new VarietyItemListener() {
        @Override
        public void setTabView(String tabText) {
            Log.i(TAG, "The current tab text is " + tabText);
            // A null currentTabText means the first call always proceeds; mScrollListener must be
            // set before a matching text arrives.
            if (currentTabText == null || !currentTabText.equals(tabText)) {
                currentTabText = tabText;
                int childCount = mLinerLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    TextViewDip tabView = (TextViewDip) mLinerLayout.getChildAt(i);
                    String text = tabView.getText().toString();
                    if (currentTabText.equals(text)) {
                        initTabView();
                        tabView.setTextColor(SelectTabView.this.getResources().getColor(R.color.detail_selections_tab_text_selected));
                        mSelectedView = tabView;
                        mScrollListener.scroll(mSelectedView);
                        break;
                    }
                }
            }
        }
    };

    public int getCurrentIndex() {
        return currentIndex;
    }

    public SelectTabView(Context context) {
        this(context, null);
    }

    public SelectTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setTabTextList(List<String> tabTextList) {
        this.tabTextList = tabTextList;
    }

    public SelectTabView.VarietyItemListener getmVarietyItemListener() {
        return mVarietyItemListener;
    }

    public void setmScrollListener(ScrollListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }

    /**
     * Appends one tab per item, labelled with its title, without clearing old tabs; call
     * removeAllTabs first to rebuild. The type is only stored in selectionType.
     */
    public <T extends BaseTabItemData> void createView(ArrayList<T> items, int type) {
        selectionType = type;
        TextViewDip tabView;
        int j = items.size();
        for (int i = 0; i < j; i++) {
            tabView = (TextViewDip) mInflater.inflate(R.layout.detal_tab_item_androidxl, null);
            tabView.setText(items.get(i).title);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Sizes come from the screen size: on a 1920x1080 screen a tab is 200 wide (1920/9.6),
            // 70 high (1080/15.4=70.1, truncated) and has a right margin of 17
            // (1920/112.9=17.006).
            lp.width = (int) (TvApplication.pixelWidth / 9.6f);
            lp.height = (int) (TvApplication.pixelHeight / 15.4f);
            int marginRight = (int) (TvApplication.pixelWidth / 112.9f);
            lp.setMargins(0, 0, marginRight, 0);
            mLinerLayout.addView(tabView, lp);
        }
    }


    /**
     * 功能：删除全部
     */
    public void removeAllTabs() {
        // removeAllViewsInLayout removes the children without itself requesting a new layout pass.
        if (mLinerLayout != null)
            mLinerLayout.removeAllViewsInLayout();
    }

    public void setItemPadding(int itemPadding) {
        this.mItemPadding = itemPadding;
    }

    public void setItemMargin(int itemMargin) {
        this.mItemMargin = itemMargin;
    }

    public void setTabText(int index, String text) {
        // Indexes outside 0..childCount-1 are ignored silently.
        if (index >= 0 && index <= mLinerLayout.getChildCount() - 1) {
            TextViewDip tabItemView = (TextViewDip) mLinerLayout.getChildAt(index);
            tabItemView.setText(text);
        }
    }

    public void setTabText(int index, BaseTabItemData itemData) {
        setTabText(index, itemData.title);
    }

    public void isAutoSelected(boolean isAutoSelected) {
        mIsAutoSelected = isAutoSelected;
    }

    public TextViewDip getSelectedTabItemView() {
        return mSelectedView;
    }

    public LinearLayout getTabLinerLayout() {
        return mLinerLayout;
    }

    /**
     * The index is recorded even when there is no child there; getChildAt then returns null and
     * nothing else happens.
     */
    public void tabSelected(int index) {
        currentIndex = index;
        View view = mLinerLayout.getChildAt(index);
        if (view == null)
            return;

        // Without auto selection the previous tab keeps its selected state and mSelectedView does
        // not move.
        if (mIsAutoSelected) {
            tabSelected(view);
        } else {
            view.setSelected(true);
        }
    }

    /**
     * Clears only the selected state; colors and mSelectedView are unchanged.
     */
    public void tabUnSelect(int index) {
        View view = mLinerLayout.getChildAt(index);
        if (view != null)
            view.setSelected(false);
    }

    /**
     * Does nothing if the view is already selected. Otherwise it unselects the old tab, stores the
     * new one and its text, then looks the text up in tabTextList. The first match at position i
     * is reported as page i / PAGE_SIZE; with a page size of 10, a match at 23 gives page 2.
     * Colors are left to the callers.
     */
    private void tabSelected(View view) {
        if (view != mSelectedView) {
            if (mSelectedView != null) {
                mSelectedView.setSelected(false);
            }

            this.mSelectedView = (TextViewDip) view;
            currentTabText = mSelectedView.getText().toString();
            this.mSelectedView.setSelected(true);
            // With no tabTextList the selection still moves, but no page change is reported.
            if (tabTextList == null)
                return;
            for (int i = 0; i < tabTextList.size(); i++) {
                String tabText = tabTextList.get(i);
                if (currentTabText.equals(tabText) && mSelectListener != null) {
                    mSelectListener.onChange(i / SelectNumberMasterView.PAGE_SIZE);
                    break;
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLinerLayout = (LinearLayout) findViewById(R.id.tv_detail_tab_linear);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (TvApplication.sTvTabHeight * 0.5f));
        params.leftMargin = TvApplication.sTvLeftMargin;
        setLayoutParams(params);
    }

    private SelectChangedListener mSelectListener;

    public void setSelectChanngeListener(SelectChangedListener selectListener) {
        mSelectListener = selectListener;
    }

    public void autoFocusStart() {
        // Pair with autoFocusStop so the listener is removed from the view tree again.
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    public void autoFocusStop() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    public interface ScrollListener {
        void scroll(View view);
    }

    public interface VarietyItemListener {
        void setTabView(String tabText);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (mIsAutoSelected && mSelectedView != focused) {
            Log.d(TAG, "requestChildFocus");
            //查找当前焦点在标签栏中的位置
            int tempIndex = mLinerLayout.indexOfChild(getRootView().findFocus());
            currentIndex = tempIndex;
            if (tempIndex < 0) {//焦点不在标签上,交给父类处理
                super.requestChildFocus(child, focused);
                return;
            }

            TextViewDip oldView = mSelectedView;
            oldView.setTextColor(getResources().getColor(R.color.detail_selections_tab_text_unselected));
            oldView.setBackgroundResource(0);
            tabSelected(focused);
            focused.requestFocus();
            mSelectedView.setTextColor(getResources().getColor(R.color.detail_selecttion_tab_slected));
            mSelectedView.setBackgroundResource(R.drawable.ic_bg_detail_operation_selected);

        } else {
            super.requestChildFocus(child, focused);
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        View temp = mFocusView;
        // mFocusView is updated before any branch, so the next call always compares against this
        // focus.
        mFocusView = newFocus;
        boolean isPreFocusChild = CommonUtils.isChild(this, temp);
        boolean isCurFocusChild = CommonUtils.isChild(this, newFocus);
        Log.d(TAG, "---onGlobalFocusChanged isPreFocusChild=" + isPreFocusChild + " isCurFocusChild=" + isCurFocusChild
                + " select=" + mSelectedView);

        if (!isPreFocusChild) {
            if (isCurFocusChild) {
                //焦点从外部移入标签栏
                if (mSelectedView == null) {
                    mSelectedView = (TextViewDip) newFocus;
                    mSelectedView.requestFocus();
                } else if (mSelectedView != newFocus) {
                    tabSelected(mSelectedView);
                    mSelectedView.requestFocus();

                    if (mCorrectSelectedListener != null) {
                        // The correction listener gets TvApplication.curSelectedPageIndex, not a
                        // value computed here.
                        mCorrectSelectedListener.tabSelected(TvApplication.curSelectedPageIndex);
                    }

                }
                mSelectedView.setTextColor(getResources().getColor(R.color.detail_selecttion_tab_slected));
                mSelectedView.setBackgroundResource(R.drawable.ic_bg_detail_operation_selected);
            }
        } else if (isCurFocusChild) {
            //焦点在标签之间移动
            if (mSelectedView != newFocus) {
                tabSelected(newFocus);
                mSelectedView.requestFocus();

                if (mCorrectSelectedListener != null) {
                    mCorrectSelectedListener.tabSelected(TvApplication.curSelectedPageIndex);
                }

                mSelectedView.setTextColor(getResources().getColor(R.color.detail_selecttion_tab_slected));
                mSelectedView.setBackgroundResource(R.drawable.ic_bg_detail_operation_selected);
                TextViewDip oldView = (TextViewDip) oldFocus;
                oldView.setTextColor(getResources().getColor(R.color.detail_selections_tab_text_unselected));
                oldView.setBackgroundResource(0);
            }
        } else {
            //焦点离开标签栏
            mSelectedView.setBackgroundResource(0);
            mSelectedView.setTextColor(getResources().getColor(R.color.detail_selections_tab_text_selected));
        }

    }

    /**
     * Gives the tab at position the same unfocused but selected look used when focus leaves the
     * row; mSelectedView is not changed.
     */
    public void setItemColor(int position) {
        TextViewDip itemView = (TextViewDip) mLinerLayout.getChildAt(position);
        itemView.setBackgroundResource(0);
        itemView.setTextColor(getResources().getColor(R.color.detail_selections_tab_text_selected));
    }

    public void setTabViewCorrectSelectedListener(TabViewCorrectSelectedListener l) {
        mCorrectSelectedListener = l;
    }

    public interface TabViewCorrectSelectedListener {
        void tabSelected(int pageIndex);
    }

    /**
     * 功能：恢复之前所有颜色
     */
    public void initTabView() {
        // Resets text color only; backgrounds stay as they were.
        for (int i = 0; i < mLinerLayout.getChildCount(); i++) {
            View view = mLinerLayout.getChildAt(i);
            if (view instanceof TextViewDip) {
                TextViewDip itemView = (TextViewDip) view;
                itemView.setTextColor(getResources().getColor(R.color.detail_selections_tab_text_unselected));
            }
        }
    }

    /**
     * 功能：判斷是否在最後一個子控件
     *
     * @return 返回是否在最後
     */
    public boolean isLastItemSelected() {
        // Compares labels, not views, so a tab elsewhere with the same text as the last tab also
        // returns true; needs at least one tab and a selection.
        TextViewDip lastItemView = (TextViewDip) mLinerLayout.getChildAt(mLinerLayout.getChildCount() - 1);
        String lastTxt = lastItemView.getText().toString();
        String selectedTxt = mSelectedView.getText().toString();
        return lastTxt.equals(selectedTxt);
    }

    /**
     * 功能：下一页选集
     *
     */
    public boolean enterNextSet() {
        // Locates the current tab by currentTabText and moves one tab right unless it was not
        // found or is already last. With 5 tabs, index 2 moves to 3 and returns true; index 4
        // returns false. mSelectedView only moves when mIsAutoSelected is true.
        boolean enterNext = false;
        if (mLinerLayout != null) {
            // This local shadows the field; the field is updated inside tabSelected(int).
            int currentIndex = -1;
            for (int i = 0; i < mLinerLayout.getChildCount(); i++) {
                TextViewDip tabView = (TextViewDip) mLinerLayout.getChildAt(i);
                if (currentTabText != null && currentTabText.equals(tabView.getText().toString())) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex != -1 && currentIndex != mLinerLayout.getChildCount() - 1) {
                TextViewDip oldView = mSelectedView;
                oldView.setTextColor(getResources().getColor(R.color.detail_selections_tab_text_unselected));
                oldView.setBackgroundResource(0);
                tabSelected(currentIndex + 1);
                mSelectedView.requestFocus();
                mSelectedView.setTextColor(getResources().getColor(R.color.detail_selecttion_tab_slected));
                mSelectedView.setBackgroundResource(R.drawable.ic_bg_detail_operation_selected);
                enterNext = true;
            }
        }
        return enterNext;
    }

    /**
     * 功能：判斷是否在第一子控件
     *
     * @return 返回是否在第一个
     */
    public boolean isFirstItemSelected() {
        TextViewDip firstItemView = (TextViewDip) mLinerLayout.getChildAt(0);
        String firstTxt = firstItemView.getText().toString();
        String selectedTxt = mSelectedView.getText().toString();
        return firstTxt.equals(selectedTxt);
    }

    /**
     * 功能：上一页选集
     */
    public boolean enterPreSet() {
        // Mirror of enterNextSet: index 2 moves to 1, while index 0 or an unmatched text returns
        // false.
        boolean enterPre = false;
        if (mLinerLayout != null) {
            int currentIndex = -1;
            for (int i = 0; i < mLinerLayout.getChildCount(); i++) {
                TextViewDip tabView = (TextViewDip) mLinerLayout.getChildAt(i);
                if (currentTabText != null && currentTabText.equals(tabView.getText().toString())) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex != -1 && currentIndex != 0) {
                TextViewDip oldView = mSelectedView;
                oldView.setTextColor(getResources().getColor(R.color.detail_selections_tab_text_unselected));
                oldView.setBackgroundResource(0);
                tabSelected(currentIndex - 1);
                mSelectedView.requestFocus();
                mSelectedView.setTextColor(getResources().getColor(R.color.detail_selecttion_tab_slected));
                mSelectedView.setBackgroundResource(R.drawable.ic_bg_detail_operation_selected);
                enterPre = true;
            }
        }
        return enterPre;
    }

    public interface SelectChangedListener {
        void onChange(int selectedCount);
    }

    /**
     * Unlike the VarietyItemListener, this runs even when the text is unchanged, does not scroll,
     * and sets no selected state. If no label matches, currentTabText still changes while
     * mSelectedView stays.
     */
    public void setTabSelectedByTabText(String tabText) {
        currentTabText = tabText;
        int childCount = mLinerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextViewDip tabView = (TextViewDip) mLinerLayout.getChildAt(i);
            String text = tabView.getText().toString();
            if (currentTabText.equals(text)) {
                initTabView();
                tabView.setTextColor(SelectTabView.this.getResources().getColor(R.color.detail_selections_tab_text_selected));
                mSelectedView = tabView;
                break;
            }
        }
    }

    /**
     * 判断控件是否不可见或可见宽度小于控件实际宽度
     */
    public boolean isViewCovered(View view) {
        // True when no part of the view is on screen or its visible width is under its measured
        // width; a 200 px wide tab showing 150 px gives true. A null view gives false.
        boolean rHasVisibility = false;
        if (view != null) {
            Rect rect = new Rect();
            boolean rCurrentVisible = view.getGlobalVisibleRect(rect);
            boolean rCompleteVisible = (rect.right - rect.left) >= view
                    .getMeasuredWidth();
            rHasVisibility = !rCurrentVisible || !rCompleteVisible;
        }
        return rHasVisibility;
    }

    /**
     * 功能：第一项是否已经被覆盖
     */
    public boolean isFirstViewCovered() {
        boolean covered = false;
        // An empty row counts as not covered; isLastViewCovered below works the same way.
        if (mLinerLayout.getChildCount() > 0) {
            View view = mLinerLayout.getChildAt(0);
            covered = isViewCovered(view);
        }
        return covered;
    }

    /**
     * 功能：最后一项是否已经被覆盖
     */
    public boolean isLastViewCovered() {
        boolean covered = false;
        if (mLinerLayout.getChildCount() > 0) {
            View view = mLinerLayout.getChildAt(mLinerLayout.getChildCount() - 1);
            covered = isViewCovered(view);
        }
        return covered;
    }
}
