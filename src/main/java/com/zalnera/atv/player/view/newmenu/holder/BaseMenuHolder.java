/*
 * Base view holder for the rows of a player menu list. It keeps a HistoryPlayManager and a
 * PlayerControlCallback, which subclasses read inside their click handlers. It also offers layout
 * helpers that switch a row between a collapsed and an expanded look by changing the dot size and
 * the divider line's visibility, position, margins and anchor. Subclasses override updateFocus to
 * apply those looks, because the base version does nothing.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.PlayerControlCallback;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.view.widget.EdgeTransparentView;

public class BaseMenuHolder extends RecyclerView.ViewHolder {

    /**
     * Public so subclass click listeners can read it. It stays null until setPlayManager is
     * called, so listeners must check it before use.
     */
    public HistoryPlayManager playManager;
    /**
     * Set through setCallback, which some subclasses override to also pass the callback on to
     * their adapter.
     */
    public PlayerControlCallback callback;

    public BaseMenuHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setCallback(PlayerControlCallback callback) {
        this.callback = callback;
    }

    /**
     * The view must be an EdgeTransparentView whose layout params are RelativeLayout params, or
     * the casts throw ClassCastException. True hides the edge effect and sets a bottom margin of
     * 30 scaled units; false shows it and resets the bottom margin to 0.
     */
    public void applyBottomMargin(View view, boolean newMargin) {
        if(newMargin){
            ((EdgeTransparentView)view).setShow(false);
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            headParams.bottomMargin = SizeUtil.getInstance(view.getContext()).scale(30);
            // Setting the params back is what makes the view request a new layout with the changed
            // margin.
            view.setLayoutParams(headParams);
        }else{
            ((EdgeTransparentView)view).setShow(true);
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            headParams.bottomMargin = 0 ;
            view.setLayoutParams(headParams);
        }
    }

    public void setPlayManager(HistoryPlayManager playManager) {
        this.playManager = playManager;
    }

    /**
     * Top wins over bottom when both are true. Top hides the line, sets a 30-unit bottom margin
     * and clears the top margin. Bottom alone shows the line, sets a 37-unit top margin and clears
     * the bottom margin. Neither hides the line and clears only the bottom margin, so any earlier
     * top margin stays.
     */
    public void applyLineLayout(View view, boolean top, boolean bottom){
        if(top) {
            ((EdgeTransparentView) view).setShow(false);
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            headParams.bottomMargin = SizeUtil.getInstance(view.getContext()).scale(30);
            headParams.topMargin = 0;
            view.setLayoutParams(headParams);
        }else if(bottom){
            ((EdgeTransparentView)view).setShow(true);
            RelativeLayout.LayoutParams bottomLineView = (RelativeLayout.LayoutParams) view.getLayoutParams();
            bottomLineView.topMargin = SizeUtil.getInstance(view.getContext()).scale(37);
            bottomLineView.bottomMargin = 0;
            view.setLayoutParams(bottomLineView);
        }else{
            ((EdgeTransparentView)view).setShow(false);
            RelativeLayout.LayoutParams bottomLineView = (RelativeLayout.LayoutParams) view.getLayoutParams();
            bottomLineView.bottomMargin = 0;
            view.setLayoutParams(bottomLineView);
        }
    }

    /**
     * Maps the flags to position codes: both gives 3, top only gives 2, bottom only gives 1. With
     * neither flag the line is hidden and its last position is left unchanged.
     */
    public void setLinePosition(EdgeTransparentView view, boolean top, boolean bottom){
        if(top && bottom){
            view.setPosition(3);
            view.setShow(true);
        }else if(top){
            view.setPosition(2);
            view.setShow(true);
        }else if(bottom){
            view.setPosition(1);
            view.setShow(true);
        }else{
            view.setShow(false);
        }
    }

    /**
     * A RelativeLayout rule verb holds one anchor, so each call replaces the earlier ALIGN_BOTTOM
     * target instead of adding a second one. True anchors the line to the radio-group id and false
     * anchors it to the head view.
     */
    public void alignLineBelow(EdgeTransparentView view, boolean isPlaceAtRadioGroup) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (isPlaceAtRadioGroup) {
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ViewIds.common_radiogroup_view);
            view.setLayoutParams(layoutParams);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ViewIds.common_head_view);
            view.setLayoutParams(layoutParams);
        }
    }


    /**
     * A focused dot is 10 by 10 scaled units and selected; an unfocused dot is 7 by 7 and not
     * selected. Width and height are written through the same params object, then reapplied.
     */
    public void setDotSize(View dotView, boolean isFocus) {
        if(isFocus){
            ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
            layoutParams.height = SizeUtil.getInstance(dotView.getContext()).scale(10);
            layoutParams.width = SizeUtil.getInstance(dotView.getContext()).scale(10);
            dotView.setLayoutParams(layoutParams);
            dotView.setSelected(true);
        }else{
            ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
            layoutParams.height = SizeUtil.getInstance(dotView.getContext()).scale(7);
            layoutParams.width = SizeUtil.getInstance(dotView.getContext()).scale(7);
            dotView.setLayoutParams(layoutParams);
            dotView.setSelected(false);
        }
    }


    /**
     * In the subclasses, isHead true means the row is expanded and false means it is collapsed. A
     * holder that does not override this keeps whatever look it already has.
     */
    public void updateFocus(boolean isHead, boolean isFirstItem, boolean isLastItem) {

    }
}
