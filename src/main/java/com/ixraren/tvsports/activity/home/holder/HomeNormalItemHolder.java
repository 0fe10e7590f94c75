/*
 * Binds the first block element of a HomeSingleWrapper into a home tile and then reports its
 * exposure. The tile has a coloured type label, a title line, a main picture, an optional overlay
 * picture and an optional corner badge. The generated HomeNormalItemHolder_ViewBinding fills the
 * annotated fields, and the constructor looks up the focus border, title container and shimmer
 * view itself; onBindData relies on both sets of fields. The getters hand these views to the base
 * holder. onItemFocusChange mirrors focus onto the title container, and recycle passes each image
 * view to the base recycleImageView.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeSingleWrapper;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.List;

public class HomeNormalItemHolder extends HomeBipBaseHolder<HomeSingleWrapper> {
    @BindView(R.id.recommend_title)
    TextView recommend_title;
    @BindView(R.id.recommend_subl_title)
    TextView recommend_sub_title;
    @BindView(R.id.recommend_subl_title_wrapper)
    FrameLayout recommend_subl_title_wrapper;
    @BindView(R.id.recommend_img)
    AsyncImageView recommend_img;
    @BindView(R.id.recommend_img_2)
    AsyncImageView recommend_img_2;
    @BindView(R.id.pay_badge_image_view)
    AsyncImageView pay_badge_image_view;

    /**
     * Not annotated, so only the constructor sets it. Each bind recomputes its visibility, because
     * a reused holder would otherwise keep the previous tile's state.
     */
    View titleContainer;
    protected ShimmerView shimmerView;

    /**
     * mFocusBorder, titleContainer and shimmerView are looked up by hand rather than bound, so
     * unbinding the generated binding leaves them set.
     */
    public HomeNormalItemHolder(View itemView) {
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
        // Runs on every bind, before any data check, so the border is set up even when the
        // fallback path hides the texts.
        configFocusBorder(mFocusBorder);

        Context context = itemView.getContext();
        // The margin is applied only for positive values and is scaled through SizeUtil. A zero or
        // negative value leaves whatever margin an earlier bind set on this reused view. The cast
        // needs the wrapper's parent to be a LinearLayout, or it throws ClassCastException.
        if (wrapper.getRightMargin() > 0) {
            SizeUtil sizeUtil = SizeUtil.getInstance(context);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recommend_subl_title_wrapper.getLayoutParams();
            lp.rightMargin = sizeUtil.getScaledSize(wrapper.getRightMargin());
            recommend_subl_title_wrapper.setLayoutParams(lp);
        }

        // Null data or a null or empty element list skips this block and reaches the hide-all
        // fallback at the end.
        HomeNavigationScreenItemDataBean mNavigationItemDataBean = wrapper.getData();
        if (mNavigationItemDataBean != null) {
            List<HomeNavigationScreenItemDetailDataBean> detailBeans = mNavigationItemDataBean.getList_block_element();
            if (detailBeans != null && !detailBeans.isEmpty()) {
                HomeNavigationScreenItemDetailDataBean dataBean = detailBeans.get(0);

                String title = "";
                String contentType = dataBean.getContent_type();
                Resources resources = context.getResources();

                String elementTitle = dataBean.getElement_title();
                String subTitle = dataBean.getElement_sub_title();

                // When both titles are empty, the container and both labels are hidden, and the
                // label background and text keep their previous values.
                if (TextUtils.isEmpty(elementTitle) && TextUtils.isEmpty(subTitle)) {
                    titleContainer.setVisibility(View.GONE);
                    recommend_title.setVisibility(View.GONE);
                    recommend_sub_title.setVisibility(View.GONE);
                } else {
                    titleContainer.setVisibility(View.VISIBLE);
                    recommend_title.setVisibility(View.VISIBLE);
                    recommend_sub_title.setVisibility(View.VISIBLE);
                    // The first element's content type selects the label background and text. For
                    // example, "648" gives the blue background with home_item_title_live. A type
                    // that matches no list, including null, gives the orange background with an
                    // empty label, since title stays "".
                    int drawableId = -1;
                    if ("649".equals(contentType) || "650".equals(contentType) || "632".equals(contentType)) {
                        drawableId = R.drawable.bg_home_item_title_green;
                        title = resources.getString(R.string.home_item_title_topic);
                    } else if ("648".equals(contentType) || "631".equals(contentType)) {
                        drawableId = R.drawable.bg_home_item_title_blue;
                        title = resources.getString(R.string.home_item_title_live);
                    } else if ("647".equals(contentType) || "630".equals(contentType)) {
                        drawableId = R.drawable.bg_home_item_title_green;
                        title = resources.getString(R.string.home_item_title_vod);
                    } else if ("655".equals(contentType) || "633".equals(contentType) || "651".equals(contentType)) {
                        drawableId = R.drawable.bg_home_item_title_blue;
                        title = resources.getString(R.string.home_item_title_loop);
                    } else if ("637".equals(contentType)) {
                        drawableId = R.drawable.bg_home_item_title_blue;
                        title = resources.getString(R.string.home_item_title_competition);
                    } else {
                        drawableId = R.drawable.bg_home_item_title_orange;
                    }
                    recommend_title.setBackgroundResource(drawableId);
                    recommend_title.setText(title);
                    // The second text view shows the element title, not the element sub title.
                    recommend_sub_title.setText(elementTitle);
                    // After this, the container check further down tests the element title. For
                    // example, element title "" with sub title "X": the labels are made visible
                    // here, the text is set to "", and then the container is hidden.
                    subTitle = elementTitle;
                }

                String pic2 = dataBean.getRecommend_h_pic();
                if (!TextUtils.isEmpty(pic2)) {
                    recommend_img_2.setVisibility(View.VISIBLE);
                    recommend_img_2.setImageUrl(pic2);
                } else {
                    // The background is made transparent before hiding, so no leftover colour
                    // shows if the view is made visible again.
                    recommend_img_2.setBackgroundColor(resources.getColor(android.R.color.transparent));
                    recommend_img_2.setVisibility(View.GONE);
                }

                // getDefaultBg supplies the placeholder while the main picture loads.
                recommend_img.setImageUrl(dataBean.getRecommend_pic(), getDefaultBg());

                // Corner marks are split on ';', and only the first piece is loaded. For example,
                // "a;b" loads "a".
                String corner = dataBean.getCorner_marks();
                if (!TextUtils.isEmpty(corner)) {
                    String[] array = corner.split(";");
                    pay_badge_image_view.setVisibility(View.VISIBLE);
                    pay_badge_image_view.setImageUrl(array[0]);
                } else {
                    pay_badge_image_view.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(subTitle)) {
                    titleContainer.setVisibility(View.GONE);
                } else {
                    titleContainer.setVisibility(View.VISIBLE);
                }

                if ("639".equalsIgnoreCase(contentType) || "640".equalsIgnoreCase(contentType)) {
                    // no exposure report for these content types
                } else {
                    // Types "639" and "640" are matched case-insensitively. Every other type
                    // reports using detail bean 0, the screen item's block id and the element's
                    // content type.
                    sendHomeExposure(wrapper, wrapper.getDetailBean(0), mNavigationItemDataBean.getBlock_id(), contentType);
                }
                // Returns early so the fallback below runs only when there is no element to show.
                return;
            }
        }

        // The fallback hides the texts and the overlay. The main image and the badge keep what the
        // previous bind loaded.
        titleContainer.setVisibility(View.GONE);
        recommend_title.setVisibility(View.GONE);
        recommend_sub_title.setVisibility(View.GONE);
        recommend_img_2.setVisibility(View.GONE);
    }

    @Override
    public void onItemFocusChange(View view, boolean focused) {
        // Focus changes only the title container's selected state. The label colours and texts are
        // left unchanged.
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
        // The overlay image is the view the base holder treats as the front view.
        return recommend_img_2;
    }
}
