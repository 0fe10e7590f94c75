/*
 * Binds one home-screen tile that shows either a four-row ranking card or a single
 * recommended-item card, picked by the wrapper's data type. The constructor sets focus and click
 * listeners on both cards and gathers the sixteen cells of the four rank rows into rankRows.
 * bindItem later fills those cells from the wrapper's score or player list. A click on either card
 * opens the block's first element and reports the click with one shared start time. Focus changes
 * restyle the cup card's border or bounce the rank card's entrance and border, then notify the
 * item focus listener.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeRaceDataWrapper;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces itself, so one instance handles focus and clicks for both
 * cards and tells them apart by view ID.
 */
public class HomeRaceDataHolder extends HomeBaseHolder<HomeRaceDataWrapper> implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Four rows of four cells each, in the order rank, name, middle column, count; bindItem writes
     * list entry i into row i.
     */
    private List<List<TextView>> rankRows;
    /**
     * Border inside the rank card, found by the shared focus_border ID and passed to
     * applyFocusAnimation as the bounced view.
     */
    protected View focusBorderRank;//焦点样式
    /**
     * Border with the same ID inside the cup card, passed to updateFocusStyle on focus changes.
     */
    protected View focusBorderCup;//焦点样式
    @BindView(2131428278)
    View score_line;
    @BindView(ViewIdConstants.data_type_score_rank)
    FrameLayout data_type_score_rank;
    @BindView(ViewIdConstants.data_type_score_cup)
    FrameLayout data_type_score_cup;
    /**
     * Scaled together with focusBorderRank when the rank card gains or loses focus.
     */
    @BindView(ViewIdConstants.item_special_sub_view)
    View all_rank_data_entrance;//赛事排名入口
    @BindView(ViewIdConstants.all_rank_data_entrance_text)
    TextView all_rank_data_entrance_text;//赛事排行文字
    /**
     * First of the four row containers whose text cells the constructor gathers into rankRows.
     */
    @BindView(2131428164)
    View rank_data_item_1;
    @BindView(2131428165)
    View rank_data_item_2;
    @BindView(2131428166)
    View rank_data_item_3;
    @BindView(2131428167)
    View rank_data_item_4;
    /**
     * Loaded from the first block element's recommend_pic, or cleared when there is no element.
     */
    @BindView(2131428176)
    AsyncImageView recommend_img;
    @BindView(ViewIdConstants.data_warning_tip)
    View data_warning_tip;
    @BindView(ViewIdConstants.data_title_4)
    TextView data_title_4;
    @BindView(ViewIdConstants.data_title_3)
    TextView data_title_3;
    @BindView(ViewIdConstants.data_title_2)
    TextView data_title_2;
    @BindView(ViewIdConstants.data_title_1)
    TextView data_title_1;
    @BindView(2131428168)
    View rank_data_item_title;
    @BindView(2131428179)
    TextView recommend_title;
    /**
     * Shows the first ';'-separated part of the element's corner marks, and is hidden when there
     * are none.
     */
    @BindView(2131428066)
    AsyncImageView pay_badge_image_view;

    public HomeRaceDataHolder(View itemView) {
        super(itemView);
        // Both card fields must already be bound when super(itemView) returns, because they are
        // used right away. Each border is searched within its own card because both borders share
        // one ID.
        focusBorderRank = data_type_score_rank.findViewById(ViewIdConstants.focus_border);
        focusBorderCup = data_type_score_cup.findViewById(ViewIdConstants.focus_border);
        data_type_score_rank.setOnFocusChangeListener(this);
        data_type_score_cup.setOnFocusChangeListener(this);
        data_type_score_rank.setOnClickListener(this);
        data_type_score_cup.setOnClickListener(this);

        // Rows are added in item order 1 to 4 and cells in race_data_1 to race_data_4 order, so
        // rankRows.get(i).get(0) is the rank cell of row i+1.
        rankRows = new ArrayList<>(4);
        List<View> rows = new ArrayList<>(4);
        rows.add(rank_data_item_1);
        rows.add(rank_data_item_2);
        rows.add(rank_data_item_3);
        rows.add(rank_data_item_4);

        for (View it : rows) {
            List<TextView> textViews = new ArrayList<>(4);
            TextView rank_data_item_1_1 = (TextView) it.findViewById(ViewIdConstants.race_data_1);
            TextView rank_data_item_1_2 = (TextView) it.findViewById(ViewIdConstants.race_data_2);
            TextView rank_data_item_1_3 = (TextView) it.findViewById(ViewIdConstants.race_data_3);
            TextView rank_data_item_1_4 = (TextView) it.findViewById(ViewIdConstants.race_data_4);
            textViews.add(rank_data_item_1_1);
            textViews.add(rank_data_item_1_2);
            textViews.add(rank_data_item_1_3);
            textViews.add(rank_data_item_1_4);
            rankRows.add(textViews);
        }
        // When SportIds.isPlatform157() is true the rank card is made unfocusable, so it gets no
        // focus animation.
        if (SportIds.isPlatform157()) {
            data_type_score_rank.setFocusable(false);
        }

    }

    @Override
    public void onClick(View v) {
        // Both cards open the same target: the first element of the block list, or null when the
        // wrapper, its data or the list is missing or empty.
        int id = v.getId();
        if (id == ViewIdConstants.data_type_score_cup || id == ViewIdConstants.data_type_score_rank) {
            HomeRaceDataWrapper data = getData2();
            HomeNavigationScreenItemDetailDataBean bean = (data != null && data.getData() != null && data.getData().getList_block_element() != null && !data.getData().getList_block_element().isEmpty()) ? data.getData().getList_block_element().get(0) : null;

            // One timestamp is taken before opening and reused for the report, so both share the
            // same click time.
            long start = System.currentTimeMillis();
            // Called even when bean is null; only the reporting below is skipped then.
            openDetailPage(v.getContext(), bean, start);
            if (data != null && bean != null) {
                // Screen name, block name and block ID are copied onto the element after the page
                // opens and before reporting, so the report carries them.
                bean.setScreen_name(data.getScreenName());
                bean.setBlock_name(data.getData().getBlock_name());
                bean.setBlock_id(data.getData().getBlock_id());
                reportItemClick(v, data.getScreenIndex(), bean, start);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cup card only updates its border style, while the rank card bounces its entrance
        // view and border through applyFocusAnimation.
        int itemId = v.getId();
        if (itemId == ViewIdConstants.data_type_score_cup) {
            updateFocusStyle(v, focusBorderCup, null, null, null, null, hasFocus);
        } else if (itemId == ViewIdConstants.data_type_score_rank) {
            applyFocusAnimation(data_type_score_rank, all_rank_data_entrance, focusBorderRank, null, null, null, null, hasFocus);
        }
    }

    @Override
    public void bindItem(HomeRaceDataWrapper homeRaceDataWrapperData, int position) {
        // Any value above 0 shows the ranking card, exactly 0 the recommended card, and a negative
        // value the blank ranking card. For example, 3 shows the goal list, 0 the recommend
        // picture, and -1 the empty ranking card.
        int data_type = homeRaceDataWrapperData.getData_type();
        if (data_type > 0) {
            data_type_score_rank.setVisibility(View.VISIBLE);
            data_type_score_cup.setVisibility(View.GONE);
            Resources res = itemView.getContext().getResources();
            HomeNavigationScreenItemDataBean navigationScreenItemDataBean = homeRaceDataWrapperData.getData();
            // Default entrance label, also used when there is no block element or no data.
            String allEntranceText = res.getString(TextResourceIds.home_item_racedata_entrance_title_all);
            if (navigationScreenItemDataBean != null) {
                // rankingCountColor1 colors the fourth row's rank, and rankingCountColor2 the
                // first three.
                int rankingCountColor1 = res.getColor(ColorRes.white_f2f2f2_80);
                int rankingCountColor2 = res.getColor(ColorRes.race_data_1_text_color);

                List<HomeNavigationScreenItemDetailDataBean> detailDataBeans = navigationScreenItemDataBean.getList_block_element();
                if (detailDataBeans != null && !detailDataBeans.isEmpty()) {
                    String allRankTitle = detailDataBeans.get(0).getElement_title();
                    // Either branch ends up showing the first element's title when one exists.
                    if (allEntranceText.equals(allRankTitle)) {
                        all_rank_data_entrance_text.setText(allEntranceText);
                    } else {
                        all_rank_data_entrance_text.setText(allRankTitle);
                    }
                } else {
                    all_rank_data_entrance_text.setText(allEntranceText);
                }

                if (data_type == -2) {
                    score_line.setVisibility(View.GONE);
                    data_warning_tip.setVisibility(View.VISIBLE);
                    rank_data_item_title.setVisibility(View.INVISIBLE);
                    rank_data_item_1.setVisibility(View.INVISIBLE);
                    rank_data_item_2.setVisibility(View.INVISIBLE);
                    rank_data_item_3.setVisibility(View.INVISIBLE);
                    rank_data_item_4.setVisibility(View.INVISIBLE);
                } else if (data_type == 2) {
                    //积分榜
                    data_warning_tip.setVisibility(View.GONE);
                    score_line.setVisibility(View.VISIBLE);
                    rank_data_item_title.setVisibility(View.VISIBLE);
                    rank_data_item_1.setVisibility(View.VISIBLE);
                    rank_data_item_2.setVisibility(View.VISIBLE);
                    rank_data_item_3.setVisibility(View.VISIBLE);
                    rank_data_item_4.setVisibility(View.VISIBLE);
                    // Standings headers: rank, then score titles 2 to 4. The cells map to rank,
                    // team name, win/draw/loss text and score.
                    data_title_1.setText(TextResourceIds.home_item_racedata_rank_title);
                    data_title_2.setText(TextResourceIds.home_item_racedata_score_title_2);
                    data_title_3.setText(TextResourceIds.home_item_racedata_score_title_3);
                    data_title_4.setText(TextResourceIds.home_item_racedata_score_title_4);
                    List<ScoreTopListData.StagesData.RanksData.RankBean> rankBeans = homeRaceDataWrapperData.getScoreDataList();
                    // Rows past the list's size keep the text of an earlier bind.
                    for (int i = 0; i < rankBeans.size(); i++) {
                        ScoreTopListData.StagesData.RanksData.RankBean bean = rankBeans.get(i);
                        List<TextView> row = rankRows.get(i);

                        TextView rankTextView = row.get(0);
                        rankTextView.setText(String.valueOf(bean.rank));
                        // Example: with four entries, indexes 0 to 2 get rankingCountColor2 and
                        // index 3 gets rankingCountColor1.
                        if (i == 3) {
                            rankTextView.setTextColor(rankingCountColor1);
                        } else {
                            rankTextView.setTextColor(rankingCountColor2);
                        }
                        row.get(1).setText(bean.team_name);
                        // format_race_data_3 receives the win, draw and loss counts in that order.
                        row.get(2).setText(String.format(itemView.getResources().getString(TextResourceIds.format_race_data_3),
                                bean.win_num, bean.dram_num, bean.lose_num));
                        row.get(3).setText(String.valueOf(bean.score));
                    }

                } else {
                    data_warning_tip.setVisibility(View.GONE);
                    rank_data_item_title.setVisibility(View.VISIBLE);
                    rank_data_item_1.setVisibility(View.VISIBLE);
                    rank_data_item_2.setVisibility(View.VISIBLE);
                    rank_data_item_3.setVisibility(View.VISIBLE);
                    rank_data_item_4.setVisibility(View.VISIBLE);
                    score_line.setVisibility(View.VISIBLE);

                    // Goal and assist lists share the rank header, and only data_title_2 and
                    // data_title_4 change by type.
                    data_title_1.setText(TextResourceIds.home_item_racedata_rank_title);

                    // Positive types other than 2, 3 and 4 leave data_title_2 and data_title_4
                    // with the text of the previous bind.
                    if (data_type == 3) {
                        data_title_2.setText(TextResourceIds.home_item_racedata_goalassist_title_2);
                        data_title_4.setText(TextResourceIds.home_item_racedata_goal_title_4);
                    } else if (data_type == 4) {
                        //助攻榜
                        data_title_2.setText(TextResourceIds.home_item_racedata_goalassist_title_2);
                        data_title_4.setText(TextResourceIds.home_item_racedata_assist_title_4);
                    }
                    // Blanked because player rows have no third value.
                    data_title_3.setText("");

                    List<GoalAssistListData.PlayerData> playerDataList = homeRaceDataWrapperData.getPlayerDataList();
                    for (int i = 0; i < playerDataList.size(); i++) {
                        GoalAssistListData.PlayerData playerData = playerDataList.get(i);
                        List<TextView> row = rankRows.get(i);

                        TextView rankTextView = row.get(0);
                        rankTextView.setText(String.valueOf(playerData.rank));
                        if (i == 3) {
                            rankTextView.setTextColor(rankingCountColor1);
                        } else {
                            rankTextView.setTextColor(rankingCountColor2);
                        }
                        row.get(1).setText(playerData.player_name);
                        // Cleared because this row may still hold a win/draw/loss string from an
                        // earlier standings bind.
                        row.get(2).setText("");
                        TextView countTextView = row.get(3);
                        // Type 3 shows total_num and type 4 shows assists_num; any other type
                        // leaves the count cell unchanged.
                        if (data_type == 3) {
                            countTextView.setText(String.valueOf(playerData.total_num));
                        } else if (data_type == 4) {
                            countTextView.setText(String.valueOf(playerData.assists_num));
                        }
                    }
                }
                // Reported on every bind where the block data is present, whichever list branch
                // ran above.
                reportBlockClick(homeRaceDataWrapperData, homeRaceDataWrapperData.getDetailBean(0), homeRaceDataWrapperData.getData().getBlock_id(), homeRaceDataWrapperData.getData().getContentType());
            } else {
                //空数据页面
                score_line.setVisibility(View.VISIBLE);
                // Rows are hidden but keep their space (INVISIBLE) while the warning tip takes
                // their place.
                rank_data_item_title.setVisibility(View.INVISIBLE);
                rank_data_item_1.setVisibility(View.INVISIBLE);
                rank_data_item_2.setVisibility(View.INVISIBLE);
                rank_data_item_3.setVisibility(View.INVISIBLE);
                rank_data_item_4.setVisibility(View.INVISIBLE);
                all_rank_data_entrance_text.setText(allEntranceText);
                data_warning_tip.setVisibility(View.VISIBLE);
            }
        } else if (data_type >= 0) {
            // Reached only for data_type == 0, since positive values took the branch above.
            data_type_score_rank.setVisibility(View.GONE);
            data_type_score_cup.setVisibility(View.VISIBLE);
            HomeNavigationScreenItemDataBean bean = homeRaceDataWrapperData.getData();
            if (bean != null) {
                List<HomeNavigationScreenItemDetailDataBean> list = bean.getList_block_element();
                if (list != null && !list.isEmpty()) {
                    recommend_title.setVisibility(View.VISIBLE);
                    HomeNavigationScreenItemDetailDataBean detailDataBean = list.get(0);
                    String imgUrl = detailDataBean.getRecommend_pic();
                    // getDefaultBackground() is passed as the drawable alongside the URL.
                    recommend_img.setImageUrlWithDrawable(imgUrl, getDefaultBackground());
                    String title = detailDataBean.getElement_title();
                    recommend_title.setText(title);

                    String cornerMark = detailDataBean.getCorner_marks();
                    if (!TextUtils.isEmpty(cornerMark)) {
                        // Only the first part is used: "x;y" loads x, and a string without ';' is
                        // used whole.
                        String[] split = cornerMark.split(";");
                        pay_badge_image_view.setVisibility(View.VISIBLE);
                        pay_badge_image_view.setImageUrl(split[0]);
                    } else {
                        pay_badge_image_view.setVisibility(View.GONE);
                    }
                    reportBlockClick(homeRaceDataWrapperData, homeRaceDataWrapperData.getDetailBean(0), homeRaceDataWrapperData.getData().getBlock_id(), homeRaceDataWrapperData.getData().getContentType());
                } else {
                    // Both images are cleared so a reused holder shows no earlier picture or
                    // badge; the title stays INVISIBLE to keep its space.
                    recommend_title.setVisibility(View.INVISIBLE);
                    clearImage(recommend_img);
                    clearImage(pay_badge_image_view);
                }
            } else {
                // Same reset as the empty-list case, here for null block data.
                recommend_title.setVisibility(View.INVISIBLE);
                clearImage(recommend_img);
                clearImage(pay_badge_image_view);
            }
        } else {
            // Switches cards, resets the label and hides the rows, titles and the warning tip.
            data_type_score_rank.setVisibility(View.VISIBLE);
            data_type_score_cup.setVisibility(View.GONE);
            // Sets the string resource directly rather than an element title, since negative types
            // carry no data.
            all_rank_data_entrance_text.setText(TextResourceIds.home_item_racedata_entrance_title_all);
            score_line.setVisibility(View.GONE);
            data_warning_tip.setVisibility(View.GONE);
            rank_data_item_title.setVisibility(View.INVISIBLE);
            rank_data_item_1.setVisibility(View.INVISIBLE);
            rank_data_item_2.setVisibility(View.INVISIBLE);
            rank_data_item_3.setVisibility(View.INVISIBLE);
            rank_data_item_4.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Left empty, so views keep their last content until bindItem runs again.
     */
    @Override
    public void onRecycled() {

    }

    /**
     * Plays the focus or unfocus animation on the given views and notifies the item focus listener.
     */
    public void applyFocusAnimation(View view, View scaleView1, View scaleView2, View scaleView3, View scaleView4, View scaleView5, ShimmerView shimmerView, boolean HasFocus) {
        // Shimmer and bounce are each skipped when their view is null. scaleView2 alone decides
        // whether the bounce plays; the other scale views are passed to BounceAnimHelper as given.
        if (HasFocus) {
            if (shimmerView != null) {
                shimmerView.startShimmer();
            }
            if (scaleView2 != null) {
                BounceAnimHelper.getInstance().playFocusBounceAnimation(scaleView1, scaleView2, scaleView3, scaleView4, scaleView5);
            }
        } else {
            if (shimmerView != null) {
                shimmerView.stopShimmer();
            }
            if (scaleView2 != null) {
                BounceAnimHelper.getInstance().playDefaultFocusInAnimation(scaleView1, scaleView2, scaleView3, scaleView4, scaleView5);
            }
        }
        // The listener receives the card, scaleView2, the focus state, the adapter position and
        // false.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onItemFocusChange(view, scaleView2, HasFocus, getAdapterPosition(), false);
        }
    }
}
