/*
 * Shows VIP rows in a RecyclerView, where each VipItemBean's getType picks one of four row kinds.
 * getItemViewType reads that type, onCreateViewHolder inflates a layout and holder for it, and
 * onBindViewHolder switches on the same bean type to cast the holder and bind data. Title and
 * no-data rows are only displayed; the two data kinds share one holder and forward clicks and
 * focus changes to an optional OnAdapterListener. The adapter keeps the caller's list itself, so
 * changes to it show after a notify call.
 */
package com.ixraren.launcher.view.usercenter.account.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.launcher.R;
import com.ixraren.launcher.view.usercenter.account.viewholder.VipItemHolderNew;
import com.ixraren.launcher.view.usercenter.account.viewholder.VipItemNoDataHolder;
import com.ixraren.launcher.view.usercenter.account.viewholder.VipItemTitleHolder;

import java.util.List;

public class VipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The type values must match what VipItemBean.getType returns; other values get no holder.
     */
    public static final int TYPE_TITLE = 0;    //标题项
    public static final int TYPE_DATA_SVIP = 1;     //数据项
    public static final int TYPE_DATA_SPORT = 2;     //数据项
    public static final int TYPE_NO_DATA = 3;     //没有数据项

    Context mContext;

    /**
     * The list passed in, not a copy; getItemViewType and onBindViewHolder both index into it by
     * position.
     */
    private List<VipItemBean> mDatas;
    /**
     * Set after construction; the click and focus handlers read this field when the event happens,
     * so setting it after binding still works.
     */
    private OnAdapterListener mListener;

    public VipListAdapter(Context context, List<VipItemBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Title and both data kinds use the same item_vip_data_new layout; only the holder class
        // differs. A type outside the four constants leaves holder null.
        switch (viewType) {
            case TYPE_TITLE:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_data_new, parent, false);
                holder = new VipItemTitleHolder(view);
                break;
            case TYPE_DATA_SVIP:
            case TYPE_DATA_SPORT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_data_new, parent, false);
                holder = new VipItemHolderNew(mContext, view);
                break;
            case TYPE_NO_DATA:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_no_data, parent, false);
                holder = new VipItemNoDataHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VipItemBean itemBean = mDatas.get(position);
        int type = itemBean.getType();
        // Switches on the bean's type, not the holder's view type, so the cast holds only while a
        // bean's type is unchanged between create and bind.
        switch (type) {
            case TYPE_TITLE:
                VipItemTitleHolder titleHolder = (VipItemTitleHolder) holder;
                titleHolder.bindData(itemBean);
                break;
            case TYPE_DATA_SVIP:
            case TYPE_DATA_SPORT:
                final VipItemHolderNew dataHolder = (VipItemHolderNew) holder;
                dataHolder.bindData(itemBean);
                // The position is fixed at bind time, so a click reports the position from the
                // last bind of this row.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(v, position);
                        }
                    }
                });
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // The holder updates its own look first, then the listener is told.
                        dataHolder.onFocused(v, hasFocus);
                        if (mListener != null) {
                            mListener.onFocusChange(v, hasFocus);
                        }
                    }
                });
                // TYPE_NO_DATA rows get no binding or listeners; their layout is shown as
                // inflated.
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the other methods are not called with it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        VipItemBean itemBean = mDatas.get(position);
        return itemBean.getType();
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        mListener = onAdapterListener;
    }

    /**
     * Receives the view and bound position of a clicked data row, and focus changes on data rows.
     */
    public interface OnAdapterListener {
        void onClick(View v, int position);

        void onFocusChange(View v, boolean hasFocus);
    }
}
