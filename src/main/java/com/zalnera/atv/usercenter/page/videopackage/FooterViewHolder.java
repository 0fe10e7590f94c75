/*
 * Shows the footer row below the package header, made of a nested recommendation list and a
 * description text. The list adapter is built once over a list owned by this holder, and the two
 * setters refill that list or set the text each time the row is bound.
 */
package com.zalnera.atv.usercenter.page.videopackage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.pay.adapter.MineAdapter;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;

import java.util.ArrayList;
import java.util.List;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    private List<RecommendItem> recommendList = new ArrayList<>();
    private MineAdapter recommendAdapter;
    private TextView describeText;

    public FooterViewHolder(Activity activity, View itemView) {
        super(itemView);
        // Scales the inflated layout through SizeUtil with the application context before the
        // child views are looked up.
        SizeUtil.getInstance(BaseApplication.sContext).scaleView(itemView);
        RecyclerView recyclerView = itemView.findViewById(UserCenterIds.recycler_recommend);
        recommendAdapter = new MineAdapter(activity, recommendList, true);
        recyclerView.setAdapter(recommendAdapter);
        describeText = itemView.findViewById(UserCenterIds.tv_describe);
    }

    void setRecommendList(List<RecommendItem> recommendList) {
        // Clears and refills the same list object that was handed to the adapter in the
        // constructor instead of assigning a new one, then asks the adapter to redraw every row.
        this.recommendList.clear();
        this.recommendList.addAll(recommendList);
        recommendAdapter.notifyDataSetChanged();
    }

    void setDescribeText(String describeText) {
        this.describeText.setText(describeText);
    }
}
