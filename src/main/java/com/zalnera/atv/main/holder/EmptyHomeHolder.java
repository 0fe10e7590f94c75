/*
 * Holder for home rows with nothing to bind: the constructor still runs BaseHolder's binding and
 * resizing, but bind and setClickListener do nothing, so the view is left as inflated.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.main.listener.ItemSelectedListener;

public class EmptyHomeHolder extends BaseHolder<HomeTemplateBean> {
    public EmptyHomeHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {

    }

    @Override
    public void bind(HomeTemplateBean data,int position, String title) {

    }
}
