/*
 * A text view whose marquee is switched by setMarque rather than by real focus.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

public class MarqueTextViewSize extends DTextView {

    public boolean marqueeEnabled;

    public MarqueTextViewSize(Context context) {
        super(context);
        initListeners();
    }

    public MarqueTextViewSize(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public MarqueTextViewSize(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    public void initListeners() {
        setHorizontalFadingEdgeEnabled(false);
    }

    /**
     * TextView runs its marquee only for a focused or selected view, so reporting the flag as
     * focus lets the text scroll while focus is elsewhere.
     */
    @Override
    public boolean isFocused() {
        return marqueeEnabled;
    }

    public void setMarque(boolean marque) {
        // Turning the marquee off falls back to an end ellipsis.
        if (marque) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
        marqueeEnabled = marque;
        setSelected(marque);
    }
}
