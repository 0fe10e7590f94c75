/*
 * A cursor style whose drawing and focus handling do nothing: onDraw passes mFocusView to an empty
 * drawCursor.
 */
package com.ixraren.tv.ui.cursor;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描边样式
 */
public class StrokeCursorView extends AbsCursorView {

    public StrokeCursorView(Context context) {
        this(context, null);
    }

    public StrokeCursorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeCursorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void drawCursor(Canvas canvas, View view, boolean showExtendStroke) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCursor(canvas, mFocusView, true);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean setFocusView(View view) {
        // Returns false for every view without storing it, so mFocusView keeps whatever value the
        // base class left.
        return false;
    }

    @Override
    public void setUnFocusView(View view) {
    }

}
