/*
 * Steers scrolling of a vertical menu list by the direction of the last D-pad key. The owning list
 * stores each key-down through setKeyEvent. When a focused child asks to be shown,
 * requestChildRectangleOnScreen uses that key to choose between fixed-offset scrolling in
 * scrollToHolder and the default behaviour. Offsets are design sizes scaled by SizeUtil for the
 * screen.
 */
package com.zalnera.atv.player.view.newmenu;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.common.utils.SizeUtil;

/**
 * desc  : 菜单的 LinearLayoutManager
 */
public class MenuLinearLayoutManager extends LinearLayoutManager {
    /**
     * Scroll distances in scaled pixels: firstItemOffset for returning to item 1, largeItemOffset
     * and smallItemOffset per item when moving down, lastItemOffset near the end when moving up.
     */
    public int firstItemOffset;
    public int largeItemOffset;
    public int smallItemOffset;
    public int lastItemOffset;
    public MenuLinearLayoutManager(Context context) {
        super(context);
        firstItemOffset = SizeUtil.getInstance(context).scale(330+20);
        largeItemOffset = SizeUtil.getInstance(context).scale(450+20);
        smallItemOffset = SizeUtil.getInstance(context).scale(60);

        lastItemOffset = SizeUtil.getInstance(context).scale(40);
    }

    /**
     * Last key-down from the list; null, as set on reset, counts as downward.
     */
    KeyEvent lastKeyEvent;

    public void setKeyEvent(KeyEvent event){
        lastKeyEvent = event;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Down or no key uses downward offsets, up uses upward offsets, and any other key falls
        // back to the default; returning true reports the request as handled.
        if(lastKeyEvent != null && lastKeyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN){
            if(lastKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
                scrollToHolder(parent, parent.getChildViewHolder(child), false);
                return true;
            }
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);

        }
        scrollToHolder(parent, parent.getChildViewHolder(child), true);
        return true;
    }

    public void scrollToHolder(RecyclerView parent, RecyclerView.ViewHolder holder, boolean down){
        Log.d(MenuLinearLayoutManager.class.getSimpleName(), holder.getClass().getSimpleName() + "=====" + parent.getAdapter().getItemCount() + "=====" + holder.getAdapterPosition());
        // Item 1 scrolls up by firstItemOffset whichever way the key went.
        if(holder.getAdapterPosition() == 1){
            //第一个
            parent.smoothScrollBy(0, -firstItemOffset);
        }else {
            if(down){
                int offset = 0;
                // The down offset sums positions 2 to the target: view types 6, 4, 21, 18 or 20
                // add largeItemOffset, others add smallItemOffset; e.g. target 3 with types 4 then
                // 1 scrolls large plus small.
                for(int i = 2; i <= holder.getAdapterPosition(); i++){
                    offset += (parent.getAdapter().getItemViewType(i) != 6 && parent.getAdapter().getItemViewType(i) != 4
                                && parent.getAdapter().getItemViewType(i) != 21
                                && parent.getAdapter().getItemViewType(i) != 18
                                && parent.getAdapter().getItemViewType(i) != 20
                    ) ? smallItemOffset:largeItemOffset;
                }
                parent.smoothScrollBy(0, offset);
                Log.e("--向下-滑动距离-", offset+"");
            }else {
                int offset = 0;
                // Each pass overwrites offset, so the last pass (target + 1) decides: target count
                // − 3 scrolls up by lastItemOffset, lower targets by smallItemOffset, and targets
                // from count − 2 on do not scroll.
                for(int i = parent.getAdapter().getItemCount() - 2; i > holder.getAdapterPosition(); i--){
                    offset = -((i == parent.getAdapter().getItemCount() - 2) ? lastItemOffset:smallItemOffset);
                }
                parent.smoothScrollBy(0, offset);
                Log.e("--向上-滑动距离-", offset+"");
            }

        }
    }
}
