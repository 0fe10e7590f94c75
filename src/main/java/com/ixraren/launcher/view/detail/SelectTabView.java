/*
 * Shows a horizontal row of tab items and tracks which one is selected; each item is a
 * LinearLayout whose child 0 is an indicator ImageView and child 1 a TextViewDip label. createView
 * fills the row. Selection can then be set by index, by label text, through the
 * VarietyItemListener, or by stepping with enterNextSet and enterPreSet. Tabs are matched by label
 * text, and every path keeps currentTabText and mSelectedView in step as the shared selection
 * state. Between autoFocusStart and autoFocusStop, a global focus listener restyles the selected
 * tab as focus enters or leaves the row, and sends incoming focus to that tab.
 */
package com.ixraren.launcher.view.detail;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseTabItemData;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.TextViewDip;

import java.util.ArrayList;
import java.util.List;

public class SelectTabView extends RelativeLayout implements ViewTreeObserver.OnGlobalFocusChangeListener {

    public static final String TAG = "SelectTabView";
    private LinearLayout mLinerLayout;
    private SelectChangedListener mSelectListener;
    private LayoutInflater mInflater;
    /**
     * Padding of the selected-state background drawable, filled once in initDrawable;
     * setWidthHeight grows each tab by it.
     */
    public Rect mSelectRect;
    private LinearLayout mSelectedView;
    private List<String> tabTextList;
    /**
     * Label of the selected tab. Every lookup by text compares against it, so two tabs with the
     * same label cannot be told apart.
     */
    private String currentTabText;
    /**
     * Focused view seen at the previous global focus change. It is used instead of the oldFocus
     * argument to tell whether focus came from inside this view.
     */
    private View mFocusView;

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
        // Runs before any tab is created, since setWidthHeight reads mSelectRect.
        initDrawable();
    }


    public void setTabTextList(List<String> tabTextList) {
        this.tabTextList = tabTextList;
    }

    private VarietyItemListener mVarietyItemListener = new VarietyItemListener() {
        @Override
        public void setTabView(String tabText) {
            Log.i(TAG, "The current tab text is " + tabText);
            // Passing the label that is already current does nothing, so the scroll callback fires
            // only on a real change.
            if (currentTabText == null || !currentTabText.equals(tabText)) {
                currentTabText = tabText;
                int childCount = mLinerLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    LinearLayout ll = (LinearLayout) mLinerLayout.getChildAt(i);
                    ImageView iv = (ImageView) ll.getChildAt(0);
                    TextViewDip tabView = (TextViewDip) ll.getChildAt(1);
                    String text = tabView.getText().toString();
                    if (currentTabText.equals(text)) {
                        // Clears every tab's colour, indicator and background before the matching
                        // tab is restyled.
                        initTabView();
                        tabView.setTextColor(getResources().getColor(R.color.detail_selections_tab_text_selected));
                        iv.setVisibility(View.VISIBLE);
                        mSelectedView = ll;
                        // mScrollListener is called without a null check, so setmScrollListener
                        // must be called before this listener is used.
                        mScrollListener.scroll(mSelectedView);
                        return;
                    }
                }
            }
        }

    };

    private ScrollListener mScrollListener;

    public VarietyItemListener getmVarietyItemListener() {
        return mVarietyItemListener;
    }

    public void setmScrollListener(ScrollListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }

    /**
     * Appends one tab per item, with the item's title as its label. Existing tabs are kept, so
     * call removeAllTabs first to replace the row.
     */
    public <T extends BaseTabItemData> void createView(ArrayList<T> items, int selectionType) {

        for (int i = 0, j = items.size(); i < j; i++) {
            LinearLayout ll = (LinearLayout) mInflater.inflate(R.layout.detal_tab_item, null);
            ImageView iv = (ImageView) ll.getChildAt(0);
            TextViewDip tabView = (TextViewDip) ll.getChildAt(1);
            tabView.setText(items.get(i).title);
            // Scales with the screen: on a 1920x1080 screen, 1920 / 112.9 gives 17 px of right
            // padding on the indicator and 1080 / 24.54 gives a 44 px bottom margin.
            int marginRight = (int) (TvApplication.pixelWidth / 112.9f);
            int marginBottom = (int) (TvApplication.pixelHeight / 24.54);
            iv.setPadding(0, 0, marginRight, 0);

            int width = ScreenUtils.getPxBy1920WidthPxScale(204);
            int height = ScreenUtils.getPxBy1080HeightPxScale(78);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setWidthHeight(lp, width, height, 0, 0, marginBottom, 0);
            // Tabs start with a transparent background; changeItemView raises the alpha to show
            // the focused one.
            ll.getBackground().setAlpha(0);
            mLinerLayout.addView(ll, lp);
        }
    }

    public void initDrawable() {
        Drawable drawableSelect = getResources().getDrawable(R.drawable.ic_bg_detail_operation_selected);
        mSelectRect = new Rect();
        drawableSelect.getPadding(mSelectRect);
    }

    /**
     * Enlarges the box by the drawable padding and pulls each margin in by the same amount, so the
     * content keeps its place while the background spills over. Example: a left padding of 10 and
     * a width of 204 give width 224 and left margin -10.
     */
    public void setWidthHeight(LinearLayout.LayoutParams lp, int width, int height, int marginLeft, int marginRight, int marginBottom, int marginTop) {
        lp.height = mSelectRect.top + height + mSelectRect.bottom;
        lp.width = mSelectRect.left + width + mSelectRect.right;
        lp.setMargins(marginLeft - mSelectRect.left, marginTop - mSelectRect.top, marginRight - mSelectRect.right,
                marginBottom - mSelectRect.bottom);
    }

    public void removeAllTabs() {
        if (mLinerLayout != null) {
            // This removal does not itself request a layout, and mSelectedView and currentTabText
            // still refer to the removed tab.
            mLinerLayout.removeAllViewsInLayout();
        }
    }

    public LinearLayout getSelectedTabItemView() {
        return mSelectedView;
    }

    /**
     * An index outside the row gives a null child and is ignored.
     */
    public void tabSelected(int index) {
        View view = mLinerLayout.getChildAt(index);
        if (view != null) {
            tabSelected(view);
        }
    }

    private void tabSelected(View view) {
        // Selecting the tab that is already selected does nothing, and the listener is not called.
        if (view != mSelectedView) {
            if (mSelectedView != null) {
                mSelectedView.setSelected(false);
            }
            mSelectedView = (LinearLayout) view;
            currentTabText = ((TextViewDip) mSelectedView.getChildAt(1)).getText().toString();
            mSelectedView.setSelected(true);
            if (tabTextList != null) {
                for (int i = 0; i < tabTextList.size(); i++) {
                    String tabText = tabTextList.get(i);
                    if (currentTabText.equals(tabText) && mSelectListener != null) {
                        // Integer division turns the label's position in tabTextList into a page
                        // index: the first PAGE_SIZE labels report 0, the next PAGE_SIZE report 1,
                        // and so on. Only the first matching label counts.
                        mSelectListener.onChange(i / SelectNumberMasterView.PAGE_SIZE);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Finalize inflating a view from XML.  This is called as the last phase
     * of inflation, after all child views have been added.
     * <p>
     * <p><em>Note: This method is called on the thread that inflated the view.
     * This method is invoked before the view is attached to a window.  At this
     * point we cannot assume that getWidth and getHeight have values different
     * from zero.</em></p>
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLinerLayout = (LinearLayout) findViewById(R.id.tv_detail_tab_linear);
        // Replaces any layout params given in XML: full width, half the global tab height, and
        // shifted by the global left margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (TvApplication.sTvTabHeight * 0.5f));
        params.leftMargin = TvApplication.sTvLeftMargin;
        setLayoutParams(params);
    }

    public void setSelectChanngeListener(SelectChangedListener listener) {
        this.mSelectListener = listener;
    }

    public interface SelectChangedListener {

        void onChange(int index);
    }

    public void autoFocusStart() {
        // Registers this view on the tree's focus changes; pair each call with autoFocusStop so
        // the listener is removed again.
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    public void autoFocusStop() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        Log.d("selectItem", "---onGlobalFocusChanged oldFocus=" + oldFocus + " newFocus=" + newFocus);
        View focusView = mFocusView;
        mFocusView = newFocus;
        boolean isPreFocusChild = CommonUtils.isChild(this, focusView);
        boolean isCurFocusChild = CommonUtils.isChild(this, newFocus);
        Log.d(TAG, "---onGlobalFocusChanged isPreFocusChild=" + isPreFocusChild + " isCurFocusChild=" + isCurFocusChild + " select=" + mSelectedView);
        // Focus is entering the row from elsewhere.
        if (!isPreFocusChild) { // from other
            if (isCurFocusChild) { // get focus
                // With no selection yet, the newly focused view becomes the selection, so every
                // focusable child of this view must be a tab LinearLayout.
                if (mSelectedView == null) {
                    mSelectedView = (LinearLayout) newFocus;
                    mSelectedView.requestFocus();
                } else {
                    // Otherwise focus is sent back to the remembered selected tab, so entering the
                    // row lands on that tab rather than the nearest one.
                    if (mSelectedView != newFocus) {
                        tabSelected(mSelectedView);
                        mSelectedView.requestFocus();
                    }
                }
                // Focused look: indicator hidden, focused text colour, and background alpha raised
                // to full.
                changeItemView(mSelectedView, View.INVISIBLE, R.color.detail_selecttion_tab_slected, R.drawable.ic_bg_detail_operation_selected);
            }
        } else { // from self
            if (!isCurFocusChild) {
                // When focus leaves the row, the selection stays visible through its indicator and
                // selected colour, with a transparent background.
                changeItemView(mSelectedView, View.VISIBLE, R.color.detail_selections_tab_text_selected, 0);
            }
        }
    }

    public void initTabView() {
        // Forgets the tracked focus so the next focus change counts as coming from outside the
        // row.
        mFocusView = null;
        for (int i = 0; i < mLinerLayout.getChildCount(); i++) {
            LinearLayout ll = (LinearLayout) mLinerLayout.getChildAt(i);
            View iv = ll.getChildAt(0);
            View view = ll.getChildAt(1);
            if (view instanceof TextViewDip) {
                TextViewDip itemView = (TextViewDip) view;
                itemView.setTextColor(getResources().getColor(R.color.detail_selections_tab_text_unselected));
            }
            iv.setVisibility(View.INVISIBLE);
            ll.getBackground().setAlpha(0);
        }
    }

    public boolean isLastItemSelected() {
        // Needs at least one tab and a non-null mSelectedView, and compares labels, not views;
        // isFirstItemSelected works the same way.
        LinearLayout ll = (LinearLayout) mLinerLayout.getChildAt(mLinerLayout.getChildCount() - 1);
        TextViewDip lastItemView = (TextViewDip) ll.getChildAt(1);
        String lastTxt = lastItemView.getText().toString();
        String selectedTxt = ((TextViewDip) mSelectedView.getChildAt(1)).getText().toString();
        return lastTxt.equals(selectedTxt);
    }

    public boolean enterNextSet() {
        boolean isEntered = false;
        if (mLinerLayout != null) {
            // Finds the first tab whose label equals currentTabText. The index stays -1 if no tab
            // matches or nothing is selected.
            int currentIndex = -1;
            for (int i = 0; i < mLinerLayout.getChildCount(); i++) {
                LinearLayout ll = (LinearLayout) mLinerLayout.getChildAt(i);
                TextViewDip tabView = (TextViewDip) ll.getChildAt(1);
                if (currentTabText != null && currentTabText.equals(tabView.getText().toString())) {
                    currentIndex = i;
                    break;
                }
            }
            // Returns false with no change when no tab matches or the current tab is already the
            // last one.
            if (currentIndex != -1 && currentIndex != mLinerLayout.getChildCount() - 1) {
                // Unstyles the old tab before tabSelected moves mSelectedView to its neighbour,
                // then focuses and styles the new one.
                changeItemView(mSelectedView, View.INVISIBLE, R.color.detail_selections_tab_text_unselected, 0);
                tabSelected(currentIndex + 1);
                mSelectedView.requestFocus();
                changeItemView(mSelectedView, View.INVISIBLE, R.color.detail_selecttion_tab_slected, R.drawable.ic_bg_detail_operation_selected);
                isEntered = true;
            }
        }
        return isEntered;
    }

    public boolean isFirstItemSelected() {
        LinearLayout ll = (LinearLayout) mLinerLayout.getChildAt(0);
        TextViewDip firstItemView = (TextViewDip) ll.getChildAt(1);
        String firstTxt = firstItemView.getText().toString();
        String selectedTxt = ((TextViewDip) mSelectedView.getChildAt(1)).getText().toString();
        return firstTxt.equals(selectedTxt);
    }

    public boolean enterPreSet() {
        boolean isEntered = false;
        if (mLinerLayout != null) {
            int currentIndex = -1;
            for (int i = 0; i < mLinerLayout.getChildCount(); i++) {
                LinearLayout ll = (LinearLayout) mLinerLayout.getChildAt(i);
                TextViewDip tabView = (TextViewDip) ll.getChildAt(1);
                if (currentTabText != null && currentTabText.equals(tabView.getText().toString())) {
                    currentIndex = i;
                    break;
                }
            }
            // Mirror of enterNextSet, stopping at the first tab instead of the last.
            if (currentIndex != -1 && currentIndex != 0) {
                changeItemView(mSelectedView, View.INVISIBLE, R.color.detail_selections_tab_text_unselected, 0);
                tabSelected(currentIndex - 1);
                mSelectedView.requestFocus();
                changeItemView(mSelectedView, View.INVISIBLE, R.color.detail_selecttion_tab_slected, R.drawable.ic_bg_detail_operation_selected);
                isEntered = true;
            }
        }
        return isEntered;
    }

    /**
     * Expects child 0 to be an ImageView and child 1 a TextViewDip. Only whether backgroundId is
     * zero matters: the background alpha goes to 255 for a non-zero id and to 0 otherwise, and the
     * drawable itself is never replaced.
     */
    public void changeItemView(ViewGroup viewGroup, int imgVisible, int colorId, int backgroundId) {
        TextViewDip textViewDip = (TextViewDip) viewGroup.getChildAt(1);
        ImageView imageView = (ImageView) viewGroup.getChildAt(0);
        textViewDip.setTextColor(getResources().getColor(colorId));
        imageView.setVisibility(imgVisible);
        final Drawable drawable = viewGroup.getBackground();
        // The same test swaps the start and end values, so the value runs from 0 to 1 or from 1 to
        // 0.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new FloatEvaluator(), backgroundId == 0 ? 1f : 0f, backgroundId != 0 ? 1f : 0f);
        valueAnimator.setDuration(0l);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawable.setAlpha((int) (255f * (Float) animation.getAnimatedValue()));
            }
        });
    }

    /**
     * Selects without the change check and without the scroll callback. The loop keeps going after
     * a match, so the last tab with this label wins. A null tabText fails as soon as the row has a
     * tab.
     */
    public void setTabSelectedByTabText(String tabText) {
        currentTabText = tabText;
        int childCount = mLinerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout ll = (LinearLayout) mLinerLayout.getChildAt(i);
            ImageView iv = (ImageView) ll.getChildAt(0);
            TextViewDip tabView = (TextViewDip) ll.getChildAt(1);
            String text = tabView.getText().toString();
            if (currentTabText.equals(text)) {
                initTabView();
                tabView.setTextColor(getResources().getColor(R.color.detail_selections_tab_text_selected));
                iv.setVisibility(View.VISIBLE);
                mSelectedView = ll;
            }
        }
    }

    /**
     * Checks only horizontally: the view counts as covered when no part of it is visible on screen
     * or its visible width is less than its measured width. Vertical clipping is not tested, and a
     * null view counts as not covered.
     */
    public boolean isViewCovered(View view) {
        boolean covered = false;
        if (view != null) {
            Rect currentViewRect = new Rect();
            boolean partVisible = view.getGlobalVisibleRect(currentViewRect);
            boolean totalViewVisible = currentViewRect.right - currentViewRect.left >= view
                    .getMeasuredWidth();
            covered = !(partVisible && totalViewVisible);
        }
        return covered;
    }

    public interface ScrollListener {

        void scroll(View v);
    }

    public interface VarietyItemListener {

        void setTabView(String text);

    }
}
