/*
 * Turns a right-arrow key-down anywhere inside this layout into a call to
 * SearchActivity.focusZeroToOne with the focused descendant, and consumes the press so the default
 * focus move does not run. The Context must be that activity, and all other keys and key-ups pass
 * to the children unchanged.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.search.full.view.SearchActivity;

public class RightScrollFrameLayout extends FrameLayout {

    public RightScrollFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RightScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Key events reach this layout only along the focus chain, so findFocus() returns the
            // focused descendant or this layout itself.
            LogUtil.log(findFocus().toString());
            ((SearchActivity) getContext()).focusZeroToOne(findFocus());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
