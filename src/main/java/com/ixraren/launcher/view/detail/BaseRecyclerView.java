/*
 * Adapts RecyclerView for D-pad driven TV lists. It throttles held arrow keys, lets a listener see
 * keys first, and plays a bounce animation on the focused item when it presses against the left,
 * right or bottom edge. Downward moves and incoming focus requests are steered to an item computed
 * by getMFocusIndex and getMFocusView, while left and up use the normal search. Children are drawn
 * with the focused one last, and unless Constants.is40 is set, each draw restyles the child's
 * title color and image tint from the current focus. setmEachRowViewCount must be given the row
 * sizes before the bottom-edge bounce can ever fire.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.BounceAnimHelper;
import com.ixraren.launcher.utils.Constants;

public class BaseRecyclerView extends RecyclerView {

    public static final String TAG = "BaseRecyclerView";
    public boolean hasFocus;
    /**
     * Section whose items keep full-brightness titles while the list has focus. It is compared
     * with each child's list_view_section tag in dealColorTitle and starts at -1.
     */
    protected int mCurrentFocusedSection;
    /**
     * Item counts per row, read in the SparseArray's key order. Only the last-row bounds derived
     * from it are used, so a change to its contents takes effect only through
     * setmEachRowViewCount.
     */
    protected SparseArray<Integer> mEachRowViewCount;
    private onDispatchKeyEventListener mOnDispatchKeyEventListener;
    /**
     * Adapter positions bounding the last row, recomputed only in setmEachRowViewCount.
     */
    private int mLastRowMaxIndex;
    private int mLastRowMinIndex;
    /**
     * Child that held focus at the last key-up; an edge bounce plays only while focus is still on
     * this same child.
     */
    private View mLastFocusedChild;
    {
        hasFocus = true;
        mCurrentFocusedSection = -1;
    }

    public BaseRecyclerView(Context context){
        this(context, null);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // Without this, getChildDrawingOrder is not consulted, and the focused child would not be
        // drawn on top.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // A null event is reported as handled without any further processing.
        if (event != null) {
            boolean isHandle = false;
            View focusedChild = getFocusedChild();

            // Throttle repeated D-pad presses: only every fifth repeat is handled
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            if (event.getRepeatCount() > 0  && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                // Example: holding RIGHT gives repeat counts 1, 2, 3, and so on. Counts 1 to 4 are
                // swallowed as handled, while 5, 10, 15 pass through, so a held key moves focus at
                // one fifth of the repeat rate; the first press, with count 0, always passes.
                if (event.getRepeatCount() % 5 != 0) {
                    return  true;
                }
            }
            // Taken before the listener and super run, so the edge checks below use the item that
            // was focused before this key moved anything.
            int focusedPosition = getChildAdapterPosition(focusedChild);
            if (mOnDispatchKeyEventListener != null) {
                // The listener sees every event first. If it returns true, the bounce checks still
                // run, but super never receives the event and the default arrow-key focus
                // navigation does not happen.
                isHandle = mOnDispatchKeyEventListener.onDispatchKeyEvent(event);
            }
            // These edge checks do not look at the action, so they run for both the down and the
            // up event, and each event is passed to BounceAnimHelper.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right edge: there is no room for another child of the same width before the
                // screen width minus right padding. Example: width 300, right 1700, screen 1920
                // and padding 40 give 2000 > 1880, so direction 2 plays.
                if (!Constants.is40 && focusedChild != null
                        && (focusedChild.getRight() + focusedChild.getWidth()) > TvApplication.pixelWidth - getPaddingRight()
                        && mLastFocusedChild == focusedChild) {
                    Log.d(TAG, "dispatchKeyEvent: ");

                    View focused = getFocusedChild();
                    View aft = focused.findViewById(R.id.fl_scale);
                    View mFocusView = focused.findViewById(R.id.focus_view);

                    BounceAnimHelper.getInstance().anim(event, 2, aft, mFocusView);
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Bottom edge: the focused adapter position lies within the last row. For example,
                // rows {4,4,3} make positions 8 to 10 bounce with direction 1.
                if (!Constants.is40 && focusedChild != null && (focusedPosition <= mLastRowMaxIndex) && (focusedPosition >= mLastRowMinIndex)
                        && mLastFocusedChild == focusedChild) {
                    Log.d(TAG, "dispatchKeyEvent: anim ...");
                    View focused = getFocusedChild();
                    View aft = focused.findViewById(R.id.fl_scale);
                    View mFocusView = focused.findViewById(R.id.focus_view);
                    BounceAnimHelper.getInstance().anim(event, 1, aft, mFocusView);
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left edge: one more child width to the left would cross the left padding, so
                // direction 3 plays.
                if (!Constants.is40 && focusedChild != null && (focusedChild.getLeft() - focusedChild.getWidth() < getPaddingLeft()
                        + 0)
                        && mLastFocusedChild == focusedChild) {
                    Log.d(TAG, "dispatchKeyEvent: ");

                    View focused = getFocusedChild();
                    View aft = focused.findViewById(R.id.fl_scale);
                    View mFocusView = focused.findViewById(R.id.focus_view);

                    BounceAnimHelper.getInstance().anim(event, 3, aft, mFocusView);
                }
            }
            // Recording on key-up means the next press compares against where focus settled after
            // this one. The helper's press state is also cleared once the key is released.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mLastFocusedChild = focusedChild;
                BounceAnimHelper.getInstance().resetPressStatus();
            }
            return isHandle ? true : super.dispatchKeyEvent(event);
        }
        return true;
    }

    public void setmEachRowViewCount(SparseArray<Integer> mEachRowViewCount) {
        this.mEachRowViewCount = mEachRowViewCount;
        // Example: counts {4,4,3} give max 10 and min 8. A null or empty array gives max -1 and
        // min 0, a range that no position satisfies.
        mLastRowMaxIndex = getLastRowMaxIndex();
        mLastRowMinIndex = getLastRowMinIndex();
    }

    /**
     * Sum of every row except the last, which is the first adapter position of the last row; it is
     * 0 when there are fewer than two rows.
     */
    private int getLastRowMinIndex(){
        int totalCount = 0;
        if (mEachRowViewCount != null && mEachRowViewCount.size() > 1) {
            for (int i = 0; i < mEachRowViewCount.size() - 1; i++) {
                totalCount += mEachRowViewCount.valueAt(i);
            }
        }

        return totalCount;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect){
        // Focus entering the list goes to the item chosen by getMFocusView instead of the default
        // descendant; if there is no such item, the request fails.
        View nextFocus = getMFocusView();
        if (nextFocus == null) {
            return false;
        }
        return nextFocus.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect){
        // Falls back to the normal request only when no attached target child is found.
        View view = getMFocusView();
        if (view != null) {
            return view.requestFocus(direction, previouslyFocusedRect);
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    /**
     * Scans the laid-out children for the one whose list_view_position tag equals the target
     * index. If that child is not focusable, the target moves to the next position, so index 5
     * being unfocusable lets a later child tagged 6 be picked. When nothing matches, the index is
     * used as a child index if it is in range. A result not attached to the window gives null.
     */
    public View getMFocusView(){
        int index = getMFocusIndex();
        LogUtils.d(TAG, "getMFocusView index=" + index + ",count=" + getChildCount());
        View wantFocus = null;
        for (int i = 0; i < getChildCount(); i++) {
            wantFocus = getChildAt(i);
            if (wantFocus != null && wantFocus.getTag(R.id.list_view_position) instanceof Integer
                    && index == (Integer) wantFocus.getTag(R.id.list_view_position)) {
                if (wantFocus.isFocusable()) {
                    break;
                }else{
                    index++;
                }
            }else{
                // Clearing the candidate on each mismatch lets the fallback below take over when
                // the scan ends without a match.
                wantFocus = null;
            }
        }
        if (wantFocus == null && getChildCount() > index) {
            wantFocus = getChildAt(index);
        }
        LogUtils.d(TAG, "getMFocusView wantFocus=" + wantFocus);
        if (wantFocus != null && ViewCompat.isAttachedToWindow(wantFocus)) {
            return wantFocus;
        } else {
            LogUtils.d(TAG, "getMFocusView wantFocus=null");
            return null;
        }
    }

    @Override
    public View focusSearch(View focused, int direction){
        View view;
        // Left and up use the normal search. Right accepts only a FrameLayout result and otherwise
        // returns null, so focus stays where it is. Every other direction, down included, jumps to
        // getMFocusView.
        if (View.FOCUS_LEFT == direction || View.FOCUS_UP == direction) {
            view = super.focusSearch(focused, direction);
        } else {
            if (View.FOCUS_RIGHT == direction) {
                view = super.focusSearch(focused, direction);
                view = view instanceof FrameLayout ? view : null;
            } else {
                view = getMFocusView();
            }
        }
        return view;
    }

    /**
     * Walks from the focused child through at most 7 children, counting steps, until their
     * list_view_size tags add up to 6, and returns the step count plus the focused position.
     * Example: focused position 10 with sizes 2, 2, 2 stops after three steps and returns 13. No
     * focus, or a missing or non-Integer position tag, gives 0.
     */
    public int getMFocusIndex(){
        View foucsChild = findFocus();
        if (foucsChild != null) {
            int indexFocus = indexOfChild(foucsChild);
            int index = 0, size = 0;
            for (int i = indexFocus; i < (indexFocus + 7) && i < getChildCount(); i++) {
                index++;
                int tSize = 0;
                if (getChildAt(i) != null && getChildAt(i).getTag(R.id.list_view_size) instanceof Integer){
                    tSize = (Integer) getChildAt(i).getTag(R.id.list_view_size);
                }
                // A size of exactly 6 adds nothing, so a full-size child does not end the walk by
                // itself.
                if (tSize != 6){
                    size += tSize;
                }
                LogUtils.d(TAG, "qiqi<<<<<size:" + size);
                if (size >= 6){
                    break;
                }
            }
            LogUtils.d(TAG, "qiqi<<<<<index:" + index);
            try {
                return  index + ((Integer) foucsChild.getTag(R.id.list_view_position));
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    private int getLastRowMaxIndex(){
        int totalCount = 0;
        if (mEachRowViewCount != null && mEachRowViewCount.size() > 0) {
            for (int i = 0; i < mEachRowViewCount.size(); i++) {
                totalCount += mEachRowViewCount.valueAt(i);
            }
        }

        return totalCount - 1;
    }

    public void setOnDispatchKeyEventListener(onDispatchKeyEventListener l){
        mOnDispatchKeyEventListener = l;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i){
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        } else {
            int childIndex = i;
            // Remaps the draw steps so the focused child is drawn at the last step and the child
            // normally drawn last takes its slot. A scaled-up focused item then overlaps its
            // neighbours.
            if (getChildAt(i).isFocused()) {
                childIndex = childCount - 1;
            }else if (i == childCount - 1) {
                View foucsChild = findFocus();
                int index = indexOfChild(foucsChild);
                // If there is no focused direct child, the order stays unchanged.
                if (index >= 0) {
                    childIndex = index;
                }
            }
            return super.getChildDrawingOrder(childCount, childIndex);
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime){
        boolean b;
        // When Constants.is40 is set, children are drawn without restyling.
        if (Constants.is40) {
            b = super.drawChild(canvas, child, drawingTime);
        } else {
            LogUtils.d(TAG, "drawChild:" + child.getTag(R.id.list_view_position) + " section:" + child.getTag(R
                    .id.list_view_section) + " mCurrentFocusedSection:" + mCurrentFocusedSection);
            // Restyling on every draw makes the title color and image tint follow focus changes as
            // soon as the list redraws.
            dealColorTitle(child);
            ImageView backImage = (ImageView) child.findViewById(R.id.iv_launch_bg);
            if (backImage == null) {
                b = super.drawChild(canvas, child, drawingTime);
            } else {
                dealColorFilter(child, backImage);
                b = super.drawChild(canvas, child, drawingTime);
            }
        }
        return b;
    }

    private void dealColorTitle(View child){
        TextView title = (TextView) child.findViewById(R.id.detail_similar_text);
        if (title != null) {
            // A title is dimmed to white_60 only while the list holds focus and the child's
            // section tag differs from mCurrentFocusedSection. Untagged children, and all children
            // of an unfocused list, get white_90.
            if (!(hasFocus() && child.getTag(R.id.list_view_section) != null && ((int) child.getTag(R.id
                    .list_view_section)) != mCurrentFocusedSection)) {
                title.setTextColor(getResources().getColor(R.color.white_90));
            } else {
                title.setTextColor(getResources().getColor(R.color.white_60));
            }
        }
    }

    private void dealColorFilter(View child, ImageView backImage){
        View mask = child.findViewById(R.id.clip_mask);
        // While focus is inside the list, every child except the focused one is tinted and masked.
        // Once focus leaves, every child clears its tint and hides its mask.
        if (hasFocus() && !child.isFocused()) {
            backImage.setColorFilter(getResources().getColor(R.color.def_color_4));
            if (mask != null) {
                mask.setVisibility(View.VISIBLE);
            }
        } else {
            backImage.clearColorFilter();
            if (mask != null) {
                mask.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives each key event before the list does; returning true marks the event handled and
     * skips the default dispatch.
     */
    public interface onDispatchKeyEventListener{
        boolean onDispatchKeyEvent(KeyEvent event);
    }
}
