/*
 * A toggle drawn by hand: a rounded track fills the view, and a round thumb inset by padding sits
 * at the left when unchecked and at the right when checked. onMeasure derives the thumb size and
 * checked position from the measured height and width. setChecked notifies each listener in the
 * list and redraws.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.sports.ColorRes;

import java.util.ArrayList;
import java.util.List;

public class SwitchView extends View {

    /**
     * Corner radius and padding are raw pixels, not scaled by screen density.
     */
    private float cornerRadius = 26;
    private Paint thumbPaint;
    private Paint trackPaint;
    private boolean checked;

    private float padding = 6;
    private float thumbSize;
    private float thumbX=padding;
    private float checkedThumbX;

    private List<CheckedChangeListener> listeners=new ArrayList<>();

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

    private void notifyListeners() {
        if (listeners.size() == 0) {
            return;
        }
        for (CheckedChangeListener listener : listeners) {
            listener.onCheckedChanged(checked);
        }
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(ColorRes.gray_0D0D0D_20));
        trackPaint.setAntiAlias(true);
        thumbPaint = new Paint();
        thumbPaint.setColor(getResources().getColor(ColorRes.white_f2f2f2));
        thumbPaint.setAntiAlias(true);

    }

    public boolean getChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, trackPaint);
        // The thumb jumps between its two positions without animation.
        thumbX = checked ? checkedThumbX : padding;
        // The oval spans the height minus padding top and bottom, so it is a circle whenever the
        // drawn height matches the measured height used for thumbSize.
        canvas.drawOval(new RectF(thumbX, padding, thumbX + thumbSize, getHeight() - padding), thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is set by super.onMeasure above, so it is valid before the first
        // layout. Example: 100×52 gives thumb 40 and checked x 54.
        thumbSize = getMeasuredHeight() - padding * 2;
        checkedThumbX = getMeasuredWidth() - padding - thumbSize;
    }

    /**
     * Listeners fire on every call, even when the value is unchanged.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyListeners();
        invalidate();
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
