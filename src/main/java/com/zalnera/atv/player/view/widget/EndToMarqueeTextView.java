/*
 * Single-line text view that moves its text as a marquee driven by its own Runnable, each step
 * rescheduling the next after 30 ms. While currentTranslationX is positive a step slides the view
 * left; after that it scrolls the content and wraps back once the text has passed. setText
 * remeasures the trimmed text width that bounds the scroll, and detaching removes pending steps.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EndToMarqueeTextView extends DTextView implements Runnable {
    private int     scrollStep = 1;
    /**
     * -1 until the first setText measures the text.
     */
    private int     textWidth = -1;
    private int     scrollOffset;
    private boolean firstRun;
    private float   currentTranslationX;

    private void measureText() {
        Paint  paint = getPaint();
        String text  = getText().toString();
        if (text == null) {
            text = "";
        }
        // Trimmed so leading or trailing spaces do not lengthen the loop.
        textWidth = (int) paint.measureText(text.trim());
    }

    public void initListeners() {
        setSingleLine(true);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    public EndToMarqueeTextView(Context context) {
        super(context);
        initListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so no step runs on a detached view.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // When set, the next step starts the slide from the view's full width.
        if (firstRun) {
            currentTranslationX = getWidth();
            firstRun = false;
        }
        if (currentTranslationX > 0) {
            currentTranslationX -= scrollStep;
            setTranslationX(currentTranslationX);
        } else {
            scrollOffset += scrollStep;
            scrollTo(scrollOffset, 0);
            // Example: width 400 and text 600 scroll from 0 to 600, then restart at -400 so the
            // text comes in from the right edge.
            if (getScrollX() >= textWidth) {
                scrollOffset = -getWidth();
                scrollTo(scrollOffset, 0);
            }
        }
        // One pixel per 30 ms step is about 33 px per second.
        postDelayed(this, 30);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        measureText();
        // The tag holds the same text just set.
        setTag(text);
    }

    public EndToMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public EndToMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }
}
