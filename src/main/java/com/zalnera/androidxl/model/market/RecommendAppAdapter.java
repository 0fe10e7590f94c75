package com.zalnera.androidxl.model.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.tmvp.module.recommendApp.data.RecAppResult;
import com.zalnera.androidxl.view.market.RecommendAppItemView;

import java.util.List;

/**
 * Cells of the recommended apps grid: one RecommendAppItemView per app (the screen's click
 * handler casts each cell to it). Holds the screen's list, which the screen refills in place.
 */
public class RecommendAppAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<RecAppResult.RecAppEntity> mApps;

    public RecommendAppAdapter(Context context, List<RecAppResult.RecAppEntity> apps) {
        mContext = context;
        mApps = apps;
    }

    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public RecAppResult.RecAppEntity getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendAppItemView itemView = (RecommendAppItemView) convertView;
        if (itemView == null) {
            itemView = (RecommendAppItemView) LayoutInflater.from(mContext).inflate(R.layout.rec_app_item, parent, false);
        }
        itemView.initView(mApps.get(position), position);
        return itemView;
    }
}
