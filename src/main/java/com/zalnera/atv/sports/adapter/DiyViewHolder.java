/*
 * Binds one DIY block element into a reused card: bindItem fills the title, the main picture, the
 * optional period label and the optional overlay picture from the bean, then sends an exposure
 * report, and onRecycled hands both image views to clearImage when the holder leaves the list. The
 * views are looked up once in the constructor and kept in fields, so each bind must set every
 * optional view's visibility in both directions.
 */
package com.zalnera.atv.sports.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.model.DiyActivityBean;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

/**
 * One DIY block element (as the older module's DiyProHolder): title, main picture, optional
 * period label and optional overlay picture; an exposure is reported on every bind.
 */
public class DiyViewHolder extends ItemViewHolder<DiyActivityBean.DataBean.ListBlockBlementBean> {

    protected ImageView imgIcon;
    protected ImageView recommendImg2;
    protected TextView titleView;
    protected TextView periodsView;
    protected LinearLayout periodsLayout;

    public DiyViewHolder(View itemView) {
        super(itemView);
        imgIcon = (ImageView) itemView.findViewById(ViewIdConstants.img_icon);
        recommendImg2 = (ImageView) itemView.findViewById(ViewIdConstants.recommend_img_2);
        titleView = (TextView) itemView.findViewById(ViewIdConstants.tv_diy_title);
        periodsView = (TextView) itemView.findViewById(ViewIdConstants.diy_tv_periods);
        periodsLayout = (LinearLayout) itemView.findViewById(ViewIdConstants.diy_ll_periods);
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
    }

    @Override
    public void bindItem(DiyActivityBean.DataBean.ListBlockBlementBean data, int position) {
        titleView.setText(data.getElement_title());
        ImageLoader.loadImage(imgIcon, data.getRecommend_pic(), getDefaultBgRes(6, 1));
        // Both branches set visibility because holders are reused: without the else branch, a
        // label shown for an earlier item would stay on an item whose vs_title is null or empty.
        if (!TextUtils.isEmpty(data.getVs_title())) {
            periodsLayout.setVisibility(View.VISIBLE);
            periodsView.setText(data.getVs_title());
        } else {
            periodsLayout.setVisibility(View.GONE);
        }
        String recommendHPic = data.getRecommend_h_pic();
        if (!TextUtils.isEmpty(recommendHPic)) {
            recommendImg2.setVisibility(View.VISIBLE);
            // Placeholder 0 makes ImageLoader set no placeholder or error image, so a failed load
            // leaves the overlay with no fallback picture.
            ImageLoader.loadImage(recommendImg2, recommendHPic, 0);
        } else {
            recommendImg2.setVisibility(View.GONE);
        }
        // Runs on every bind, so rebinding a position after a data change or a scroll back into
        // view reports it again.
        StatisticsReporter.reportDiyBlockExposure(itemView.getContext(), data, position);
    }

    @Override
    public void onRecycled() {
        clearImage(imgIcon);
        clearImage(recommendImg2);
    }
}
