/*
 * Renders a home-screen row with three fixed entrance tiles and one small recommendation tile, and
 * routes focus and click events from all four to shared base-class helpers. Binding fills only the
 * recommendation tile, using the first content block whose style is "15", and hides that tile when
 * no such block or element exists. Focus changes switch each tile between a focused and a normal
 * look and drive its border and shimmer. Clicks pick a detail bean by tile position from the
 * holder's current item data and pass it, with one timestamp, to both the click log and the click
 * handler.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeCoupleItemsWrapper;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.List;

public class HomeEntrancesHolder extends HomeBipBaseHolder<HomeCoupleItemsWrapper> implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.entrance_competation_data)
    FrameLayout entrance_competation_data;
    @BindView(R.id.entrance_customize_program)
    FrameLayout entrance_customize_program;
    @BindView(R.id.entrance_all_competation)
    FrameLayout entrance_all_competation;
    @BindView(R.id.small_recommend_item)
    FrameLayout small_recommend_item;

    @BindView(R.id.recommend_img)
    com.ixraren.tvsports.view.AsyncImageView recommend_img;
    @BindView(R.id.pay_badge_image_view)
    com.ixraren.tvsports.view.AsyncImageView pay_badge_image_view;
    @BindView(R.id.recommend_title)
    TextView recommend_title;

    /* Focus borders and shimmers of each entrance */
    protected View competitionBorder = entrance_competation_data.findViewById(R.id.focus_border);
    /**
     * Each border and shimmer is looked up inside its own tile, because every tile reuses the same
     * focus_border and item_shimmer ids.
     */
    protected View customizeBorder = entrance_customize_program.findViewById(R.id.focus_border);
    protected View allCompetitionBorder = entrance_all_competation.findViewById(R.id.focus_border);
    protected View recommendBorder = small_recommend_item.findViewById(R.id.focus_border);
    protected ShimmerView competitionShimmer = entrance_competation_data.findViewById(R.id.item_shimmer);
    protected ShimmerView customizeShimmer = entrance_customize_program.findViewById(R.id.item_shimmer);
    protected ShimmerView allCompetitionShimmer = entrance_all_competation.findViewById(R.id.item_shimmer);
    protected ShimmerView recommendShimmer = small_recommend_item.findViewById(R.id.item_shimmer);

    /**
     * Every tile shares this holder as both focus and click listener, so the handlers below tell
     * the tiles apart by view id.
     */
    public HomeEntrancesHolder(View itemView) {
        super(itemView);
        entrance_competation_data.setOnFocusChangeListener(this);
        entrance_customize_program.setOnFocusChangeListener(this);
        entrance_all_competation.setOnFocusChangeListener(this);
        small_recommend_item.setOnFocusChangeListener(this);

        entrance_competation_data.setOnClickListener(this);
        entrance_customize_program.setOnClickListener(this);
        entrance_all_competation.setOnClickListener(this);
        small_recommend_item.setOnClickListener(this);

        // When focus is disabled for the device, the tiles keep their click listeners but can no
        // longer be reached by focus navigation.
        if (DeviceUtil.isFocusDisabled()) {
            entrance_competation_data.setFocusable(false);
            entrance_customize_program.setFocusable(false);
            entrance_all_competation.setFocusable(false);
            small_recommend_item.setFocusable(false);
        }
    }

    @Override
    public void recycle() {
        // Only the badge image is passed to recycleImageView; the recommendation image is not.
        recycleImageView(pay_badge_image_view);
    }

    @Override
    public void onBindData(HomeCoupleItemsWrapper bean, int index) {
        // The recommendation border is configured before any early return, so it is set up even
        // when the tile ends up hidden.
        configFocusBorder(recommendBorder);
        // A missing wrapper or an empty block list hides the recommendation tile; binding never
        // touches the three entrance tiles.
        if (bean == null || bean.getData().isEmpty()) {
            small_recommend_item.setVisibility(View.GONE);
            return;
        }
        // first block with style "15" holds the small recommend item
        HomeNavigationScreenItemDataBean tail = null;
        // The scan runs from the last block to the first and overwrites tail on each match, so the
        // lowest-index match wins; with styles ["3","15","7","15"], tail ends as the block at
        // index 1.
        for (int i = bean.getData().size() - 1; i >= 0; i--) {
            HomeNavigationScreenItemDataBean block = bean.getData().get(i);
            if (!"15".equals(block.getBlock_style()))
                continue;
            tail = block;
        }
        if (tail == null) {
            small_recommend_item.setVisibility(View.GONE);
            return;
        }
        List<HomeNavigationScreenItemDetailDataBean> listDetails = tail.getList_block_element();
        if (listDetails == null || listDetails.isEmpty()) {
            small_recommend_item.setVisibility(View.GONE);
            return;
        }
        // Only the first element of the block is shown, and a null first element hides the tile
        // just as an empty list does.
        HomeNavigationScreenItemDetailDataBean detailBean = listDetails.get(0);
        if (detailBean == null) {
            small_recommend_item.setVisibility(View.GONE);
            return;
        }
        small_recommend_item.setVisibility(View.VISIBLE);
        String bgp = detailBean.getRecommend_pic();
        recommend_img.setImageUrl(bgp, getDefaultBg());
        String badge = detailBean.getCorner_marks();
        if (!TextUtils.isEmpty(badge)) {
            // Corner marks may hold several image URLs separated by ';', and only the first is
            // loaded, so "a.png;b.png" shows "a.png".
            String[] pics = badge.split(";");
            pay_badge_image_view.setVisibility(View.VISIBLE);
            pay_badge_image_view.setImageUrl(pics[0]);
        } else {
            pay_badge_image_view.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detailBean.getElement_title())) {
            recommend_title.setText(detailBean.getElement_title());
            recommend_title.setVisibility(View.VISIBLE);
        } else {
            recommend_title.setVisibility(View.GONE);
        }
        // Exposure is reported only once the tile has been filled, and it carries the block id and
        // content type of the chosen style "15" block.
        sendHomeExposure(bean, detailBean, tail.getBlock_id(), tail.getContentType());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused or normal look is applied to the view that changed before the id-specific
        // border and shimmer update runs.
        if (hasFocus) focusStatus(v);
        else normalStatus(v);
        int vid = v.getId();
        if (vid == R.id.entrance_competation_data) {
            onFocus(v, competitionBorder, null, null, null, competitionShimmer, hasFocus);
        } else if (vid == R.id.entrance_customize_program) {
            onFocus(v, customizeBorder, null, null, null, customizeShimmer, hasFocus);
        } else if (vid == R.id.entrance_all_competation) {
            onFocus(v, allCompetitionBorder, null, null, null, allCompetitionShimmer, hasFocus);
        } else if (vid == R.id.small_recommend_item) {
            // Only the recommendation tile passes its badge and title to onFocus; the entrance
            // tiles pass null in those slots.
            onFocus(v, recommendBorder, null, pay_badge_image_view, recommend_title, recommendShimmer, hasFocus);
        }
    }

    @Override
    public void onClick(View v) {
        HomeCoupleItemsWrapper data = getItemData();
        HomeNavigationScreenItemDetailDataBean detailBean = null;
        // A single timestamp is taken so the click log and the click handler record the same
        // moment.
        long ts = System.currentTimeMillis();
        int vid = v.getId();
        if (vid == R.id.entrance_competation_data) {
            // The first tile resolves index 0 whenever the list is non-empty. The other three
            // tiles resolve indexes 1 to 3 only when there are more than three blocks. Otherwise
            // detailBean stays null, and null is what gets logged and passed to clickItem.
            if (data.getData() != null && data.getData().size() > 0) detailBean = data.getDetailBean(0);
        } else if (vid == R.id.entrance_customize_program) {
            if (data.getData() != null && data.getData().size() > 3) detailBean = data.getDetailBean(1);
        } else if (vid == R.id.entrance_all_competation) {
            if (data.getData() != null && data.getData().size() > 3) detailBean = data.getDetailBean(2);
        } else if (vid == R.id.small_recommend_item) {
            if (data.getData() != null && data.getData().size() > 3) detailBean = data.getDetailBean(3);
        }
        // In this holder, logging runs before clickItem.
        onSendItemClikBipLog(v, data.getScreenIndex(), detailBean, ts);
        clickItem(v.getContext(), detailBean, ts);
    }
}
