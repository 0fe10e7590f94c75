/*
 * RecyclerView for a home screen that takes over vertical D-pad navigation between its items.
 * dispatchKeyEvent decides per item type whether up or down goes to default handling, to an item's
 * own focus method, or to the outTopListener refresh when the list is at its top. focusSearch
 * watches moves between the first item and later ones and reports them through toggleShowListener.
 * The focused child is drawn last so it overlaps its neighbours, and Glide image requests pause
 * while the list scrolls.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.RefreshListener;
import com.zalnera.atv.main.livecenter.callbacks.OnLoadingListener;

/**
 * HomeRecyclerView描述: 为了控制recycler内部的焦点切换
 */
public class HomeRecyclerView extends RecyclerView {

    /**
     * Called when up is pressed and the list cannot scroll further up; the key is then consumed.
     */
    private RefreshListener outTopListener;

    /**
     * Receives true when focus moves up into item 0 and false when it leaves item 0 downward.
     */
    private OnLoadingListener toggleShowListener;

    public HomeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HomeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor applies this setup; the one-argument constructor keeps the
        // defaults.
        initRecycler();
    }

    private void initRecycler(){
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list itself takes no focus, so focus lands on item views inside it.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClipChildren(false);
        setClipToPadding(false);
        setWillNotDraw(true);
        // Without this switch the getChildDrawingOrder override below is not consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setNeedFind(boolean needFind) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are steered; key-up events and other keys fall through to default
        // dispatch at the end.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            View focuedView = getFocusedChild();

            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // canScrollVertically(1) is false when the list is at its bottom.
                if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN  && !canScrollVertically(1)){
                    //已到底部，按默认处理
                    return super.dispatchKeyEvent(event);
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && !canScrollVertically(-1) && outTopListener != null) {
                    // A KuranOneHolderLayout skips the refresh and reaches the later check that
                    // passes up to default handling.
                    if(focuedView instanceof KuranOneHolderLayout){
                        //nothing to do
                    }else {
                        if (focuedView != null && focuedView instanceof TemplateMultiLineLayout) {
                            if ("item_vip_user".equals(focuedView.getTag())) {
                                View sportsVipLayout = focuedView.findViewById(ViewIds.btn_sportsvip);
                                View svipLayout = focuedView.findViewById(ViewIds.btn_svip);
                                View frameHead = focuedView.findViewById(ViewIds.frame_head);
                                View imgAvatar = focuedView.findViewById(ViewIds.img_avatar_default);
                                // Inside the VIP user item, up steps from the sports VIP button to
                                // the SVIP button, then to the head frame when the default avatar
                                // is hidden; only after that does up refresh.
                                if (sportsVipLayout.hasFocus()) {
                                    svipLayout.requestFocus();
                                    return true;
                                }
                                if (svipLayout.hasFocus() && imgAvatar.getVisibility() == View.GONE) {
                                    frameHead.requestFocus();
                                    return true;
                                }
                            }else if("item_ai_zonghe".equals(focuedView.getTag())){
                                View zongheRadio = focuedView.findViewById(ViewIds.view5);
                                LinearLayout container = (LinearLayout) focuedView.findViewById(ViewIds.container_list);
                                // Focus inside the list container but not on view5 keeps moving up
                                // within the item instead of refreshing.
                                if(container.hasFocus() && !zongheRadio.hasFocus()){
                                    return super.dispatchKeyEvent(event);
                                }
                            }
                        }
                        outTopListener.onRefresh();
                        return true;
                    }
                }
                //vip布局向上消费事件
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && focuedView != null && focuedView.findFocus()!=null
                        && focuedView.findFocus().getId() == ViewIds.btn_svip) {
                    return super.dispatchKeyEvent(event);
                }
                //体育赛事，向上完全消费掉事件，让内部处理
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && focuedView != null
                        && focuedView.findViewById(ViewIds.container_sports) != null) {
                    return super.dispatchKeyEvent(event);
                }
                //num_tv 4合1，向上完全消费掉事件，让内部处理
                if(keyCode == KeyEvent.KEYCODE_DPAD_UP && focuedView instanceof TemplateOneFourLayout){
                    return super.dispatchKeyEvent(event);
                }
                //视频，向上完全消费掉事件
                if(keyCode == KeyEvent.KEYCODE_DPAD_UP && focuedView instanceof KuranOneHolderLayout){
                    return super.dispatchKeyEvent(event);
                }
                //智能推荐，向上完全消费掉事件
                if(keyCode == KeyEvent.KEYCODE_DPAD_UP && focuedView instanceof TemplateAILayout){
                    return super.dispatchKeyEvent(event);
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP &&
                        "item_ai_zonghe".equals(focuedView.getTag()) && toggleShowListener!=null) {
                    toggleShowListener.onLoadingChanged(true);
                    return super.dispatchKeyEvent(event);
                }
                //在item中，上下键事件交给内部处理
                if (focuedView instanceof SportsGameHolderLayout) {
                    return super.dispatchKeyEvent(event);
                }

                // Stays null if any lookup below throws, which is then treated the same as finding
                // no next view.
                View nextView = null;
                try {
                    int pos = getChildAdapterPosition(focuedView);
                    Log.e("HomeRecyclerView", "dispatchKeyEvent: childAdapterPosition=" + pos);

                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Down from item 0 uses default handling, which leaves focusSearch to
                        // report leaving the first item.
                        if (pos == 0) {
                            return super.dispatchKeyEvent(event);
                        }
                        // For example, pos 2 in a list of 5 items checks item 3; the last item has
                        // no next item to check.
                        if (pos < getAdapter().getItemCount() - 1) {
                            //下一项为多分类模板时，由其内部移动焦点
                            View item = getLayoutManager().findViewByPosition(pos + 1);
                            // findViewByPosition returns null when the next item is not laid out,
                            // and the code then falls back to FocusFinder.
                            if (item != null && item instanceof TemplateMultiCategoryLayout) {
                                ((TemplateMultiCategoryLayout) item).moveFocus(FOCUS_DOWN);
                                return true;
                            }
                        }
                    }


                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        nextView = FocusFinder.getInstance().findNextFocus(this, focuedView, FOCUS_DOWN);
                    } else {
                        nextView = FocusFinder.getInstance().findNextFocus(this, focuedView, FOCUS_UP);
                    }
                } catch (Exception ex) {

                }


                // With no focusable view in that direction inside the list, focus is requested
                // again on the current item and the key is consumed, so focus does not leave the
                // list vertically.
                if (nextView == null) {
                    focuedView.requestFocus();
                    return true;
                } else {
                   if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                        //向上找到kuran-one时，焦点交给其内部item
                        View item = findContainingItemView(nextView);
                        if(item instanceof KuranOneHolderLayout) {
                            ((KuranOneHolderLayout) item).requestItemFocus();
                            return true;
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public View focusSearch(View focued, int direction) {
        // Adapter position of the item that holds focus before the move.
        int pos = getChildAdapterPosition(getFocusedChild());

        View nextView = FocusFinder.getInstance().findNextFocus(this, focued, direction);
        View item = null;
        if(nextView!=null) {
            item = findContainingItemView(nextView);
        }
        // -1 means the target item is unknown. Moving down from a full-video or Kuran-one item
        // with nothing found sets it to 1, so the check below still counts this as leaving item 0.
        int itemIndex = -1;
        if(item!=null) {
            itemIndex = getChildAdapterPosition(item);
        }else if(direction == FOCUS_DOWN) {
            if (getFocusedChild()!=null && (getFocusedChild() instanceof TemplateFullVideoLayout || getFocusedChild() instanceof KuranOneHolderLayout)) {
                itemIndex = 1;
            }
        }

        switch (direction) {
            case View.FOCUS_DOWN:
                // Example: focus on item 0 moving into item 2 gives pos 0 and itemIndex 2, so the
                // listener gets false.
                if(pos==0&&itemIndex>0){
                    if(toggleShowListener!=null) {
                        toggleShowListener.onLoadingChanged(false);
                    }
                }
                break;
            case View.FOCUS_UP:
                if(nextView!=null && item!=null){
                    if(item instanceof TemplateMultiLineLayout){
                        // Moving up into a multi-line template scrolls the list back to its start.
                        getLayoutManager().scrollToPosition(0);
                    }
                }
                // Example: focus on item 3 moving into item 0 gives pos 3 and itemIndex 0, so the
                // listener gets true.
                if(itemIndex==0&&pos>0){
                    if(toggleShowListener!=null) {
                        toggleShowListener.onLoadingChanged(true);
                    }
                }
                break;
        }

        // The code above only does bookkeeping; the returned target is the default search result.
        return super.focusSearch(focued, direction);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        //屏蔽轨迹球事件
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
            // Dragging and fling settling both pause Glide loads for this context, which resume
            // only when the list goes idle. Exceptions from Glide are printed and otherwise
            // ignored.
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                try {
                    if (getContext() !=null){
                        Glide.with(getContext()).pauseRequests();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                try {
                    if (getContext() != null){
                        Glide.with(getContext()).resumeRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Swaps the focused child with the last drawing slot so it draws on top. Example: with 5
     * children and focus at index 1, iteration 4 returns 1, iteration 1 returns 4, and the other
     * iterations keep the default order.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int iteration) {
        View focued = getLayoutManager().getFocusedChild();
        if(focued==null) {
            return super.getChildDrawingOrder(childCount, iteration);
        }else {
            int focuedIndex = indexOfChild(focued);
            // A negative index means the layout manager's focused view is not a direct child, so
            // the default order is kept.
            if(focuedIndex<0){
                return super.getChildDrawingOrder(childCount,iteration);
            }else{
                if(iteration==childCount-1){
                    return focuedIndex;
                }else if(iteration == focuedIndex) {
                    return childCount-1;
                }
            }
        }
        return super.getChildDrawingOrder(childCount, iteration);
    }


    public RefreshListener getOnOutTopListener() {
        return outTopListener;
    }

    /**
     * Passing null turns the top refresh off; up at the top then goes through the remaining
     * checks.
     */
    public void setOnOutTopListener(RefreshListener onOutTopListener) {
        this.outTopListener = onOutTopListener;
    }

    public void setToggleShowListener(OnLoadingListener listener){
        this.toggleShowListener = listener;
    }

}
