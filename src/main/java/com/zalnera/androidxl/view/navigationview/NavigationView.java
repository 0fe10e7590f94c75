/*
 * Builds a scrolling row of focusable text tabs from the home page list and reports a tab's index
 * to the listener when that tab gains focus, but only while auto focus is on. Selection is kept
 * apart from focus: tabSelected marks one tab, and createView marks the one at
 * TvApplication.curSelectedPageIndex. autoFocusStop and autoFocusStart turn the reports off and on
 * without touching the tabs.
 */
package com.zalnera.androidxl.view.navigationview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;

import java.util.ArrayList;

/**
 * Tab bar of the home screen: one tab per home page (its nav_name). A tab that gets the focus
 * selects its page through the listener while auto focus runs (between resume and pause).
 */
public class NavigationView extends HorizontalScrollView {

    public interface SelectChangedListener {
        void onChange(int index);
    }

    private final LinearLayout mTabs;
    private SelectChangedListener mListener;
    private int mItemPadding;
    /**
     * Starts on, so tabs report focus from the first build until autoFocusStop is called.
     */
    private boolean mAutoFocus = true;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        // The inner row's side padding equals the screen's left margin, so the first and last tabs
        // keep that margin when the row is scrolled fully to either end.
        mTabs.setPadding(TvApplication.sTvLeftMargin, 0, TvApplication.sTvLeftMargin, 0);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Read only in createView, so it must be set before the tabs are built to have any effect.
     */
    public void setItemPadding(int padding) {
        mItemPadding = padding;
    }

    public void setSelectChanngeListener(SelectChangedListener listener) {
        mListener = listener;
    }

    public void autoFocusStart() {
        mAutoFocus = true;
    }

    public void autoFocusStop() {
        mAutoFocus = false;
    }

    /** One tab per page, in the pages' order. */
    public void createView(ArrayList<HomeLayoutInfo> items) {
        mTabs.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // A per-tab copy of the loop index for the focus listener to report.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).nav_name);
            tab.setGravity(Gravity.CENTER);
            // The size is in raw pixels, not sp, so it does not follow the user's font scale.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, TvApplication.sTvMasterTextSize);
            tab.setPadding(mItemPadding, 0, mItemPadding, 0);
            tab.setFocusable(true);
            tab.setBackgroundResource(R.drawable.navigation_tab_bg);
            tab.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A loss of focus never reports, and while auto focus is off a gain does not
                    // report either, so the shown page stays as it is.
                    if (hasFocus && mAutoFocus && mListener != null) {
                        mListener.onChange(index);
                    }
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Runs after all tabs are added; an index outside the tab range leaves no tab selected.
        tabSelected(TvApplication.curSelectedPageIndex);
    }

    /** Marks the tab of the shown page. */
    public void tabSelected(int position) {
        // Selects the tab at position and clears every other tab.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == position);
        }
    }
}
