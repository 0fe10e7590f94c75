/*
 * A horizontal, key-driven strip of cross-menu cells with one selected cell, scrolled so that the
 * selected cell stays at the same screen position. createView builds children from data and
 * selects the one at the current index. DPAD left and right call moveLeft and moveRight, which
 * deselect the old cell, shift mCurrentX, start a Scroller animation that computeScroll drives
 * frame by frame, and select the new cell. onMeasure takes every cell's size from the first child
 * and refreshes the child count that bounds movement. reset empties the strip and returns to the
 * default index.
 */
package com.ixraren.launcher.base.cross;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.Toast;

import com.ixraren.launcher.R;

import java.util.ArrayList;

public class BaseCrossViewHor extends LinearLayout {
    private static final String TAG = "BaseCrossViewHor";
    protected static final int ITEM_SNAP_ANIMATION_DURATION = 400;
    private Scroller mScroller;
    private OnCrossViewPageChangedListener mCallBack;
    public BaseCrossItemView mSelectedItemHor;
    protected int mCurrentX;
    public int mCellHeight;
    public int mScrollUnitX;
    public int mDefaultSelectedPage;// 默认选择的位置
    /**
     * Positive values shift all content right by that many px, since init and reset scroll to
     * -mOffset.
     */
    private int mOffset; // x轴偏移量
    /**
     * Updated in onMeasure and reset, so it lags behind createView until the next measure pass.
     */
    private int mTotalPage;// 记录总的条目条数
    protected Drawable mDividerDrawable;
    protected int mDividerWidth;
    public boolean isSelectedWithoutAnim = false;

    public BaseCrossViewHor(Context context) {
        this(context, null);
    }

