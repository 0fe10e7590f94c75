/*
 * A ViewPager that, for left and right, first searches for a next focusable view inside itself. If
 * there is none it returns null, so horizontal focus does not leave the pager from its edge. Other
 * directions use the normal search.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;

public class HomeViewPager extends ViewPager {
    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor makes the pager itself unfocusable.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            View view = FocusFinder.getInstance().findNextFocus(this,focused,direction);
            if (view == null) {
                return null;
            }
        }
        return super.focusSearch(focused, direction);
    }
}
