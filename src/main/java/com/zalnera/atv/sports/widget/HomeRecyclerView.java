/*
 * A vertically scrolling home-screen list that does its own D-pad handling instead of the default
 * focus search. Key-down presses move focus between children with FocusFinder, hand focus to the
 * parent at the edges, or scroll by a set offset. Key-up presses of the same keys drive
 * BounceAnimHelper feedback at the borders. dispatchKeyEvent gives keys first to nested
 * FixedFocusRecyclerView rows and the carousel holder, then to the four handle*Key methods, which
 * share lastFocusedChild, pendingChild, pendingFocusView and the flip timestamps. With windowVip
 * set, a horizontal move between items tagged "vip" and untagged items can be posted as an
 * IntHolder on the default EventBus instead of moving focus. Drawing is clipped to a scaled
 * rectangle, image loading pauses while scrolling, and detaching releases the adapter and drops
 * the held views.
 */
package com.zalnera.atv.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.home.FixedFocusRecyclerView;
import com.zalnera.atv.sports.activity.home.HomeGridLayoutManager;
import com.zalnera.atv.sports.activity.home.holder.HomeCarouselPlayWindowHolder;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.n.IntHolder;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.RecyclerViewUtils;
import com.zalnera.atv.sports.common.utils.SizeUtil;

import org.greenrobot.eventbus.EventBus;

// Direction codes passed to BounceAnimHelper: 1 = down, 2 = right, 4 = left.
public class HomeRecyclerView extends RecyclerView implements ViewTreeObserver.OnGlobalFocusChangeListener{
    private String logTag = "TVRecycleView";
    /**
     * When true, a right press with no focusable neighbour inside this list keeps focus here and
     * goes to the bounce/flip timing logic, instead of asking the parent for a target.
     */
    private boolean rightInterceptFocus = false;
    /**
     * When false, every intercepted right-edge press bounces; when true, a second press 200 to
     * 3000 ms after a bounce is returned unconsumed instead.
     */
    private boolean rightFlipPages = true;
    private boolean leftFlipPages = true;
    /**
     * Left counterpart of rightInterceptFocus, read only by handleLeftKey.
     */
    private boolean leftInterceptFocus = false;
    /**
     * Set once in initLayout and applied in onDraw.
     */
    private Rect clipRect;
    /**
     * The last child confirmed by a key release. dispatchKeyEvent runs the key-up handlers only
     * once a release finds it equal to lastFocusedChild, so the first release after focus lands on
     * a new child just records that child.
     */
    private View pendingChild;
    /**
     * Vertical distance in pixels for smoothScrollBy when up or down finds no focus target; it
     * stays 0 until setOffset, so those scrolls move nothing until then.
     */
    private int offset = 0;
    private OnBackListener onBackListener;
    /**
     * Item view supplied by setPendingFocusView and passed to every handler as the child that edge
     * bounces and the vip checks act on.
     */
    private View pendingFocusView = null;
    /**
     * Child the handlers treat as holding focus; it moves along with focus and is cleared after a
     * flip return or when up leaves the list.
     */
    private View lastFocusedChild;
    /**
     * Time of the last right-edge bounce; reset to 0 after a flip, so the next press counts as a
     * fresh first press.
     */
    private long lastRightFlipTime = 0;
    private long lastLeftFlipTime = 0;
    private boolean focusViewScale = true;
    /**
     * View handed to BounceAnimHelper with each bounce; cleared on detach.
     */
    private View lastBorderView;
    /**
     * Turns on the "vip" tag comparison in handleRightKey and handleLeftKey.
     */
    private boolean windowVip = false;

    public void setWindowVip(boolean windowVip){
        this.windowVip = windowVip;
    }

