/*
 * Shows a side-by-side match statistics panel for a home team and a guest team, with names and
 * logos on top and a RecyclerView holding one row per entry of statTitles. setData stores the
 * score list and the team info, then refreshViews fills the header and rebuilds the adapter from
 * buildStatItems, which maps each CurrentScoreData to the home or guest side by team id.
 * StatViewHolder binds each row: it shows the two values as text and splits two progress bars by
 * their ratio. The view also consumes left and right D-pad presses, and it scales moreButton and
 * its focus border when setMoreButtonFocus is called.
 */
package com.zalnera.atv.sports.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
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

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.DataAnalysisInfo;
import com.zalnera.atv.sports.model.GameDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TechnicalStatisticsView extends FrameLayout implements View.OnKeyListener {
    private TextView firstTeamName;
    private TextView secondTeamName;
    private AsyncImageView firstTeamIcon;
    private AsyncImageView secondTeamIcon;
    private RecyclerView dataRecycler;
    private List<DataAnalysisInfo.CurrentScoreData> scoreData;
    /**
     * Row titles in display order. buildStatItems switches on these exact strings, so a changed
     * title also needs its case label changed, or that row's values are never set.
     */
    private static String[] statTitles = {"控球率", "进球", "射门", "角球", "越位"};
    private Button moreButton;
    private ImageView moreButtonFocusBorder;
    private Context context;
    /**
     * A new adapter replaces this one on each refreshViews call; the old one is not updated in
     * place.
     */
    private StatAdapter adapter;

    private String homeId;
    private String guestId;
    private GameDetailBean.TeamInfo teamInfo;


    public TechnicalStatisticsView(Context context) {
        this(context, null);
    }

    public TechnicalStatisticsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TechnicalStatisticsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        setFocusable(true);
        // Passing this as the root attaches the layout to this FrameLayout, so root is this view
        // and the lookups below search the inflated children.
        View root = LayoutInflater.from(context).inflate(LayoutRes2.view_ts_layout, this);
        firstTeamName = root.findViewById(ViewIdConstants.first_team_name);
        secondTeamName = root.findViewById(ViewIdConstants.second_team_name);
        firstTeamIcon = root.findViewById(ViewIdConstants.first_team_icon);
        secondTeamIcon = root.findViewById(ViewIdConstants.second_team_icon);
        moreButton = root.findViewById(ViewIdConstants.more_bt);
        // The listener is set on this view itself, so onKey only sees keys while this view holds
        // focus, which setFocusable(true) above allows.
        setOnKeyListener(this);
        moreButtonFocusBorder = root.findViewById(ViewIdConstants.more_bt_focus_border);
        dataRecycler = root.findViewById(ViewIdConstants.data_recycler);
        dataRecycler.setLayoutManager(new MyLinearLayoutManager(context, 10.0f));
        // The recycler does not take D-pad focus itself.
        dataRecycler.setFocusable(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtils2.logDebugTagged("TechnicalStatisticsView", "onFinishInflate");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are examined. Left and right presses return true and are consumed
        // here, while every other key and every key-up event returns false and goes on to normal
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * teamInfo and both of its teams must be non-null, since their ids are read here. scoreData
     * must hold at least one entry, and buildStatItems reads only the first two.
     */
    public void setData(List<DataAnalysisInfo.CurrentScoreData> scoreData, String matchId, GameDetailBean.TeamInfo teamInfo) {
        this.scoreData = scoreData;
        this.teamInfo = teamInfo;
        this.homeId = teamInfo.getHomeTeam().homeId;
        this.guestId = teamInfo.getGuestTeam().guestId;
        refreshViews();
    }

    private void refreshViews() {
        if (teamInfo != null) {
            firstTeamName.setText(teamInfo.getHomeTeam().getTeamName());
            firstTeamIcon.setImageUrlWithPlaceholder(teamInfo.getHomeTeam().getTeamLogo(), SportsDrawables.default_team_icon);
            secondTeamName.setText(teamInfo.getGuestTeam().getTeamName());
            secondTeamIcon.setImageUrlWithPlaceholder(teamInfo.getGuestTeam().getTeamLogo(), SportsDrawables.default_team_icon);
        }
        // Rows are built from the current scoreData, homeId and guestId, so setData must have set
        // them before this runs.
        adapter = new StatAdapter(context, buildStatItems(scoreData));
        dataRecycler.setAdapter(adapter);
    }

    /**
     * Animates the given view and moreButtonFocusBorder together, to 1.05 when focused or back to
     * 1.0, over 300 ms. With a single value, ofFloat starts each animation from the property's
     * current scale.
     */
    private void animateFocusScale(View targetView, boolean isFocused) {
        float scale = isFocused ? 1.05f : 1.0f;
        ObjectAnimator viewScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", scale);
        ObjectAnimator viewScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", scale);
        AnimatorSet scaleSet = new AnimatorSet();
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(moreButtonFocusBorder, "scaleY", scale);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(moreButtonFocusBorder, "scaleX", scale);
        scaleSet.play(viewScaleY).with(viewScaleX).with(scaleYAnimator).with(scaleXAnimator);
        scaleSet.setDuration(300);
        scaleSet.start();
    }

    /**
     * One row: a title plus the home and guest values as already-formatted strings, where an empty
     * string means no data.
     */
    private class StatItem {
        private String title;
        private String firstValue;
        private String secondValue;

        public String getTitle() {
            return title;
        }


        public String getFirstValue() {
            return firstValue;
        }


        public String getSecondValue() {
            return secondValue;
        }


        public void setTitle(String title) {
            this.title = title;
        }


        public void setFirstValue(String firstValue) {
            this.firstValue = firstValue;
        }


        public void setSecondValue(String secondValue) {
            this.secondValue = secondValue;
        }

    }

    /**
     * Returns one StatItem per title, in statTitles order, with the home value as firstValue and
     * the guest value as secondValue.
     */
    private List<StatItem> buildStatItems(List<DataAnalysisInfo.CurrentScoreData> dataList) {
        int homePosition, guestPosition;
        List<StatItem> result = new ArrayList<>();
        // A one-entry list gets a blank CurrentScoreData appended so that index 1 exists. This
        // changes the caller's list, which is also the scoreData field.
        if (dataList.size() == 1) {
            dataList.add(new DataAnalysisInfo.CurrentScoreData());
        }
        // Entry 0 is home if it carries homeId or entry 1 carries guestId; otherwise entry 1 is
        // home if either id matches the other way round; failing both, the list order is kept.
        // Example: homeId "A", guestId "B", team ids "B","A": the first test fails, the second
        // matches, so home is 1 and guest is 0.
        if (homeId.equals(dataList.get(0).getTeamId()) || guestId.equals(dataList.get(1).getTeamId())) {
            homePosition = 0;
            guestPosition = 1;
        } else if (homeId.equals(dataList.get(1).getTeamId()) || guestId.equals(dataList.get(0).getTeamId())) {
            homePosition = 1;
            guestPosition = 0;
        } else {
            homePosition = 0;
            guestPosition = 1;
        }
        for (int i = 0; i < statTitles.length; i++) {
            StatItem item = new StatItem();
            item.setTitle(statTitles[i]);
            switch (statTitles[i]) {
                case "控球率":
                    // Possession gets "%" appended to its value. A null stat object gives an empty
                    // string, which bindItem shows as "-" and counts as 0.
                    item.setFirstValue(dataList.get(homePosition).getPossessionRate() == null ? "" : dataList.get(homePosition).getPossessionRate().getValue() + "%");
                    item.setSecondValue(dataList.get(guestPosition).getPossessionRate() == null ? "" : dataList.get(guestPosition).getPossessionRate().getValue() + "%");
                    break;
                case "进球":
                    item.setFirstValue(dataList.get(homePosition).getGoalNum() == null ? "" : dataList.get(homePosition).getGoalNum().getValue());
                    item.setSecondValue(dataList.get(guestPosition).getGoalNum() == null ? "" : dataList.get(guestPosition).getGoalNum().getValue());
                    break;
                case "射门":
                    item.setFirstValue(dataList.get(homePosition).getShotsNum() == null ? "" : dataList.get(homePosition).getShotsNum().getValue());
                    item.setSecondValue(dataList.get(guestPosition).getShotsNum() == null ? "" : dataList.get(guestPosition).getShotsNum().getValue());
                    break;
                case "角球":
                    item.setFirstValue(dataList.get(homePosition).getCornersNum() == null ? "" : dataList.get(homePosition).getCornersNum().getValue());
                    item.setSecondValue(dataList.get(guestPosition).getCornersNum() == null ? "" : dataList.get(guestPosition).getCornersNum().getValue());
                    break;
                case "越位":
                    item.setFirstValue(dataList.get(homePosition).getOffsidesNum() == null ? "" : dataList.get(homePosition).getOffsidesNum().getValue());
                    item.setSecondValue(dataList.get(guestPosition).getOffsidesNum() == null ? "" : dataList.get(guestPosition).getOffsidesNum().getValue());
                    break;
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Focused: the text is opaque, the button is selected and the border is visible. Unfocused:
     * the text is drawn at alpha 0x99 (about 60%) and the border is hidden. Both cases run
     * animateFocusScale on the button.
     */
    public void setMoreButtonFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            moreButton.setTextColor(0xfff2f2f2);
            moreButton.setSelected(true);
            moreButtonFocusBorder.setVisibility(VISIBLE);
        } else {
            moreButton.setTextColor(0x99f2f2f2);
            moreButtonFocusBorder.setVisibility(INVISIBLE);
            moreButton.setSelected(false);
        }
        animateFocusScale(moreButton, hasFocus);
    }

    /**
     * Any parse failure, including null or non-numeric text, is logged and returns 0, so such a
     * value draws an empty bar rather than throwing.
     */
    private int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            LogUtils2.logErrorTagged("TechnicalStatisticsView", e.toString());
            return 0;
        }
    }

    /**
     * The adapter receives the full StatItem list once, through appendItems in its constructor.
     */
    private class StatAdapter extends BaseRecyclerAdapter {
        public StatAdapter(Context context, List<StatItem> data) {
            super(context);
            appendItems(data);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the outer view's context; attachToRoot is false because the
            // RecyclerView attaches the row itself.
            View root = LayoutInflater.from(TechnicalStatisticsView.this.context).inflate(LayoutRes2.item_statistics_layout, parent, false);
            return new StatViewHolder(root);
        }

        public class StatViewHolder extends ItemViewHolder<StatItem> {
            private TextView firstDataText;
            private TextView titleDataText;
            private TextView secondDataText;
            private ProgressBar firstProgress;
            private ProgressBar secondProgress;

            public StatViewHolder(View itemView) {
                super(itemView);
                firstDataText = itemView.findViewById(ViewIdConstants.first_data_txt);
                titleDataText = itemView.findViewById(ViewIdConstants.title_data_txt);
                secondDataText = itemView.findViewById(ViewIdConstants.second_data_txt);
                firstProgress = itemView.findViewById(ViewIdConstants.first_progress);
                secondProgress = itemView.findViewById(ViewIdConstants.second_progress);
            }

            @Override
            public void bindItem(StatItem data, int pos) {
                // An empty value, or a bare "%" from possession with no digits, is shown as "-".
                firstDataText.setText(data.getFirstValue().isEmpty() || data.getFirstValue().equals("%") ? "-" : data.getFirstValue());
                secondDataText.setText(data.getSecondValue().isEmpty() || data.getSecondValue().equals("%") ? "-" : data.getSecondValue());
                titleDataText.setText(data.getTitle());
                int first = 0, second = 0;
                if (!data.getFirstValue().isEmpty()) {
                    // A value containing "%" has its last character dropped before parsing, so
                    // "55%" gives 55 and a lone "%" gives 0. Plain counts parse directly, and an
                    // empty value stays 0.
                    first = data.getFirstValue().contains("%") ? (data.getFirstValue().length() == 1 ? 0 : parseIntSafe(data.getFirstValue().substring(0, data.getFirstValue().length() - 1))) : parseIntSafe(data.getFirstValue());
                }
                if (!data.getSecondValue().isEmpty()) {
                    second = data.getSecondValue().contains("%") ? (data.getSecondValue().length() == 1 ? 0 : parseIntSafe(data.getSecondValue().substring(0, data.getSecondValue().length() - 1))) : parseIntSafe(data.getSecondValue());
                }
                // Both bars share the maximum first + second, so each one shows its side's share.
                // Possession 55 and 45 gives a max of 100 with progress 55 and 45. Goals "2" and
                // "1" give a max of 3 with progress 2 and 1. When both are 0, the max is 0.
                firstProgress.setMax(first + second);
                secondProgress.setMax(first + second);
                firstProgress.setProgress(first);
                secondProgress.setProgress(second);
            }

            @Override
            public void onRecycled() {
            }
        }
    }
}
