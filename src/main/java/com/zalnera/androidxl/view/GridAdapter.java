/*
 * Binds each ChannelBean to a grid cell through BaseGridHolder.initViews, passing its title,
 * cover, score, 0.75f and a default list drawable, plus two flags computed from the bean's vip,
 * type, pay and price fields.
 */
package com.zalnera.androidxl.view;

import android.content.Context;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.list.BaseGridHolder;
import com.zalnera.androidxl.model.list.BaseGridViewAdapter;
import com.ixraren.common.data.epg.actors.ChannelBean;

import java.util.ArrayList;

public class GridAdapter extends BaseGridViewAdapter<ChannelBean>{

    public GridAdapter(Context mContext, ArrayList<ChannelBean> mData) {
        super(mContext, mData);
    }
    @Override
    public void initViews(ChannelBean bean, BaseGridHolder holder) {
        boolean isVIP = false;
        // VIP holds when the vip field is "1" or the type is "75099". isFeeView needs pay equal to
        // 1 and a VIP price above zero, so pay 1 with price 0 gives false.
        isVIP = "1".equals(bean.getVip()) || "75099".equals(bean.getType());
        boolean isFeeView = false;
        isFeeView = 1 == bean.getPay() && bean.getVipPrice() > 0;
        holder.initViews(bean.getTitle(), 0.75f,  bean.getCoverPic(), R.drawable.ic_item_default_list, true, isVIP, isFeeView, bean.getScore(), null, null);
    }
}
