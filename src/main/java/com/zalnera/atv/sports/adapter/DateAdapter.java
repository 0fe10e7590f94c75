/*
 * Adapter that shows a list of DateInfo days as focusable rows in a RecyclerView driven by the
 * D-pad. When the row at selectedPosition is bound, it takes focus, records its day string and
 * calls the hosting ScheduleActivity's refreshSchedule; selectedPosition is then set to -1, so
 * later binds leave focus alone. Focus listeners keep selectedDateString on the focused row and
 * restyle rows. When focus moves into frameLayout, the other rows are made unfocusable so focus
 * can only come back to the row just left. reloadDateInfos rebuilds the list and finds the
 * selected position again from selectedDateString.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.sports.activity.ScheduleActivity;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.model.schedule.DateInfo;

import java.util.ArrayList;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {
    /**
     * Callbacks go to this context only when it is a ScheduleActivity; any other context, or null,
     * gets none.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the row that takes focus on its next bind; -1 once that bind has run, until
     * reloadDateInfos sets it again.
     */
    private int selectedPosition;
    /**
     * Day string of the row that last gained focus or was auto-selected; it is kept across reloads
     * so the same day can be found in the rebuilt list.
     */
    private String selectedDateString;
    private ArrayList<DateInfo> dateInfos;
    private RecyclerView recyclerView;
    /**
     * Whether this layout holds focus decides how a row that loses focus is styled.
     */
    private FrameLayout frameLayout;

    public DateAdapter(Context context, int pos, ArrayList<DateInfo> dateInfos, RecyclerView recyclerView, FrameLayout frameLayout){
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectedPosition = pos;
        this.dateInfos = dateInfos;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
    }

    @Override
    public int getItemCount() {
        return dateInfos == null ? 0 : dateInfos.size();
    }

    private void notifyActivityPositionReady(){
        if(context == null){
            return;
        }

        if(context instanceof ScheduleActivity){
            ((ScheduleActivity)context).refreshSchedule();
        }
    }

    /**
     * Replaces the list, maps the remembered day to its new index (7 if absent or null), then
     * marks every row changed so rows rebind and the matching one takes focus again.
     */
    public void reloadDateInfos(){
        dateInfos = DateInfo.createDateInfoList();
        selectedPosition = findPositionOfDate(selectedDateString, dateInfos);
        notifyItemRangeChanged(0, this.getItemCount());
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes2.view_base_item, parent, false);
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
        return new DateViewHolder(view);
    }

    // Falls back to position 7 when the date is not in the list
    private int findPositionOfDate(String dayString, ArrayList<DateInfo> dateInfos) {
        if(dateInfos == null){
            return 7;
        }

        for (int i = 0, count = dateInfos.size(); i < count; ++i) {
            DateInfo d = dateInfos.get(i);
            // A null dayString matches nothing, so a null selection also ends in the fallback.
            if(d.getDayString().equals(dayString)){
                return i;
            }
        }
        return 7;
    }

    public String getSelectedDateString(){
        return selectedDateString;
    }

    public void setSelectedDateString(String selectedDateString) {
        this.selectedDateString = selectedDateString;
    }

    @Override
    public void onBindViewHolder(final DateViewHolder holder, int position) {
        // The day string is stored on the holder for the listeners and set as the view's tag.
        holder.dateString = dateInfos.get(position).getDayString();
        holder.dayText.setText(DateUtils2.formatDayLabel(dateInfos.get(position).getDay()));
        holder.itemView.setTag(holder.dateString);

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // On key-down, D-pad down on the last row and D-pad up on the first are consumed,
                // so focus cannot leave the list past its ends; every other key returns false and
                // is handled normally.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && holder.getAdapterPosition() == (dateInfos.size() - 1)) {
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && holder.getAdapterPosition() == 0) {
                        return true;
                    }
                } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // Page-change notices go out on key-up, with true for down and false for up;
                    // at the list ends this still fires, because only key-down is consumed there.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        LogUtils2.logDebug("onKey-KeyEvent.ACTION_UP--holder.dateString=" + holder.dateString);
                        notifyActivityPageChange(keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
                    }
                }

                return false;
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus first makes every attached row focusable again, which undoes the
                // lock set when focus left for frameLayout, then shows the selected style: 36px
                // bright text, arrow hidden.
                if(hasFocus){
                    for (int j = 0; j < recyclerView.getChildCount(); j++) {
                        recyclerView.getChildAt(j).setFocusable(true);
                    }

                    LogUtils2.logDebug("onFocusChange---holder.dateString=" + holder.dateString);
                    selectedDateString = holder.dateString;
                    holder.arrowView.setVisibility(View.INVISIBLE);
                    holder.dayText.setTextColor(view.getResources().getColor(ColorRes.white_f2f2f2));
                    holder.dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
                } else {
                    // Focus went into frameLayout: all other attached rows become unfocusable so
                    // returning focus lands here, and this row keeps bright text and shows its
                    // arrow as a marker. Otherwise focus left for elsewhere and the text is
                    // dimmed. Either way the text drops back to 30px.
                    if(frameLayout.hasFocus()){
                        for (int j = 0; j < recyclerView.getChildCount(); j++) {
                            if(recyclerView.getChildAt(j) != view){
                                recyclerView.getChildAt(j).setFocusable(false);
                            }
                        }
                        holder.arrowView.setVisibility(View.VISIBLE);
                        holder.dayText.setTextColor(view.getResources().getColor(ColorRes.white_f2f2f2));
                    } else {
                        holder.dayText.setTextColor(view.getResources().getColor(ColorRes.white_f2f2f2_60));
                    }
                    holder.dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
                }
            }
        });

        // selectedDateString is set before the activity is notified, so a read of
        // getSelectedDateString during that call returns this row's day; resetting to -1 stops
        // rebinding from stealing focus again.
        if (position == selectedPosition) {
            holder.itemView.setFocusable(true);
            holder.itemView.requestFocus();
            LogUtils2.logDebug("onBindViewHolder-(position == mPos)--position=" + position + ",holder.dateString=" + holder.dateString);
            this.selectedDateString = holder.dateString;
            notifyActivityPositionReady();
            selectedPosition = -1;
        }
    }

    @Override
    public void onViewRecycled(DateViewHolder holder) {
        super.onViewRecycled(holder);
        // Returns the view to the unselected look and drops listeners, tag and day, so a reused
        // view carries nothing from its old position.
        holder.itemView.findViewById(ViewIdConstants.base_item_arrow).setVisibility(View.INVISIBLE);
        TextView dayText = (TextView) holder.itemView.findViewById(ViewIdConstants.base_item_txt);
        dayText.setTextColor(dayText.getResources().getColor(ColorRes.white_f2f2f2_60));
        holder.dateString = null;
        holder.itemView.setOnFocusChangeListener(null);
        holder.itemView.setOnKeyListener(null);
        holder.itemView.setTag(null);
    }

    /**
     * isNextPage is true for D-pad down and false for D-pad up.
     */
    private void notifyActivityPageChange(boolean isNextPage) {
        if(context == null){
            return;
        }

        if(context instanceof ScheduleActivity){
            ((ScheduleActivity)context).onVisibilityChanged(isNextPage);
        }
    }

    /**
     * Holds the text and arrow views found once at creation; dateString is null from recycling
     * until the next bind.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder{
        private TextView dayText;
        private ImageView arrowView;
        private String dateString;
        public DateViewHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(ViewIdConstants.base_item_txt);
            arrowView = (ImageView) itemView.findViewById(ViewIdConstants.base_item_arrow);
        }
    }
}
