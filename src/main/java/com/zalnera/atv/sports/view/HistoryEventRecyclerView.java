/*
 * Horizontally scrolling list that paints its own scrollbar through a ScrollBarDrawable and moves
 * by fixed steps on D-pad left and right. dispatchKeyEvent scrolls 600 px per press. At either end
 * it plays a short bounce that shifts this view, and an optional companion view, sideways and
 * back. The bouncing flag set by that animation swallows further D-pad presses until the bounce
 * ends or is cancelled. Focus changes and setScrollbarFocused swap the scrollbar drawable, and
 * setScrollbarFocused also runs a brief scale pulse whose current factor drawScrollbar applies on
 * each draw.
 */
package com.zalnera.atv.sports.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.zalnera.atv.sports.StyleableRes;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.RecyclerViewUtils;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.widget.ScrollBarDrawable;

public class HistoryEventRecyclerView extends RecyclerView {

    private Context context;
    /**
     * Pixels moved per D-pad press; unlike the attribute dimensions it is not rescaled by
     * SizeUtil.
     */
    private int scrollStep = 600;
    private ScrollBarDrawable scrollbar;
    private boolean scrollbarFocused;
    private int scrollbarPaddingTop;
    private int scrollbarPaddingLeft;
    private int scrollbarPaddingRight;
    private View backgroundView;
    /**
     * Set by the focus listener and by setScrollbarFocused, and exposed through getFoucsed; it
     * tracks the highlighted scrollbar state, not only real view focus.
     */
    private boolean focused;
    private ValueAnimator focusAnimator;
    /**
     * Scale factor applied to the scrollbar on every draw; 1 means normal size.
     */
    private float focusScale = 1;
    /**
     * Mirrors the animated translation of the list during a bounce and goes back to 0 when the
     * bounce ends normally.
     */
    public float bounceTranslation;
    public boolean bounceRight;
    public boolean bounceLeft;
    private int bounceOffset;
    private int scrollbarSize;
    private AnimatorSet bounceAnimatorSet;
    /**
     * When true, a left press at the first item bounces and is consumed; when false it falls
     * through to the default dispatch, so focus can leave the list.
     */
    protected boolean interceptLeft = true;
    /**
     * True from the bounce set's start until it ends or is cancelled; key presses are consumed
     * while it is set.
     */
    private boolean bouncing;

    public HistoryEventRecyclerView(Context context) {
        this(context, null);
    }

    public HistoryEventRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryEventRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The list itself is not focusable; the parent routes D-pad keys in, and the focused look
        // is driven through setScrollbarFocused.
        this.setFocusable(false);
        this.context = context;

        // Each dimension defaults to 0 when the attribute is absent, so the bar and the bounce
        // collapse unless the layout sets them.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.HistoryEventRecyclerView);
        scrollbarPaddingTop = a.getDimensionPixelSize(StyleableRes.HistoryEventRecyclerView_scrollbar_paddingTop, 0);
        scrollbarPaddingLeft = a.getDimensionPixelSize(StyleableRes.HistoryEventRecyclerView_scrollbar_paddingLeft, 0);
        scrollbarPaddingRight = a.getDimensionPixelSize(StyleableRes.HistoryEventRecyclerView_scrollbar_paddingRight, 0);
        bounceOffset = a.getDimensionPixelSize(StyleableRes.HistoryEventRecyclerView_bounceOffset, 0);
        scrollbarSize = a.getDimensionPixelSize(StyleableRes.HistoryEventRecyclerView_scrollbar_size, 0);

        // All five values, including the top padding, are rescaled with the width-based
        // scaleWidthPx.
        scrollbarPaddingTop = SizeUtil.getInstance(this.context).scaleWidthPx(scrollbarPaddingTop);
        scrollbarPaddingLeft = SizeUtil.getInstance(this.context).scaleWidthPx(scrollbarPaddingLeft);
        scrollbarPaddingRight = SizeUtil.getInstance(this.context).scaleWidthPx(scrollbarPaddingRight);
        bounceOffset = SizeUtil.getInstance(this.context).scaleWidthPx(bounceOffset);
        scrollbarSize = SizeUtil.getInstance(this.context).scaleWidthPx(scrollbarSize);

        a.recycle();

