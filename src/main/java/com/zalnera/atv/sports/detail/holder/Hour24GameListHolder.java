/*
 * Binds a 24-hour game list into a Hour24GameListView and reports an exposure when the list
 * becomes fully visible. bindItem hands the extras, game info and game list to the view, in that
 * order. It then adds a global layout listener that checks visibility on each layout pass and
 * reports only when the view changes from not fully visible to fully visible. The item view must
 * be a Hour24GameListView, because it is cast directly.
 */
package com.zalnera.atv.sports.detail.holder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.Hour24GameList;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.view.Hour24GameListView;

import java.util.HashMap;

public class Hour24GameListHolder extends ItemViewHolder<Hour24GameList> {

    private final Hour24GameListView listView;

    public Hour24GameListHolder(View itemView) {
        super(itemView);
        listView = (Hour24GameListView) itemView;
    }

    /**
     * Fully visible means an on-screen rect exists and its height reaches the measured height. For
     * example, a 300-pixel-tall view with only 200 pixels showing gives 200 < 300, so the result
     * is false.
     */
    protected boolean isViewVisible(View view) {
        Rect r = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(r) && r.height() >= view.getMeasuredHeight();
        return isVisible;
    }

    @Override
    public void bindItem(final Hour24GameList data, int position) {
        listView.setExtMap(extras);
        listView.setGameInfo(data.gameInfo);
        listView.setData(data.gameList);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Starts false, so the first layout pass that finds the view fully visible reports it.
            // The flag returns to false when visibility is lost, which allows another report when
            // the view comes back. Each bind creates a new listener with its own flag.
            private boolean wasVisible;

            @Override
            public void onGlobalLayout() {
                // 在UI还未显示之前, 不处理此次回调
                if (!listView.isShown()) {
                    return;
                }

                boolean isVisible = isViewVisible(listView);

                if (wasVisible != isVisible) {
                    wasVisible = isVisible;

                    if (isVisible) {
                        HashMap<String, String> reportMap = new HashMap<>();
                        reportMap.put("", "");
                        reportMap.put("", "直播详情-通用");
                        // Each value derived from gameInfo is put as null when gameInfo is
                        // missing, so the exposure is still sent with null match, section and
                        // status values.
                        reportMap.put("matchid", data.gameInfo==null?null:data.gameInfo.sdspMatchId);
                        reportMap.put("sectionid", data.gameInfo==null?null:data.gameInfo.id);
                        // The match status is computed by MatchStatusUtil from the game's lives
                        // data.
                        reportMap.put("matchstatus", data.gameInfo==null?null:MatchStatusUtil.getMatchStatus(data.gameInfo.lives));
                        StatisticsTracker.reportExposure(listView.getContext(), reportMap,"");
                    }
                }
            }
        });
    }

    @Override
    public void onRecycled() {

    }
}
