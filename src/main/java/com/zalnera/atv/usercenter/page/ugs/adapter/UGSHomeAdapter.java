/*
 * Top-level RecyclerView for the growth page, where each GrowthItem's getType picks one of six
 * sections: top user info, level pager, level reward, ad, task list and welfare. Listeners given
 * through the setters are pushed into the holders on each bind. When the level pager holder
 * reports loaded reward data, that data is stored on item 2 and row 2 is rebound, which is how the
 * level reward section gets its data. The public holder fields keep the most recently created
 * holder of each type.
 */
package com.zalnera.atv.usercenter.page.ugs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.bean.ppugs.UGSLevelRewardData;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.page.ugs.GrowthItem;
import com.zalnera.atv.usercenter.page.ugs.holders.LevelPagerHolder;
import com.zalnera.atv.usercenter.page.ugs.holders.LevelRewardHolder;
import com.zalnera.atv.usercenter.page.ugs.holders.NotVipAdHolder;
import com.zalnera.atv.usercenter.page.ugs.holders.TaskHolder;
import com.zalnera.atv.usercenter.page.ugs.holders.UGSItemTopHolder;
import com.zalnera.atv.usercenter.page.ugs.holders.WelfareHolder;

import java.util.List;

public class UGSHomeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Besides normal binding, index 2 is read and written directly for reward data, so the list
     * must have at least three entries whenever the pager or reward section binds.
     */
    private List<GrowthItem> items;

    private TopActionListener topListener;
    private LevelPagerAdapter.LevelClickListener levelListener;
    private TaskAdapter.TaskClickListener taskListener;

    /**
     * Reassigned in onCreateViewHolder each time a holder of that type is created, so each field
     * points to the newest one.
     */
    public UGSItemTopHolder topHolder;
    public LevelPagerHolder levelPagerHolder;
    public NotVipAdHolder adHolder;
    public TaskHolder taskHolder;
    public LevelRewardHolder levelRewardHolder;
    public WelfareHolder welfareHolder;

    public UGSHomeAdapter(List<GrowthItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must return 0 to 5; any other value matches no branch in onCreateViewHolder, which then
        // returns null.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Binding goes through the holder passed in, so several holders of one type are fine.
        if (viewHolder instanceof UGSItemTopHolder) {
            ((UGSItemTopHolder) viewHolder).actionListener = topListener;
            ((UGSItemTopHolder) viewHolder).bindData(items.get(i).getGrowthInfo());
        }
        // The listener and reward callback are set again on every bind, so later setLevelListener
        // calls reach the holder only after a rebind.
        if (viewHolder instanceof LevelPagerHolder) {
            ((LevelPagerHolder) viewHolder).itemListener = levelListener;
            ((LevelPagerHolder) viewHolder).bindLevels(items.get(i).getLevelList());
            ((LevelPagerHolder) viewHolder).setRewardHolder(new LevelPagerHolder.OnRewardLoadedListener() {
                @Override
                public void onRewardLoaded(UGSLevelRewardData rewardData) {
                    // the level reward row is always at position 2
                    items.get(2).setLevelRewardData(rewardData);
                    // Rebinding row 2 sends it through the LevelRewardHolder branch below, which
                    // then reads the data just stored.
                    notifyItemChanged(2);
                }
            });
        }
        if (viewHolder instanceof NotVipAdHolder) {
            ((NotVipAdHolder) viewHolder).bindData(items.get(i).getLabelData());
        }
        if (viewHolder instanceof TaskHolder) {
            ((TaskHolder) viewHolder).setTaskListener(taskListener);
            ((TaskHolder) viewHolder).bindTasks(items.get(i).getStrategyList());
        }
        // Reads item 2 rather than item i because that is where onRewardLoaded stores the reward
        // data.
        if (viewHolder instanceof LevelRewardHolder) {
            ((LevelRewardHolder) viewHolder).bindData(items.get(2).getLevelRewardData());
        }
        if (viewHolder instanceof WelfareHolder) {
            ((WelfareHolder) viewHolder).bindData(items.get(i).getWelfareData());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        // Stays null for a view type outside 0 to 5.
        RecyclerView.ViewHolder viewHolder = null;
        if(i == 0){
            View itemLayout = LayoutInflater.from(context).inflate(LayoutRes2.ppugs_item_top_user, viewGroup, false);
            SizeUtil.getInstance(context).scaleView(itemLayout);
            topHolder = new UGSItemTopHolder(itemLayout);
            viewHolder =  topHolder;
        }
        if(i == 1){
            View itemLayout = LayoutInflater.from(context).inflate(LayoutRes2.ppugs_item_level_viewpager, viewGroup, false);
            SizeUtil.getInstance(context).scaleView(itemLayout);
            levelPagerHolder = new LevelPagerHolder(itemLayout);
            viewHolder = levelPagerHolder;

        }
        if(i == 2){
            View itemLayout = LayoutInflater.from(context).inflate(LayoutRes2.ppugs_item_level_reward, viewGroup, false);
            SizeUtil.getInstance(context).scaleView(itemLayout);
            levelRewardHolder = new LevelRewardHolder(itemLayout);
            viewHolder = levelRewardHolder;
        }

        if(i == 3){
            View itemLayout = LayoutInflater.from(context).inflate(LayoutRes2.ppugs_item_ad, viewGroup, false);
            SizeUtil.getInstance(context).scaleView(itemLayout);
            adHolder = new NotVipAdHolder(itemLayout);
            viewHolder = adHolder;
        }
        if(i == 4){
            View itemLayout = LayoutInflater.from(context).inflate(LayoutRes2.ppugs_item_task, viewGroup, false);
            SizeUtil.getInstance(context).scaleView(itemLayout);
            taskHolder = new TaskHolder(itemLayout);
            viewHolder = taskHolder;
        }
        if(i == 5){
            View itemLayout = LayoutInflater.from(context).inflate(LayoutRes2.ppugs_item_bottom, viewGroup, false);
            SizeUtil.getInstance(context).scaleView(itemLayout);
            welfareHolder = new WelfareHolder(itemLayout);
            viewHolder = welfareHolder;
        }
        return viewHolder;
    }

    /**
     * Like the other setters, only stores the listener; holders receive it on their next bind.
     */
    public void setTopListener(TopActionListener topListener) {
        this.topListener = topListener;
    }

    public void setLevelListener(LevelPagerAdapter.LevelClickListener levelListener) {
        this.levelListener = levelListener;
    }

    public void setTaskListener(TaskAdapter.TaskClickListener taskListener) {
        this.taskListener = taskListener;
    }

    /**
     * Handed to the top holder on each bind; one callback for the point-value action and one for
     * sign-in.
     */
    public interface TopActionListener {

        void onPPValueClick();

        void onSignClick();
    }

}
