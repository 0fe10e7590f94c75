/*
 * A RecyclerView for D-pad use that moves focus itself. dispatchKeyEvent routes each arrow key to
 * handleUp/Down/Left/RightKey on the press, and may call the same handler again on the release
 * with isExpired true. Each handler looks for the next focusable view inside the list with
 * FocusFinder, then moves focus to it or scrolls by offset. At an edge it either bounces the
 * focused child against lastBorderView through BounceAnimHelper or hands focus to the parent's
 * focus search and tells LoseFocusListener. previousView and pendingView, shared by all four
 * handlers, decide when a bounce fires and when a release reaches a handler. CurrentReportView and
 * some other child types get their own edge checks.
 */
package com.ixraren.tvsports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalnera.atv.sports.ViewIdConstants;
import com.ixraren.tvsports.common.BounceAnimHelper;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.RecyclerViewUtils;
import com.ixraren.tvsports.view.CurrentReportView;
import com.zalnera.atv.sports.view.Hour24GameListView;
import com.ixraren.tvsports.view.RecommendView;
import com.ixraren.tvsports.view.TechnicalStatisticsView;

public class TVRecyclerView extends RecyclerView implements ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Set only through setFocusedView; it is the view bounced, instead of getFocusedChild, when a
     * composite child such as CurrentReportView hits its edge.
     */
    private View focusedView;
    /**
     * Child that had focus on the last handled press or release. A bounce fires only when it
     * equals the child focused now, so focus must stay on the same child across two presses.
     * Cleared on detach and when focus leaves upward.
     */
    private View previousView;
    /**
     * When true, a target found by an up or down press, or a left move out of the list, is left to
     * the framework: the handler returns false instead of requesting focus.
     */
    private boolean autoRequestFocus = false;
    /**
     * When set, a left press with no focusable view to the left bounces in place instead of
     * searching the parent.
     */
    private boolean leftInterceptFocus = false;
    /**
     * When set, a right press with no target inside the list bounces in place instead of searching
     * the parent.
     */
    private boolean rightInterceptFocus = false;
    /**
     * Checked only when nothing is focusable above and RecyclerViewUtils.canScrollBackward returns
     * true for the focused position; it then bounces instead of leaving upward.
     */
    private boolean upInterceptFocus = false;
    /**
     * Passed to BounceAnimHelper with every bounce; while it is null no bounce fires. Its
     * animation is cleared on detach.
     */
    private View lastBorderView;
    /**
     * Pixels scrolled by a down press with nothing focusable below, negated for up; 0 means no
     * scroll.
     */
    private int offset = 0;
    private Handler handler = new Handler();
    /**
     * When true, an up press that would leave the list keeps focus here and returns false, so the
     * key travels on to the parent.
     */
    private boolean flipPages = false;
    /**
     * Set to the focused child when a press bounces. On release, a mismatch with previousView only
     * resyncs the two and skips the handler.
     */
    private View pendingView;
    /**
     * Per-direction switches; a disabled arrow goes to default RecyclerView dispatch on both press
     * and release.
     */
    private boolean rightKeyEnabled = true;
    private boolean leftKeyEnabled = true;
    private boolean downKeyEnabled = true;
    private boolean upKeyEnabled = true;
    private TopMaskListener topMaskListener;

    /**
     * Unlike the other two constructors this one skips initView, so a list built in code keeps the
     * default focusability, clipping and item animator.
     */
    public TVRecyclerView(Context context) {
        super(context);
    }

    public TVRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TVRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // No item animator, so changed items rebind without animation. The list itself is not
        // focusable, so focus lands on its children. Clipping is off, so a scaled or bouncing
        // child may draw past the list and its padding.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setItemAnimator(null);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClipChildren(false);
        setClipToPadding( false );
    }

    public void setAutoRequestFocus(boolean autoRequestFocus) {
        this.autoRequestFocus = autoRequestFocus;
    }

    public void setLeftInterceptFocus(boolean leftInterceptFocus) {
        this.leftInterceptFocus = leftInterceptFocus;
    }

    public void setRightInterceptFocus(boolean rightInterceptFocus) {
        this.rightInterceptFocus = rightInterceptFocus;
    }

    public void setUpInterceptFocus(boolean upInterceptFocus) { this.upInterceptFocus = upInterceptFocus; }


    public void setLastBorderView(View lastBorderView) {
        this.lastBorderView = lastBorderView;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Each part is wrapped in its own try, so a failing adapter release still lets the references
     * and animations below be cleared.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            Adapter adapter = getAdapter();
            if (adapter != null && adapter instanceof BaseRecyclerAdapter) {
                ((BaseRecyclerAdapter) adapter).release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            previousView = null;
            // The listener is dropped, so it must be set again after the list is reattached.
            loseFocusListener = null;
            if (lastBorderView != null) {
                lastBorderView.clearAnimation();
                lastBorderView = null;
            }
            if (getFocusedChild() != null) {
                getFocusedChild().clearAnimation();
            }
            // Cancels the helper's current bounce animation.
            BounceAnimHelper.getInstance().cancelCurrentAnimation();
        } catch (Exception e) {
        }
    }

    /**
     * Called with FOCUS_LEFT, FOCUS_RIGHT or FOCUS_UP after a press hands focus to a view outside
     * the list; a down press never calls it.
     */
    public interface LoseFocusListener {
        void onLoseFocus(int direction);
    }

    public void setLoseFocusListener(LoseFocusListener loseFocusListener) {
        this.loseFocusListener = loseFocusListener;
    }

    private LoseFocusListener loseFocusListener;

    /**
     * Empty body: global focus changes have no effect here even if this is registered as a
     * listener.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
    }


    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Swaps the focused child with the last drawing slot so it draws above its neighbours; this
     * works only after setChildrenDrawingOrder(true). Example: 5 children with child 1 focused
     * gives slot 1 drawing child 4 and slot 4 drawing child 1, the rest unchanged.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int focusedIndex = indexOfChild(getFocusedChild());
        if (focusedIndex == -1) {
            return i;
        } else {
            if (focusedIndex == i) {
                // current focused item drawn at end
                return childCount - 1;
            } else if (i == childCount - 1) {
                // currently visiting last child, draw the item that at focused position
                return focusedIndex;
            }
        }
        return i;
    }


    /**
     * Moves focus down within the list. With nothing below, it scrolls by offset, or at the
     * vertical end bounces the focused child with direction code 1 unless that child is a
     * RecommendView or Hour24GameListView. It returns true except when autoRequestFocus hands an
     * in-list move to the framework.
     */
    private boolean handleDownKey(KeyEvent event, View oldFocusView, boolean isExpired) {
        boolean shouldConsumeFocus = true;
        // The search is rooted at this list, so a result lies inside it; null means nothing is
        // focusable below within the list.
        View nextFocus = FocusFinder.getInstance().findNextFocus(this,
                findFocus(), View.FOCUS_DOWN);
        if (nextFocus != null) {
            if (!autoRequestFocus) {
                // On release the target is not focused, because the press already moved focus;
                // searching again from the new focus and requesting would move it a second step.
                if (!isExpired) {
                    nextFocus.requestFocus();
                    // The left-direction click sound is used for every direction in this class.
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                }
            } else {
                // 和父类交给系统自动处理
                shouldConsumeFocus = false;
            }

        } else {
            // At the end the list cannot scroll further, so the press can only bounce; elsewhere a
            // press scrolls offset pixels to bring more rows in.
            if (RecyclerViewUtils.isVerticallyAtEnd(this)) {
                View focusedChild = getFocusedChild();
                if (!(focusedChild instanceof RecommendView) && !(focusedChild instanceof Hour24GameListView)
                        && previousView == oldFocusView && lastBorderView != null) {
                    // Makes pendingView equal previousView after this press, so the release passes
                    // the check in dispatchKeyEvent and reaches the handler with the bounce still
                    // going.
                    pendingView = oldFocusView;
                    BounceAnimHelper.getInstance().handleKeyEvent(event,
                            1, getFocusedChild(), lastBorderView);
                }
            } else {
                if (!isExpired) {
                    smoothScrollBy(0, offset);
                }

            }
        }
        // Recorded on both press and release; the next press compares the focused child against
        // it.
        previousView = oldFocusView;
        return shouldConsumeFocus;

    }

    private boolean handleRightKey(KeyEvent event, View oldFocusView, boolean isExpired) {
        boolean shouldConsumeFocus = true;
        if (oldFocusView instanceof TechnicalStatisticsView) {
            // Consumption is whatever default dispatch returns, and previousView is left
            // unchanged.
            return super.dispatchKeyEvent(event);

        } else if (oldFocusView instanceof RecommendView) {
            return super.dispatchKeyEvent(event);
        } else if (oldFocusView instanceof Hour24GameListView) {
            return super.dispatchKeyEvent(event);
        }



        View nextFocus = FocusFinder.getInstance().findNextFocus(this,
                findFocus(), FOCUS_RIGHT);
        View oldView = getFocusedChild();
        if (oldView instanceof CurrentReportView) {
            CurrentReportView currentReportView = (CurrentReportView) oldView;
            // A true answer clears nextFocus, so the press is handled as if nothing lay to the
            // right.
            if (currentReportView.isLastColumnFocused(nextFocus)) {
                nextFocus = null;
            }
        } else if (oldView instanceof RecommendView) {
            RecommendView recommendView = (RecommendView) oldView;
            if (recommendView.isViewOnLastRow(nextFocus)) {
                nextFocus = null;
            }

        } else if (oldView instanceof Hour24GameListView) {
            Hour24GameListView gameListView = (Hour24GameListView)oldView;
            if (gameListView.isLastItemFocusedView(nextFocus)) {
                nextFocus = null;
            }
        }
        if (nextFocus != null) {
            // The adapter-position check runs only when the target has RecyclerView.LayoutParams,
            // as this list's own items do; other targets take focus directly below.
            if (oldView != null && nextFocus.getLayoutParams() instanceof LayoutParams) {
                int nextFocusAdapterPosition = getChildAdapterPosition(nextFocus);
                int oldFocusAdapterPosition = getChildAdapterPosition(oldView);
                // A plain item may move only to the same or the next adapter position. Example:
                // focused item 3 and target 5 gives 5-3=2>1, which is invalid and bounces; target
                // 2 is backwards and also invalid; target 4 is valid.
                boolean invalid = !(oldView instanceof CurrentReportView ||
                        oldView instanceof RecommendView ||
                        oldView instanceof Hour24GameListView)
                        && (nextFocusAdapterPosition < oldFocusAdapterPosition ||
                        nextFocusAdapterPosition - oldFocusAdapterPosition > 1);
                if (invalid) {
                    if (previousView == oldFocusView && lastBorderView != null) {
                        pendingView = oldFocusView;
                        // A focused history-events container never bounces here; instead it gets
                        // the key through default dispatch at the end.
                        if (oldFocusView.getId() != ViewIdConstants.history_events_view_container) {
                            BounceAnimHelper.getInstance().handleKeyEvent(event,
                                    2,
                                    getFocusedChild(), lastBorderView);
                        }
                    }
                } else {
                    if (oldView instanceof CurrentReportView) {
                        CurrentReportView currentReportView = (CurrentReportView) oldView;
                        // For a CurrentReportView the move happens only when the report says the
                        // key is not on its last column, and no sound is played.
                        if (!currentReportView.isLastColumnFocused(event) && !isExpired) {
                            nextFocus.requestFocus();
                        }
                    } else if (oldView instanceof RecommendView) {
                            RecommendView recommendView = (RecommendView) oldView;
                            if (!recommendView.isFocusOnLastRow(event) && !isExpired) {
                                if (nextFocus.getId() == ViewIdConstants.item_detail_highlight) {
                                    nextFocus.requestFocus();
                                }
                            }
                    } else if (oldView instanceof Hour24GameListView) {
                        Hour24GameListView gameListView = (Hour24GameListView) oldView;
                        if (!gameListView.isLastItemFocused(event) && !isExpired) {
                            if (nextFocus.getId() == ViewIdConstants.item_detail_all_schedule_game_list) {
                                nextFocus.requestFocus();
                            }
                        }
                    } else {
                        if (!isExpired) {
                            nextFocus.requestFocus();
                            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                        }
                    }
                }
            } else {
                if (!isExpired) {
                    nextFocus.requestFocus();
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                }
            }
        } else if (rightInterceptFocus) {
            if (previousView == oldFocusView && lastBorderView != null) {
                pendingView = oldFocusView;
                if (oldFocusView.getId() != ViewIdConstants.history_events_view_container
                        && !(oldView instanceof CurrentReportView)
                        && !(oldView instanceof RecommendView)
                        && !(oldView instanceof Hour24GameListView)
                        && (this.findViewById(ViewIdConstants.ranking_layout) == null
                        || !findViewById(ViewIdConstants.ranking_layout).hasFocus())
                        && (this.findViewById(ViewIdConstants.confrontation_layout) == null
                        || !findViewById(ViewIdConstants.confrontation_layout).hasFocus())) {
                    BounceAnimHelper.getInstance().handleKeyEvent(event,
                            2,
                            getFocusedChild(), lastBorderView);
                } else if (oldView instanceof CurrentReportView) {
                    CurrentReportView currentReportView = (CurrentReportView) oldView;
                    if (currentReportView.isLastColumnFocused(event)) {
                        BounceAnimHelper.getInstance().handleKeyEvent(event,
                                2,
                                focusedView, lastBorderView);
                    }
                } else if (oldView instanceof RecommendView) {
                    RecommendView recommendView = (RecommendView) oldView;
                    if (recommendView.isFocusOnLastRow(event)) {
                        BounceAnimHelper.getInstance().handleKeyEvent(event,
                                2,
                                focusedView, lastBorderView);
                    }
                } else if (oldView instanceof Hour24GameListView) {
                    Hour24GameListView gameListView = (Hour24GameListView) oldView;
                    if (gameListView.isLastItemFocused(event)) {
                        BounceAnimHelper.getInstance().handleKeyEvent(event,
                                2,
                                focusedView, lastBorderView);
                    }
                }
            }
        } else {
            // Without interception, focus leaves through the parent's focus search. If that finds
            // nothing the press returns false so the key travels on; on release the return value
            // is ignored by dispatchKeyEvent.
            if (!isExpired) {
                View parentFocus = getParent().focusSearch(findFocus(),
                        FOCUS_RIGHT);
                if (parentFocus != null) {
                    parentFocus.requestFocus();
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                    if (loseFocusListener != null) {
                        loseFocusListener.onLoseFocus(View.FOCUS_RIGHT);
                    }
                    if (previousView != null) {
                        previousView.requestLayout();
                    }
                } else {
                    shouldConsumeFocus = false;
                }
            } else {
                shouldConsumeFocus = false;
            }

        }
        // The history-events container also receives each right press and release through default
        // dispatch, after the handling above; that result is ignored.
        if (oldFocusView.getId() == ViewIdConstants.history_events_view_container) {
            super.dispatchKeyEvent(event);
        }
        previousView = oldFocusView;
        return shouldConsumeFocus;
    }

    public void setFlipPages(boolean flipPages) {
        this.flipPages = flipPages;
    }

    /**
     * Moves focus up within the list. With nothing above, it branches on
     * RecyclerViewUtils.canScrollBackward for the focused position. false scrolls up by offset.
     * true either bounces with direction code 3, when upInterceptFocus is set, or passes focus to
     * the parent's focus search.
     */
    private boolean handleUpKey(KeyEvent event, View oldFocusView, boolean isExpired) {
        boolean shouldConsumeFocus = true;
        View nextFocus = FocusFinder.getInstance().findNextFocus(this,
                findFocus(), View.FOCUS_UP); // get the nextFocus by direction
        if (nextFocus != null) {
            if (!autoRequestFocus) {
                if (!isExpired) {
                    nextFocus.requestFocus();
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                }
            } else {
                // 和父类交给系统自动处理
                shouldConsumeFocus = false;
            }


        } else {
            if (!RecyclerViewUtils.canScrollBackward(this,
                    getChildAdapterPosition(getFocusedChild()))) {
                if (!isExpired) {
                    smoothScrollBy(0, -offset);
                }

            } else {
                if (upInterceptFocus) {
                    if (previousView == oldFocusView && lastBorderView != null) {
                        pendingView = oldFocusView;
                        BounceAnimHelper.getInstance().handleKeyEvent(event,
                                3,
                                getFocusedChild(), lastBorderView);
                    }
                } else {
                    if (!isExpired) {
                        View parentFocus = getParent().focusSearch(findFocus(),
                                FOCUS_UP);
                        if (parentFocus != null) {
                            // An up press that finds an outside target returns early. It clears
                            // previousView, so the next press cannot bounce, and returns true only
                            // when focus actually moved, that is when flipPages is false.
                            boolean focusMoved = false;
                            if (!flipPages) {
                                parentFocus.requestFocus();
                                if (loseFocusListener != null) {
                                    loseFocusListener.onLoseFocus(View.FOCUS_UP);
                                }
                                focusMoved = true;
                            }
                            if (previousView != null) {
                                previousView.requestLayout();
                            }
                            previousView = null;
                            return focusMoved;
                        } else {
                            shouldConsumeFocus = false;
                        }
                    } else {
                        shouldConsumeFocus = false;
                    }
                }
            }
        }
        previousView = oldFocusView;
        return shouldConsumeFocus;

    }

    /**
     * Like handleRightKey but without the adapter-position check. A target inside the list takes
     * focus unless the focused child is the history container. At the edge the press bounces with
     * direction code 4 when leftInterceptFocus is set, or else leaves through the parent's focus
     * search.
     */
    private boolean handleLeftKey(KeyEvent event, View oldFocusView, boolean isExpired) {
        boolean shouldConsumeFocus = true;
        if (oldFocusView instanceof TechnicalStatisticsView) {
            return super.dispatchKeyEvent(event);
        } else if (oldFocusView instanceof RecommendView) {
            return super.dispatchKeyEvent(event);
        } else if (oldFocusView instanceof Hour24GameListView) {
            return super.dispatchKeyEvent(event);
        }


        View nextFocus = FocusFinder.getInstance().findNextFocus(this,
                findFocus(), View.FOCUS_LEFT);
        if (nextFocus != null) {
            if (oldFocusView instanceof RecommendView
                    && nextFocus.getId() == ViewIdConstants.item_detail_highlight
                ) {
                if (!isExpired) {
                    nextFocus.requestFocus();
                    return true;
                }
            }
            if (oldFocusView instanceof Hour24GameListView
                    && nextFocus.getId() == ViewIdConstants.item_detail_all_schedule_game_list ) {
                if (!isExpired) {
                    nextFocus.requestFocus();
                    return true;
                }
            }
            // A history-events container still plays the click sound; it keeps focus and gets the
            // key through default dispatch at the end.
            if (!isExpired) {
                if (oldFocusView.getId() != ViewIdConstants.history_events_view_container) {
                    nextFocus.requestFocus();
                }
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
            }
        } else {
            if (leftInterceptFocus) {
                if (previousView == oldFocusView && lastBorderView != null) {
                    pendingView = oldFocusView;
                    // A CurrentReportView, RecommendView or Hour24GameListView bounces focusedView
                    // only when it reports that its first column, row or item is focused. The
                    // history container never bounces, and any other child bounces itself.
                    if (getFocusedChild() instanceof CurrentReportView) {
                        CurrentReportView currentReportView = (CurrentReportView) getFocusedChild();
                        if (currentReportView.isFirstColumnFocused(event)) {
                            BounceAnimHelper.getInstance().handleKeyEvent(event,
                                    4,
                                    focusedView, lastBorderView);
                        }
                    } else if (getFocusedChild() instanceof RecommendView) {
                        RecommendView recommendView = (RecommendView) getFocusedChild();
                        if (recommendView.isFocusOnFirstRow(event)) {
                            BounceAnimHelper.getInstance().handleKeyEvent(event,
                                    4,
                                    focusedView, lastBorderView
                            );
                        }
                    } else if (getFocusedChild() instanceof Hour24GameListView) {
                        Hour24GameListView gameListView = (Hour24GameListView)getFocusedChild();
                        if (gameListView.isFirstItemFocused(event)) {
                            BounceAnimHelper.getInstance().handleKeyEvent(event,
                                    4,
                                    focusedView, lastBorderView
                            );
                        }
                    } else if (oldFocusView.getId() == ViewIdConstants.history_events_view_container) {

                    } else {
                        BounceAnimHelper.getInstance().handleKeyEvent(event,
                                4,
                                getFocusedChild(), lastBorderView);
                    }
                }
            } else {
                if (!isExpired) {
                    View parentFocus = getParent().focusSearch(findFocus(),
                            View.FOCUS_LEFT);
                    if (parentFocus != null) {
                        // With autoRequestFocus the outside move is left to the framework by
                        // returning false, and LoseFocusListener is not called.
                        if (!autoRequestFocus) {
                            parentFocus.requestFocus();
                            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                            if (loseFocusListener != null) {
                                loseFocusListener.onLoseFocus(View.FOCUS_LEFT);
                            }
                            if (previousView != null) {
                                previousView.requestLayout();
                            }
                        } else {
                            shouldConsumeFocus = false;
                        }
                    } else {
                        shouldConsumeFocus = false;
                    }
                } else {
                    shouldConsumeFocus = false;
                }
            }
        }
        if (oldFocusView.getId() == ViewIdConstants.history_events_view_container) {
            super.dispatchKeyEvent(event);
        }
        previousView = oldFocusView;
        return shouldConsumeFocus;
    }


    /**
     * The only way to turn it back on is setKeyEnabled, which sets all four switches at once.
     */
    public void disableUpKey() {
        upKeyEnabled = false;
    }

    public void disableLeftKey() {
        leftKeyEnabled = false;
    }

    public void setDownKeyEvent(boolean downKeyEnabled) {
        this.downKeyEnabled = downKeyEnabled;
    }

    public void setKeyEnabled(boolean enableKey) {
        leftKeyEnabled = enableKey;
        rightKeyEnabled = enableKey;
        downKeyEnabled = enableKey;
        upKeyEnabled = enableKey;
    }

    /**
     * Image loading pauses while the list is dragged or settling and resumes when it goes idle.
     * With a TopMaskListener set, the layout manager must be a LinearLayoutManager, since it is
     * cast.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged( state );
        switch (state) {
            case SCROLL_STATE_IDLE:
                ImageLoader.resumeLoading(getContext());
                break;

            case SCROLL_STATE_DRAGGING:
            case SCROLL_STATE_SETTLING:
                ImageLoader.pauseLoading(getContext());
                break;
        }

        if (topMaskListener != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            // The mask shows unless item 0 is fully visible; for example first fully visible
            // position 2 gives true, and so does -1 (RecyclerView.NO_POSITION). It updates only on
            // state changes, not on every scrolled pixel.
            boolean showMask = linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0;
            topMaskListener.onTopMaskChanged(showMask);
        }
    }

    public void setChildrenDrawingOrder( boolean enable) {
        setChildrenDrawingOrderEnabled( enable );
    }

    public interface TopMaskListener {
        void onTopMaskChanged(boolean show);
    }
    public void setTopMaskListener(TopMaskListener topMaskListener) {
        this.topMaskListener = topMaskListener;
    }

    public void setFocusedView(View focusedView) {
        this.focusedView = focusedView;
    }

    /**
     * Gives focus back to the list (the status bar above hands it down): the first shown item
     * takes it, or the list itself while it has no items.
     */
    public void resetFocus() {
        // getChildAt(0) is the first laid-out child, which after scrolling is not necessarily
        // adapter position 0.
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first != null) {
            first.requestFocus();
        } else {
            requestFocus();
        }
    }

    /**
     * Arrow presses, auto-repeats included, go to the handlers, and their result decides whether
     * the key is consumed. Other keys and disabled arrows get default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        if (action != KeyEvent.ACTION_DOWN) {
            // Actions other than down and up, such as ACTION_MULTIPLE, pass through untouched.
            if (action != KeyEvent.ACTION_UP) {
                return super.dispatchKeyEvent(event);
            }
            // on key release only bookkeeping is done, focus is not moved
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (!upKeyEnabled) {
                        return super.dispatchKeyEvent(event);
                    }
                    View oldFocusView = getFocusedChild();
                    // After a press that did not bounce, pendingView lags previousView; the
                    // release only resyncs them and is consumed without a handler. After a bounce
                    // they match, so the handler runs in expired mode, where it requests no focus
                    // and scrolls nothing but may pass the release to BounceAnimHelper. The
                    // helper's press count then resets, and the release is consumed either way.
                    if (pendingView != previousView) {
                        pendingView = previousView;
                        return true;
                    } else {
                        handleUpKey(event, oldFocusView, true);
                        BounceAnimHelper.getInstance().resetPressCount();
                        return true;
                    }

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (!downKeyEnabled) {
                        return super.dispatchKeyEvent(event);
                    }
                    oldFocusView = getFocusedChild();
                    if (pendingView != previousView) {
                        pendingView = previousView;
                        return true;
                    } else {
                        handleDownKey(event, oldFocusView, true);
                        BounceAnimHelper.getInstance().resetPressCount();
                        return true;
                    }
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (!leftKeyEnabled) {
                        return super.dispatchKeyEvent(event);
                    }
                    oldFocusView = getFocusedChild();
                    if (pendingView != previousView) {
                        pendingView = previousView;
                        return true;
                    } else {
                        handleLeftKey(event, oldFocusView, true);
                        BounceAnimHelper.getInstance().resetPressCount();
                        return true;
                    }
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!rightKeyEnabled) {
                        return super.dispatchKeyEvent(event);
                    }
                    oldFocusView = getFocusedChild();
                    if (pendingView != previousView) {
                        pendingView = previousView;
                        return true;
                    } else {
                        handleRightKey(event, oldFocusView, true);
                        BounceAnimHelper.getInstance().resetPressCount();
                        return true;
                    }
            }
        }

        // Press path: the handler's return value is the dispatch result, so false lets the key
        // continue to the parent.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (!upKeyEnabled) {
                    return super.dispatchKeyEvent(event);
                }

                View oldFocusView = getFocusedChild();
                return handleUpKey(event, oldFocusView, false);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!downKeyEnabled) {
                    return super.dispatchKeyEvent(event);
                }

                oldFocusView = getFocusedChild();
                return handleDownKey(event, oldFocusView, false);

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!leftKeyEnabled) {
                    return super.dispatchKeyEvent(event);
                }

                oldFocusView = getFocusedChild();
                return handleLeftKey(event, oldFocusView, false);

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!rightKeyEnabled) {
                    return super.dispatchKeyEvent(event);
                }

                oldFocusView = getFocusedChild();
                return handleRightKey(event, oldFocusView, false);
        }
        return super.dispatchKeyEvent(event);
    }
}
