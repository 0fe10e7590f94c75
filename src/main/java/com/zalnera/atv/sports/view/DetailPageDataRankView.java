/*
 * Holds three player-comparison views and switches between a three-column and a two-column
 * arrangement. With two players it hides the middle view and widens the outer two; with three it
 * narrows all three and shows the middle view again. The expanded flag keeps that switch from
 * repeating when the data is refreshed. The child views are looked up in observeVisibility, so
 * setData depends on that having run first.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.model.DetailPageDataResponseBean;

import java.util.List;

public class DetailPageDataRankView extends DetailPageDataBaseView {
    private DetailPageDataRankPlayerComparisonView first;
    private DetailPageDataRankPlayerComparisonView second;
    private DetailPageDataRankPlayerComparisonView third;

    /**
     * True while the middle view is hidden and the outer views are widened.
     */
    private boolean expanded;

    public DetailPageDataRankView(Context context) {
        super(context);
    }

    public DetailPageDataRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPageDataRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void observeVisibility() {
        super.observeVisibility();
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_detail_page_data_rank, this, true);

        first = findViewById(ViewIdConstants.dp_data_rank_view_first);
        second = findViewById(ViewIdConstants.dp_data_rank_view_second);
        third = findViewById(ViewIdConstants.dp_data_rank_view_third);
    }

    /**
     * A null list throws a NullPointerException on size(). A list of any size other than 2 or 3,
     * including an empty one, changes nothing. In the two-player case the second entry goes to the
     * third view, so the two outer positions are used.
     */
    public void setData(List<DetailPageDataResponseBean.MvpPlayer> data) {
        if (data.size() == 2) {
            if (!expanded) {
                second.setVisibility(GONE);
                first.expand();
                third.expand();
                expanded = true;
            }
            first.setData(data.get(0));
            third.setData(data.get(1));
        } else if (data.size() == 3) {
            if (expanded) {
                first.collapse();
                // The two-player branch never expands the middle view, so its own guard makes this
                // call return at once. It still goes through the same call so that all three views
                // follow one pattern.
                second.collapse();
                third.collapse();
                second.setVisibility(VISIBLE);
                expanded = false;
            }
            first.setData(data.get(0));
            second.setData(data.get(1));
            third.setData(data.get(2));
        }
    }
}
