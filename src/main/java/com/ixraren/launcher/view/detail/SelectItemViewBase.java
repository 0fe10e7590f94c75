/*
 * An abstract RelativeLayout that fixes the calls SelectItemViewAnim makes on each of its two
 * children: metadata setters, content filling through fillViewData or updateView, and a lookup of
 * the item's position for click reporting.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;

public abstract class SelectItemViewBase extends RelativeLayout {

    public SelectItemViewBase(Context context) {
        this(context, null);
    }

    public SelectItemViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectItemViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public abstract void setmVarietyItemListener(SelectTabView.VarietyItemListener mVarietyItemListener);

    public abstract void setType(int type);
    
    public abstract void setTabText(String text) ;
    public abstract void setIndex(int index) ;
    public abstract void fillViewData(VodDetailCms vodInfo, PlayLinkObjCms playlinkObj, boolean watched);
    
    public abstract void updateView(VodDetailCms videoInfo, PlayLinkObjCms playlinkObj, boolean watched, boolean refresh);
   
    public abstract int getIndex() ;
    
    /**
     * The result is passed as selectedIndex to TabItemClickListener.itemClicked when the owning
     * button is clicked.
     */
    public abstract int getSelectedIndext() ;

    /**
     * Receives the clicked play link together with the index from getSelectedIndext of the
     * selected child.
     */
    public interface TabItemClickListener {
        void itemClicked(PlayLinkObjCms playlinkObj, int selectedIndex);
    }
   
}
