/*
 * Horizontal cross-list cell with a title and a subtitle that widens when selected. Selection sets
 * its layout width to the focused width and hides the subtitle; deselection restores the base cell
 * width and shows the subtitle. updateLayout makes the cell visible and picks its width by whether
 * this is the first play. updateView replaces the subtitle text. The cell has no zoom animation.
 */
package com.zalnera.androidxl.view.cross;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;

public class SelectCrossItemViewHor extends BaseCrossItemView {

    @BindView(R.id.list_cross_item_title)
    TextView mTitle;
    @BindView(R.id.list_cross_item_cata)
    TextView mSubTitle;

    private int mFocusedWidth;

    public SelectCrossItemViewHor(Context context) {
        this(context, null);
    }

    public SelectCrossItemViewHor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCrossItemViewHor(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        // The focused width uses the vertical detail cell width dimension, unlike the horizontal
        // cell width returned below.
        mFocusedWidth = getResources().getDimensionPixelSize(
                R.dimen.list_detail_cell_width_ver);
    }

    @Override
    public void initView(BaseCrossItemData itemData) {
        super.initView(itemData);
        mTitle.setText(itemData.mTitle);
        mSubTitle.setText(itemData.mSubTitle);
    }

    @Override
    protected void initAnimation() {
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            getLayoutParams().width = mFocusedWidth;
            // INVISIBLE rather than GONE keeps the subtitle's space in the layout while it is
            // hidden.
            mSubTitle.setVisibility(View.INVISIBLE);
        } else {
            getLayoutParams().width = mCellWidth;
            mSubTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateLayout(boolean firstPlay) {
        setVisibility(View.VISIBLE);
        if (firstPlay) {
            getLayoutParams().width = mFocusedWidth;
        } else {
            getLayoutParams().width = mCellWidth;
        }
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public int getCellHeight() {
        return getResources().getDimensionPixelSize(
                R.dimen.list_detail_cell_height_hor);
    }

    @Override
    public int getCellWidth() {
        return getResources().getDimensionPixelSize(
                R.dimen.list_detail_cell_width_hor);
    }

    @Override
    public void updateView(BaseCrossItemData data) {
        // The given item's title becomes this cell's subtitle and is also stored in mData, so the
        // held data matches what is displayed.
        mSubTitle.setText(data.mTitle);
        mData.mSubTitle = data.mTitle;
    }
}
