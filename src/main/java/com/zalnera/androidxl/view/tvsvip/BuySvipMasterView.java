/*
 * Lays out BuySvipMetroView children in a row with fixed gaps and draws one shared focus border
 * over whichever of them has focus. The constructor creates the border view and its zoom
 * animation. onFinishInflate then hooks a focus listener into each item and moves the border to
 * the last child slot, which onMeasure and getChildDrawingOrder count on. On focus the listener
 * moves the border under the item and zooms it; on focus loss it hides the border.
 */
package com.zalnera.androidxl.view.tvsvip;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;

/**
 * Master view for TvSvip module, does nothing
 * but render a master focus border
 */
public class BuySvipMasterView extends FrameLayout {
    /**
     * Border zoom factor, 1.13, against the 1.1 that each BuySvipMetroView zooms itself to.
     */
    private static final float SCALEXY = 1.13f;

    private static final String TAG = "TvSvipContentView";

    protected ObjectAnimator mZoomInAnimation;

    private int mCellWidth;
    private int mCellHeight;


    private int mItemGap = 0;    // gap between cell and cell
    private int mParentGap = 200; // gap between the left/right border and first cell
    private int mBorderWidth;
    private int mBorderHeight;

    private Rect mBorderPadding = new Rect();
    private View mBorderView;

    public BuySvipMasterView(Context context) {
        this(context, null, 0);
    }

    public BuySvipMasterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuySvipMasterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setChildrenDrawingOrderEnabled(true);

        Resources res = context.getResources();
        Drawable borderDrawable = res.getDrawable(R.drawable.tvsvip_border_view_bg);
        borderDrawable.getPadding(mBorderPadding);

        // Shrinks the drawable's padding on every side, so the border is smaller than the drawable
        // alone would make it; for pixelWidth 1920 and pixelHeight 1080 each side loses 15 pixels.
        int width_delt = (int)(TvApplication.pixelWidth/128.0f);
        int height_delt = (int)(TvApplication.pixelHeight / 72.0f);
        mBorderPadding.left -= width_delt;
        mBorderPadding.right -= width_delt;
        mBorderPadding.top -= height_delt;
        mBorderPadding.bottom -= height_delt;

        mItemGap = res.getDimensionPixelSize(R.dimen.tvsvip_item_view_gap);
        mParentGap = res.getDimensionPixelSize(R.dimen.tvsvip_content_view_gap);
        // For a 1920 by 1080 screen the cell is 398 by 401 pixels, or 398 by 386 when density is 2
        // or more; the border then adds the shrunken padding on each side.
        mCellWidth = (int) (TvApplication.pixelWidth/4.82);
        mCellHeight = (int) (TvApplication.pixelHeight/2.69);

        if(TvApplication.density >= 2){
            mCellHeight -= (int) (TvApplication.pixelHeight  / 72f);
        }
        mBorderWidth = mCellWidth + mBorderPadding.left + mBorderPadding.right;
        mBorderHeight = mCellHeight + mBorderPadding.top + mBorderPadding.bottom;

        // ################# master_border_view
        mBorderView = new View(context);
        mBorderView.setBackgroundDrawable(borderDrawable);
        LayoutParams borderLp = new LayoutParams(
                mBorderWidth, mBorderHeight);
        // 1080 / 4.2 gives a top margin of 257 pixels; only the left margin changes later, on
        // focus.
        int borderTopMargin = (int) (TvApplication.pixelHeight/4.2);
        borderLp.topMargin = borderTopMargin;
        addView(mBorderView, borderLp);

        createAnimation();

        setPadding(0, 0, 0, 0);
    }

    /**
     * Create the zoom-in animation of the focus border
     */
    private void createAnimation(){
        // 放大动画
        PropertyValuesHolder outScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, SCALEXY);
        PropertyValuesHolder outScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, SCALEXY);
        mZoomInAnimation = new ObjectAnimator();

        mZoomInAnimation.setTarget(mBorderView);
        mZoomInAnimation.setValues(outScaleX, outScaleY);
        mZoomInAnimation.setDuration(100);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof BuySvipMetroView) {
                BuySvipMetroView itemView = (BuySvipMetroView) child;
                itemView.setParentFocusChangeListener(mParentFocusChangeListener);
            }
        }
        // Children from XML are added after the constructor has run, so the border starts at index
        // 0; bringing it to the front makes it the last child, which onMeasure's last-item test
        // and getChildDrawingOrder rely on.
        mBorderView.bringToFront();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // Margins accumulate left to right: with mParentGap 200, item width 398 and mItemGap 20,
        // the items get left margins 200, 618 and 1036. lp.width has to be a concrete pixel size
        // for this sum to hold.
        int leftMargin = mParentGap;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof BuySvipMetroView) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.leftMargin = leftMargin;

                leftMargin += lp.width + mItemGap;

                // last item (the border view is the last child)
                if (i == count - 2) {
                    lp.rightMargin = mParentGap;
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private OnFocusChangeListener mParentFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof BuySvipMetroView) {
                // 1. show the focus view
                // 2. start the zoom animation
                if (hasFocus) {
                    mBorderView.setVisibility(VISIBLE);

                    LayoutParams borderLp = (LayoutParams) mBorderView.getLayoutParams();
                    LayoutParams itemLp = (LayoutParams) v.getLayoutParams();

                    // With pixelHeight 1080 this is 10, so an item at left margin 618 with a
                    // border left padding of 30 puts the border at 578.
                    int tempLeftMargin = (int) (TvApplication.pixelHeight/108.0f);
                    borderLp.leftMargin = itemLp.leftMargin - mBorderPadding.left - tempLeftMargin;

                    mBorderView.requestFocus();
                    mBorderView.clearAnimation();

                    // Starting the animator replays the scale from 1.0 to SCALEXY on every focus
                    // move.
                    mZoomInAnimation.start();
                } else {
                    mBorderView.setVisibility(GONE);
                }
            }
        }
    };

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Swaps drawing slots so the focused item draws at slot childCount - 2, after every other
        // item but before the border in the last slot. For 5 children with item 1 focused, the
        // slots draw children 0, 3, 2, 1, 4.
        final View focusedView = getFocusedChild();
        final int focusedChildIndex = indexOfChild(focusedView);

        if (focusedChildIndex >= 0 && focusedChildIndex < childCount) {
            if (i == focusedChildIndex) {
                return (childCount - 2);
            } else if (i == childCount - 2) {
                return focusedChildIndex;
            }
        }

        return super.getChildDrawingOrder(childCount, i);
    }
}
