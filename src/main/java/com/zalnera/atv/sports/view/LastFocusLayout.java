/*
 * A LinearLayout that passes focus on to another view when it gains focus: to a stored view when
 * focus arrives moving up or down, or to its first child when no view is stored. If that hand-off
 * fails, the layout takes the focus itself through the normal focus change.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class LastFocusLayout extends LinearLayout {

    /**
     * Target for the focus hand-off; while it is null, the first-child fallback applies instead.
     */
    private View focusView = null;

    public LastFocusLayout(Context context) {
        super(context);
    }

    public LastFocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastFocusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        Log.d("LastFocusLayout", "onFocusChanged: gainFocus=" + gainFocus + " direction=" + direction);
        boolean handled = false;
        // With a stored view, only FOCUS_UP and FOCUS_DOWN hand off; for left, right or other
        // directions handled stays false and the first child is not tried either.
        if (gainFocus && focusView != null) {
            switch (direction) {
                case FOCUS_UP: {
                    handled = focusView.requestFocus();
                    break;
                }
                case FOCUS_DOWN: {
                    handled = focusView.requestFocus();
                    break;
                }
            }
        } else if (gainFocus && getChildCount() > 0) {
            handled = getChildAt(0).requestFocus();
        }
        if (!handled) {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    public void setFocusView(View view) {
        this.focusView = view;
    }

}
