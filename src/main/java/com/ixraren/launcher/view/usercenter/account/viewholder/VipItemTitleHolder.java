/*
 * Fills the header row of the membership list using the same view ids as the entry row. The icon
 * and arrow are hidden and the three texts get size 25. bindData writes the bean's title plus two
 * fixed column labels.
 */
package com.ixraren.launcher.view.usercenter.account.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.usercenter.account.detail.VipItemBean;

public class VipItemTitleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_icon_vip)
    AsyncImageView iv_icon_vip;
    @BindView(R.id.tv_name_vip)
    TextView tv_name_vip;
    @BindView(R.id.tv_time_vip)
    TextView tv_time_vip;
    @BindView(R.id.tv_renew_vip)
    TextView tv_renew_vip;
    @BindView(R.id.iv_item_user_detail_arrow)
    ImageView iv_item_user_detail_arrow;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;


    public VipItemTitleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // INVISIBLE rather than GONE keeps the layout space of the hidden icon and arrow, so the
        // text columns sit where they would if both were shown.
        iv_icon_vip.setVisibility(View.INVISIBLE);
        iv_item_user_detail_arrow.setVisibility(View.INVISIBLE);
        LayoutParamUtils.setTextSize(tv_name_vip, 25);
        LayoutParamUtils.setTextSize(tv_time_vip, 25);
        LayoutParamUtils.setTextSize(tv_renew_vip, 25);
    }

    /**
     * Only the title comes from the bean, and the time and status labels are fixed strings; the
     * bean still must not be null.
     */
    public void bindData(VipItemBean itemBean) {

        tv_name_vip.setText(itemBean.getTitle());
        tv_time_vip.setText("有效时间");
        tv_renew_vip.setText("状态");
    }
}
