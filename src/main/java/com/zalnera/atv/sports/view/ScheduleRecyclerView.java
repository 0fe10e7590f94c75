/*
 * A RecyclerView that blocks up and down D-pad keys while data loads, draws the focused child last
 * so it overlaps its neighbours, and measures itself taller than the parent offers by a
 * width-scaled 200 px. setIsLoading sets the blocking flag, and dispatchKeyEvent clears it only on
 * a fresh press after loading ends.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.zalnera.atv.sports.common.utils.SizeUtil;

public class ScheduleRecyclerView extends RecyclerView {
    private boolean keyBlocked = false;
    private boolean loading = false;
    private int extraHeight = 200;

    public ScheduleRecyclerView(Context context) {
        this(context, null);
    }

    public ScheduleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Without an item animator, changed rows appear at once. Enabling custom drawing order
        // makes the framework call getChildDrawingOrder below.
        setItemAnimator(null);
        setChildrenDrawingOrderEnabled(true);
        extraHeight = SizeUtil.getInstance(context).scaleWidthPx(200);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isKeyBlocked() {
        return keyBlocked;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Blocking lifts only on a fresh press (repeat count 0) after loading has ended, so a
            // key held through the load stays blocked until it is pressed again.
            if (event.getRepeatCount() == 0 && !loading) {
                keyBlocked = false;
            }
            // A blocked key is reported as consumed and never reaches the list.
            return keyBlocked || super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        } else {
            // Swaps the focused child with the last drawing slot: the focused child takes the last
            // index and the last index takes the focused position, so each child is still drawn
            // once. Example: with 5 children and focus at 1, i=1 maps to 4 and i=4 maps to 1.
            if (getChildAt(i).isFocused()) {
                i = childCount - 1;
            } else {
                if (i == childCount - 1) {
                    int position = indexOfChild(findFocus());
                    if (position >= 0) {
                        i = position;
                    }
                }
            }
            return super.getChildDrawingOrder(childCount, i);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int specSize = MeasureSpec.getSize(heightSpec);
        int specMode = MeasureSpec.getMode(heightSpec);
        // extraHeight is added to whatever size the parent offers, and the mode is kept.
        specSize += extraHeight;
        heightSpec = MeasureSpec.makeMeasureSpec(specSize, specMode);
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setIsLoading(boolean isLoading) {
        loading = isLoading;
        // Setting loading blocks keys at once; clearing it does not unblock until the next fresh
        // key press.
        if (isLoading) {
            keyBlocked = true;
        }
    }
}
