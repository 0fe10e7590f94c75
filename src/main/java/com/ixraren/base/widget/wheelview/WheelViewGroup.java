/*
 * Shows a tree adapter as a horizontal row of WheelList columns, one column per tree level, where
 * each column lists the children of the item selected in the column to its left. mSelectItemPath
 * holds the selected index per column and mCheckItemPath a separately set checked path. expandTree
 * rebuilds columns from a given depth, following the selection at each level until the adapter is
 * null or has no items. Column selection events go through updateNextLevelTreeView, which cuts the
 * path and rebuilds deeper columns, and removed columns are pooled for reuse. onLayout shifts
 * every column so its fixed row sits at mFixedRate of the group's height.
 */
package com.ixraren.base.widget.wheelview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.widget.TreeAdapter;
import com.ixraren.base.widget.TreeView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelViewGroup extends LinearLayout implements Dumpable, TreeView<TreeAdapter>,
        AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    private static final String TAG = WheelViewGroup.class.getSimpleName();
    private WheelViewAdapter mAdapter;
    /**
     * One selected index per column; after each expandTree its length equals the number of columns
     * built.
     */
    private int[] mSelectItemPath;
    /**
     * Checked path set by setItemChecked; it may be shorter or longer than the column row, and
     * updateChecked shows only the part reachable through the current selection.
     */
    private int[] mCheckItemPath;
    private TreeView.OnItemSelectedListener mOnItemSelectedListener;
    private TreeView.OnItemClickListener mOnItemClickListener;
    private int[] mDividerHeights;
    /**
     * Last column that took child focus; freeWheelList clears it and requestFocus sends focus back
     * to it.
     */
    private View mFocused;
    private int[] mSelectorResIds;
    private Drawable[] mSelectorDrawables;
    /**
     * Columns removed by expandTree; freeWheelList adds at the front and allocWheelList takes the
     * first one whose item view type matches.
     */
    private List<WheelList> mWheelListPool = new ArrayList<WheelList>();
    /**
     * Fraction of the group height where the columns' fixed rows line up, e.g. a height of 500
     * gives y = 191.
     */
    private float mFixedRate = 0.382f;
    
    public WheelViewGroup(Context context) {
        super(context);
        init();
    }

    public WheelViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        mSelectItemPath = new int[0];
        mCheckItemPath = new int[0];
        // The group draws nothing of its own; only the columns draw.
        setWillNotDraw(true);
        setFocusable(true);
    }
    
    @Override
    public void setAdapter(TreeAdapter adapter) {
        // Rebuilds only when the base adapter changes; passing null clears every column through
        // expandTree(0, null).
        if (mAdapter == null || mAdapter.getBase() != adapter) {
            if (adapter == null) {
                mAdapter = null;
            } else {
                mAdapter = new WheelViewAdapter(adapter);
            }
            expandTree(0, mAdapter);
        }
    }

    private void expandTree(int viewIndex, WheelViewAdapter adapter) {
        // Focus state and the focused column's index are read before the columns are freed,
        // because freeing that column sets mFocused to null.
        boolean hasFocus = hasFocus();
        int fouced = indexOfChild(mFocused);
        for (int i = getChildCount() - 1; i >= viewIndex; i--) {
            freeWheelList((WheelList)getChildAt(i));
        }
        removeViews(viewIndex, getChildCount() - viewIndex);
        // Each pass appends a column using the stored selection for that depth, or 0 if none is
        // stored or it is out of range, then descends into the selected item's child adapter. E.g.
        // path [2, 5] where depth 1 has 3 items logs an error and uses 0.
        while (adapter != null && adapter.getBaseCount() > 0) {
            int itemSelection;
            if (mSelectItemPath.length <= viewIndex) {
                mSelectItemPath = Arrays.copyOf(mSelectItemPath, viewIndex + 1);
                mSelectItemPath[viewIndex] = 0;
            }
            itemSelection = mSelectItemPath[viewIndex];
            if (itemSelection >= adapter.getBaseCount()) {
                Log.e(TAG, "expandTree, invalid select index: " +
                        Arrays.toString(Arrays.copyOf(mSelectItemPath, viewIndex + 1)));
                mSelectItemPath[viewIndex] = 0;
                itemSelection = 0;
            }
            WheelList childList = allocWheelList(adapter);
            setUpWheelView(childList, adapter, itemSelection);
            viewIndex++;
            adapter = adapter.getItemAdapter(itemSelection);
        }
        // Drops stale deeper entries, e.g. three columns built gives a path of length 3.
        mSelectItemPath = Arrays.copyOf(mSelectItemPath, viewIndex);
        updateChecked();
        // If the focused column was removed, the column now at the same index is chosen and
        // requestFocus routes focus to it, or to the first column.
        if (hasFocus) {
            if (mFocused == null) {
                if (fouced >= 0 && fouced < getChildCount()) {
                    mFocused = getChildAt(fouced);
                }
                requestFocus();
            }
        }
    }

    /**
     * Keeps the path up to this column with the new selection, then rebuilds every deeper column
     * from the selected item's child adapter.
     */
    private synchronized void updateNextLevelTreeView(WheelList list, int viewIndex, int itemSelection) {
        mSelectItemPath = Arrays.copyOf(mSelectItemPath, viewIndex + 1);
        mSelectItemPath[viewIndex] = itemSelection;
        WheelViewAdapter parentAdapter = list.getAdapter();
        WheelViewAdapter childAdapter = parentAdapter.getItemAdapter(itemSelection);
        expandTree(viewIndex + 1, childAdapter);
    }
    
    private void setUpWheelView(WheelList list, WheelViewAdapter adapter, int selection) {
        // Appended last, so the caller's viewIndex matches the child index.
        addView(list);
        list.setAdapter(adapter);
        list.setSelection2(selection);
    }

    /**
     * value stays true while the check path reaches this depth and every shallower column's
     * selection matches it; such columns show the checked item, deeper ones are unchecked. E.g.
     * check [1,3], selection [1,0,2]: column 0 checks 1, column 1 checks 3, column 2 is unchecked.
     */
    private void updateChecked() {
        boolean value = true;
        for (int i = 0; i < getChildCount(); i++) {
            if (mCheckItemPath.length <= i) {
                value = false;
            }
            WheelList wheelList = (WheelList) getChildAt(i);
            int checkedPosition = wheelList.getCheckedItemPosition2();
            if (value) {
                if (checkedPosition != mCheckItemPath[i]) {
                    checkedPosition = mCheckItemPath[i];
                    wheelList.setItemChecked2(checkedPosition, value);
                }
            } else if (checkedPosition >= 0){
                wheelList.setItemChecked2(checkedPosition, value);
            }
            if (value) {
                if (mSelectItemPath[i] != mCheckItemPath[i]) {
                    value = false;
                }
            }
        }
    }

    private WheelList allocWheelList(WheelViewAdapter adapter) {
        // Returns at once after removing, so the loop never continues over the changed list; a
        // pooled column keeps the selector and divider set for its view type.
        for (WheelList list : mWheelListPool) {
            if (list.getAdapter().getItemViewType(0) == adapter.getItemViewType(0)) {
                mWheelListPool.remove(list);
                return list;
            }
        }
        WheelList list = new WheelList(getContext());
        // A new column is single choice, styled by view type and reports clicks and selections
        // back to this group.
        list.setChoiceMode(WheelList.CHOICE_MODE_SINGLE);
        setWheelListSelectorAndDivider(list, adapter);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        list.setLayoutParams(lp);
        list.setOnItemClickListener(this);
        list.setOnItemSelectedListener(this);
        list.setFixedSelectionFromTop(2, 2);            
        return list;
    }

    /**
     * Item view type at position 0 indexes the style arrays; drawables win over resource ids, and
     * a type past an array's end leaves that style unchanged.
     */
    private void setWheelListSelectorAndDivider(WheelList list, WheelViewAdapter adapter) {
        int type = adapter.getItemViewType(0);
        if (mSelectorDrawables != null && type < mSelectorDrawables.length) {
            // A new drawable from the constant state gives each column its own instance, so their
            // selector states stay separate.
            list.setSelector(mSelectorDrawables[type].getConstantState().newDrawable(getContext().getResources()));
        } else if (mSelectorResIds != null && type < mSelectorResIds.length) {
            list.setSelector(mSelectorResIds[type]);
        }
        if (mDividerHeights != null && type < mDividerHeights.length) {
            list.setTransparentDividerHeight(mDividerHeights[type]);
        }
    }

    private void freeWheelList(WheelList list) {
        if (list == mFocused) {
            mFocused = null;
        }
        // Unchecked before pooling so a reused column starts with no checked item; the front of
        // the pool is reused first.
        list.setItemChecked2(list.getCheckedItemPosition2(), false);
        mWheelListPool.add(0, list);
    }
    
    /**
     * Reused on every layout pass instead of allocating a Rect per column.
     */
    private Rect sLayoutRect = new Rect();
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After the normal layout, each column is moved by y minus its fixed top, e.g. height 400
        // gives y = 152, and a column with fixed top 100 moves down 52.
        int y = (int) (getHeight() * mFixedRate); 
        for (int i = 0; i < getChildCount(); i++) {
            WheelList list = (WheelList)getChildAt(i);
            sLayoutRect.left = list.getLeft();
            sLayoutRect.top = list.getTop();
            sLayoutRect.right = list.getRight();
            sLayoutRect.bottom = list.getBottom();
            sLayoutRect.offset(0, y - list.getFixedTop());
            list.layout(sLayoutRect.left, sLayoutRect.top, sLayoutRect.right, sLayoutRect.bottom);
        }
    }

    
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Left and right key downs move focus to the neighbouring column and are consumed even at
        // the edges, so focus does not leave the group sideways. With no focused child the index
        // is -1: left does nothing, right focuses column 0.
        if (action == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) 
                    || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                View focus = getFocusedChild();
                int index = indexOfChild(focus);
                int nextIndex = index;
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (index > 0) {
                        nextIndex--;
                    }
                } else{
                    if (index + 1< getChildCount()) {
                        nextIndex++;
                    }
                }
                if (nextIndex != index) {
                    View nextFocus = getChildAt(nextIndex);
                    nextFocus.requestFocus();
                }
                ret = true;
            }
        }
        if (!ret) {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * Acts only if position is a prefix of the selection path. A shorter position means its
     * children are shown in column position.length, whose base adapter is notified; an equal
     * length means the deepest selected item's children may have changed, so the row is rebuilt
     * from there. E.g. path [2,0]: [2] notifies column 1, [2,0] rebuilds from depth 2.
     */
    @Override
    public void updateItem(int[] position) {
        if (mAdapter != null && position != null && mSelectItemPath.length >= position.length) {
            for (int i = 0; i < position.length; i++) {
                if (mSelectItemPath[i] != position[i]) {
                    return;
                }
            }
            if (position.length < mSelectItemPath.length) {
                WheelList list = (WheelList)getChildAt(position.length);
                WheelViewAdapter childAdapter = list.getAdapter();
                childAdapter.getBase().notifyDataSetChanged();
            } else {
                WheelList list = (WheelList)getChildAt(position.length - 1);
                WheelViewAdapter childAdapter = list.getAdapter()
                        .getItemAdapter(mSelectItemPath[position.length - 1]);
                expandTree(position.length, childAdapter);                
            }
        }
    }

    @Override
    public void setSelection(int[] position) {
        if (position == null) position = new int[0];
        if (mAdapter != null) {
            // Finds the first depth where the request differs, adopts the requested array, moves
            // that column and rebuilds deeper columns, which take their selections from the
            // request. E.g. [1,2,0] to [1,4,3] moves column 1 to 4 and column 2 to 3. If the
            // shared prefix matches, nothing changes.
            for (int i = 0; i < mSelectItemPath.length && i < position.length; i++) {
                if (mSelectItemPath[i] != position[i]) {
                    mSelectItemPath = position;
                    WheelList list = (WheelList)getChildAt(i);
                    list.setSelection2(mSelectItemPath[i]);
                    WheelViewAdapter childAdapter = 
                        list.getAdapter().getItemAdapter(mSelectItemPath[i]);
                    expandTree(i + 1, childAdapter);
                    break;
                }
            } 
        } else {
            // With no adapter the path is only stored for the next expandTree.
            mSelectItemPath = position;
        }        
    }

    @Override
    public int[] getSelectItemPosition() {
        // Returns the field itself, so the caller gets the array the group keeps using.
        return mSelectItemPath;
    }

    @Override
    public void setOnItemClickListener(TreeView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void setItemChecked(int[] position, boolean value) {
        if (position == null) position = new int[0];
        // Checking copies the path; unchecking clears only when the given path equals the current
        // checked path.
        if (value) {
            mCheckItemPath = Arrays.copyOf(position, position.length);
            updateChecked();
        } else {
            if (Arrays.equals(mCheckItemPath, position)) {
                mCheckItemPath = new int[0];
                updateChecked();
            }
        }
    }

    @Override
    public TreeAdapter getAdapter() {
        return mAdapter == null ? null : mAdapter.getBase();
    }

    @Override
    public void setOnItemSelectedListener(TreeView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(TreeView.OnItemLongClickListener listener) {        
    }

    @Override
    public int[] getCheckedItemPosition() {
        return mCheckItemPath;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WheelList list = (WheelList)parent;
        int viewIndex = indexOfChild(parent);
        // Adapter positions are turned into base positions before being compared with the path.
        int itemClick = list.getAdapter().getBasePosition(position);
        if (mOnItemClickListener != null) {
            // Reports the path up to the clicked column; if the click is not on the stored
            // selection the column moves to it and the reported path uses the clicked index.
            int[] positions = Arrays.copyOf(mSelectItemPath, viewIndex + 1);
            if (positions[viewIndex] != itemClick) {
                list.setSelection2(itemClick);
                positions[viewIndex] = itemClick;
            }
            mOnItemClickListener.onItemClick(this, view, positions, id);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WheelList list = (WheelList)parent;
        int viewIndex = indexOfChild(list);
        int itemSelection = list.getAdapter().getBasePosition(position);
        // Reselecting the same item does nothing; otherwise deeper columns are rebuilt before the
        // listener gets the path up to this column.
        if (itemSelection != mSelectItemPath[viewIndex]) {
            updateNextLevelTreeView(list, viewIndex, itemSelection);
            if (mOnItemSelectedListener != null) {
                int[] positions = Arrays.copyOf(mSelectItemPath, viewIndex + 1);
                mOnItemSelectedListener.onItemSelected(this, view, positions, id);
            }
        }        
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void setSelector(int[] selectorResIds) {
        mSelectorResIds = selectorResIds;
    }
    
    @Override
    public void setSelector(Drawable[] selectorDrawables) {
        mSelectorDrawables = selectorDrawables;
    }
    
    @Override
    public void setDividerHeight(int[] dividerHeights) {
        mDividerHeights = dividerHeights;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // When focus moves to another column it is remembered and that column's selected item is
        // reported as a selection, so moving between columns notifies the listener.
        if (mFocused != child) {
            mFocused = child;
            WheelList list = (WheelList)child;
            View view = list.getSelectedView();
            int viewIndex = indexOfChild(list);
            if (mOnItemSelectedListener != null) {
                int[] positions = Arrays.copyOf(mSelectItemPath, viewIndex + 1);
                mOnItemSelectedListener.onItemSelected(this, view, positions, list.getSelectedItemId());
            } 
        }
    }
    
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        boolean result;
        // Focus goes to the remembered column if it is still a child, else to the first column,
        // else to the group itself.
        if (mFocused != null && indexOfChild(mFocused) >= 0) {
            result = mFocused.requestFocus(direction, previouslyFocusedRect);
        } else {
            if (getChildCount() > 0) {
                result = getChildAt(0).requestFocus(direction, previouslyFocusedRect);
            } else {
                result = super.requestFocus(direction, previouslyFocusedRect);
            }
        }
        return result;
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mAdapter", mAdapter);
        dumpper.dump("mSelectItemPath", mSelectItemPath);
        dumpper.dump("mCheckItemPath", mCheckItemPath);
        dumpper.dump("mDividerHeights", mDividerHeights);
        dumpper.dump("mFixedRate", Float.valueOf(mFixedRate));
        dumpper.dump("mFocused", mFocused);
        dumpper.dump("mSelectorResIds", mSelectorResIds);
        dumpper.dump("mSelectorDrawables", mSelectorDrawables);
        dumpper.dump("mWheelListPool", mWheelListPool);
        // Children are listed through a read-only AbstractList view that reads the current
        // children on each access.
        dumpper.dump("<Children>", new AbstractList<View>() {

            @Override
            public View get(int location) {
                return getChildAt(location);
            }

            @Override
            public int size() {
                return getChildCount();
            }
        });
    }
}
