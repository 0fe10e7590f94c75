/*
 * Fills a shared lineup page with a title, two team heads and one vertical player list per team,
 * reusing the inflating, scaling and view lookup done by OtherPlayerView. Construction runs the
 * superclass setup first and only then sets the title, since the title view does not exist
 * earlier. bindTeamData writes the team names and logos, then builds each side's list with
 * InjuryPlayerAdapter, and returns the view so the caller can add it straight to a parent.
 */
package com.zalnera.atv.sports.suspenddata.lineup.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.common.bean.sport.SuspenLineupBean;
import com.zalnera.atv.common.bean.sport.SuspenTeamInfo;
import com.zalnera.atv.sports.suspenddata.lineup.adapter.InjuryPlayerAdapter;

import java.util.List;

public class InjuryPlayerView extends OtherPlayerView {

    public InjuryPlayerView(Context context) {
        this(context, null);
    }

    public InjuryPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds a fresh LinearLayoutManager and InjuryPlayerAdapter on every call, passing the same
     * flag to the adapter, true for the left list. A null or empty list returns without touching
     * that RecyclerView, so a side bound earlier keeps its old layout manager and rows.
     */
    private void setupPlayerList(List<SuspenLineupBean.PlayerInfo> playerInfoList, boolean left) {
        if (playerInfoList != null && !playerInfoList.isEmpty()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setItemPrefetchEnabled(true);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            if (left) {
                leftPlayersView.setLayoutManager(linearLayoutManager);
                InjuryPlayerAdapter adapter = new InjuryPlayerAdapter(playerInfoList, true);
                leftPlayersView.setAdapter(adapter);
            } else {
                rightPlayersView.setLayoutManager(linearLayoutManager);
                InjuryPlayerAdapter adapter = new InjuryPlayerAdapter(playerInfoList, false);
                rightPlayersView.setAdapter(adapter);
            }
        }
    }

    /**
     * Needs titleView, which initViews sets during the superclass constructor, so this works only
     * once that constructor has run.
     */
    public void showInjuryTitle() {
        titleView.setText("本场伤停");
    }

    public InjuryPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // OtherPlayerView's constructor has already scaled the inflated page; scaling it again
        // here would shrink the team heads and title a second time.
        // Called after super because titleView is only assigned in initViews during the superclass
        // constructor.
        showInjuryTitle();
    }

    /**
     * suspenTeamInfo must be non-null, because setTeamData1 reads it without a check.
     */
    public View bindTeamData(SuspenTeamInfo suspenTeamInfo, List<SuspenLineupBean.PlayerInfo> leftPlayers, List<SuspenLineupBean.PlayerInfo> rightPlayers) {
        setTeamData1(suspenTeamInfo);
        setupPlayerList(leftPlayers, true);
        setupPlayerList(rightPlayers, false);
        return this;
    }
}
