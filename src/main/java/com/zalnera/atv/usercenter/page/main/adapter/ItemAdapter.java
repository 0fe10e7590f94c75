/*
 * Feeds a RecyclerView from a raw list of mixed bean objects. It inflates one shared item layout
 * per holder and hands each element to ItemHolder, which decides how to render it from the
 * element's class. Holders call back into the adapter to record the last clicked position, which
 * callers can read through getPos.
 */
package com.zalnera.atv.usercenter.page.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.usercenter.R;
import com.zalnera.atv.usercenter.page.OnItemClickListener;
import com.zalnera.atv.usercenter.page.main.holder.ItemHolder;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
    private final static String TAG = "ItemAdapter";
    Context mContext;
    protected List mDatas;
    OnItemClickListener mListener;
    /**
     * Stays -1 until a holder reports a click through setClickPos.
     */
    protected int mClickPos = -1;

    public ItemAdapter(Context context) {
        mContext = context;
    }

    public ItemAdapter(Context context, List datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    @NonNull
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout, scaled by SizeUtil. The holder
        // keeps this adapter so its click handlers can record their position.
        View vg = LayoutInflater.from(mContext).inflate(R.layout.usercenter_item_common, parent, false);
        SizeUtil.getInstance(mContext).resetViewWithScale(vg);
        ItemHolder holder = new ItemHolder(vg, this);
        return holder;
    }

    public void setClickPos(int pos) {
        mClickPos = pos;
    }

    public int getPos(){
        return mClickPos;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        // Only reached when getItemCount is above zero, so mDatas is non-null here. A position
        // past the end is logged rather than bound.
        int size = mDatas.size();
        if (position < size) {
            holder.bindData(mContext, mDatas.get(position), position);
        }else{
            TLog.e(TAG, "pos=" + position+ " size="+size);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
