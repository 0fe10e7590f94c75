/*
 * Fills the shared lineup page with a three-column grid of players for each team, using
 * PlayerInfoAdapter and one spacing decoration per side. bindTeamData writes the team heads
 * through setTeamData1, rebuilds the grid of each side whose list is non-empty, and returns the
 * view. The decorations are kept as fields so a repeated bind can remove the one it added before
 * adding it again. Field initializers run only after the superclass constructor returns, so the
 * decorations do not exist while OtherPlayerView inflates and calls initViews.
 */
package com.zalnera.atv.sports.suspenddata.lineup.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.sport.SuspenLineupBean;
import com.zalnera.atv.common.bean.sport.SuspenTeamInfo;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.suspenddata.lineup.adapter.PlayerInfoAdapter;

import java.util.List;

public class SubstitutePlayerView extends OtherPlayerView {

    public SubstitutePlayerView(Context context) {
        this(context, null);
    }

    public SubstitutePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * RecyclerView keeps every decoration added to it. Reusing one object per side is what lets
     * removeItemDecoration undo the previous bind.
     */
    private final GridItemDecoration leftDecoration = new GridItemDecoration();
    private final GridItemDecoration rightDecoration = new GridItemDecoration();

    /**
     * spanCount must stay equal to the modulus in GridItemDecoration, or the column it computes
     * stops matching the grid. A null or empty list leaves that side as it was.
     */
    private void setupPlayerList(List<SuspenLineupBean.PlayerInfo> playerInfoList, boolean left) {
        if (playerInfoList != null && !playerInfoList.isEmpty()) {
            int spanCount = 3;
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), spanCount);
            linearLayoutManager.setItemPrefetchEnabled(true);
            linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            if (left) {
                leftPlayersView.setLayoutManager(linearLayoutManager);
                // Removing first stops a second bind from adding the same decoration twice, which
                // would double its offsets. Removing one that was never added does nothing.
                leftPlayersView.removeItemDecoration(leftDecoration);
                leftPlayersView.addItemDecoration(leftDecoration);
                PlayerInfoAdapter adapter = new PlayerInfoAdapter(playerInfoList, true);
                leftPlayersView.setAdapter(adapter);
            } else {
                rightPlayersView.setLayoutManager(linearLayoutManager);
                rightPlayersView.removeItemDecoration(rightDecoration);
                rightPlayersView.addItemDecoration(rightDecoration);
                PlayerInfoAdapter adapter = new PlayerInfoAdapter(playerInfoList, false);
                rightPlayersView.setAdapter(adapter);
            }
        }
    }

    /**
     * Relies on titleView from initViews, which is why the constructor calls this after super.
     */
    public void showSubstituteTitle() {
        titleView.setText("本场替补");
    }

    public SubstitutePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showSubstituteTitle();
    }

    public SubstitutePlayerView bindTeamData(SuspenTeamInfo suspenTeamInfo, List<SuspenLineupBean.PlayerInfo> leftPlayers, List<SuspenLineupBean.PlayerInfo> rightPlayers) {
        setTeamData1(suspenTeamInfo);
        setupPlayerList(leftPlayers, true);
        setupPlayerList(rightPlayers, false);
        return this;
    }

    class GridItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The base implementation sets outRect to zero, so column 0 gets no extra space.
            super.getItemOffsets(outRect, view, parent, state);
            // Spaces the middle and right columns of the three-column grid
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Each item takes one span, so position modulo 3 is its column. Position 4 gives 1 and
            // gets 13 scaled units on the left and 15 on the right. Position 5 gives 2 and gets 25
            // on the left. Position 3 gives 0 and keeps the zero offsets.
            int column = layoutParams.getViewLayoutPosition() % 3;
            if (column == 1) {
                outRect.left = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(13);
                outRect.right = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(15);
            } else if (column == 2) {
                outRect.left = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(25);
            }
        }
    }

}
