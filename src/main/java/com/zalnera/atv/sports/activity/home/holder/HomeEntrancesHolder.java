/*
 * View holder for a row of four tiles: three fixed entrance tiles and a small recommend tile
 * filled from the row's data. bindItem looks for a block of style "15". If that block has a first
 * element, the holder shows its picture, first corner mark and title; otherwise the recommend tile
 * is hidden. Focus changes restyle each tile through its own focus_border child. Clicks map each
 * tile to an element index of the wrapper, then report the click and open the detail page with one
 * shared timestamp.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeCoupleItemsWrapper;

import java.util.List;

public class HomeEntrancesHolder extends HomeBaseHolder<HomeCoupleItemsWrapper> implements View.OnFocusChangeListener, View.OnClickListener {

    @BindView(ViewIdConstants.entrance_competation_data)
    FrameLayout entrance_competation_data;
    @BindView(ViewIdConstants.entrance_customize_program)
    FrameLayout entrance_customize_program;
    @BindView(ViewIdConstants.entrance_all_competation)
    FrameLayout entrance_all_competation;
    @BindView(2131428325)
    FrameLayout small_recommend_item;
    @BindView(2131428176)
    AsyncImageView recommend_img;
    @BindView(2131428066)
    AsyncImageView pay_badge_image_view;
    @BindView(2131428179)
    TextView recommend_title;
    /**
     * Looked up once in the constructor inside each tile, so the tile fields must already be bound
     * when super returns.
     */
    protected View competitionFocusBorder;
    protected View programFocusBorder;
    protected View allCompetitionFocusBorder;
    protected View recommendFocusBorder;


    public HomeEntrancesHolder(View itemView) {
        super(itemView);
        competitionFocusBorder = entrance_competation_data.findViewById(ViewIdConstants.focus_border);
        programFocusBorder = entrance_customize_program.findViewById(ViewIdConstants.focus_border);
        allCompetitionFocusBorder = entrance_all_competation.findViewById(ViewIdConstants.focus_border);
        recommendFocusBorder = small_recommend_item.findViewById(ViewIdConstants.focus_border);

        entrance_competation_data.setOnFocusChangeListener(this);
        entrance_customize_program.setOnFocusChangeListener(this);
        entrance_all_competation.setOnFocusChangeListener(this);
        small_recommend_item.setOnFocusChangeListener(this);

        entrance_competation_data.setOnClickListener(this);
        entrance_customize_program.setOnClickListener(this);
        entrance_all_competation.setOnClickListener(this);
        small_recommend_item.setOnClickListener(this);

        // When SportIds.isPlatform157() is true, all four tiles become non-focusable, though their
        // focus and click listeners stay attached.
        if (SportIds.isPlatform157()) {
            entrance_competation_data.setFocusable(false);
            entrance_customize_program.setFocusable(false);
            entrance_all_competation.setFocusable(false);
            small_recommend_item.setFocusable(false);
        }


    }

    @Override
    public void onRecycled() {
        // Only the badge image is cleared on recycle; the recommend picture and title are left as
        // they are.
        clearImage(pay_badge_image_view);
    }

    @Override
    public void onClick(View v) {
        HomeCoupleItemsWrapper dataWrapper = getData2();
        // The same timestamp goes to both the report and the page open.
        final long now = System.currentTimeMillis();

        HomeNavigationScreenItemDetailDataBean bean = null;
        // The first tile needs only one element, while each of the other three needs more than
        // three elements before reading index 1, 2 or 3. Example: with two elements, clicking the
        // program tile leaves bean null, and null is still passed to both calls below.
        if (v.getId() == ViewIdConstants.entrance_competation_data) {
            if (dataWrapper.getData() != null && dataWrapper.getData().size() > 0) {
                bean = dataWrapper.getDetailBean(0);
            }
        } else if (v.getId() == ViewIdConstants.entrance_customize_program) {
            if (dataWrapper.getData() != null && dataWrapper.getData().size() > 3) {
                bean = dataWrapper.getDetailBean(1);
            }
        } else if (v.getId() == ViewIdConstants.entrance_all_competation) {
            if (dataWrapper.getData() != null && dataWrapper.getData().size() > 3) {
                bean = dataWrapper.getDetailBean(2);
            }
        } else if (v.getId() == ViewIdConstants.small_recommend_item) {
            if (dataWrapper.getData() != null && dataWrapper.getData().size() > 3) {
                bean = dataWrapper.getDetailBean(3);
            }
        }

        reportItemClick(v, dataWrapper.getScreenIndex(), bean, now);

        openDetailPage(v.getContext(), bean, now);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus prepares the view, and losing it reapplies the layout through
        // ItemViewHolder.applyLayout. Only after that is the focus style updated.
        if (hasFocus) {
            prepareView(v);
        } else {
            ItemViewHolder.applyLayout(v);
        }

        if (v.getId() == ViewIdConstants.entrance_competation_data) {
            updateFocusStyle(v, competitionFocusBorder, null, null, null, null, hasFocus);

        } else if (v.getId() == ViewIdConstants.entrance_customize_program) {
            updateFocusStyle(v, programFocusBorder, null, null, null, null, hasFocus);

        } else if (v.getId() == ViewIdConstants.entrance_all_competation) {
            updateFocusStyle(v, allCompetitionFocusBorder, null, null, null, null, hasFocus);

        } else if (v.getId() == ViewIdConstants.small_recommend_item) {
            // Only the recommend tile passes its badge and title along, so those two views take
            // part in its focus styling.
            updateFocusStyle(v, recommendFocusBorder, null, pay_badge_image_view, recommend_title, null, hasFocus);

        }
    }


    @Override
    public void bindItem(HomeCoupleItemsWrapper dataWrapper, int position) {
        // Runs before the empty check, so onBindFocus is applied to the recommend border even when
        // that tile ends up hidden.
        onBindFocus(recommendFocusBorder);
        // An empty row hides only the recommend tile; the three entrance tiles keep their
        // visibility.
        if (dataWrapper == null || dataWrapper.getData().isEmpty()) {
            small_recommend_item.setVisibility(View.GONE);
            return;
        }
        int size = dataWrapper.getData().size();
        HomeNavigationScreenItemDataBean smallRecommendBlock = null;
        // Walks from the end toward index 0 and keeps overwriting, so the surviving match is the
        // lowest-index block of style "15". Example: styles [15, 3, 15] end with the block at
        // index 0.
        for (int i = size - 1; i >= 0; i--) {
            HomeNavigationScreenItemDataBean itemBlock = dataWrapper.getData().get(i);

            if ("15".equals(itemBlock.getBlock_style())) {
                smallRecommendBlock = itemBlock;
            }
        }
        if(smallRecommendBlock != null) {
            List<HomeNavigationScreenItemDetailDataBean> itemList = smallRecommendBlock.getList_block_element();
            if (itemList != null && !itemList.isEmpty()) {
                HomeNavigationScreenItemDetailDataBean detail = itemList.get(0);
                if (detail != null) {
                    small_recommend_item.setVisibility(View.VISIBLE);
                    String recommendImgUrl = detail.getRecommend_pic();
                    recommend_img.setImageUrlWithDrawable(recommendImgUrl, getDefaultBackground());
                    String payBadgeImageUrl = detail.getCorner_marks();
                    if (!TextUtils.isEmpty(payBadgeImageUrl)) {
                        // Corner marks hold ';'-separated entries and only the first is shown, so
                        // "a;b" shows "a".
                        String[] split = payBadgeImageUrl.split(";");
                        pay_badge_image_view.setVisibility(View.VISIBLE);
                        pay_badge_image_view.setImageUrl(split[0]);
                    } else {
                        pay_badge_image_view.setVisibility(View.GONE);
                    }

                    String recommendTitle = detail.getElement_title();
                    if (!TextUtils.isEmpty(recommendTitle)) {
                        recommend_title.setText(detail.getElement_title());
                        recommend_title.setVisibility(View.VISIBLE);
                    } else {
                        recommend_title.setVisibility(View.GONE);
                    }

                    // reportBlockClick runs during binding with the block's id and content type.
                    // The early return then skips the hiding below.
                    reportBlockClick(dataWrapper, detail, smallRecommendBlock.getBlock_id(), smallRecommendBlock.getContentType());
                    return;
                }
            }

        }

        // Reached when there is no style-15 block, when its element list is null or empty, or when
        // its first element is null.
        small_recommend_item.setVisibility(View.GONE);

    }
}
