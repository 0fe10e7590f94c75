/*
 * Binds a home-page row of two recommendation tiles from a HomeCoupleItemsWrapper, following the
 * same flow as the three-tile row with the limits set to two. The constructor caches each tile's
 * poster, title, badge, border and shimmer. onBindData fills up to two tiles from the first block
 * element of each entry and hides any unused tile. Focus changes apply the base holder's onFocus
 * effects to the tile involved, and clicks resolve that tile's detail bean and pass it, with one
 * timestamp, to clickItem and the click log.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeCoupleItemsWrapper;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页两个小item的容器
 */

public class HomeTwoSmallItemHolder extends HomeBipBaseHolder<HomeCoupleItemsWrapper> implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Assigned by HomeTwoSmallItemHolder_ViewBinding; these must already be set when
     * super(itemView) returns, because the constructor uses them immediately.
     */
    @BindView(R.id.item_recommend_1)
    View item_recommend_1;
    @BindView(R.id.item_recommend_2)
    View item_recommend_2;

    protected View focusBorder1;
    protected View focusBorder2;

    protected ShimmerView shimmerView1;
    protected ShimmerView shimmerView2;

    protected AsyncImageView payBadgeImageView1;
    protected AsyncImageView payBadgeImageView2;

    protected TextView recommendTitle1;
    protected TextView recommendTitle2;

    /**
     * Per-tile child views kept as image, title and badge at positions 0, 1 and 2. onBindData
     * reads them back by these exact positions.
     */
    private List<List<View>> itemViewLists;
    private View[] itemViews;

    public HomeTwoSmallItemHolder(View itemView) {
        super(itemView);
        // Only the first item carries FIRST_TAG; item 2 gets the same listeners but no tag.
        item_recommend_1.setTag(FIRST_TAG);
        item_recommend_1.setOnFocusChangeListener(this);
        item_recommend_1.setOnClickListener(this);
        item_recommend_2.setOnFocusChangeListener(this);
        item_recommend_2.setOnClickListener(this);

        focusBorder1 = item_recommend_1.findViewById(R.id.focus_border);
        focusBorder2 = item_recommend_2.findViewById(R.id.focus_border);

        shimmerView1 = (ShimmerView) item_recommend_1.findViewById(R.id.item_shimmer);
        shimmerView2 = (ShimmerView) item_recommend_2.findViewById(R.id.item_shimmer);

        payBadgeImageView1 = (AsyncImageView) item_recommend_1.findViewById(R.id.pay_badge_image_view);
        payBadgeImageView2 = (AsyncImageView) item_recommend_2.findViewById(R.id.pay_badge_image_view);

        recommendTitle1 = (TextView) item_recommend_1.findViewById(R.id.recommend_title);
        recommendTitle2 = (TextView) item_recommend_2.findViewById(R.id.recommend_title);

        // The position of each tile in this array is the data index it shows.
        itemViews = new View[]{item_recommend_1, item_recommend_2};
        itemViewLists = new ArrayList<>(2);
        for (int i = 0; i < itemViews.length; ++i) {
            View item = itemViews[i];
            List<View> childViews = new ArrayList<View>(3);
            childViews.add((AsyncImageView) item.findViewById(R.id.recommend_img));
            childViews.add((TextView) item.findViewById(R.id.recommend_title));
            childViews.add((AsyncImageView) item.findViewById(R.id.pay_badge_image_view));
            itemViewLists.add(childViews);
        }

        // When the device disables focus, both tiles stay clickable but can no longer take focus.
        if (DeviceUtil.isFocusDisabled()) {
            item_recommend_1.setFocusable(false);
            item_recommend_2.setFocusable(false);
        }
    }

    @Override
    public void recycle() {

    }

    @Override
    public void onBindData(HomeCoupleItemsWrapper dataWrapper, int position) {
        // Runs before the early return, so the borders are configured even for a null or empty
        // wrapper.
        configFocusBorder(focusBorder1);
        configFocusBorder(focusBorder2);
        if (dataWrapper == null || dataWrapper.getData().isEmpty()) {
            return;
        }

        List<HomeNavigationScreenItemDataBean> dataList = (List) dataWrapper.getData();
        // Caps the count at two. Three entries bind both tiles; one entry binds tile 0, and the
        // loop after this one hides tile 1.
        int size = dataList.size() < 2 ? dataList.size() : 2;
        for (int i = 0; i < size; i++) {
            itemViews[i].setVisibility(View.VISIBLE);

            HomeNavigationScreenItemDataBean screenItem = dataList.get(i);
            List<HomeNavigationScreenItemDetailDataBean> beans = screenItem.getList_block_element();
            // An entry without block elements keeps its tile visible but leaves its children
            // unbound.
            if (beans == null || beans.isEmpty()) {
                continue;
            }
            HomeNavigationScreenItemDetailDataBean bean = beans.get(0);
            List<View> childViews = itemViewLists.get(i);
            AsyncImageView titleImage = (AsyncImageView)childViews.get(0);
            TextView textView = (TextView) childViews.get(1);
            AsyncImageView payImage = (AsyncImageView)childViews.get(2);

            // Only a positive resource id replaces the title background.
            if (dataWrapper.getTextBgResId() > 0) {
                textView.setBackgroundResource(dataWrapper.getTextBgResId());
            }
            titleImage.setImageUrl(bean.getRecommend_pic(), getDefaultBg());
            String text = bean.getElement_title();
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            String cornerMarks = bean.getCorner_marks();
            if (!TextUtils.isEmpty(cornerMarks)) {
                // Keeps only the text before the first semicolon, so "x;y" loads "x" as the badge.
                cornerMarks = cornerMarks.split(";")[0];
                payImage.setVisibility(View.VISIBLE);
                payImage.setImageUrl(cornerMarks);
            } else {
                payImage.setVisibility(View.GONE);
            }
        }
        // Hides the tiles that received no data.
        if (size != 2) {
            for (int i = size; i < 2; i++) {
                itemViews[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any view whose id is not item_recommend_1 gets the second tile's effects. Only these two
        // tiles register this listener.
        if (v.getId() == R.id.item_recommend_1) {
            onFocus(v, focusBorder1, null, payBadgeImageView1, recommendTitle1, shimmerView1, hasFocus);
        } else {
            onFocus(v, focusBorder2, null, payBadgeImageView2, recommendTitle2, shimmerView2, hasFocus);
        }

        // After any focus change, whether gained or lost, the tile v is marked selected and the
        // other is not.
        this.item_recommend_1.setSelected(v.getId() == R.id.item_recommend_1);
        this.item_recommend_2.setSelected(v.getId() == R.id.item_recommend_2);
    }

    @Override
    public void onClick(View v) {
        HomeCoupleItemsWrapper wrapper = getItemData();
        HomeNavigationScreenItemDetailDataBean bean = null;
        // The size checks mean a tile without a matching entry sends a null bean to clickItem and
        // the log.
        if (v.getId() == R.id.item_recommend_1) {
            if (wrapper.getData() != null && wrapper.getData().size() > 0) {
                bean = wrapper.getDetailBean(0);
            }
        } else if (v.getId() == R.id.item_recommend_2) {
            if (wrapper.getData() != null && wrapper.getData().size() > 1) {
                bean = wrapper.getDetailBean(1);
            }
        }
        // One timestamp is shared by the click handler and the log entry.
        long currentTime = System.currentTimeMillis();
        clickItem(v.getContext(), bean, currentTime);
        onSendItemClikBipLog(v, wrapper.getScreenIndex(), bean, currentTime);
    }
}
