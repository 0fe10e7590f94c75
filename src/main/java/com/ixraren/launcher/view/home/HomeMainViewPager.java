/*
 * ViewPager for the home pages that refuses rightward focus moves onto a HomeTitleView and ignores
 * auto-repeated keys in its own paging.
 */
package com.ixraren.launcher.view.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.ixraren.common.data.utils.LogUtils;

public class HomeMainViewPager extends ViewPager {
    private static final String TAG = HomeMainViewPager.class.getSimpleName();

    public HomeMainViewPager(Context context) {
        this(context, null);
    }

    public HomeMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = super.focusSearch(focused, direction);
        // Returning null tells the focus system no view was found to the right.
        if (direction == View.FOCUS_RIGHT) {
            if (view instanceof HomeTitleView) {
                view = null;
            }
        }
        return view;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Held keys send events with a non-zero repeat count; returning false skips paging for
        // them and leaves them unconsumed here.
        if (event.getRepeatCount() != 0) {
            LogUtils.d(TAG, "repeate count is not 0");
            return false;
        } else {
            return super.executeKeyEvent(event);
        }
    }
}
