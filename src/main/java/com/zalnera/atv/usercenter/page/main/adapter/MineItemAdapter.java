/*
 * Adapter for the user-center main page, where each UserCenterSection becomes one row whose view
 * type is the section's type number. onCreateViewHolder inflates and scales a layout for each type
 * and builds the matching holder. onBindViewHolder casts the holder back to that class and hands
 * it the section's items. Rows whose type needs data but whose list is null or empty are collapsed
 * to zero size and hidden. Row clicks go to clickListener with the position, and the bottom row
 * receives actionListener, so setActionListener should be called before rows bind.
 */
package com.zalnera.atv.usercenter.page.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.usercenter.page.main.holder.ItemBottomHolder;
import com.zalnera.atv.usercenter.page.main.holder.ItemTopHolderNew;
import com.zalnera.atv.usercenter.page.main.holder.MineItemEntryAgreementHolder;
import com.zalnera.atv.usercenter.page.main.holder.MineItemEntryHolder;
import com.zalnera.atv.usercenter.page.main.holder.MineItemHolder;
import com.zalnera.atv.usercenter.page.main.holder.MineItemMemberHolder;
import com.zalnera.atv.usercenter.page.main.holder.MineItemSubscribeHolder;
import com.zalnera.atv.usercenter.page.main.holder.MineItemTopicHolder;
import com.zalnera.atv.usercenter.page.main.holder.MineItemUpcommingHolder;
import com.zalnera.atv.usercenter.page.main.UserCenterSection;
import com.zalnera.atv.usercenter.listener.PositionCallback;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.LayoutRes2;

import java.util.List;

public class MineItemAdapter extends RecyclerView.Adapter {

    Context context;
    private List<UserCenterSection> items;
    PositionCallback clickListener;

    /**
     * Most recent subscribe, top and entry holders created; only the top one is exposed, through
     * getTopHolder.
     */
    private MineItemSubscribeHolder subscribeHolder;
    private ItemTopHolderNew topHolder;
    private MineItemEntryHolder entryHolder;

    /**
     * Handed to the bottom row (type 8) each time that row binds.
     */
    MineItemActionListener actionListener;

    public void setActionListener(MineItemActionListener listener){
        this.actionListener = listener;
    }

    public MineItemAdapter(Context context, List<UserCenterSection> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type returned here reaches onCreateViewHolder, so every type a section can carry
        // needs a case there and in onBindViewHolder.
        UserCenterSection section = items.get(position);
        return section.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position > items.size()){
            return ;
        }

        UserCenterSection section = items.get(position);
        int itemViewType = section.type;
        List sectionItems = section.items;

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // Types 0, 8, 9 and 14 are always shown because they bind no list. Any other type with a
        // null or empty list is collapsed: for example, a type 2 section with no topics gets
        // height, width and bottom margin 0 and is set GONE.
        if(itemViewType != 0 && itemViewType != 8 && itemViewType != 9 && itemViewType != 14 && (sectionItems == null || sectionItems.size() <= 0)){
            //hide cards that need data but have none
            params.height = 0;
            params.width = 0;
            params.bottomMargin = 0;
            holder.itemView.setVisibility(View.GONE);
        }else {
            //update by card type
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setVisibility(View.VISIBLE);

            switch (itemViewType){
                case 10://subscribe
                    // Data cards get a scaled bottom margin of 48. Types 0, 2, 8, 9 and 14 do not
                    // set it here and keep whatever margin the params already carry.
                    params.bottomMargin = SizeUtil.getInstance(context).scaleSize(48);
                    MineItemSubscribeHolder pkgHolder = (MineItemSubscribeHolder) holder;
                    pkgHolder.bindData(context, sectionItems);
                    break;
                case 1://upcoming
                    params.bottomMargin = SizeUtil.getInstance(context).scaleSize(48);
                    MineItemUpcommingHolder liveHolder = (MineItemUpcommingHolder) holder;
                    liveHolder.bindItems(context, sectionItems);
                    break;
                case 12:
                case 13:
                    params.bottomMargin = SizeUtil.getInstance(context).scaleSize(48);
                    MineItemMemberHolder memberHolder = (MineItemMemberHolder) holder;
                    // The type is passed on so the member holder can tell 12 from 13, which share
                    // one layout.
                    memberHolder.bindProducts(sectionItems, itemViewType);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    params.bottomMargin = SizeUtil.getInstance(context).scaleSize(48);
                    MineItemHolder otherHolder = (MineItemHolder) holder;
                    // Types 4 to 7 share one holder class and one layout; the type goes to both
                    // its constructor and bindItems.
                    otherHolder.bindItems(context, itemViewType, sectionItems);
                    break;

                case 2:
                    MineItemTopicHolder topicHolder = (MineItemTopicHolder) holder;
                    topicHolder.bindTopics(context, sectionItems);
                    break;
                case 8:
                    ItemBottomHolder bottomHolder = (ItemBottomHolder) holder;
                    // The listener is read at bind time, so a listener set later reaches this row
                    // only after the row binds again.
                    bottomHolder.setListener(actionListener);
                    break;
                case 0:
                    ItemTopHolderNew topHolder = (ItemTopHolderNew) holder;
                    // The top row binds no section items; it only receives the context.
                    topHolder.attachContext(context);
                    break;
                // Entry rows bind nothing here; they get their context when they are created.
                case 9:
                case 14:
                    break;

            }
        }

