/*
 * Shows a scrollable list of score-analysis rows for two teams, or an empty view when there is no
 * data. The owner must call setScoreAnalysisList and setAnalysisType before initViews runs,
 * because populateScores reads both once to build the rows. When the ScrollView gains or loses
 * focus, its scrollbar thumb is swapped through reflection. Visibility changes send enter and
 * leave tracking events tagged with pageName.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis.data;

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
import com.zalnera.atv.main.livecenter2.view.content.LargeScoreAnalysisItemView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class DataFragment extends CommonBaseFragment {
    @BindView(R.id.sv_root) ScrollView sv_root;
    @BindView(R.id.ll_root) LinearLayout ll_root;
    @BindView(R.id.v_empty) View v_empty;
    private String pageName;
    private String analysisType;
    List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> scoreAnalysisList;

    /**
     * Reaches View's private scroll cache, its scrollBar object and that object's
     * setVerticalThumbDrawable by reflection. Any failure, such as a field missing on a platform
     * build, is printed and ignored, leaving the thumb unchanged.
     */
    private void setScrollBarThumb(ScrollView scrollView, Drawable drawable) {
        if (scrollView == null || drawable == null) {
            return;
        }
        try {
            Field mScrollCache = View.class.getDeclaredField("mScrollCache");
            mScrollCache.setAccessible(true);
            // Can be null if no scroll cache exists yet. The following getClass call then throws
            // and lands in the catch.
            Object scrollCache = mScrollCache.get(scrollView);
            Field scrollBar = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBar.setAccessible(true);
            Object barDrawable = scrollBar.get(scrollCache);
            Method method = barDrawable.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            method.invoke(barDrawable, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateScores() {
        // Reset first so a non-empty list never leaves the empty view showing.
        v_empty.setVisibility(View.GONE);
        if (scoreAnalysisList == null || scoreAnalysisList.size() == 0) {
            // With no rows there is nothing to scroll, so the ScrollView is made unfocusable and
            // the empty view shown.
            sv_root.setFocusable(false);
            v_empty.setVisibility(View.VISIBLE);
            return;
        }
        // The ScrollView only becomes focusable with more than 6 rows. For example, 6 rows leave
        // it unfocusable and 7 make it focusable.
        if (scoreAnalysisList.size() <= 6) {
            sv_root.setFocusable(false);
        } else {
            sv_root.setFocusable(true);
        }
        for (DataAnalyzeBean.DataBean.ScoreAnalysisBean scoreAnalysisBean : scoreAnalysisList) {
            String title = scoreAnalysisBean.getTitle(); //分类名称
            String homeData = scoreAnalysisBean.getHomeData();  //主队数据
            String guestData = scoreAnalysisBean.getGuestData();  //客队数据
            String homeAverageData = scoreAnalysisBean.getHomeAverageData();   //主队场均
            String guestAverageData = scoreAnalysisBean.getGuestAverageData(); //客队场均
            LargeScoreAnalysisItemView item = new LargeScoreAnalysisItemView(context);
            SizeUtil.getInstance(getContext()).resetViewSize(item);
            item.setTextColor(Color.parseColor("#C8C8C8"));
            // Type "1" shows totals with per-match averages. Any other type, including null, shows
            // the averages as the main values and "0" for both average slots.
            if ("1".equals(analysisType)) {
                item.parseScores(title, homeData, guestData, homeAverageData, guestAverageData);
            } else {
                item.parseScores(title, homeAverageData, guestAverageData, "0", "0");
            }
            // Rows are appended, not replaced, so each call to populateScores adds a full set.
            ll_root.addView(item);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.main_livecenter_dataanalysis_data;
    }

    @Override
    protected void initViews() {
        populateScores();
        // The thumb drawable switches between the focused and unfocused scrollbar backgrounds.
        // This listener is attached after populateScores, so it exists even when the list is
        // empty.
        sv_root.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setScrollBarThumb(sv_root, getResources().getDrawable(DrawableResourceIds.scrollview_scrollbar_bg_focused));
            }else {
                setScrollBarThumb(sv_root, getResources().getDrawable(DrawableResourceIds.scrollview_scrollbar_bg_unfocused));
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    public void setScoreAnalysisList(List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> scoreAnalysisList) {
        this.scoreAnalysisList = scoreAnalysisList;
    }

    @Override
    public void onVisible() {
        // Enter and leave use the same page key, and pageName must be set beforehand or null is
        // sent.
        SAMatchAction.SAMatchIdAction.trackMatchEnter("page_points_per_game", pageName);
    }

    @Override
    public void onInvisible() {
        SAMatchAction.SAMatchIdAction.trackMatchLeave("page_points_per_game", pageName);

    }

    public void setAnalysisType(String analysisType) {
        this.analysisType = analysisType;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

}
