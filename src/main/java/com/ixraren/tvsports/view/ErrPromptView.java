package com.ixraren.tvsports.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The error line under an input of the register form: hidden until a check fails, then shows the
 * reason; clearPrompt hides it again once the input passes (the launcher's ErrPromptTextView440
 * does the same for its form). valid tells whether the input last passed its check.
 */
public class ErrPromptView extends TextView {

    public boolean valid;

    public ErrPromptView(Context context) {
        this(context, null);
    }

    public ErrPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.INVISIBLE);
    }

    public void showPromptText(String text) {
        valid = false;
        setText(text);
        setVisibility(View.VISIBLE);
    }

    public void showPrompt(@StringRes int resId) {
        showPromptText(getContext().getString(resId));
    }

    public void clearPrompt() {
        valid = true;
        setText("");
        setVisibility(View.INVISIBLE);
    }
}
