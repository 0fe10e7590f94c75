/*
 * Keeps D-pad focus from running off a search item near the screen edges and hands it back to
 * SearchActivity. Left while this view's left edge is within the scaled 80-pixel threshold, or
 * back at any time, calls focusTwoToOne with the focused view and consumes the key. Right near the
 * right edge of a 1920-wide design screen is swallowed. The context must be a SearchActivity for
 * the casts to succeed.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.search.full.view.SearchActivity;

public class GlobalItemFrameLayout extends DecorFrameLayout
{
    /**
     * Edge distance in design pixels, scaled with SizeUtil before each comparison.
     */
    int edgeThreshold = 80;
    public GlobalItemFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public GlobalItemFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalItemFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction()== KeyEvent.ACTION_DOWN){
            LogUtil.debug(findFocus().toString());
            LogUtil.debug("findFocus().getCid():"+findFocus().getId());
            // getLeft is relative to the parent. At scale 1, a left of 40 is under 80, so focus is
            // handed off; a left of 200 lets the default dispatch move focus.
            int left=getLeft();
            LogUtil.debug("left = "+left);
            if(left < SizeUtil.getInstance(BaseApplication.sContext).scaleSize(edgeThreshold)) {
                SearchActivity activity = (SearchActivity) getContext();
                activity.focusTwoToOne(findFocus());
                return true;
            }
        }
        else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction()== KeyEvent.ACTION_DOWN)
        {
            int right=getRight();
            // At scale 1, a right of 1860 leaves 60, which is under 80, so the key is consumed and
            // focus stays put.
            if((SizeUtil.getInstance(BaseApplication.sContext).scaleSize(1920) - right) < SizeUtil.getInstance(BaseApplication.sContext).scaleSize(edgeThreshold))
            {
                return true;
            }
            LogUtil.debug("right = "+right);
        }
        else if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN)
        {
            SearchActivity activity = (SearchActivity) getContext();
            activity.focusTwoToOne(findFocus());
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
}
