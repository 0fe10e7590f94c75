/*
 * A LinearLayout that, on gaining focus, passes it on to a child: to the remembered view for left
 * and right moves, or to the first child when nothing is remembered. When focus isn't passed on,
 * the default handling runs and the focused descendant becomes the remembered view, which
 * setFocusView can also set directly.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 记忆焦点的线性布局
 */
public class MemoryFocusLayout extends LinearLayout {

    private View lastFocusView = null;

    public MemoryFocusLayout(Context context) {
        super(context);
    }

    public MemoryFocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoryFocusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

        Log.e("LastFocusLayout", "onFocusChanged: gainFocus="+gainFocus + " direction=" + direction);
        Log.e("LastFocusLayout", "onFocusChanged:focus= " + findFocus());
        Log.e("LastFocusLayout", "onFocusChanged:mLastFocusView= " + lastFocusView);

        boolean consume = false;
        //如果焦点在上级或者横屏需要焦点赋予上一次获得焦点的view
        if (gainFocus && lastFocusView!=null ){
            // Up and down moves keep the default handling; only horizontal entry restores the
            // remembered view, and requestFocus's result decides whether that default handling is
            // skipped.
            if (direction==View.FOCUS_LEFT || direction==View.FOCUS_RIGHT){
                consume = lastFocusView.requestFocus();
            }
        } else {
            if (gainFocus){
                if (getChildCount()>0){
                    // With nothing remembered, the first child takes focus; with no children,
                    // consume stays false.
                    consume = getChildAt(0).requestFocus();
                }
            }
        }
        Log.e("LastFocusLayout", "onFocusChanged:consume= " + consume);
        // When the focus was handed on, the remembered view stays the same. Otherwise it becomes
        // the focused child, when there is one.
        if (!consume){
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            //获取最后获得焦点的view
            View focused = findFocus();
            if (focused != null && focused != this) {
                lastFocusView = focused;
            }
        }

        Log.e("LastFocusLayout", "onFocusChanged:final mLastFocusView= " + lastFocusView);
    }

    /**
     * 设置获取焦点的view
     */
    public void setFocusView(View view) {
        // Replaces the remembered view; null makes the next gain of focus go to the first child.
        lastFocusView = view;
    }
}
