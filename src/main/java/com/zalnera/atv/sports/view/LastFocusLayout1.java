/*
 * A LinearLayout that passes focus to a stored view only when focus arrives from the one direction
 * set by setDirection. Without a stored view it passes focus to its first child. If no hand-off
 * succeeds, the layout takes focus through the normal focus change.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class LastFocusLayout1 extends LinearLayout {

    private View focusView = null;
    /**
     * Defaults to 0, which equals none of the View FOCUS_ constants, so the stored view gets no
     * focus until setDirection is called.
     */
    private int direction = 0;

    public LastFocusLayout1(Context context) {
        super(context);
    }

    public LastFocusLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastFocusLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        Log.e("LastFocusLayout", "onFocusChanged: gainFocus=" + gainFocus + " direction=" + direction);
        boolean handled = false;
        if (gainFocus && focusView != null) {

            Log.e("LastFocusLayout", "direction: " + direction + " mDirection=" + this.direction);
            // The parameter shadows the field, so this.direction is the configured value; after
            // setDirection(FOCUS_DOWN), only arriving by pressing down moves focus to the stored
            // view.
            if (direction == this.direction) {
                handled = focusView.requestFocus();
            }

        } else if (gainFocus && getChildCount() > 0) {
            handled = getChildAt(0).requestFocus();
        }
        if (!handled) {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFocusView(View view) {
        this.focusView = view;
    }

}