        scrollbar = new ScrollBarDrawable(this);
        scrollbar.setScrollbarDrawable(this.context.getResources().getDrawable(SportsDrawables.detail_page_data_bg_scrollbar));
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus resets the shared BounceAnimHelper press count and highlights the
                // bar; losing focus restores the plain drawable.
                if (hasFocus) {
                    BounceAnimHelper.getInstance().resetPressCount();
                    scrollbar.setScrollbarDrawable(HistoryEventRecyclerView.this.context.getResources().getDrawable(SportsDrawables.detail_page_data_bg_scrollbar_focused));
                    focused = true;
                } else {
                    scrollbar.setScrollbarDrawable(HistoryEventRecyclerView.this.context.getResources().getDrawable(SportsDrawables.detail_page_data_bg_scrollbar));
                    focused = false;
                }
            }
        });
        scrollbar.setScrollbarDrawable(this.context.getResources().getDrawable(SportsDrawables.detail_page_data_bg_scrollbar));
        focused = false;
        invalidate();
    }

    private void startFocusAnimation() {
        // CycleInterpolator(0.5) traces half a sine wave, so the value runs from 1 to 1.05 and
        // back: at 250 ms sin(pi/2)=1 gives 1.05, and at 500 ms the value is 1 again.
        focusAnimator = ValueAnimator.ofFloat(1, 1.05f);
        focusAnimator.setInterpolator(new CycleInterpolator(0.5f));
        focusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                focusScale = (float) animation.getAnimatedValue();
                // Redraw so that drawScrollbar picks up the new focusScale.
                invalidate();
            }
        });
        focusAnimator.setDuration(500);
        focusAnimator.start();
    }

    private void cancelFocusAnimation() {
        // focusAnimator stays null until the first pulse.
        if (focusAnimator != null) {
            focusAnimator.cancel();
        }
        focusScale = 1;
        // The drawable scale is set directly, so the bar is reset even before the next draw.
        scrollbar.setScale(1);
    }

    public void setInterceptLeft(boolean intercept) {
        interceptLeft = intercept;
    }

    private void startBounceAnimation() {
        scrollbar.setBouncing(true);

        final float originTranslation = getTranslationX();
        // The target is an absolute translation. With bounceOffset 20, a left-edge bounce moves
        // the view to +20 px and back to its start, and a right-edge bounce moves it to -20 px;
        // with neither flag set the target is 0.
        final float targetTranslation = bounceLeft ? bounceOffset : (bounceRight ? -bounceOffset : 0);

        bounceAnimatorSet = new AnimatorSet();

        // Three keyframes give an out-and-back motion over the whole duration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(HistoryEventRecyclerView.this, "translationX", originTranslation, targetTranslation, originTranslation);

        if (backgroundView != null) {
            // The companion view given through setBackground gets the same keyframes, so both
            // views stay aligned.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(backgroundView, "translationX", originTranslation, targetTranslation, originTranslation);
            bounceAnimatorSet.playTogether(animator, animator2);
        } else {
            bounceAnimatorSet.play(animator);
        }
        // The 500 ms duration applies to every child animation in the set.
        bounceAnimatorSet.setDuration(500);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the list's own animator reports progress, so bounceTranslation follows this
                // view.
                bounceTranslation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        bounceAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                bouncing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bounceTranslation = 0;
                bouncing = false;

                scrollbar.setBouncing(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Unlike a normal end, cancellation leaves bounceTranslation at its last value.
                bouncing = false;
                scrollbar.setBouncing(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        Log.e("HistoryEventRecyclerVie", "startBounceAnimation: mAnimatorSet=" + bounceAnimatorSet);
        bounceAnimatorSet.start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events of the two horizontal arrows are handled here; key-up events and
        // all other keys go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Presses during a bounce are consumed, so bounces never overlap.
                if (bouncing) {
                    return true;
                }
                bounceLeft = false;
                // At the first item a left press either falls through (interceptLeft false) or
                // bounces; after a bounce starts, the scroll request below still runs.
                if (RecyclerViewUtils.isFirstItemVisible(this)) {
                    if (!interceptLeft) {
                        return super.dispatchKeyEvent(event);
                    } else {
                        bounceLeft = true;
                        bounceRight = false;
                        startBounceAnimation();
                    }
                }

                smoothScrollBy(-scrollStep, 0);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (bouncing) {
                    return true;
                }
                bounceRight = false;
                // At the right end the press only bounces; no scroll is requested.
                if (RecyclerViewUtils.isHorizontallyAtEnd(this)) {
                    bounceRight = true;
                    bounceLeft = false;
                    startBounceAnimation();
                    return true;
                } else {
                    smoothScrollBy(scrollStep, 0);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
    public boolean getFoucsed(){
        return focused;
    }
    /**
     * The parent calls this to highlight or unhighlight the bar; it also sets the focused flag and
     * starts or stops the scale pulse.
     */
    public void setScrollbarFocused(boolean focused) {
        scrollbarFocused = focused;
        if (scrollbarFocused) {
            BounceAnimHelper.getInstance().resetPressCount();
            scrollbar.setScrollbarDrawable(this.context.getResources().getDrawable(SportsDrawables.detail_page_data_bg_scrollbar_focused));
            this.focused = true;
            startFocusAnimation();
        } else {
            scrollbar.setScrollbarDrawable(this.context.getResources().getDrawable(SportsDrawables.detail_page_data_bg_scrollbar));
            this.focused = false;
            cancelFocusAnimation();
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScrollbar(canvas);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Overload taking a View rather than a Drawable: it only records the view that bounces along
     * with the list and does not change this view's background.
     */
    public void setBackground(View background) {
        backgroundView = background;
    }

    private void drawScrollbar(Canvas canvas) {
        // Width and height come from the layout bounds, so the bar is placed in the view's own
        // coordinate space.
        int w = getRight() - getLeft();
        int h = getBottom() - getTop();
        int rangeH = scrollbarSize;

        // Range, offset and extent come from the horizontal scroll values, which let the drawable
        // size and place the thumb.
        scrollbar.setScrollParams(
                computeHorizontalScrollRange(),
                computeHorizontalScrollOffset(),
                computeHorizontalScrollExtent(),
                false
        );

        // The scrollbar is drawn along the bottom edge of the view
        int l = scrollbarPaddingLeft;
        int r = w - scrollbarPaddingRight;
        // Example: w 1000, h 300, scrollbarSize 10, paddingTop 4 and left/right paddings 20 give
        // bounds (20, 294, 980, 304). A positive top padding pushes the bar below the bottom edge
        // by that many pixels.
        int t = h - rangeH + scrollbarPaddingTop;
        int b = t + rangeH;

        scrollbar.setBounds(l, t, r, b);
        // Apply the current pulse factor; it stays 1 outside a setScrollbarFocused(true)
        // animation.
        scrollbar.setScale(focusScale);
        scrollbar.draw(canvas);
    }

}
