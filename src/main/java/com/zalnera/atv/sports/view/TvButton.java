/*
 * Button that reports releases of the Enter key and the D-pad center key to an optional listener.
 * Every key-up, including those two, is then passed on to Button's own handling.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class TvButton extends Button {
    /**
     * Null until setOnEnterPressedListener is called; protected so subclasses can read or replace
     * it.
     */
    protected OnEnterPressedListener listener;

    public TvButton(Context context) {
        super(context);
    }

    public TvButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Fires on key release and before super.onKeyUp, so the listener runs ahead of any
                // click handling Button does on that release.
                if (listener != null) {
                    listener.onEnterPressed(TvButton.this);
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int fontheight = View.MeasureSpec.getSize(heightMeasureSpec);
        int mwidth = View.MeasureSpec.getSize(widthMeasureSpec);
    }

    public void setOnEnterPressedListener(OnEnterPressedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the pressed TvButton itself as the View.
     */
    public interface OnEnterPressedListener {
        void onEnterPressed(View v);
    }
}
