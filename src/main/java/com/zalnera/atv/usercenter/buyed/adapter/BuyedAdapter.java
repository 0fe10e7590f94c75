/*
 * Backs a grid of purchased items that mixes two row kinds: Contents beans become single cards and
 * VideoBean beans become package rows with their own channel list. The adapter keeps its own list,
 * filled by setItems (replace) or addItems (insert), and getItemViewType maps each bean to 0 or 1.
 * onCreateViewHolder picks the layout and holder from that type, and onBindViewHolder hands the
 * bean to the holder's bind. attachSpanSizeLookup reuses the same type so package rows fill a
 * whole grid row.
 */
package com.zalnera.atv.usercenter.buyed.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.buyed.Contents;
import com.zalnera.atv.common.bean.usercenter.buyed.IBean;
import com.zalnera.atv.common.bean.usercenter.buyed.VideoBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.buyed.adapter.holder.BuyedViewHolder;
import com.zalnera.atv.usercenter.buyed.adapter.holder.ContentViewHolder;
import com.zalnera.atv.usercenter.buyed.adapter.holder.PackageViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BuyedAdapter extends RecyclerView.Adapter<BuyedViewHolder> {




    /**
     * Owned by the adapter; setItems and addItems copy callers' beans into it rather than keeping
     * their lists.
     */
    List<IBean> items;

    public BuyedAdapter() {
        super();
        new RecyclerView.RecycledViewPool();
        items = new ArrayList<>();
    }



    /**
     * Copies the given beans in place of the old ones and redraws everything; an empty list leaves
     * the grid empty.
     */
    public void setItems(List<? extends IBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }



    @Override
    public int getItemViewType(int position) {
        IBean bean = items.get(position);
        if (bean instanceof Contents) {
            return 0;
        }else if (bean instanceof VideoBean) {
            return 1;
        } else {
            // Any other bean type is logged and then drawn as a single card, type 0.
            LogUtil.error("购买添加的数据有误");
        }
        return 0;
    }

    @NonNull
    @Override
    public BuyedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1://片包
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.usercenter_buyed_package, parent, false);
                SizeUtil.getInstance(BaseApplication.sContext).scaleView(view);
                return new PackageViewHolder(view);
            }
            default:
            case 0://单片
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.usercenter_buyed_single, parent, false);
                SizeUtil.getInstance(BaseApplication.sContext).scaleView(view);
                return new ContentViewHolder(view);
            }
        }
    }


    /**
     * Inserts at positionStart, which must lie between 0 and the current size; e.g. with 4 items,
     * addItems(4, three beans) appends them and notifies positions 4 to 6.
     */
    public void addItems(int positionStart, Collection items) {
        int length = items.size();
        if (length == 0) {
            return; //ignore
        }
        this.items.addAll(positionStart, items);
        notifyItemRangeInserted(positionStart, length);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyedViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }



    // package items span the whole row, single items take one cell
    public void attachSpanSizeLookup(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with a span count of 4, a package row takes all 4 cells.
                if (getItemViewType(position) != 1) {
                    return 1;
                }
                return layoutManager.getSpanCount();
            }
        });
    }

}
