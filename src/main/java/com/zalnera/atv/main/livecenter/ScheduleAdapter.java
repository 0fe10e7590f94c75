/*
 * Shows schedule entries in a RecyclerView, one row each with title, content, status and time
 * text, and tracks one selected index for the caller. setData replaces the list and redraws every
 * row. onBindViewHolder chooses each row's texts from the status code and match flag given by
 * MatchStatusUtils. swapItems, getNextItem and getNextPosition move or read relative to the
 * selected index, which starts at -1, so the first "next" entry is index 0.
 */
package com.zalnera.atv.main.livecenter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.ColorRes;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.MainResourceIds;
import com.zalnera.atv.main.ViewIds;

import java.text.MessageFormat;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {
    /**
     * The list is stored by reference, so swapItems reorders the caller's own list, and changes
     * made from outside need setData or a notify call to appear.
     */
    private List<ScheduleBean.DataBean> dataList;
    /**
     * -1 means nothing is selected; setSelectedPosition and swapItems change this value without
     * redrawing any row.
     */
    private int selectedPosition = -1;

    public void setData(List<ScheduleBean.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    public void setSelectedPosition(int position) {
        // Not range-checked here; getNextItem does its own bounds check when it reads the value.
        selectedPosition = position ;
    }
    public int getSelectedPosition() {
        return selectedPosition ;
    }
    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0 ;
    }
    public ScheduleBean.DataBean getNextItem(){
        // Both ends are checked, so -1 gives index 0, size-1 gives null, and a null list gives
        // null.
        if (dataList != null && selectedPosition + 1>= 0 && selectedPosition + 1 < dataList.size()) {
            return dataList.get(selectedPosition+1);
        }
        return null ;
    }
    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.livecenter_item_schedule_list, parent, false);
        // Runs once per inflated row, not on every bind, so rebinding a recycled row does not
        // repeat it.
        SizeUtil.getInstance(parent.getContext())
                .resetViewSize(view);
        return new ScheduleViewHolder(view);
    }
    /**
     * Both positions must be valid indices of a non-null list, or the list calls throw.
     */
    public void swapItems(int fromPosition, int toPosition, boolean notifyChanged) {
        // The selection moves to the destination index whether or not the rows are redrawn.
        selectedPosition = toPosition;
        ScheduleBean.DataBean data = dataList.get(fromPosition);
        dataList.set(fromPosition, dataList.get(toPosition));
        dataList.set(toPosition, data);
        // With notifyChanged false the data changes silently, and the caller must refresh the rows
        // itself.
        if (notifyChanged) {
            notifyItemChanged(fromPosition);
            notifyItemChanged(toPosition);
        }
    }
    /**
     * Unlike getNextItem this is not bounds-checked, so it equals getItemCount() when the last
     * entry is selected.
     */
    public int getNextPosition() {
        return selectedPosition + 1;
    }
    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        ScheduleBean.DataBean data = dataList.get(position);
        // Entries without section info are shown using the following entry
        if ((data == null || data.getSectionInfo() == null) && position + 1 < dataList.size()) {
            // The lookahead is only one step, and the borrowed entry is used even if it also lacks
            // section info.
            data = dataList.get(position + 1);
        }
        // Reached only when the last entry is null; clearing all four texts keeps a recycled row
        // from showing an earlier entry's values.
        if (data == null) {
            holder.titleView.setText(null);
            holder.contentView.setText(null);
            holder.statusView.setText(null);
            holder.dateView.setText(null);
            return;
        }
        boolean hasMatch = MatchStatusUtils.hasMatch(data);
        int i = MatchStatusUtils.getMatchStatus(data);
        // The colour is reset on every bind because rows are recycled; cases 1, 3 and 4 override
        // it, while case 2 keeps this default.
        holder.statusView.setTextColor(holder.itemView.getContext().getResources().getColor(ColorRes.common_white_60));
        // Each case sets the title and content and then a status label: 0 not started, 1 started,
        // 2 end, 3 before competition, 4 after competition.
        switch (i) {
            case 0: {
                if (hasMatch) {
                    // Only in this case is the second part of splitTitle used as the content; the
                    // other match cases use a score line instead.
                    String[] title = MatchStatusUtils.splitTitle(data);
                    holder.titleView.setText(title[0]);
                    holder.contentView.setText(title[1]);
                }
                else {
                    holder.titleView.setText(data.getCataTitle());
                    // sectionInfo can still be null here when the last entry has none, which
                    // clears the content text.
                    holder.contentView.setText(data.getSectionInfo() != null ? data.getSectionInfo().getTitle() : null);
                }
                holder.statusView.setText(MainResourceIds.main_livecenter_status_not_started);
            }
            break;
            case 1: {
                if (hasMatch) {
                    String[] title = MatchStatusUtils.splitTitle(data);
                    holder.titleView.setText(title[0]);
                    ScheduleBean.DataBean.MatchInfoBean.TeamBean home = data.getMatchInfo().getHomeTeam();
                    ScheduleBean.DataBean.MatchInfoBean.TeamBean away = data.getMatchInfo().getGuestTeam();
                    String homeName = home == null ? "" : home.getTitle();
                    // A present team with no score shows "0", and a missing team shows an empty
                    // name and score.
                    String homeScore = home == null ? "" : home.getScore() == null ? "0" : home.getScore();
                    String awayName = away == null ? "" : away.getTitle();
                    String awayScore = away == null ? "" : away.getScore() == null ? "0" : away.getScore();
                    // For example, home "A" with no score and away "B" with score "2" gives "A 0-2
                    // B"; a missing home team gives " -2 B".
                    String content = MessageFormat.format("{0} {1}-{2} {3}", homeName, homeScore, awayScore, awayName);
                    holder.contentView.setText(content);
                }
                else {
                    holder.titleView.setText(data.getCataTitle());
                    holder.contentView.setText(data.getSectionInfo() != null ? data.getSectionInfo().getTitle() : null);
                }
                holder.statusView.setTextColor(holder.itemView.getContext().getResources().getColor(ColorRes.main_match_start_status));

                holder.statusView.setText(MainResourceIds.main_livecenter_status_started);
            }
            break;
            case 2: {
                if (hasMatch) {
                    String[] title = MatchStatusUtils.splitTitle(data);
                    holder.titleView.setText(title[0]);
                    ScheduleBean.DataBean.MatchInfoBean.TeamBean home = data.getMatchInfo().getHomeTeam();
                    ScheduleBean.DataBean.MatchInfoBean.TeamBean away = data.getMatchInfo().getGuestTeam();
                    String homeName = home == null ? "" : home.getTitle();
                    String homeScore = home == null ? "" : home.getScore() == null ? "0" : home.getScore();
                    String awayName = away == null ? "" : away.getTitle();
                    String awayScore = away == null ? "" : away.getScore() == null ? "0" : away.getScore();
                    String content = MessageFormat.format("{0} {1}-{2} {3}", homeName, homeScore, awayScore, awayName);
                    holder.contentView.setText(content);
                }
                else {
                    holder.titleView.setText(data.getCataTitle());
                    holder.contentView.setText(data.getSectionInfo() != null ? data.getSectionInfo().getTitle() : null);
                }

                holder.statusView.setText(MainResourceIds.main_livecenter_status_end);
            }
            break;
            case 3: {
                if (hasMatch) {
                    String[] title = MatchStatusUtils.splitTitle(data);
                    holder.titleView.setText(title[0]);
                    ScheduleBean.DataBean.MatchInfoBean.TeamBean home = data.getMatchInfo().getHomeTeam();
                    ScheduleBean.DataBean.MatchInfoBean.TeamBean away = data.getMatchInfo().getGuestTeam();
                    String homeName = home == null ? "" : home.getTitle();
                    String homeScore = home == null ? "" : home.getScore() == null ? "0" : home.getScore();
                    String awayName = away == null ? "" : away.getTitle();
                    String awayScore = away == null ? "" : away.getScore() == null ? "0" : away.getScore();
                    String content = MessageFormat.format("{0} {1}-{2} {3}", homeName, homeScore, awayScore, awayName);
                    holder.contentView.setText(content);
                }
                else {
                    holder.titleView.setText(data.getCataTitle());
                    holder.contentView.setText(data.getSectionInfo() != null ? data.getSectionInfo().getTitle() : null);
                }
                holder.statusView.setTextColor(holder.itemView.getContext().getResources().getColor(ColorRes.main_match_start_status));

                holder.statusView.setText(MainResourceIds.main_livecenter_status_before_competition);

            }
            break;
            case 4: {
                if (hasMatch) {
                    String[] title = MatchStatusUtils.splitTitle(data);
                    holder.titleView.setText(title[0]);
                    ScheduleBean.DataBean.MatchInfoBean.TeamBean home = data.getMatchInfo().getHomeTeam();
                    ScheduleBean.DataBean.MatchInfoBean.TeamBean away = data.getMatchInfo().getGuestTeam();
                    String homeName = home == null ? "" : home.getTitle();
                    String homeScore = home == null ? "" : home.getScore() == null ? "0" : home.getScore();
                    String awayName = away == null ? "" : away.getTitle();
                    String awayScore = away == null ? "" : away.getScore() == null ? "0" : away.getScore();
                    String content = MessageFormat.format("{0} {1}-{2} {3}", homeName, homeScore, awayScore, awayName);
                    holder.contentView.setText(content);
                }
                else {
                    holder.titleView.setText(data.getCataTitle());
                    holder.contentView.setText(data.getSectionInfo() != null ? data.getSectionInfo().getTitle() : null);
                }
                holder.statusView.setTextColor(holder.itemView.getContext().getResources().getColor(ColorRes.main_match_start_status));
                holder.statusView.setText(MainResourceIds.main_livecenter_status_after_competition);

            }
            break;
        }

        // The time comes from the match datetime when there is a match, otherwise from the section
        // start time, otherwise null, which clears the date text.
        String time =
                hasMatch ? MatchStatusUtils.getDisplayTime(data.getMatchInfo().getMatchDatetime()) : data.getSectionInfo() != null ? MatchStatusUtils.getDisplayTime(data.getSectionInfo().getStartTime()) : null;

        holder.dateView.setText(time);
    }
    /**
     * Looks up the four TextViews once per inflated row so that every bind reuses them; the bold
     * date font is also set only once here.
     */
    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView ;
        TextView contentView ;
        TextView statusView;
        TextView dateView ;
        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(ViewIds.livecenter_schedule_list_item_tv_date);
            statusView = itemView.findViewById(ViewIds.livecenter_schedule_list_item_tv_status);
            titleView = itemView.findViewById(ViewIds.livecenter_schedule_list_item_tv_title);
            contentView = itemView.findViewById(ViewIds.livecenter_schedule_list_item_tv_content);
            dateView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
