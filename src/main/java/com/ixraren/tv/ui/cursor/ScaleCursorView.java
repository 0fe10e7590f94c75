/*
 * Draws a scaled-up copy of the focused view, with a border drawable around it, on this view's own
 * canvas. setFocusView starts a scale-up animator (1.0 to 1.1 by default) and setUnFocusView
 * starts a scale-down animator for the view that lost focus; both feed mScaleUp and mScaleDown
 * through onAnimationUpdate and invalidate. While the scale-down runs, onDraw draws the outgoing
 * view first and the focused one over it. MirrorItemView reflections are switched off on focus,
 * because drawCursor paints the reflection bitmap itself, and switched back on when the view is
 * unfocused.
 */
package com.ixraren.tv.ui.cursor;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ixraren.tv.ui.ViewUtil;
import com.ixraren.tv.ui.metro.MirrorItemView;

public class ScaleCursorView extends AbsCursorView implements
        ValueAnimator.AnimatorUpdateListener {
    private static final int DEFAULT_ANI_DURATION = 300;
    private static final String ANIM_SCALE_UP = "ScaleUp";
    private static final String ANIM_SCALE_DOWN = "ScaleDown";
    private float mScaleUp = 1.1f;// 放大效果大小
    private float mScaleDown = 1.0f;// 缩小效果大小
    private ObjectAnimator mAnimScaleUp;//动画指示器
    private ObjectAnimator mAnimScaleDown;//动画指示器_缩小动画
    private Drawable mBorderDrawable;
    private int mScaleUpDuration;//放大时长
    private View mUnFocusView;
    private int mScaleDownDuration;//缩小时间
    public ScaleCursorView(Context context) {
        this(context, null);
    }

    public ScaleCursorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleCursorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Positions the copy so it grows around the view's centre: width 200 at scale 1.1 gives dx =
     * 10, so the canvas moves to 10 px left of the view's position relative to this cursor view. A
     * border drawable must already be set through setBorderBitmap, because it is drawn every time.
     */
    protected void drawCursor(Canvas canvas, View view, float scaleValue, boolean hasReflaction) {
        if (view == null) {
            return;
        }
        canvas.save();
        if (mLocation == null) {// 指示器
            mLocation = new int[2];
        }
        if (mFocusLocation == null) {// 焦点
            mFocusLocation = new int[2];
        }
        getLocationInWindow(mLocation);
        view.getLocationInWindow(mFocusLocation);
        // draw scale view
        final int width = view.getWidth();
        int height = view.getHeight();
        boolean isMirror = false;
        // For a MirrorItemView only the content height is scaled and bordered, and the reflection
        // below it comes from its bitmap.
        if (view instanceof MirrorItemView) {
            isMirror = true;
            height = ((MirrorItemView) view).getContentView().getHeight();
        }
        float dx = (width * (scaleValue - 1)) / 2;
        float dy = (height * (scaleValue - 1)) / 2;

        int left = (int) (mFocusLocation[0] - mLocation[0] - dx);
        int top = (int) (mFocusLocation[1] - mLocation[1] - dy);
        canvas.translate(left, top);
        if (isMirror) {
            Bitmap reflectBmp = ((MirrorItemView) view).getReflectBitmap();
            if (reflectBmp != null) {
                // This is drawn before canvas.scale, so the reflection keeps its unscaled size and
                // sits just below the content's unscaled height.
                canvas.drawBitmap(reflectBmp, 0, height, null);
            }
        }
        // 指示器边界
        Rect r = new Rect();
        // After the translation these come to about 0, so r spans the scaled size, for example 220
        // by 220 for a 200 px square at 1.1.
        r.left = mFocusLocation[0] - mLocation[0] - left - (int) dx;//这里的left已经是平移后的坐标，所以要减left
        r.top = mFocusLocation[1] - mLocation[1] - top - (int) dy;//这里的top已经是平移后的坐标，所以要减top
        r.right = r.left + width + (int) (dx * 2);
        r.bottom = r.top + height + (int) (dy * 2);   
        Log.d("devtag__", r.toString() + "; left = " + left + "; top = " + top);
        // 扩出40的边框
        r.left -= 40;
        r.top -= 40;
        r.right += 40;
        r.bottom += 40;

        mBorderDrawable.setBounds(r);
        mBorderDrawable.draw(canvas);
        // draw scale view
        canvas.scale(scaleValue, scaleValue);
        view.draw(canvas);
        canvas.restore();
    }

    /**
     * Runs from the base constructor; fields with initializers such as mScaleUp are reset after it
     * returns, but the durations and animators set here have none and keep their values.
     */
    @Override
    protected void init(Context context, AttributeSet attrs) {
        mPaint.setColor(Color.BLACK);
        int[] arrayID = null;
        TypedArray a = null;
        if (null != (arrayID = (int[]) ViewUtil.getFieldFromStyleable(context,
                ATTR_TAG))) {
            a = context.obtainStyledAttributes(attrs, arrayID, 0, 0);
        }
        if (a != null) {
            // A missing attribute falls back to 300 ms; if the styleable lookup returns null, both
            // durations stay at 0.
            mScaleUpDuration = a.getInteger(ViewUtil.getAttributeIndex(context,
                    ATTR_TAG, "scaleCursorUpDuration"), DEFAULT_ANI_DURATION);
            mScaleDownDuration = a.getInteger(
                    ViewUtil.getAttributeIndex(context, ATTR_TAG,
                            "scaleCursorDownDuration"), DEFAULT_ANI_DURATION);
            a.recycle();
        }
        // This class defines no setters for ScaleUp or ScaleDown; onAnimationUpdate reads the
        // values back by name instead.
        mAnimScaleUp = ObjectAnimator.ofFloat(this, ANIM_SCALE_UP, new float[] { 1.0f, 1.1f })
                .setDuration(mScaleUpDuration);
        mAnimScaleUp.addUpdateListener(this);
        mAnimScaleDown = ObjectAnimator.ofFloat(this, ANIM_SCALE_DOWN, new float[] { 1.1f, 1.0f })
                .setDuration(mScaleDownDuration);
        mAnimScaleDown.addUpdateListener(this);
        mAnimScaleUp.setInterpolator(new DecelerateInterpolator());
        mAnimScaleDown.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == mAnimScaleUp) {
            mScaleUp = (Float) animation.getAnimatedValue(ANIM_SCALE_UP);
            invalidate();
        } else if (animation == mAnimScaleDown) {
            mScaleDown = (Float) animation.getAnimatedValue(ANIM_SCALE_DOWN);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outgoing view is drawn only while it shrinks and is not also the focused view, and
        // it is drawn first so the focused copy lands on top.
        if (mAnimScaleDown.isRunning() && mUnFocusView != mFocusView) {
            drawCursor(canvas, mUnFocusView, mScaleDown, false);
        }
        drawCursor(canvas, mFocusView, mScaleUp, true);
    }

    public void setBorderBitmap(Drawable border, float scale) {
        mBorderDrawable = border;
    }

    @Override
    public boolean setFocusView(View view) {
        if (mFocusView != view) {
            mFocusView = view;
            // A null view is stored and returns true, so drawCursor skips the focused copy until a
            // new view arrives.
            if (mFocusView == null) {
                return true;
            }
            mScaleUp = 1.1f;
            mAnimScaleUp.start();
            if (view instanceof MirrorItemView) {
                ((MirrorItemView) mFocusView).setReflection(false);
                view.invalidate();
            }
        } else {
            invalidate();
            // Re-focusing the same view only redraws and returns false.
            return false;
        }
        return true;
    }

    /**
     * 设置缩小时间
     * @param times
     */
    public void setScaleDownDuration(int times) {
        mScaleDownDuration = times;
        mAnimScaleDown.setDuration(mScaleDownDuration);
    }

    /**
     * 设置缩小大小
     * @param factor
     */
    public void setScaleDownFactor(float factor) {
        // Replaces the scale-down range with factor to 1.
        mAnimScaleDown.getValues()[0].setFloatValues(factor, 1f);
    }

    /**
     * 设置放大时间
     * @param times
     */
    public void setScaleUpDuration(int times) {
        mScaleUpDuration = times;
        mAnimScaleUp.setDuration(mScaleUpDuration);
    }

    /**
     * 设置放大的大小
     * @param factor
     */
    public void setScaleUpFactor(float factor) {
        // Replaces the scale-up range with 1 to factor.
        mAnimScaleUp.getValues()[0].setFloatValues(1f, factor);
    }


    @Override
    public void setUnFocusView(View view) {
        if (view instanceof MirrorItemView) {
            ((MirrorItemView) view).setReflection(true);
            view.invalidate();
        }

        // The scale-down restarts only for a view that differs from the last one passed in; the
        // reflection is restored and a redraw is requested either way.
        if (mUnFocusView != view) {
            mUnFocusView = view;
            mAnimScaleDown.start();
        }
        invalidate();
    }
}
