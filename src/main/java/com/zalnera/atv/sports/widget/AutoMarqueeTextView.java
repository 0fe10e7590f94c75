package com.zalnera.atv.sports.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 始终视为已获得焦点，使走马灯效果持续滚动
 */
public class AutoMarqueeTextView extends MarqueeTextView {

    public AutoMarqueeTextView(Context context) {
        super(context);
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always reporting focus keeps the marquee scrolling without the view holding real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /** Starts the marquee scrolling (the carousel list and title views call it on focus). */
    @Override
    public void startMarquee() {
        super.startMarquee();
    }

    /** Stops the marquee scrolling (focus lost). */
    @Override
    public void stopMarquee() {
        super.stopMarquee();
    }
}
