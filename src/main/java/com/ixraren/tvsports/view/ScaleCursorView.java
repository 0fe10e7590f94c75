/*
 * Draws a focus cursor as its own layer: a border drawable framing an enlarged copy of the focused
 * view, plus the reflection bitmap of mirror items. setFocusView and setUnFocusView track the
 * newly focused and the previously focused views and start a scale-up or a scale-down
 * ObjectAnimator. onAnimationUpdate copies the animated values into currentScale and scaleDown and
 * invalidates the view. onDraw paints the shrinking old view first and the focused one on top. The
 * border is set only by setBorderBitmap, and drawCursor needs it before any focused view is drawn.
 */
package com.ixraren.tvsports.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ixraren.tv.ui.ViewUtil;
import com.ixraren.tv.ui.cursor.AbsCursorView;
import com.ixraren.tv.ui.metro.MirrorItemView;

public class ScaleCursorView extends AbsCursorView implements ValueAnimator.AnimatorUpdateListener {
    private ObjectAnimator scaleUpAnimator;
    private ObjectAnimator scaleDownAnimator;
    private Drawable mBorder;
    private View unFocusView;
    /**
     * Scale applied to the focused view. It is set to 1.1 when focus changes and is then driven by
     * scaleUpAnimator.
     */
    private float currentScale;
    /**
     * Scale applied to the previously focused view while scaleDownAnimator runs.
     */
    private float scaleDown = 1f;
    private int scaleUpDuration;
    private int scaleDownDuration;

    public ScaleCursorView(Context context) {
        this(context, null);
    }

