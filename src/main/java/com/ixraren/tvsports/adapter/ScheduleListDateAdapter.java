/*
 * Drives the column of day entries on the schedule screen, where each row shows a DateInfo day
 * label and curFocusedDate tracks the focused day. Focus changes restyle the rows, and key
 * releases and the initial focused bind call ScheduleActivity's setFragmentVisible or
 * refreshFragment, only when the context is that activity. mPos names the row to focus on its next
 * bind; binding it records its date and triggers refreshFragment, then mPos is cleared.
 * refreshScheduleListDate rebuilds the days and points mPos back at the remembered date.
 */
package com.ixraren.tvsports.adapter;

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

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.ScheduleActivity;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.schedule.DateInfo;

import java.util.ArrayList;

public class ScheduleListDateAdapter extends RecyclerView.Adapter<ScheduleListDateAdapter.ViewHolder> {
    /**
     * Row to focus on its next bind, or -1 once that bind has happened.
     */
    private int mPos;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<DateInfo> mList;
    private RecyclerView mRecyclerView;
    private FrameLayout mFragmentZone;
    /**
     * Day string of the last focused or initially bound row, used to find the same day again after
     * the list is rebuilt.
     */
    private String curFocusedDate;

    public ScheduleListDateAdapter(Context context, int pos, ArrayList<DateInfo> dateList, RecyclerView recyclerView, FrameLayout fragmentZone) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mPos = pos;
        mList = dateList;
        mRecyclerView = recyclerView;
        mFragmentZone = fragmentZone;
    }

    /**
     * Points mPos at the row with the remembered day and rebinds every row, so that row takes
     * focus and triggers refreshFragment again.
     */
    public void refreshScheduleListDate() {
        mList = DateInfo.createDateInfoList();
        mPos = getCurFocusedPosition(curFocusedDate, mList);
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Linear search by day string. It returns 7 when the list is null or no row matches, which
     * includes a null curFocusedDate because equals then fails for every row.
     */
    private int getCurFocusedPosition(String curFocusedDate, ArrayList<DateInfo> mList2) {
        if (mList2 != null) {
            final int count = mList2.size();
            for (int i = 0; i < count; i++) {
                if (mList2.get(i).getDayString().equals(curFocusedDate)) {
                    return i;
                }
            }
            return 7;
        }
        return 7;
    }

    public String getCurFocusedDate() {
        return curFocusedDate;
    }

    public void setCurFocusedDate(String curFocusedDate) {
        this.curFocusedDate = curFocusedDate;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View v = mInflater.inflate(R.layout.view_base_item, viewGroup, false);
        SizeUtil.getInstance(viewGroup.getContext()).resetViewWithScale(v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        holder.dateString = mList.get(i).getDayString();
        holder.tv.setText(DateUtils2.formatDayLabel(mList.get(i).getDay()));
        // The tag holds the row's day string and is cleared again in onViewRecycled.
        holder.itemView.setTag(holder.dateString);

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key down at either end is consumed so focus stays inside the column. On key up,
                // after focus has already moved, up or down asks the activity to set fragment
                // visibility, passing true only for down.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && holder.getAdapterPosition() == mList.size()-1||
                            keyCode == KeyEvent.KEYCODE_DPAD_UP && holder.getAdapterPosition() == 0){
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        TLog.d("onKey-KeyEvent.ACTION_UP--holder.dateString=" + holder.dateString);
                        refreshKeyDataByDay(keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
                    }
                }
                return false;
            }
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus makes every attached row focusable again, undoing the lock set
                // when focus left for the content area, and shows this row bright at 36px with the
                // arrow hidden.
                if (hasFocus) {
                    for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                        mRecyclerView.getChildAt(i).setFocusable(true);
                    }
                    TLog.d("onFocusChange---holder.dateString=" + holder.dateString);
                    curFocusedDate = holder.dateString;
                    holder.arrow.setVisibility(View.INVISIBLE);
                    holder.tv.setTextColor(v.getResources().getColor(R.color.white_f2f2f2));
                    holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
                } else {
                    // When focus moved into mFragmentZone, all other attached rows become
                    // unfocusable so focus returning to the column can only land on this row, and
                    // the arrow marks it as the chosen day. If focus went anywhere else the text
                    // is only dimmed. In both cases the size drops back to 30px.
                    if (mFragmentZone.hasFocus()) {
                        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                            if (mRecyclerView.getChildAt(i) != v) {
                                mRecyclerView.getChildAt(i).setFocusable(false);
                            }
                        }
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.tv.setTextColor(v.getResources().getColor(R.color.white_f2f2f2));
                    } else {
                        holder.tv.setTextColor(v.getResources().getColor(R.color.white_f2f2f2_60));
                    }
                    holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
                }
            }
        });

        // One-shot: focusing the row at mPos also records its date and asks ScheduleActivity to
        // refresh its fragment, and clearing mPos stops later binds from repeating this.
        if (i == mPos) {
            holder.itemView.setFocusable(true);
            holder.itemView.requestFocus();
            TLog.d("onBindViewHolder-(position == mPos)--position=" + i + ",holder.dateString=" + holder.dateString);
            curFocusedDate = holder.dateString;
            refreshDataByDay();
            mPos = -1;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private ImageView arrow;
        private String dateString;

        public ViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.base_item_txt);
            arrow = (ImageView) view.findViewById(R.id.base_item_arrow);
        }
    }

    /**
     * Restores the unfocused look and clears the date, the tag and both listeners, so a recycled
     * holder carries no state from its old row.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        //回收时set为默认值
        ((ImageView) holder.itemView.findViewById(R.id.base_item_arrow)).setVisibility(View.INVISIBLE);
        TextView tv = ((TextView) holder.itemView.findViewById(R.id.base_item_txt));
        tv.setTextColor(tv.getResources().getColor(R.color.white_f2f2f2_60));
        holder.dateString = null;
        holder.itemView.setOnFocusChangeListener(null);
        holder.itemView.setOnKeyListener(null);
        holder.itemView.setTag(null);
    }

    /**
     * Does nothing unless the context is a ScheduleActivity.
     */
    private void refreshDataByDay() {
        if (mContext != null && mContext instanceof ScheduleActivity) {
            ScheduleActivity scheduleActivity = (ScheduleActivity) mContext;
            scheduleActivity.refreshFragment();
        }
    }
    /**
     * isDown is true for D-pad down and false for up, as passed from the key-up handler; it
     * likewise does nothing unless the context is a ScheduleActivity.
     */
    private void refreshKeyDataByDay(boolean isDown) {
        if (mContext != null && mContext instanceof ScheduleActivity) {
            ScheduleActivity scheduleActivity = (ScheduleActivity) mContext;
            scheduleActivity.setFragmentVisible(isDown);
        }
    }
}
