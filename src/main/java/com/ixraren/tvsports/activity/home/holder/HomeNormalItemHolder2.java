/*
 * Binds the first block element of a HomeSingleWrapper into a simpler home tile than
 * HomeNormalItemHolder. Title and sub title are shown as given, with no content-type label and no
 * margin handling. The generated HomeNormalItemHolder2_ViewBinding fills the annotated fields, and
 * the constructor finds the rest by id. The exposure report takes its content type and block id
 * from the wrapper's screen item, not from the element.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeSingleWrapper;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.List;

public class HomeNormalItemHolder2 extends HomeBipBaseHolder<HomeSingleWrapper> {
    @BindView(R.id.recommend_title)
    TextView recommend_title;
    @BindView(R.id.recommend_subl_title)
    TextView recommend_sub_title;
    @BindView(R.id.recommend_img)
    AsyncImageView recommend_img;
    @BindView(R.id.recommend_img_2)
    AsyncImageView recommend_img_2;
    @BindView(R.id.pay_badge_image_view)
    AsyncImageView pay_badge_image_view;


    View titleContainer;
    protected ShimmerView shimmerView;


    /**
     * mFocusBorder, titleContainer and shimmerView are found by id here, not through the generated
     * binding.
     */
    public HomeNormalItemHolder2(View itemView) {
        super(itemView);
        mFocusBorder = itemView.findViewById(R.id.focus_border);
        titleContainer = itemView.findViewById(R.id.title_container);
        shimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
    }

    @Override
    public void recycle() {
        recycleImageView(recommend_img);
        recycleImageView(pay_badge_image_view);
        recycleImageView(recommend_img);
        recycleImageView(recommend_img_2);
    }

    @Override
    public void onBindData(HomeSingleWrapper wrapper, int position) {
        // Runs on every bind, including the fallback path.
        configFocusBorder(mFocusBorder);

        HomeNavigationScreenItemDataBean mNavigationItemDataBean = wrapper.getData();
        if (mNavigationItemDataBean != null) {
            List<HomeNavigationScreenItemDetailDataBean> detailBeans = mNavigationItemDataBean.getList_block_element();
            if (detailBeans != null && !detailBeans.isEmpty()) {
                // Only the first element is shown. Null data or an empty list drops to the
                // fallback.
                HomeNavigationScreenItemDetailDataBean dataBean = detailBeans.get(0);

                // Both texts are set directly from the element, and there is no colour or label
                // choice as in HomeNormalItemHolder.
                recommend_title.setText(dataBean.getElement_title());
                recommend_sub_title.setText(dataBean.getElement_sub_title());
                recommend_img.setImageUrl(dataBean.getRecommend_pic(), getDefaultBg());

                String pic2 = dataBean.getRecommend_h_pic();
                if (!TextUtils.isEmpty(pic2)) {
                    recommend_img_2.setVisibility(View.VISIBLE);
                    recommend_img_2.setImageUrl(pic2);
                } else {
                    // The transparent background clears any earlier colour before the overlay is
                    // hidden.
                    recommend_img_2.setBackgroundColor(itemView.getContext().getResources().getColor(android.R.color.transparent));
                    recommend_img_2.setVisibility(View.GONE);
                }

                String corner = dataBean.getCorner_marks();
                // Only the part before the first ';' is loaded. For example, "a;b" shows "a".
                if (!TextUtils.isEmpty(corner)) {
                    String[] array = corner.split(";");
                    pay_badge_image_view.setVisibility(View.VISIBLE);
                    pay_badge_image_view.setImageUrl(array[0]);
                } else {
                    pay_badge_image_view.setVisibility(View.GONE);
                }

                // The container is hidden only when both titles are empty. Title "" with sub title
                // "X" keeps it visible.
                if (TextUtils.isEmpty(dataBean.getElement_title()) && TextUtils.isEmpty(dataBean.getElement_sub_title())) {
                    titleContainer.setVisibility(View.GONE);
                } else {
                    titleContainer.setVisibility(View.VISIBLE);
                }

                // The content type here comes from wrapper.getData(), the screen item.
                // HomeNormalItemHolder uses the element's own type instead.
                if ("639".equalsIgnoreCase(wrapper.getData().getContentType()) || "640".equalsIgnoreCase(wrapper.getData().getContentType())) {
                    // no exposure report for these content types
                } else {
                    sendHomeExposure(wrapper, wrapper.getDetailBean(0), wrapper.getData().getBlock_id(), wrapper.getData().getContentType());
                }
                // The early return keeps the fallback for binds that have no element.
                return;
            }
        }

        // Fallback clears the texts and hides the second image. Other images keep their previous
        // state.
        recommend_title.setText("");
        recommend_sub_title.setText("");
        recommend_img_2.setVisibility(View.GONE);
    }

    @Override
    public void onItemFocusChange(View view, boolean focused) {
        // Focus shows only as the title container's selected state.
        titleContainer.setSelected(focused);
    }

    @Override
    public View getFocusBorder() {
        return mFocusBorder;
    }

    @Override
    public View getPayBadgeView() {
        return pay_badge_image_view;
    }

    @Override
    public View getSubTitleContainer() {
        return titleContainer;
    }

    @Override
    public ShimmerView getShimmerView() {
        return shimmerView;
    }

    @Override
    public View getFrontView() {
        return recommend_img_2;
    }
}
