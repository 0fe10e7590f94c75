/*
 * Shows up to three per-player comparison panels side by side. observeVisibility inflates the
 * layout and looks up the left, center and right panels, which setData then fills from the player
 * list. With two players, the center panel is hidden and the outer two are expanded. With three
 * players, the layout returns to its three-panel form.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.model.DetailPageDataResponseBean;

import java.util.List;

public class DetailPageSeasonAvgDataOfRankView extends DetailPageDataBaseView {
    private DetailPageDataAvgDataPlayerComparisonView leftComparisonView;
    private DetailPageDataAvgDataPlayerComparisonView centerComparisonView;
    private DetailPageDataAvgDataPlayerComparisonView rightComparisonView;

    /**
     * True while the two-player layout is in place. It starts false, the three-panel state, so
     * expand and collapse run only when the player count switches between the two forms.
     */
    private boolean centerHidden;

    public DetailPageSeasonAvgDataOfRankView(Context context) {
        super(context);
    }

    public DetailPageSeasonAvgDataOfRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPageSeasonAvgDataOfRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void observeVisibility() {
        super.observeVisibility();

        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_detail_page_data_player_average_data, this, true);
        leftComparisonView = findViewById(ViewIdConstants.comparison_view_left);
        centerComparisonView = findViewById(ViewIdConstants.comparison_view_center);
        rightComparisonView = findViewById(ViewIdConstants.comparison_view_right);
    }

    /**
     * data must not be null. Only lists of exactly two or three players are shown; any other size
     * leaves the panels as they were.
     */
    public void setData(List<DetailPageDataResponseBean.MvpPlayer> data) {
        if (data.size() == 3) {
            if (centerHidden) {
                centerComparisonView.setVisibility(VISIBLE);
                leftComparisonView.collapse();
                rightComparisonView.collapse();
                centerHidden = false;
            }
            leftComparisonView.setData(data.get(0));
            centerComparisonView.setData(data.get(1));
            rightComparisonView.setData(data.get(2));
        } else if (data.size() == 2) {
            // With two players the center view is hidden and the outer views are widened
            if (!centerHidden) {
                centerComparisonView.setVisibility(GONE);
                leftComparisonView.expand();
                rightComparisonView.expand();
                centerHidden = true;
            }
            leftComparisonView.setData(data.get(0));
            rightComparisonView.setData(data.get(1));
        }
    }
}
