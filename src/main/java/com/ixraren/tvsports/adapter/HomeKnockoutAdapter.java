/*
 * Shows one knockout-stage card on the home page. Every position reports the same view type, taken
 * from the constructor or from setType, so that single type chooses the semi-final, quarter-final
 * or empty layout. When a row binds, the semi-final or quarter-final holder receives the shared
 * wrapperData after the base class has done its binding.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.home.holder.HomeKnockoutEmptyHolder;
import com.ixraren.tvsports.activity.home.holder.HomeQuarterFinalHolder;
import com.ixraren.tvsports.activity.home.holder.HomeSemiFinalHolder;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.ixraren.tvsports.model.schedule.KnockoutItem;

import java.util.List;

public class HomeKnockoutAdapter extends BaseRecyclerAdapter {
    public static final int TYPE_SEMI_FINAL = 1001;
    public static final int TYPE_QUARTER_FINAL = 1002;
    public static final int TYPE_EMPTY = 1003;
    /**
     * One wrapper is shared by every position. It stays null until setWrapperData is called and is
     * handed to holders only when they bind.
     */
    private HomeKnockoutDataWrapper wrapperData;
    private int type;

    public HomeKnockoutAdapter(Context context, ItemEventListener onItemListener, int type) {
        super(context, onItemListener);
        this.type = type;
    }

    public void setWrapperData(HomeKnockoutDataWrapper wrapperData) {
        this.wrapperData = wrapperData;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder<List<KnockoutItem>> holder;
        if (viewType == TYPE_SEMI_FINAL) {
            holder = new HomeSemiFinalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type_semi_final, parent, false));
        } else if (viewType == TYPE_QUARTER_FINAL) {
            holder = new HomeQuarterFinalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type_quarter_final, parent, false));
        } else {
            // Any type other than the two knockout types, including TYPE_EMPTY, gets the empty
            // holder.
            holder = new HomeKnockoutEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type_knockout_empty, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindInvokingChild(BaseRecyclerViewHolder holder, int position) {
        // The base class binds first, and only then does the wrapper reach the knockout holders.
        super.onBindInvokingChild(holder, position);
        int type = getItemViewType(position);
        if (type == TYPE_SEMI_FINAL) {
            HomeSemiFinalHolder homeSemiFinalHolder = (HomeSemiFinalHolder) holder;
            homeSemiFinalHolder.setDataWrapper(wrapperData);
        } else if (type == TYPE_QUARTER_FINAL) {
            HomeQuarterFinalHolder homeQuarterFinalHolder = (HomeQuarterFinalHolder) holder;
            homeQuarterFinalHolder.setKnockoutData(wrapperData);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, and every row reports the adapter-wide type.
        return type;
    }

    /**
     * Nothing is notified here, so rows keep their current holders until the list rebinds or
     * recreates them.
     */
    public void setType(int type) {
        this.type = type;
    }
}
