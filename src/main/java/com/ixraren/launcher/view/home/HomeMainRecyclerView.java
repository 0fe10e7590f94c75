/*
 * Scrolling, focus handling and tinting for the launcher home screen's list of item rows, which
 * are grouped into sections. Two maps that callers set drive most of the logic: mEachRowViewCount
 * gives the number of items in each row, and mNavRowMapping gives the first row of each section.
 * The helpers use them to turn an adapter position into a row and then into a section, mostly
 * using positions read from view tags. dispatchKeyEvent hands focus to OnDirectionListener at the
 * top and left edges and, on one platform, plays bounce animations at the right and bottom edges.
 * dispatchFocusEvent scrolls the list so the focused section lines up with a y offset computed
 * from design heights. During drawing, the focused child is drawn last and images in unfocused
 * items get a color filter.
 */
package com.ixraren.launcher.view.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.systemui.MessagerGroup;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.BounceAnimHelper;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.HomeBackTopToastUtil;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.coverflow.VelocityViewPager;

import java.util.ArrayList;

/**
 * 首页主列表
 */
public class HomeMainRecyclerView extends RecyclerView {

    public static final String TAG = "HomeMainRecyclerView";
    /**
     * Public row and column indices that callers set. Both start at -1, and getPositionKey
     * combines them into a single key.
     */
    public int mHorIndex = -1;
    public int mVerIndex = -1;

    /**
     * Notified when an up or left key should leave the list. It may be null, and every call site
     * checks for that first.
     */
    private OnDirectionListener mOnDirectionListener;
    /**
     * 记录当前是否具有焦点
     */
    public boolean hasFocus = true;

    /**
     * 记录行列的总数
     */
    protected SparseIntArray mEachRowViewCount, mNavRowMapping;
    /**
     * Read once when the view is built. It gates the bounce animations, resets the bounce press
     * status on key-up, and removes the extra left margin in the left-edge test.
     */
    private boolean mFlag = UrlValue.isMSTARPlatform648_938();
    /**
     * Added to the design row height of 372 before scaling, in both getyTargetPosition and
     * getCurrentPosition. Those two must use the same height, or the scroll offset computed in
     * adjustLayout will drift.
     */
    public int offset40;

    /**
     * The listener receives every scroll state change from the scroll listener added in the
     * constructor. Passing null turns the forwarding off.
     */
    public void setScrollStateChangeListener(final ScrollStateChangeListener scrollStateChangeListener) {
        this.scrollStateChangeListener = scrollStateChangeListener;
    }

    protected ScrollStateChangeListener scrollStateChangeListener;

    public HomeMainRecyclerView(Context context) {
        this(context, null);
    }

