/*
 * A FrameLayout with a fixed measured height that scrolls its content vertically when the D-pad up
 * and down keys are pressed. dispatchKeyEvent starts a Scroller animation, computeScroll moves the
 * view along it frame by frame, and each scroll change is forwarded to an optional listener.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.zalnera.atv.sports.common.utils.SizeUtil;

public class MyScrollView extends FrameLayout {
    private Scroller scroller;
    private int minScrollDistance = 500;
    private int fixedHeight = 1500;//设置一屏幕的滚动区域

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both lengths are scaled through SizeUtil from the base values 500 and 1500, replacing
        // the field defaults.
        minScrollDistance = SizeUtil.getInstance(context).scaleWidthPx(500);
        fixedHeight = SizeUtil.getInstance(context).scaleWidthPx(1500);

        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each call jumps to the Scroller's current position and
        // schedules another frame, which calls this again until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // setFinalY overrides the target, so up always ends at scroll 0 and down always
                // ends at minScrollDistance; with a distance of 500, pressing down at 200 ends at
                // 500, and pressing it again stays at 500.
                scroller.startScroll(getScrollX(), getScrollY(), 0, -minScrollDistance);
                scroller.setFinalY(0);
                invalidate();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                scroller.startScroll(getScrollX(), getScrollY(), 0, minScrollDistance);
                scroller.setFinalY(minScrollDistance);
                invalidate();
            }
        }
        // The key is still passed on, so children's focus handling runs as well.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced: the view is always fixedHeight tall, whatever room
        // the parent gives.
        int myHeightSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, myHeightSpec);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, left, top, oldLeft, oldTop);
        }
    }

    private OnScrollChangedListener scrollListener = null;

    public interface OnScrollChangedListener {
        void onScrollChanged2(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
}
