/*
 * Placeholder home holder whose binding and click setup do nothing. Only the base constructor's
 * view binding and scaling run for it.
 */
package com.zalnera.atv.main.holder;

import android.view.View;

import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.main.listener.OnItemClickListener;

public class HomeNoneHolder extends BaseRecyclerViewHolder<HomeTemplateBean> {
    public HomeNoneHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init(HomeTemplateBean data, int position, boolean focus) {

    }

    @Override
    public void setClickListener(int position, OnItemClickListener onItemClickListener) {

    }
}
