/*
 * Shows the reward list for one level in a horizontal grid, built from a UGSLevelRewardData
 * response. bindData filters and tags the floating and fixed reward entries into rewardList, the
 * list the RewardAdapter was constructed with. It also passes the response flag to the adapter
 * and, from the second call on, switches between the grid and an empty view.
 */
package com.zalnera.atv.usercenter.page.ugs.holders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.bean.ppugs.UGSLevelRewardData;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.page.ugs.adapter.RewardAdapter;

import java.util.ArrayList;
import java.util.List;

public class LevelRewardHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private HorizontalGridView listView;
    private View emptyView;

    public LevelRewardHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = itemView.findViewById(UserCenterIds.level_reward_title);
        listView = itemView.findViewById(UserCenterIds.level_reward_list);
        itemView.findViewById(UserCenterIds.ugs_reward_layout);
        emptyView = itemView.findViewById(UserCenterIds.normal);

        // Turning off nested scrolling and item animations and caching six item views keeps
        // horizontal focus moves from animating or rebinding rows.
        listView.setNestedScrollingEnabled(false);
        listView.setItemAnimator(null);
        listView.setItemViewCacheSize(6);
        listView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        listView.getLayoutManager().setItemPrefetchEnabled(true);
        listView.setHorizontalSpacing(SizeUtil.getInstance(context).scaleSize(60));
        adapter = new RewardAdapter(rewardList);
        listView.setAdapter(adapter);
    }

    Context context;
    RewardAdapter adapter;
    /**
     * False until the first bindData finishes, so the first bind leaves the grid and empty view at
     * their inflated visibility.
     */
    boolean initialized = false;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and then
     * followed by notifyDataSetChanged.
     */
    List<UGSLevelRewardData.ResultBean.FixedListBean> rewardList = new ArrayList<>();

    public void bindData(UGSLevelRewardData data) {
        // Cleared even when data is null, so a null response shows an empty list under the default
        // title.
        rewardList.clear();

        titleView.setText("等级特权");
        if (data != null && data.getResult() != null) {
            // Enabled floating rewards are tagged "1", enabled fixed rewards "2"
            for (int i = 0; i < data.getResult().getFloatList().size(); i++) {
                UGSLevelRewardData.ResultBean.FixedListBean item = data.getResult().getFloatList().get(i);
                if (item.getFloatSwitch() == 1) {
                    item.setTag("1");
                    rewardList.add(item);
                }
            }
            // Fixed rewards are added in two passes: first those with checkSvipStatus 1 and
            // checkNormalStatus 0, then those with checkNormalStatus 1. The passes need different
            // checkNormalStatus values, so an item is added at most once, and fixed items that
            // match neither pass are left out. The final order is floating rewards, then
            // first-pass fixed, then second-pass fixed.
            for (int i = 0; i < data.getResult().getFixedList().size(); i++) {
                UGSLevelRewardData.ResultBean.FixedListBean item = data.getResult().getFixedList().get(i);
                if (item.getFixedSwitch() == 1 && item.getCheckSvipStatus() == 1 && item.getCheckNormalStatus() == 0) {
                    item.setTag("2");
                    rewardList.add(item);
                }
            }
            for (int i = 0; i < data.getResult().getFixedList().size(); i++) {
                UGSLevelRewardData.ResultBean.FixedListBean item = data.getResult().getFixedList().get(i);
                if (item.getFixedSwitch() == 1 && item.getCheckNormalStatus() == 1) {
                    item.setTag("2");
                    rewardList.add(item);
                }
            }

            titleView.setText(TextUtils.isEmpty(data.getResult().getFixedRewardTitle()) ? "等级特权" : data.getResult().getFixedRewardTitle());

            // Set only for non-null data, so a null response leaves the adapter's previous state
            // in place.
            adapter.state = data.getFlag();
            // Scrolls back to the start so a new level's rewards do not open at the previous
            // level's scroll position.
            listView.scrollToPosition(0);
        }

        adapter.notifyDataSetChanged();
        if (initialized) {
            if (rewardList.isEmpty()) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        initialized = true;
    }
}
