/*
 * An edit field for remote-driven screens. It runs the shared focus and blur animations, moves the
 * caret to the end on focus, and turns Enter presses into D-pad center presses.
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ixraren.launcher.utils.AnimatorUtils;
import com.ixraren.launcher.utils.LayoutParamUtils;

public class EditText440 extends EditText {
    public EditText440(Context context) {
        this(context, null);
    }

    public EditText440(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditText440(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        LayoutParamUtils.setPaddings(this,103,0,0,0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused){
            AnimatorUtils.Focus430(this);
            // Raises the focused field above its siblings; inside a TVLinearLayout this changes
            // only the drawing order.
            bringToFront();
            setSelection(getText().length());
        } else AnimatorUtils.Blur430(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter is rewritten to DPAD_CENTER on both key down and key up, so the pair stays
        // matched. The new event carries no repeat count or meta state.
        if (KeyEvent.KEYCODE_ENTER==keyCode){
            keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
            event = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DPAD_CENTER);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER==keyCode){
            keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
            event = new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_DPAD_CENTER);
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setTextEnd(CharSequence text) {
        setText(text);
        setSelection(text.length());
    }

    /**
     * Removes every space, not only those at the ends: " a b " gives "ab", and empty text gives
     * "".
     */
    public String trim(){
        String result = getText().toString();
        if(TextUtils.isEmpty(result)){
            return "";
        }else {
            return result.replaceAll(" ","");
        }
    }
}
