/*
 * A single-line text view that scrolls its text on its own frame loop. setText measures the text
 * width, start posts the view as a Runnable, and run first slides the text in from the right with
 * translationX, then scrolls it with scrollTo until it has passed maxCount times. Speed and loop
 * count come from text length and the setDuration value; reset and detaching cancel pending
 * frames.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

/**
 * marquee with measured speed
 */
public class MarqueeAdTextView extends DTextView implements Runnable {

    private float textWidth = -1;
    private float currentTranslationX;
    private int scrollOffset;
    private float scrollSpeed;
    private int maxCount = 1;
    private int loopCount = 0;
    private int frameInterval = 30;
    private boolean pendingStart;
    private int duration;

    /**
     * Only a prefix is measured: text over 40 chars counts as its first 39, and with duration up
     * to 15, text over 20 chars counts as its first 19.
     */
    private void measureText() {
        Paint paint = getPaint();
        String text = getText().toString();
        if (text == null) {
            text = "";
        }
        if (text.length() > 40) {
            text = text.substring(0, 39);
        }
        if (duration <= 15 && text.length() > 20) {
            text = text.substring(0, 19);
        }
        textWidth = paint.measureText(text);
    }

    private void measureSpeed() {
        measureText();
        if (getText().length() > 20) {
            if (duration > 15) {
                // One pass covers textWidth plus the view width in 30000 / 30 = 1000 frames, or
                // 500 in the 15000 case; textWidth 600 and width 400 give 1 px per frame.
                scrollSpeed = (textWidth + getWidth()) / (30000 / frameInterval);
            } else {
                scrollSpeed = (textWidth + getWidth()) / (15000 / frameInterval);
            }
            maxCount = 1;
        } else {
            // Short text uses the 500-frame rate and runs two passes when duration is over 15.
            scrollSpeed = (textWidth + getWidth()) / (15000 / frameInterval);
            if (duration > 15) {
                maxCount = 2;
            } else {
                maxCount = 1;
            }
        }
        LogUtils.v("MarqueeAdTextView", "measureSpeed textLength=" + getText().length() + "textWidth=" + textWidth + "Width" + getWidth() + "currentTranslationX=" + currentTranslationX + "Speed=" + scrollSpeed + "currentScrollX" + scrollOffset + "duration" + duration + "maxCount" + maxCount);

    }

    public MarqueeAdTextView(Context context) {
        super(context);
        initListeners();
    }

    public MarqueeAdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public MarqueeAdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    public void initListeners() {
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
    }

    public void start() {
        // Nothing starts until setText has measured a width of at least 1.
        if (textWidth < 1) {
            return;
        }
        removeCallbacks(this);
        pendingStart = true;
        post(this);
    }

    public void reset() {
        removeCallbacks(this);
        setTranslationX(0);
        currentTranslationX = -1;
        scrollOffset = 0;
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float scale = (float) w / oldw;
        setScaledTextSize(scale);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void run() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        if (pendingStart) {
            measureSpeed();
            currentTranslationX = getWidth();
            pendingStart = false;
            loopCount = 0;
        }
        // First slide the text in from the right, then scroll it
        if (currentTranslationX > 0) {
            currentTranslationX -= scrollSpeed;
            if (currentTranslationX < 0) {
                currentTranslationX = 0;
            }
            setTranslationX(currentTranslationX);
        } else {
            // scrollOffset is an int, so the step is rounded up to keep sub-pixel speeds moving.
            // Once past textWidth the view jumps to minus its width, so the text enters again from
            // the right, and one loop is counted.
            scrollOffset += Math.ceil(scrollSpeed);
            scrollTo(scrollOffset, 0);
            if (getScrollX() >= textWidth) {
                scrollOffset = -getWidth();
                scrollTo(scrollOffset, 0);
                loopCount++;
            }
        }
        // No further frame is posted once maxCount loops are done; start resets the count.
        if (loopCount < maxCount) {
            postDelayed(this, frameInterval);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        measureText();
        setTag(text);
    }

    private void setScaledTextSize(float scale) {
        measureSpeed();
        // After a resize the speed is remeasured and the position in the current phase is scaled
        // by the width ratio.
        if (currentTranslationX > 0) {
            currentTranslationX *= scale;
        } else {
            scrollOffset *= scale;
        }
    }
}
