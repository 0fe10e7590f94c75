/*
 * Binds SoftInfoActivity's list of SoftwareInfoBean rows to inflated item views, each showing a
 * title, a first value and an optional second value. Holders are created in onCreateViewHolder and
 * rescaled once by SizeUtil, then refilled by position in onBindViewHolder.
 */
package com.ixraren.launcher.view.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.launcher.R;
import com.ixraren.launcher.model.settings.SoftwareInfoBean;
import com.ixraren.launcher.utils.SizeUtil;

import java.util.List;

/****************************************
 * 功能说明: 系统设置--系统版本信息--recyclerview的adapter
 *
 ***************************************/


public class SoftwareInfoAdapter extends RecyclerView.Adapter<SoftwareInfoAdapter.SoftwareInfoHolder> {
    private Context mContext;
    private List<SoftwareInfoBean> mData;

    public SoftwareInfoAdapter(Context context, List<SoftwareInfoBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public SoftwareInfoHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflates with the parent so the layout params resolve, but without attaching, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_software_info, parent, false);
        // Scaling is applied once per created view and not on each bind, so recycled holders keep
        // their scaled size.
        SizeUtil.getInstance(mContext).resetViewWithScale(view);
        return new SoftwareInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(SoftwareInfoHolder viewHolder, int pos) {
        if (mData.size() != 0) {
            SoftwareInfoBean mItem = mData.get(pos);
            viewHolder.mTvTitle.setText(mItem.title);
            viewHolder.mTvValue1.setText(mItem.value1);
            // Visibility is set on both branches because holders are reused. Without the else
            // branch, a row with no value2 could keep a second line shown for an earlier row.
            if (!TextUtils.isEmpty(mItem.value2)) {
                viewHolder.mTvValue2.setText(mItem.value2);
                viewHolder.mTvValue2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvValue2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is requested.
        return mData == null ? 0 : mData.size();
    }

    public class SoftwareInfoHolder extends RecyclerView.ViewHolder {


        private TextView mTvTitle, mTvValue1, mTvValue2;

        private SoftwareInfoHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }

        private void assignViews(View itemView) {
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_item_softwareinfo_title);
            mTvValue1 = (TextView) itemView.findViewById(R.id.tv_item_softwareinfo_value1);
            mTvValue2 = (TextView) itemView.findViewById(R.id.tv_item_softwareinfo_value2);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves.
        return position;
    }
}
