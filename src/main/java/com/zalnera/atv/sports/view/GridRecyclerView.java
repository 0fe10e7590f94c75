/*
 * A RecyclerView that logs recycling, focus changes, failed focus searches and key-down events,
 * and sets up caching for its items. setupListeners runs from every constructor, so each instance
 * gets the same settings. Most of its overrides only call the superclass.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.sports.common.utils.LogUtils2;

public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
        setupListeners();
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupListeners();
    }

    private void setupListeners() {
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onViewRecycled(ViewHolder holder) {
                LogUtils2.logErrorTagged("GridRecyclerView", "RECYCLED:" + holder.toString());
            }
        });
        // Up to 20 detached holders are kept before going to the shared pool, so scrolling back to
        // them can skip rebinding.
        setItemViewCacheSize(20);
        setChildrenDrawingCacheEnabled(true);
        setChildrenDrawingOrderEnabled(true);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils2.logDebugTagged("TAG", v.toString() + "hasFocus:" + hasFocus);
            }
        });
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    private int focusedChildHeight;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = super.dispatchKeyEvent(event);

        // Records the focused child's height once, on the first key event that finds a focused
        // child; later events keep that value.
        if (focusedChildHeight == 0 && getLayoutManager().getFocusedChild() != null) {
            focusedChildHeight = getLayoutManager().getFocusedChild().getHeight();
        }

        event.getAction();

        return result;
    }

    @Override
    public View findChildViewUnder(float x, float y) {
        return super.findChildViewUnder(x, y);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // This search only feeds the log. The method always returns the superclass's own search
        // result.
        FocusFinder focusFinder = FocusFinder.getInstance();
        View next = focusFinder.findNextFocus(this, focused, direction);
        if (next == null && getAdapter() != null) {
            LogUtils2.logErrorTagged("GridRecyclerView", "focus find failed:" + direction);
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void focusableViewAvailable(View v) {
        super.focusableViewAvailable(v);
    }

    @Override
    public View getFocusedChild() {
        return super.getFocusedChild();
    }

    @Override
    public void offsetChildrenVertical(int dy) {
        super.offsetChildrenVertical(dy);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils2.logErrorTagged("TAG", "View onkeydown");
        return super.onKeyDown(keyCode, event);
    }

}
