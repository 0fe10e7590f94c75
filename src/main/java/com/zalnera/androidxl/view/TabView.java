/*
 * Builds a horizontal row of TabItemViews, rebuilding it entirely on each createView and starting
 * the selection at index 0. mSelected is the state every path shares: focus moves it when both
 * mAutoSelected and mAutoFocus are true, tabSelected moves it from outside, and focus entering the
 * row goes to it. Listeners are read only when events fire, so they can be set before or after
 * createView.
 */
package com.zalnera.androidxl.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidxl.base.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs (TabItemView, one per TabItem, showing its title). A click is passed to the
 * TabClickListener; when tabs are auto-selected (isAutoSelected(true)) a tab that takes focus
 * becomes the selected one and the SelectChangeListener is told, while auto focus runs
 * (autoFocusStart / autoFocusStop). tabSelected(position) sets the selection from outside and
 * tells the TabSelectListener. Focus coming into the row goes to the selected tab.
 */
public class TabView extends LinearLayout {

    private final ArrayList<TabItemView> mTabs = new ArrayList<TabItemView>();
    private SelectChangeListener mSelectListener;
    private TabClickListener mClickListener;
    private TabSelectListener mCorrectSelectedListener;
    private boolean mAutoSelected = true;
    private boolean mAutoFocus = true;
    private int mItemPadding;
    private int mSelected;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    public void createView(List<? extends TabItem> items) {
        removeAllViews();
        mTabs.clear();
        // Reset because the old index may lie past the end of the new list.
        mSelected = 0;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final TabItemView tab = new TabItemView(getContext());
            tab.setText(items.get(i).title);
            // Uses the stored padding, so setItemPadding works whether it is called before or
            // after createView.
            tab.setPadding(mItemPadding, 0, mItemPadding, 0);
            tab.setSelected(i == mSelected);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onClick(v, index);
                    }
                }
            });
            tab.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The index != mSelected check keeps refocusing the current tab from reporting
                    // a change. After autoFocusStop, focus can move across tabs without changing
                    // the selection.
                    if (hasFocus && mAutoSelected && mAutoFocus && index != mSelected) {
                        // The selection moves before the listener is told, so the listener sees
                        // the new tab as selected.
                        select(index);
                        if (mSelectListener != null) {
                            mSelectListener.onChange(index);
                        }
                    }
                }
            });
            mTabs.add(tab);
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void select(int position) {
        // Out-of-range positions are ignored; with 3 tabs, select(5) changes nothing.
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        // The old tab is cleared first, so only one tab is selected at a time.
        mTabs.get(mSelected).setSelected(false);
        mSelected = position;
        mTabs.get(position).setSelected(true);
    }

    /** Sets the selected tab from outside (the page shown changed). */
    public void tabSelected(int position) {
        select(position);
        // The TabSelectListener is told the position even when select ignored it.
        if (mCorrectSelectedListener != null) {
            mCorrectSelectedListener.tabSelected(position);
        }
    }

    public void setTabText(int index, String text) {
        if (index >= 0 && index < mTabs.size()) {
            mTabs.get(index).setText(text);
        }
    }

    public void setItemPadding(int padding) {
        mItemPadding = padding;
        for (TabItemView tab : mTabs) {
            tab.setPadding(padding, 0, padding, 0);
        }
    }

    public void isAutoSelected(boolean autoSelected) {
        mAutoSelected = autoSelected;
    }

    public void autoFocusStart() {
        mAutoFocus = true;
    }

    public void autoFocusStop() {
        mAutoFocus = false;
    }

    public void setSelectChanngeListener(SelectChangeListener listener) {
        mSelectListener = listener;
    }

    public void setClickListener(TabClickListener listener) {
        mClickListener = listener;
    }

    public void setTabViewCorrectSelectedListener(TabSelectListener listener) {
        mCorrectSelectedListener = listener;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // With no tabs, mSelected is 0, which is not below size 0, so the default descendant
        // search runs.
        if (mSelected < mTabs.size()) {
            return mTabs.get(mSelected).requestFocus();
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
