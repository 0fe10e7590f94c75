/*
 * Holds a row whose bindViewData ignores its bean and leaves the inflated view unchanged.
 */
package com.zalnera.atv.search.full.multitype.viewholder;

import android.view.View;

import com.zalnera.atv.search.full.multitype.bean.NoSosoBean;

public class NoSosoViewHolder extends BaseViewHolder<NoSosoBean> {

    public NoSosoViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindViewData(NoSosoBean data) {

    }
}
