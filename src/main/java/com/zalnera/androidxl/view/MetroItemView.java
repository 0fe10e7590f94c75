package com.zalnera.androidxl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.androidxl.base.MetroItemData;

/**
 * Focusable cell of a metro view holding one MetroItemData's view: focus changes and clicks go to
 * the data, and the metro view's focus border is drawn over the cell while it has focus.
 */
public class MetroItemView extends FrameLayout implements View.OnClickListener {

    /** Direction of a held left/right key (1 left, 2 right, 0 none), set by the page scroll view. */
    public static int KEYEVENT_REPEAT_TYPE = 0;

    private MetroItemData mData;
    private Drawable mFocusBorder;

    public MetroItemView(Context context, MetroItemData data, Drawable focusBorder) {
        super(context);
        mData = data;
        mFocusBorder = focusBorder;
        setFocusable(true);
        setClickable(true);
        setOnClickListener(this);
        setWillNotDraw(focusBorder == null);
        View content = data.getView(context);
        if (content.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) content.getParent()).removeView(content);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MetroItemData getData() {
        return mData;
    }

    @Override
    public void onClick(View v) {
        mData.onClick(getContext());
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        mData.onOwnerFocusChange(gainFocus);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mFocusBorder != null && isFocused()) {
            mFocusBorder.setBounds(0, 0, getWidth(), getHeight());
            mFocusBorder.draw(canvas);
        }
    }

    public void destroy() {
        mData.destroy();
    }
}
