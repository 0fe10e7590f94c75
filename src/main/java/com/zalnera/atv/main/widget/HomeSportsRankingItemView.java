/*
 * Renders one home-screen card holding a small sports ranking table whose content depends on the
 * race data's type: a warning tip, a four-row standings table, or a four-row scorer or assist
 * table, plus a title on the entrance area. The constructor inflates the layout into this view.
 * onFinishInflate then binds the children and builds a four-by-four grid of cell views, and
 * bindData fills that grid and attaches this object as focus and click listener. The focus and
 * click callbacks read the template, race data and title that bindData last stored. Focus drives
 * the entrance's scale, its background and a tracking call, while a click posts a deep-link string
 * on the EventBus.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.sport.SportsRaceDataWrapper;
import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.event.TextValue;
import com.zalnera.atv.common.border.FocusSettings;
import com.zalnera.atv.common.shadow.manager.FocusManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ColorRes;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.MainResourceIds;
import com.zalnera.atv.main.ViewIds;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the focus and click listener for the rank panel, the cup panel and the entrance, so all
 * three share one handler.
 */
public class HomeSportsRankingItemView extends HomeDecorFrameLayout implements View.OnFocusChangeListener, View.OnClickListener {

    @BindView(ViewIds.data_type_score_rank)
    FrameLayout data_type_score_rank;
    @BindView(ViewIds.item_special_sub_view)
    HomeDecorFrameLayout all_rank_data_entrance;
    @BindView(ViewIds.all_rank_data_entrance_text)
    TextView all_rank_data_entrance_text;
    @BindView(ViewIds.data_title_1)
    TextView data_title_1;
    @BindView(ViewIds.data_title_2)
    TextView data_title_2;
    @BindView(ViewIds.data_title_3)
    TextView data_title_3;
    @BindView(ViewIds.data_title_4)
    TextView data_title_4;
    @BindView(ViewIds.rank_data_item_title)
    View rank_data_item_title;
    @BindView(ViewIds.rank_data_item_1)
    View rank_data_item_1;
    @BindView(ViewIds.rank_data_item_2)
    View rank_data_item_2;
    @BindView(ViewIds.rank_data_item_3)
    View rank_data_item_3;
    @BindView(ViewIds.rank_data_item_4)
    View rank_data_item_4;
    @BindView(ViewIds.data_warning_tip)
    View data_warning_tip;
    @BindView(ViewIds.score_line)
    View score_line;
    @BindView(ViewIds.data_type_score_cup)
    FrameLayout data_type_score_cup;
    @BindView(ViewIds.recommend_img)
    AsyncImageView recommend_img;
    @BindView(ViewIds.pay_badge_image_view)
    AsyncImageView pay_badge_image_view;

    /**
     * Filled once in onFinishInflate: index i is the row view rank_data_item_(i+1), and each inner
     * list holds that row's race_data_1 to race_data_4 cells in column order (rank, name, middle
     * column, number).
     */
    private List<List<TextView>> dataRows;

    private HomeTemplateBean homeTemplate;
    private SportsRaceDataWrapper raceData;
    /**
     * Title shown on the entrance; bindData keeps the previous value when the type matches no
     * branch, and the callbacks pass it to tracking.
     */
    private String entranceTitle;

