/*
 * Shows a vertical list of schedule dates, each row labelled with its day title and weekday, from
 * the adapter's own copy of the data. The current date is tracked both as a key, mCurrentMarkName,
 * which holds the day string, and as a DateInfo. Focusing or clicking a row updates both, and any
 * bound row whose key matches requests focus, so focus follows the mark after updateData. Key
 * events go to an optional ViewBorderEffect, D-pad presses past the first or last row are
 * consumed, and up/down releases are passed to the AdapterListener. On the touch-sports channel,
 * rows also handle clicks and show a selected style with an arrow, tracked through
 * mLastClickedItemView.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.schedule.DateInfo;

import java.util.ArrayList;

public class ScheduleAllListAdapter extends RecyclerView.Adapter<ScheduleAllListAdapter.ViewHolder> {
    private static final String TAG = "ScheduleAllListAdapter";
    private AdapterListener mAdapterListener;
    private String mCurrentMarkName;
    private DateInfo mCurrentDateInfo;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Set to true by updateData; only setIsRefresh clears it, so the caller decides when the
     * refresh has been handled.
     */
    private boolean mIsRefresh = false;
    /**
     * The item view currently drawn in the selected style; a click returns it to the plain style
     * before styling the new row.
     */
    private View mLastClickedItemView;
    private ArrayList<DateInfo> mListData;
    private ViewBorderEffect mViewBorderEffect;

    public ScheduleAllListAdapter(Context context, ArrayList<DateInfo> data, String markName) {
        init(context, data, markName);
    }

    public ScheduleAllListAdapter(Context context, ArrayList<DateInfo> data, String markName, ViewBorderEffect effect) {
        mViewBorderEffect = effect;
        init(context, data, markName);
    }

    /**
     * Copies the elements into the adapter's own list, so later adds or removes on the caller's
     * list do not change it; a null list makes addAll throw.
     */
    private void init(Context context, ArrayList<DateInfo> data, String markName) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (mListData == null) {
            mListData = new ArrayList<DateInfo>();
        }
        mListData.clear();
        mListData.addAll(data);
        mCurrentMarkName = markName;
    }

    public String getCurrentMarkName() {
        return mCurrentMarkName;
    }

    public void setCurrentMarkName(String markName) {
        mCurrentMarkName = markName;
    }

    public DateInfo getCurrentDateInfo() {
        return mCurrentDateInfo;
    }

    public void setCurrentDateInfo(DateInfo mCurrentModel) {
        this.mCurrentDateInfo = mCurrentModel;
    }

    /**
     * Replaces the contents in place and moves the mark before notifying, so the rebind that
     * follows requests focus on the row whose day string equals markName.
     */
    public void updateData(ArrayList<DateInfo> data, String markName) {
        mListData.clear();
        mListData.addAll(data);
        mCurrentMarkName = markName;
        mIsRefresh = true;
        this.notifyDataSetChanged();
    }

    public boolean isNeedRefresh() {
        return mIsRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.mAdapterListener = adapterListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View view = mInflater.inflate(R.layout.schedule_list_item, parent, false);
        SizeUtil.getInstance(parent.getContext()).resetViewWithScale(view);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DateInfo dateInfo = mListData.get(position);
        // The day string is the key compared against mCurrentMarkName for focus and selected
        // style.
        final String key = dateInfo.getDayString();
        holder.tv.setText(dateInfo.getDayTitle() + " " + dateInfo.getWeekString());
        // The tag lets other code get the DateInfo back from the view; onViewRecycled clears it.
        holder.itemView.setTag(dateInfo);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                TLog.d(TAG, "left list itemView hasFocus " + hasFocus);
                holder.tv.setSelected(hasFocus);
                holder.focusBg.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                if (holder.focusBg != null) {
                    if (hasFocus) {
                        AnimHelper.getInstance().focusAni(v, holder.focusBg);
                    } else {
                        AnimHelper.getInstance().cancelBackAni();
                        AnimHelper.getInstance().unFocusAni(v, holder.focusBg);
                    }
                }
                // Only gaining focus moves the mark; losing focus leaves it in place, so a later
                // rebind can find the row to refocus.
                if (hasFocus) {
                    mCurrentMarkName = key;
                    mCurrentDateInfo = dateInfo;
                }
                if (ScheduleAllListAdapter.this.mAdapterListener != null) {
                    mAdapterListener.onFocusChange(v, hasFocus, holder);

                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The adapter position is read at event time, because the bound position can be
                // stale after data changes.
                int position = holder.getAdapterPosition();
                if (mViewBorderEffect != null) {
                    // The last argument tells the border effect whether this row is the final one.
                    mViewBorderEffect.borderEffect(event, v, holder.focusBg, position == mListData
                            .size() - 1);
                }
                if (event.getAction() == event.ACTION_DOWN) {
                    // && binds tighter than ||, so this means down on the last row or up on the
                    // first row; with 7 dates, DPAD_DOWN at position 6 is consumed and focus
                    // cannot leave the list.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            && position == mListData.size() - 1
                            || keyCode == KeyEvent.KEYCODE_DPAD_UP
                            && position == 0) {
                        return true;
                    }
                } else if (event.getAction() == event.ACTION_UP) {
                    // Releases are reported after the press has moved focus, including releases on
                    // an edge row whose press was consumed.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (mAdapterListener != null) {
                            mAdapterListener.onKey(v, keyCode, event, dateInfo);
                        }
                    }
                }
                // Returning false lets the RecyclerView's default focus search handle the key.
                return false;
            }
        });
        // Runs on every bind, so whichever row carries the current key takes focus as soon as it
        // is bound.
        if (TextUtils.equals(mCurrentMarkName, key)) {
            TLog.d(TAG, "left list onKey requestFocus");
            holder.itemView.requestFocus();
        }
        if (ChannelUtil.getChannelIsTouchSports()) {
            // On this channel, every bind restyles the row as selected or plain according to the
            // mark.
            updateListItem(holder, key);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mark is set before restyling, so later binds of this row keep the
                    // selected style.
                    mCurrentMarkName = key;
                    mCurrentDateInfo = dateInfo;
                    updateListClickedItem(holder, key);
                    if (mAdapterListener != null) {
                        mAdapterListener.onItemClicked(v, holder, dateInfo);
                    }
                }
            });
        }
    }

    /**
     * Looks up the previous view's arrow and text by ID to return them to the plain style, then
     * applies the selected style to this row and records it.
     */
    private void updateListClickedItem(ViewHolder holder, String key) {
        if (mLastClickedItemView != null) {
            mLastClickedItemView.findViewById(R.id.base_item_arrow).setVisibility(View.INVISIBLE);
            ((TextView) mLastClickedItemView.findViewById(R.id.base_item_txt)).setTextColor(holder.itemView
                    .getResources().getColor(R.color.white_f2f2f2_40));
            ((TextView) mLastClickedItemView.findViewById(R.id.base_item_txt)).setTypeface(Typeface.DEFAULT);
        }
        holder.tv.setSelected(true);
        holder.focusBg.setVisibility(View.INVISIBLE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.tv.setTextColor(holder.itemView.getResources().getColor(R.color
                .white_f2f2f2));
        holder.tv.setTypeface(Typeface.DEFAULT_BOLD);
        mLastClickedItemView = holder.itemView;
    }

    /**
     * A matching row is recorded as mLastClickedItemView so the next click can return it to the
     * plain style; any other row is drawn plain.
     */
    private void updateListItem(ViewHolder holder, String key) {
        holder.tv.setSelected(true);
        holder.focusBg.setVisibility(View.INVISIBLE);
        if (TextUtils.equals(mCurrentMarkName, key)) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.tv.setTextColor(holder.itemView.getResources().getColor(R.color
                    .white_f2f2f2));
            holder.tv.setTypeface(Typeface.DEFAULT_BOLD);
            mLastClickedItemView = holder.itemView;
        } else {
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.tv.setTextColor(holder.itemView.getResources().getColor(R.color.white_f2f2f2_40));
            holder.tv.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the tag and handlers stops a recycled view from acting on the date it showed
        // before.
        holder.itemView.setTag(null);
        holder.itemView.setOnFocusChangeListener(null);
        holder.itemView.setOnKeyListener(null);
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * Lets the caller choose which view the next click returns to the plain style.
     */
    public void setSelectedItemView(View view) {
        mLastClickedItemView = view;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public ImageView arrow;
        public View focusBg;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.base_item_txt);
            arrow = (ImageView) itemView.findViewById(R.id.base_item_arrow);
            focusBg = itemView.findViewById(R.id.base_item_focus_bg);
        }
    }

    /**
     * Callbacks for focus, up/down key releases and clicks, each carrying the row's view and
     * holder or its DateInfo.
     */
    public interface AdapterListener {
        void onFirstKey(View v, int keyCode, KeyEvent event);
        public void onFocusChange(View v, boolean hasFocus, ViewHolder holder);
        public void onKey(View v, int keyCode, KeyEvent event, DateInfo model);
        public void onItemClicked(View v, ViewHolder holder, DateInfo model);
    }
}
