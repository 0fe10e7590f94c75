/*
 * A RecyclerView for D-pad navigation that draws the focused item above its siblings and controls
 * where focus goes when it leaves the list. focusSearch first asks the layout manager, then
 * FocusFinder within this list, and only when both return nothing applies its own rules. Up or
 * down stops at the list ends; left or right jumps to the views given through setFocusView,
 * preferring a view they recorded under BaseMulitSpringListView.TAG_FOCUS. requestChildFocus
 * records the focused view under that same tag on this list, so a neighbouring list of this class
 * can send focus back to it. The right jump also reads static state of
 * OTTFixedFocusRecyclerAdapter and this list's adapter type.
 */
package com.zalnera.atv.sports.activity.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.sports.common.utils.AppLog;
import com.ixraren.ottplayer.standardui.widget.springlistview.BaseMulitSpringListView;
import com.ixraren.ottplayer.standardui.widget.springlistview.OTTFixedFocusRecyclerAdapter;
import com.ixraren.protocols.utils.HeaderViewBuilder;

/**
 * 主要是获取焦点的一些处理
 */
public class OTTFixedFocusRecyclerView extends RecyclerView{
    /**
     * The descendant that most recently received focus; it is mirrored into the TAG_FOCUS tag.
     */
    private View requestedChild;
    /**
     * The direct child that held focus when the most recent key-up event arrived.
     */
    private View upFocusedChild;
    /**
     * Static, so all instances share one timestamp of the last key event dispatched by any of
     * them.
     */
    private static long lastKeyTime;
    public OTTFixedFocusRecyclerView(Context context) {
        super(context);
        initView();
    }

    public OTTFixedFocusRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public OTTFixedFocusRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Required for getChildDrawingOrder below to be consulted.
        setChildrenDrawingOrderEnabled(true);
        // Lets children draw outside their own bounds, so an item drawn on top is not cut off.
        setClipChildren(false);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // indexOfChild yields -1 when no child has focus, which keeps the natural order.
        final int focusedChildIndex = indexOfChild(getFocusedChild());

