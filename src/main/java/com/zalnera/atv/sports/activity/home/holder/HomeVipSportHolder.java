/*
 * Shows one recommended image for a home VIP sport block and, on each bind, reports a block click
 * for the bound data. The image comes from the first element of the block's element list, with the
 * default background shown as the drawable.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.view.View;

import butterknife.BindView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeSingleWrapper;

import java.util.List;

public class HomeVipSportHolder extends HomeBaseHolder<HomeSingleWrapper> {

    @BindView(ViewIdConstants.recommend_img)
    AsyncImageView recommend_img;

    public HomeVipSportHolder(View itemView) {
        super(itemView);
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
    }

    @Override
    public void onRecycled() {
        // Clears the image when the holder is recycled, so the next bind does not show the
        // previous picture.
        clearImage(recommend_img);
    }

    @Override
    public void bindItem(HomeSingleWrapper data, int position) {
        onBindFocus(focusView);
        HomeNavigationScreenItemDataBean navigationData = data.getData();
        if (navigationData != null) {
            List<HomeNavigationScreenItemDetailDataBean> list = navigationData.getList_block_element();
            // A null or empty element list skips the image, but the click report below still runs.
            if (list != null && !list.isEmpty()) {
                final HomeNavigationScreenItemDetailDataBean sportBean = list.get(0);
                recommend_img.setImageUrlWithDrawable(sportBean.getRecommend_pic(), getDefaultBackground());
            }
            // This runs only when the navigation data is non-null. Null data skips both the image
            // and the report.
            reportBlockClick(data, data.getDetailBean(0), data.getData().getBlock_id(), data.getData().getContentType());
        }

    }

}
