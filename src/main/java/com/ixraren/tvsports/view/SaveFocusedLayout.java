/*
 * Lets a registered callback redirect focus for key presses inside a RelativeLayout. On each
 * key-down, dispatchKeyEvent asks the callback for a view by key code. A visible result gets focus
 * and the event is consumed; otherwise normal dispatch runs. Key-up events always pass through.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class SaveFocusedLayout extends RelativeLayout {
    private FocusSearchInterface focusSearch;

    public SaveFocusedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SaveFocusedLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SaveFocusedLayout(Context context) {
        super(context, null, 0);
    }

    // Lets the registered callback choose which view takes focus for a key press
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && focusSearch != null) {
            View f = focusSearch.getViewForKey(event.getKeyCode());
            // A null or invisible target falls back to normal dispatch, so the callback may return
            // null for keys it does not handle.
            if (f != null && f.getVisibility() == VISIBLE) {
                f.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setFocusSearchInterface(FocusSearchInterface focusSearch) {
        this.focusSearch = focusSearch;
    }

    public interface FocusSearchInterface {
        View getViewForKey(int keyCode);
    }
}