    public HomeMainRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Custom drawing order lets getChildDrawingOrder put the focused item on top. With clipping to
     * padding and children disabled, children can draw past their own bounds and into the padding.
     * The padding values are design units scaled by DisplayUtil, and the top padding gains the
     * item margin except on the flagged platform.
     */
    public HomeMainRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        offset40 = 0;
        this.setChildrenDrawingOrderEnabled(true);
        this.setClipToPadding(false);
        this.setClipChildren(false);
        setPaint();
        setPadding(DisplayUtil.widthOf(332), DisplayUtil.heightOf(10) + (UrlValue.isMSTARPlatform648_938() ? 0: ScreenUtils.getLauncherItemMarginTopBottom())
                , DisplayUtil.widthOf(114) , 0);
        // Only the state change is used, and it is forwarded to scrollStateChangeListener when one
        // is set. onScrolled just calls the base class.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }


            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(scrollStateChangeListener != null)
                    scrollStateChangeListener.onRecyclerViewStateChanged(newState);
            }
        });
    }

    public void onFragmentVisible() {
    }

    public void onFragmentInVisible() {
    }

    /**
     * Stores the flag in the public hasFocus field and rebinds every adapter item so they can
     * redraw for the new state. The adapter must already be set, or the call throws.
     */
    public void onHasFocusChange(boolean hasFocus) {
        this.hasFocus = hasFocus;
        LogUtils.d(TAG, "onHasFocusChange:hasfocus:" + hasFocus);
        getAdapter().notifyItemRangeChanged(0, getAdapter().getItemCount());
    }

    public void setOnDirectionListener(OnDirectionListener onDirectionListener) {
        this.mOnDirectionListener = onDirectionListener;
    }

    /**
     * 获取唯一特征位置索引
     */
    public int getPositionKey() {
        // For example, mHorIndex 2 and mVerIndex 5 give 2005. The key stays unique only while
        // mVerIndex is below 1000, and with both indices still at -1 it is -1001.
        return mHorIndex * 1000 + mVerIndex;
    }

    @Override
    public View focusSearch(int direction) {
        // This first search result is used only for logging on FOCUS_UP. The view that is returned
        // comes from a second super call.
        View view = super.focusSearch(direction);
        if (direction == View.FOCUS_UP && view != null) {
            LogUtils.d(TAG, "focusable:" + view.isFocusable());
        }
        return super.focusSearch(direction);
    }

    /**
     * 设置item绘制顺序，获得焦点的item最后绘制
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Returns which child to draw at step i. The base implementation returns the index it is
        // given. The focused child and the last child swap places, so the focused one is drawn
        // last and ends up on top. For example, with 5 children and focus in child 1, step 1 draws
        // child 4 and step 4 draws child 1.
        int adjustPosition = i;
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        }

        View child = getChildAt(i);
        if (child.hasFocus()) {
            adjustPosition = childCount - 1;
        } else if (i == childCount - 1) {//当前位置item对应的不是获得焦点的那个view
            // When focus sits on an inner scale or cover-flow frame, the code climbs one level, or
            // two for cover flow, so that indexOfChild can match a direct child. If it still finds
            // no match, the index is -1 and the last step draws its own child.
            View focusedChild = this.findFocus();
            if (focusedChild != null && ((focusedChild.getId() == R.id.fl_scale_1 || focusedChild.getId() == R.id.fl_scale_2 ||
                    focusedChild.getId() == R.id.fl_cover_flow))) {
                if (focusedChild.getId() == R.id.fl_cover_flow) {
                    focusedChild = (View) focusedChild.getParent().getParent();
                } else {
                    focusedChild = (View) focusedChild.getParent();
                }
            }
            int index = indexOfChild(focusedChild);
            if (index >= 0) {
                adjustPosition = index;
            }
        }

        return super.getChildDrawingOrder(childCount, adjustPosition);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent e) {
        boolean superTouch = false;
        try {
            // A NullPointerException from the base class is printed and the event is reported as
            // not intercepted.
            superTouch = super.onInterceptTouchEvent(e);
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        return superTouch;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        boolean superTouch = false;
        try {
            // A NullPointerException from the base class is printed and the touch is reported as
            // not handled.
            superTouch = super.onTouchEvent(e);
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        return superTouch;
    }

    @Override
    public void addFocusables(final ArrayList<View> views, final int direction, final int focusableMode) {
        try {
            // If the base class throws a NullPointerException while collecting focusables, the
            // views already added to the list stay there.
            super.addFocusables(views, direction, focusableMode);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前为首部素材
     */
    public boolean isFirstItemVisible() {
        // True only when adapter position 0 is fully visible. The result is false when nothing is
        // fully visible or the layout manager is neither supported type.
        final int firstPosition = getFirstPosition();
        return firstPosition == 0;
    }

    /**
     * 返回第一个可以完全显示的view　的　position，　如果都不可见，则返回-1，　该方法返回Adapter中的
     * position
     */
    public int getFirstPosition() {
        // GridLayoutManager extends LinearLayoutManager, so grids use the second branch. For a
        // staggered grid, passing null makes the library allocate one entry per span, and only the
        // first span is read.
        int firstPosition = -1;
        final LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            //只取第一个元素
            firstPosition = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null)[0];
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        }
        return firstPosition;
    }

    /**
     * 判断是否为尾部素材
     */
    public boolean isLastItemVisible(int lineNum, int allItemNum) {
        // For a staggered grid, the list counts as at its end once the last fully visible position
        // reaches the final lineNum items. For example, with 20 items and 4 per line, any position
        // of 16 or more counts. For linear and grid layouts, the last fully visible position must
        // be exactly allItemNum - 1.
        boolean isLast = false;
        final int listCount = getLastPosition();
        final LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            isLast = listCount >= (allItemNum - lineNum);
        } else if (layoutManager instanceof LinearLayoutManager) {
            isLast = (allItemNum - 1) == listCount;
        }
        return isLast;
    }

    /**
     * 获取最后一个可以完全显示的view　的　position，　如果都不可见，则返回-1，　该方法返回Adapter中的
     * position
     */
    public int getLastPosition() {
        int lastPosition = -1;
        final LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            //只取第一个元素
            lastPosition = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null)[0];
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }
        return lastPosition;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // FocusFinder is used only to log when no next view exists. The returned candidate comes
        // from the RecyclerView's own search just below.
        FocusFinder f = FocusFinder.getInstance();
        final View view = f.findNextFocus(this, focused, direction);
        if (view == null && getAdapter() != null) {
            LogUtils.e("GridRecyclerView", "focus find failed:" + direction);
        }

        View nextFocus = super.focusSearch(focused, direction);

        Log.d(TAG, "focusSearch: view = [" + nextFocus + "]");
        // Returning null keeps focus where it is. Moving down is blocked into the message group,
        // the title view and the left navigation. Moving up is blocked only into the message group
        // and the title view, so up may still reach the left navigation.
        if ((nextFocus instanceof MessagerGroup || nextFocus instanceof HomeTitleView || nextFocus instanceof HomeLeftNav) &&
                direction == View.FOCUS_DOWN) {
            nextFocus = null;
            return nextFocus;
        }

        if ((nextFocus instanceof MessagerGroup || nextFocus instanceof HomeTitleView) &&
                direction == View.FOCUS_UP) {
            nextFocus = null;
            return nextFocus;
        }

        return nextFocus;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        final View focused = getFocusedChild();
        LogUtils.d(TAG, "dispatchKeyEvent recycle:" + event + "], focused = [" + focused + "], mLastFocusedChild = [" + mLastFocusedChild + "]");
        // While a key is held, even repeat counts are consumed without effect. Repeats 1, 3 and 5
        // are processed, and 2, 4 and 6 are dropped, which halves the auto-repeat speed.
        if (event.getRepeatCount() > 0 && event.getRepeatCount() % 2 == 0) {
            return true;
        }
        // Turns the focused child's adapter position into its row and then its section. For
        // example, row counts 4,4,3 and section starts 0,2 turn position 9 into row 2 and section
        // 1.
        int currentViewPosition = getChildAdapterPosition(focused);
        int currentRowPosition = getRowAccordingPosition(currentViewPosition);
        int currentSectionPosition = getSectionAccordingRow(currentRowPosition);

        LogUtils.d(TAG, "focusedPosition:" + currentViewPosition);
        LogUtils.d(TAG, "focusedRow:" + currentRowPosition);
        LogUtils.d(TAG, "focusedSection:" + currentSectionPosition);
        boolean superDispatch = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // 焦点位于前6个span内时，上键交给外部处理
            if (currentViewPosition <= 6) {
                int view = 0;
                for (int i = 0; i <= currentViewPosition; i++) {
                    if (getLayoutManager() instanceof GridLayoutManager) {
                        int spanSize = ((GridLayoutManager) getLayoutManager()).getSpanSizeLookup().getSpanSize(i);
                        view += spanSize;
                    }

                }
                if (view <= 6) {
                    if (mOnDirectionListener != null) {
                        mOnDirectionListener.OnDirectionUpOutOfRecyclerView();
                    }
                    return true;
                }
            }
            // From section 4 onward, an up press also shows the back-to-top toast. The key is
            // still passed on to the base class.
            if (currentSectionPosition >= 4) {
                HomeBackTopToastUtil.showBackTopToast(getContext());
            }

        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // If the focused frame's focused child is the cover-flow pager, left moves within the
            // pager and does not leave the list.
            boolean onCoverFlow = false;
            if(focused instanceof FrameLayout) {
                final View focusChild = ((FrameLayout) focused).getFocusedChild();
                if (focusChild != null && focusChild instanceof VelocityViewPager) {
                    onCoverFlow = true;
                }
            }
            int paddingLeft = mFlag ? 0 : ScreenUtils.getLauncherItemMarginLeftRight();
            // The focused item is at the left edge when its left side equals the left padding,
            // with or without the item margin. The margin is 0 under mFlag. The section passed to
            // the listener is computed from the tag-based index, not from the adapter position. If
            // no listener is set, the key falls through to normal handling.
            if (focused != null && (focused.getLeft() == (getPaddingLeft() + paddingLeft) || focused.getLeft() == getPaddingLeft()) && !onCoverFlow) {
                if (mOnDirectionListener != null) {
                    int currentViewPosition1 = getFocusdChildViewIndex();
                    int currentRowPosition1 = getRowAccordingPosition(currentViewPosition1);
                    int currentSectionPosition1 = getSectionAccordingRow(currentRowPosition1);
                    mOnDirectionListener.OnDirectionLeftOutOfRecyclerView(currentSectionPosition1);
                    return true;
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
            if (getContext() instanceof LauncherNew) {
                LauncherNew launcherNew = (LauncherNew) getContext();
                if (launcherNew.getCurrentPageItem() == launcherNew.getTotalPageCount() - 1) {
                    animRight(event, focused);
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
            // Like the right branch, this runs for both key-down and key-up events.
            animBottom(event, focused, currentViewPosition);

        }

        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Recorded on release. The bounce helpers compare it with the focused child at the
            // next press and animate only if focus has not changed since the last key-up.
            mLastFocusedChild = focused;
            if (mFlag) {
                BounceAnimHelper.getInstance().resetPressStatus();
            }
        }

        superDispatch = super.dispatchKeyEvent(event);
        LogUtils.d(TAG, "dispatchKeyEvent recycle superDispatch:" + superDispatch);

        return superDispatch;
    }

    /**
     * Runs only under mFlag, and only when the focused adapter position lies between the cached
     * mLastRowMinIndex and mLastRowMaxIndex. It then plays bounce type 1 on the focused child's
     * fl_scale and focus_view.
     */
    private void animBottom(final KeyEvent event, final View focused, int currentViewPosition) {
        if (mFlag && focused != null && currentViewPosition <= mLastRowMaxIndex && currentViewPosition >= mLastRowMinIndex) {
            if (mLastFocusedChild != focused) {
                return;
            }
            Log.d(TAG, "dispatchKeyEvent: anim ...");
            View view = getFocusedChild();
            View bcView = view.findViewById(R.id.fl_scale);
            View roundView = view.findViewById(R.id.focus_view);
            BounceAnimHelper.getInstance().anim(event, 1,bcView, roundView);
        }
    }

    /**
     * The local named top is actually the focused item's right edge plus 245 scaled units. If that
     * passes the screen width minus the right padding, bounce type 2 plays on the focused child
     * under mFlag.
     */
    private void animRight(final KeyEvent event, final View focused) {
        if (mFlag ) {
            if (focused != null) {
                int top = focused.getRight() + DisplayUtil.widthOf(245);
                final int right = (int) TvApplication.pixelWidth - getPaddingRight();
                if (top > right) {
                    if (mLastFocusedChild != focused) {
                        return;
                    }
                    Log.d(TAG, "dispatchKeyEvent: ");
                    View view = getFocusedChild();
                    View bcView = view.findViewById(R.id.fl_scale);
                    View roundView = view.findViewById(R.id.focus_view);
                    BounceAnimHelper.getInstance().anim(event, 2,bcView, roundView);
                }
            }
        }
    }

    private View mLastFocusedChild;

    /**最后一行的最小索引　*/
    private int mLastRowMinIndex;
    /**最后一行的最大索引　*/
    private int mLastRowMaxIndex;

    /**
     * Sums all row counts except the last two. For example, counts 4,4,3 give 4, the first index
     * of the second-to-last row. With fewer than two rows the result is 0.
     */
    private int getLastRowMinIndex() {
        int min = 0;
        if (mEachRowViewCount != null && mEachRowViewCount.size() > 1) {

            for (int i = 0; i < mEachRowViewCount.size() - 2; i++) {
                min += mEachRowViewCount.valueAt(i);
            }
        }

        return min;
    }
    /**
     * Sums all row counts except the last one and subtracts 1. For example, counts 4,4,3 give 7,
     * so together with the minimum the range is positions 4 to 7. With one row, or a null map, the
     * result is -1, an empty range.
     */
    private int getLastRowMaxIndex() {
        int max = 0;
        if (mEachRowViewCount != null && mEachRowViewCount.size() > 0) {

            for (int i = 0; i < mEachRowViewCount.size() - 1; i++) {
                max += mEachRowViewCount.valueAt(i);
            }
        }

        return max - 1;
    }

    /**
     * Looks up the section's start row by index order with valueAt, then adds that row's count to
     * the next row's count, or 0 if there is no next row. For example, section starts 0,2 and
     * counts 4,4,3,5 make section 1 give 3+5=8. A section or row past the end gives 0.
     */
    public int getItemCountBySection(int sectionPos) {
        int itemCount = 0;
        if (mNavRowMapping != null && mNavRowMapping.size() >= 0 && sectionPos <= mNavRowMapping.size() - 1) {
            int rowPos = mNavRowMapping.valueAt(sectionPos);
            if (mEachRowViewCount != null && mEachRowViewCount.size() >= 0 && rowPos <= mEachRowViewCount.size() - 1) {
                itemCount = mEachRowViewCount.valueAt(rowPos)
                        + (rowPos + 1 < mEachRowViewCount.size() ? mEachRowViewCount.valueAt(rowPos + 1) : 0);
            }
        }

        return itemCount;
    }

    public int getFirstVisibleItemPosition() {
        // Reads the position from the first child's tag, not from the adapter, so the tag must
        // hold an Integer. With no children or no tag the result is 0.
        if (getChildAt(0) != null && getChildAt(0).getTag() != null) {
            int mFirstVisibleItemPosition = (int) getChildAt(0).getTag();
            LogUtils.d(TAG, "getFirstVisibleItemPosition = " + mFirstVisibleItemPosition);
            return mFirstVisibleItemPosition;
        } else {
            LogUtils.d(TAG, "getFirstVisibleItemPosition ====== 0");
            return 0;
        }
    }

    //索引focus的子view的索引位置
    public int getFocusdChildViewIndex() {
        View focuseView = this.getFocusedChild();
        return getChildViewIndex(focuseView);
    }

    //获取view或其父view的tag中记录的位置
    private int getChildViewIndex(View view) {
        int index = -1;
        if (null != view) {
            if (view.getTag() != null) {
                index = (int) view.getTag();
            } else {
                View parent = (View) view.getParent();
                if (parent.getTag() != null) {
                    index = (int) ((View) view.getParent()).getTag();
                }
            }

            if (view.getParent() instanceof VelocityViewPager) {
                index = 0;
            }
        }
        return index;
    }

    /**
     * Computes how far to scroll so that the focused view's section sits at its target offset:
     * target minus current y. It does nothing when the focused view has no tagged index.
     */
    private void adjustLayout() {
        LogUtils.d(TAG, "adjustLayout");
        final View view = this.findFocus();
        int viewPos = getSpecifiedViewPosition(view);

        if (viewPos == -1) {
            return;
        }
        int rowPos = getRowAccordingPosition(viewPos);
        int sectionPos = getSectionAccordingRow(rowPos);
        int yCurrPosition = getCurrentPosition();
        int yTargetPosition = getyTargetPosition(sectionPos);
        final int yOffset = yTargetPosition - yCurrPosition;
        if (Math.abs(yOffset) > 0) {
            this.smoothScrollBy(0, yOffset);
        }
    }

    public int getyTargetPosition(int sectionPos) {
        // Computes the design y of a section's first row. Of the rows before that start row,
        // sectionPos are counted at 48 units and the rest at offset40+372. For example, with
        // offset40 0 and section 2 starting at row 5, the result is 3*h(372) + 2*h(48) -
        // paddingTop. mNavRowMapping must be non-null, and a section with no entry starts at row
        // 0.
        return (mNavRowMapping.get(sectionPos) - sectionPos) * DisplayUtil.heightOf(offset40+372) + DisplayUtil.heightOf(48) * sectionPos - getPaddingTop();
    }

    @Override
    protected boolean onRequestFocusInDescendants(final int direction, final Rect previouslyFocusedRect) {
        boolean b = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        LogUtils.d(TAG, "onRequestFocusInDescendants() called with: direction = [" + direction + "], previouslyFocusedRect = [" + previouslyFocusedRect + "], b = [" + b + "]");
        return b;
    }

    @Override
    public boolean requestFocus(final int direction, final Rect previouslyFocusedRect) {
        boolean b = super.requestFocus(direction, previouslyFocusedRect);
        LogUtils.d(TAG, "requestFocus() called with: direction = [" + direction + "], previouslyFocusedRect = [" + previouslyFocusedRect + "], b = [" + b + "]");
        return b;
    }

    public SparseIntArray getmNavRowMapping() {
        return mNavRowMapping;
    }

    public void setmNavRowMapping(final SparseIntArray mNavRowMapping) {
        this.mNavRowMapping = mNavRowMapping;
        LogUtils.d(TAG, "mNavRowMapping:" + mNavRowMapping);
    }

    public SparseIntArray getmEachRowViewCount() {
        return mEachRowViewCount;
    }

    /**
     * The cached last-row bounds are computed only here. If the array's contents change later
     * without calling this setter again, the bottom bounce uses stale bounds.
     */
    public void setmEachRowViewCount(final SparseIntArray mEachRowViewCount) {
        this.mEachRowViewCount = mEachRowViewCount;
        LogUtils.d(TAG, "mEachRowViewCount:" + mEachRowViewCount);

        mLastRowMaxIndex = getLastRowMaxIndex();
        mLastRowMinIndex = getLastRowMinIndex();
    }

    /**
     * 当newFocus属于本RecyclerView的子view时，重新调整滚动位置
     */
    public void dispatchFocusEvent(final View oldFocus, final View newFocus) {
        // In effect, this acts when newFocus is non-null and either it or its parent is a direct
        // child of this list, or its parent is a VelocityViewPager. It scrolls only if both maps
        // are set.
        if ((newFocus != null && (newFocus == null ||
                (indexOfChild(newFocus) != -1 ||
                        indexOfChild((View) newFocus.getParent()) != -1))) || (newFocus != null && newFocus.getParent() instanceof VelocityViewPager)) {
            //重新调整RecycleView位置
            if (mNavRowMapping != null && mEachRowViewCount != null) {
                adjustLayout();
            } else {
                LogUtils.d(TAG, "dispatchFocusEvent data is null");
            }
        }
    }

    /**
     * Checks the pager case first, and a tag on the view or its parent then overrides it. So a
     * tagged view inside a pager returns its tag here, while getChildViewIndex returns 0 for it.
     * newFocus must not be null.
     */
    protected int getIndex(final View newFocus) {
        int index = -1;
        if (newFocus.getParent() instanceof VelocityViewPager) {
            index = 0;
        }

        if (newFocus.getTag() != null) {
            index = (int) newFocus.getTag();
        } else {
            if (((View) newFocus.getParent()).getTag() != null) {
                index = (int) ((View) newFocus.getParent()).getTag();
            }
        }
        return index;
    }

    /**
     * Scans for the section whose start row is at most the given row and whose next start is
     * greater, with the last section open-ended. For example, starts 0,2,5 put row 3 in section 1
     * and row 7 in section 2. A row before the first start, such as -1, never matches, so the loop
     * ends on the last section. A null or empty map gives 0.
     */
    protected int getSectionAccordingRow(final int row) {
        int currentSection = 0;
        if (mNavRowMapping != null && mNavRowMapping.size() >= 0) {
            for (int i = 0; i < mNavRowMapping.size(); i++) {
                currentSection = i;
                if (mNavRowMapping.get(i) <= row && (i == mNavRowMapping.size() - 1 || row < mNavRowMapping.get(i + 1))) {
                    break;
                }
            }
        }
        return currentSection;
    }

    /**
     * Walks the rows and accumulates counts until the position falls in [start, end). For example,
     * counts 4,4,3 put position 5 in row 1, which covers positions 4 to 7. A position of -1 or one
     * past the total falls back to row 0.
     */
    protected int getRowAccordingPosition(final int viewPosition) {
        int currentRow = 0;
        int viewCount = 0;
        int viewCountStart = 0;
        int viewCountEnd = 0;
        if (mEachRowViewCount != null) {
            if (mEachRowViewCount.size() >= 0) {
                for (int i = 0; i < mEachRowViewCount.size(); i++) {
                    viewCountStart = viewCount;
                    viewCountEnd = viewCount + mEachRowViewCount.get(i);
                    viewCount = viewCountEnd;
                    if (viewCountStart <= viewPosition && viewPosition < viewCountEnd) {
                        currentRow = i;
                        break;
                    }
                }
            }
        }
        return currentRow;
    }

    /**
     * Estimates how far the list has scrolled, using the same height model as getyTargetPosition,
     * from the first child's tagged row minus that child's top. For example, a first visible row 3
     * in section 1 with top -20 gives 2*h(372) + h(48) + 20. Without a tagged first child, the
     * result is 0.
     */
    protected int getCurrentPosition() {
        int currentPosition = 0;//y坐标
        int firstVisibleRow = getFirstVisibleRow();
        if (firstVisibleRow >= 0) {//有可见的按钮
            final View sView = getChildAt(0);//第一个可见的view
            final int sectionPos = getSectionAccordingRow(firstVisibleRow);//section  ===> row
            final int yPosition = sView.getTop();//屏幕最上端距离按钮的偏移距离
            currentPosition += ((firstVisibleRow - sectionPos) * DisplayUtil.heightOf(offset40+372) + sectionPos * DisplayUtil.heightOf(48)) - yPosition;
        }

        return currentPosition;
    }

    /**
     * Returns -1 when the first child is missing or has no tag. Callers treat that as "no visible
     * row".
     */
    protected int getFirstVisibleRow() {
        int firstVisibleRow = -1;
        int firstVisibleItemPosition = -1;
        if (getChildAt(0) != null && getChildAt(0).getTag() != null) {
            firstVisibleItemPosition = (int) getChildAt(0).getTag();
            LogUtils.d(TAG, "getFirstVisibleRow firstVisibleItemPosition:" + firstVisibleItemPosition);
            firstVisibleRow = getRowAccordingPosition(firstVisibleItemPosition);
        }
        return firstVisibleRow;
    }

    public int getCurrentYPosition() {
        return getCurrentPosition();
    }

    /**
     * Sums the counts of all rows before the section's start row. For example, a start row of 2
     * with counts 4,4 gives 8. A section with no entry maps to row 0 and gives 0.
     */
    public int getFirstViewInSection(int sectionPos) {
        int positionIndex = 0;
        final Integer rowIndex = mNavRowMapping.get(sectionPos);
        if (rowIndex != null) {
            for (int i = 0; i < rowIndex; i++) {
                positionIndex += mEachRowViewCount.get(i);
            }
        }
        return positionIndex;
    }

    public int getSpecifiedViewPosition(final View focusdView) {
        return getChildViewIndex(focusdView);
    }

    public int getSectionWithView(final View sView) {
        // Returns -1 when the view has no tagged index. Otherwise it maps index to row to section.
        int section = -1;
        final int position = getSpecifiedViewPosition(sView);

        if (-1 != position) {
            final int lineIndex = getRowAccordingPosition(position);
            section = getSectionAccordingRow(lineIndex);
        }
        return section;
    }

    /**
     * Returns the section of the first visible row, plus 1 whenever the first child's tagged
     * position is above 0. For example, position 0 in section 0 gives 0, and position 6 in section
     * 1 gives 2. Without a tagged first child, the result is -1.
     */
    public int getCurrentSelectedSection() {
        int currentSection = 0;
        if (getChildAt(0) != null && getChildAt(0).getTag() != null) {
            int firstVisibleItemPosition = (int) getChildAt(0).getTag();
            int firstVisibleRow = getFirstVisibleRow();
            LogUtils.d(TAG, "firstVisibleRow:" + firstVisibleRow);
            if (firstVisibleRow >= 0) {
                currentSection = getSectionAccordingRow(firstVisibleRow);

                if (firstVisibleItemPosition > 0) {
                    currentSection += 1;
                }

                LogUtils.d(TAG, "firstVisibleSection:" + currentSection);
            }
        } else {
            currentSection = -1;
        }
        return currentSection;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final View covView = child.findViewById(R.id.view_pager_cover_flow);
        if (drawChild(child, covView, true)) {
            return super.drawChild(canvas, child, drawingTime);
        } else if (drawChild(child)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * gridview处理
     */
    private boolean drawChild(View child) {
        // If the child has an ll_main_view container, it is handled like the pager path using the
        // launch background images. Otherwise each known image gets tinted on its own. This path
        // always reports true.
        boolean isDraw = true;
        final View llMainView = child.findViewById(R.id.ll_main_view);
        if (null != llMainView) {
            isDraw = drawChild(child, llMainView, false);
        } else {
            final ImageView launcherBg = child.findViewById(R.id.iv_launch_bg);
            final ImageView appIcon = child.findViewById(R.id.iv_app_icon);
            final ImageView gifImg = child.findViewById(R.id.image_gif);
            dealBottomSign(child);
            if (gifImg != null) {
                // Below Lollipop the GIF view uses a software layer. If it has no image yet, it
                // shows the launcher icon before it is tinted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    gifImg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                if (gifImg.getDrawable() == null) {
                    gifImg.setImageResource(R.drawable.ic_launcher);
                }
                dealColorFilter(child, gifImg);
            }
            if (null != appIcon)
                dealColorFilter(child, appIcon);
            if (null != launcherBg)
                dealColorFilter(child, launcherBg);
            ViewGroup signGroup = child.findViewById(R.id.ll_item_sign);
            drawSignColorFilter(child, signGroup);
        }
        return isDraw;
    }

    /**
     * Applies the tint to each ImageView directly inside the sign group, based on the focus state
     * of the owning item.
     */
    private void drawSignColorFilter(View child, ViewGroup signGroup) {
        if(signGroup != null) {
            int childCount = signGroup.getChildCount();
            if (childCount != 0) {
                for (int i = 0; i < childCount; i++) {
                    View childAt = signGroup.getChildAt(i);
                    if (childAt instanceof ImageView) {
                        dealColorFilter(child, (ImageView) childAt);
                    }

                }

            }
        }
    }

    /**
     * scrollerview处理
     */
    private boolean drawChild(final View child, final View view, final boolean isViewPager) {
        boolean isDraw = true;
        if (null != view) {
            ViewGroup vp = (ViewGroup) view;
            int vpCount = vp.getChildCount();
            for (int i = 0; i < vpCount; i++) {
                View indexOfChild = vp.getChildAt(i);
                final ViewGroup signGroup = indexOfChild.findViewById(R.id.ll_item_sign);
                drawSignColorFilter(indexOfChild, signGroup);
                ImageView appIcon = null;
                if (isViewPager) {
                    appIcon = indexOfChild.findViewById(R.id.iv_cover_flow);
                    dealBottomSign(indexOfChild);
                } else {
                    appIcon = indexOfChild.findViewById(R.id.iv_launch_bg);
                }
                dealImage(vp, indexOfChild, appIcon);
            }
        } else {
            isDraw = false;
        }
        return isDraw;
    }

    private void dealBottomSign(View indexOfChild) {
        final ImageView signState = indexOfChild.findViewById(R.id.iv_sign_state);
        if (null != signState) {
            dealColorFilter(indexOfChild, signState);
        }
    }

    private void dealColorFilter(View indexOfChild, ImageView signState) {
        // hasFocus() here is the View method, true when focus is inside this list. It is not the
        // public hasFocus field. An item whose descendant holds focus still gets tinted, because
        // isFocused checks only the item itself. Once the list loses focus, every filter is
        // cleared.
        if (this.hasFocus() && !(indexOfChild.isFocused())) {
            signState.setColorFilter(getResources().getColor(R.color.def_color_4));
        } else {
            signState.clearColorFilter();
        }
    }

    /**
     * The image stays clear when its item holds focus anywhere inside it. It is tinted when this
     * list or the container holds focus elsewhere, and cleared when neither does.
     */
    private void dealImage(ViewGroup vp, View indexOfChild, ImageView appIcon) {
        if (null != appIcon) {
            if (indexOfChild.hasFocus()) {
                appIcon.clearColorFilter();
            } else if (this.hasFocus() || vp.hasFocus()) {
                appIcon.setColorFilter(getResources().getColor(R.color.def_color_4));
            } else {
                appIcon.clearColorFilter();
            }
        }
    }

    /**
     * Receives each RecyclerView scroll state value as forwarded from the constructor's scroll
     * listener.
     */
    public interface ScrollStateChangeListener {
        void onRecyclerViewStateChanged(int newState);
    }

    /**
     * The up callback fires when focus is within the first six grid spans. The left callback fires
     * at the left edge and receives the tag-based section index.
     */
    public interface OnDirectionListener {
        /**
         * recycleview 焦点向上移动但无法向上移动,此时调用此函数
         */
        void OnDirectionUpOutOfRecyclerView();

        /**
         * recycleview 焦点向左移动但无法向左移动,此时调用此函数
         */
        void OnDirectionLeftOutOfRecyclerView(int section);
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
    }

    Paint paint;

    /**
     * Creates the paint only once and sets it to black with alpha 0x99 out of 0xFF.
     */
    private void setPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setARGB(0x99, 0x00, 0x00, 0x00);
    }
}
