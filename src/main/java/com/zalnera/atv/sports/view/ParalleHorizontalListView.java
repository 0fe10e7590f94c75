/*
 * A horizontal list that keeps D-pad focus inside itself at both ends.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.sports.detail.HorizontalListView;

public class ParalleHorizontalListView extends HorizontalListView {
    public ParalleHorizontalListView(Context context) {
        super(context);
    }

    public ParalleHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParalleHorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Returning the focused view blocks the move: with 5 items, left on position 0 or right on
        // position 4 stays put, and every other move follows the normal search.
        if (getChildLayoutPosition(focused) == 0 && direction == View.FOCUS_LEFT)
            return focused;
        if (getChildLayoutPosition(focused) == getAdapter().getItemCount()-1 && direction == View.FOCUS_RIGHT)
            return focused;
        return super.focusSearch(focused, direction);

    }
}
