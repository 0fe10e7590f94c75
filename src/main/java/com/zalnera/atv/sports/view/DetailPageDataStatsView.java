/*
 * Shows a match's team-versus-team statistics as three percentage arcs, three bar charts and a
 * pair of fouls panels, one panel per side. observeVisibility inflates the layout, looks up each
 * child and puts each chart into its placeholder state with a fixed title. Every field stays null
 * until then, so showNoData and setData rely on it having run first. setData routes each incoming
 * statistic to one view by its label string, while showNoData swaps both chart groups for the
 * no-data text.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.model.DetailPageDataResponseBean;

import java.util.List;

public class DetailPageDataStatsView extends DetailPageDataBaseView {
    private DetailPageDataPercentArcView centerArcView;
    private DetailPageDataPercentArcView leftArcView;
    private DetailPageDataPercentArcView rightArcView;
    private DetailPageDataStatsBarChartView firstBarChart;
    private DetailPageDataStatsBarChartView secondBarChart;
    private DetailPageDataStatsBarChartView thirdBarChart;
    private DetailPageDataStatsFoulsView leftFoulsView;
    private DetailPageDataStatsFoulsView rightFoulsView;

    private ConstraintLayout arcLayout;
    private ConstraintLayout foulsLayout;

    private TextView noDataView;

    public DetailPageDataStatsView(Context context) {
        super(context);
    }

    public DetailPageDataStatsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPageDataStatsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void observeVisibility() {
        super.observeVisibility();

        // The layout is inflated here rather than in the constructors, so the child views exist
        // only once this method has run.
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutRes2.view_detail_page_data_stats, this, true);
        centerArcView = rootView.findViewById(ViewIdConstants.dpa_center_arc);
        leftArcView = rootView.findViewById(ViewIdConstants.dpa_left_arc);
        rightArcView = rootView.findViewById(ViewIdConstants.dpa_right_arc);

        leftFoulsView = findViewById(ViewIdConstants.dp_fouls_view_left_team);
        firstBarChart = findViewById(ViewIdConstants.bar_chart_first);
        secondBarChart = findViewById(ViewIdConstants.bar_chart_second);
        thirdBarChart = findViewById(ViewIdConstants.bar_chart_third);
        rightFoulsView = findViewById(ViewIdConstants.dp_fouls_view_right_team);

        arcLayout = findViewById(ViewIdConstants.cl_arc_layout);
        foulsLayout = findViewById(ViewIdConstants.cl_fouls_layout);

        noDataView = findViewById(ViewIdConstants.tv_no_data);

        // The center title carries a line break, so it differs from the label "传球成功率" that setData
        // matches for this arc. These titles are display text only, not routing keys.
        leftArcView.setToInitMode("控球率");
        centerArcView.setToInitMode("传球\n成功率");
        rightArcView.setToInitMode("犯规");
        // The fouls views keep their reset values until yellow card, red card, corner kick or free
        // kick entries arrive in setData.
        leftFoulsView.resetValues();
        rightFoulsView.resetValues();
        firstBarChart.setToInitMode("进球");
        secondBarChart.setToInitMode("射正");
        thirdBarChart.setToInitMode("射门");
    }

    /**
     * Hides both chart groups. Only a later setData call with a non-empty list makes them visible
     * again.
     */
    public void showNoData() {
        arcLayout.setVisibility(GONE);
        foulsLayout.setVisibility(GONE);
        noDataView.setVisibility(VISIBLE);
    }

    /**
     * A null or empty list returns before any visibility change, so a no-data state shown earlier
     * stays on screen.
     */
    public void setData(List<DetailPageDataResponseBean.ScoreDataEntity> data) {
        if (data == null || data.size() < 1) {
            return;
        }

        arcLayout.setVisibility(VISIBLE);
        foulsLayout.setVisibility(VISIBLE);
        noDataView.setVisibility(GONE);

        // Entries are handled in list order. An entry with a repeated label is passed to the same
        // view again, and a label that matches no case is ignored.
        for (DetailPageDataResponseBean.ScoreDataEntity entitiy : data) {
            if (entitiy == null || TextUtils.isEmpty(entitiy.label)) {
                continue;
            }

            // Route each statistic to its chart by label; card and kick counts go to the fouls views
            ComparisonChartView targetView = null;
            switch (entitiy.label) {
                case "传球成功率":
                    targetView = centerArcView;
                    break;
                case "控球率":
                    targetView = leftArcView;
                    break;
                case "犯规":
                    targetView = rightArcView;
                    break;
                case "进球":
                    targetView = firstBarChart;
                    break;
                case "射正":
                    targetView = secondBarChart;
                    break;
                case "射门":
                    targetView = thirdBarChart;
                    break;
                // These four labels pass only display text, not numeric values, to the fouls
                // views: home text to the left panel and guest text to the right. targetView stays
                // null, so setData2 is not called for them.
                case "黄牌":
                    leftFoulsView.setYellowCardNumber(entitiy.homeText);
                    rightFoulsView.setYellowCardNumber(entitiy.guestText);
                    break;
                case "红牌":
                    leftFoulsView.setRedCardNumber(entitiy.homeText);
                    rightFoulsView.setRedCardNumber(entitiy.guestText);
                    break;
                case "角球":
                    leftFoulsView.setCornerKickNumber(entitiy.homeText);
                    rightFoulsView.setCornerKickNumber(entitiy.guestText);
                    break;
                case "任意球":
                    leftFoulsView.setFreeKick(entitiy.homeText);
                    rightFoulsView.setFreeKick(entitiy.guestText);
                    break;
            }

            if (targetView != null) {
                // Arc and bar charts take each side's numeric value together with its display
                // text, home side first.
                targetView.setData2(entitiy.homeValue, entitiy.homeText, entitiy.guestValue, entitiy.guestText);
            }
        }
    }
}
