/*
 * A horizontal LinearLayout of HomeTitleView titles that scrolls its own content with scrollBy as
 * focus moves between titles. The owner calls dispatchFocusChanged with the old and new indices,
 * and that method picks scrollToLeft or scrollToRight; both move the bar only when the index
 * involved is past mMaxDif. focusSearch can pin focus to the index set by setCurrentIndex, and
 * auto-repeated key events are swallowed. Clipping is turned off so children drawn beyond the
 * bounds stay visible.
 */
package com.ixraren.launcher.view.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ScreenUtils;

public class HomeTitleContainer extends LinearLayout {
    private static final String TAG = "HomeTitleContainer";
    /**
     * Status values stored through setCurrentStatus and read back by getCurrentStatus; this class
     * itself does not act on them.
     */
    public static final int STATUS_NORMAL=1;
    public static final int STATUS_BACK_TO_DEFAULT=2;

    private int mCurrentStatus;
    /**
     * -1 means no pinned index, and focusSearch then falls back to the default search.
     */
    private int mCurrentIndex = -1;

    public int getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * Number of leading titles that may be focused before the bar starts scrolling; it is used by
     * both scrollToLeft and scrollToRight.
     */
    private int mMaxDif = 5;

    public HomeTitleContainer(Context context) {
        this(context, null);
    }

    public int getMaxDif() {
        return mMaxDif;
    }

    public void setMaxDif(int mMaxDif) {
        this.mMaxDif = mMaxDif;
    }

    public HomeTitleContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTitleContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public View focusSearch(int direction) {
        Log.d(TAG, "focusSearch() called with: " + "direction = [" + direction + "]");
        if (mCurrentIndex != -1) {
            // While an index is pinned, every direction returns that child, which is null if the
            // index is out of range.
            return getChildAt(mCurrentIndex);
        }
        return super.focusSearch(direction);
    }

    public void setCurrentIndex(int currentIndex) {
        this.mCurrentIndex = currentIndex;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.d(TAG, "dispatchKeyEvent," + "action:" + event.getAction() + "--" + "code:" + event.getKeyCode());
        // Auto-repeat events from a held key are reported as handled without being dispatched, so
        // only the first press reaches the children.
        if (event.getRepeatCount() > 0) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void dealRight() {
        View focusedView;
        int currentIndex;
        focusedView = findFocus();
        if (focusedView != null) {
            currentIndex = indexOfChild(focusedView);

            View nextFocusView = getChildAt(currentIndex + 1);

            scrollToRight(focusedView, nextFocusView);

            if (nextFocusView != null) {
                nextFocusView.requestFocus();
            }
        }
    }

    public void scrollToLeft(View focusChest, int focusChestIndex, View nextChestView, int nextChestIndex) {
        // The default offset moves the bar right by the leaving title's width plus its left
        // margin, bringing one slot back into view.
        if (focusChestIndex > mMaxDif && focusChest.getLayoutParams() != null) {
            int offset;

            Rect firstRect = new Rect();
            getChildAt(0).getGlobalVisibleRect(firstRect);
            LogUtils.d(TAG, "rect.left====" + firstRect.left);
            offset = -focusChest.getWidth() - ((ViewGroup.MarginLayoutParams) focusChest.getLayoutParams()).leftMargin;

            // For a jump of more than one title while the first title's visible rect starts at or
            // left of x 0, the offset is based on the first title's width or position and
            // widthOf(260) instead.
            if (focusChestIndex - nextChestIndex > 1 && firstRect.left <= 0) {
                if (firstRect.left == 0) {

                        offset = -getChildAt(0).getWidth() - DisplayUtil.widthOf(260);

                } else {

                        offset = firstRect.left - DisplayUtil.widthOf(260);

                }
            }
            scroll(offset);
        }
    }

    private void scroll(int offset) {
        scrollBy(offset, 0);
    }

    public void scrollToRight(View focusChest, View nextChestView) {
        // delta is how far the title's right edge, in on-screen terms after the current scroll,
        // passes the screen width less widthOf(296). It must be positive but smaller than the next
        // slot, so only a title just crossing that line causes a scroll.
        float delta = focusChest.getRight() - getScrollX() - ScreenUtils.getScreenWidth() + DisplayUtil.widthOf(296);
        // The next view's layout params must be MarginLayoutParams; the LinearLayout's own params
        // are.
        int nextChestWidth = nextChestView.getWidth() + ((ViewGroup.MarginLayoutParams) nextChestView.getLayoutParams()).leftMargin;
        if (delta > 0 && delta < nextChestWidth && focusChest.getLayoutParams() != null) {
            int index = indexOfChild(nextChestView);
            // The bar scrolls by the next title's own slot (width plus left margin), so it takes the
            // focused title's place. It does nothing when fewer than mMaxDif titles precede.
            int firstIndex = index - mMaxDif;
            LogUtils.d("scrollToRight", "firstIndex: [" + firstIndex + "]");
            if (firstIndex >= 0) {
                scroll(nextChestWidth);
            }
        }
    }

    public void setFistVisableView(int fistVisableView) {

    }

    public String getTitleInSection(int section) {
        String title = null;
        // Out-of-range sections return null; every child in range must be a HomeTitleView, or the
        // cast fails.
        if (section >= 0 && section < getChildCount()) {

            HomeTitleView titleView = (HomeTitleView) getChildAt(section);
            title = titleView.getmTitle();
        }
        return title;
    }

    public void setOnChildFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        if (this != null && getChildCount() > 0) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Only children present now get the listener, so titles added later must be passed
                // it again.
                getChildAt(i).setOnFocusChangeListener(onFocusChangeListener);
            }
        }
    }

    public void setCurrentStatus(int mCurrentStatus) {
        this.mCurrentStatus = mCurrentStatus;
    }

    /**
     * @param newIndex : the new focus index
     * @param oldIndex : the last focus index
     */
    public void dispatchFocusChanged( int oldIndex, int newIndex) {
        //计算距离
        LogUtils.d("dispatchFocusChanged1", "oldIndex:" + oldIndex + ",newIndex:" + newIndex);
        View focusChest = getChildAt(newIndex);
        int focusChestIndex = newIndex;

        // The local names are reversed: the view losing focus is passed on as focusChest to both
        // scroll methods, and the newly focused one as the next view.
        View nextChestView = getChildAt(oldIndex);
        int nextChestIndex = oldIndex;

        // If either index has no child, nothing scrolls.
        if (focusChest == null || nextChestView == null) {
            return;
        }

        // An old index greater than the new one means focus moved left; equal indices take the
        // right branch.
        if (oldIndex - newIndex > 0) {
            // 向左
            scrollToLeft(nextChestView, nextChestIndex, focusChest, focusChestIndex);

        } else {
            // 向右
            scrollToRight(nextChestView, focusChest);

        }
    }
}
