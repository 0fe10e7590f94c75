/*
 * Shows the list row used when there is no entry: it binds one TextView, pulls it closer to its
 * neighbours with negative vertical margins of 30, and sets the text size to 25.
 */
package com.ixraren.launcher.view.usercenter.account.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.utils.ViewUtils;

public class VipItemNoDataHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_root)
    TextView tv_root;

    public VipItemNoDataHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.inst(tv_root).setMargins(0, -30, 0, -30);
        // Casts itemView itself to TextView, so the row layout's root must be a TextView or this
        // throws ClassCastException.
        LayoutParamUtils.setTextSize((TextView) itemView, 25);


    }
}
