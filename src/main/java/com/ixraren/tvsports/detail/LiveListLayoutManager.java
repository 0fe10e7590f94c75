/*
 * Linear layout manager that moves focus left or right by one item and holds it at the list's two
 * ends.
 */
package com.ixraren.tvsports.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

public class LiveListLayoutManager extends LinearLayoutManager {

    public LiveListLayoutManager(Context context) {
        super(context);
    }

    public LiveListLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int focusPosition = getPosition(getFocusedChild());
        int childCount = getItemCount();
        focusPosition = direction == View.FOCUS_LEFT ? --focusPosition : direction == View.FOCUS_RIGHT ? ++focusPosition : focusPosition;
        if (focusPosition >= 0 && focusPosition < childCount) {
            int lastPosition = findLastVisibleItemPosition();
            // Scrolling first lays out the target item when it lies past the last visible one, so
            // the focus search that follows can find its view.
            if (focusPosition > lastPosition)
                scrollToPosition(focusPosition);
            return super.onInterceptFocusSearch(focused, direction);
        }
        // Returning the focused view keeps focus in place at either end.
        return focused;
    }

}