    public HomeSportsRankingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSportsRankingItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        // Attaching with this as parent puts the layout's children directly under this view, where
        // the bindings and findViewById calls in onFinishInflate look for them.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.main_item_ranking, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the grid is built, since the loop below reads the rank_data_item fields
        // it sets.
        ButterKnife.bind(this);
        View focusBorder = data_type_score_rank.findViewById(ViewIds.focus_border);
        View cupFocusBorder = data_type_score_cup.findViewById(ViewIds.focus_border);
        dataRows = new ArrayList<>(4);
        // The order added here fixes which row each data index fills.
        List<View> rowViews = new ArrayList<>(4);
        rowViews.add(rank_data_item_1);
        rowViews.add(rank_data_item_2);
        rowViews.add(rank_data_item_3);
        rowViews.add(rank_data_item_4);
        for (View row : rowViews) {
            List<TextView> row_text = new ArrayList<>(4);
            TextView data_type_1 = ((TextView) row.findViewById(ViewIds.race_data_1));
            TextView data_type_2 = ((TextView) row.findViewById(ViewIds.race_data_2));
            TextView data_type_3 = ((TextView) row.findViewById(ViewIds.race_data_3));
            TextView data_type_4 = ((TextView) row.findViewById(ViewIds.race_data_4));
            row_text.add(data_type_1);
            row_text.add(data_type_2);
            row_text.add(data_type_3);
            row_text.add(data_type_4);
            dataRows.add(row_text);
        }

    }

    /**
     * Stores the template and race for the callbacks, then picks a layout by data type: positive
     * types show the rank panel and fill it, while zero or less shows the panel with only the
     * all-data title. The index only changes the entrance corner: position 0 gets corner type 1,
     * position 2 gets 4, and any other index keeps whatever corner type was set before.
     */
    public void bindData(HomeTemplateBean homeTemplate, SportsRaceDataWrapper race, int index) {
        this.homeTemplate = homeTemplate;
        raceData = race;
        int dataType = race.getData_type();
        if (dataType > 0) {
            if (index == 0) {
                all_rank_data_entrance.getViewLayer().setCornerType(1);
            } else if (index == 2) {
                all_rank_data_entrance.getViewLayer().setCornerType(4);
            }
            data_type_score_rank.setVisibility(VISIBLE);
            data_type_score_cup.setVisibility(GONE);
            Resources resources = getContext().getResources();
            String entrance_title_all = resources.getString(MainResourceIds.home_item_racedata_entrance_title_all);
            // an unknown data type keeps the previous title
            String entrance_title_format = entranceTitle;
            String competitionName = race.getCompetitionName() != null ? race.getCompetitionName() : "";
            // Rows 0 to 2 draw the rank in the main race-data colour and row 3 in the
            // text_white_80 colour.
            int text_white_80 = resources.getColor(ColorRes.common_f2f2f2_80);
            int text_color = resources.getColor(ColorRes.main_race_data_1_text_color);
            // Type 1 shows only the warning tip: the header and all four rows become INVISIBLE,
            // which keeps their space in the layout, unlike GONE.
            if(dataType == 1){
                entrance_title_format = entrance_title_all;
                score_line.setVisibility(View.GONE);
                data_warning_tip.setVisibility(VISIBLE);
                rank_data_item_title.setVisibility(INVISIBLE);
                rank_data_item_1.setVisibility(INVISIBLE);
                rank_data_item_2.setVisibility(INVISIBLE);
                rank_data_item_3.setVisibility(INVISIBLE);
                rank_data_item_4.setVisibility(INVISIBLE);
            } else if (dataType == 2) {
                //积分榜
                entrance_title_format = competitionName + "积分榜";
                data_warning_tip.setVisibility(View.GONE);
                score_line.setVisibility(VISIBLE);
                rank_data_item_title.setVisibility(VISIBLE);
                rank_data_item_1.setVisibility(VISIBLE);
                rank_data_item_2.setVisibility(VISIBLE);
                rank_data_item_3.setVisibility(VISIBLE);
                rank_data_item_4.setVisibility(VISIBLE);
                data_title_1.setText(MainResourceIds.home_item_racedata_rank_title);
                data_title_2.setText(MainResourceIds.home_item_racedata_score_title_2);
                data_title_3.setText(MainResourceIds.home_item_racedata_score_title_3);
                data_title_4.setText(MainResourceIds.home_item_racedata_score_title_4);
                // Each entry i fills row i with rank, team name, the formatted record and points;
                // with three entries, rows 0 to 2 are filled and clearRows(3) blanks row 3.
                final List<ScoreTopListData.StagesData.RanksData.RankBean> stages_data_list = race.getScoreDataList();
                // Rows past the end of the list are cleared. A fifth entry has
                // no row, and dataRows.get(4) throws.
                for (int i = 0; i < stages_data_list.size(); i++) {
                    ScoreTopListData.StagesData.RanksData.RankBean rankBean = stages_data_list.get(i);
                    List<TextView> data_rows = dataRows.get(i);
                    TextView rank_text = data_rows.get(0);
                    rank_text.setText(String.valueOf(rankBean.rank));
                    if (i == 3) {
                        rank_text.setTextColor(text_white_80);
                    } else {
                        rank_text.setTextColor(text_color);
                    }

                    data_rows.get(1).setText(rankBean.team_name);
                    // The format string receives the win, draw and lose counts in that order.
                    data_rows.get(2).setText(String.format(getResources().getString(MainResourceIds.format_race_data_3), rankBean.win_num, rankBean.dram_num, rankBean.lose_num));
                    data_rows.get(3).setText(String.valueOf(rankBean.score));
                }
                clearRows(stages_data_list.size());
            } else {
                //射手/助攻榜
                data_warning_tip.setVisibility(GONE);
                // Every type of 3 or more lands here; a type other than 3 or 4 gets the shared
                // header and rows but keeps the previous second and fourth titles, the previous
                // entrance title and the previous number cells.
                rank_data_item_title.setVisibility(VISIBLE);
                rank_data_item_1.setVisibility(VISIBLE);
                rank_data_item_2.setVisibility(VISIBLE);
                rank_data_item_3.setVisibility(VISIBLE);
                rank_data_item_4.setVisibility(VISIBLE);
                score_line.setVisibility(VISIBLE);
                data_title_1.setText(MainResourceIds.home_item_racedata_rank_title);
                if(dataType == 3){
                    entrance_title_format = competitionName + "射手榜";
                    data_title_2.setText(MainResourceIds.home_item_racedata_goalassist_title_2);
                    data_title_4.setText(MainResourceIds.home_item_racedata_goal_title_4);
                }else if(dataType == 4){
                    entrance_title_format = competitionName + "助攻榜";
                    data_title_2.setText(MainResourceIds.home_item_racedata_goalassist_title_2);
                    data_title_4.setText(MainResourceIds.home_item_racedata_assist_title_4);
                }
                // Player tables leave the third column empty, both in the header and, below, in
                // every filled row.
                data_title_3.setText("");
                final List<GoalAssistListData.PlayerData> player_data_list = race.getPlayerDataList();
                for (int i = 0; i < player_data_list.size(); i++) {
                    GoalAssistListData.PlayerData playerData = player_data_list.get(i);
                    List<TextView> data_rows = dataRows.get(i);
                    TextView rank_text = data_rows.get(0);
                    rank_text.setText(String.valueOf(playerData.rank));
                    if (i == 3) {
                        rank_text.setTextColor(text_white_80);
                    } else {
                        rank_text.setTextColor(text_color);
                    }
                    data_rows.get(1).setText(playerData.player_name);
                    data_rows.get(2).setText("");
                    TextView numTx = data_rows.get(3);
                    // The number column shows total_num for type 3 and assists_num for type 4.
                    if(dataType == 3){
                        numTx.setText(String.valueOf(playerData.total_num));
                    } else if(dataType == 4){
                        numTx.setText(String.valueOf(playerData.assists_num));
                    }
                }
                clearRows(player_data_list.size());
            }
            // Stored so the focus and click tracking report the same label the entrance shows.
            entranceTitle = entrance_title_format;
            all_rank_data_entrance_text.setText(entrance_title_format);

            // Listeners are attached only for positive types; the else branch below neither adds
            // nor removes them, so a view rebound from a positive type to zero keeps the ones set
            // earlier.
            data_type_score_cup.setOnFocusChangeListener(this);
            data_type_score_rank.setOnFocusChangeListener(this);
            all_rank_data_entrance.setOnFocusChangeListener(this);

            data_type_score_cup.setOnClickListener(this);
            data_type_score_rank.setOnClickListener(this);
            all_rank_data_entrance.setOnClickListener(this);
        } else {
            //没有任何标签类型
            data_type_score_rank.setVisibility(VISIBLE);
            data_type_score_cup.setVisibility(GONE);
            entranceTitle = getResources().getString(MainResourceIds.home_item_racedata_entrance_title_all);
            all_rank_data_entrance_text.setText(MainResourceIds.home_item_racedata_entrance_title_all);
        }


    }

    /**
     * @param hasFocus true获取到焦点
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The entrance is scaled whichever of the three views changed focus; v is not read.
        FocusManager.getInstance().onFocusChange(all_rank_data_entrance, all_rank_data_entrance.getViewLayer(), hasFocus, FocusSettings.instance.getScaleGrades());
        if (hasFocus) {
            all_rank_data_entrance.setBackgroundResource(DrawableResourceIds.sports_bg_game_entrance_focused);
            // Gaining focus also sends a tracking event with the template guid and the current
            // title.
            SAMatchAction.SAMatchTabAction.trackTabClick(BaseApplication.sContext, homeTemplate.getGuid(), entranceTitle);
        } else {
            all_rank_data_entrance.setBackgroundResource(DrawableResourceIds.sports_bg_game_entrance_normal);
        }
    }

    @Override
    public void onClick(View v) {
        // A click first sends a tracking event, then builds the deep link from the race data
        // stored by bindData.
        SAMatchAction.SAMatchTabAction.trackTabShow(BaseApplication.sContext, homeTemplate.getGuid(), entranceTitle);
        // Locale.US keeps the %d digits ASCII. The data type is shifted down by 2: type 2 becomes
        // 0, 3 becomes 1, 4 becomes 2, and type 1 gives -1. The competition name is URL-encoded,
        // and a null name gives an empty value.
        String eventContent = String.format(
                Locale.US,
                "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_competition_data?from_internal=1&competition_id=%d&data_type=%d&recommend_title=%s",
                raceData.getCompetitionId(),
                raceData.getData_type() - 2,
                raceData.getCompetitionName() != null ? Uri.encode(raceData.getCompetitionName()) : "");
        // Wrapping the string in a TextValue lets any EventBus subscriber for that type act on it.
        postEventMessage(eventContent);
    }

    /**
     * Blanks every cell of rows from through the last row; from 0 clears all four rows, and from 4
     * or more changes nothing.
     */
    private void clearRows(int from) {
        for (int i = from; i < dataRows.size(); i++) {
            for (TextView cell : dataRows.get(i)) {
                cell.setText("");
            }
        }
    }

    private void postEventMessage(String content) {
        TextValue text = new TextValue(content);
        EventBus.getDefault().post(text);
    }
}
