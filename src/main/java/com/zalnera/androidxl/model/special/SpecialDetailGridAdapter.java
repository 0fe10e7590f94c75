package com.zalnera.androidxl.model.special;

import android.content.Context;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.list.BaseGridHolder;
import com.zalnera.androidxl.model.list.BaseGridViewAdapter;
import com.zalnera.androidxl.tmvp.module.specialDetail.data.SpecialDetailItemObj;
import com.zalnera.androidxl.tmvp.module.specialDetail.data.SpecialDetailObj;

import java.util.ArrayList;

/**
 * Grid of the videos of one topic: poster (0.75 ratio, as the list grid), title and the VIP badge
 * (paid titles; single pay when a price is set). The older topic screen gives SpecialDetailItemObj
 * items, the newer one the topic answer's VideosBean items.
 */
public class SpecialDetailGridAdapter<T> extends BaseGridViewAdapter<T> {

    public SpecialDetailGridAdapter(Context context, ArrayList<T> data) {
        super(context, data);
    }

    @Override
    public void initViews(T data, BaseGridHolder holder) {
        if (data instanceof SpecialDetailItemObj) {
            SpecialDetailItemObj item = (SpecialDetailItemObj) data;
            holder.initViews(item.getTitle(), 0.75f, item.getImage(), R.drawable.ic_item_default_list, true,
                    item.getPay() == 1, item.getPay() == 1 && item.getVipPrice() > 0, null, null, null);
        } else if (data instanceof SpecialDetailObj.DataBean.VideosBean) {
            SpecialDetailObj.DataBean.VideosBean item = (SpecialDetailObj.DataBean.VideosBean) data;
            holder.initViews(item.getTitle(), 0.75f, item.getImg(), R.drawable.ic_item_default_list, true,
                    item.getPay() == 1, item.getPay() == 1 && parsePrice(item.getVipPrice()) > 0, null, null, null);
        }
    }

    private static double parsePrice(String price) {
        try {
            return price == null ? 0 : Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