    public ScaleCursorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleCursorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Paint paint = new Paint();
        currentScale = 1.1f;
    }

    /**
     * Positions are taken relative to this view's window location, so the cursor lines up with the
     * focus view. For example, with a 200x100 item at scale 1.1 the offsets are 10 and 5, and the
     * canvas is moved 10 left and 5 up from the item. The rect below then works out to (0, 0, 220,
     * 110), which is exactly the scaled item, before the paddings widen it for the border.
     */
    protected void drawCursor(Canvas canvas, View focusView, float scale, boolean isFocusShow) {
        if (null == focusView) {
            return;
        }

        // save and restore keep this call's translate and scale from leaking into the second
        // drawCursor call in onDraw.
        int save = canvas.save();
        if (null == mLocation) {
            mLocation = new int[2];
        }
        if (null == mFocusLocation) {
            mFocusLocation = new int[2];
        }

        getLocationInWindow(mLocation);
        focusView.getLocationInWindow(mFocusLocation);

        int itemWidth = focusView.getWidth();
        int itemHeight = focusView.getHeight();

        // For mirror items only the content height counts, so the reflection is placed just below
        // the content.
        boolean isBothSided = focusView instanceof MirrorItemView;
        if (isBothSided) {
            itemHeight = ((MirrorItemView) focusView).getContentView().getHeight();
        }

        float scaleXOffset = (itemWidth * (scale - 1)) / 2;
        float scaleYOffset = (itemHeight * (scale - 1)) / 2;

        int focusViewOffsetX = (int) (mFocusLocation[0] - mLocation[0] - scaleXOffset);
        int focusViewOffsetY = (int) (mFocusLocation[1] - mLocation[1] - scaleYOffset);

        canvas.translate(focusViewOffsetX, focusViewOffsetY);

        if (isBothSided) {
            // This is drawn before canvas.scale, so the reflection keeps its original size.
            Bitmap foucusReflectBitmap = ((MirrorItemView) focusView).getReflectBitmap();
            if (null != foucusReflectBitmap)
                canvas.drawBitmap(foucusReflectBitmap, 0, itemHeight, null);
        }

        Rect rect = new Rect();
        rect.left = mFocusLocation[0] - mLocation[0] - focusViewOffsetX - (int) scaleXOffset;
        rect.top = mFocusLocation[1] - mLocation[1] - focusViewOffsetY - (int) scaleYOffset;
        rect.right = rect.left + itemWidth + (int) (2 * scaleXOffset);
        rect.bottom = rect.top + itemHeight + (int) (2 * scaleYOffset);


        rect.left -= mCursorPaddingLeft;
        rect.top -= mCursorPaddingTop;
        rect.right += mCursorPaddingRight;
        rect.bottom += mCursorPaddingBottom;
        mBorder.setBounds(rect);
        mBorder.draw(canvas);
        // The border was drawn before this scale, so it stays unscaled. The view is scaled about
        // the translated origin, and the offsets above already shifted that origin so the
        // enlargement spreads evenly on all sides.
        canvas.scale(scale, scale);
        focusView.draw(canvas);

        canvas.restore();
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        mPaint.setColor(Color.BLACK);
        // The styleable is looked up by name at runtime. If it is not found, both durations stay
        // 0.
        int styleableArray[] = (int[]) ViewUtil.getFieldFromStyleable(context, "UICursorView");
        TypedArray typedArray = null;
        if (styleableArray != null) {
            typedArray = context.obtainStyledAttributes(attrs, styleableArray);
        }

        if (typedArray != null) {
            // 300 ms is used when the attribute is not set.
            scaleUpDuration = typedArray.getInteger(ViewUtil
                    .getAttributeIndex(context, "UICursorView", "scaleCursorUpDuration"), 300);
            scaleDownDuration = typedArray.getInteger(ViewUtil
                    .getAttributeIndex(context, "UICursorView", "scaleCursorDownDuration"), 300);
            typedArray.recycle();
        }

        // The property names double as the keys read back in onAnimationUpdate. Both animators
        // have this view as their update listener.
        scaleUpAnimator = ObjectAnimator.ofFloat(this, "ScaleUp", 1f, 1.1f).setDuration(scaleUpDuration);
        scaleUpAnimator.addUpdateListener(this);
        scaleDownAnimator = ObjectAnimator.ofFloat(this, "ScaleDown", 1.1f, 1f).setDuration(scaleDownDuration);
        scaleDownAnimator.addUpdateListener(this);

        scaleUpAnimator.setInterpolator(new DecelerateInterpolator());
        scaleDownAnimator.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animators are told apart by identity, and each one writes only its own scale field.
        if (valueAnimator == scaleUpAnimator) {
            currentScale = (float) valueAnimator.getAnimatedValue("ScaleUp");
            invalidate();
        } else if (valueAnimator == scaleDownAnimator) {
            scaleDown = (float) valueAnimator.getAnimatedValue("ScaleDown");
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The old view is drawn only while it is shrinking and differs from the current focus. It
        // is drawn first so the focused view paints over it.
        if (scaleDownAnimator.isRunning() && unFocusView != mFocusView) {
            drawCursor(canvas, unFocusView, scaleDown, false);
        }
        drawCursor(canvas, mFocusView, currentScale, true);
    }

    /**
     * growSize becomes the peak of both animations: 1.2 gives 1 to 1.2 on focus and 1.2 to 1 on
     * unfocus. mBorder must be set here before drawing.
     */
    public void setBorderBitmap(Drawable border, float growSize) {
        mBorder = border;
        scaleUpAnimator.getValues()[0].setFloatValues(1, growSize);
        scaleDownAnimator.getValues()[0].setFloatValues(growSize, 1);
    }

    /**
     * Returns true when the focus changed; null hides the cursor. Mirror items turn off their own
     * reflection while focused because drawCursor draws the reflection bitmap itself, and
     * setUnFocusView turns it back on.
     */
    @Override
    public boolean setFocusView(View focus) {
        if (mFocusView != focus) {
            mFocusView = focus;
            if (focus == null) {
                setVisibility(View.INVISIBLE);
                mFocusView = null;
                return true;
            }
            setVisibility(View.VISIBLE);
            currentScale = 1.1f;
            scaleUpAnimator.start();
            if (focus instanceof MirrorItemView) {
                ((MirrorItemView) focus).setReflection(false);
                focus.invalidate();
            }
            return true;
        } else {
            // The same view is focused again, so the cursor only redraws and no animation
            // restarts.
            invalidate();
            return false;
        }
    }

    public void setScaleDownDuration(int duration) {
        scaleDownDuration = duration;
        scaleDownAnimator.setDuration(scaleDownDuration);
    }

    /**
     * factor is the starting scale of the shrink animation, which always ends at 1.
     */
    public void setScaleDownFactor(float factor) {
        scaleDownAnimator.getValues()[0].setFloatValues(factor, 1);
    }

    public void setScaleUpDuration(int duration) {
        scaleUpDuration = duration;
        scaleUpAnimator.setDuration(scaleUpDuration);
    }

    public void setScaleUpFactor(float factor) {
        scaleUpAnimator.getValues()[0].setFloatValues(1, factor);
    }

    /**
     * The reflection is restored on every call, but the scale-down restarts only for a different
     * view.
     */
    @Override
    public void setUnFocusView(View focus) {
        if (focus instanceof MirrorItemView) {
            ((MirrorItemView) focus).setReflection(true);
            focus.invalidate();
        }
        if (this.unFocusView != focus) {
            this.unFocusView = focus;
            scaleDownAnimator.start();
        }
        invalidate();
    }

}
