/*
 * Shows per-team season averages as three percentage arcs and five bar charts, each setting the
 * home side against the guest side. observeVisibility inflates the layout, looks up the children
 * and puts each chart into a placeholder state titled with its statistic label. It must run before
 * showNoData or setData, which use those fields. setData makes the charts visible and routes each
 * entry to one chart by its label string, while showNoData hides the arcs and the bar group and
 * shows the no-data text.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.model.DetailPageDataResponseBean;

import java.util.List;

/**
 * 球队场均
 */
public class DetailPageSeasonAvgDataOfStatsView extends DetailPageDataBaseView {

    private DetailPageDataPercentArcView leftArcView;
    private DetailPageDataPercentArcView centerArcView;
    private DetailPageDataPercentArcView rightArcView;
    private DetailPageTeamAvgDataBarChartView firstBarChart;
    private DetailPageTeamAvgDataBarChartView secondBarChart;
    private DetailPageTeamAvgDataBarChartView thirdBarChart;
    private DetailPageTeamAvgDataBarChartView fourthBarChart;
    private DetailPageTeamAvgDataBarChartView fifthBarChart;
    private LinearLayout barChartLayout;

    private TextView noDataView;

    public DetailPageSeasonAvgDataOfStatsView(Context context) {
        super(context);
    }

    public DetailPageSeasonAvgDataOfStatsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPageSeasonAvgDataOfStatsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void observeVisibility() {
        super.observeVisibility();
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_detail_page_team_season_avarage_data, this, true);
        leftArcView = findViewById(ViewIdConstants.dpa_arc_first);
        centerArcView = findViewById(ViewIdConstants.dpa_arc_second);
        rightArcView = findViewById(ViewIdConstants.dpa_arc_third);
        firstBarChart = findViewById(ViewIdConstants.bar_chart_first);
        secondBarChart = findViewById(ViewIdConstants.bar_chart_second);
        thirdBarChart = findViewById(ViewIdConstants.bar_chart_third);
        fourthBarChart = findViewById(ViewIdConstants.bar_chart_fourth);
        fifthBarChart = findViewById(ViewIdConstants.bar_chart_fifth);
        barChartLayout = findViewById(ViewIdConstants.ll_bar_chart_layout);
        noDataView = findViewById(ViewIdConstants.tv_no_data);

        // These titles are the same strings that setData matches, so a chart that receives no
        // entry keeps its placeholder under the matching title.
        leftArcView.setToInitMode("进球");
        centerArcView.setToInitMode("控球率");
        rightArcView.setToInitMode("犯规");

        firstBarChart.setToInitMode("射门");
        secondBarChart.setToInitMode("传球成功率");
        thirdBarChart.setToInitMode("抢断");
        fourthBarChart.setToInitMode("越位");
        fifthBarChart.setToInitMode("角球");
    }

    /**
     * The arcs are hidden one by one, and the bars through their shared group. setData reverses
     * each of these changes.
     */
    public void showNoData() {
        leftArcView.setVisibility(GONE);
        centerArcView.setVisibility(GONE);
        rightArcView.setVisibility(GONE);
        barChartLayout.setVisibility(GONE);
        noDataView.setVisibility(VISIBLE);
    }

    /**
     * data must not be null. The charts become visible before the loop, so an empty list shows
     * every chart in its placeholder state rather than the no-data text.
     */
    public void setData(List<DetailPageDataResponseBean.ScoreDataEntity> data) {
        leftArcView.setVisibility(VISIBLE);
        centerArcView.setVisibility(VISIBLE);
        rightArcView.setVisibility(VISIBLE);
        barChartLayout.setVisibility(VISIBLE);
        noDataView.setVisibility(GONE);

        // Entries with an empty label are skipped, and labels matching none of the eight cases are
        // ignored. A repeated label is passed to the same chart again.
        for (DetailPageDataResponseBean.ScoreDataEntity entitiy : data) {
            if (entitiy == null || TextUtils.isEmpty(entitiy.label)) {
                continue;
            }

            // Route each statistic to its chart by label
            ComparisonChartView targetView = null;
            switch (entitiy.label) {
                case "进球":
                    targetView = leftArcView;
                    break;
                case "控球率":
                    targetView = centerArcView;
                    break;
                case "犯规":
                    targetView = rightArcView;
                    break;
                case "射门":
                    targetView = firstBarChart;
                    break;
                case "传球成功率":
                    targetView = secondBarChart;
                    break;
                case "抢断":
                    targetView = thirdBarChart;
                    break;
                case "越位":
                    targetView = fourthBarChart;
                    break;
                case "角球":
                    targetView = fifthBarChart;
                    break;
            }

            if (targetView != null) {
                // Each chart gets both sides' numeric value and display text, home side first.
                targetView.setData2(entitiy.homeValue, entitiy.homeText, entitiy.guestValue, entitiy.guestText);
            }
        }
    }
}
