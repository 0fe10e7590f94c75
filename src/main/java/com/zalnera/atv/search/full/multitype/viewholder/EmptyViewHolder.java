/*
 * Sizes a spacer row: binding an EmptyItemBean sets the item view's layout height to the bean's
 * height and shows no other content.
 */
package com.zalnera.atv.search.full.multitype.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.search.full.multitype.bean.EmptyItemBean;

public class EmptyViewHolder extends BaseViewHolder<EmptyItemBean> {

    public EmptyViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindViewData(EmptyItemBean data) {
        // The height arrives already scaled by SizeUtil in generateEmptyBean, and reusing the
        // existing params object keeps its other settings.
        ViewGroup.LayoutParams layoutParams = mItemView.getLayoutParams();
        layoutParams.height = data.getHeight();
        mItemView.setLayoutParams(layoutParams);
    }
}
