/*
 * Draws a lineup on a football pitch. The constructor precomputes a 22 by 11 grid of pixel points
 * and creates 22 hidden Player views. setLineupData then gives each starter (type 1) that has a
 * position the next free view, marks it home or guest, and places it on the grid point its
 * position maps to. Coach entries (type 3) fill two labels, and the formations fill two more.
 */
package com.zalnera.atv.main.livecenter.dataanalysis.battle;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 阵容视图
 */

public class LineupView extends RelativeLayout {
    private TextView coachHome;
    private TextView coachGuest;
    private TextView homeFormation;
    private TextView guestFormation;
    /**
     * Indexed [column][row]. Columns 0 to 10 hold home positions and columns 11 to 21 hold the
     * mirrored guest positions.
     */
    private Point[][] pointGrid = new Point[22][11];
    /**
     * Pool of 22 Player views, one per starter of both teams, created once in initViews.
     */
    private List<Player> players = new ArrayList<>(22);
    /**
     * Next unused slot in players during setLineupData. It equals players.size() once every view
     * is taken.
     */
    private int playerIndex;

    public LineupView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Formations shorter than five characters are blanked, so the label shows nothing. For
     * example, "4-4-2" is kept but "442" becomes null.
     */
    private String filterFormation(String formation) {
        if (formation != null && formation.length() < 5) {
            formation = null;
        }
        return formation;
    }

    public void setLineupData(DataAnalyzeBean.DataBean.LineupBean lineupBean) {
        if (lineupBean != null) {
            String homeFormation = lineupBean.getHomeFormation();
            String guestFormation = lineupBean.getGuestFormation();
            int homeTeamId = lineupBean.getHomeTeamId();
            int guestTeamId = lineupBean.getGuestTeamId();
            this.homeFormation.setText(filterFormation(homeFormation));
            this.guestFormation.setText(filterFormation(guestFormation));
            // Both coach labels are cleared first so that setCoachName starts from empty and fills
            // them again from this lineup.
            if (coachHome != null && coachGuest != null) {
                coachHome.setText(null);
                coachGuest.setText(null);
            }


            List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> playersBeans = lineupBean.getPlayers();
            if (playersBeans != null && playersBeans.size() > 0) {
                for (DataAnalyzeBean.DataBean.LineupBean.PlayersBean player : playersBeans) {
                    int teamId = player.getTeamId();
                    int type = player.getPlayerType();
                    String playerName = player.getPlayerName();
                    // 设置教练名称
                    boolean allCoachesInit = setCoachName(homeTeamId, teamId, type, playerName);

                    String position = player.getPosition();
                    if (!TextUtils.isEmpty(position)) {
                        // 先找到球员点
                        if (type == 1) {
                            boolean allPlayersInit = (playerIndex == players.size());
                            if (!allPlayersInit) {
                                String number = player.getPlayerNum();
                                String playerIcon = player.getPlayerIcon();
                                Logger2.debug("name=" + playerName + ", number=" + number + ", position=" + position);
                                String horizontalStr = position.substring(0, 1);
                                int positionStrLength = position.length();
                                // The letter picks the column and the rest picks the row. For
                                // example, "C5" gives xPosition 2 and yPosition 4.
                                int xPosition = "ABCDEFGHIJK".indexOf(horizontalStr);
                                String verticalStr = position.substring(1, positionStrLength);
                                int yPosition = Integer.parseInt(verticalStr) - 1;
                                Logger2.debug("xPosition=" + xPosition + ", yPosition=" + yPosition);
                                Player playerView = players.get(playerIndex);
                                playerView.setVisibility(View.VISIBLE);
                                Point location = null;
                                if (teamId == homeTeamId) {
                                    location = pointGrid[xPosition][yPosition];
                                    playerView.setHomeTeam(true);
                                } else if (teamId == guestTeamId) {
                                    // Guest points are mirrored through the grid, so a guest "C5"
                                    // maps to pointGrid[19][6] on the other half.
                                    location = pointGrid[21 - xPosition][10 - yPosition];
                                    playerView.setHomeTeam(false);
                                }
                                playerView.setPlayerData(player, location);
                                playerIndex++;
                            } else if (allCoachesInit) {
                                break;
                            }
                        }
                    }
                }
            }

            // 将之后的view隐藏
            for (int i = playerIndex; i < players.size(); i++) {
                Player player = players.get(i);
                // Slots beyond the last starter placed are hidden so that views from an earlier,
                // larger lineup do not remain on screen.
                player.setVisibility(View.GONE);
            }
        }
        // The reset also runs when lineupBean is null, which leaves every view as it was but
        // starts the next call from slot zero.
        playerIndex = 0;
    }

