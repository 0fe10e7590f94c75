/*
 * Binds a row of three ranking cells, giving each cell one entry of the template's special data,
 * along with the whole template and the cell's index, through HomeSportsRankingItemView.bindData.
 * Every ranking cell in the layout must be a HomeSportsRankingItemView, because bind casts it.
 */
package com.zalnera.atv.main.holder;

import com.zalnera.atv.main.ViewIds;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.sport.SportsRaceDataWrapper;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.HomeSportsRankingItemView;

import java.util.ArrayList;
import java.util.List;

public class HomeSportsRankingHolder extends BaseHomeHolder<HomeTemplateBean> {
    @BindView(ViewIds.ranking_view1)
    HomeDecorFrameLayout view1;
    @BindView(ViewIds.ranking_view2)
    HomeDecorFrameLayout view2;
    @BindView(ViewIds.ranking_view3)
    HomeDecorFrameLayout view3;
    private List<HomeDecorFrameLayout> rankingViews;

    public HomeSportsRankingHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setClickListener(int position, ItemSelectedListener listener) {

    }

    @Override
    public void bind(HomeTemplateBean data, int parentPosition, String title) {
        rankingViews = new ArrayList<>(3);
        rankingViews.add(view1);
        rankingViews.add(view2);
        rankingViews.add(view3);

        List<SportsRaceDataWrapper> wrapperList = null;
        if (data != null && data.getSpecialData() != null) {
            if (data.getSpecialData().getData() != null) {
                wrapperList = data.getSpecialData().getData();
            }
        }
        // The row is filled only when there are at least three entries; with two or fewer, or with
        // no special data, no cell is rebound. When this check passes, the min below always yields
        // 3.
        if (wrapperList != null && wrapperList.size() >= 3) {
            int size = Math.min(3, wrapperList.size());
            for (int index = 0; index < size; index++) {
                SportsRaceDataWrapper wrapper = wrapperList.get(index);
                ((HomeSportsRankingItemView) rankingViews.get(index)).bindData(data, wrapper, index);
            }
        }
    }


}
