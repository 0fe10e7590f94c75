package com.zalnera.atv.leanback.widget;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A row presenter whose row takes no space: used for rows that only carry data.
 */
public class InvisibleRowPresenter extends RowPresenter {

    public InvisibleRowPresenter() {
        setHeaderPresenter(null);
    }

    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        RelativeLayout root = new RelativeLayout(parent.getContext());
        root.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        return new ViewHolder(root);
    }
}
