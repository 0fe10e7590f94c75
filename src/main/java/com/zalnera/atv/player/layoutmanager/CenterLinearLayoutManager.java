/*
 * Changes how a LinearLayoutManager scrolls a focused item into view, moving it toward a slot near
 * the middle of a window of visibleSize items. It also pushes a highlight flag to its attached
 * CarouselIteamBaseView children. Callers set the item margin with setPlayType and the window size
 * with setVisibleSize before focus moves. Both values start at zero.
 */
package com.zalnera.atv.player.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.view.widget.CarouselIteamBaseView;

/**
 * Function: 自定义线性布局管理器，控制播放器选集换列表、轮播、右侧列表居中显示
 */

public class CenterLinearLayoutManager extends LinearLayoutManager {
    /**
     * Number of items treated as one visible window; its half picks the target slot for the
     * focused item.
     */
    private int visibleSize = 0;

    /**
     * Gap added to each item's width in horizontal layouts; stays 0 until setPlayType runs.
     */
    private int horizontalMargin ;
    /**
     * Fixed gap, in pixels, added to each item's height in vertical layouts.
     */
    private int verticalMargin = 25;
    private boolean isHighLight;
    private Context context;
    public CenterLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * SETNUMBER lists get the value from SizeUtil.resetInt(17), and every other play type gets
     * resetInt(28).
     */
    public void setPlayType(PlayManager.PlayType playType){
        if(playType == PlayManager.PlayType.SETNUMBER){
            horizontalMargin = SizeUtil.getInstance(context).resetInt(17);
        }else {
            horizontalMargin = SizeUtil.getInstance(context).resetInt(28);
        }
    }

    public void setVisibleSize(int size) {
        this.visibleSize = size;
    }

    /**
     * Takes over RecyclerView's request to bring a focused child on screen. Returning true means
     * this method has started a smooth scroll. Returning false skips the default scroll, because
     * super is never called.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int childLeft = child.getLeft() + rect.left;
        int childTop = child.getTop() + rect.top;
        int childRight = childLeft + rect.width() + horizontalMargin;
        int childBottom = childTop + rect.height() + verticalMargin;
        int itemCount = getItemCount() ;
        int position = getPosition(child);
        // Adapter position of the middle slot. For example, with visibleSize 5 and first visible
        // item 3, this gives 2 + 3 = 5.
        int centerPosition = visibleSize / 2 + findFirstVisibleItemPosition();
        switch (getOrientation()) {
            case HORIZONTAL:
                // For example, with width 100, margin 28 and visibleSize 5, startCenter is 128 × 2
                // = 256 and lastCenter is 128 × 3 = 384.
                int startCenter = (child.getWidth() + horizontalMargin) * (visibleSize / 2);
                int lastCenter =  (child.getWidth() + horizontalMargin) * (visibleSize / 2 + 1);
                // Past the middle and with later items still off screen, the list scrolls so the
                // child's left edge lands on startCenter. A left edge at 512 gives a scroll of
                // 256. The second if is not nested, so it is still checked when this one does not
                // scroll.
                if (position > centerPosition
                        && findLastVisibleItemPosition() < --itemCount)
                    if (childLeft> startCenter){
                        parent.smoothScrollBy(childLeft - startCenter, 0);
                        return true;
                    }
                // Before the middle and with earlier items off screen, a negative scroll moves the
                // child's right edge back to lastCenter.
                if (position < centerPosition
                        && findFirstVisibleItemPosition() > 0){
                    if (childRight < lastCenter) {
                        parent.smoothScrollBy(childRight - lastCenter, 0);
                        return true;
                    }
                }
                break;
            case VERTICAL:
                // The vertical slots swap the horizontal roles: the bottom edge is compared with
                // the (visibleSize/2 + 1) slot and the top edge with the visibleSize/2 slot.
                int startVerticalCenter = (child.getHeight() + verticalMargin) * (visibleSize / 2 + 1);
                int verticalCenter =  (child.getHeight() + verticalMargin) * (visibleSize / 2);

                if (position > centerPosition
                        && findLastVisibleItemPosition() <= --itemCount)
                    if (childBottom> startVerticalCenter){
                        parent.smoothScrollBy(0,childBottom- startVerticalCenter);
                        return true;
                    }
                if (position < centerPosition
                        && findFirstVisibleItemPosition() >= 0){
                    if (childTop < verticalCenter) {
                        parent.smoothScrollBy(0,childTop- verticalCenter);
                        return true;
                    }
                }break;
        }

        return false;
    }

    /**
     * Stores the initial flag without touching the children, so a later setHighLight call with the
     * same value makes no change.
     */
    public  void setStartHighLight(boolean isHighLight) {
        this.isHighLight = isHighLight;
    }

    /**
     * Acts only when the value changes, and then updates only the children attached now.
     */
    public  void setHighLight(boolean isHighLight) {
        if (this.isHighLight!= isHighLight){
        this.isHighLight = isHighLight;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof CarouselIteamBaseView) {
                CarouselIteamBaseView baseView = (CarouselIteamBaseView) child;
                baseView.setHighLight(isHighLight);
            }
        }}
    }
}
