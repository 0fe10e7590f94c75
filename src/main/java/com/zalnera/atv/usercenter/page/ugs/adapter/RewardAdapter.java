/*
 * Shows reward tiles for one level in a RecyclerView, each with an image and a name. The public
 * state string, set by the caller, picks a badge scheme that is applied to every row: a new badge,
 * a lock or an SVIP badge. Each reward's checkNormalStatus and checkSvipStatus mark it as
 * SVIP-only when they are 1 and 0. The user's SVIP flag is read when view holders are created and
 * then decides whether that SVIP badge or the new badge is shown.
 */
package com.zalnera.atv.usercenter.page.ugs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.ppugs.UGSLevelRewardData;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter {
    Context context;
    private List<UGSLevelRewardData.ResultBean.FixedListBean> rewards;
    /**
     * Read on every bind, so a change shows only on rows bound afterwards; "0" to "3" choose a
     * scheme, and any other value, including the initial empty string, hides all badges.
     */
    public String state = "";
    /**
     * Refreshed from the user service each time a holder is created, so it stays false until the
     * first holder exists.
     */
    boolean isSvip = false;

    public RewardAdapter(List<UGSLevelRewardData.ResultBean.FixedListBean> rewards){
        this.rewards = rewards;
    }

    @Override
    public int getItemCount() {
        return rewards == null ? 0 : rewards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Safe only because onCreateViewHolder always returns a RewardItemHolder.
        RewardItemHolder viewHolder = (RewardItemHolder) holder;
        viewHolder.rewardIcon.setImageUrl(rewards.get(position).getImageUrl());
        viewHolder.rewardText.setText(rewards.get(position).getRewardName() + "");

        rewards.get(position).getTag();
        int checkNormalStatus = rewards.get(position).getCheckNormalStatus();
        int checkSvipStatus = rewards.get(position).getCheckSvipStatus();
        // "3" shows only the lock badge, whatever the reward's flags.
        if("3".equals(state)){
            viewHolder.newIcon.setVisibility(View.GONE);
            viewHolder.svipIcon.setVisibility(View.GONE);
            viewHolder.lockIcon.setVisibility(View.VISIBLE);
        }else if("2".equals(state)){
            viewHolder.newIcon.setVisibility(View.GONE);
            viewHolder.lockIcon.setVisibility(View.GONE);
            // Reward only SVIP users get: non-SVIP users see the SVIP badge, SVIP users see none.
            if(checkSvipStatus == 1&&checkNormalStatus==0){
                viewHolder.svipIcon.setVisibility(isSvip? View.GONE:View.VISIBLE);
            }else {
                viewHolder.svipIcon.setVisibility(View.GONE);
            }
        }else if("1".equals(state)){
            viewHolder.newIcon.setVisibility(View.GONE);
            viewHolder.lockIcon.setVisibility(View.GONE);
            if(checkSvipStatus == 1&&checkNormalStatus==0){
                viewHolder.svipIcon.setVisibility(isSvip? View.GONE:View.VISIBLE);
            }else {
                viewHolder.svipIcon.setVisibility(View.GONE);
            }
        }else if("0".equals(state)){
            // "0" shows the new badge, except for SVIP-only rewards where it goes to SVIP users
            // only; e.g. a non-SVIP user with svip 1 and normal 0 sees the SVIP badge and no new
            // badge.
            viewHolder.newIcon.setVisibility(View.VISIBLE);
            viewHolder.lockIcon.setVisibility(View.GONE);
            if(checkSvipStatus == 1&&checkNormalStatus==0){
                viewHolder.svipIcon.setVisibility(isSvip? View.GONE:View.VISIBLE);
                viewHolder.newIcon.setVisibility(isSvip? View.VISIBLE:View.GONE);
            }else {
                viewHolder.svipIcon.setVisibility(View.GONE);
                viewHolder.newIcon.setVisibility(View.VISIBLE);
            }
        }else {
            viewHolder.svipIcon.setVisibility(View.GONE);
            viewHolder.lockIcon.setVisibility(View.GONE);
            viewHolder.newIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View itemLayout = LayoutInflater.from(context).inflate(LayoutRes2.ppugs_item_reward_item, viewGroup, false);
        SizeUtil.getInstance(context).scaleView(itemLayout);
        isSvip = ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo().isSVip;
        return new RewardItemHolder(itemLayout);
    }

    /**
     * Caches the row's child views; the stroke image acts as the focus highlight and is made
     * INVISIBLE, not GONE, on blur so the layout does not shift.
     */
    class RewardItemHolder extends RecyclerView.ViewHolder {

        AsyncImageView rewardIcon;
        AsyncImageView newIcon;
        TextView rewardText;
        AsyncImageView lockIcon;
        AsyncImageView svipIcon;
        ImageView strokeBg;

        public RewardItemHolder(@NonNull View itemView) {
            super(itemView);
            rewardIcon = itemView.findViewById(UserCenterIds.reward_icon);
            newIcon = itemView.findViewById(UserCenterIds.new_icon);
            rewardText = itemView.findViewById(UserCenterIds.reward_text);
            lockIcon = itemView.findViewById(UserCenterIds.lock_icon);
            svipIcon = itemView.findViewById(UserCenterIds.svip_icon);
            strokeBg = itemView.findViewById(UserCenterIds.level_reward_bg_stroke);

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        strokeBg.setVisibility(View.VISIBLE);
                    } else {
                        strokeBg.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
