/*
 * Shows one column of cross items stacked vertically and keeps the selected row at a fixed
 * distance from the top by scrolling the whole layout instead of moving the children. A horizontal
 * cross calls onPageChanged with new data, which goes through updateView to clear the old rows,
 * restore the scroll for the remembered row and build new rows with createView. D-pad up and down
 * move the selection and start a Scroller glide that computeScroll replays frame by frame, while
 * enter or center hands the selected row to onClick. mCurrentY is the shared row index that
 * scrolling, selection, fading and visibility all read. initAnimation must run before hide and
 * show have any effect.
 */
package com.ixraren.launcher.base.cross;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.Toast;

import com.ixraren.launcher.R;
import com.ixraren.launcher.view.cross.CrossItemViewVer;

import java.util.ArrayList;

public class BaseCrossViewVer extends LinearLayout implements BaseCrossViewHor.OnCrossViewPageChangedListener
{
    private static final String TAG = BaseCrossViewVer.class.getSimpleName();

    /**
     * Length in milliseconds of each Scroller glide started by the move methods.
     */
    protected static final int ITEM_SNAP_ANIMATION_DURATION = 400;

    /**
     * Cached once in the constructor, so setOffset and the styled offset ignore padding changes
     * made later.
     */
    protected int mPaddingTop = 0;

    // distance from the top at which the selected item is placed, minus the top padding
    protected int mOffset;

    /**
     * default selected item index of horizontal cross
     */
    private int mDefaultIndex = 0;
    /**
     * A negative value means no row is remembered; updateView sets it before createView reads it.
     */
    private int mLastVerIndex = -1;

    // the width of the cell and height of the move unit
    public int mCellWidth, mScrollUnitY;

    /**
     * Index of the selected row, which also fixes the scroll target as mCurrentY * mScrollUnitY -
     * mOffset.
     */
    private int mCurrentY;
    /**
     * Upper bound for moveDown and scrollToPosition, refreshed from the child count on every
     * measure.
     */
    private int mTotalPage;

    private Scroller mScroller;
    public BaseCrossItemView mSelectedItemVer; // 焦点所在的句柄


    public BaseCrossViewVer(Context context)
    {
        this(context, null);
    }

