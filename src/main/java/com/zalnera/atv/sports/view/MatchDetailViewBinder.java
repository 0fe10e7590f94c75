/*
 * Builds the sections of a match data page inside a LinearLayout and keeps them current. These are
 * a score board, then for finished matches season average stats or rank, and for live and upcoming
 * ones data stats and rank. Each section view is created on first need, cached in a field and
 * updated in place on later binds. bindLiveMatch and bindUpcomingMatch first clear the container
 * and caches when the key differs from the last one. addViewAt scales and inserts each new view,
 * then calls the layout listener, so setLayoutListener must be called before any bind. Every
 * section reports an exposure event through trackPageEvent when its view turns visible.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.model.DetailPageDataResponseBean;
import com.zalnera.atv.sports.model.GameDetailBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MatchDetailViewBinder {

    private Context context;
    private LinearLayout container;
    /**
     * Cached section views, null until first created and again after clearViews.
     */
    private DetailPageDataScoreBoardView scoreBoardView;
    private DetailPageSeasonAvgDataOfStatsView seasonStatsView;
    private DetailPageSeasonAvgDataOfRankView seasonRankView;
    private DetailPageDataStatsView dataStatsView;
    private DetailPageDataRankView dataRankView;

    /**
     * Key of the last bind; a different key in a live or upcoming bind clears all sections.
     */
    private String currentKey;

    private OnLayoutChangedListener layoutListener;
    /**
     * Values for exposure reports, taken from the game info only when the score board is first
     * created; clearViews does not reset them.
     */
    private String matchId;
    private String sectionId;
    private GameDetailBean.GameInfo gameInfo;

    public MatchDetailViewBinder(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Updates the score board and season sections in place without comparing keys, then records
     * the key.
     */
    public void bindFinishedMatch(String key, DetailPageDataResponseBean dataResponseBean, GameDetailBean.GameInfo gameInfo) {
        updateScoreBoard(gameInfo, dataResponseBean);
        updateSeasonViews(dataResponseBean);
        currentKey = key;
    }

    /**
     * Live layout: data stats go to index 0 and data rank is appended at the end; no score board
     * is created. With no response data, a newly created stats section shows its no-data state and
     * no rank section is added.
     */
    public void bindLiveMatch(String key, DetailPageDataResponseBean dataResponseBean) {
        if(!TextUtils.equals(key, currentKey)) {
            clearViews();
        }

        if(dataResponseBean == null || dataResponseBean.data == null) {
            updateDataStats(null, 0);
        } else {
            updateDataStats(dataResponseBean.data.scoreData, 0);
            updateDataRank(dataResponseBean.data.mvpPlayers, -1);
        }
        currentKey = key;
    }


    /**
     * Creates the season stats section once, appended at the end, then shows the list or, if it is
     * null or empty, the no-data state.
     */
    private void updateSeasonStats(List<DetailPageDataResponseBean.ScoreDataEntity> scoreDataEntities) {
        if(seasonStatsView == null) {
            seasonStatsView = new DetailPageSeasonAvgDataOfStatsView(context);
            seasonStatsView.setVisibilityChangedListener(new OnVisibilityChangedListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    if(visibility == View.VISIBLE) {
                        trackPageEvent("52000019");
                    }
                }
            });
            addViewAt(container, seasonStatsView, -1);
        }

        if(scoreDataEntities != null && scoreDataEntities.size() > 0)
            seasonStatsView.setData(scoreDataEntities);
        else
            seasonStatsView.showNoData();
    }

    /**
     * Upcoming layout: score board at index 0, then data rank inserted at index 1 before stats are
     * appended, so a shown rank sits between the score board and the stats.
     */
    public void bindUpcomingMatch(String key, DetailPageDataResponseBean dataResponseBean, GameDetailBean.GameInfo gameInfo) {
        if(!TextUtils.equals(key, currentKey)) {
            clearViews();
        }
        updateScoreBoard(gameInfo, dataResponseBean);

        if(dataResponseBean == null || dataResponseBean.data == null) {
            updateDataStats(null, -1);
        } else {
            updateDataRank(dataResponseBean.data.mvpPlayers, 1);
            updateDataStats(dataResponseBean.data.scoreData, -1);
        }
        currentKey = key;
    }

    /**
     * On first creation shows the list or the no-data state; afterwards a null or empty list
     * leaves the current figures, and only a non-empty list replaces them.
     */
    private void updateDataStats(List<DetailPageDataResponseBean.ScoreDataEntity> data, int index) {
        if(dataStatsView == null) {
            dataStatsView = new DetailPageDataStatsView(context);
            dataStatsView.setVisibilityChangedListener(new OnVisibilityChangedListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    if(visibility == View.VISIBLE) {
                        trackPageEvent("52000021");
                    }
                }
            });
            addViewAt(container, dataStatsView, index);
            if(data != null && data.size() > 0)
                dataStatsView.setData(data);
            else
                dataStatsView.showNoData();
        } else if(data != null && data.size() > 0) {
            dataStatsView.setData(data);
        }
    }

    private void updateDataRank(List<DetailPageDataResponseBean.MvpPlayer> data, int index) {
        // Needs at least two non-null players. Nulls are removed from the caller's own list before
        // recounting: [A, null] passes the first check, drops to one entry and adds nothing. When
        // the count falls short, an existing rank view keeps its old data.
        if(data != null && data.size() > 1) {
            Iterator<DetailPageDataResponseBean.MvpPlayer> iterator = data.iterator();
            while (iterator.hasNext()) {
                DetailPageDataResponseBean.MvpPlayer mvpPlayer = iterator.next();
                if(mvpPlayer == null)
                    iterator.remove();
            }
            if(data.size() <= 1)
                return;

            if(dataRankView == null) {
                dataRankView = new DetailPageDataRankView(context);
                dataRankView.setData(data);
                dataRankView.setVisibilityChangedListener(new OnVisibilityChangedListener() {
                    @Override
                    public void onVisibilityChanged(int visibility) {
                        if(visibility == View.VISIBLE) {
                            trackPageEvent("52000007");
                        }
                    }
                });
                addViewAt(container, dataRankView, index);
            } else {
                dataRankView.setData(data);
            }
        }
    }

    /**
     * Creates the score board at the top once and captures match id, section id and game info if
     * game is non-null at that moment. Team names and logos update only when team info is present,
     * while missing rank data puts the board in its no-data state on every call.
     */
    private void updateScoreBoard(GameDetailBean.GameInfo game, DetailPageDataResponseBean dataResponseBean) {
        if(scoreBoardView == null) {
            if(game != null) {
                matchId = game.sdspMatchId;
                sectionId = game.id;
                gameInfo = game;
            }

            scoreBoardView = new DetailPageDataScoreBoardView(context);
            scoreBoardView.setVisibilityChangedListener(new OnVisibilityChangedListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    if(visibility == View.VISIBLE) {
                        trackPageEvent("52000018");
                    }
                }
            });
            addViewAt(container, scoreBoardView, 0);
        }

        if(game != null && game.teamInfo != null)
            scoreBoardView.setTeamNameAndLogo(game.teamInfo);

        if(dataResponseBean != null && dataResponseBean.data != null && dataResponseBean.data.rankData != null) {
            scoreBoardView.setData(dataResponseBean.data.rankData);
        } else {
            scoreBoardView.showNoData();
        }
    }

    /**
     * Same null filtering as updateDataRank; returns true only when the season rank section was
     * created or updated, which updateSeasonViews uses to choose between rank and stats.
     */
    private boolean updateSeasonRank(List<DetailPageDataResponseBean.MvpPlayer> data) {
        if(data == null || data.size() <= 1)
            return false;
        Iterator<DetailPageDataResponseBean.MvpPlayer> iterator = data.iterator();
        while (iterator.hasNext()) {
            DetailPageDataResponseBean.MvpPlayer mvpPlayer = iterator.next();
            if(mvpPlayer == null)
                iterator.remove();
        }
        if(data.size() <= 1)
            return false;

        if(seasonRankView == null) {
            seasonRankView = new DetailPageSeasonAvgDataOfRankView(context);
            seasonRankView.setData(data);
            seasonRankView.setVisibilityChangedListener(new OnVisibilityChangedListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    if(visibility == View.VISIBLE) {
                        trackPageEvent("52000020");
                    }
                }
            });
            addViewAt(container, seasonRankView, -1);
        } else {
            seasonRankView.setData(data);
        }
        return true;
    }

    /**
     * Rank takes priority: when rank data is usable, the season stats section is removed and its
     * field cleared so it can be rebuilt later; otherwise season stats are shown. With no response
     * data, a no-data stats section is added only if neither season section exists yet.
     */
    private void updateSeasonViews(DetailPageDataResponseBean dataResponseBean) {
        if(dataResponseBean == null || dataResponseBean.data == null) {
            if(seasonStatsView == null && seasonRankView == null)
                updateSeasonStats(null);
        } else if(updateSeasonRank(dataResponseBean.data.mvpPlayers)) {
            if(seasonStatsView != null) {
                container.removeView(seasonStatsView);
                seasonStatsView = null;
            }
        } else {
            updateSeasonStats(dataResponseBean.data.scoreData);
        }
    }

    /**
     * Nulling the fields makes the next update build fresh views instead of updating views no
     * longer in the container.
     */
    public void clearViews() {
        container.removeAllViews();
        scoreBoardView = null;
        seasonStatsView = null;
        seasonRankView = null;
        dataStatsView = null;
        dataRankView = null;
    }

    /**
     * Adds each view at wrap-content size with weight 1, scaled through SizeUtil. The first child
     * gets no top margin and later ones get 42 scaled by scaleWidthPx; inserting at index 0 moves
     * that margin to the old first child. An index in range inserts there, while -1 or any index
     * past the end appends. Example: with only the score board present, index 1 goes right after
     * it.
     */
    private void addViewAt(LinearLayout container, View view, int index) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        if(container.getChildCount() == 0) {
            SizeUtil.getInstance(context).scaleView(view);
            container.addView(view, layoutParams);
            layoutListener.onLayoutChanged();
        } else {
            if (index <= container.getChildCount() && index >= 0) {
                if (index == 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
                    params.topMargin = SizeUtil.getInstance(context).scaleWidthPx(42);
                    container.getChildAt(0).setLayoutParams(params);
                    SizeUtil.getInstance(context).scaleView(view);
                    container.addView(view, 0, layoutParams);
                } else {
                    layoutParams.topMargin = SizeUtil.getInstance(context).scaleWidthPx(42);
                    SizeUtil.getInstance(context).scaleView(view);
                    container.addView(view, index, layoutParams);
                }
            } else {
                layoutParams.topMargin = SizeUtil.getInstance(context).scaleWidthPx(42);
                SizeUtil.getInstance(context).scaleView(view);
                container.addView(view, layoutParams);
            }
            layoutListener.onLayoutChanged();
        }
    }

    public void setLayoutListener(OnLayoutChangedListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    /**
     * Reports an exposure with fixed page type and name labels plus match id, section id and match
     * status; the ids are null until a score board is created with game info, and status is null
     * without game info.
     */
    private void trackPageEvent(String eventId) {
        HashMap<String, String> extPageParams = new HashMap<>();
        extPageParams.put("pgtp", "直播详情页");
        extPageParams.put("pgnm", "直播详情-数据");
        extPageParams.put("matchid", matchId);
        extPageParams.put("sectionid", sectionId);
        extPageParams.put("matchstatus", gameInfo == null ? null : MatchStatusUtil.getMatchStatus(gameInfo.lives));
        StatisticsTracker.reportExposure(context, extPageParams, eventId);
    }

    /**
     * Called after each section view is added to the container.
     */
    public interface OnLayoutChangedListener {
        void onLayoutChanged();
    }

    /**
     * Given to every section view; the binder reports exposure only when the value equals
     * View.VISIBLE.
     */
    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }
}