        final int last = getChildCount() - 1;
        final int result;
        // Swaps the focused child with the last drawing slot so it is drawn on top. With 5
        // children and focus at index 1, slot 4 draws child 1, slot 1 draws child 4, and the other
        // slots are unchanged.
        if (focusedChildIndex == -1) {
            result = i;
        } else if (i == last) {
            result = focusedChildIndex;
        } else if (i == focusedChildIndex) {
            result = last;
        } else {
            result = i;
        }
        return result;
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect,
                                                 boolean immediate) {
        // The layout manager decides how to scroll the child into view; a layout manager must be
        // set, or this throws.
        return getLayoutManager().requestChildRectangleOnScreen(this, child, rect,
                immediate);
    }

    /**
     * 设置向左、向右查找焦点时的目标View
     */
    public void setFocusView(View leftFocusView,View rightFocusView){
        this.leftFocusView =leftFocusView;
        this.rightFocusView =rightFocusView;
    }

    View leftFocusView,rightFocusView;
    @Override
    public View focusSearch(View focused, int direction) {
        System.out.println(this+" requestChildFocus()");
        AppLog.debug("OTTFixedFocusRecyclerView--","focus search----------------"+(focused==null?"foucsview  null":"focus view not null"));
        View nextFocus =
                getLayoutManager().onInterceptFocusSearch(focused, direction);
        if (nextFocus!=null){

            AppLog.debug("OTTFixedFocusRecyclerView--","focus search intercept--"+nextFocus.getClass().getSimpleName());
        }else{
            // The search is rooted at this list, so null means no candidate inside the list in
            // that direction.
            nextFocus = FocusFinder.getInstance().findNextFocus(
                    this, focused, direction);
            if (nextFocus!=null){
                AppLog.debug("OTTFixedFocusRecyclerView--","focus finder return focus view ,"+nextFocus.getClass().getSimpleName());
            }else{
                AppLog.debug("OTTFixedFocusRecyclerView--","focus finder return focus view null ");

                // Null when focused is no longer inside an item of this list; focus then stays
                // where it is.
                if (findContainingItemView(focused) == null) {
                    // panic, focused view is not a child anymore, cannot call super.
                    AppLog.debug("OTTFixedFocusRecyclerView--","panic, focused view is not a child anymore, cannot call super.");
                    nextFocus = null;
                }else{
                    //判断是否到达头或者未尾,就不在查找了
                    if((getChildAdapterPosition(focused)==getAdapter().getItemCount()-2||getChildAdapterPosition(focused)==0) && (direction==View.FOCUS_UP||direction==View.FOCUS_DOWN)){
                        AppLog.debug("OTTFixedFocusRecyclerView--","reach the end ,recyclerview focus search return null ");
                        nextFocus =null;
                    }
                    else if (direction == View.FOCUS_LEFT) {
                        if (leftFocusView==null){
                            nextFocus =null;
                        }else{

                            // A target that recorded its last focused view under TAG_FOCUS, as
                            // requestChildFocus does here, gets focus back on that view.
                            if (leftFocusView.getTag(BaseMulitSpringListView.TAG_FOCUS)!=null){
                                nextFocus =(View) leftFocusView.getTag(BaseMulitSpringListView.TAG_FOCUS);
                            }else{
                                // Without a tag the target must be a ViewGroup, or the cast
                                // throws; its first child takes focus.
                                ViewGroup mGroupview=(ViewGroup)leftFocusView; //向左是  控件为 viewgroup
                                nextFocus =mGroupview.getChildAt(0);
                            }
                        }

                    }else if (direction == View.FOCUS_RIGHT) {
                        if (rightFocusView==null){
                            nextFocus =null;
                        }else{
                            // While the adapter's static refreshing flag is set, focus cannot move
                            // right.
                            if(OTTFixedFocusRecyclerAdapter.refreshing){
                                nextFocus = null;
                            }else {
                                if((rightFocusView instanceof HeaderViewBuilder.HeaderViewGroup)){
                                    boolean isRefresh = ((HeaderViewBuilder.HeaderViewGroup)rightFocusView).isEmptyViewShow();
                                    AppLog.debug("VIEW--", "[FixedFocusRecyclerView][focusSearch][nextFocusRight][isEmptyViewShow] : " + isRefresh);
                                    // A header group that is showing its empty view refuses focus;
                                    // this returns immediately.
                                    if (isRefresh) {
                                        return null;
                                    }
                                }

                                if (rightFocusView.getTag(BaseMulitSpringListView.TAG_FOCUS) != null) {
                                    nextFocus = (View) rightFocusView.getTag(BaseMulitSpringListView.TAG_FOCUS);
                                } else {
                                    OTTFixedFocusRecyclerAdapter.ADAPTER_TYPE type = getAdapterType();
                                    if(type == OTTFixedFocusRecyclerAdapter.ADAPTER_TYPE.CAROUSEL_CATEGORY){
                                        ViewGroup mGroupView = (ViewGroup) rightFocusView; //向右是  控件为 viewgroup
                                        if(OTTFixedFocusRecyclerAdapter.currentPos < 0){
                                            nextFocus = mGroupView.getChildAt(0);
                                        }else {

                                            // Clamps the adapter's static currentPos to at most
                                            // child 4: currentPos 2 selects child 2, and
                                            // currentPos 9 selects child 4. A negative currentPos
                                            // is handled above and selects child 0.
                                            int requestFocusIndex = OTTFixedFocusRecyclerAdapter.currentPos < 4 ? OTTFixedFocusRecyclerAdapter.currentPos : 4;
                                            AppLog.debug("DB--", "[FixedFocusRecyclerView][focusSearch][COURSEL_PROGRAMMENU][requestFocusIndex] : " + requestFocusIndex);
                                            AppLog.debug("DB--", "[FixedFocusRecyclerView][focusSearch][COURSEL_PROGRAMMENU] " + mGroupView.getChildAt(requestFocusIndex));
                                            nextFocus = mGroupView.getChildAt(requestFocusIndex);
                                        }
                                    }else if(type == OTTFixedFocusRecyclerAdapter.ADAPTER_TYPE.CAROUSEL_CHANNEL){
                                        ViewGroup mGroupView = (ViewGroup) rightFocusView; //向右是  控件为 viewgroup
                                        if(OTTFixedFocusRecyclerAdapter.currentPos < 0){
                                            nextFocus = mGroupView.getChildAt(0);
                                        }else {

                                            // Same clamp for channel adapters with a cap of 6:
                                            // currentPos 3 selects child 3, and 10 selects child
                                            // 6.
                                            int requestFocusIndex = OTTFixedFocusRecyclerAdapter.currentPos < 6 ? OTTFixedFocusRecyclerAdapter.currentPos : 6;
                                            AppLog.debug("DB--", "[FixedFocusRecyclerView][focusSearch][COURSEL_PROGRAMMENU][requestFocusIndex] : " + requestFocusIndex);
                                            AppLog.debug("DB--", "[FixedFocusRecyclerView][focusSearch][COURSEL_PROGRAMMENU] " + mGroupView.getChildAt(requestFocusIndex));
                                            nextFocus = mGroupView.getChildAt(requestFocusIndex);
                                        }
                                    }else{
                                        ViewGroup mGroupView = (ViewGroup) rightFocusView; //向右是  控件为 viewgroup
                                        // Any other adapter type always enters the right-hand
                                        // group at its first child.
                                        nextFocus = mGroupView.getChildAt(0);
                                    }
                                }
                            }
                        }
                    }
                    else{
                        AppLog.debug("OTTFixedFocusRecyclerView--","do super.forcus search-- ");
                        //自动传递
                        nextFocus = super.focusSearch(focused, direction);
                    }

                }
            }
        }

        return nextFocus;
    }

    private OTTFixedFocusRecyclerAdapter.ADAPTER_TYPE getAdapterType() {
        // The cast requires the adapter to be an OTTFixedFocusRecyclerAdapter; it is reached only
        // for a right move whose target has no TAG_FOCUS view.
        OTTFixedFocusRecyclerAdapter adapter = (OTTFixedFocusRecyclerAdapter) getAdapter();
        return adapter.getType();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(velocityX, velocityY);
    }



    @Override
    public void requestChildFocus(View child, View focused) {
        System.out.println(this+" requestChildFocus()");
        super.requestChildFocus(child, focused);
        // Stores the focused descendant, not the direct child, so focus can later return to the
        // exact view.
        requestedChild =focused;
        // Other lists read this tag in their own focusSearch to send focus back here.
        setTag(BaseMulitSpringListView.TAG_FOCUS,requestedChild);
        System.out.println(" playersysinfo,requestChildFocus()--setFocusTag:child index"+indexOfChild(requestedChild)+",hascode:"+hashCode());
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The direct child holding focus, or null, is captured before super moves focus.
        View target = getFocusedChild();
        int childPosition = getChildAdapterPosition(target);
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Only key-up events update this, so it holds the child that had focus before the
            // release was processed.
            upFocusedChild = target;
        }

        boolean retValue = super.dispatchKeyEvent(event);

        // Stamped after super returns, so the time reflects when handling finished.
        lastKeyTime = System.currentTimeMillis();
        return retValue;
    }
}
