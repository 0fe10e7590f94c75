/*
 * Vertical cross-list cell whose title grows while selected. Selection raises its layout height to
 * a focus height and the text from 22 to 32 sp; deselection restores the base cell height and 22
 * sp. initView resets the title to the normal size, so a reused cell starts out looking
 * unselected. No animation is used.
 */
package com.zalnera.androidxl.view.cross;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;

public class SelectCrossItemViewVer extends BaseCrossItemView {

    /**
     * Sizes are in sp, because the single-argument setTextSize uses scaled pixels.
     */
    private static final int NORMAL_SIZE = 22;
    private static final int SELECTED_SIZE = 32;
    @BindView(R.id.list_cross_item_ver_title)
    TextView mTitle;

    protected int mFocusHeight;

    public SelectCrossItemViewVer(Context context) {
        this(context, null);
    }

    public SelectCrossItemViewVer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCrossItemViewVer(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(BaseCrossItemData data) {
        super.initView(data);
        mTitle.setTextSize(NORMAL_SIZE);
        mTitle.setText(data.mTitle);
        // The focus height reuses the horizontal detail cell height dimension, while the normal
        // cell height comes from the vertical one. It stays 0 until initView runs.
        mFocusHeight = getResources().getDimensionPixelSize(
                R.dimen.list_detail_cell_height_hor);
    }

    @Override
    protected void initAnimation() {
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            getLayoutParams().height = mFocusHeight;
            mTitle.setTextSize(SELECTED_SIZE);
        } else {
            getLayoutParams().height = mCellHeight;
            mTitle.setTextSize(NORMAL_SIZE);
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
                R.dimen.list_detail_cell_height_ver);
    }

    @Override
    public int getCellWidth() {
        return getResources().getDimensionPixelSize(
                R.dimen.list_detail_cell_width_ver);
    }
}
