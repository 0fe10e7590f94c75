/*
 * Shows the left menu column as a vertical cross list. The cell width comes from a dimension, and
 * the vertical scroll step is one row pitch, item height plus bottom margin, matching
 * ListCrossItemView.getCellHeight. Child clipping and padding clipping are turned off so rows
 * drawn past the bounds stay visible. Item clicks reported by the base are passed to a single
 * registered listener.
 */
package com.ixraren.launcher.view.list;

import android.content.Context;
import android.util.AttributeSet;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.cross.BaseCrossItemView;
import com.ixraren.launcher.base.cross.BaseCrossViewVer;

public class ListMenuCrossLeftView extends BaseCrossViewVer {
    public ListMenuCrossLeftView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ListMenuCrossLeftView(Context context){
        this(context, null, 0);
    }

    public ListMenuCrossLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCellWidth = getResources().getDimensionPixelSize(R.dimen.list_left_all_width);
        mScrollUnitY = getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_height)
                + getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_margin_bottom);
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public void showItems() {

    }

    @Override
    protected void onClick(BaseCrossItemView view) {
        // Clicks are dropped while no listener is set; setting a new listener replaces the old
        // one.
        if (mClickListener != null) {
            mClickListener.onCrossItemClick(view);
        }
    }

    protected onCrossItemClickListener mClickListener;
    public void setOnCrossItemClickListener(onCrossItemClickListener listener) {
        mClickListener = listener;
    }
    public interface onCrossItemClickListener {
        public void onCrossItemClick(final BaseCrossItemView view);
    }

}