    public HomeRecyclerView(Context context) {
        super(context);
        new Handler();
        initLayout();
    }

    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        initLayout();
    }

    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler();
        initLayout();
    }

    /**
     * 调整layout
     */
    private void initLayout(){
        // The clip area runs from 100 scaled units below the top down to 1080, and is 1920 wide,
        // with every edge scaled through scaleWidthPx.
        int top = SizeUtil.getInstance(getContext()).scaleWidthPx(100);
        int right = SizeUtil.getInstance(getContext()).scaleWidthPx(1920);
        int bottom = SizeUtil.getInstance(getContext()).scaleWidthPx(1080);
        clipRect = new Rect(0, top, right, bottom);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The list itself takes no focus, so focus lands on its children, which the handlers
        // navigate between.
        setFocusable(false);
        setFocusableInTouchMode(false);
        // Scaled or bouncing children are not cut off at this view's bounds or padding.
        this.setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Called on a Back key release, after the list starts scrolling to position 0 and before the
     * layout manager is reset.
     */
    public interface OnBackListener {
        void onBack();
    }

    /**
     * Routes each key in stages: nested FixedFocusRecyclerView rows and the carousel holder first,
     * then key-up confirmation and bounces, then throttled key-down navigation; anything left over
     * goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            // A focused item inside a nested FixedFocusRecyclerView handles its own key-down.
            // Remembering that item lets the matching key-up below be passed through as well.
            if (findFocus() != null && findFocus().getParent()!= null &&
                    findFocus().getParent()  instanceof FixedFocusRecyclerView){
                    LogUtils2.logDebugTagged(logTag, "FixedFocusRecyclerView handle event");
                    lastFocusedChild = findFocus();
                    return super.dispatchKeyEvent(event);
            }
        }

        // The release is passed down as long as the remembered child still sits in such a row,
        // even if focus has since moved.
        if (event.getAction() == KeyEvent.ACTION_UP){
            if (lastFocusedChild !=null && lastFocusedChild.getParent() != null &&
                    lastFocusedChild.getParent()  instanceof FixedFocusRecyclerView ){
                LogUtils2.logDebugTagged(logTag,"FixedFocusRecyclerView handle event action up");
                return super.dispatchKeyEvent(event);
            }
        }

        // Inside the carousel window only right, down and up are handled here, re-anchored on
        // pendingFocusView; every other key, pressed or released, goes to the default dispatch.
        if (findFocus()!=null &&
                findContainingViewHolder(findFocus()) instanceof HomeCarouselPlayWindowHolder){
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                    lastFocusedChild = pendingFocusView;
                    break;
                default:
                    return super.dispatchKeyEvent(event);
            }
        }

        // Key-down presses fall through to the throttled navigation switch below. Key-up presses
        // of the D-pad and Back are consumed here, and other actions go to the default dispatch.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                break;
            case KeyEvent.ACTION_UP:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // The first release on a newly focused child only records it. A later
                        // release on the same child runs the handler with performing=true, which
                        // skips focus moves but can still bounce at an edge, and then plays the
                        // right-direction bounce.
                        if (pendingChild != lastFocusedChild){
                            pendingChild = lastFocusedChild;
                            BounceAnimHelper.getInstance().resetPressCount();
                        }else {
                            handleRightKey(event, pendingFocusView, true,false);
                            BounceAnimHelper.getInstance().resetPressCount();
                            BounceAnimHelper.getInstance().playBounce(event, 2,pendingChild, lastBorderView,false,focusViewScale);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (pendingChild != lastFocusedChild){
                            pendingChild = lastFocusedChild;
                            BounceAnimHelper.getInstance().resetPressCount();
                        }else {
                            handleLeftKey(event, pendingFocusView, true,false);
                            BounceAnimHelper.getInstance().resetPressCount();
                            BounceAnimHelper.getInstance().playBounce(event, 4, pendingChild, lastBorderView,false,focusViewScale);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (pendingChild != lastFocusedChild){
                            pendingChild = lastFocusedChild;
                            BounceAnimHelper.getInstance().resetPressCount();
                        }else {
                            // Unlike the other three directions, up plays no bounce on release.
                            handleUpKey(event, pendingFocusView, true,false);
                            BounceAnimHelper.getInstance().resetPressCount();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (pendingChild != lastFocusedChild){
                            pendingChild = lastFocusedChild;
                            BounceAnimHelper.getInstance().resetPressCount();
                        }else {
                            handleDownKey(event, pendingFocusView, true, false);
                            BounceAnimHelper.getInstance().resetPressCount();
                            BounceAnimHelper.getInstance().playBounce(event, 1,pendingChild, lastBorderView,false,focusViewScale);
                        }
                        return true;
                    // Back is consumed only when a listener is set. The list starts scrolling to
                    // the top, the listener runs, then the layout manager is reset; the cast
                    // throws if the layout manager is not a HomeGridLayoutManager.
                    case KeyEvent.KEYCODE_BACK:
                        if (onBackListener != null) {
                            HomeGridLayoutManager homeGridLayoutManager = (HomeGridLayoutManager) getLayoutManager();
                            smoothScrollToPosition(0);
                            onBackListener.onBack();
                            homeGridLayoutManager.resetAndNotify();
                            return true;
                        }
                        return false;
                    default:
                }
                break;
            default:
                return super.dispatchKeyEvent(event);
        }

        // Key-down navigation is throttled by one timestamp shared by all four directions. Within
        // 180 ms of the last accepted press, the handler runs with isScrolling=true, which skips
        // focus moves but not the scroll or edge paths, and lastKeyTime is left alone. Example: a
        // held key repeating at 0, 50, 100, 150 and 200 ms is fully acted on at 0 and 200 only.
        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_DPAD_UP:
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastKeyTime < 180) {
                    handleUpKey(event, pendingFocusView, false, true);
                }else {
                    boolean ret = handleUpKey(event, pendingFocusView, false,false);
                    lastKeyTime = currentTime;
                    return ret;
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                currentTime = System.currentTimeMillis();
                if (currentTime - lastKeyTime < 180) {
                    handleDownKey(event, pendingFocusView, false, true);
                }else {
                    boolean ret =  handleDownKey(event, pendingFocusView, false, false);
                    lastKeyTime = currentTime;
                    return ret;
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                currentTime = System.currentTimeMillis();
                if (currentTime - lastKeyTime < 180) {
                    handleLeftKey(event, pendingFocusView, false, true);
                }else {
                    boolean ret = handleLeftKey(event, pendingFocusView, false, false);
                    lastKeyTime = currentTime;
                    return ret;

                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                currentTime = System.currentTimeMillis();
                if (currentTime - lastKeyTime < 180) {
                    handleRightKey(event, pendingFocusView, false,true);
                }else {
                    boolean ret = handleRightKey(event, pendingFocusView, false,false);
                    lastKeyTime = currentTime;
                    return ret;
                }
                return true;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }



    /**
     * Moves focus to the child above inside this list. When there is none, it either scrolls the
     * list or hands focus to the parent. Every path returns true, so an Up key-down is always
     * consumed.
     */
    private boolean handleUpKey(KeyEvent paramKeyEvent, final View view, boolean performing, boolean isScrolling) {
        View localView = FocusFinder.getInstance().findNextFocus(this,this.findFocus(), View.FOCUS_UP);
        // While focus is in the carousel window, the in-list search is discarded so the press goes
        // to the scroll or parent branch.
        if (findContainingViewHolder(findFocus()) instanceof HomeCarouselPlayWindowHolder){
            localView = null;
        }
        if (localView != null) {
            if (performing || isScrolling){
                return true;
            }
            localView.requestFocus();
            lastFocusedChild = localView;
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
        } else {

            // Decided from the focused child's adapter position: when
            // RecyclerViewUtils.canScrollBackward reports false the list is scrolled here,
            // otherwise focus is offered to the parent.
            boolean i = RecyclerViewUtils.canScrollBackward(this,getChildAdapterPosition(getFocusedChild()));
            if (!i) {
                if (performing){
                    return true;
                }
                // If the layout manager reports a page change for the focused child, the list
                // jumps straight to position 0; otherwise it scrolls up by offset pixels.
                if (getLayoutManager() instanceof HomeGridLayoutManager &&
                        ((HomeGridLayoutManager) getLayoutManager()).isPageChanged(this,getFocusedChild())){
                    scrollToPosition(0);
                }else {
                    smoothScrollBy(0,-offset);
                }
                return true;
            }
            if (performing){
                return true;
            }
            // Leaving the list upward clears the tracked children, so the next release starts a
            // fresh confirmation, and schedules a layout of the item that had focus.
            View focusView = getParent().focusSearch(findFocus(), View.FOCUS_UP);
            if (focusView != null) {
                scrollSuppressed = false;
                focusView.requestFocus();
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                if (lastFocusedChild!=null){
                    lastFocusedChild.requestLayout();
                }
                lastFocusedChild = null;
                pendingChild = null;
                return true;
            }
        }
        return true;
    }


    /**
     * Down counterpart of handleUpKey. It moves focus inside the list, bounces the pending item at
     * the bottom, or else scrolls down by offset; every path returns true.
     */
    private boolean handleDownKey(KeyEvent paramKeyEvent, View paramView, boolean performing, boolean isScrolling) {
        View localView = FocusFinder.getInstance().findNextFocus(this,findFocus(), View.FOCUS_DOWN);
        if (findContainingViewHolder(findFocus()) instanceof HomeCarouselPlayWindowHolder){
            localView = null;
        }
        if (localView != null) {
            if (!performing && !isScrolling){
                localView.requestFocus();
                lastFocusedChild = localView;
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                scrollSuppressed = true;
            }
            // After a real move scrollSuppressed is true, so this sound plays only on a performing
            // or throttled call made while the flag is still false; only handleUpKey clears it.
            if (!scrollSuppressed) {
                playSoundEffect(SoundEffectConstants
                        .getContantForFocusDirection(View.FOCUS_LEFT));
                scrollSuppressed = false;
            }
        } else {
            // At the bottom the press is consumed, and the bounce runs only when the tracked child
            // is the pending item.
            boolean isAtEnd = RecyclerViewUtils.isVerticallyAtEnd(this);
            if (isAtEnd) {
                if (lastFocusedChild == paramView) {
                    this.pendingChild = paramView;
                    View v;
                    // Items tagged "aintag" bounce their item_special_sub_view child instead of
                    // the whole item, when that child exists; the right and left handlers do the
                    // same.
                    if (paramView!=null&&"aintag".equals(paramView.getTag())&&
                            (v = paramView.findViewById(ViewIdConstants.item_special_sub_view))!=null){
                        paramView = v;
                    }
                    BounceAnimHelper.getInstance().handleKeyEvent(paramKeyEvent,
                            1, paramView, lastBorderView,false,focusViewScale);
                }
                return true;
            }
            if (performing){
                return true;
            }
                // This runs even with isScrolling=true, so throttled repeats keep scrolling.
                smoothScrollBy(0,offset);
        }
        return true;
    }

    /**
     * Handles a right press relative to child, the pending item. It moves focus inside the list,
     * hands focus to the parent when interception is off, or at an intercepted edge alternates
     * between bouncing and returning false; the windowVip branch adds the "vip" tag rules. A false
     * result on key-down makes dispatchKeyEvent report the key unconsumed.
     */
    private boolean handleRightKey(KeyEvent paramKeyEvent, View child, boolean performing, boolean isScrolling) {
        boolean flag = false;
        View focusChild = FocusFinder.getInstance().findNextFocus(this,findFocus(), View.FOCUS_RIGHT);
        if (!windowVip){
            if (focusChild != null) {
                if (!performing && !isScrolling) {
                    focusChild.requestFocus();
                    lastFocusedChild = focusChild;
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                }
                return true;
            } else {
                if (!rightInterceptFocus) {
                    if (performing){
                        return false;
                    }
                    // lastFocusedChild still points at the old item after focus leaves to the
                    // parent here.
                    View newFocusView = getParent().focusSearch(findFocus(), View.FOCUS_RIGHT);
                    if (newFocusView != null) {
                        newFocusView.requestFocus();
                        playSoundEffect(SoundEffectConstants
                                .getContantForFocusDirection(View.FOCUS_LEFT));
                        if (lastFocusedChild!=null){
                            lastFocusedChild.requestLayout();
                        }
                        return true;
                    }
                    return false;
                }
                // At an intercepted edge nothing happens unless the tracked child is the pending
                // item. After a flip clears lastFocusedChild, presses stay inert here until it
                // again equals child.
                if (lastFocusedChild != child){
                    return true;
                }
            }
            pendingChild = child;
            final long cu = System.currentTimeMillis();
            long past = cu - lastRightFlipTime;

            // Bounce (flag true) when flipping is off, an animation is running, or the last bounce
            // was at most 200 ms or at least 3000 ms ago; otherwise the press resets state and
            // returns false. Example: a bounce at t=10000 (past is huge because lastRightFlipTime
            // was 0); a press at 10800 gives past=800, so it returns false; a press at 10100
            // instead gives past=100, so it bounces again and the timestamp moves to 10100.
            flag = !rightFlipPages || !BounceAnimHelper.getInstance().isIdle() || past <= 200 || past >= 3000;
            if (flag){
                lastRightFlipTime = System.currentTimeMillis();
            }else {
                lastFocusedChild = null;
                pendingChild = null;
                lastRightFlipTime = 0;
                return false;
            }

            View view;

            if (child!=null&&"aintag".equals(child.getTag())&&
                    (view = child.findViewById(ViewIdConstants.item_special_sub_view))!=null){
                child = view;
            }

            BounceAnimHelper.getInstance().handleKeyEvent(paramKeyEvent,
                    2, child, lastBorderView,false,focusViewScale);

        }else{
            // Vip status is read from the pending item and from the next focus target, and a null
            // target counts as not vip. Focus moves directly only when both sides match.
            boolean curIsVip = child!=null&&"vip".equals(child.getTag());
            boolean nextFocusIsVip = focusChild!=null&&"vip".equals(focusChild.getTag());
            if (focusChild !=null && ((curIsVip && nextFocusIsVip) || (!curIsVip && !nextFocusIsVip))) {
                if (!performing && !isScrolling) {
                    focusChild.requestFocus();
                    lastFocusedChild = focusChild;
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                }
                return true;
            } else {
                if (!rightInterceptFocus) {
                    if (performing){
                        return false;
                    }
                    View newFocusView = getParent().focusSearch(findFocus(), View.FOCUS_RIGHT);
                    if (newFocusView != null) {
                        newFocusView.requestFocus();
                        lastFocusedChild = newFocusView;
                        playSoundEffect(SoundEffectConstants
                                .getContantForFocusDirection(View.FOCUS_LEFT));
                        if (lastFocusedChild!=null){
                            lastFocusedChild.requestLayout();
                        }
                        return true;
                    }
                    return false;
                }
                if (lastFocusedChild != child){
                    return true;
                }
            }
            pendingChild = child;
            final long cu = System.currentTimeMillis();
            long past = cu - lastRightFlipTime;

            flag = !rightFlipPages || !BounceAnimHelper.getInstance().isIdle() || past <= 200 || past >= 3000;
            // Outside bounce mode, crossing between vip and non-vip items posts
            // IntHolder(FOCUS_RIGHT) on the default EventBus instead of moving focus; nothing is
            // posted on the key-up (performing) pass.
            if ( !flag && ((nextFocusIsVip && !curIsVip) || (!nextFocusIsVip && curIsVip))){
                if (!performing){
                    EventBus.getDefault().post(new IntHolder(View.FOCUS_RIGHT));
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                }
                return true;
            }

            // A vip item that is not the last in its row consumes the press without bouncing.
            if (child != null && child.getParent() instanceof RecyclerView){
                RecyclerView r = ((RecyclerView) child.getParent());
                if (curIsVip && r.getAdapter()!=null && r.getChildLayoutPosition(child)< r.getAdapter().getItemCount() -1 ){
                    return true;
                }
            }

            if (flag){
                lastRightFlipTime = System.currentTimeMillis();
                View view;
                if (child!=null&&"aintag".equals(child.getTag())&&
                        (view = child.findViewById(ViewIdConstants.item_special_sub_view))!=null){
                    child = view;
                }

                BounceAnimHelper.getInstance().handleKeyEvent(paramKeyEvent,
                        2, child, lastBorderView,false,focusViewScale);
            }else {
                lastFocusedChild = null;
                pendingChild = null;
                lastRightFlipTime = 0;
                return false;
            }

        }
        return true;
    }

    /**
     * Time of the last key-down that was fully acted on, used for the 180 ms throttle in
     * dispatchKeyEvent.
     */
    private long lastKeyTime = 0;
    boolean scrollSuppressed = false;

    /**
     * Mirror of handleRightKey using leftInterceptFocus, leftFlipPages and lastLeftFlipTime, with
     * the same 200/3000 ms timing. When the pending item is the carousel root, it returns false at
     * once, so the key-down is reported unconsumed.
     */
    private boolean handleLeftKey(KeyEvent paramKeyEvent, View child, boolean performing, boolean isScrolling) {
        boolean flag = false;
        if (null != child&&child.getId() == ViewIdConstants.carousel_root){
            return false;
        }
        View localView = FocusFinder.getInstance().findNextFocus(this,findFocus(), View.FOCUS_LEFT);
        if (!windowVip) {
            if (localView != null) {
                if (!performing && !isScrolling) {
                    localView.requestFocus();
                    lastFocusedChild= localView;
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                }
                return true;
            } else {
                if (!leftInterceptFocus) {
                    if (performing){
                        return false;
                    }
                    View view = getParent().focusSearch(findFocus(), View.FOCUS_LEFT);
                    if (view != null) {
                        view.requestFocus();
                        playSoundEffect(SoundEffectConstants
                                .getContantForFocusDirection(View.FOCUS_LEFT));
                        if (lastFocusedChild != null){
                            lastFocusedChild.requestLayout();
                        }
                        return true;
                    }
                    return false;
                }
                if (lastFocusedChild != child){
                    return true;
                }
            }
            pendingChild = child;
            final long cu = System.currentTimeMillis();
            long past = cu - lastLeftFlipTime;

             flag = !leftFlipPages || !BounceAnimHelper.getInstance().isIdle() || past <= 200 || past >= 3000;
            if (flag){
                lastLeftFlipTime = System.currentTimeMillis();
            }else {
                lastFocusedChild = null;
                pendingChild = null;
                lastLeftFlipTime = 0;
                return false;
            }

            View view;
            if (child!=null&&"aintag".equals(child.getTag())&&
                    (view = child.findViewById(ViewIdConstants.item_special_sub_view))!=null){
                child = view;
            }

            BounceAnimHelper.getInstance().handleKeyEvent(paramKeyEvent,
                    4, child, lastBorderView,false,focusViewScale);
        }else {
            boolean curIsVip = child!=null&&"vip".equals(child.getTag());
            boolean nextFocusIsVip = localView!=null&&"vip".equals(localView.getTag());
            if (localView != null && ((curIsVip && nextFocusIsVip) || (!curIsVip && !nextFocusIsVip))) {
                if (!performing && !isScrolling) {
                    localView.requestFocus();
                    lastFocusedChild = localView;
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                }
                return true;
            } else {
                if (!leftInterceptFocus) {
                    if (performing){
                        return false;
                    }
                    View newFocusView = getParent().focusSearch(findFocus(), View.FOCUS_LEFT);
                    if (newFocusView != null) {
                        newFocusView.requestFocus();
                        lastFocusedChild = newFocusView;
                        playSoundEffect(SoundEffectConstants
                                .getContantForFocusDirection(View.FOCUS_LEFT));
                        if (lastFocusedChild!=null){
                            lastFocusedChild.requestLayout();
                        }
                        return true;
                    }
                    return false;
                }
                if (lastFocusedChild != child){
                    return true;
                }
            }
            pendingChild = child;
            final long cu = System.currentTimeMillis();
            long past = cu - lastLeftFlipTime;

            flag = !leftFlipPages || !BounceAnimHelper.getInstance().isIdle() || past <= 200 || past >= 3000;

            // Unlike the right-hand version, the vip crossing here posts IntHolder(FOCUS_LEFT)
            // with no sound.
            if (!flag && ((nextFocusIsVip && !curIsVip) || (!nextFocusIsVip && curIsVip))){
                if (!performing){
                    EventBus.getDefault().post(new IntHolder(View.FOCUS_LEFT));
                }
                return true;
            }
            // A vip item that is not the first in its row consumes the press without bouncing.
            if (child != null && child.getParent() instanceof RecyclerView && curIsVip
                    && ((RecyclerView) child.getParent()).getChildLayoutPosition(child) > 0) {
                return true;
            }
            if (!flag) {
                lastFocusedChild = null;
                pendingChild = null;
                lastLeftFlipTime = 0;
                return false;
            }
            lastLeftFlipTime = System.currentTimeMillis();
            View view;
            if (child!=null&&"aintag".equals(child.getTag())&&
                    (view = child.findViewById(ViewIdConstants.item_special_sub_view))!=null){
                child = view;
            }


            BounceAnimHelper.getInstance().handleKeyEvent(paramKeyEvent,
                    4, child, lastBorderView,false,focusViewScale);
        }
        return true;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Releases a BaseRecyclerAdapter, then drops the held item views and cancels any running
     * bounce. The two try blocks keep a failure in the first step from skipping the second.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            Adapter adapter = getAdapter();
            if (adapter != null && adapter instanceof BaseRecyclerAdapter) {
                ((BaseRecyclerAdapter) adapter).release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (pendingFocusView!=null) {
                pendingFocusView.clearAnimation();
                pendingFocusView = null;
            }
            if (lastBorderView!=null) {
                lastBorderView.clearAnimation();
                lastBorderView = null;
            }
            lastFocusedChild = null;
            pendingChild = null;
            BounceAnimHelper.getInstance().cancelCurrentAnimation();
        }catch (Exception e){

        }
    }

    /**
     * The canvas is clipped to clipRect before the superclass onDraw runs, so that drawing stays
     * inside it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.clipRect(clipRect);
        super.onDraw(canvas);
    }

    /**
     * Trackball events are consumed here and never reach the children.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Image loading is paused while the list is dragged or settling and resumed when it goes idle.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING: // 拖动过程中
            case RecyclerView.SCROLL_STATE_SETTLING: // 滚到目标视图
                ImageLoader.pause(getContext());
                break;
            case RecyclerView.SCROLL_STATE_IDLE: // 在拖动之后惯性运行时处于闲置状态
                ImageLoader.resume(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Sets the item the handlers treat as current. It seeds lastFocusedChild only when nothing is
     * tracked yet and isFirstFocusView is true.
     */
    public void setPendingFocusView(View view , boolean isFirstFocusView){
        pendingFocusView = view;
        if (lastFocusedChild == null && isFirstFocusView){
            lastFocusedChild = pendingFocusView;
        }
    }

    public void setRightInterceptFocus(boolean interceptFocus){
        this.rightInterceptFocus = interceptFocus;
    }

    public void setLeftInterceptFocus(boolean interceptFocus){
        this.leftInterceptFocus = interceptFocus;
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    public void setLastFocusedChild(View view){
        lastFocusedChild = view;
    }

    public void setFocusViewScale(boolean focusViewScale){
        this.focusViewScale = focusViewScale;
    }

    public void setLeftFlipPages(boolean leftFlipPages) {
        this.leftFlipPages = leftFlipPages;
    }

    public void setRightFlipPages(boolean rightFlipPages) {
        this.rightFlipPages = rightFlipPages;
    }

    public void setLastBorderView(View view){
        this.lastBorderView = view;
    }

    public void setOffset(int moveScrollOffset){
        this.offset = moveScrollOffset;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {

    }
}