    public BaseCrossViewHor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCrossViewHor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CrossViewHor, defStyle, 0);
        // 索引：1 默认选择的位置，3 分隔线，2 x轴偏移量
        mDefaultSelectedPage = a.getInt(1, 0);
        mCurrentX = mDefaultSelectedPage;
        mDividerDrawable = a.getDrawable(3);
        mOffset = (int) a.getDimension(2, 0);
        a.recycle();
        init();
    }

    public void setOffset(int x) {
        mOffset = x;
    }

    private void init() {
        mScroller = new Scroller(getContext(), getScrollInterpolator());
        if (mDividerDrawable != null) {
            setDividerDrawable(mDividerDrawable);
            mDividerWidth = mDividerDrawable.getIntrinsicWidth();
        }
        // Matches the scroll target that moveRight computes for the default index: 0 * unit -
        // offset.
        scrollTo(-mOffset, 0);
    }

    public int getCurrentPage() {
        return mCurrentX;
    }

    public void reset() {
        // Each child is deselected before removal so that it returns to its unscaled size;
        // afterwards the count is zero and the index goes back to the default.
        while (getChildCount() > 0) {
            getChildAt(0).setSelected(false);
            removeView(getChildAt(0));
        }
        mCurrentX = mDefaultSelectedPage;
        mTotalPage = getChildCount();
        mSelectedItemHor = null;
        scrollTo(-mOffset, 0);
    }

    public <T extends BaseCrossItemData> void createView(ArrayList<T> dataes) {
        if (dataes != null) {
            for (int i = 0, j = dataes.size(); i < j; i++) {
                T data = dataes.get(i);
                BaseCrossItemView itemView = data.getView(getContext(), this);
                // Only the child at the current index starts selected; with isSelectedWithoutAnim
                // it is also given its enlarged layout directly.
                if (i == mCurrentX) {
                    itemView.setSelected(true);
                    mSelectedItemHor = itemView;
                    if (isSelectedWithoutAnim) {
                        itemView.updateLayout(true);
                    }
                }
                addView(itemView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        if (getChildAt(0) != null) {
            // All cells are taken to share the first child's size; one scroll step is a cell width
            // plus one divider, e.g. 200 + 10 = 210 px.
            mCellHeight = ((BaseCrossItemView) getChildAt(0)).mCellHeight;
            mScrollUnitX = ((BaseCrossItemView) getChildAt(0)).mCellWidth + mDividerWidth;
        }

        mTotalPage = getChildCount();

        for (int i = 0, j = mTotalPage; i < j; i++) {
            View child = getChildAt(i);
            // Mode 0 is UNSPECIFIED, so children may be as wide as they like; height is capped at
            // the cell height, which also becomes this view's height.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, 0);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.AT_MOST);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        setMeasuredDimension(width, mCellHeight);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dw = true;
        // Left and right are always reported as handled, even at either end where nothing moves;
        // other keys go to the superclass after centre or enter has fired onClick on the
        // selection.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            moveLeft(true, true);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            moveRight(true, true);
        } else {
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                    && mSelectedItemHor != null) {
                onClick(mSelectedItemHor);
            }
            dw = super.onKeyDown(keyCode, event);
        }
        return dw;
    }

    /**
     * Shows the selected title in a toast; subclasses can override this to act on the item.
     */
    protected void onClick(BaseCrossItemView selectItem) {
        Toast.makeText(getContext(), selectItem.mData.mTitle + "   ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Resyncs the cached selection with the current index after each key release.
        mSelectedItemHor = (BaseCrossItemView) getChildAt(mCurrentX);
        return super.onKeyUp(keyCode, event);
    }

    public BaseCrossItemView getSelectedItemView() {
        mSelectedItemHor = (BaseCrossItemView) getChildAt(mCurrentX);
        return mSelectedItemHor;
    }

    public BaseCrossItemView getNextItemView() {
        // Also moves the cached selection; getChildAt yields null past the last child.
        mSelectedItemHor = (BaseCrossItemView) getChildAt(mCurrentX + 1);
        return mSelectedItemHor;
    }

    public String getNextItemTitle(int keyCode) {
        // Stays empty when there is no neighbour in that direction or the key is neither left nor
        // right.
        String title = "";
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mCurrentX - 1 >= 0) {
            title = ((BaseCrossItemView) getChildAt(mCurrentX - 1)).mData.mTitle;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mCurrentX + 1 < mTotalPage) {
            title = ((BaseCrossItemView) getChildAt(mCurrentX + 1)).mData.mTitle;
        }
        return title;
    }

    public void moveRight(boolean currentAnim, boolean nextAnim) {
        if (mCurrentX < mTotalPage - 1) { // 最后一个不处理
            // Aborting snaps the scroller to its end; dx is measured from the actual scroll
            // position, so the new target is absolute either way.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            // Without animation, the cell is resized through updateLayout instead of setSelected.
            if (currentAnim) {
                getChildAt(mCurrentX).setSelected(false);
            } else {
                ((BaseCrossItemView) getChildAt(mCurrentX)).updateLayout(false);
            }
            mCurrentX = mCurrentX + 1;
            // The target scroll is (index - default) * unit - offset. With default 2, unit 210 and
            // offset 50, moving to index 3 gives 160, which puts cell 3 at 470 px, exactly where
            // cell 2 sat at scroll -50, so the selection keeps its place.
            int dx = (mCurrentX - mDefaultSelectedPage) * mScrollUnitX - getScrollX() - mOffset;
            mScroller.startScroll(getScrollX(), 0, dx, 0, ITEM_SNAP_ANIMATION_DURATION);
            invalidate();
            if (nextAnim) {
                getChildAt(mCurrentX).setSelected(true);
            } else {
                ((BaseCrossItemView) getChildAt(mCurrentX)).updateLayout(true);
            }
        }
    }

    public void moveLeft(boolean currentAnim, boolean nextAnim) {
        if (mCurrentX > 0) { // 第1个不处理
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            if (currentAnim) {
                getChildAt(mCurrentX).setSelected(false);
            } else {
                ((BaseCrossItemView) getChildAt(mCurrentX)).updateLayout(false);
            }
            mCurrentX = mCurrentX - 1;
            // Uses the same target formula as moveRight; moving from 3 back to 2 in that example
            // returns the scroll to -50.
            int dx = (mCurrentX - mDefaultSelectedPage) * mScrollUnitX - getScrollX() - mOffset;
            mScroller.startScroll(getScrollX(), 0, dx, 0, ITEM_SNAP_ANIMATION_DURATION);
            invalidate();
            if (nextAnim) {
                getChildAt(mCurrentX).setSelected(true);
            } else {
                ((BaseCrossItemView) getChildAt(mCurrentX)).updateLayout(true);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Keeps invalidating while the scroller runs, so this is called again each frame.
            if (getScrollX() != mScroller.getCurrX()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            invalidate();
        }
    }

    // 扩展时可以定义不同的效果
    protected Interpolator getScrollInterpolator() {
        return new QuintInterpolator();
    }

    private class QuintInterpolator implements Interpolator {

        public QuintInterpolator() {
        }

        public float getInterpolation(float paramFloat) {
            // Ease-out quintic, (t - 1)^5 + 1: t = 0.5 already gives 0.96875, while 0 and 1 map to
            // 0 and 1.
            paramFloat -= 1.0F;
            return paramFloat * paramFloat * paramFloat * paramFloat * paramFloat + 1.0F;
        }
    }

    public interface OnCrossViewPageChangedListener {
        void onPageChanged(ArrayList<BaseCrossItemData> dataHors, int position);
    }

    /**
     * Only forwards to the listener, if one is set.
     */
    public void updateCrossViewVer(ArrayList<BaseCrossItemData> datas, int position) {
        if (mCallBack != null) {
            mCallBack.onPageChanged(datas, position);
        }
    }

    public void setOnCrossViewPageChangedListener(OnCrossViewPageChangedListener callBack) {
        mCallBack = callBack;
    }

    public OnCrossViewPageChangedListener getOnCrossViewPageChangedListener() {
        return mCallBack;
    }

    /**
     * 如果是第一个返回true,否则返回false
     */
    public boolean isTheLeft() {
        return mCurrentX == 0;
    }

    /**
     * 如果是最后一个返回true,否则返回false
     */
    public boolean isTheRight() {
        // Relies on mTotalPage, which is current only after a measure pass.
        return mCurrentX == mTotalPage - 1;
    }

    public void updateItemView(BaseCrossItemView baseCrossItemView) {
        // Refreshes the cached selected view with another view's data, and does nothing if either
        // is null.
        if (mSelectedItemHor != null && baseCrossItemView != null) {
            mSelectedItemHor.updateView(baseCrossItemView.mData);
        }
    }

}
