/*
 * Shows a match's technical statistics: the two teams' names and logos, plus a list of five stats,
 * each with a home value, a guest value and a pair of progress bars. setData stores the score
 * entries and team info, and refreshTeamViews fills the header and builds rows through
 * buildStatRows. buildStatRows puts the entries into home/guest order and turns them into display
 * strings. StatAdapter then parses those strings back into integers to size the bars. The static
 * hasStatistics lets callers check for any data first. Owners call setMoreFocused to restyle and
 * scale the "more" button as focus moves.
 */
package com.ixraren.tvsports.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.DataAnalysisInfo;
import com.ixraren.tvsports.model.GameDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TechnicalStatisticsView extends FrameLayout implements View.OnKeyListener{

    private final String logTag = "TechnicalStatisticsView";

    private Context context;

    private AsyncImageView homeIcon, awayIcon;
    private TextView homeName, awayName;
    private Button more;
    private ImageView moreFocusBorder;

    private StatAdapter statsAdapter;

    private String matchId;
    private List<DataAnalysisInfo.CurrentScoreData> scoreData;
    private RecyclerView statsList;
    /**
     * Row order follows this array, and buildStatRows switches on these exact strings; a title
     * added here without a matching case gets null values, which onBindData dereferences.
     */
    private static String  statTitles[] = {"控球率", "进球", "射门", "角球", "越位"};
    private GameDetailBean.TeamInfo teamInfo;
    /**
     * Ids read from teamInfo in setData and matched against each entry's team id to decide which
     * entry is home and which is guest.
     */
    private String homeTeamId, guestTeamId;

    /**
     * The other two constructors delegate here, so initViews runs exactly once for every way the
     * view is created.
     */
    public TechnicalStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public TechnicalStatisticsView(Context context) {
        this(context, null);
    }

    public TechnicalStatisticsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        setFocusable(true);
        // Inflating with this as root attaches the layout directly to the FrameLayout, so
        // findViewById on the returned view searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_ts_layout, this);
        homeName = (TextView) view.findViewById(R.id.first_team_name);
        awayName = (TextView) view.findViewById(R.id.second_team_name);
        homeIcon = (AsyncImageView) view.findViewById(R.id.first_team_icon);
        awayIcon = (AsyncImageView) view.findViewById(R.id.second_team_icon);
        more = (Button) view.findViewById(R.id.more_bt);
        setOnKeyListener(this);
        moreFocusBorder = (ImageView) view.findViewById(R.id.more_bt_focus_border);

        statsList = (RecyclerView) view.findViewById(R.id.data_recycler);
        statsList.setLayoutManager(new MyLinearLayoutManager(context, 10.0f));
        // The list is kept unfocusable so focus stays on this view and the more button instead of
        // moving into the rows.
        statsList.setFocusable(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TLog.d(logTag, "onFinishInflate");
    }



    /**
     * teamInfo must be non-null here because the team ids are read before refreshTeamViews' null
     * check. scoreData must be non-null with at least one entry, since buildStatRows reads its
     * size and first element; hasStatistics returning true guarantees a non-empty list.
     */
    public void setData(List<DataAnalysisInfo.CurrentScoreData> scoreData, String matchId, GameDetailBean.TeamInfo teamInfo) {
        this.scoreData = scoreData;
        this.matchId = matchId;
        this.teamInfo = teamInfo;
        homeTeamId = teamInfo.getHomeTeam().homeId;
        guestTeamId = teamInfo.getGuestTeam().guestId;
        refreshTeamViews();
    }

    /**
     * Each call creates a fresh adapter from the current scoreData, so calling setData again fully
     * replaces the rows rather than updating them.
     */
    private void refreshTeamViews() {
        if (teamInfo != null) {
            homeName.setText(teamInfo.getHomeTeam().getTeamName());
            homeIcon.setImageUrl(teamInfo.getHomeTeam().getTeamLogo(), R.drawable.default_team_icon);
            awayName.setText(teamInfo.getGuestTeam().getTeamName());
            awayIcon.setImageUrl(teamInfo.getGuestTeam().getTeamLogo(), R.drawable.default_team_icon);
        }
        statsAdapter = new StatAdapter(context, buildStatRows(scoreData));
        statsList.setAdapter(statsAdapter);
    }

    /**
     * Returns true when the list is non-empty and either of its first two entries has a non-empty
     * value for any of the five stats; entries after the second are ignored. For example, a single
     * entry whose goal value is "2" gives true.
     */
    public static boolean hasStatistics(List<DataAnalysisInfo.CurrentScoreData> list) {
        return !(list == null || list.isEmpty()) && (
                        (list.get(0) != null && list.get(0).getPossessionRate() != null && !list.get(0).getPossessionRate().getValue().isEmpty()) ||
                        (list.size() >= 2 && list.get(1).getPossessionRate() != null && !list.get(1).getPossessionRate().getValue().isEmpty()) ||
                        (list.get(0) != null && list.get(0).getGoalNum() != null && !list.get(0).getGoalNum().getValue().isEmpty()) ||
                        (list.size() >= 2 && list.get(1).getGoalNum() != null && !list.get(1).getGoalNum().getValue().isEmpty()) ||
                        (list.get(0) != null && list.get(0).getShotsNum() != null && !list.get(0).getShotsNum().getValue().isEmpty()) ||
                        (list.size() >= 2 && list.get(1).getShotsNum() != null && !list.get(1).getShotsNum().getValue().isEmpty()) ||
                        (list.get(0) != null && list.get(0).getCornersNum() != null && !list.get(0).getCornersNum().getValue().isEmpty()) ||
                        (list.size() >= 2 && list.get(1).getCornersNum() != null && !list.get(1).getCornersNum().getValue().isEmpty()) ||
                        (list.get(0) != null && list.get(0).getOffsidesNum() != null && !list.get(0).getOffsidesNum().getValue().isEmpty()) ||
                        (list.size() >= 2 && list.get(1).getOffsidesNum() != null && !list.get(1).getOffsidesNum().getValue().isEmpty()));
    }

    /**
     * Pads a one-entry list by appending an empty CurrentScoreData to the caller's own list, so
     * the list passed to setData grows to two, and an unmodifiable list would throw here.
     */
    private List<StatRow> buildStatRows(List<DataAnalysisInfo.CurrentScoreData> list) {
        List<StatRow> rows = new ArrayList<>();
        if(list.size() == 1) {
            list.add(new DataAnalysisInfo.CurrentScoreData());
        }
        int homeIndex = 0, guestIndex = 1;
        // Keeps the default order when entry 0 matches home or entry 1 matches guest, and swaps
        // when entry 1 matches home or entry 0 matches guest. If nothing matches, the default
        // order stays. Example: home "A", guest "B", list [B, A] fails the first test and passes
        // the second, giving homeIndex 1.
        if(homeTeamId.equals(list.get(homeIndex).getTeamId()) || guestTeamId.equals(list.get(guestIndex).getTeamId())) {
            // data already in home/guest order
        } else if(homeTeamId.equals(list.get(guestIndex).getTeamId()) || guestTeamId.equals(list.get(homeIndex).getTeamId())) {
            homeIndex = 1;
            guestIndex = 0;
        }

        for (int i = 0 ; i < statTitles.length; i++) {
            StatRow row = new StatRow();
            row.setTitle(statTitles[i]);


            switch (statTitles[i]) {
                case "控球率":
                    // A missing stat becomes "" and a present one gets "%" appended, so "55" is
                    // shown as "55%", while an empty value becomes a lone "%", which onBindData
                    // shows as "-".
                    row.setHomeValue(list.get(homeIndex).getPossessionRate() == null ? "" : list.get(homeIndex).getPossessionRate().getValue() + "%");
                    row.setGuestValue(list.get(guestIndex).getPossessionRate() == null ? "" : list.get(guestIndex).getPossessionRate().getValue() + "%");
                    break;
                case "进球":
                    row.setHomeValue(list.get(homeIndex).getGoalNum() == null ? "" : list.get(homeIndex).getGoalNum().getValue());
                    row.setGuestValue(list.get(guestIndex).getGoalNum() == null ? "" : list.get(guestIndex).getGoalNum().getValue());
                    break;
                case "射门":
                    row.setHomeValue(list.get(homeIndex).getShotsNum()== null ? "" : list.get(homeIndex).getShotsNum().getValue());
                    row.setGuestValue(list.get(guestIndex).getShotsNum() == null ? "" : list.get(guestIndex).getShotsNum().getValue());
                    break;
                case "角球":
                    row.setHomeValue(list.get(homeIndex).getCornersNum() == null ? "" : list.get(homeIndex).getCornersNum().getValue());
                    row.setGuestValue(list.get(guestIndex).getCornersNum() == null ? "" : list.get(guestIndex).getCornersNum().getValue());
                    break;
                case "越位":
                    row.setHomeValue(list.get(homeIndex).getOffsidesNum() == null ? "" : list.get(homeIndex).getOffsidesNum().getValue());
                    row.setGuestValue(list.get(guestIndex).getOffsidesNum() == null ? "" : list.get(guestIndex).getOffsidesNum().getValue());
                    break;
            }

            rows.add(row);
        }
        return rows;
    }

    /**
     * Consumes left and right key-down events so sideways presses do not move focus out of this
     * view; key-up events and all other keys return false and are handled normally.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return true;
            }
        }
        return false;
    }

    /**
     * Focused text is fully opaque and unfocused text uses alpha 0x99 (about 60%) over the same
     * colour; the border is shown only while focused.
     */
    public void setMoreFocused(View v, boolean focused) {
        if (focused) {
            more.setTextColor(0xfff2f2f2);
            more.setSelected(true);
            moreFocusBorder.setVisibility(VISIBLE);
        } else {
            more.setTextColor(0x99f2f2f2);
            moreFocusBorder.setVisibility(INVISIBLE);
            more.setSelected(false);
        }
        animateFocusScale(more, focused);
    }

    /**
     * Animates the given view and the focus border together to 1.05 or back to 1.0 over 300 ms.
     * With a single target value, each animator starts from the current scale, so a reversed focus
     * change continues from wherever the last animation stopped.
     */
    private void animateFocusScale(View v, boolean focused) {
        float scale = focused ? 1.05f : 1.0f;
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", scale);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", scale);
        AnimatorSet set = new AnimatorSet();
        set.play(animatorY).with(animatorX).with(ObjectAnimator.ofFloat(moreFocusBorder, "scaleY", scale)).with(ObjectAnimator.ofFloat(moreFocusBorder, "scaleX", scale));
        set.setDuration(300).start();
    }

    /**
     * Returns the parsed value, or 0 after logging when parsing fails. For example, "12" gives 12,
     * while "1.5" or null gives 0.
     */
    private int parseIntSafe(String str) {
        int i = 0;
        try {
            try {
                i = Integer.parseInt(str);
            } catch (Exception e) {
                TLog.e(logTag, e.toString());
            }
        } finally {
            return i;
        }
    }

    /**
     * Holds the StatRow list built by buildStatRows; items are set once in the constructor and
     * never updated.
     */
    private class StatAdapter extends BaseRecyclerAdapter {

        public StatAdapter(Context context, List<StatRow> items) {
            super(context);
            setItems(items);
        }

        public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TechnicalStatisticsView.this.context).inflate(R.layout.item_statistics_layout, parent, false);
            StatViewHolder holder = new StatViewHolder(view);
            return holder;
        }

        public class StatViewHolder extends BaseRecyclerViewHolder<StatRow> {

            private TextView homeDataTv, guestDataTv, titleTv;
            private ProgressBar homeDataBar, guestDataBar;
            public StatViewHolder(View view) {
                super(view);
                homeDataTv = (TextView) view.findViewById(R.id.first_data_txt);
                titleTv = (TextView) view.findViewById(R.id.title_data_txt);
                guestDataTv = (TextView) view.findViewById(R.id.second_data_txt);
                homeDataBar = (ProgressBar) view.findViewById(R.id.first_progress);
                guestDataBar = (ProgressBar) view.findViewById(R.id.second_progress);
            }

            @Override
            public void recycle() {
            }

            @Override
            public void onBindData(StatRow data, int position) {
                // An empty value, or a lone "%" from an empty possession rate, is shown as "-".
                homeDataTv.setText(data.getHomeValue().isEmpty() || data.getHomeValue().equals("%")? "-" : data.getHomeValue());
                guestDataTv.setText(data.getGuestValue().isEmpty() || data.getGuestValue().equals("%")? "-" : data.getGuestValue());
                titleTv.setText(data.getTitle());
                int sum = 0, home = 0, guest = 0;
                if(!data.getHomeValue().isEmpty()) {
                    // Values containing "%" have their last character stripped before parsing, so
                    // "55%" parses as 55 and a lone "%" gives 0.
                    if(data.getHomeValue().contains("%")) {
                        home = data.getHomeValue().length() == 1 ? 0 : parseIntSafe(data.getHomeValue().substring(0, data.getHomeValue().length() - 1));
                    } else {
                        home = parseIntSafe(data.getHomeValue());
                    }
                }
                if(!data.getGuestValue().isEmpty()) {
                    if(data.getGuestValue().contains("%")) {
                        guest = data.getGuestValue().length() == 1 ? 0 : parseIntSafe(data.getGuestValue().substring(0, data.getGuestValue().length() - 1));
                    } else {
                        guest = parseIntSafe(data.getGuestValue());
                    }
                }

                // Both bars share the sum as their maximum so each shows its side's share. For
                // example, home 3 and guest 1 give max 4, with bars at 3/4 and 1/4; when both are
                // 0 the max is 0.
                sum = home + guest;
                homeDataBar.setMax(sum);
                guestDataBar.setMax(sum);
                homeDataBar.setProgress(home);
                guestDataBar.setProgress(guest);
            }
        }

        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * One display row: the title from statTitles plus the home and guest strings, which are ""
     * when the stat object was missing.
     */
    private class StatRow {

        private String title, homeValue, guestValue;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHomeValue() {
            return homeValue;
        }

        public void setHomeValue(String homeValue) {
            this.homeValue = homeValue;
        }

        public String getGuestValue() {
            return guestValue;
        }

        public void setGuestValue(String guestValue) {
            this.guestValue = guestValue;
        }
    }
}
