/*
 * Shows the right menu column as a vertical cross list, with the same cell width and one-row-pitch
 * scroll step as the left column. It adds left gravity and a left padding scaled to the screen
 * width. Clicks go to a separate listener interface so the two columns can be wired on their own.
 */
package com.ixraren.launcher.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.cross.BaseCrossItemView;
import com.ixraren.launcher.base.cross.BaseCrossViewVer;
import com.ixraren.launcher.model.TvApplication;

public class ListMenuCrossRightView extends BaseCrossViewVer {

    public ListMenuCrossRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListMenuCrossRightView(Context context) {
        this(context, null, 0);
    }

    public ListMenuCrossRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.LEFT);
        mCellWidth = getResources().getDimensionPixelSize(R.dimen.list_left_all_width);
        mScrollUnitY = getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_height)
                + getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_margin_bottom);
        setClipChildren(false);
        setClipToPadding(false);
        // 30 px of a 1920-wide design, scaled, e.g. pixelWidth 1280 gives 1280 * 30 / 1920 = 20 px
        // of left padding.
        setPadding((int)(TvApplication.pixelWidth * 30f / 1920f), 0, 0, 0);

    }

    @Override
    public void showItems() {

    }

    @Override
    protected void onClick(BaseCrossItemView view) {
        // Clicks are ignored until setOnRightCrossItemClickListener has been called.
        if (mClickListener != null) {
            mClickListener.onRightCrossItemClick(view);
        }
    }

    protected onRightCrossItemClickListener mClickListener;
    public void setOnRightCrossItemClickListener(onRightCrossItemClickListener listener) {
        mClickListener = listener;
    }
    public interface onRightCrossItemClickListener {
        public void onRightCrossItemClick(final BaseCrossItemView view);
    }

}
