/*
 * Lists score comparison rows between the home and guest teams in a scroll view, or shows an empty
 * view when there are none. The owner sets the list, data type and page id through setters before
 * the fragment builds its views, because initViews renders the rows at once. Focus on the scroll
 * view swaps its scrollbar thumb drawable, and visibility changes report page enter and leave
 * events with the page id.
 */
package com.zalnera.atv.main.livecenter.dataanalysis.data;

import com.zalnera.atv.main.ViewIds;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.livecenter.view.content.LargeScoreAnalysisItemView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 数据 列表
 */

public class DataFragment extends CommonBaseFragment {

    /**
     * Only "1" selects the per-match values. Any other value, including null, shows averages.
     */
    private String dataType;
    @BindView(ViewIds.sv_root)
    ScrollView sv_root;
    @BindView(ViewIds.ll_root)
    LinearLayout ll_root;
    @BindView(2131428088)
    View v_empty;
    /**
     * Read once in initViews, so later changes to it are not rendered again.
     */
    List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> scoreAnalysisList;
    private String pageId;

    public void setScoreAnalysisList(List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> scoreAnalysisList) {
        this.scoreAnalysisList = scoreAnalysisList;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.main_livecenter_dataanalysis_data;
    }

    @Override
    protected void initViews() {
        renderScoreAnalysis();
        // The thumb drawable tracks focus, which the scroll view can only take when there are more
        // than six rows.
        sv_root.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setScrollbarThumb(sv_root, getResources().getDrawable(DrawableResourceIds.scrollview_scrollbar_bg_focused));
            } else {
                setScrollbarThumb(sv_root, getResources().getDrawable(DrawableResourceIds.scrollview_scrollbar_bg_unfocused));
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onVisible() {
        SAMatchAction.SAMatchIdAction.trackMatchEnter("page_points_per_game", pageId);
    }

    @Override
    public void onInvisible() {
        SAMatchAction.SAMatchIdAction.trackMatchLeave("page_points_per_game", pageId);
    }

    /**
     * Sets the vertical scrollbar thumb through reflection on View's private mScrollCache and its
     * scrollBar object. Any missing field or method throws, and the exception is caught and
     * printed, so the thumb stays unchanged.
     */
    private void setScrollbarThumb(ScrollView scrollView, Drawable drawable) {
        if (scrollView == null || drawable == null) {
            return;
        }
        try {
            Field f = View.class.getDeclaredField("mScrollCache");
            f.setAccessible(true);
            Object scrollCache = f.get(scrollView);
            Field fScrollBar = scrollCache.getClass().getDeclaredField("scrollBar");
            fScrollBar.setAccessible(true);
            Object scrollBar = fScrollBar.get(scrollCache);
            Method m = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", new Class[]{Drawable.class});
            m.setAccessible(true);
            m.invoke(scrollBar, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*数据对比*/
    private void renderScoreAnalysis() {
        // The empty view is hidden first and shown again only when the list is null or empty.
        v_empty.setVisibility(View.GONE);
        if (scoreAnalysisList==null ||scoreAnalysisList.size()==0){
            sv_root.setFocusable(false);
            v_empty.setVisibility(View.VISIBLE);
            return;
        }
        // With six or fewer rows the scroll view cannot take focus; seven or more rows make it
        // focusable.
        if (scoreAnalysisList.size()<=6) {
            sv_root.setFocusable(false);
        } else {
            sv_root.setFocusable(true);
        }
        for (DataAnalyzeBean.DataBean.ScoreAnalysisBean scoreAnalysis : scoreAnalysisList) {
            String info = scoreAnalysis.getTitle();
            String lScore = scoreAnalysis.getHomeData();
            String rScore = scoreAnalysis.getGuestData();
            String lTeamAvgScore = scoreAnalysis.getHomeAverageData();
            String rTeamAvgScore = scoreAnalysis.getGuestAverageData();
            // Each bean becomes a new item view, appended to ll_root in list order.
            LargeScoreAnalysisItemView scoreAnalysisItemView = new LargeScoreAnalysisItemView(context);
            SizeUtil.getInstance(getContext()).scaleView(scoreAnalysisItemView);
            scoreAnalysisItemView.setTextColor(Color.parseColor("#C8C8C8"));
            // For type "1" the item gets the match values plus the averages. Otherwise the
            // averages fill the value slots and both average slots get "0".
            if ("1".equals(dataType)) {
                scoreAnalysisItemView.parseAndSetScores(info, lScore, rScore, lTeamAvgScore, rTeamAvgScore);
            } else {
                scoreAnalysisItemView.parseAndSetScores(info, lTeamAvgScore, rTeamAvgScore, "0", "0");
            }
            ll_root.addView(scoreAnalysisItemView);
        }

    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
