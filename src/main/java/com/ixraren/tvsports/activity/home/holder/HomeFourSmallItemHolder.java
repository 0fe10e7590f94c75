/*
 * Shows up to four recommendation tiles in one row, one per content block, and forwards their
 * focus and click events to base-class helpers. The constructor collects each tile's border,
 * shimmer, badge and title views once. It also keeps each tile's image, title and badge references
 * in itemSlots, so binding can address tiles by index. Binding fills tile i from the first element
 * of block i and hides any tiles beyond the block count. Focus events also move the selected state
 * to the tile that changed, and clicks resolve the detail bean by tile position.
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

public class HomeFourSmallItemHolder extends HomeBipBaseHolder<HomeCoupleItemsWrapper> implements View.OnClickListener,View.OnFocusChangeListener {
    @BindView(R.id.item_recommend_1)
    View item_recommend_1;
    @BindView(R.id.item_recommend_2)
    View item_recommend_2;
    @BindView(R.id.item_recommend_3)
    View item_recommend_3;
    @BindView(R.id.item_recommend_4)
    View item_recommend_4;

    /**
     * These per-tile views are found in the constructor through shared child ids, so suffix n
     * always belongs to item_recommend_n.
     */
    protected View itemBorder1;
    protected View itemBorder2;
    protected View itemBorder3;
    protected View itemBorder4;

    protected ShimmerView itemShimmer1;
    protected ShimmerView itemShimmer2;
    protected ShimmerView itemShimmer3;
    protected ShimmerView itemShimmer4;

    protected AsyncImageView payBadge1;
    protected AsyncImageView payBadge2;
    protected AsyncImageView payBadge3;
    protected AsyncImageView payBadge4;

    protected TextView itemTitle1;
    protected TextView itemTitle2;
    protected TextView itemTitle3;
    protected TextView itemTitle4;

    // item views and, per item, its image, title and badge views
    private View[] itemViews;
    /**
     * Each inner list is filled in the order image, title, badge, and onBindData reads it back at
     * indexes 0, 1 and 2, so the two must stay in step.
     */
    private List<List<View>> itemSlots;

    public HomeFourSmallItemHolder(View itemView) {
        super(itemView);

        // Only the first tile receives FIRST_TAG.
        item_recommend_1.setTag(FIRST_TAG);
        item_recommend_1.setOnFocusChangeListener(this);
        item_recommend_1.setOnClickListener(this);

        item_recommend_2.setOnFocusChangeListener(this);
        item_recommend_2.setOnClickListener(this);

        item_recommend_3.setOnFocusChangeListener(this);
        item_recommend_3.setOnClickListener(this);

        item_recommend_4.setOnFocusChangeListener(this);
        item_recommend_4.setOnClickListener(this);

        // holds views
        itemBorder1 = item_recommend_1.findViewById(R.id.focus_border);
        itemBorder2 = item_recommend_2.findViewById(R.id.focus_border);
        itemBorder3 = item_recommend_3.findViewById(R.id.focus_border);
        itemBorder4 = item_recommend_4.findViewById(R.id.focus_border);

        itemShimmer1 = item_recommend_1.findViewById(R.id.item_shimmer);
        itemShimmer2 = item_recommend_2.findViewById(R.id.item_shimmer);
        itemShimmer3 = item_recommend_3.findViewById(R.id.item_shimmer);
        itemShimmer4 = item_recommend_4.findViewById(R.id.item_shimmer);

        payBadge1 = item_recommend_1.findViewById(R.id.pay_badge_image_view);
        payBadge2 = item_recommend_2.findViewById(R.id.pay_badge_image_view);
        payBadge3 = item_recommend_3.findViewById(R.id.pay_badge_image_view);
        payBadge4 = item_recommend_4.findViewById(R.id.pay_badge_image_view);

        itemTitle1 = item_recommend_1.findViewById(R.id.recommend_title);
        itemTitle2 = item_recommend_2.findViewById(R.id.recommend_title);
        itemTitle3 = item_recommend_3.findViewById(R.id.recommend_title);
        itemTitle4 = item_recommend_4.findViewById(R.id.recommend_title);

        itemViews = new View[] {
                item_recommend_1, item_recommend_2, item_recommend_3, item_recommend_4
        };

        // There is one inner list per entry in itemViews, so itemSlots index i matches itemViews
        // index i.
        itemSlots = new ArrayList<>(4);
        for (int i = 0; i < itemViews.length; i++) {
            View item = itemViews[i];
            List<View> itemChild = new ArrayList<>(3);
            itemChild.add((AsyncImageView) item.findViewById(R.id.recommend_img));
            itemChild.add((TextView) item.findViewById(R.id.recommend_title));
            itemChild.add((AsyncImageView) item.findViewById(R.id.pay_badge_image_view));
            itemSlots.add(itemChild);
        }

        // With focus disabled, the tiles can no longer receive focus, but their click listeners
        // stay set.
        if (DeviceUtil.isFocusDisabled()) {
            item_recommend_1.setFocusable(false);
            item_recommend_2.setFocusable(false);
            item_recommend_3.setFocusable(false);
            item_recommend_4.setFocusable(false);
        }
    }

    /**
     * Nothing is released when this holder is recycled.
     */
    @Override
    public void recycle() {
    }

    @Override
    public void onBindData(HomeCoupleItemsWrapper bean, int index) {
        // All four borders are configured before the data check, so an empty wrapper still leaves
        // them set up.
        configFocusBorder(itemBorder1);
        configFocusBorder(itemBorder2);
        configFocusBorder(itemBorder3);
        configFocusBorder(itemBorder4);
        // A null wrapper or empty block list returns without changing tile visibility, so the
        // tiles keep whatever state an earlier bind left them in.
        if (bean == null || bean.getData().isEmpty()) return;
        List<HomeNavigationScreenItemDataBean> list = bean.getData();
        // num is the block count capped at four. With two blocks, tiles 0 and 1 are bound here,
        // and tiles 2 and 3 are hidden after the loop.
        int num = list.size() < 4 ? list.size() : 4;
        for (int i = 0; i < num; i++) {
            itemViews[i].setVisibility(View.VISIBLE);
            HomeNavigationScreenItemDataBean obj = list.get(i);
            List<HomeNavigationScreenItemDetailDataBean> details = obj.getList_block_element();
            // A tile whose block has no elements is still made visible, but its image, title and
            // badge are not updated.
            if (details == null || details.isEmpty()) continue;
            HomeNavigationScreenItemDetailDataBean detail = details.get(0);
            // fetch refs
            List<View> refs = itemSlots.get(i);
            AsyncImageView payBadge = (AsyncImageView) refs.get(2);
            AsyncImageView cell = (AsyncImageView) refs.get(0);
            TextView title = (TextView) refs.get(1);
            // The title background is replaced only for a positive resource id; zero or less keeps
            // the current background.
            if (bean.getTextBgResId()>0){
               title.setBackgroundResource(bean.getTextBgResId());
            }
            cell.setImageUrl(detail.getRecommend_pic(), getDefaultBg());
            String telement_title = detail.getElement_title();
            if (!TextUtils.isEmpty(telement_title)) {
                title.setText(telement_title);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            String badge = detail.getCorner_marks();
            if (!TextUtils.isEmpty(badge)) {
                // Only the part of the corner marks before the first ';' is loaded as the badge.
                String[] pics = badge.split(";");
                payBadge.setVisibility(View.VISIBLE);
                payBadge.setImageUrl(pics[0]);
            } else {
                payBadge.setVisibility(View.GONE);
            }
        }
        // Tiles from index num up to 3 are hidden, so a shorter list does not leave earlier
        // content showing.
        if (num != 4) {
            for (int j = num; j < 4; j++) {
                itemViews[j].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each tile passes its own border, badge, title and shimmer to onFocus, with null in the
        // same slot for all four.
        if (v.getId() == R.id.item_recommend_1) {
            onFocus(v, itemBorder1, null, payBadge1, itemTitle1, itemShimmer1, hasFocus);
        } else if (v.getId() == R.id.item_recommend_2) {
            onFocus(v, itemBorder2, null, payBadge2, itemTitle2, itemShimmer2, hasFocus);
        } else if (v.getId() == R.id.item_recommend_3) {
            onFocus(v, itemBorder3, null, payBadge3, itemTitle3, itemShimmer3, hasFocus);
        } else if (v.getId() == R.id.item_recommend_4) {
            onFocus(v, itemBorder4, null, payBadge4, itemTitle4, itemShimmer4, hasFocus);
        }

        // Selection follows the tile that last gained or lost focus, whatever hasFocus is: that
        // tile is selected and the other three are cleared.
        item_recommend_1.setSelected(v.getId() == R.id.item_recommend_1);
        item_recommend_2.setSelected(v.getId() == R.id.item_recommend_2);
        item_recommend_3.setSelected(v.getId() == R.id.item_recommend_3);
        item_recommend_4.setSelected(v.getId() == R.id.item_recommend_4);
    }

    @Override
    public void onClick(View v) {
        HomeCoupleItemsWrapper bean = getItemData();
        HomeNavigationScreenItemDetailDataBean data = null;
        int vid = v.getId();
        // Tile n resolves index n-1 only when the block list is longer than that index. Otherwise
        // data stays null, and null is passed on.
        if (vid == R.id.item_recommend_1) {
            if (bean.getData() != null && bean.getData().size() > 0) data = bean.getDetailBean(0);
        } else if (vid == R.id.item_recommend_2) {
            if (bean.getData() != null && bean.getData().size() > 1) data = bean.getDetailBean(1);
        } else if (vid == R.id.item_recommend_3) {
            if (bean.getData() != null && bean.getData().size() > 2) data = bean.getDetailBean(2);
        } else if (vid == R.id.item_recommend_4) {
            if (bean.getData() != null && bean.getData().size() > 3) data = bean.getDetailBean(3);
        }
        // clickItem and the log call share one timestamp; here the click is handled before it is
        // logged.
        long ts = System.currentTimeMillis();
        clickItem(v.getContext(), data, ts);
        onSendItemClikBipLog(v, bean.getScreenIndex(), data, ts);
    }
}