        // A new listener is set on every bind and reports the position captured at bind time;
        // clicks do nothing while clickListener is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != clickListener){
                    clickListener.onSelect(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type with no case below.
        RecyclerView.ViewHolder holder = null;

        switch (viewType){
            case 10://订阅
                View v10 = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_mine_normal_subscribe, parent, false);
                SizeUtil.getInstance(context).scaleView(v10);
                subscribeHolder = new MineItemSubscribeHolder(v10);
                holder = subscribeHolder;
                break;
            case 1://预告
                View v = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_mine_normal_upcomming, parent, false);
                SizeUtil.getInstance(context).scaleView(v);
                holder = new MineItemUpcommingHolder(v);
                break;
            case 12:
            case 13:
                View v1 = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_mine_member, parent, false);
                SizeUtil.getInstance(context).scaleView(v1);
                holder = new MineItemMemberHolder(context, v1);
                break;
            case 2://专题
                View v2 = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_mine_normal_topic, parent, false);
                SizeUtil.getInstance(context).scaleView(v2);
                holder = new MineItemTopicHolder(v2);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                View v4 = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_mine_normal_svip, parent, false);
                SizeUtil.getInstance(context).scaleView(v4);
                holder = new MineItemHolder(viewType, v4);
                break;
            case 9://入口
                View v6 = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_mine_entry, parent, false);
                SizeUtil.getInstance(context).scaleView(v6);
                entryHolder = new MineItemEntryHolder(context, v6);
                holder = entryHolder;
                break;
            case 14: // 隐私协议入口
                View v9 = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_mine_entry_privacy_protocal, parent, false);
                SizeUtil.getInstance(context).scaleView(v9);
                holder = new MineItemEntryAgreementHolder(context, v9);
                break;
            case 8:
                View v7 = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_mine_bottom, parent, false);
                SizeUtil.getInstance(context).scaleView(v7);
                holder = new ItemBottomHolder(v7);
                break;
            case 0:
                View v0 = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_mine_top_new, parent, false);
                // On commercial channels the card and record views are hidden, and a ConstraintSet
                // gives the update and setting views a fixed width of 680. This happens before the
                // view is passed to scaleView, and the cast requires the layout's root to be a
                // ConstraintLayout.
                if (VipRightsUtils.isCommercialChannel()) {
                    // 商用适配
                    v0.findViewById(UserCenterIds.rl_card).setVisibility(View.GONE);
                    v0.findViewById(UserCenterIds.rl_record).setVisibility(View.GONE);
                    ConstraintSet constraintSet = new ConstraintSet();
                    ConstraintLayout layout = (ConstraintLayout) v0;
                    constraintSet.clone(layout);
                    constraintSet.constrainWidth(UserCenterIds.cl_update, 680);
                    constraintSet.constrainWidth(UserCenterIds.rl_setting, 680);
                    constraintSet.applyTo(layout);
                }
                SizeUtil.getInstance(context).scaleView(v0);
                topHolder = new ItemTopHolderNew(v0);
                holder = topHolder;
                break;
        }

        return holder;
    }

    /**
     * Null until a type 0 row has been created; after that, the last one created.
     */
    public ItemTopHolderNew getTopHolder() {
        return topHolder;
    }

    /**
     * Callbacks for the bottom row, which receives this listener in onBindViewHolder.
     */
    public interface MineItemActionListener {
        void onPrimaryAction();

        void onSecondaryAction();

        void onTertiaryAction();
    }
}
