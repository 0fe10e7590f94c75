package com.zalnera.androidxl.view.home;

import android.text.Layout;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.TextView;

/**
 * Once the intro text of a HomeAppView is laid out, cuts it after the last line that fits the
 * view's height and ends it with an ellipsis; then stops listening.
 */
class IntroEllipsizeListener implements OnGlobalLayoutListener {
    private final HomeAppView view;

    IntroEllipsizeListener(HomeAppView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        TextView intro = view.mAppIntroTextView;
        Layout layout = intro.getLayout();
        if (layout == null) {
            return;
        }
        intro.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int lines = (intro.getHeight() - intro.getPaddingTop() - intro.getPaddingBottom()) / intro.getLineHeight();
        if (lines > 0 && layout.getLineCount() > lines) {
            int end = layout.getLineEnd(lines - 1);
            intro.setText(intro.getText().subSequence(0, Math.max(0, end - 1)) + "\u2026");
        }
    }
}
