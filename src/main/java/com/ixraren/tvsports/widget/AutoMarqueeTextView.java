package com.ixraren.tvsports.widget;

import com.zalnera.atv.sports.widget.MarqueeTextView;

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

    /** Starts the marquee scrolling (the list holder calls it when its item gains focus). */
    @Override
    public void startMarquee() {
        super.startMarquee();
    }

    /** Stops the marquee scrolling (the item lost focus). */
    @Override
    public void stopMarquee() {
        super.stopMarquee();
    }
}
