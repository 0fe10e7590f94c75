/*
 * A horizontal event strip that replaces default left/right key handling with fixed-size smooth
 * scrolls and draws its own scrollbar under the items. A DPAD press at a list edge, as reported by
 * RecyclerViewUtil, triggers a short translation bounce. The bounce is applied both to this view
 * and to a companion view supplied through setBackground. The scrollbar is a ScrollBarDrawable fed
 * with the horizontal scroll range, offset and extent on every draw. It switches between gray and
 * blue images with focus, and pulses in scale when setScrollbarFocused(true) is called.
 */
package com.ixraren.tvsports.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.utils.RecyclerViewUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.zalnera.atv.sports.widget.ScrollBarDrawable;

public class HistoryEventRecyclerView extends RecyclerView {

    private Context context;
    private float pulseScale = 1.0f;
    private ValueAnimator pulseAnimator;
    private boolean scrollbarFocused;
    private int scrollbarPaddingLeft, scrollbarPaddingRight, scrollbarPaddingTop;
    private int bounceOffset;
    private int scrollbarSize;
    private ScrollBarDrawable scrollbarDrawable;
    /**
     * True from the start of a bounce until it ends or is cancelled; left/right presses that
     * arrive meanwhile are swallowed.
     */
    private boolean animating;
    /**
     * Current frame value of this view's bounce translation, set back to 0 when a bounce ends
     * normally.
     */
    public float animatedTranslation;
    public boolean bouncingLeft, bouncingRight;
    /**
     * Pixels scrolled per DPAD left or right press.
     */
    private int scrollStep = 600;
    /**
     * Moved in step with this view during a bounce; supplied through setBackground.
     */
    private View backgroundView;
    private AnimatorSet animatorSet;

    public HistoryEventRecyclerView(Context context) {
        this(context, null);
    }