    public BaseCrossViewVer(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BaseCrossViewVer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CrossViewVer,defStyle,0);
        mPaddingTop = getPaddingTop();
        // The attribute is read as a distance from the view top and stored relative to the top
        // padding, so a value of 120 with 20 padding gives mOffset 100.
        mOffset = (int) a.getDimension(1, 0) - mPaddingTop;
        a.recycle();
        init();
    }


    /**
     *
     * set the distance from the top at which the selected item is placed
     *
     * @param offset
     */
    public void setOffset(int offset)
    {
        mOffset = offset - mPaddingTop;

    }

    /**
     *
     * set the default item index of the horizontal cross
     *
     * @param defaultIndex
     */
    public void setDefaultIndex(int defaultIndex)
    {
        if(defaultIndex >= 0)
        {
            mDefaultIndex = defaultIndex;
        }
    }

    /**
     * init param
     */
    private void init()
    {
        mCurrentY = 0;
        mCellWidth = getResources().getDimensionPixelSize(R.dimen.cross_cell_width_hor);
        mScrollUnitY = getResources().getDimensionPixelSize(R.dimen.cross_cell_height_ver);
        mScroller = new Scroller(getContext(), getScrollInterpolator());
        // A negative scroll shifts the content down, so row 0 lands mOffset below the padding;
        // this needs mOffset to be set before init runs.
        scrollTo(0, - mOffset);
    }

    public void reset()
    {
        // After removal the child count is zero, so mTotalPage stays zero until new rows are added
        // and measured.
        removeChild();
        mCurrentY = 0;
        mTotalPage = getChildCount();
        mSelectedItemVer = null;
        if (!mScroller.isFinished())
        {
            mScroller.abortAnimation();
        }
        scrollTo(0, - mOffset );
    }

    public void resetLastStatus(int index)
    {
        removeChild();
        mCurrentY = index;
        mTotalPage = getChildCount();
        mSelectedItemVer = null;
        // Scrolls as if row index were selected; with mOffset 100, mScrollUnitY 60 and index 2
        // this is scrollTo(0, 20), which puts row 2 at the same height as row 0 would have at
        // scroll -100.
        scrollTo(0,  - (mOffset -  mScrollUnitY * index));
    }

    public void scrollToDefault(int index)
    {
        // Changes only the index and scroll position; the selected state of the rows is left as it
        // was.
        mCurrentY = index;
        scrollTo(0, -( mOffset -  mScrollUnitY * index));
    }

    public void removeChild()
    {
        // Always takes child 0, because each removal shifts the rest down by one.
        while (getChildCount() > 0)
        {
            View view  = getChildAt(0);
            view.setSelected(false);
            if(view instanceof CrossItemViewVer){
                view.setVisibility(View.INVISIBLE);
            }
            removeView(view);
        }
    }

    public <T extends  BaseCrossItemData> void createView(ArrayList<T> arrayList)
    {
        if(arrayList == null || arrayList.size() == 0)
        {
            return ;
        }
        mTotalPage = arrayList.size();
        int size = arrayList.size();
        for (int i= 0 ; i < size ; i++ )
        {
            T iterator = arrayList.get(i);
            // Each data item builds its own row view and records its row index, so an index past
            // the end of the list selects nothing and mSelectedItemVer stays null.
            BaseCrossItemView view = iterator.getView(getContext(), this);
            iterator.mCurrentVerIndex = i;
            // Only "no last index" selects mDefaultIndex; a last index of 0 selects row 0.
            if(mLastVerIndex < 0 && i == mDefaultIndex)
            {
                view.setSelected(true);
                mSelectedItemVer = view;
            }
            else if(mLastVerIndex >= 0 && i == mLastVerIndex)
            {
                view.setSelected(true);
                mSelectedItemVer = view;
            }
            addView(view);
        }
        // Plays the entrance of the new rows; it is skipped while the column is zoomed in.
        showItems();
    }

    public int getCurrentPage()
    {
        return mCurrentY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Children are measured again below, so their cell width limit replaces what the
        // superclass measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();

        mTotalPage = count;

        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            // Rows may be narrower than the cell but never wider, and their height is left free.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.AT_MOST);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.UNSPECIFIED);

            child.measure(childWidthSpec, childHeightSpec);
        }

        // The column is always exactly one cell wide and takes the full size given by the height
        // spec.
        setMeasuredDimension(mCellWidth, measureHeight);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Up, down, center and enter are always consumed, even when the move stops at the first or
        // last row.
        boolean scrolled = true;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_UP:
                moveUp();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                moveDown();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                onClick(mSelectedItemVer);
                break;
            default:
                scrolled = super.onKeyDown(keyCode, event);
                return scrolled;
        }
        return scrolled;
    }

    protected void onClick(BaseCrossItemView view)
    {
        // Default action shows the row title in a short toast; subclasses can override it because
        // it is protected.
        Toast.makeText(getContext(), view.mData.mTitle+"   ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Resyncs the selected view with mCurrentY after every key and consumes every key-up;
        // getChildAt gives null when there are no rows.
        mSelectedItemVer  = (BaseCrossItemView) getChildAt(mCurrentY);
        return true;
    }

    public BaseCrossItemView getSelectedItemView()
    {
        mSelectedItemVer  = (BaseCrossItemView) getChildAt(mCurrentY);
        return mSelectedItemVer;
    }

    public boolean isMoving()
    {
        // True while a snap glide is still running.
        return !mScroller.isFinished();
    }

    public void moveDown()
    {
        if (mCurrentY < mTotalPage - 1)
        {
            // Stopping the old glide first lets the new glide start from the current scroll
            // position.
            if (!mScroller.isFinished())
            {
                mScroller.abortAnimation();
            }
            getChildAt(mCurrentY).setSelected(false);
            mCurrentY += 1;

            // dy is measured from the actual scroll position to the absolute target; for example,
            // going to row 2 with unit 60, offset 100 and scroll 0 gives dy = 120 - 0 - 100 = 20.
            int dy = mCurrentY * mScrollUnitY - getScrollY() - mOffset;
            mScroller.startScroll(0 , getScrollY(), 0, dy, ITEM_SNAP_ANIMATION_DURATION);
            invalidate();
            getChildAt(mCurrentY).setSelected(true);
        }
        // Runs even at the last row, so fading is refreshed on every press.
        updateItemAlpa();
    }

    public void reprotMoveDown()
    {
        if (mCurrentY < mTotalPage - 1)
        {
            if (!mScroller.isFinished())
            {
                mScroller.abortAnimation();
            }
            getChildAt(mCurrentY).setSelected(false);
            mCurrentY += 1;

            int dy = mCurrentY * mScrollUnitY - getScrollY() - mOffset;
            mScroller.startScroll(0 , getScrollY(), 0, dy, ITEM_SNAP_ANIMATION_DURATION);
            invalidate();
            getChildAt(mCurrentY).setSelected(true);
        }
        // Hides every row more than one above the new selection; at row 3, rows 0 and 1 become
        // invisible and row 2 stays visible.
        if(mCurrentY > 1)
        {
            for(int i = 0 ; i < mCurrentY -1 ; i++)
            {
                getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void reprotMoveUp()
    {
        if (mCurrentY > 0)
        {
            if (!mScroller.isFinished())
            {
                mScroller.abortAnimation();
            }
            getChildAt(mCurrentY).setSelected(false);
            mCurrentY -= 1;

            int dy = mCurrentY * mScrollUnitY - getScrollY() - mOffset;
            mScroller.startScroll(0 , getScrollY(), 0, dy, ITEM_SNAP_ANIMATION_DURATION);
            invalidate();
            View oldSelect = getChildAt(mCurrentY);
            // The newly selected row may have been hidden by reprotMoveDown, so it is shown again
            // before it is selected.
            oldSelect.setVisibility(View.VISIBLE);
            oldSelect.setSelected(true);
        }

        // Also reveals the row just above the selection, which mirrors the one row that
        // reprotMoveDown leaves visible.
        int index = mCurrentY -1;
        if(index >= 0)
        {
            getChildAt(index).setVisibility(View.VISIBLE);
        }
    }


    public void moveUp()
    {
        if (mCurrentY > 0)
        {
            if (!mScroller.isFinished())
            {
                mScroller.abortAnimation();
            }
            getChildAt(mCurrentY).setSelected(false);
            mCurrentY -= 1;

            int dy = mCurrentY * mScrollUnitY - getScrollY() - mOffset;
            mScroller.startScroll(0 , getScrollY(), 0, dy, ITEM_SNAP_ANIMATION_DURATION);
            invalidate();
            getChildAt(mCurrentY).setSelected(true);
        }
        updateItemAlpa();
    }


    public void scrollToPosition(int position)
    {
        if (position != mCurrentY && position >= 0 && position < mTotalPage)
        {
            getChildAt(mCurrentY).setSelected(false);
            scrollToDefault(mDefaultIndex);
            mCurrentY = position;
            // Jumps without animation; same, negative or out-of-range positions do nothing. The
            // target keeps the selected row mOffset below the top padding.
            int dy = mCurrentY * mScrollUnitY - mOffset;
            scrollTo(0, dy);
            getChildAt(mCurrentY).setSelected(true);
            // Stops the animations of every row so the jump is not mixed with an entrance still in
            // progress.
            cancleAnim();
            updateItemAlpa();
        }
    }

    /**
     * 处理 scroller
     */
    @Override
    public void computeScroll()
    {
        // Called while drawing; each frame applies the Scroller's position and asks for another
        // frame until the glide ends.
        if (mScroller.computeScrollOffset())
        {
            if (getScrollY() != mScroller.getCurrY())
            {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            invalidate();
        }
    }

    private Interpolator getScrollInterpolator()
    {
        // A fresh interpolator is built for the single Scroller created in init.
        return new QuintInterpolator();
    }

    private class QuintInterpolator implements Interpolator
    {
        @Override
        public float getInterpolation(float t)
        {
            // Eases out as (t - 1)^5 + 1: t = 0 gives 0, t = 0.5 gives about 0.97 and t = 1 gives
            // 1, so most of the distance is covered early.
            t -= 1.0F;
            return t * t * t * t * t + 1.0F;
        }
    }

    public <T extends BaseCrossItemData> void updateView(ArrayList<T> data, int lastVerIndex)
    {
        // Stored first because createView reads it to choose which row starts selected.
        mLastVerIndex = lastVerIndex;
        if(lastVerIndex < 0)
        {
           reset();
        }
        else
        {
            resetLastStatus(lastVerIndex);
        }
        createView(data);
    }

    @Override
    public void onPageChanged(ArrayList<BaseCrossItemData> data, int lastVerIndex)
    {
        // With null data the column is only cleared and no rows are built.
        if(data != null)
        {
            updateView(data,lastVerIndex);
        }
        else
        {
            reset();
        }
    }

    private ObjectAnimator mZoomInAnimation, mZoomOutAnimation ;
    private boolean isZoomIned = false;

    public void initAnimation(float zoomSX,float zoomScaleY)
    {
        // The first argument is used as the vertical pivot for the scale.
        setPivotY(zoomSX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, zoomScaleY);
        mZoomInAnimation = new ObjectAnimator();
        mZoomInAnimation.setValues(pvhY);
        mZoomInAnimation.setDuration(300);

        PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY", zoomScaleY,1f);
        mZoomOutAnimation = new ObjectAnimator();
        mZoomOutAnimation.setValues(pvhY2);
        mZoomOutAnimation.setDuration(300);
        // When the zoom-out finishes, the flag is cleared before showItems, so showItems is not
        // skipped.
        mZoomOutAnimation.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {}

            @Override
            public void onAnimationRepeat(Animator animation)
            {}

            @Override
            public void onAnimationEnd(Animator animation)
            {
                isZoomIned = false ;
                showItems();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {}
        });
    }

    public void hide()
    {
        // Runs only once per zoom and only after initAnimation; the flag is set at the start, not
        // at the end.
        if(isZoomIned != true && mZoomInAnimation !=null)
        {
            mZoomInAnimation.setTarget(this);
            mZoomOutAnimation.cancel();
            mZoomInAnimation.start();
            isZoomIned = true ;
        }
    }

    public void show()
    {
        // The flag stays true until the zoom-out end callback, so showItems does not run during
        // the animation.
        if(isZoomIned != false && mZoomOutAnimation !=null)
        {
            mZoomOutAnimation.setTarget(this);
            mZoomInAnimation.cancel();
            mZoomOutAnimation.start();
        }
    }

    public void showBg()
    {
        // With no rows there is nothing to show, so the zoom-out is not played.
        int count = getChildCount();
        if(count > 0)
        {
            show();
        }
    }


    private void cancleAnim()
    {
        int count = getChildCount();
        for(int i = 0 ; i < count ; i++)
        {
            View view = getChildAt(i);
            // Only CrossItemViewVer rows have animations to cancel; other children are skipped.
            if(view instanceof CrossItemViewVer)
            {
                CrossItemViewVer itemView = (CrossItemViewVer)view ;
                itemView.cancleAnim();
            }
        }
    }

    public void updateItemAlpa()
    {
        int count = getChildCount();
        float alpha = 1f;
        for(int i = 0 ; i < count ; i++)
        {
            View view = getChildAt(i);
            if(view instanceof CrossItemViewVer)
            {
                // Rows at or above the selection stay opaque; each lower row drops by 0.2 (0.8,
                // then 0.6, then roughly 0.4) until the value is no longer above 0.4, and further
                // rows keep that value.
                if(i <= mCurrentY)
                {
                    view.setAlpha(1f);
                }
                else
                {
                    if(alpha > 0.4)
                    {
                        alpha -=0.2F;
                    }
                    view.setAlpha(alpha);
                }
            }
        }
    }

    public void showItems()
    {
        // Nothing runs while zoomed in; the zoom-out end callback calls this method again.
        if(isZoomIned != true)
        {
            int count = getChildCount();
            int startDuration = 0;
            float alpha = 1f;
            for(int i = 0 ; i < count ; i++)
            {
                View view = getChildAt(i);
                if(view instanceof CrossItemViewVer)
                {
                    view.setVisibility(View.VISIBLE);
                    CrossItemViewVer itemView = (CrossItemViewVer)view ;
                    // The value passed to showSelf grows by 200 per row, starting at 300 for the
                    // first row, while alpha follows the same fading as updateItemAlpa.
                    startDuration += 200;
                    if(i > mCurrentY && alpha > 0.4)
                    {
                        alpha -=0.2F;
                    }
                    itemView.showSelf(startDuration+100,alpha);
                }
            }
        }
    }

    public void hideItems()
    {
        int count = getChildCount();
        for(int i = 0 ; i < count ; i++)
        {
            View view = getChildAt(i);
            // Every child is hidden here, not only CrossItemViewVer rows, and then the column
            // zooms in if it has any rows.
            view.setVisibility(View.INVISIBLE);
        }
        if(count > 0)
        {
            hide();
        }
    }
}
