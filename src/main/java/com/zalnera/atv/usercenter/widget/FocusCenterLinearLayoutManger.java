/*
 * Adjusts horizontal focus search in a centering list. Moving right past the last item keeps focus
 * in place, and moving to an item beyond the last visible one scrolls it in first.
 */
package com.zalnera.atv.usercenter.widget;

import android.content.Context;
import android.view.View;

import com.zalnera.atv.common.widget.CenterLinearLayoutManager;

public class FocusCenterLinearLayoutManger extends CenterLinearLayoutManager {

    public FocusCenterLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {

        int total = getItemCount();
        int curpos = getPosition(getFocusedChild());
        int lastpos = findLastVisibleItemPosition();

        switch (direction) {
            case View.FOCUS_LEFT:
                // Only left and right change the target; any other direction keeps the current
                // position.
                curpos--;
                break;
            case View.FOCUS_RIGHT:
                curpos++;
                break;
        }

        // At the right end, for example 10 items with focus on position 9, the target 10 is out of
        // range, so focus stays put.
        if (curpos >= total) {
            return focused;
        }

        // Scrolling first lets the target view be laid out before the normal search runs.
        if (curpos > lastpos) {
            scrollToPosition(curpos);
        }
        return super.onInterceptFocusSearch(focused, direction);
    }

}
