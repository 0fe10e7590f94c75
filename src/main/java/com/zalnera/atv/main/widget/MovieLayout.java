/*
 * Constraint layout that reports each D-pad down press to a registered listener and then handles
 * the key as usual.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.zalnera.atv.common.focus.widget.DecorConstraintLayout;

public class MovieLayout extends DecorConstraintLayout {

    public MovieLayout(Context context) {
        super(context);
    }


    public MovieLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Callback for down presses; this class always passes false for isDownEdge.
     */
    public interface OnDownKeyListener {
        void onDownKey(boolean isDownEdge);
    }

    OnDownKeyListener listener;

    public void setListener(OnDownKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener runs before super.onKeyDown and the key is not consumed here, so the normal
        // handling still follows.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (listener != null) {
                listener.onDownKey(false);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
