/*
 * Shows one title/value row for each SoftwareInfoBean. The adapter holds the caller's list
 * directly and shows it as it stands. Each value TextView is set to GONE when its text is empty,
 * so that row collapses to the lines it actually has.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.passport.SoftwareInfoBean;

import java.util.List;

public class SoftwareInfoAdapter extends RecyclerView.Adapter<SoftwareInfoAdapter.SoftwareInfoHolder> {
    private Context mContext;
    private List<SoftwareInfoBean> mData;

    public SoftwareInfoAdapter(Context context, List<SoftwareInfoBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public SoftwareInfoHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_software_info, parent, false);
        SizeUtil.getInstance(mContext).resetViewWithScale(view);
        return new SoftwareInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(final SoftwareInfoHolder holder, int pos) {
        // Returns early for an empty list, so nothing is read from mData.
        if (mData.size() == 0) {
            return;
        }
        SoftwareInfoBean mItem = mData.get(pos);
        holder.mTvTitle.setText(mItem.title);
        holder.mTvValue1.setText(mItem.value1);

        // Both branches set visibility, because a recycled holder may still have a value hidden or
        // shown by its previous row. GONE also removes the view's space.
        if(!TextUtils.isEmpty(mItem.value2)) {
            holder.mTvValue2.setText(mItem.value2);
            holder.mTvValue2.setVisibility(View.VISIBLE);
        }else{
            holder.mTvValue2.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(mItem.value1)) {
            holder.mTvValue1.setText(mItem.value1);
            holder.mTvValue1.setVisibility(View.VISIBLE);
        }else{
            holder.mTvValue1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class SoftwareInfoHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle, mTvValue1, mTvValue2;

        private SoftwareInfoHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }

        private void assignViews(View view) {
            mTvTitle = (TextView) view.findViewById(R.id.tv_item_softwareinfo_title);
            mTvValue1 = (TextView) view.findViewById(R.id.tv_item_softwareinfo_value1);
            mTvValue2 = (TextView) view.findViewById(R.id.tv_item_softwareinfo_value2);
        }
    }
}
