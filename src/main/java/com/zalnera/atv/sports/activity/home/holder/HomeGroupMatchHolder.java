/*
 * Shows a group standings card under an entrance title, with up to four rows of rank, team,
 * win-draw-loss counts and score taken from the wrapper's GroupMatchSchedule. The constructor
 * gathers four text cells per row into rankTextViews, so bindItem can fill row i from rank i. When
 * no ranks are present, bindItem hides the rows and shows a warning tip instead. Only
 * data_type_score_rank listens for focus and clicks. Focus runs applyFocusEffect, which plays
 * bounce animations and notifies the listener; a click opens the first block element and reports
 * it after stamping it with the screen and block names.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeGroupMatchDataWrapper;
import com.zalnera.atv.sports.model.schedule.GroupMatchItem;
import com.zalnera.atv.sports.model.schedule.GroupMatchSchedule;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupMatchHolder extends HomeBaseHolder<HomeGroupMatchDataWrapper> implements View.OnFocusChangeListener,
        View.OnClickListener {

    @BindView(ViewIdConstants.item_special_sub_view)
    View all_rank_data_entrance;

    @BindView(ViewIdConstants.all_rank_data_entrance_text)
    TextView all_rank_data_entrance_text;

    @BindView(ViewIdConstants.data_type_score_rank)
    FrameLayout data_type_score_rank;

    @BindView(ViewIdConstants.data_type_score_cup)
    FrameLayout data_type_score_cup;

    @BindView(2131428176)
    AsyncImageView recommend_img;

    @BindView(2131428179)
    TextView recommend_title;

    @BindView(2131428166)
    View rank_data_item_3;

    @BindView(2131428165)
    View rank_data_item_2;

    @BindView(2131428167)
    View rank_data_item_4;

    @BindView(2131428164)
    View rank_data_item_1;

    @BindView(2131428066)
    AsyncImageView pay_badge_image_view;

    @BindView(ViewIdConstants.data_title_2)
    TextView data_title_2;

    @BindView(ViewIdConstants.data_title_3)
    TextView data_title_3;

    @BindView(ViewIdConstants.data_title_4)
    TextView data_title_4;

    @BindView(ViewIdConstants.data_title_1)
    TextView data_title_1;

    @BindView(2131428168)
    View rank_data_item_title;

    @BindView(ViewIdConstants.data_warning_tip)
    View data_warning_tip;

    @BindView(ViewIdConstants.img_logo)
    ImageView img_logo;

    @BindView(2131428278)
    View score_line;

    /**
     * Focus border inside data_type_score_rank, handed to the bounce animations.
     */
    protected View focusBorder;

    /**
     * Four rows of four cells each, in row order 1 to 4 and cell order rank, team name,
     * win-draw-loss, score; bindItem reads the cells by these positions.
     */
    private List<List<TextView>> rankTextViews;

    public HomeGroupMatchHolder(View itemView) {
        super(itemView);

        // The logo is hidden once here, and bindItem never shows it.
        img_logo.setVisibility(View.GONE);

        // Only the score rank frame gets listeners; data_type_score_cup has none and is hidden on
        // every bind.
        focusBorder = data_type_score_rank.findViewById(ViewIdConstants.focus_border);
        data_type_score_rank.setOnFocusChangeListener(this);
        data_type_score_rank.setOnClickListener(this);

        rankTextViews = new ArrayList<>(4);

        List<View> allItem = new ArrayList<>(4);
        allItem.add(rank_data_item_1);
        allItem.add(rank_data_item_2);
        allItem.add(rank_data_item_3);
        allItem.add(rank_data_item_4);

        for (View aAllItem : allItem) {
            List<TextView> itemTextViews = new ArrayList<>(4);
            TextView data1 = aAllItem.findViewById(ViewIdConstants.race_data_1);
            TextView data2 = aAllItem.findViewById(ViewIdConstants.race_data_2);
            TextView data3 = aAllItem.findViewById(ViewIdConstants.race_data_3);
            TextView data4 = aAllItem.findViewById(ViewIdConstants.race_data_4);
            itemTextViews.add(data1);
            itemTextViews.add(data2);
            itemTextViews.add(data3);
            itemTextViews.add(data4);
            rankTextViews.add(itemTextViews);
        }

        // When SportIds.isPlatform157() is true the frame cannot take focus, so onFocusChange does
        // not run for it, though its click listener stays.
        if (SportIds.isPlatform157()) {
            data_type_score_rank.setFocusable(false);
        }
    }

    @Override
    public void bindItem(HomeGroupMatchDataWrapper wrapper, int position) {
        // Every bind shows the rank layout and hides the cup layout, whatever the data holds.
        data_type_score_rank.setVisibility(View.VISIBLE);
        data_type_score_cup.setVisibility(View.GONE);
        Resources resource = itemView.getContext().getResources();
        final HomeNavigationScreenItemDataBean data = wrapper.getData();
        // The entrance text comes from the first block element's title when one exists; otherwise
        // the default all-data title string is used.
        if (data != null && data.getList_block_element() != null && !data.getList_block_element().isEmpty()
                && data.getList_block_element().get(0) != null) {
            all_rank_data_entrance_text.setText(data.getList_block_element().get(0).getElement_title());
        } else {
            all_rank_data_entrance_text.setText(resource.getString(TextResourceIds.home_item_racedata_entrance_title_all));
        }

        if (wrapper.getGroupMatchSchedule() != null) {
            GroupMatchSchedule groupMatchSchedule = wrapper.getGroupMatchSchedule();

            // Each level of the schedule's nested data is checked for null, and any gap or an
            // empty rank list falls through to the warning state below.
            if (groupMatchSchedule.getData() != null && groupMatchSchedule.getData().getData() != null) {
                List<GroupMatchItem> list = groupMatchSchedule.getData().getData().getRanks();
                if (list != null && list.size() > 0) {
                    int white = resource.getColor(ColorRes.white_f2f2f2_80);
                    int greyish_blue = resource.getColor(ColorRes.race_data_1_text_color);

                    data_warning_tip.setVisibility(View.GONE);
                    score_line.setVisibility(View.VISIBLE);
                    rank_data_item_title.setVisibility(View.VISIBLE);
                    rank_data_item_1.setVisibility(View.VISIBLE);
                    // Rows without a rank become INVISIBLE rather than GONE, which keeps their
                    // space in the layout: with two ranks, rows 3 and 4 are hidden.
                    rank_data_item_2.setVisibility(list.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    rank_data_item_3.setVisibility(list.size() > 2 ? View.VISIBLE : View.INVISIBLE);
                    rank_data_item_4.setVisibility(list.size() > 3 ? View.VISIBLE : View.INVISIBLE);

                    data_title_1.setText(TextResourceIds.home_item_racedata_rank_title);
                    data_title_2.setText(TextResourceIds.home_item_racedata_score_title_2);
                    data_title_3.setText(TextResourceIds.home_item_racedata_score_title_3);
                    data_title_4.setText(TextResourceIds.home_item_racedata_score_title_4);

                    // The loop stops at the shorter of the rank list and the four rows, so six
                    // ranks fill only four rows.
                    for (int position2 = 0; position2 < list.size() && position2 < rankTextViews.size(); position2++) {
                        GroupMatchItem matchItem = list.get(position2);
                        List<TextView> container = rankTextViews.get(position2);
                        TextView tData1 = container.get(0);
                        tData1.setText(String.valueOf(matchItem.getRank()));

                        // The rank number in row 4 uses the white colour, and rows 1 to 3 use
                        // greyish_blue.
                        if (position2 == 3) {
                            tData1.setTextColor(white);
                        } else {
                            tData1.setTextColor(greyish_blue);
                        }

                        TextView tData2 = container.get(1);
                        tData2.setText(matchItem.getTeam_name());

                        TextView tData3 = container.get(2);
                        // The format string receives getWin_num, getDram_num and getLose_num in
                        // that order, so its placeholders must follow that order.
                        String data3 = String.format(itemView.getResources().getString(TextResourceIds.format_race_data_3), matchItem.getWin_num(), matchItem.getDram_num(), matchItem.getLose_num());
                        tData3.setText(data3);

                        TextView tData4 = container.get(3);
                        tData4.setText(String.valueOf(matchItem.getScore()));
                    }

                    // Reporting happens only after rows were filled, and the return skips the
                    // warning state below.
                    final HomeNavigationScreenItemDetailDataBean detailData = wrapper.getDetailBean(0);
                    reportBlockClick(wrapper, detailData, wrapper.getData().getBlock_id(), wrapper.getData().getContentType());
                    return;
                }
            }
        }

        // No ranking data: show the warning tip instead of the rows
        score_line.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the space of the header and rows in the layout while the tip is shown;
        // score_line stays visible in both states.
        rank_data_item_title.setVisibility(View.INVISIBLE);
        rank_data_item_1.setVisibility(View.INVISIBLE);
        rank_data_item_2.setVisibility(View.INVISIBLE);
        rank_data_item_3.setVisibility(View.INVISIBLE);
        rank_data_item_4.setVisibility(View.INVISIBLE);
        data_warning_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The entrance view is passed as the animation's visible view, with no image, text, icon
        // or shimmer for this card.
        applyFocusEffect(data_type_score_rank, all_rank_data_entrance, focusBorder, null, null, null, null, hasFocus);
    }

    @Override
    public void onRecycled() {
    }

    /**
     * Shimmer runs only when a ShimmerView is given, and the bounce animations run only when
     * focusBorder is non-null. The listener is told about both gaining and losing focus, with the
     * adapter position, but only when listenerRef and the object it holds are both non-null.
     */
    public void applyFocusEffect(View v, View tvVisible, View focusBorder, View recommendImageView, View textView,
                                 View iconView, ShimmerView shimmerView, boolean hasFocus) {
        if (hasFocus) {
            if (shimmerView != null) {
                shimmerView.startShimmer();
            }

            if (focusBorder != null) {
                BounceAnimHelper.getInstance().playFocusBounceAnimation(tvVisible, focusBorder, recommendImageView, textView, iconView);
            }
        } else {
            if (shimmerView != null) {
                shimmerView.stopShimmer();
            }

            if (focusBorder != null) {
                BounceAnimHelper.getInstance().playDefaultFocusInAnimation(tvVisible, focusBorder, recommendImageView, textView, iconView);
            }
        }

        if (this.listenerRef != null && this.listenerRef.get() != null) {
            this.listenerRef.get().onItemFocusChange(v, focusBorder, hasFocus, this.getAdapterPosition(), false);
        }
    }

    @Override
    public void onClick(View view) {
        // The timestamp is taken before any checks, so the open and the report share it.
        final long clickTimestamp = System.currentTimeMillis();
        HomeGroupMatchDataWrapper wrapper = getData2();
        // With no block element to open, the click neither opens a page nor reports.
        if (wrapper == null || wrapper.getData() == null || wrapper.getData().getList_block_element() == null || wrapper.getData().getList_block_element().isEmpty()) {
            return;
        }

        // Only the first element is used, whatever the list length.
        final HomeNavigationScreenItemDetailDataBean detailData = wrapper.getData().getList_block_element().get(0);
        openDetailPage(view.getContext(), detailData, clickTimestamp);
        // These setters change the bean held in the wrapper's list. They run after openDetailPage
        // and before reportItemClick, so the report carries the screen name, block name and block
        // id.
        detailData.setScreen_name(wrapper.getScreenName());
        detailData.setBlock_name(wrapper.getData().getBlock_name());
        detailData.setBlock_id(wrapper.getData().getBlock_id());
        // itemView, not the clicked frame, is reported as the clicked view.
        reportItemClick(itemView, wrapper.getScreenIndex(), detailData, clickTimestamp);
    }
}
