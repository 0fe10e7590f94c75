/*
 * Shows search results in a GridView that draws the selected child last and does not clip its
 * children, so an enlarged item can overlap its neighbours. Key events go first to the listener
 * from setOnDispatchKeyEventListener and reach GridView only if it returns false; repeats of held
 * D-pad keys are thinned. Selection changes record `selected`, scroll the grid and toggle the
 * SearchActivity border. Focus changes restore `selected` and pass the focus state to the selected
 * item and to the activity's mFocusLayout.
 */
package com.ixraren.launcher.view.search;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.SearchActivity;
import com.ixraren.launcher.base.adaptertype.SimpleAdapter;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.search.adapter.AppSearchHotGridAdapter2;
import com.ixraren.launcher.view.search.adapter.SearchHotGridAdapter2;

public class BaseGridView extends GridView {
    private onDispatchKeyEventListener mOnDispatchKeyEventListener;
    public int selected;

    public BaseGridView(Context context) {
        this(context, null);
    }

    public BaseGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Drawing order is needed for getChildDrawingOrder below; disabling clipping lets scaled
        // children draw past the grid edges.
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
        // Starts unfocusable; AppItemFrameLayout.setIsSelected turns focusability back on.
        setFocusable(false);
        setOnItemSelectedListener(mOnItemSelectedListener);
        setOnFocusChangeListener(onFocusChangeListener);
        // One cell height including both vertical margins, the same formula as
        // AppItemFrameLayout's layout params.
        mItemHeight = ScreenUtils.getSearchItemHeight() + ScreenUtils.getSearchItemMarginHeight() * 2;
    }

    private int mSelect = 0;
    private boolean mIsRecordSelect = false;
    private boolean mIsSelectFirstVisible = false;

    /**
     * An index among the attached child views, not an adapter position.
     */
    private int mSelectedPosition = -1;

    public static interface onDispatchKeyEventListener {
        public boolean onDispatchKeyEvent(KeyEvent event);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handleKey = true;

        if (event != null) {
            boolean isHandle = false;

            // isUp is stored for every event, and onItemSelected later reads it to decide whether
            // to scroll.
            isUp = (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP);
            isDown = (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN);

            // 长按方向键时只处理每第5次重复事件
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() > 0
                    && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {

                // For held D-pad keys only repeat counts 5, 10, 15 and so on pass; repeats 1-4 are
                // consumed by returning true, slowing movement.
                if (event.getRepeatCount() % 5 != 0) {
                    return true;
                }
            }

            if (mOnDispatchKeyEventListener != null) {
                isHandle = mOnDispatchKeyEventListener.onDispatchKeyEvent(event);
            }

            // When the listener returns true, the event is consumed and GridView does not move the
            // selection.
            if (!isHandle) {
                return super.dispatchKeyEvent(event);
            }
        }

        return handleKey;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            // `selected` holds the last position from onItemSelected, so regaining focus returns
            // to the previously chosen item.
            setSelection(selected);
        }
    }


    public void setOnDispatchKeyEventListener(onDispatchKeyEventListener listener) {
        mOnDispatchKeyEventListener = listener;
    }

    // 选中的子项最后绘制，使其显示在最上层
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {

        // Swaps the selected child with the last drawing slot. With 8 children and the selected
        // one at index 2, i=2 returns 7 and i=7 returns 2, so it is drawn last. When no view is
        // selected, indexOfChild returns -1 and the default order is used.
        mSelectedPosition = indexOfChild(getSelectedView());

        Log.d("BaseGridView", "getChildDrawingOrder: childCount:" + childCount + "  i = " + i + "  mS = " + mSelectedPosition);
        Log.d("BaseGridView", "id = " + getChildAt(i).toString());

        if (mSelectedPosition != -1) {
            if (i == mSelectedPosition) {
                Log.d("BaseGridView", "return:" + (childCount - 1));
                return childCount - 1;
            } else if (i == childCount - 1) {
                Log.d("BaseGridView", "return:" + mSelectedPosition);
                return mSelectedPosition;
            }
        }

        int rvalue = super.getChildDrawingOrder(childCount, i);
        Log.d("BaseGridView", "return:" + rvalue);

        return rvalue;
    }

    private String TAG = "BaseGridView";


    private boolean isUp;
    private int mItemHeight = 0;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Positions above 7 always scroll so the item's top sits one cell height below the
            // grid's top, e.g. top 500 and height 240 scroll by 260 over 600 ms. Positions 4-7
            // scroll this way only when the last key was D-pad up.
            if (view != null) {
                selected = position;
                if (position > 7) {
                    smoothScrollBy(view.getTop() - mItemHeight, 600);
                    LogUtils.d("112233", "view.getTop():" + view.getTop() + "mItemHeight:" + mItemHeight);
                } else if (position > 3 && isUp) {
                    smoothScrollBy(view.getTop() - mItemHeight, 600);
                }
                ((SearchActivity) getContext()).view_border.setVisibility(View.VISIBLE);
                // The hot-list adapters always hide the border. Other adapters show it from
                // position 4 on and hide it for positions 0-3. The casts assume the Context is a
                // SearchActivity and the adapter a SimpleAdapter.
                SimpleAdapter adapter = (SimpleAdapter) parent.getAdapter();
                if ((adapter instanceof SearchHotGridAdapter2) || (adapter instanceof AppSearchHotGridAdapter2)) {
                    // 热门列表不显示边框
                    ((SearchActivity) getContext()).view_border.setVisibility(View.INVISIBLE);
                    LogUtils.d("112233", "parent.getChildCount() == 8 --- view_border.setVisibility(INVISIBLE)");
                } else {
                    if (position > 3) {
                        ((SearchActivity) getContext()).view_border.setVisibility(View.VISIBLE);
                        LogUtils.d("112233", "position > 3 --- view_border.setVisibility(VISIBLE)");

                    } else if (position == 0 || position < 4) {
                        ((SearchActivity) getContext()).view_border.setVisibility(View.INVISIBLE);
                        LogUtils.d("112233", "position == 0 || position < 4 --- view_border.setVisibility(INVISIBLE)");
                    }
                }
                int mItemHeight = ((SearchActivity) getContext()).view_border.getLayoutParams().height;
                LogUtils.d("112233", "((SearchActivity) getContext()).view_border.getLayoutParams().height----" + mItemHeight);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    private boolean isDown;
    private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Passes the grid's focus to the selected cell; AppItemFrameLayout also checks the
            // parent's focus, so losing focus always restores its normal look.
            if (getSelectedView() instanceof ItemRelativeLayout) {
                ((ItemRelativeLayout) getSelectedView()).setIsSelected(hasFocus);
            }
            if (getSelectedView() instanceof AppItemFrameLayout) {
                ((AppItemFrameLayout) getSelectedView()).setIsSelected(hasFocus);

            }
            // mFocusLayout is hidden while the grid holds focus and shown when focus leaves it.
            if (hasFocus) {
                if (getContext() instanceof SearchActivity) {
                    ((SearchActivity) getContext()).mFocusLayout.setVisibility(View.INVISIBLE);
                }

            } else {
                if (getContext() instanceof SearchActivity) {
                    ((SearchActivity) getContext()).mFocusLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
