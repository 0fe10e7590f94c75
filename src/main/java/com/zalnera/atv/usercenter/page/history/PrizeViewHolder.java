/*
 * Binds one prize entry to a list row: it shows the formatted bonus amount and unit, the name and
 * an end date. It styles the row as active or expired by comparing the end time with the current
 * time. On click it opens a prize screen, but only for active prizes with an image. The
 * constructor looks up the row's views once, and each bind resets their styles before applying the
 * expired look.
 */
package com.zalnera.atv.usercenter.page.history;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.bean.ppms.PrizeItemBean;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.usercenter.R;

class PrizeViewHolder extends RecyclerView.ViewHolder {

    private TextView firstNumText;
    private TextView secondNumText;
    private TextView nameText;
    private TextView dateText;
    private TextView statusText;
    /**
     * Used for colour lookups and as the navigation context on click.
     */
    private Context context;
    private DecorRelativeLayout contentLayout;


    PrizeViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        firstNumText = itemView.findViewById(R.id.tv_num_first);
        secondNumText = itemView.findViewById(R.id.tv_num_second);
        nameText = itemView.findViewById(R.id.tv_name);
        dateText = itemView.findViewById(R.id.tv_date);
        statusText = itemView.findViewById(R.id.tv_status);
        contentLayout = itemView.findViewById(R.id.layout_content);
    }

    public void bind(PrizeItemBean prizeItemBean) {

        // A null item or null ext returns before any view is touched, so the row keeps whatever an
        // earlier bind set.
        if (prizeItemBean == null) {
            return;
        }
        if (prizeItemBean.getExt() == null) {
            return;
        }

        // Amount and unit are set only when an amount exists; otherwise both are cleared.
        if (prizeItemBean.getExt() != null && !TextUtils.isEmpty(prizeItemBean.getExt().getSuperBonusAmount())) {
            // Only the amount goes through formatting; the unit text is shown as given.
            String superBonusPrice =PriceUtils.formatPrice(prizeItemBean.getExt().getSuperBonusAmount());
            firstNumText.setText(superBonusPrice);
            secondNumText.setText(prizeItemBean.getExt().getUnit());

        } else {
            firstNumText.setText("");
            secondNumText.setText("");
        }


        nameText.setText(prizeItemBean.getName());
        // Reformats the end time from the full timestamp pattern to year.month.day, dropping the
        // time of day.
        String end_time = DateUtils2.convertFormat(prizeItemBean.getExt()
                .getEnd_time(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
        dateText.setText("有效期：" + end_time);

        // The active look is set first because rows are reused; without it, an expired style from
        // a previous item would stay.
        statusText.setVisibility(View.GONE);
        contentLayout.setBackgroundResource(R.drawable.usercenter_selector_bg_prize);

        firstNumText.setTextColor(context.getResources().getColor(R.color.usercenter_clolr_price));
        secondNumText.setTextColor(context.getResources().getColor(R.color.usercenter_clolr_price));
        nameText.setTextColor(Color.WHITE);

        boolean isExpired = false;
        // Same expiry rule as the presenter's prize split: an end time strictly before now counts
        // as expired.
        if (DateUtils2.parseToMillis(prizeItemBean.getExt()
                .getEnd_time(), "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()) {
            isExpired = true;
        }

        if (isExpired) {
            contentLayout.setBackgroundResource(R.drawable.usercenter_prize_bg_timeout);
            firstNumText.setTextColor(context.getResources().getColor(R.color.usercenter_clolr_out));
            secondNumText.setTextColor(context.getResources().getColor(R.color.usercenter_clolr_out));
            nameText.setTextColor(context.getResources().getColor(R.color.usercenter_clolr_out));
        }

        // The copy is needed because isExpired is reassigned and so cannot be captured by the
        // anonymous listener.
        boolean finalIsExpired = isExpired;
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalIsExpired) {
                    return;
                }
                // An active prize without an image URL does nothing on click.
                if (TextUtils.isEmpty(prizeItemBean.getImage_url())) {
                    return;
                }
                //未过期的、且有奖品
                ARouter.getInstance().build("/usercenter/prize_scan_activity")
                        .withSerializable("prize", prizeItemBean).navigation(context);


            }
        });


    }

}
