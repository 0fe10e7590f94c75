/*
 * Attaches views to a parent and keeps them in a list, so that an exclusive add can first detach
 * every view added before.
 */
package com.zalnera.atv.player.definition;

import android.view.ViewGroup;

import com.zalnera.atv.player.callback.AttachableView;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class ViewGroupManager {

    public List<AttachableView> views = new LinkedList<>();
    /**
     * Detaches each tracked view from the given parent, whatever parent it was added to, then
     * empties the list.
     */
    private void removeAllViews(ViewGroup viewGroup) {
        LogUtils.d("FM--","removeAllViews");
        if (views.size() > 0) {
            for (AttachableView attachableView : views) {
                removeView(attachableView, viewGroup);
            }
            views.clear();
        }
    }
    /**
     * 添加View到父控件
     * isExclusive:  true 为 互斥添加，即父控件只会有一个View，前面添加过的view会被删除; false为默认添加
     */
    public void addView(AttachableView view, ViewGroup viewGroup, boolean isExclusive) {
        // A view that already has a parent, or a null parent group, is ignored and not tracked.
        if (view.getView().getParent() == null && viewGroup != null) {//每个元素只能有一个父元素
            if (isExclusive) {
                removeAllViews(viewGroup);
                view.attachTo(viewGroup);
                views.add(view);
                LogUtils.d("FM--",view.toString()+"已被互斥添加在"+viewGroup.toString());
            } else {
                view.attachTo(viewGroup);
                views.add(view);
                LogUtils.d("FM--",view.toString()+"已被不互斥添加");
            }
        }
    }
    /**
     * Does not remove the view from the tracked list.
     */
    public void removeView(AttachableView view,ViewGroup viewGroup){
        view.detachFrom(viewGroup);
        LogUtils.d("FM--",view.toString()+"已被删除");
    }
}
