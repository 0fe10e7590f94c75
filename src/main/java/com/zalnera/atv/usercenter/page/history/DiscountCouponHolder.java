/*
 * Renders one discount coupon row from a CouponResponse coupon bean. Views are looked up once in
 * the constructor; bind splits the formatted discount value across two text views, fills the name
 * and end date, restores the default style and then lets the coupon's status override it, so every
 * rebind of a recycled holder starts from the same look.
 */
package com.zalnera.atv.usercenter.page.history;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.bean.usercenter.CouponResponse;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;

class DiscountCouponHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView numFirstView;
    private TextView numSecondView;
    private TextView nameView;
    private TextView dateView;
    private TextView statusView;
    private DecorRelativeLayout layoutContent;

    DiscountCouponHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.numFirstView = itemView.findViewById(UserCenterIds.tv_num_first);
        this.numSecondView = itemView.findViewById(UserCenterIds.tv_num_second);
        this.nameView = itemView.findViewById(UserCenterIds.tv_name);
        this.dateView = itemView.findViewById(UserCenterIds.tv_date);
        this.statusView = itemView.findViewById(UserCenterIds.tv_status);
        this.layoutContent = itemView.findViewById(UserCenterIds.layout_content);
    }

    public void bind(CouponResponse.DataBeanX.DataBean dataBean) {
        // With empty content the number views are cleared, so a reused holder does not keep the
        // previous coupon's digits.
        if (!TextUtils.isEmpty(dataBean.getContent())) {
            // The formatted value must have at least one character, or substring(0, 1) throws
            // StringIndexOutOfBoundsException. For a formatted value of "8.5", the first view gets
            // "8" and the second ".5折", with 折 marking a discount rate.
            String priceFirst = PriceUtils.formatPrice(dataBean.getContent());
            String num1 = priceFirst.substring(0, 1);
            numFirstView.setText(num1);
            String num2 = priceFirst.substring(1);
            numSecondView.setText(num2 + "折");

        } else {
            numFirstView.setText("");
            numSecondView.setText("");
        }
        nameView.setText(dataBean.getCouponName());
        //时间
        String replace = DateUtils2.convertFormat(dataBean.getValidDateEnd(), "yyyy-MM-dd HH:mm:ss",
                "yyyy.MM.dd");
        // The end time, parsed as yyyy-MM-dd HH:mm:ss, appears here as yyyy.MM.dd after the
        // validity-period label.
        dateView.setText("有效期：" + replace);
        // Default look, restored on every bind so a holder last used for a used or expired coupon
        // does not carry that state over.
        statusView.setVisibility(View.GONE);
        layoutContent.setBackgroundResource(UserCenterDrawableIds.usercenter_selector_bg_discount);
        numFirstView.setTextColor(context.getResources().getColor(ColorRes.usercenter_clolr_price));
        numSecondView.setTextColor(context.getResources().getColor(ColorRes.usercenter_clolr_price));
        nameView.setTextColor(Color.WHITE);
        // A null status throws NullPointerException in this String switch; any status other than
        // the two cases keeps the defaults.
        switch (dataBean.getStatus()) {
            case "已使用":
                statusView.setText(dataBean.getStatus());
                statusView.setVisibility(View.VISIBLE);
                break;
            // Expired coupons get the timeout background and the out-of-date color on both number
            // views and the name.
            case "已失效":
                layoutContent.setBackgroundResource(UserCenterDrawableIds.usercenter_bg_timeout);
                numFirstView.setTextColor(context.getResources().getColor(ColorRes.usercenter_clolr_out));
                numSecondView.setTextColor(context.getResources().getColor(ColorRes.usercenter_clolr_out));
                nameView.setTextColor(context.getResources().getColor(ColorRes.usercenter_clolr_out));
                break;
        }
    }
}
