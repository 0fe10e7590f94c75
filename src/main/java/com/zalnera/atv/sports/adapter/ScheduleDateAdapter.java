/*
 * Supplies the vertical list of date rows on a TV schedule screen, tracks which date is current,
 * and passes focus, key and click events to one DateSelectListener. The current date is held as a
 * day string in selectedDate plus the matching DateInfo, and focusing a row overwrites both.
 * onBindViewHolder compares each row's day string with selectedDate to choose the arrow and text
 * colour. selectedView remembers the item view last given the current-date look, so selectView can
 * restore that view when another row is clicked. When SportIds.isPlatform157() is true, binding
 * also applies highlightItem styling and sets a click handler; otherwise rows react only to focus
 * and keys.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.model.schedule.DateInfo;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ScheduleDateAdapter extends RecyclerView.Adapter<ScheduleDateAdapter.DateViewHolder> {

    /**
     * Filled by init with the constructor's dates, so later changes to the caller's list do not
     * reach this list.
     */
    private ArrayList<DateInfo> dateList;
    private LayoutInflater inflater;

    /**
     * Compared with each row's DateInfo.getDayString() through TextUtils.equals, so a null value
     * matches only a row whose day string is also null.
     */
    private String selectedDate;

    private DateInfo selectedDateInfo;
    /**
     * Item view last given the current-date look; selectView resets this view's arrow and text
     * before it styles the new row.
     */
    private View selectedView;
    /**
     * Only stored and returned by the accessors; binding does not read it.
     */
    private boolean focused = false;
    private DateSelectListener listener;

    /**
     * dateList must be non-null, because init calls addAll on it.
     */
    public ScheduleDateAdapter(Context context, ArrayList<DateInfo> dateList, String selectedDate,
                               FocusNavigator focusNavigator) {
        init(context, dateList, selectedDate);
    }

    public boolean isFocused() {
        return focused;
    }

    @Override
    public int getItemCount() {
        return dateList == null ? 0 : dateList.size();
    }


    public String getSelectedDate() {
        return selectedDate;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches item views itself.
        View view = inflater.inflate(LayoutRes2.item_list_schedule_date, parent, false);

        // 适配分辨率
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
        return new DateViewHolder(view);
    }

    /**
     * Marks the row's text selected and hides the focus background on every row. Only the row
     * whose day equals selectedDate gets the arrow and bold bright text and becomes selectedView;
     * every other row gets dimmed regular text.
     */
    private void highlightItem(DateViewHolder holder, String dayString) {
        holder.titleText.setSelected(true);
        holder.focusBg.setVisibility(View.INVISIBLE); //高亮不需要背景提示了
        if (TextUtils.equals(selectedDate, dayString)) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2));
            holder.titleText.setTypeface(Typeface.DEFAULT_BOLD);
            selectedView = holder.itemView;
        } else {
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.titleText.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2_40));
            holder.titleText.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Clearing before addAll replaces the old contents, so a repeated call does not append
     * duplicates.
     */
    private void init(Context context, ArrayList<DateInfo> dateList, String selectedDate) {
        inflater = LayoutInflater.from(context);
        if (this.dateList == null) {
            this.dateList = new ArrayList<DateInfo>();
        }
        this.dateList.clear();
        this.dateList.addAll(dateList);
        this.selectedDate = selectedDate;
    }

    /**
     * Only the stored string changes; rows keep their current look until they are bound again.
     */
    public void setSelectedDate(String date) {
        selectedDate = date;
    }

    public DateInfo getSelectedDateInfo() {
        return selectedDateInfo;
    }

    public void setSelectedDateInfo(DateInfo selectedDateInfo) {
        this.selectedDateInfo = selectedDateInfo;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final DateViewHolder holder, final int position) {
        // dateInfo and dayString are captured by the listeners below, which ties each listener to
        // the date bound at this position.
        final DateInfo dateInfo = dateList.get(position);
        final String dayString = dateInfo.getDayString();
        // Joins the day title and week string with one space; for example "05-12" and "Fri" give
        // "05-12 Fri".
        holder.titleText.setText(MessageFormat.format("{0} {1}", dateInfo.getDayTitle(), dateInfo.getWeekString()));
        // Lets code that holds only the item view recover its DateInfo.
        holder.itemView.setTag(dateInfo);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                LogUtils2.logDebugTagged("ScheduleAllListAdapter", "left list itemView hasFocus " + hasFocus);
                holder.titleText.setSelected(hasFocus);
                holder.focusBg.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                // Focus alone makes a row the current date, so moving with the D-pad changes
                // selectedDate without a click. Losing focus leaves the current date as it was.
                if (hasFocus) {
                    selectedDate = dayString;
                    selectedDateInfo = dateInfo;
                }

                // Called after the state update, so the listener already sees the new date through
                // getSelectedDate.
                if (listener != null) {
                    listener.onDateFocusChange(v, hasFocus, holder);
                }

            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Uses the captured bind position: up on row 0 and down on the last row are
                // consumed, so focus cannot leave either end of the list. Returning true also
                // keeps these presses out of the block below.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                            position == dateList.size() - 1) {
                        return true;
                    }
                }

                // getAdapterPosition gives the row's current index. It differs from the captured
                // position only when items moved without a rebind, and only then can onKey3 be
                // reached, because up on a row bound at 0 has already returned.
                final int adapterPosition = holder.getAdapterPosition();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                            adapterPosition == dateList.size() - 1) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP &&
                            adapterPosition == 0) {
                        if (listener != null) {
                            listener.onKey3(v, keyCode, event);
                        }
                    }

                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                            keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                        if (listener != null) {
                            listener.onKeyWithDate(v, keyCode, event, dateInfo);
                        }
                    }
                }
                return false;
            }
        });

        // Gives the current date a fixed bright blue and the arrow, and dims other rows. On
        // platform 157 builds, highlightItem runs next and replaces these colours.
        if (TextUtils.equals(selectedDate, dayString)) {
            LogUtils2.logDebugTagged("ScheduleAllListAdapter", "left list onKey requestChildFocus");

            holder.titleText.setTextColor(Color.parseColor("#00C1FF"));
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2_40));
            holder.arrow.setVisibility(View.INVISIBLE);
        }
        // Only these builds get click selection. onViewRecycled clears the click listener, so on
        // other builds reused rows have none.
        if (SportIds.isPlatform157()) {

            highlightItem(holder, dayString);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current date is set before restyling, so selectView and the listener
                    // both see the new value.
                    selectedDate = dayString;
                    selectedDateInfo = dateInfo;

                    selectView(holder, dayString);

                    if (listener != null) {
                        listener.onItemClick(v, holder, dateInfo);
                    }
                }
            });
        }
    }

    /**
     * Moves the current-date look without a rebind. It finds the old view's arrow and text by ID,
     * hides and dims them, then gives this row the arrow and bold bright text. When the same row
     * is clicked twice, it is reset and restyled in one call and ends up styled.
     */
    private void selectView(DateViewHolder holder, String dayString) {
        if (selectedView != null) {//获取上次选中的view
            selectedView.findViewById(ViewIdConstants.base_item_arrow).setVisibility(View.INVISIBLE);
            ((TextView) selectedView.findViewById(ViewIdConstants.base_item_txt)).setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2_40));
            ((TextView) selectedView.findViewById(ViewIdConstants.base_item_txt)).setTypeface(Typeface.DEFAULT);
        }

        holder.titleText.setSelected(true);
        holder.focusBg.setVisibility(View.INVISIBLE); //高亮不需要背景提示了

        holder.arrow.setVisibility(View.VISIBLE);
        holder.titleText.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2));
        holder.titleText.setTypeface(Typeface.DEFAULT_BOLD);
        selectedView = holder.itemView; //赋值新view
    }

    @Override
    public void onViewRecycled(DateViewHolder holder) {
        super.onViewRecycled(holder);

        holder.itemView.setTag(null);
        holder.itemView.setOnFocusChangeListener(null);
        holder.itemView.setOnKeyListener(null);
        holder.itemView.setOnClickListener(null);
    }


    /**
     * Sets or clears the view that selectView resets on the next click.
     */
    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    /**
     * Finds the title, arrow and focus background once for each inflated item.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public View arrow;
        public View focusBg;

        public DateViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(ViewIdConstants.base_item_txt);
            arrow = itemView.findViewById(ViewIdConstants.base_item_arrow);
            focusBg = itemView.findViewById(ViewIdConstants.base_item_focus_bg);

        }
    }

    /**
     * Hosting screens implement these callbacks; each is called only when a listener has been set.
     */
    public interface DateSelectListener {
        void onKey3(View v, int keyCode, KeyEvent event);

        void onKeyWithDate(View v, int keyCode, KeyEvent event, DateInfo dateInfo);

        void onItemClick(View v, DateViewHolder holder, DateInfo dateInfo);

        void onDateFocusChange(View v, boolean hasFocus, DateViewHolder holder);
    }
}
