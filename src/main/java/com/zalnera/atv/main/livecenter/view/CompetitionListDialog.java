/*
 * A full-screen, transparent dialog that lists competitions in a RecyclerView. Callers chain
 * setOnCompetitionItemClickListener, setCompetitionData and setSelectedPosition, then call build.
 * build inflates and scales the layout, creates a CompetitionAdapter from the stored values, and
 * sizes the window to fill the screen. build reads the stored values once, so setters called after
 * it do not reach the adapter. build also adds the content view, so the dialog should be shown
 * only after build.
 */
package com.zalnera.atv.main.livecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalnera.atv.common.bean.livecenter.CompetitionBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.R;
import com.zalnera.atv.main.livecenter.adapter.CompetitionAdapter;
import com.zalnera.atv.main.livecenter.listener.OnCompetitionItemClickListener;

import java.util.List;

public class CompetitionListDialog extends Dialog {

    private Context mContext;
    /**
     * Stays 0 unless setSelectedPosition is called before build.
     */
    private int selectedPosition;
    private List<CompetitionBean.DataBean.SportsBean> competitionList;

    public CompetitionListDialog(@NonNull Context context) {
        super(context, R.style.CommonTransparentTheme);
        this.mContext = context;
    }

    /***************************************Listener*****************************************************/
    private OnCompetitionItemClickListener onCompetitionItemClickListener;

    /**
     * Each setter returns this, so calls can be chained before build.
     */
    public CompetitionListDialog setOnCompetitionItemClickListener(OnCompetitionItemClickListener onCompetitionItemClickListener) {
        this.onCompetitionItemClickListener = onCompetitionItemClickListener;
        return this;
    }

    /***************************************getter and setter*****************************************************/
    public CompetitionListDialog setCompetitionData(List<CompetitionBean.DataBean.SportsBean> competitionList) {
        this.competitionList = competitionList;
        return this;
    }

    public CompetitionListDialog setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this;
    }

    public CompetitionListDialog build() {
        // With a null parent, the root's XML layout params are not applied. The MATCH_PARENT
        // params passed to addContentView supply them instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.livecenter_layout_competition, null);
        SizeUtil.getInstance(mContext).resetViewWithScale(view);

        RecyclerView recyclerView = view.findViewById(R.id.livecenter_layout_rv_competition);
        CompetitionAdapter competitionAdapter = new CompetitionAdapter();
        // Only the listener set before build reaches this adapter. If none was set, null is
        // passed.
        competitionAdapter.setOnCompetitionItemClickListener(onCompetitionItemClickListener);
        recyclerView.setAdapter(competitionAdapter);

        // 设置selectedPosition和competitionList
        competitionAdapter.setSelectedPosition(selectedPosition);
        competitionAdapter.setCompetitionData(competitionList);

        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        // Clearing the decor padding and using MATCH_PARENT width and height lets the content
        // reach every edge of the window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Returning this lets show() be chained after build().
        return this;
    }

}
