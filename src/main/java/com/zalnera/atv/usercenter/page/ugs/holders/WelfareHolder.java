/*
 * Shows up to two welfare banners from UGSWelfareData and hides the bottom section when the list
 * is empty. bindData fills the first slot from item 0 and the second slot from item 1 only when it
 * exists. The click handlers read goUrl1 and goUrl2 at click time, so they always use the most
 * recent bind.
 */
package com.zalnera.atv.usercenter.page.ugs.holders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.bean.ppugs.UGSWelfareData;
import com.zalnera.atv.common.analytics.action.SAUserGrowthAction;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.UserCenterIds;

import java.util.List;

public class WelfareHolder extends RecyclerView.ViewHolder {

    public WelfareHolder(@NonNull View itemView) {
        super(itemView);
        TextView titleView = itemView.findViewById(UserCenterIds.ugs_reward_title);
        bgImage1 = itemView.findViewById(UserCenterIds.ugs_reward_bg1);
        bgImage2 = itemView.findViewById(UserCenterIds.ugs_reward_bg2);
        bottomLayout = itemView.findViewById(UserCenterIds.bottom_layout);
        itemView.findViewById(UserCenterIds.ugs_reward_bg_layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(goUrl1)) {
                    // The index argument separates the first slot (0) from the second (1) in the
                    // points-spend analytics event.
                    SAUserGrowthAction.trackPointsSpend(itemView.getContext(), 0);
                    AtvUtils.openUri(itemView.getContext(), goUrl1);
                }
            }
        });

        itemView.findViewById(UserCenterIds.ugs_reward_bg_layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(goUrl2)) {
                    SAUserGrowthAction.trackPointsSpend(itemView.getContext(), 1);
                    AtvUtils.openUri(itemView.getContext(), goUrl2);
                }
            }
        });
    }

    private AsyncImageView bgImage1;
    private AsyncImageView bgImage2;
    private View bottomLayout;
    private String goUrl1;
    private String goUrl2;

    public void bindData(UGSWelfareData data) {
        // Items after the second are never shown.
        if (data != null && data.getResult() != null && !data.getResult().getWelfareList().isEmpty()) {
            bottomLayout.setVisibility(View.VISIBLE);
            List<UGSWelfareData.ResultBean.WelfareListBean> welfareList = data.getResult().getWelfareList();
            // Hidden first so a one-item list leaves only the first banner. A list of two or more
            // makes it visible again, showing item 1.
            bgImage2.setVisibility(View.GONE);
            if (welfareList.size() > 1) {
                goUrl2 = welfareList.get(1).getGoUrl();
                bgImage2.setImageUrl(welfareList.get(1).getImageUrl());
                bgImage2.setVisibility(View.VISIBLE);
            }
            // Item 0 always fills the first slot whenever the section is visible.
            goUrl1 = welfareList.get(0).getGoUrl();
            bgImage1.setImageUrl(welfareList.get(0).getImageUrl());
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }
}
