/*
 * Shows one recommendation image for a VIP sport block on the home page, taken from the block's
 * first element, and reports an exposure for the block each time it is bound. The image view is
 * filled by the ButterKnife binder, while the focus border and shimmer are looked up directly in
 * the constructor.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeSingleWrapper;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.List;

public class HomeVipSportHolder extends HomeBipBaseHolder<HomeSingleWrapper> {

    @BindView(R.id.recommend_img)
    AsyncImageView recommend_img;
    protected ShimmerView shimmerView;

    public HomeVipSportHolder(View view) {
        super(view);
        mFocusBorder = view.findViewById(R.id.focus_border);
        // The cast fails if item_shimmer is not a ShimmerView; a missing id leaves the field null,
        // and getShimmerView returns it as is.
        shimmerView = (ShimmerView) view.findViewById(R.id.item_shimmer);
    }

    @Override
    public void recycle() {
        recycleImageView(recommend_img);
    }

    @Override
    public void onBindData(HomeSingleWrapper homeWrapper, int position) {
        configFocusBorder(mFocusBorder);
        HomeNavigationScreenItemDataBean data = homeWrapper.getData();
        if (data != null) {
            List<HomeNavigationScreenItemDetailDataBean> list = data.getList_block_element();
            // With a null or empty element list the image is left as it was, but the exposure
            // below is still sent.
            if (list != null && !list.isEmpty()) {
                HomeNavigationScreenItemDetailDataBean bean = list.get(0);
                recommend_img.setImageUrl(bean.getRecommend_pic(), getDefaultBg());
            }
            sendVipExposure(homeWrapper, homeWrapper.getData().getBlock_id(), homeWrapper.getData().getContentType());
        }
    }

    @Override
    public ShimmerView getShimmerView() {
        return shimmerView;
    }
}
