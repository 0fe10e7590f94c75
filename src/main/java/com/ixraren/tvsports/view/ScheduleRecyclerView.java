/*
 * RecyclerView for schedules that measures taller than its given height, draws the focused child
 * on top, and holds back up/down keys while data loads. setIsLoading(true) raises a pending flag,
 * and up/down presses are swallowed while it is set. The flag clears only on a fresh, non-repeated
 * up/down press once loading is false.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.ixraren.tvsports.common.utils.SizeUtil;

public class ScheduleRecyclerView extends RecyclerView {
    private boolean loadPending = false;
    private boolean loading = false;
    /**
     * Extra measured height, scaled from 200 in setup. The literal 200 here applies only until
     * setup runs.
     */
    private int extraHeight = 200;

    public ScheduleRecyclerView(Context context) {
        this(context, null);
    }

    public ScheduleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        setItemAnimator(null);
        setChildrenDrawingOrderEnabled(true);
        extraHeight = SizeUtil.getInstance(context).scale(200);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Keeps the parent's mode but adds extraHeight to the size. For example, an exact spec of
        // 1000 becomes 1000 plus the scaled 200.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSpec) + extraHeight, MeasureSpec.getMode(heightSpec)));
    }


    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        }
        View view = getChildAt(i);
        if (view.isFocused()) {
            return super.getChildDrawingOrder(childCount, childCount - 1);
        } else if (i == childCount - 1) {
            int focused = indexOfChild(findFocus());
            if (focused >= 0) {
                return super.getChildDrawingOrder(childCount, focused);
            }
        }
        return super.getChildDrawingOrder(childCount, i);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consumed = false;
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {

            // A held key stays blocked after loading ends, because repeats never clear the flag.
            // The user must press the key again.
            if (event.getRepeatCount() == 0 && !loading) {
                loadPending = false;
            }
            consumed = loadPending || super.dispatchKeyEvent(event);
        } else {
            consumed = super.dispatchKeyEvent(event);
        }
        return consumed;
    }


    /**
     * 是否正在加载数据
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 是否等待加载数据中
     */
    public boolean isLoadPending() {
        return loadPending;
    }

    /**
     * 设置正在加载数据，这会影响到加载过程中按键的表现
     */
    public void setIsLoading(boolean isLoading) {
        // setIsLoading(false) leaves loadPending as it is. The next fresh up/down press clears it.
        loading = isLoading;
        // 加载中，设置有按键事件等待
        if (isLoading) {
            loadPending = true;

        }
    }


}
