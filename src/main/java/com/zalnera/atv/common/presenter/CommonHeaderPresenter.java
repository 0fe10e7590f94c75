/*
 * Presents row header titles from the common row header layout. Each created header view is scaled
 * to the screen. Its container then gets the configured left and right padding, while the layout's
 * own top and bottom padding are kept. The padding fields are read only when a view holder is
 * created, so changes apply only to headers created afterwards.
 */
package com.zalnera.atv.common.presenter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.atv.common.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.RowHeaderPresenter;

/**
 * 标签Title
 *
 */
public class CommonHeaderPresenter extends RowHeaderPresenter {

    private int mHeaderPaddingLeft;
    private int mHeaderPaddingRight;

    public CommonHeaderPresenter() {
        super(R.layout.common_row_header, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) super.onCreateViewHolder(parent);
        // Scaling runs before the padding below is applied, so that padding is not changed by this
        // scaling call.
        SizeUtil.getInstance(BaseApplication.sContext).resetViewWithScale(viewHolder.view);

        LinearLayout headerContainer = (LinearLayout) viewHolder.view.findViewById(R.id.row_common_container);
        headerContainer.setPadding(mHeaderPaddingLeft, headerContainer.getPaddingTop(),
                mHeaderPaddingRight, headerContainer.getPaddingBottom());
        return viewHolder;
    }

    public int getHeaderPaddingLeft() {
        return mHeaderPaddingLeft;
    }

    public void setHeaderPaddingLeft(int headerPaddingLeft) {
        mHeaderPaddingLeft = headerPaddingLeft;
    }

    public int getHeaderPaddingRight() {
        return mHeaderPaddingRight;
    }

    public void setHeaderPaddingRight(int headerPaddingRight) {
        mHeaderPaddingRight = headerPaddingRight;
    }
}
