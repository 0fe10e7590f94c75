/*
 * Lineup display: startRequestData fetches lineup data by match id through NetworkHelper, and
 * setLineupData places one of 22 pooled Player views for each player that has a position code. The
 * constructor builds a 22-by-11 grid of points once. Each position code picks a grid point: home
 * players use it directly, and guest players use the point mirrored through the far corner of the
 * grid. An OnLineupVisibleListener is told whether a lineup could be shown, and gets the two
 * formations and the player list when it can.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalnera.atv.common.bean.livecenter.LineupBean;
import com.zalnera.atv.common.bean.livecenter.LineupBean.DataBean.MatchLineupBean;
import com.zalnera.atv.common.bean.livecenter.LineupBean.DataBean.MatchLineupBean.MatchLineupDataBean;
import com.zalnera.atv.common.bean.livecenter.LineupBean.DataBean.MatchLineupBean.MatchLineupDataBean.LineUpListBean;
import com.zalnera.atv.common.bean.livecenter.LineupBean.DataBean.MatchLineupBean.MatchLineupDataBean.PlayListBean;
import com.zalnera.atv.common.focus.JLog;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.R;
import com.zalnera.atv.main.livecenter.listener.IRequestData;
import com.zalnera.atv.main.livecenter.listener.OnLineupVisibleListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LineupView extends FrameLayout implements IRequestData {

    /**
     * Letters A to K map to columns 0 to 10 through indexOf.
     */
    private static final String LINEUP_STRING = "ABCDEFGHIJK";
    /**
     * Placement grid indexed [column 0-21][row 0-10]. Home players land in columns 0-10, and
     * mirrored guest players land in columns 11-21.
     */
    private Point[][] points;
    /**
     * Fixed pool of 22 Player views, created once in initView and reused for every lineup.
     */
    private List<Player> players;
    /**
     * Current lineup request, kept so that a new request or stopRequestData can dispose it.
     */
    private Disposable subscribe;
    /**
     * Next free slot in players while a lineup is being placed; reset to 0 after each
     * setLineupData call.
     */
    private int playerIndex;
    private OnLineupVisibleListener onLineupVisibleListener;

    public void setOnLineupVisibleListener(OnLineupVisibleListener onLineupVisibleListener) {
        this.onLineupVisibleListener = onLineupVisibleListener;
    }

    public LineupView(Context context) {
        this(context, null);
    }

    public LineupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        points = new Point[22][11];
        players = new ArrayList<>(22);
        // Drawing area in design units before scaling: 380 minus 23 on each side wide and 310
        // minus 12 on each side tall, giving 334 by 286, so rows are 28.6 apart.
        float width = 380 - 23 - 23;
        float height = 310 - 12 -12;
        float oneMeterHeight = height / 10.0f;
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                points[i][j] = new Point();
                // x = inset + 60 + column * (334 - inset) / 10, where inset = (11 - row) * 50 / 10
                // uses integer division: row 0 gives 55 and row 10 gives 5. For example, column 10
                // at row 0 gives 55 + 60 + 279 = 394 before SizeUtil scaling and truncation to
                // int.
                points[i][j].x = (int) SizeUtil.getInstance(getContext()).resetFloat(
                        (11 - j) * 50 / 10        //防止出现人数据边界，让没两个人间的间隔变小
                        + 60                //任务队右边开始
                        + (width - (11 - j) * 50 / 10)/10.0f * i        //计算基数点
                );
                // y = -20 + row * 28.6, so row 0 sits at -20 and row 10 at 266 before scaling.
                points[i][j].y = (int) SizeUtil.getInstance(getContext()).resetFloat(
                        -20                //任务队上边开始
                        + j * oneMeterHeight        //计算基数点
                );
            }
        }

        // Row 0 starts above the top edge and players are positioned by margins taken from the
        // grid, so clipping is turned off to keep them drawn.
        setClipChildren(false);

        LayoutInflater.from(context).inflate(R.layout.livecenter_layout_lineup, this);
        // Runs after inflation, so the 22 Player views are added after the layout's own children
        // and draw above them.
        initView();
    }

    @Override
    public void startRequestData(int matchId) {
        // Disposes any earlier request first, so only one subscription is live and only the latest
        // request's result reaches setLineupData.
        stopRequestData();
        subscribe = NetworkHelper.getInstance()
                .getMatchLineup(matchId)
                .subscribe(new Consumer<LineupBean>() {
                    @Override
                    public void accept(LineupBean lineupBean) {
                        JLog.d(lineupBean.toString());
                        setLineupData(lineupBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        JLog.d(throwable.getMessage());
                        // A failed request is reported to the listener as not visible.
                        setLineupViewInvisible();
                    }
                });
    }

    @Override
    public void stopRequestData() {
        // Does nothing when no request was made or the subscription is already disposed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    private void initView() {
        int size = 22;
        for (int i = 0; i < size; i++) {
            Player player = new Player(getContext());
            // Hidden until setLineupData assigns the slot a position.
            player.setVisibility(GONE);
            addView(player);
            players.add(player);
        }
    }

    /**
     * 设置阵容数据
     */
    private void setLineupData(LineupBean lineupBean) {
        // A missing bean, data, match lineup, lineup data, lineup list or empty player list each
        // ends in setLineupViewInvisible, and no players are placed.
        if (lineupBean != null
                && lineupBean.getData() != null) {
            MatchLineupBean matchLineup = lineupBean.getData().getMatchLineup();
            if (matchLineup != null
                    && matchLineup.getData() != null) {
                MatchLineupDataBean data = matchLineup.getData();
                LineUpListBean lineUpList = data.getLineUpList();
                List<PlayListBean> list = data.getPlayList();
                if (lineUpList != null) {
                    int homeId = lineUpList.getHomeTeamId();
                    int guestId = lineUpList.getGuestTeamId();
                    if (list != null
                            && list.size() > 0) {
                        // The listener hears about visibility before players are positioned. It
                        // receives both formations and the whole list, including entries that have
                        // no position.
                        setLineupViewVisible(lineUpList.getHomeFormation(),lineUpList.getGuestFormation(),list,true);
                        for (PlayListBean bean : list) {
                            int teamId = bean.getTeamId();
                            String position = bean.getPosition();
                            // Entries with no position code are skipped and use no Player slot.
                            if (TextUtils.isEmpty(position)) {
                                continue;
                            }
                            // If there are more than 22 positioned entries, the overflow is
                            // logged, the index is reset and the rest of the list is ignored. The
                            // trailing hide loop is skipped, but every slot is in use at that
                            // point.
                            if (playerIndex == players.size()) {
                                JLog.e("Error!Index must not big than list size!");
                                playerIndex = 0;
                                return;
                            }
                            String name = bean.getPlayerName();
                            String playerNum = bean.getPlayerNum();
                            String playerIcon = bean.getPlayerIcon();
                            JLog.d("name=" + name + ", number=" + playerNum + ", position=" + position);
                            // A position code is a column letter followed by a 1-based row number;
                            // for example, C5 gives xPosition 2 and yPosition 4.
                            String xStr = position.substring(0, 1);
                            int posLength = position.length();
                            int xPosition = LINEUP_STRING.indexOf(xStr);
                            int yPosition = Integer.parseInt(position.substring(1, posLength)) - 1;
                            JLog.d("xPosition=" + xPosition + ", yPosition=" + yPosition);
                            Player player = players.get(playerIndex);
                            player.setVisibility(VISIBLE);
                            Point positionPoint = null;
                            // For C5, a home player uses points[2][4], and a guest player is
                            // mirrored to points[21 - 2][10 - 4] = points[19][6], so the two sides
                            // face each other.
                            if (teamId == homeId) {
                                positionPoint = points[xPosition][yPosition];
                                // Must come before setPlayerInfo, which reads this flag to pick
                                // the number colors.
                                player.setHomeTeam(true);
                            } else if (teamId == guestId) {
                                positionPoint = points[21 - xPosition][10 - yPosition];
                                player.setHomeTeam(false);
                            }
                            player.setPlayerInfo(name, playerNum, playerIcon, positionPoint);
                            playerIndex++;
                        }
                        // Hides slots left over from an earlier, larger lineup.
                        for (int i = playerIndex;i< players.size();i++) {
                            players.get(i).setVisibility(GONE);
                        }
                    } else {
                        setLineupViewInvisible();
                    }
                } else {
                    setLineupViewInvisible();
                }
            } else {
                setLineupViewInvisible();
            }
        } else {
            setLineupViewInvisible();
        }
        // Reset so that the next call fills from the first Player again.
        playerIndex = 0;
    }

    /**
     * Only notifies the listener; the Player views keep their current visibility.
     */
    private void setLineupViewInvisible() {
        setLineupViewVisible(null,null,null, false);
    }

    /**
     * Forwards to the listener when one is set; otherwise the call does nothing.
     */
    private void setLineupViewVisible(String home,String guest,List<PlayListBean> list,boolean visible){
        if (onLineupVisibleListener != null) {
            onLineupVisibleListener.onLineupVisible(home,guest,list,visible);
        }
    }
}
