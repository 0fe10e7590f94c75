/*
 * A validation message line that stays invisible until checked. correct shows a check icon with no
 * text, error shows a warning icon with the message, and hide makes the line invisible again.
 * isCorrect holds the last result: it is true only after correct, and false after error or hide.
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.ScreenUtils;

public class ErrPromptTextView440 extends TextView {
    public boolean isCorrect = false;
    public ErrPromptTextView440(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ErrPromptTextView440(Context context) {
        this(context, null);
    }

    public ErrPromptTextView440(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts hidden so that no empty line shows before the first check.
        setVisibility(View.INVISIBLE);
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        setCompoundDrawablePadding(ScreenUtils.getPxBy1920WidthPxScale(5));
    }

    public void correct(){
        isCorrect = true;
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.signup_xicon_true, 0, 0, 0);
        setText("");
        if(getVisibility() != View.VISIBLE)
            setVisibility(View.VISIBLE);
    }
    public void error(String txt){
        isCorrect = false;
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.signup_xicon_force, 0, 0, 0);
        setText(txt);
        if(getVisibility() != View.VISIBLE)
            setVisibility(View.VISIBLE);
    }
    public void error(@StringRes int rid){
        // Resolves the string through the shared application context, not through this view's
        // context.
        error(AtvUtils.sContext.getString(rid));
    }
    public void hide(){
        isCorrect = false;
        setVisibility(View.INVISIBLE);
    }
}
