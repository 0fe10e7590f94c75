/*
 * Shows one home-page tile that is either a league data panel (team rankings, or top scorers or
 * assisters) or a single recommended cup item, chosen by the wrapper's data type. The constructor
 * gathers the four data rows into a 4x4 grid of text views and wires focus and click handling on
 * both panels. onBindData then picks a panel, sets visibility and text, fills up to four rows, and
 * reports exposure through the base holder. Focus changes start or stop a shimmer and notify the
 * base holder's item listener, and a click on either panel opens and logs the first block element
 * of the bound data.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeRaceDataWrapper;
import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.List;

public class HomeRaceDataHolder extends HomeBipBaseHolder<HomeRaceDataWrapper> implements View
    .OnClickListener, View.OnFocusChangeListener {

  /**
   * The four data rows; each holds four text views, race_data_1 to race_data_4, which the
   * constructor collects into raceDataViews.
   */
  @BindView(R.id.rank_data_item_1)
  View rank_data_item_1;
  @BindView(R.id.rank_data_item_2)
  View rank_data_item_2;
  @BindView(R.id.rank_data_item_3)
  View rank_data_item_3;
  @BindView(R.id.rank_data_item_4)
  View rank_data_item_4;

  /**
   * Column headings above the rows; onBindData rewrites them for each data type.
   */
  @BindView(R.id.data_title_1)
  TextView data_title_1;
  @BindView(R.id.data_title_2)
  TextView data_title_2;
  @BindView(R.id.data_title_3)
  TextView data_title_3;
  @BindView(R.id.data_title_4)
  TextView data_title_4;

  @BindView(R.id.recommend_img)
  AsyncImageView recommend_img;
  @BindView(R.id.recommend_title)
  TextView recommend_title;

  /**
   * The two alternative panels: the rank panel for data types above or below zero, the cup panel
   * for type zero; after a bind exactly one of them is visible.
   */
  @BindView(R.id.data_type_score_rank)
  FrameLayout data_type_score_rank;
  @BindView(R.id.data_type_score_cup)
  FrameLayout data_type_score_cup;

  @BindView(R.id.rank_data_item_title)
  View rank_data_item_title;
  /**
   * Bound from item_special_sub_view; passed to FocusManager as the first view when the rank panel
   * gains or loses focus.
   */
  @BindView(R.id.item_special_sub_view)
  View all_rank_data_entrance;
  @BindView(R.id.all_rank_data_entrance_text)
  TextView all_rank_data_entrance_text;
  @BindView(R.id.data_warning_tip)
  View data_warning_tip;
  @BindView(R.id.score_line)
  View score_line;

  /**
   * Found inside each panel in the constructor through the shared ids focus_border and
   * item_shimmer, so the rank and cup panels each get their own border and shimmer.
   */
  protected View rankFocusBorder;
  protected View cupFocusBorder;

  protected ShimmerView rankShimmerView;
  protected ShimmerView cupShimmerView;

  @BindView(R.id.pay_badge_image_view)
  AsyncImageView pay_badge_image_view;

  /**
   * Row-major grid: raceDataViews.get(i).get(c) is column c of row i, with rows taken from
   * rank_data_item_1 to rank_data_item_4 in order; its four rows cap how many list entries
   * onBindData can show.
   */
  private List<List<TextView>> raceDataViews;

  public HomeRaceDataHolder(View itemView) {
    super(itemView);
    rankFocusBorder = data_type_score_rank.findViewById(R.id.focus_border);
    cupFocusBorder = data_type_score_cup.findViewById(R.id.focus_border);
    rankShimmerView = (ShimmerView) data_type_score_rank.findViewById(R.id.item_shimmer);
    cupShimmerView = (ShimmerView) data_type_score_cup.findViewById(R.id.item_shimmer);

    data_type_score_rank.setOnFocusChangeListener(this);
    data_type_score_cup.setOnFocusChangeListener(this);
    data_type_score_rank.setOnClickListener(this);
    data_type_score_cup.setOnClickListener(this);

    raceDataViews = new ArrayList<>(4);
    List<View> raceDataItems = new ArrayList<>(4);
    raceDataItems.add(rank_data_item_1);
    raceDataItems.add(rank_data_item_2);
    raceDataItems.add(rank_data_item_3);
    raceDataItems.add(rank_data_item_4);
    for (View raceDataItem : raceDataItems) {
      List<TextView> raceViews = new ArrayList<>(4);
      TextView textView1 = (TextView) raceDataItem.findViewById(R.id.race_data_1);
      TextView textView2 = (TextView) raceDataItem.findViewById(R.id.race_data_2);
      TextView textView3 = (TextView) raceDataItem.findViewById(R.id.race_data_3);
      TextView textView4 = (TextView) raceDataItem.findViewById(R.id.race_data_4);
      raceViews.add(textView1);
      raceViews.add(textView2);
      raceViews.add(textView3);
      raceViews.add(textView4);
      raceDataViews.add(raceViews);
    }

    // On focus-restricted devices only the rank panel loses focusability; the cup panel stays
    // focusable.
    if (DeviceUtil.isFocusRestricted()) {
      data_type_score_rank.setFocusable(false);
    }
  }

  /**
   * Nothing is released here; the cup panel's images are recycled inside onBindData when it has no
   * element to show.
   */
  @Override
  public void recycle() {

  }

  /**
   * Chooses a layout from getData_type(): above zero the rank panel, where 1 shows only the
   * warning tip, 2 a team score table and other values a player table; zero the cup panel with one
   * recommended item; below zero an empty rank panel. Rows are set INVISIBLE rather than GONE so
   * the panel keeps its size.
   */
  @Override
  public void onBindData(HomeRaceDataWrapper homeRaceDataWrapper, int screenIndex) {
    int dataType = homeRaceDataWrapper.getData_type();
    if (dataType > 0) {
      data_type_score_rank.setVisibility(View.VISIBLE);
      data_type_score_cup.setVisibility(View.GONE);

      Context context = itemView.getContext();
      Resources resources = context.getResources();
      HomeNavigationScreenItemDataBean itemDataBean = homeRaceDataWrapper.getData();
      String defaultRankTarget = resources.getString(R.string.home_item_racedata_entrance_title_all);
      if (itemDataBean != null) {
        List<HomeNavigationScreenItemDetailDataBean> itemDetailDataBeans = itemDataBean
            .getList_block_element();
        int lastNumberColor = resources.getColor(R.color.white_f2f2f2_80);
        int defaultColor = resources.getColor(R.color.race_data_1_text_color);
        // The entrance caption is the first block element's title, falling back to the default
        // string when there are no elements.
        if (itemDetailDataBeans == null || itemDetailDataBeans.isEmpty()) {
          all_rank_data_entrance_text.setText(defaultRankTarget);
        } else {
          HomeNavigationScreenItemDetailDataBean detailDataBean = itemDetailDataBeans.get(0);
          String target = detailDataBean.getElement_title();
          if (defaultRankTarget.equals(target)) {
            all_rank_data_entrance_text.setText(defaultRankTarget);
          } else {
            all_rank_data_entrance_text.setText(target);
          }
        }
        // Type 1 hides the table and shows the warning tip in its place.
        if (dataType == 1) {
          score_line.setVisibility(View.GONE);
          data_warning_tip.setVisibility(View.VISIBLE);
          rank_data_item_title.setVisibility(View.INVISIBLE);
          rank_data_item_1.setVisibility(View.INVISIBLE);
          rank_data_item_2.setVisibility(View.INVISIBLE);
          rank_data_item_3.setVisibility(View.INVISIBLE);
          rank_data_item_4.setVisibility(View.INVISIBLE);
        } else if (dataType == 2) {
          data_warning_tip.setVisibility(View.GONE);
          score_line.setVisibility(View.VISIBLE);
          rank_data_item_title.setVisibility(View.VISIBLE);
          rank_data_item_1.setVisibility(View.VISIBLE);
          rank_data_item_2.setVisibility(View.VISIBLE);
          rank_data_item_3.setVisibility(View.VISIBLE);
          rank_data_item_4.setVisibility(View.VISIBLE);
          data_title_1.setText(R.string.home_item_racedata_rank_title);
          data_title_2.setText(R.string.home_item_racedata_score_title_2);
          data_title_3.setText(R.string.home_item_racedata_score_title_3);
          data_title_4.setText(R.string.home_item_racedata_score_title_4);
          // The list must be non-null and hold at most four entries, since entry i is written into
          // raceDataViews.get(i) and there are only four rows; rows past the list's size are not
          // rewritten.
          List<ScoreTopListData.StagesData.RanksData.RankBean> rankBeanList
              = homeRaceDataWrapper.getScoreDataList();
          for (int i = 0; i < rankBeanList.size(); i++) {
            ScoreTopListData.StagesData.RanksData.RankBean rankItem = rankBeanList.get(i);
            List<TextView> raceViews = raceDataViews.get(i);
            TextView rankView = raceViews.get(0);
            rankView.setText(String.valueOf(rankItem.rank));
            // The fourth row's rank uses lastNumberColor and the others defaultColor; both
            // branches set a color because the row views are reused across binds.
            if (i == 3) {
              rankView.setTextColor(lastNumberColor);
            } else {
              rankView.setTextColor(defaultColor);
            }
            raceViews.get(1).setText(rankItem.team_name);
            // The third column formats the win, draw and loss counts through format_race_data_3,
            // passed in that order, e.g. 5, 2 and 1.
            raceViews.get(2).setText(
                String.format(itemView.getResources().getString(R.string.format_race_data_3),
                    rankItem.win_num, rankItem.dram_num, rankItem.lose_num));
            raceViews.get(3).setText(String.valueOf(rankItem.score));
          }
        } else {
          // Types other than 1 and 2 show a player table: type 3 puts total_num in the last
          // column, type 4 assists_num; only these two types set headings 2 and 4 and the count
          // value, and the third column is blanked.
          data_warning_tip.setVisibility(View.GONE);
          rank_data_item_title.setVisibility(View.VISIBLE);
          rank_data_item_1.setVisibility(View.VISIBLE);
          rank_data_item_2.setVisibility(View.VISIBLE);
          rank_data_item_3.setVisibility(View.VISIBLE);
          rank_data_item_4.setVisibility(View.VISIBLE);
          score_line.setVisibility(View.VISIBLE);
          data_title_1.setText(R.string.home_item_racedata_rank_title);
          if (dataType == 3) {
            data_title_2.setText(R.string.home_item_racedata_goalassist_title_2);
            data_title_4.setText(R.string.home_item_racedata_goal_title_4);
          } else if (dataType == 4) {
            data_title_2.setText(R.string.home_item_racedata_goalassist_title_2);
            data_title_4.setText(R.string.home_item_racedata_assist_title_4);
          }
          data_title_3.setText("");
          // Same limit as the score list: non-null and no more than four players.
          List<GoalAssistListData.PlayerData> playerDataList = homeRaceDataWrapper
              .getPlayerDataList();
          for (int i = 0; i < playerDataList.size(); i++) {
            GoalAssistListData.PlayerData playerData = playerDataList.get(i);
            List<TextView> raceViews = raceDataViews.get(i);
            TextView rankView = raceViews.get(0);
            rankView.setText(String.valueOf(playerData.rank));
            if (i == 3) {
              rankView.setTextColor(lastNumberColor);
            } else {
              rankView.setTextColor(defaultColor);
            }
            raceViews.get(1).setText(playerData.player_name);
            raceViews.get(2).setText("");
            TextView countView = raceViews.get(3);
            if (dataType == 3) {
              countView.setText(String.valueOf(playerData.total_num));
            } else if (dataType == 4) {
              countView.setText(String.valueOf(playerData.assists_num));
            }
          }

        }
        // Exposure for the rank panel is sent only on this path, after the rows are filled;
        // getData() is known to be non-null here.
        sendHomeExposure(homeRaceDataWrapper, homeRaceDataWrapper.getDetailBean(0), homeRaceDataWrapper.getData().getBlock_id(),homeRaceDataWrapper.getData().getContentType());
      } else {
        // Without block data the rows are hidden and the warning tip is shown with the default
        // entrance caption.
        score_line.setVisibility(View.VISIBLE);
        rank_data_item_title.setVisibility(View.INVISIBLE);
        rank_data_item_1.setVisibility(View.INVISIBLE);
        rank_data_item_2.setVisibility(View.INVISIBLE);
        rank_data_item_3.setVisibility(View.INVISIBLE);
        rank_data_item_4.setVisibility(View.INVISIBLE);
        all_rank_data_entrance_text.setText(defaultRankTarget);
        data_warning_tip.setVisibility(View.VISIBLE);
      }

    } else if (dataType >= 0) {
      data_type_score_rank.setVisibility(View.GONE);
      data_type_score_cup.setVisibility(View.VISIBLE);
      HomeNavigationScreenItemDataBean itemDataBean = homeRaceDataWrapper.getData();
      if (itemDataBean != null) {
        List<HomeNavigationScreenItemDetailDataBean> itemDetailDataBeans = itemDataBean
            .getList_block_element();
        // Only a non-empty element list shows a recommendation; the first element supplies
        // picture, title and badge, with getDefaultBg() as the placeholder image.
        if (itemDetailDataBeans != null && !itemDetailDataBeans.isEmpty()) {
          recommend_title.setVisibility(View.VISIBLE);
          HomeNavigationScreenItemDetailDataBean itemDetailData = itemDetailDataBeans.get(0);
          String recommend_width_url = itemDetailData.getRecommend_pic();
          recommend_img.setImageUrl(recommend_width_url, getDefaultBg());

          String recommend_title_str = itemDetailData.getElement_title();
          recommend_title.setText(recommend_title_str);

          String corner_marks = itemDetailData.getCorner_marks();
          // corner_marks may hold several URLs separated by ';' and only the first is loaded, e.g.
          // "a;b" shows a.
          if(!TextUtils.isEmpty(corner_marks)){
            String[] markUrls = corner_marks.split(";");
            pay_badge_image_view.setVisibility(View.VISIBLE);
              pay_badge_image_view.setImageUrl(markUrls[0]);
          }
          else {
            pay_badge_image_view.setVisibility(View.GONE);
          }
          sendHomeExposure(homeRaceDataWrapper, homeRaceDataWrapper.getDetailBean(0), homeRaceDataWrapper.getData().getBlock_id(),
                  homeRaceDataWrapper.getData().getContentType());
          // Returning here skips the clearing below, which runs only when there is no element to
          // show.
          return;
        }
      }
      // No element: hide the title and release both images; the badge's visibility is left
      // unchanged.
      recommend_title.setVisibility(View.INVISIBLE);
      recycleImageView(recommend_img);
      recycleImageView(pay_badge_image_view);
    } else {
      // Negative types show an empty rank panel: no rows, no tip, no divider, and the default
      // entrance caption.
      data_type_score_rank.setVisibility(View.VISIBLE);
      data_type_score_cup.setVisibility(View.GONE);
      all_rank_data_entrance_text.setText(R.string.home_item_racedata_entrance_title_all);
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
   * Routes by view id: the cup panel goes to the base holder's onFocus with its own border and
   * shimmer, the rank panel to applyFocusState with the entrance view and rank border.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    int id = v.getId();
    if (id == R.id.data_type_score_cup) {
      onFocus(v, cupFocusBorder, null, null, null,
          cupShimmerView, hasFocus);
    }
    else if (id == R.id.data_type_score_rank) {
      applyFocusState(data_type_score_rank, all_rank_data_entrance, rankFocusBorder, null, null, null, rankShimmerView, hasFocus);
    }
  }

  /**
   * Starts the shimmer on focus and stops it on loss, skipping a null shimmer; FocusManager is
   * called only when view2 is non-null, with view1 to view5 passed as given. The base holder's
   * item listener is then notified in either case with the container, view2 and the adapter
   * position, provided the reference and its target are present.
   */
  public void applyFocusState(View dataContainer, View view1, View view2,
                                 View view3, View view4, View view5,
                                 ShimmerView shimmerView, boolean hasFocus) {
    if (hasFocus) {
      if (shimmerView != null) {
        shimmerView.startShimmer();
      }
      if (view2 != null) {
        FocusManager.getInstance().onFocusGained(view1, view2, view3, view4, view5);
      }
    } else {
      if (shimmerView != null) {
        shimmerView.stopShimmer();
      }
      if (view2 != null) {
        FocusManager.getInstance().onFocusLost(view1, view2, view3, view4, view5);
      }
    }
    if (mListenerReference != null && mListenerReference.get() != null) {
      mListenerReference.get().onItemFocusChange(dataContainer, view2, hasFocus, getAdapterPosition(), false);
    }
  }

  /**
   * Both panels act alike: the first block element, or null when there is none, is opened through
   * clickItem, and the same timestamp is reused for the click log so both record one moment.
   */
  @Override
  public void onClick(View v) {
    int vid = v.getId();
    if (vid == R.id.data_type_score_cup || vid == R.id.data_type_score_rank) {
      HomeRaceDataWrapper raceDataWrapper = getItemData();
      HomeNavigationScreenItemDetailDataBean defaultItemDetail = null;
      if (raceDataWrapper != null && raceDataWrapper.getData() != null && raceDataWrapper
          .getData().getList_block_element() != null && !raceDataWrapper
          .getData().getList_block_element().isEmpty()) {
        defaultItemDetail = raceDataWrapper.getData().getList_block_element().get(0);
      }
      long clickTime = System.currentTimeMillis();
      clickItem(v.getContext(), defaultItemDetail, clickTime);
      //报数
      if (raceDataWrapper != null && defaultItemDetail != null) {
        // The click log is sent only when both wrapper and element exist; screen name, block name
        // and block id are first copied onto the element, changing that bean in place.
        defaultItemDetail.setScreen_name(raceDataWrapper.getScreenName());
        defaultItemDetail.setBlock_name(raceDataWrapper.getData().getBlock_name());
        defaultItemDetail.setBlock_id(raceDataWrapper.getData().getBlock_id());
        onSendItemClikBipLog(v, raceDataWrapper
                .getScreenIndex(), defaultItemDetail, clickTime);
      }
    }
  }

}
