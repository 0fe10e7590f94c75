/*
 * Binds a list of recommended videos into a RecommendView and reports an exposure when the view
 * becomes fully visible. bindItem passes the extras, videos and game info to the view, in that
 * order. It then adds a global layout listener that reports only on a change from not fully
 * visible to fully visible. The item view must be a RecommendView, because it is cast directly.
 */
package com.zalnera.atv.sports.detail.holder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.RecommendList;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.view.RecommendView;

import java.util.HashMap;

public class RecommendListHolder extends ItemViewHolder<RecommendList> {

    private final RecommendView recommendView;

    public RecommendListHolder(View itemView) {
        super(itemView);
        recommendView = (RecommendView) itemView;
    }

    /**
     * Requires a visible rect whose height is at least the measured height. For example, a view
     * clipped to 150 of its 250 pixels counts as not visible.
     */
    protected boolean isViewVisible(View view) {
        Rect r = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(r) && r.height() >= view.getMeasuredHeight();
        return isVisible;
    }

    @Override
    public void bindItem(final RecommendList data, int pos) {
        recommendView.setExtMap(extras);
        recommendView.setData(data.rdVideos);
        recommendView.setGameInfo(data.gameInfo);

        recommendView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Begins false, so the first fully visible layout pass reports. Going out of view
            // resets the flag so that the next return reports again, and every bind adds a
            // separate listener with a fresh flag.
            private boolean wasVisible;

            @Override
            public void onGlobalLayout() {
                // 在UI还未显示之前, 不处理此次回调
                if (!recommendView.isShown()) {
                    return;
                }

                boolean isVisible = isViewVisible(recommendView);

                // Layout passes that leave the visibility state unchanged are ignored, so repeated
                // layouts while the view stays on screen send no further reports.
                if (wasVisible != isVisible) {
                    wasVisible = isVisible;

                    if (isVisible) {
                        HashMap<String, String> reportMap = new HashMap<>();
                        reportMap.put("", "");
                        reportMap.put("", "直播详情-通用");
                        // When gameInfo is null, the match id, section id and match status are all
                        // put as null rather than skipping the report.
                        reportMap.put("matchid", data.gameInfo==null?null:data.gameInfo.sdspMatchId);
                        reportMap.put("sectionid", data.gameInfo==null?null:data.gameInfo.id);
                        reportMap.put("matchstatus", data.gameInfo==null?null:MatchStatusUtil.getMatchStatus(data.gameInfo.lives));
                        StatisticsTracker.reportExposure(recommendView.getContext(), reportMap,"");
                    }
                }
            }
        });
    }

    @Override
    public void onRecycled() {

    }
}
