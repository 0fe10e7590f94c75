/*
 * Shows one clickable banner from the not-VIP part of UGSLabelData and hides the whole layout when
 * it has no image URL. A click records a sign-in analytics event and opens the stored goUrl
 * through AtvUtils.
 */
package com.zalnera.atv.usercenter.page.ugs.holders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.atv.common.bean.ppugs.UGSLabelData;
import com.zalnera.atv.common.analytics.action.SAUserGrowthAction;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.UserCenterIds;

public class NotVipAdHolder extends RecyclerView.ViewHolder {

    private AsyncImageView adImage;
    private DecorRelativeLayout adLayout;

    public NotVipAdHolder(@NonNull View itemView) {
        super(itemView);
        adImage = itemView.findViewById(UserCenterIds.ugs_ad_img);
        adLayout = itemView.findViewById(UserCenterIds.ad_layout);
        adLayout.setOnClickListener(v -> {
            // Clicks do nothing until a bind has supplied a non-empty URL.
            if (!TextUtils.isEmpty(goUrl)) {
                SAUserGrowthAction.trackSignIn(itemView.getContext());
                AtvUtils.openUri(itemView.getContext(), goUrl);
            }
        });
    }

    private String goUrl;

    public void bindData(UGSLabelData data) {
        // Only the image URL decides visibility. goUrl may still be empty, in which case the
        // banner shows but clicks are ignored.
        if (data != null
                && data.getResult() != null
                && data.getResult().getNotVip() != null
                && !TextUtils.isEmpty(data.getResult().getNotVip().getImageUrl())) {
            adLayout.setVisibility(View.VISIBLE);
            goUrl = data.getResult().getNotVip().getGoUrl();
            adImage.setImageUrl(data.getResult().getNotVip().getImageUrl());
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }
}
