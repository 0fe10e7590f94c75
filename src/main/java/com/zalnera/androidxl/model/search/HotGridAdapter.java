package com.zalnera.androidxl.model.search;

import android.content.Context;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.list.BaseGridHolder;
import com.zalnera.androidxl.model.list.BaseGridViewAdapter;
import com.zalnera.androidxl.tmvp.module.search.data.SearchHotInfo;

import java.util.ArrayList;

/**
 * Grid of the hot searches shown before any keyword: poster (0.75 ratio, as the list grid) and
 * title; no badge, score or history.
 */
public class HotGridAdapter extends BaseGridViewAdapter<SearchHotInfo.DataEntity> {

    public HotGridAdapter(Context context, ArrayList<SearchHotInfo.DataEntity> data) {
        super(context, data);
    }

    @Override
    public void initViews(SearchHotInfo.DataEntity data, BaseGridHolder holder) {
        holder.initViews(data.getVideo_name(), 0.75f, data.getCover_img(), R.drawable.ic_item_default_list,
                true, false, null, null, null);
    }
}