    /**
     * 设置教练的名字
     *
     * @param type       教练为3
     * @param playerName 教练名字
     * @return true表明主客队的教练名字已经都设置过
     */
    private boolean setCoachName(int homeTeamId, int teamId, int type, String playerName) {
        // 教练的名字已经都设置过了
        if (hasText(coachHome) && hasText(coachGuest)) {
            // Returns true only if both labels already held text on entry. The call that sets the
            // second name still returns false.
            return true;
        }
        // 身份为教练
        if (type == 3) {
            if (coachHome != null && coachGuest != null) {
                if (teamId == homeTeamId) {
                    coachHome.setText(MessageFormat.format("教练: {0}", playerName));
                } else {
                    coachGuest.setText(MessageFormat.format("教练: {0}", playerName));
                }
            }
        }
        return false;
    }

    /**
     * 文本为空就返回false
     */
    private boolean hasText(TextView textView) {
        return textView != null && !TextUtils.isEmpty(textView.getText().toString());
    }

    public LineupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        View rootLayout = findViewById(ViewIds.root_layout);
        GlideImageLoader.loadBackground(rootLayout, "https://cdn.example/cms/21/85/ff8f07b96fc6976aab12dffc95af2ae6.png", 0, 1234, 500);
        coachHome = findViewById(ViewIds.livecenter_lineup_coach_home);
        coachGuest = findViewById(ViewIds.livecenter_lineup_coach_guest);
        homeFormation = findViewById(ViewIds.tv_homeFormation);
        guestFormation = findViewById(ViewIds.tv_guestFormation);
        // Player views are added to this RelativeLayout with default layout params, which
        // setPlayerData later casts and adjusts.
        for (int i = 0; i < 22; i++) {
            Player player = new Player(getContext());
            player.setVisibility(View.GONE);
            addView(player);
            players.add(player);
        }
    }

    public LineupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float targetX = SizeUtil.getInstance(getContext()).scaleFloat(68.652176f);
        float targetY = SizeUtil.getInstance(getContext()).scaleFloat(52.166668f);
        for (int i = 0; i < pointGrid.length; i++) {
            for (int j = 0; j < pointGrid[i].length; j++) {
                pointGrid[i][j] = new Point();
                Point point = pointGrid[i][j];
                // x = (i + 1) * column spacing + scaled 88, so column 0 sits one spacing plus 88
                // from the left.
                point.x = (int) ((i + 1) * targetX + SizeUtil.getInstance(getContext()).scaleFloat(88.0f));
                // Row offset in design units. Here 1 / (j - 5) is integer division and is nonzero
                // only at j = 4 and 6, so rows 0 to 10 get -40, -32, -24, -16, -16, 0, 16, 16, 24,
                // 32, 40. Row 5 is special-cased to avoid dividing by zero.
                int padding = j == 5 ? 0 : (j - 5) * 8 + 1 / (j - 5) * 8;
                point.y = (int) ((j + 1) * targetY + SizeUtil.getInstance(getContext()).scaleFloat(85 + padding));
            }
        }

        setClipChildren(false);
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_lineup, this);
        SizeUtil.getInstance(getContext()).scaleView(this);
        // initViews must follow inflation because it looks up the inflated labels and appends the
        // Player pool after them, which puts the pool on top in drawing order.
        initViews();
    }



}
