/*
 * Renders one purchased package as a title line with its validity date above a horizontal list of
 * its channels. Each bind sets up the list and gives it a fresh ChannelAdapter over the package's
 * channel list.
 */
package com.zalnera.atv.usercenter.buyed.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.buyed.Channels;
import com.zalnera.atv.common.bean.usercenter.buyed.IBean;
import com.zalnera.atv.common.bean.usercenter.buyed.VideoBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.buyed.adapter.ChannelAdapter;

import java.util.List;
import java.util.Locale;

public class PackageViewHolder extends BuyedViewHolder {

    TextView titleView;
    HorizontalGridView channelList;
    ChannelAdapter channelAdapter;

    public PackageViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(UserCenterIds.package_title);
        channelList = (HorizontalGridView) itemView.findViewById(UserCenterIds.package_container);
    }

    @Override
    public void bind(IBean bean, int position) {
        // The cast holds because BuyedAdapter creates this holder only for view type 1, which it
        // assigns to VideoBean.
        VideoBean videoBean = (VideoBean) bean;
        // The 1000L literal keeps the seconds-to-milliseconds product in long arithmetic; e.g. 60
        // seconds becomes 60000 ms.
        long time = videoBean.getValidTime() * 1000L;
        String lineTime = DateUtils2.formatTime(time, "yyyy-MM-dd");

        String title = String.format(Locale.US, "%s(有效期至%s)", videoBean.getTitle(), lineTime);
        titleView.setText(title);

        // These list settings are reapplied on each bind, also when a recycled row is rebound.
        channelList.setNestedScrollingEnabled(false);
        channelList.setItemAnimator(null);
        channelList.setItemViewCacheSize(6);
        channelList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        channelList.getLayoutManager().setItemPrefetchEnabled(true);

        bindChannels(videoBean.getChannels(), position);
    }

    private void bindChannels(List<Channels> channels, int position) {
        // Each bind replaces the previous adapter instead of updating it, and the position is
        // passed on to ChannelAdapter.
        channelAdapter= new ChannelAdapter(channels, position);
        channelList.setItemSpacing(SizeUtil.getInstance(BaseApplication.sContext).scaleSize(48));
        channelList.setAdapter(
                channelAdapter
        );
    }
}
