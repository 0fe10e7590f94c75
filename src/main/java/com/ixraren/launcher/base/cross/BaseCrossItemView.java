/*
 * A RelativeLayout cell that grows by a factor of 1.5 when selected and shrinks back when
 * deselected. Both changes run as a 300 ms scale animation and, where enabled, also resize the
 * layout params. initView must run before setSelected, because it stores the data that setSelected
 * reads and creates both animators. Subclasses supply the unscaled cell size.
 */
package com.ixraren.launcher.base.cross;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseCrossItemView extends RelativeLayout {
    public BaseCrossItemData mData;
    /**
     * Read once from the subclass while this base constructor runs, which is before the subclass's
     * own fields are initialized.
     */
    public int mCellWidth = getCellWidth();
    public int mCellHeight = getCellHeight();
    /**
     * Scale factor shared by both animations and by the enlarged layout size.
     */
    protected float mEendFloatVal = 1.5f;
    protected ObjectAnimator mZoomInAnimation;
    protected ObjectAnimator mZoomOutAnimation;

    public BaseCrossItemView(Context context) {
        this(context, null);
    }

    public BaseCrossItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCrossItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initView(BaseCrossItemData item) {
        mData = item;
        initAnimation();
    }

    public void updateView(BaseCrossItemData item) {
    }

    protected void initAnimation() {
        // 放大的动画
        PropertyValuesHolder sx1 = PropertyValuesHolder.ofFloat("scaleX", 1, mEendFloatVal);
        PropertyValuesHolder sy1 = PropertyValuesHolder.ofFloat("scaleY", 1, mEendFloatVal);
        mZoomInAnimation = new ObjectAnimator();
        mZoomInAnimation.setTarget(this);
        mZoomInAnimation.setValues(sx1, sy1);
        mZoomInAnimation.setDuration(300);
        // 缩小的动画
        PropertyValuesHolder sx2 = PropertyValuesHolder.ofFloat("scaleX", mEendFloatVal, 1);
        PropertyValuesHolder sy2 = PropertyValuesHolder.ofFloat("scaleY", mEendFloatVal, 1);
        mZoomOutAnimation = new ObjectAnimator();
        mZoomOutAnimation.setTarget(this);
        mZoomOutAnimation.setValues(sx2, sy2);
        mZoomOutAnimation.setDuration(300);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // The layout grows only when the data allows it and the size is positive; a 200 px
            // cell, for example, becomes 300 px wide. Cancelling the opposite animator first keeps
            // the two from fighting over scale.
            if (mData.isRelayout && mCellWidth > 0) {
                getLayoutParams().width = (int) (mCellWidth * mEendFloatVal);
            }
            if (mData.isRelayout && mCellHeight > 0) {
                getLayoutParams().height = (int) (mCellHeight * mEendFloatVal);
            }
            if (mZoomInAnimation != null) {
                mZoomOutAnimation.cancel();
                mZoomInAnimation.start();
            }
        } else {
            // Deselecting always restores the unscaled size, whatever isRelayout says.
            getLayoutParams().width = mCellWidth;
            getLayoutParams().height = mCellHeight;
            if (mZoomInAnimation != null) {
                mZoomInAnimation.cancel();
                mZoomOutAnimation.start();
            }
        }
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void updateLayout(boolean isZoomSize) {
    }

    public abstract int getCellWidth();

    public abstract int getCellHeight();
}
