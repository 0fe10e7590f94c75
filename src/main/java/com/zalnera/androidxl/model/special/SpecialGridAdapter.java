/*
 * Binds each topic to a grid cell through BaseGridHolder.initViews, taking the title and cover URL
 * from the topic and keeping every other argument constant.
 */
package com.zalnera.androidxl.model.special;

import android.content.Context;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.list.BaseGridHolder;
import com.zalnera.androidxl.model.list.BaseGridViewAdapter;
import com.ixraren.common.data.cms.special.SpecialCategoryObj;

import java.util.ArrayList;

/**
 * Grid of the topics: the topic's cover (landscape, 16:9) and title.
 */
public class SpecialGridAdapter extends BaseGridViewAdapter<SpecialCategoryObj> {

    public SpecialGridAdapter(Context context, ArrayList<SpecialCategoryObj> data) {
        super(context, data);
    }

    @Override
    public void initViews(SpecialCategoryObj data, BaseGridHolder holder) {
        // 16f / 9f is float division, about 1.78, whereas the integer 16 / 9 would give 1.
        holder.initViews(data.getTitle(), 16f / 9f, data.getCover_img(), R.drawable.ic_item_default_list,
                true, false, null, null, null);
    }
}