    public HistoryEventRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Dimensions from the HistoryEventRecyclerView styleable default to 0 and are passed through
     * SizeUtil.scaleSize, so every padding, offset and size used for drawing is the scaled value.
     * The TypedArray is recycled only after all five have been read. The view itself is made
     * non-focusable, and the scrollbar starts with the gray image.
     */
    public HistoryEventRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HistoryEventRecyclerView);
        scrollbarPaddingTop = ta.getDimensionPixelSize(R.styleable.HistoryEventRecyclerView_scrollbar_paddingTop, 0);
        scrollbarPaddingLeft = ta.getDimensionPixelSize(R.styleable.HistoryEventRecyclerView_scrollbar_paddingLeft, 0);
        scrollbarPaddingRight = ta.getDimensionPixelSize(R.styleable.HistoryEventRecyclerView_scrollbar_paddingRight, 0);
        bounceOffset = ta.getDimensionPixelSize(R.styleable.HistoryEventRecyclerView_bounceOffset, 0);
        scrollbarSize = ta.getDimensionPixelSize(R.styleable.HistoryEventRecyclerView_scrollbar_size, 0);
        scrollbarPaddingTop = SizeUtil.getInstance(this.context).scaleSize(scrollbarPaddingTop);
        scrollbarPaddingLeft = SizeUtil.getInstance(this.context).scaleSize(scrollbarPaddingLeft);
        scrollbarPaddingRight = SizeUtil.getInstance(this.context).scaleSize(scrollbarPaddingRight);
        bounceOffset = SizeUtil.getInstance(this.context).scaleSize(bounceOffset);
        scrollbarSize = SizeUtil.getInstance(this.context).scaleSize(scrollbarSize);
        ta.recycle();
        scrollbarDrawable = new ScrollBarDrawable(this);
        scrollbarDrawable.setScrollbarDrawable(this.context.getResources().getDrawable(R.drawable.comon_progressbargray));
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    FocusManager.getInstance().onFocusGained();
                    scrollbarDrawable.setScrollbarDrawable(HistoryEventRecyclerView.this.context.getResources().getDrawable(R.drawable.comon_progressbarblue));
                } else {
                    scrollbarDrawable.setScrollbarDrawable(HistoryEventRecyclerView.this.context.getResources().getDrawable(R.drawable.comon_progressbargray));
                }
            }
        });
    }

    /**
     * A left or right press during a bounce returns true without any dispatch. At the left edge
     * the bounce runs and the list still scrolls scrollStep to the left. At the right edge the
     * bounce runs and the event is consumed without scrolling or further dispatch. Otherwise the
     * list scrolls scrollStep in the pressed direction, and the event, like any other key, then
     * goes through RecyclerView's normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (animating) {
                    return ret;
                }
                // The flag is reset first so that animateShift sees only the direction of the
                // current press.
                bouncingLeft = false;
                if (RecyclerViewUtil.isSlideToLeft(this)) {
                    bouncingLeft = true;
                    bouncingRight = false;
                    animateShift();
                }
                smoothScrollBy(-scrollStep, 0);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (animating) {
                    return ret;
                }
                bouncingRight = false;
                if (RecyclerViewUtil.isSlideToRight(this)) {
                    bouncingRight = true;
                    bouncingLeft = false;
                    animateShift();
                    return ret;
                }
                smoothScrollBy(scrollStep, 0);
            }
        }
        ret = super.dispatchKeyEvent(event);
        return ret;
    }

    // bounces this view and its background when the list edge is reached
    private void animateShift() {
        // Marks the scrollbar as bouncing for the whole animation; the end and cancel callbacks
        // clear it.
        scrollbarDrawable.setBouncing(true);
        // The target is bounceOffset to the right for a left-edge bounce and to the left for a
        // right-edge bounce. For example, with bounceOffset 20 and a resting translation of 0, a
        // left bounce runs 0 → 20 → 0 over 500 ms.
        float currentTranslation = getTranslationX();
        int targetTranslation;
        if (bouncingLeft) {
            targetTranslation = bounceOffset;
        } else if (bouncingRight) {
            targetTranslation = -bounceOffset;
        } else {
            targetTranslation = 0;
        }

        animatorSet = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationX", currentTranslation, targetTranslation, currentTranslation);
        // The background uses the same keyframes, taken from this view's translation, so both
        // views move together and return to this view's starting offset.
        ObjectAnimator viewAnim = ObjectAnimator.ofFloat(backgroundView, "translationX",
                currentTranslation, targetTranslation, currentTranslation);
        animatorSet.playTogether(anim, viewAnim);
        animatorSet.setDuration(500);
        // Only this view's animator reports frames. Each frame stores the value and calls
        // invalidate, so the scrollbar is repainted during the bounce.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedTranslation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // animatedTranslation is zeroed only on a normal end; after a cancel it keeps the
                // last frame value.
                animatedTranslation = 0;
                animating = false;
                scrollbarDrawable.setBouncing(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                scrollbarDrawable.setBouncing(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }


    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        drawScrollbar(c);
    }

    /**
     * The bar spans the width between the left and right paddings and sits at the bottom edge,
     * scrollbarSize thick, pushed down by scrollbarPaddingTop. For example, a 300 px tall view
     * with size 10 and top padding 4 gets top 294 and bottom 304. The scroll parameters come from
     * RecyclerView's horizontal scroll computations, so the thumb follows the horizontal position.
     * The current pulse scale is applied just before drawing.
     */
    private void drawScrollbar(Canvas canvas) {
        int viewWidth = getRight() - getLeft();
        int viewHeight = getBottom() - getTop();
        int size = scrollbarSize;
        int thickness = size;
        int range = computeHorizontalScrollRange();
        int offset = computeHorizontalScrollOffset();
        int extent = computeHorizontalScrollExtent();
        int left = scrollbarPaddingLeft;
        int right = viewWidth - scrollbarPaddingRight;
        int top = viewHeight - thickness + scrollbarPaddingTop;
        int bottom = top + thickness + 0;
        final boolean divertScroll = false;
        scrollbarDrawable.setScrollParams(range, offset, extent, divertScroll);
        scrollbarDrawable.setBounds(left, top, right, bottom);
        scrollbarDrawable.setScale(pulseScale);
        scrollbarDrawable.draw(canvas);
    }

    /**
     * Overloads View.setBackground with a View argument rather than overriding the Drawable
     * version. The view is used only as the second target of the bounce animation.
     */
    public void setBackground(View background) {
        this.backgroundView = background;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Focusing the scrollbar also notifies FocusManager, swaps in the blue image and starts one
     * pulse. Unfocusing restores the gray image and the normal scale. Both paths redraw at once.
     */
    public void setScrollbarFocused(boolean scrollbarFocused) {
        this.scrollbarFocused = scrollbarFocused;
        if (this.scrollbarFocused) {
            FocusManager.getInstance().onFocusGained();
            scrollbarDrawable.setScrollbarDrawable(context.getResources().getDrawable(R.drawable.comon_progressbarblue));
            startPulse();
        } else {
            scrollbarDrawable.setScrollbarDrawable(context.getResources().getDrawable(R.drawable.comon_progressbargray));
            stopPulse();
        }
        invalidate();
    }

    /**
     * Cancelling alone would leave the last animated scale in place, so the scale is reset to 1
     * both in the field and on the drawable.
     */
    private void stopPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        pulseScale = 1.0f;
        scrollbarDrawable.setScale(1.0f);
    }

    private void startPulse() {
        // CycleInterpolator with 0.5 cycles maps progress through half a sine wave. Over 500 ms
        // the scale therefore rises from 1 to 1.05 at the midpoint and returns to 1 at the end,
        // running once.
        pulseAnimator = ValueAnimator.ofFloat(1f, 1.05f);
        pulseAnimator.setInterpolator(new CycleInterpolator(0.5f));
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pulseScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        pulseAnimator.setDuration(500);
        pulseAnimator.start();
    }
}
