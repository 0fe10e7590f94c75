/*
 * Shows one knockout-stage card whose layout is picked by a single adapter-wide view type, not per
 * position. The view type comes from the constructor or setViewType and is read by
 * getItemViewType. onCreateViewHolder uses it to build a semi-final holder (1001), a quarter-final
 * holder (1002) or, for any other value, an empty knockout holder. onBindItem then hands the
 * shared HomeKnockoutDataWrapper to the semi- or quarter-final holder.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.activity.home.holder.HomeKnockoutEmptyHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeQuarterFinalHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeSemiFinalHolder;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.model.homenew.holder.HomeKnockoutDataWrapper;

/***
 * 淘汰列表
 */
public class HomeKnockoutAdapter extends BaseRecyclerAdapter {

    //淘汰赛类型
    private int viewType;

    /**
     * One wrapper shared by every bound row; set it before binding, because onBindItem passes it
     * on as is, null included.
     */
    private HomeKnockoutDataWrapper knockoutData;

    public HomeKnockoutAdapter(Context context, OnItemEventListener listener, int viewType) {
        super(context, listener);
        this.viewType = viewType;
    }

    public void setKnockoutData(HomeKnockoutDataWrapper knockoutData) {
        this.knockoutData = knockoutData;
    }

    /**
     * Only affects holders created or rebound after the call; holders that already exist keep
     * their old class until the list rebuilds them.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindItem(ItemViewHolder holder, int position) {
        super.onBindItem(holder, position);
        // Type 1001 binds the semi-final holder and 1002 the quarter-final holder; any other type
        // gets an empty holder from onCreateViewHolder, and no case here handles it.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1001:
                ((HomeSemiFinalHolder) holder).setDataWrapper(knockoutData);
                break;
            case 1002:
                ((HomeQuarterFinalHolder) holder).setDataWrapper(knockoutData);
                break;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        switch (viewType){
            case 1001:
                holder=new HomeSemiFinalHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_home_type_semi_final, parent, false));
                break;
            case 1002:
                holder=new HomeQuarterFinalHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_home_type_quarter_final, parent, false));
                break;
            default:
                holder=new HomeKnockoutEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_home_type_knockout_empty, parent, false));
                break;
        }
        return holder;
    }
}
