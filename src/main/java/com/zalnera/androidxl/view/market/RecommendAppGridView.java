/*
 * Enlarges the selected item of a focused grid, draws it above its neighbours and frames it with a
 * selector drawable. getChildDrawingOrder moves the selected child to the last draw slot, and
 * dispatchDraw paints the selector after the children. Inside drawSelector, scaleCurrentView
 * enlarges the selected view. mSelectedView remembers the one view this grid scaled, so
 * unScalePrevView can restore it to 1.0 when the selection moves or focus is lost. No selector is
 * drawn until setSelectorResource has run, because a null drawable skips drawSelector.
 */
package com.zalnera.androidxl.view.market;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class RecommendAppGridView extends GridView {
    /** X方向上的缩放值 */
    private float mScaleX = 1.1f;
    /** Y方向上的缩放值 */
    private float mScaleY = 1.1f;
    /** 选中item四周的Padding大小 */
    private Rect mSelectedPaddingRect = new Rect();
    /** 得到选中状态的drawable，当gridView获得焦点时 */
    private Drawable mSelectedDrawable = null;
    /** 当前选中的View */
    private View mSelectedView = null;
    /** 选中的Rect，决定当前选中view的大小 */
    private Rect mTmpSelectedRect = new Rect();
    /** GridView的Rect */
    protected Rect mTmpGridViewRect = new Rect();


    public RecommendAppGridView(Context context) {
        this(context, null);
    }

    public RecommendAppGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendAppGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, getChildDrawingOrder is never consulted, children draw in index order and
        // a later sibling can cover the enlarged item.
        this.setChildrenDrawingOrderEnabled(true);
        // 当子VIEW滚动出边界之外的时，不要做剪裁
        setClipChildren(false);
        // Also lets the scaled item and its frame draw into the padding area instead of being cut
        // at it.
        setClipToPadding(false);

    }

    @Override
    public void bringChildToFront(View child) {
        // Only a direct child triggers a redraw; the stacking itself comes from
        // getChildDrawingOrder, so the child list is not reordered.
        if (indexOfChild(child) == -1) {
            // child is not my direct child
        } else {
            postInvalidate();
        }
    }


    /**
     * call in dispatchDraw() up
     * 解决扩大view被遮挡问题
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // 首先获得选中的index
        int selected = indexOfChild(getSelectedView());
        // Swaps the selected child with the last slot so it draws on top: with 5 children and
        // selected 2, slot 4 returns 2, slot 2 returns 4, and slots 0, 1 and 3 keep their index.
        if (selected == -1) {
            return i;
        } else {
            if (i == childCount - 1) {
                return selected;
            } else if (i == selected) {
                return childCount - 1;
            } else {
                return i;
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelectedDrawable != null) {
            drawSelector(canvas);
        }
    }

    public void setSelectorResource(int resId) {
        mSelectedDrawable = getResources().getDrawable(resId);

        // 获得图片四周的padding
        mSelectedPaddingRect = new Rect();
        // The padding is read once here and reused by drawSelector on every frame.
        mSelectedDrawable.getPadding(mSelectedPaddingRect);
    }

    private void drawSelector(Canvas canvas) {
        View selectedView = getSelectedView();
        // While the grid lacks focus nothing is scaled or framed; onFocusChanged resets the scale
        // in that case.
        if (this.isFocused() && selectedView != null) {
            scaleCurrentView();
            Rect tmpSelectedRect = mTmpSelectedRect;
            selectedView.getGlobalVisibleRect(tmpSelectedRect);
            getGlobalVisibleRect(mTmpGridViewRect);
            // Turns the child's screen coordinates into grid-local ones for this canvas, e.g. a
            // child at global left 300 in a grid at global left 100 gets local left 200.
            tmpSelectedRect.offset(-mTmpGridViewRect.left, -mTmpGridViewRect.top);
            // Each edge grows by half the drawable's padding on that side, so a left padding of 20
            // moves the left edge out by 10; the bottom gets a further fixed 10 pixels.
            tmpSelectedRect.top = tmpSelectedRect.top - (mSelectedPaddingRect.top / 2);
            tmpSelectedRect.left = tmpSelectedRect.left - (mSelectedPaddingRect.left / 2);
            tmpSelectedRect.right = tmpSelectedRect.right + (mSelectedPaddingRect.right / 2);
            tmpSelectedRect.bottom = tmpSelectedRect.bottom + (mSelectedPaddingRect.bottom / 2) + 10;
            mSelectedDrawable.setBounds(tmpSelectedRect);
            mSelectedDrawable.draw(canvas);
        }
    }

    /**
     * 设置缩放值
     *
     * @param x 表示水平方向上的设定的缩放大小
     * @param y 表示竖直方向上的设定的缩放大小
     */
    public void setScaleValues(float x, float y) {
        // New values take effect the next time scaleCurrentView runs; a view already enlarged
        // keeps its old scale until then.
        this.mScaleX = x;
        this.mScaleY = y;
    }


    /**
     * 对当前选中项进行缩放
     */
    private void scaleCurrentView() {
        View selectedView = getSelectedView();

        // unselect之前的View
        unScalePrevView();

        // Because the previous view was reset first, at most one view tracked here stays enlarged;
        // a view that is still selected is reset and scaled again.
        if (selectedView != null) {
            mSelectedView = selectedView;
            mSelectedView.setScaleX(mScaleX);
            mSelectedView.setScaleY(mScaleY);

        }
    }

    /**
     * 不对之前选中项进行缩放
     */
    private void unScalePrevView() {
        if (mSelectedView != null) {
            mSelectedView.setScaleX(1.0f);
            mSelectedView.setScaleY(1.0f);
            mSelectedView = null;
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Only losing focus is handled here; the scale returns on the next focused draw or through
        // initFocus.
        if (!gainFocus) {
            unScalePrevView();
            requestLayout();
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Scales the current selection at once, skipping the focus check that drawSelector applies.
     */
    public void initFocus(){
        scaleCurrentView();
    }

}
