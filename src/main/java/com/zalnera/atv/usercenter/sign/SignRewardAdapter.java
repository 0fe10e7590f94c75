/*
 * Lists the sign-in box prizes as cards. Each card shows the required day count, the prize name, a
 * background image, and a state button whose look follows the prize's button text. Binding writes
 * the position into the holder. The holder's click handler reads that position back to decide
 * whether to report a claim through OnRewardClickListener or to show a hint toast.
 */
package com.zalnera.atv.usercenter.sign;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.sign.UGSRewardData;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.util.ShapeUtils;
import com.zalnera.atv.usercenter.widget.ScaleConstraintLayout;

import java.util.List;

/**
 * desc 描述 签到奖励
 */
public class SignRewardAdapter extends RecyclerView.Adapter<SignRewardAdapter.RewardViewHolder> {

    /**
     * May be null, in which case no cards are shown; binding and clicks index into it by position.
     */
    private List<UGSRewardData.ResultBean.BoxPrizeListBean> rewards;
    private Context context;

    private OnRewardClickListener clickListener;
    public SignRewardAdapter(List<UGSRewardData.ResultBean.BoxPrizeListBean> rewards) {
        this.rewards = rewards;
    }

    @Override
    public int getItemCount() {
        return rewards == null ? 0 : rewards.size();
    }

    public void setClickListener(OnRewardClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Caches the parent's Context, which binding needs for colour lookups.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.sign_list_reward_item, null);

        SizeUtil.getInstance(context).scaleView(view);
        return new RewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardViewHolder viewHolder, int position) {

        viewHolder.position = position;
        UGSRewardData.ResultBean.BoxPrizeListBean rewardsBean = rewards.get(position);

        // Reads as "sign in N days", where N is the prize's award code.
        viewHolder.daysText.setText("签到" + rewardsBean.getBoxAwardCode() + "天");
        viewHolder.rewardText.setText("" + rewardsBean.getName());
        // Loads the prize's second image into the card background, passing the sign_reward_bg
        // drawable as the default.
        GlideImageLoader.loadImage(viewHolder.contentLayout, rewardsBean.getImage2Url(), UserCenterDrawableIds.sign_reward_bg);
        String button = rewardsBean.getButton();
        // A claimable prize (button text 立即领取, "claim now") gets a white pill with black text.
        // Every other state gets a 60% black pill with white text. Both use a corner radius of 37.
        if("立即领取".equals(button)){
            viewHolder.stateBtn.setBackground(ShapeUtils.createRoundRect(Color.parseColor("#ffffff"), 37.0f));
            viewHolder.stateBtn.setTextColor(context.getResources().getColor(ColorRes.common_black));
        }else {
            viewHolder.stateBtn.setBackground(ShapeUtils.createRoundRect(context.getResources().getColor(ColorRes.common_black_60), 37.0f));
            viewHolder.stateBtn.setTextColor(context.getResources().getColor(ColorRes.common_white));
        }
        // The empty-string prefix turns a null button text into the word "null" rather than
        // passing null.
        viewHolder.stateBtn.setText("" + button);
    }

    class RewardViewHolder extends RecyclerView.ViewHolder {

        private TextView daysText;
        private TextView rewardText;
        private TextView stateBtn;
        private ScaleConstraintLayout contentLayout;
        private int position;
        public RewardViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = (ScaleConstraintLayout) itemView.findViewById(UserCenterIds.content_layout);
            // Prize cards scale to 1.1 rather than the default 1.2 whenever their focus animation
            // is enabled.
            contentLayout.setSPRING_MAX_VALUE(1.1f);

            daysText = itemView.findViewById(UserCenterIds.sign_days);
            rewardText = itemView.findViewById(UserCenterIds.sign_reward);
            stateBtn = itemView.findViewById(UserCenterIds.sign_reward_state_btn);

            // A claimable prize reports its award code, the day count, to the listener. A claimed
            // one (已领取) shows a toast pointing to the personal center. Other states, or a missing
            // listener, do nothing. The handler uses the position from the last bind.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        if ("立即领取".equals(rewards.get(position).getButton())){

                            clickListener.onRewardClick(rewards.get(position).getBoxAwardCode());
                        }else if ("已领取".equals(rewards.get(position).getButton())){
                            ToastManager.getInstance().show3("请到个人中心查看~");
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the day count of the prize the user chose to claim.
     */
    public interface OnRewardClickListener{

        void onRewardClick(int daysCount);
    }
}
