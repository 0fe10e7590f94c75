/*
 * Vertical cross-list cell that grows while selected. Selection switches its layout height between
 * a focus height and the base cell height and runs a 300 ms scale animation between 1.0 and 1.2.
 * The cell starts invisible; showSelf fades its alpha from nearly transparent to a chosen value,
 * and cancleAnim stops that fade. Cell size comes from the vertical cross dimensions.
 */
package com.zalnera.androidxl.view.cross;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;

public class CrossItemViewVer extends BaseCrossItemView {

    /**
     * Height in pixels used while selected; it is read in initView, so it stays 0 until then.
     */
    protected int mFocusHeight;
    private ObjectAnimator mSelfAnimation;
    /**
     * Last target alpha passed to showSelf; starts fully opaque.
     */
    private float mAlpha = 1;

    public CrossItemViewVer(Context context) {
        this(context, null);
    }

    public CrossItemViewVer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossItemViewVer(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        setVisibility(View.INVISIBLE);
    }


    @Override
    public void initView(BaseCrossItemData data) {
        super.initView(data);
        mFocusHeight = getResources().getDimensionPixelSize(
                R.dimen.cross_border_height);
    }

    @Override
    protected void initAnimation() {
        PropertyValuesHolder scaleXOutValuesHolder = PropertyValuesHolder
                .ofFloat("scaleX", 1.0f, 1.2f);
        PropertyValuesHolder scaleYOutValuesHolder = PropertyValuesHolder
                .ofFloat("scaleY", 1.0f, 1.2f);
        mZoomInAnimation = new ObjectAnimator();
        mZoomInAnimation.setValues(scaleXOutValuesHolder,
                scaleYOutValuesHolder);
        mZoomInAnimation.setDuration(300);

        PropertyValuesHolder scaleXInValuesHolder = PropertyValuesHolder
                .ofFloat("scaleX", 1.2f, 1.0f);
        PropertyValuesHolder scaleYInValuesHolder = PropertyValuesHolder
                .ofFloat("scaleY", 1.2f, 1.0f);
        mZoomOutAnimation = new ObjectAnimator();
        mZoomOutAnimation.setValues(scaleXInValuesHolder,
                scaleYInValuesHolder);
        mZoomOutAnimation.setDuration(300);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            getLayoutParams().height = mFocusHeight;
            // initAnimation creates both animators together, so one null check covers both.
            // Cancelling the opposite animator first stops a half-finished zoom from competing
            // with the new one; the new zoom then starts from its fixed start value, e.g. 1.2 for
            // zoom-out.
            if (mZoomInAnimation != null) {
                mZoomOutAnimation.cancel();
                mZoomInAnimation.start();
            }
        } else {
            getLayoutParams().height = mCellHeight;
            if (mZoomInAnimation != null) {
                mZoomInAnimation.cancel();
                mZoomOutAnimation.start();
            }
        }
        // A height change in the layout params takes effect only after a new layout pass.
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public int getCellHeight() {
        return getResources().getDimensionPixelSize(
                R.dimen.cross_cell_height_ver);
    }

    @Override
    public int getCellWidth() {
        return getResources().getDimensionPixelSize(
                R.dimen.cross_cell_width_ver);
    }


    /**
     * Creates a new animator on each call, fading alpha from 0.01 to toAlpha over time
     * milliseconds; e.g. showSelf(500, 0.6f) reaches 60% opacity in half a second. Only the most
     * recent animator is kept for cancleAnim.
     */
    public void showSelf(int time, float toAlpha) {

        mAlpha = toAlpha;
        mSelfAnimation = new ObjectAnimator();
        PropertyValuesHolder alphaOutValuesHolder = PropertyValuesHolder
                .ofFloat("alpha", 0.01f, toAlpha);
        mSelfAnimation.setValues(alphaOutValuesHolder);
        mSelfAnimation.setTarget(CrossItemViewVer.this);
        mSelfAnimation.setDuration(time);
        mSelfAnimation.start();
    }

    public void cancleAnim() {
        if (mSelfAnimation != null) {
            mSelfAnimation.cancel();
        }
    }
}
