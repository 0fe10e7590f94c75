/*
 * Fills the growth page's top row from the shared user info and a UserGrowthInfo result. bindData
 * first sets name, head and SVIP icon from UserInfoManager, then, if a result exists, the level
 * frame, total value and weekly value with its progress bar. The two button methods only forward
 * to actionListener, which must be set for them to act.
 */
package com.zalnera.atv.usercenter.page.ugs.holders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.ppugs.UserGrowthInfo;
import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.SafeProgressBar;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.ugs.adapter.UGSHomeAdapter;

/**
 * Top row of the growth page: the user's head, its level frame, name and SVIP icon, the total
 * growth value and this week's value against the weekly limit. The two buttons hand over to the
 * adapter's TopActionListener: the description dialog and the daily sign-in.
 */
public class UGSItemTopHolder extends RecyclerView.ViewHolder {

    public AsyncImageView userHead;
    public AsyncImageView userHeadStoke;
    public TextView userName;
    public ImageView iconSvip;
    public TextView ppValue;
    public TextView weekPpValue;
    public SafeProgressBar weekPpValueProgress;
    public DecorButton ugsDescBtn;
    public DecorButton signBtn;

    public UGSHomeAdapter.TopActionListener actionListener;

    public UGSItemTopHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(UserGrowthInfo growthInfo) {
        // The user info is used without a null check, so it must be available before binding.
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        userName.setText(userInfo.nickname);
        userHead.setImageUrl(userInfo.userPic);
        iconSvip.setVisibility(userInfo.isSVip ? View.VISIBLE : View.GONE);
        // Without a result, the frame, values and progress keep what they last showed, which on a
        // recycled holder is the previous bind.
        if (growthInfo == null || growthInfo.getResult() == null) {
            return;
        }
        UserGrowthInfo.ResultBean result = growthInfo.getResult();
        if (!TextUtils.isEmpty(result.getLevelImgUrl())) {
            userHeadStoke.setImageUrl(result.getLevelImgUrl());
        }
        ppValue.setText(String.valueOf(result.getPpValue()));
        long obtained = parse(result.getObtainValue());
        long limit = parse(result.getLimitValue());
        weekPpValue.setText(obtained + "/" + limit);
        // Max is at least 1 and progress is capped at it: obtained 30, limit 100 gives 30/100 with
        // progress 30; obtained 150 gives progress 100; limit 0 gives max 1 and progress 1 for any
        // obtained of 1 or more.
        weekPpValueProgress.setMax((int) Math.max(limit, 1));
        weekPpValueProgress.setProgress((int) Math.min(obtained, Math.max(limit, 1)));
    }

    /**
     * Missing or malformed numbers count as 0: " 42 " gives 42, while "4.5" or "abc" gives 0.
     */
    private static long parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void showDescDialog() {
        if (actionListener != null) {
            actionListener.onPPValueClick();
        }
    }

    void gotoSign() {
        if (actionListener != null) {
            actionListener.onSignClick();
        }
    }
}
