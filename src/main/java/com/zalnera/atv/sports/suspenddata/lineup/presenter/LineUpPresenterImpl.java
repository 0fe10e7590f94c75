/*
 * Loads one match's lineup over the network and turns it into the pages handed to
 * LineupMapListener.setViews. setMatchId starts the first fetch. On success, renderLineUp builds a
 * formation page and, unless the match status is 0, bench pages of 12 slots per side and injury
 * pages of 4 per side; a failed first fetch yields a single error page instead. onTick refetches
 * in polling mode, where failures leave the current pages in place, and setHidden asks
 * TickScheduler for those ticks when the page becomes visible and pollEnabled is set. Each render
 * clears and refills one shared views list.
 */
package com.zalnera.atv.sports.suspenddata.lineup.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.sport.SuspenLineupBean;
import com.zalnera.atv.common.bean.sport.SuspenTeamInfo;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.sports.suspenddata.ErrorView;
import com.zalnera.atv.sports.suspenddata.TickScheduler;
import com.zalnera.atv.sports.suspenddata.lineup.view.InjuryPlayerView;
import com.zalnera.atv.sports.suspenddata.lineup.view.LineupMapListener;
import com.zalnera.atv.sports.suspenddata.lineup.view.SubstitutePlayerView;
import com.zalnera.atv.sports.suspenddata.lineup.view.TeamMapView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LineUpPresenterImpl implements LineUpPresenter, TickScheduler.TickListener {

    LineupMapListener view;
    Context context;

    /**
     * Kept so onTick can refetch the same match; it stays empty until setMatchId runs.
     */
    String matchId = "";
    /**
     * 是否正在轮询
     */
    private boolean pollEnabled = false;

    /**
     * Reused for every render: renderLineUp and showError clear it before adding pages and then
     * pass this same list object to setViews.
     */
    List<View> views = new ArrayList<>();

    public LineUpPresenterImpl(LineupMapListener view, Context context) {
        this.view = view;
        this.context = context;

    }

    /**
     * Splits both bench lists into pages of 12 slots per side, padding the shorter side and the
     * last page with nulls, and builds one SubstitutePlayerView per page. Players are taken from
     * the front of the given lists and removed, so both lists end up empty. For example, 14 home
     * and 9 guest players give 2 pages: page one holds 12 home players and 9 guest players plus 3
     * nulls, and page two holds 2 home players plus 10 nulls and 12 guest nulls.
     */
    private List<View> buildBenchViews(SuspenTeamInfo info, List<SuspenLineupBean.PlayerInfo> homeBenchLineup,
                                       List<SuspenLineupBean.PlayerInfo> guestBenchLineup) {
        List<View> benchViews = new ArrayList<>();

        // maxSize is the larger of the two sizes, with a null list counting as 0, and it alone
        // sets the page count.
        int maxSize = homeBenchLineup == null ? 0 : homeBenchLineup.size();
        maxSize = maxSize > (guestBenchLineup == null ? 0 : guestBenchLineup.size()) ?
                (homeBenchLineup == null ? 0 : homeBenchLineup.size()) :
                (guestBenchLineup == null ? 0 : guestBenchLineup.size());

        if (maxSize == 0) {
            return benchViews;
        }

        // Ceiling of maxSize / 12: a size of 5 gives 0 and then 1 page, 12 stays at 1, and 13
        // gives 1 and then 2.
        int total = maxSize / 12;
        if (total == 0 || maxSize % 12 != 0) {
            total++;
        }

        for (int i = 0; i < total; i++) {
            List<SuspenLineupBean.PlayerInfo> homeBenchLineupTemp = new ArrayList<>();
            List<SuspenLineupBean.PlayerInfo> guestBenchLineupTemp = new ArrayList<>();

            // Recomputed for each page because the lists shrink as players are removed. j is
            // compared against what is left, and get(0) always takes the next player.
            int homeSize = homeBenchLineup == null ? 0 : homeBenchLineup.size();
            int guestSize = guestBenchLineup == null ? 0 : guestBenchLineup.size();

            //替补 每页展示12人
            for (int j = 0; j < 12; j++) {
                if ((j <= (homeSize - 1)) && (homeBenchLineup != null && !homeBenchLineup.isEmpty())) {
                    //说明有数据了
                    SuspenLineupBean.PlayerInfo playerInfo = homeBenchLineup.get(0);
                    homeBenchLineupTemp.add(playerInfo);
                    homeBenchLineup.remove(0);
                } else {
                    homeBenchLineupTemp.add(null);
                }

                if ((j <= (guestSize - 1)) && (guestBenchLineup != null && !guestBenchLineup.isEmpty())) {
                    //说明有数据了
                    SuspenLineupBean.PlayerInfo playerInfo = guestBenchLineup.get(0);
                    guestBenchLineupTemp.add(playerInfo);
                    guestBenchLineup.remove(0);
                } else {
                    guestBenchLineupTemp.add(null);
                }
            }

            // Each temp list holds exactly 12 entries, so the bench view always receives sides of
            // equal length.
            benchViews.add(new SubstitutePlayerView(context).bindTeamData(info, homeBenchLineupTemp, guestBenchLineupTemp));
        }

        return benchViews;
    }

    @Override
    public void setMatchId(String matchId) {
        // Stores the id before fetching so later polls reuse it. Every call starts a new
        // non-polling fetch.
        this.matchId = matchId;
        fetchData(false, this.matchId);
    }

    private void fetchData(boolean pollData, String matchId) {

        NetworkHelper.getInstance().fetchSuspendLineup(matchId).subscribe(new Consumer<RootBean<SuspenLineupBean>>() {
            @Override
            public void accept(RootBean<SuspenLineupBean> bean) {
                // A non-zero code or missing data shows the error page only on the first fetch;
                // during polling, the pages already shown stay as they are.
                if (bean.getCode() != 0) {
                    if (!pollData) {
                        showError("暂无数据，稍后再试");
                    }
                } else {
                    SuspenLineupBean lineupBean = bean.getData();
                    if (lineupBean == null) {
                        if (!pollData) {
                            showError("暂无数据，稍后再试");
                        }
                    } else {
                        int matchStatus = lineupBean.getInfo().getMatchStatus();
                        renderLineUp(matchStatus, lineupBean);
                    }
                }
                view.hideLoading();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                // A failed poll is only logged, with no error page and no hideLoading call.
                if (!pollData) {
                    showError("暂无数据，稍后再试");
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void setHidden(boolean hidden) {
        Log.e("LineUpPresenter", "onHiddenChanged:hidden= " + hidden + " mPollData=" + pollEnabled);
        // Ticks are scheduled only when the page becomes visible and pollEnabled is set, and
        // pollEnabled starts out false. Hiding the page schedules nothing here.
        if (!hidden && pollEnabled) {
            TickScheduler.getInstance().schedule(this, 5000);
        }
    }

    /**
     * Picks the pages from the data. A null bean gives a formation page with no team info, and a
     * bean whose two main lineups are both null gives a formation page with team info only.
     * Otherwise it builds a full TeamMapView, followed by bench and injury pages when matchStatus
     * is not 0.
     */
    public void renderLineUp(int matchStatus, SuspenLineupBean bean) {
        Log.e("LineUpPresenter", "setLineUpData: ");

        // Cleared first so pages from the previous render or error page don't pile up on each
        // poll.
        views.clear();

        if (bean == null) {
            View teamMapView = buildTeamMapView(null);
            views.add(teamMapView);
            view.setViews(views);
            return;
        }

        List<SuspenLineupBean.PlayerInfo> homeMainLineup = bean.getHomeMainLineup();
        List<SuspenLineupBean.PlayerInfo> guestMainLineup = bean.getGuestMainLineup();
        if (homeMainLineup == null && guestMainLineup == null) {
            View teamMapView = buildTeamMapView(bean.getInfo());
            views.add(teamMapView);
            view.setViews(views);
            return;
        }

        //阵型图
        TeamMapView teamMapView = new TeamMapView(context)
                .setLineup(matchStatus, bean.getChiefUmpire(), bean.getHomeCoach(), bean.getGuestCoach(), bean.getInfo(),
                        bean.getHomeFormation(), bean.getGuestFormation(),
                        homeMainLineup, guestMainLineup);

        views.add(teamMapView);

        if (matchStatus != 0) {
            //替补
            List<SuspenLineupBean.PlayerInfo> homeBenchLineup = bean.getHomeBenchLineup();
            List<SuspenLineupBean.PlayerInfo> guestBenchLineup = bean.getGuestBenchLineup();
            // Bench pages need both lists to be non-null, while injury pages accept either side
            // alone.
            if (homeBenchLineup != null && guestBenchLineup != null) {
                //替补不为空的时候才执行此代码
                List<View> tempViews = buildBenchViews(bean.getInfo(), homeBenchLineup, guestBenchLineup);
                if (tempViews != null && !tempViews.isEmpty()) {
                    views.addAll(tempViews);
                }
            }

            //伤停
            List<SuspenLineupBean.PlayerInfo> homeInjuryLineup = bean.getHomeInjuryLineup();
            List<SuspenLineupBean.PlayerInfo> guestInjuryLineup = bean.getGuestInjuryLineup();
            List<View> injuryViews = buildInjuryViews(bean.getInfo(), homeInjuryLineup, guestInjuryLineup);
            if (injuryViews != null && !injuryViews.isEmpty()) {
                views.addAll(injuryViews);
            }
        }
        view.setViews(views);
    }

    private void showError(String error) {
        views.clear();
        ErrorView errorView = new ErrorView(context);
        errorView.setMsg(error);
        views.add(errorView);
        view.setViews(views);
    }

    /**
     * Pages injured players the same way as the bench, but with 4 slots per side, and returns null
     * when both lists are null; players are removed from the front of the given lists. For
     * example, 5 home and 2 guest players give 2 pages: the first holds 4 home players and 2 guest
     * players plus 2 nulls, and the second holds 1 home player plus 3 nulls and 4 guest nulls.
     */
    private List<View> buildInjuryViews(SuspenTeamInfo info, List<SuspenLineupBean.PlayerInfo> homeInjuryLineup, List<SuspenLineupBean.PlayerInfo> guestInjuryLineup) {
        // This local list shadows the shared views field, so building injury pages never touches
        // the pages already collected.
        List<View> views = null;
        if (homeInjuryLineup == null && guestInjuryLineup == null) {
            return views;
        }
        views = new ArrayList<>();

        int maxSize = homeInjuryLineup == null ? 0 : homeInjuryLineup.size();
        maxSize = maxSize > (guestInjuryLineup == null ? 0 : guestInjuryLineup.size()) ?
                (homeInjuryLineup == null ? 0 : homeInjuryLineup.size()) :
                (guestInjuryLineup == null ? 0 : guestInjuryLineup.size());

        if (maxSize == 0) {
            return views;
        }

        //伤停 每页展示4人
        int total = maxSize / 4;
        if (total == 0 || maxSize % 4 != 0) {
            total++;
        }

        for (int i = 0; i < total; i++) {
            List<SuspenLineupBean.PlayerInfo> homeInjuryLineupTemp = new ArrayList<>();
            List<SuspenLineupBean.PlayerInfo> guestInjuryLineupTemp = new ArrayList<>();

            int homeSize = homeInjuryLineup == null ? 0 : homeInjuryLineup.size();
            int guestSize = guestInjuryLineup == null ? 0 : guestInjuryLineup.size();

            for (int j = 0; j < 4; j++) {
                // A null side has size 0, so j <= -1 is false and the short-circuit keeps isEmpty
                // from ever being called on null.
                if (!(j <= homeSize - 1) || homeInjuryLineup.isEmpty()) {
                    homeInjuryLineupTemp.add(null);
                } else {
                    //说明有数据了
                    SuspenLineupBean.PlayerInfo playerInfo = homeInjuryLineup.get(0);
                    homeInjuryLineupTemp.add(playerInfo);
                    homeInjuryLineup.remove(0);
                }

                if (!(j <= guestSize - 1) || guestInjuryLineup.isEmpty()) {
                    guestInjuryLineupTemp.add(null);
                } else {
                    //说明有数据了
                    SuspenLineupBean.PlayerInfo playerInfo = guestInjuryLineup.get(0);
                    guestInjuryLineupTemp.add(playerInfo);
                    guestInjuryLineup.remove(0);
                }
            }

            View injuryPlayerView = new InjuryPlayerView(context).bindTeamData(info, homeInjuryLineupTemp, guestInjuryLineupTemp);
            views.add(injuryPlayerView);
        }
        return views;
    }

    private View buildTeamMapView(SuspenTeamInfo info) {
        return new TeamMapView(context).setTeamInfo(info);
    }

    @Override
    public void onTick() {
        fetchData(true, matchId);
    }
}
