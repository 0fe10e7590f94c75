/*
 * A horizontal scroller for the svip purchase row that plays the focus sound after a successful
 * arrow scroll. When focus moves, it scrolls early so the focused child stays mMoveRange pixels
 * away from the viewport edges.
 */
package com.zalnera.androidxl.view.tvsvip;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.HorizontalScrollView;

/**
 * the HorizontalScrollView for svip-buy-view
 */
public class BuySvipScrollView extends HorizontalScrollView {

    private static final int mMoveRange = 320;

    public BuySvipScrollView(Context context) {
        this(context, null, 0);
    }

    public BuySvipScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuySvipScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean arrowScroll(int direction) {
        boolean result = super.arrowScroll(direction);
        // When arrowScroll returns false, neither focus nor position changed, so no sound plays.
        if (result) {
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
        }
        return result;
    }

    /**
     * Scrolls so that the focused child keeps a distance of mMoveRange from the
     * visible edges; the left edge check wins when both apply.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        int scrollRange = computeHorizontalScrollRange();
        if (getChildCount() == 0)
            return 0;

        int delta = 0;

        int width = getWidth();
        int left = getScrollX();


        // Example: width 1280, scrollX 0, child right edge 1500: since 1280 < 1500, delta = 1500 +
        // 320 - 1280 - 0 = 540. The second test also fires when the child ends within 320 of the
        // content end.
        if (width + left < rect.right || scrollRange - rect.right < mMoveRange) {
            delta = rect.right + mMoveRange - width - left;
        }

        if (rect.left < left || rect.left < mMoveRange) {
            delta = rect.left - mMoveRange - left;
        }


        return delta;
    }
}
