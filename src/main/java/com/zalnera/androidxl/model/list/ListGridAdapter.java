/*
 * Binds ListInfo.VideosEntity items into grid cells, with a fixed poster ratio, the list
 * placeholder drawable, and caching turned on.
 */
package com.zalnera.androidxl.model.list;

import android.content.Context;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.tmvp.module.list.data.ListInfo;
import com.zalnera.androidxl.utils.TvUtils;

import java.util.ArrayList;

public class ListGridAdapter extends BaseGridViewAdapter<ListInfo.VideosEntity> {

    public ListGridAdapter(Context context, ArrayList<ListInfo.VideosEntity> data) {
        super(context, data);
    }

    @Override
    public void initViews(ListInfo.VideosEntity data, BaseGridHolder holder) {
        String image = data.getImgurl();
        // Removes every "sp160/" segment from the image URL before it is loaded.
        if(image.contains("sp160/")){
            image=image.replace("sp160/","");
        }

        String update = TvUtils.createSubTitle(data.getType(),data.getVsValue(),data.getVsTitle(),mContext);

        // The VIP badge shows for vip == 1 or pay == 1; single-pay is pay == 1 with a positive
        // price. The history text is null.
        holder.initViews(data.getTitle(), 0.75f,
                image, R.drawable.ic_item_default_list,true,
                data.getVip() == 1 || data.getPay() ==1, data.getPay() ==1 && data.getPrice() > 0,
                data.getScore(), update, null );
    }

}
