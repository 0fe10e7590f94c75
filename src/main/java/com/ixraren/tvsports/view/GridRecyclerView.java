/*
 * A RecyclerView that applies one set of caching and drawing-order settings in every constructor
 * and otherwise defers to RecyclerView, adding only log output. Recycled holders, focus changes,
 * key presses and failed focus searches are written to TLog. The only state it keeps is the height
 * of the first child focused through the layout manager, captured after a key event has been
 * dispatched.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.ixraren.tvsports.common.utils.TLog;

public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context) {
        super(context);
        initListeners();
    }

    /**
     * All three constructors call this, so every inflation path gets the same setup. Up to 20
     * offscreen holders are kept in the view cache before recycling, and children may be drawn in
     * a custom order.
     */
    private void initListeners() {
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onViewRecycled(ViewHolder holder) {
                TLog.e("GridRecyclerView", "RECYCLED:" + holder.toString());
            }
        });
        setItemViewCacheSize(20);
        setChildrenDrawingCacheEnabled(true);
        setChildrenDrawingOrderEnabled(true);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TLog.d("TAG", v.toString() + "hasFocus" + ":" + hasFocus);
            }
        });
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }


    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public View findChildViewUnder(float x, float y) {
        return super.findChildViewUnder(x, y);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The FocusFinder result is used only to log when no next focusable view exists inside
        // this view in that direction while an adapter is attached. The returned view always comes
        // from RecyclerView's own focusSearch.
        View view = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (view == null) {
            if (getAdapter() != null) {
                TLog.e("GridRecyclerView", "focus find failed:" + direction);
            }

        }
        return super.focusSearch(focused, direction);
    }

    private int focusedChildHeight;

    @Override
    public void offsetChildrenVertical(int dy) {
        super.offsetChildrenVertical(dy);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TLog.e("TAG", "View onkeydown");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Dispatch happens first, so a key that moves focus has already taken effect when the
        // focused child's height is read. The height is taken only once, while it is still zero.
        boolean ret = super.dispatchKeyEvent(event);
        // remember the height of the first focused item
        if (focusedChildHeight == 0 && getLayoutManager().getFocusedChild() != null) {
            focusedChildHeight = getLayoutManager().getFocusedChild().getHeight();
        }
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
        }

        return ret;
    }

}
