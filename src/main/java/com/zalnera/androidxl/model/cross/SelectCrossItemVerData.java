/*
 * Holds a title for one cross item and supplies a vertical view for it, inflated once and then
 * reused. An optional color is applied to the view's title text.
 */
package com.zalnera.androidxl.model.cross;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;
import com.zalnera.androidxl.view.cross.SelectCrossItemViewVer;

public class SelectCrossItemVerData extends BaseCrossItemData {

    private SelectCrossItemViewVer mContentView;
    private ColorStateList titleColor;

    public SelectCrossItemVerData(String title) {
        super();
        mTitle = title;
    }

    /**
     * titleColor is applied only at inflation, so setTitleColor must be called before the first
     * getView to take effect. A later call changes the field but leaves the already built view as
     * it was.
     */
    @Override
    public BaseCrossItemView getView(Context context, ViewGroup parent) {
        if (mContentView == null) {
            mContentView = (SelectCrossItemViewVer) LayoutInflater.from(context).inflate(
                    R.layout.select_cross_item_layout_ver, parent, false);
            // With no color set, the title keeps the color given in the layout.
            if (titleColor != null) {
                TextView tvTitle = (TextView) mContentView.findViewById(R.id.list_cross_item_ver_title);
                tvTitle.setTextColor(titleColor);
            }
        }
        mContentView.initView(this);
        return mContentView;
    }

    public void setTitleColor(ColorStateList csl) {
        titleColor = csl;
    }
}
