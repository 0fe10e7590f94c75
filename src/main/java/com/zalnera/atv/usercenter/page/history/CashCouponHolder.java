/*
 * Renders one cash coupon row of a RecyclerView list from a CouponResponse coupon bean. The
 * constructor looks up the row's views once; bind writes the coupon's status, content, name and
 * end date, applies a default style and then lets the coupon's status override it, so it must run
 * again each time the holder is reused for another coupon.
 */
package com.zalnera.atv.usercenter.page.history;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.bean.usercenter.CouponResponse;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;

/**
 * 现金券
 */
class CashCouponHolder extends RecyclerView.ViewHolder {

    /**
     * Used only to resolve color resources during bind.
     */
    private Context context;
    private TextView numFirstView;
    private TextView numSecondView;
    private TextView describeView;
    private TextView timeView;
    private TextView statusView;
    private DecorRelativeLayout layoutContent;

    CashCouponHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.numFirstView = itemView.findViewById(UserCenterIds.tv_num_first);
        this.numSecondView = itemView.findViewById(UserCenterIds.tv_num_second);
        this.describeView = itemView.findViewById(UserCenterIds.tv_describe);
        this.timeView = itemView.findViewById(UserCenterIds.tv_time);
        this.statusView = itemView.findViewById(UserCenterIds.tv_status);
        this.layoutContent = itemView.findViewById(UserCenterIds.layout_content);
    }


    public void bind(CouponResponse.DataBeanX.DataBean databean) {
        statusView.setText(databean.getStatus());
        numFirstView.setText(databean.getContent());
        // The end time is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as year.month.day
        // only, after the validity-period label.
        String replace = DateUtils2.convertFormat(databean.getValidDateEnd(), "yyyy-MM-dd HH:mm:ss",
                "yyyy.MM.dd");
        timeView.setText("有效期：" + replace);
        describeView.setText(databean.getCouponName());
        // Defaults are restored before the switch so a recycled holder that last showed a used or
        // expired coupon does not keep its label, background or grey colors.
        statusView.setVisibility(View.GONE);
        layoutContent.setBackgroundResource(UserCenterDrawableIds.usercenter_selector_bg_discount);
        numFirstView.setTextColor(context.getResources().getColor(ColorRes.usercenter_clolr_price));
        numSecondView.setTextColor(context.getResources().getColor(ColorRes.usercenter_clolr_price));
        describeView.setTextColor(Color.WHITE);
        // A null status throws NullPointerException here, as with any String switch; statuses
        // other than used and expired keep the defaults.
        switch (databean.getStatus()) {
            // Used coupons keep the normal colors and only reveal the status label.
            case "已使用":
                statusView.setText(databean.getStatus());
                statusView.setVisibility(View.VISIBLE);
                break;
            // Expired coupons get the timeout background and the out-of-date color on the number
            // and description text.
            case "已失效":
                layoutContent.setBackgroundResource(UserCenterDrawableIds.usercenter_bg_timeout);
                numFirstView.setTextColor(context.getResources().getColor(ColorRes.usercenter_clolr_out));
                numSecondView.setTextColor(context.getResources().getColor(ColorRes.usercenter_clolr_out));
                describeView.setTextColor(context.getResources().getColor(ColorRes.usercenter_clolr_out));
                break;
        }
    }
}
