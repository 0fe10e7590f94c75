/*
 * Holds a title and a subtitle for one cross item and supplies the horizontal view that shows
 * them, inflating that view once and reusing it on later calls.
 */
package com.zalnera.androidxl.model.cross;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;
import com.zalnera.androidxl.view.cross.SelectCrossItemViewHor;

public class SelectCrossItemHorData extends BaseCrossItemData {

    private SelectCrossItemViewHor mContentView;

    public SelectCrossItemHorData(String title, String subTitle) {
        super();
        mTitle = title;
        mSubTitle = subTitle;
    }

    /**
     * Inflation happens only on the first call, and after that the same view is refilled from this
     * data and returned. parent supplies layout params on that first inflate only and is not
     * attached to, since attachToRoot is false.
     */
    @Override
    public BaseCrossItemView getView(Context context, ViewGroup parent) {
        if (mContentView == null) {
            mContentView = (SelectCrossItemViewHor) LayoutInflater.from(context).inflate(
                    R.layout.select_cross_item_layout_hor, parent, false);
        }
        mContentView.initView(this);
        return mContentView;
    }
}
