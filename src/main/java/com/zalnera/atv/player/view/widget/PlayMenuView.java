/*
 * Hosts one menu control view inside a ScrollViewCenter and keeps the visibility of itself, the
 * scroller and that control in step. It starts INVISIBLE. setBaseMenuControlView swaps the
 * scroller's content, and the other two setters forward play-type and edge-fade flags to the
 * inflated children.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.atv.player.ResourceIds;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.view.controlview.menucontrol.BaseMenuControlView;
import com.ixraren.ottplayer.protocols.utils.SizeUtil;

public class PlayMenuView extends RelativeLayout {

    private ScrollViewCenter scrollView;
    private EdgeTransparentView edgeTransparentView;

    private BaseMenuControlView menuControlView;


    public PlayMenuView(Context context) {
        super(context);
        initViews();

    }

    public PlayMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View rootView = layoutInflater.inflate(ResourceIds.LayoutRes.player_contrller_scroller, this);
        scrollView = (ScrollViewCenter) rootView.findViewById(ResourceIds.IdRes.menu_sc);
        edgeTransparentView = (EdgeTransparentView) rootView.findViewById(ResourceIds.IdRes.menu_control_edgetransparentview);
        // This calls the override below, which uses scrollView, so it must stay after the lookups.
        setVisibility(INVISIBLE);
    }

    public void setBaseMenuControlView(BaseMenuControlView baseMenuControlView) {
        menuControlView = baseMenuControlView;
        // The new control adopts the current visibility so it matches a menu already shown or
        // hidden. removeAllViews keeps the ScrollView at the single child it allows.
        menuControlView.setVisibility(getVisibility());
        scrollView.setVisibility(getVisibility());
        scrollView.removeAllViews();
        scrollView.addView(baseMenuControlView);
        SizeUtil.resetViewWithScale(baseMenuControlView, SizeUtil.screenWidthScale);
    }

    public void setScrollViewCenter(PlayManager.PlayType type ,boolean flag){

        if (null != scrollView) {
            scrollView.setPlayType(type,flag);
        }

    }

    public void setEdgeTransparentView(boolean isShow) {
        if (null != edgeTransparentView) {
            edgeTransparentView.setShow(isShow);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (VISIBLE != visibility) {
            //隐藏时需将ScrollView重置为滚动到顶部
        	scrollView.fullScroll(View.FOCUS_UP);
        }
        // Also propagated to the control view, which ScrollViewCenter.setVisibility already does
        // for its first child.
        scrollView.setVisibility(visibility);
        if (menuControlView != null){
            menuControlView.setVisibility(visibility);
        }
    }

}
