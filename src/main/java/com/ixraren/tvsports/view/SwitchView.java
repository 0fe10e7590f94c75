/*
 * Draws an on/off switch as a rounded track with a round thumb that sits left when off and right
 * when on. onMeasure derives the thumb size and far position from the measured size, and onDraw
 * places the thumb from checked. toggle and setChecked notify every listener in the order they
 * were added, then invalidate.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixraren.tvsports.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchView extends View {
    private Paint bgPaint;
    private Paint thumbPaint;
    /**
     * Corner radius and inset are fixed pixel values and are not scaled by density.
     */
    private float radius = 26;
    private boolean checked;
    private float padding = 6;
    private float thumbX = padding;
    private float thumbSize;
    private float thumbMaxX;

    private List<OnCheckedChangeListener> listeners = new ArrayList<OnCheckedChangeListener>();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.gray_0D0D0D_20));
        bgPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setColor(getResources().getColor(R.color.white_f2f2f2));
        thumbPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The thumb fills the height minus padding on both sides. For a 100 by 52 view, thumbSize
        // is 40 and thumbMaxX is 100 - 6 - 40 = 54.
        thumbSize = getMeasuredHeight() - padding * 2;
        thumbMaxX = getMeasuredWidth() - padding - thumbSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rectBack = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectBack, radius, radius, bgPaint);
        // The thumb jumps between the two ends, with no animation in between.
        thumbX = checked ? thumbMaxX : padding;
        RectF rectThumb = new RectF(thumbX, padding, thumbX + thumbSize, getHeight() - padding);
        canvas.drawOval(rectThumb, thumbPaint);
    }

    public void toggle() {
        checked = !checked;
        notifyListeners();
        invalidate();
    }

    /**
     * Notifies listeners even when the value does not change, so setChecked(true) on a switch that
     * is already on still fires onChanged.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyListeners();
        invalidate();
    }

    public boolean getChecked() {
        return checked;
    }

    private void notifyListeners() {
        if (listeners.size() == 0) {
            return;
        }
        for (OnCheckedChangeListener l : listeners) {
            l.onChanged(checked);
        }
    }

    public void addOnCheckedChangeListener(OnCheckedChangeListener l) {
        listeners.add(l);
    }

    public interface OnCheckedChangeListener {
        void onChanged(boolean checked);
    }

}
