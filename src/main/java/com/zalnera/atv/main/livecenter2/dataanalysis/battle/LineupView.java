/*
 * Draws a football lineup on a pitch background. The constructor computes a 22 by 11 grid of
 * screen points once and creates 22 hidden Player views up front. setLineupData then places
 * starters of both teams onto grid points and fills the coach and formation labels. Player views
 * are reused by slot: filledPlayerCount counts the slots used during one call, unused slots are
 * hidden, and the count is reset at the end. Home players use the cell named by their position,
 * while guest players use the point-mirrored cell.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis.battle;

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

public class LineupView extends RelativeLayout {
    /**
     * Indexed as pointGrid[column][row]; the column comes from the position letter and the row
     * from its number, and guest cells are mirrored across both axes.
     */
    private Point[][] pointGrid = new Point[22][11]; //22列 x 11行的站位点
    private List<Player> players = new ArrayList<>(22);
    private TextView homeCoachView;
    private TextView guestCoachView;
    private TextView homeFormationView;
    private TextView guestFormationView;
    private int filledPlayerCount;

    public LineupView(@NonNull Context context) {
        this(context, null);
    }

    public LineupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Scaled cell width and height; cell (i, j) sits at (i+1) widths and (j+1) heights plus
        // fixed scaled offsets.
        float width = SizeUtil.getInstance(getContext()).getScaledFloat(68.652176f);
        float height = SizeUtil.getInstance(getContext()).getScaledFloat(52.166668f);

        //initialize all positions of grids
        for (int i = 0; i < pointGrid.length; i++) {
            for (int j = 0; j < pointGrid[i].length; j++) {
                pointGrid[i][j] = new Point();
                // Example: column 0 gets x = width + scaled 88, and each further column adds one
                // width.
                pointGrid[i][j].x = (int) ((i + 1) * width + SizeUtil.getInstance(getContext()).getScaledFloat(88f));
                int heightFix = 0;
                if (j != 5) {
                    int offset = (j - 5);
                    // 1/offset is integer division, so it is 1 for offset 1, -1 for offset -1 and
                    // 0 otherwise. Offsets 1, 2 and 3 give 16, 16 and 24, offset -1 gives -16, and
                    // the middle row 5 gets no fix.
                    heightFix = 8 * (1/offset) + 8 * offset;  //偏差值
                }
                pointGrid[i][j].y = (int) ((j + 1) * height + SizeUtil.getInstance(getContext()).getScaledFloat(85f + heightFix));
            }
        }
        // Lets player tokens, which are placed by margins, draw beyond their parent's bounds.
        setClipChildren(false);
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_lineup, this);
        SizeUtil.getInstance(getContext()).resetViewSize(this);
        initViews();
    }

    private void initViews() {
        View v = findViewById(ViewIds.root_layout);
        String url = "https://img.example/cms/21/85/ff8f07b96fc6976aab12dffc95af2ae6.png";
        GlideImageLoader.loadBackground(v, url, 0, 1234, 500);

        homeCoachView = findViewById(ViewIds.livecenter_lineup_coach_home);
        guestCoachView = findViewById(ViewIds.livecenter_lineup_coach_guest);

        homeFormationView = findViewById(ViewIds.tv_homeFormation);
        guestFormationView = findViewById(ViewIds.tv_guestFormation);

        // One reusable view per player slot, added after the inflated layout so tokens draw above
        // it.
        for (int i = 0; i < 22; i++) {  //球场上22个球员
            Player player = new Player(getContext());
            player.setVisibility(GONE);
            addView(player);
            players.add(player);
        }
    }

    /**
     * 如果formation小于5个字符，不显示
     */
    private String filterFormation(String formation) {
        // Null passes through unchanged, and a string shorter than 5 characters becomes null so
        // the label shows nothing. For example, "4-4-2" (length 5) is shown but "442" is hidden.
        if (formation != null) {
            if (formation.length() < 5) {
                formation = null;
            }
        }
        return formation;
    }

    public void setLineupData(DataAnalyzeBean.DataBean.LineupBean bean) {
        if (bean != null) {
            // Coach labels are cleared first because setCoachName stops filling them once both
            // already have text; stale names from an earlier call would block the new ones.
            if (homeCoachView != null && guestCoachView != null) {
                homeCoachView.setText(null);
                guestCoachView.setText(null);
            }
            int teamId1 = bean.getHomeTeamId();
            int teamId2 = bean.getGuestTeamId();
            String homeFormation = bean.getHomeFormation();
            String guestFormation = bean.getGuestFormation();
            homeFormationView.setText(filterFormation(homeFormation));
            guestFormationView.setText(filterFormation(guestFormation));
            List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> list = bean.getPlayers();
            if (list != null && list.size() > 0) {
                for (DataAnalyzeBean.DataBean.LineupBean.PlayersBean playersBean : list) {
                    int teamId = playersBean.getTeamId();
                    int playerType = playersBean.getPlayerType();
                    String playerName = playersBean.getPlayerName();

                    // Every record is offered for the coach labels, before the starter filter
                    // below.
                    boolean canbreak = setCoachName(teamId1, teamId, playerType, playerName);
                    String position = playersBean.getPosition();
                    // Only records of type 1 that have a position are placed on the pitch.
                    if (!TextUtils.isEmpty(position) && playerType == 1) {
                        // All 22 slots are used. Further starters are skipped, but the loop keeps
                        // scanning for coaches until setCoachName reports both are shown.
                        if (filledPlayerCount == players.size()) {  //符合条件的球员数目已超过显示的限制
                            if (canbreak) { //数据已足够，跳出循环
                                break;
                            }
                            continue;
                        }

                        String number = playersBean.getPlayerNum();
                        String pic = playersBean.getPlayerIcon();
                        Logger2.debug("name=" + playerName + ", number=" + number + ", position=" + position);
                        // The position must be a letter A to K followed by a row number 1 to 11.
                        // For example, "C7" gives column 2 and row 6. A letter outside A to K
                        // yields -1, and the array lookup then throws.
                        String xPos = position.substring(0, 1);
                        int len = position.length();
                        String yPos = position.substring(1, len);  //Y position
                        String targetStr = "ABCDEFGHIJK";
                        int xPosition = targetStr.indexOf(xPos);
                        int yPosition = Integer.parseInt(yPos) - 1;
                        Logger2.debug("xPosition=" + xPosition + ", yPosition=" + yPosition);
                        // Slots are filled in the order qualifying records arrive.
                        Player player = players.get(filledPlayerCount);
                        player.setVisibility(VISIBLE);
                        Point point = null;

                        // A team id matching neither team leaves point null, and bind dereferences
                        // it, so every placed player must belong to the home or guest team.
                        if (teamId == teamId1) {  //主队,左边
                            point = pointGrid[xPosition][yPosition];
                            player.setHomeTeam(true);
                        } else if (teamId == teamId2) { //客队，右边
                            // The guest cell is mirrored: "C7" (column 2, row 6) maps to
                            // pointGrid[19][4].
                            point = pointGrid[21 - xPosition][10 - yPosition];
                            player.setHomeTeam(false);
                        }
                        // setHomeTeam must run before bind, because bind picks the number badge
                        // colour from it.
                        player.bind(playersBean, point);
                        ++filledPlayerCount;
                    }
                }

            }

        }
        // Hides slots left over from an earlier, larger lineup. If bean is null, the count is
        // still 0, so all players are hidden.
        for (int j = filledPlayerCount; j < players.size(); ++j) {
            Player player = players.get(j);
            player.setVisibility(GONE);
        }
        // Reset so the next call starts filling from slot 0.
        filledPlayerCount = 0;

    }

    /**
     * 处理教练布局的显示
     * @return true，表示两队教练都已显示;false,表示尚未显示完毕
     */
    private boolean setCoachName(int targetTeamId, int teamId, int playerType, String playerName) {
        // The test runs before this record is applied. True therefore comes only on the first call
        // after both labels already hold text.
        if (! (hasText(homeCoachView) && hasText(guestCoachView))) {  //只有当前未处理完毕的情况下才进行处理，省去多次无意义的转换工作
            // Type 3 marks a coach. Any team id other than targetTeamId is written to the guest
            // label.
            if (playerType == 3 && homeCoachView != null && guestCoachView != null) { //教练
                if (teamId == targetTeamId) {   //主队教练
                    homeCoachView.setText(MessageFormat.format("教练: {0}", playerName));
                } else {    //客队教练
                    guestCoachView.setText(MessageFormat.format("教练: {0}", playerName));
                }
            }
            return false;
        }
        return true;
    }

    /**
     * A null view or empty text both count as no text.
     */
    private boolean hasText(TextView tv) {
        if (tv != null) {
            String text = tv.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
