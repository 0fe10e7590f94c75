/*
 * RecyclerView adapter that shows a list of CompetitionModel dates for D-pad navigation and tracks
 * one selected item. The selection lives in shared fields. selectedKey and selectedModel follow
 * focus, clicks and the first bound item whose isNowRound holds. selectedView points at the item
 * view last styled as selected, so that selectItem can unstyle it. onBindViewHolder wires focus
 * and key handlers onto each item, plus click handlers when SportIds.isPlatform157 holds, and
 * forwards events to OnDateEventListener. onViewRecycled removes those handlers again.
 */
package com.zalnera.atv.sports.schedule;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.model.schedule.CompetitionModel;

import java.util.ArrayList;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {
    /**
     * Adapter-owned list. The constructor and updateData copy the given elements into it, so later
     * changes to the caller's list are not seen until updateData runs again.
     */
    private ArrayList<CompetitionModel> items;
    private OnDateEventListener listener;
    private LayoutInflater inflater;

    /**
     * 选择的日期
     */
    private String selectedKey;
    /**
     * 选择的日期model
     */
    private CompetitionModel selectedModel;
    /**
     * Item view currently styled as selected on the click path, set by applyItemStyle, selectItem
     * and setSelectedView.
     */
    private View selectedView;

    public DateAdapter(Context context, ArrayList<CompetitionModel> items, FocusNavigator mNavigator) {
        initialize(context, items);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public CompetitionModel getSelectedModel() {
        return selectedModel;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes2.item_list_schedule_date, parent, false);
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
        return new DateViewHolder(view);
    }

    private void applyItemStyle(DateViewHolder holder, String key) {
        holder.focusBgView.setVisibility(View.INVISIBLE);
        if (TextUtils.equals(this.selectedKey, key)) {
            holder.itemView.setSelected(true);
            holder.titleView.setSelected(true);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2));
            holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            selectedView = holder.itemView;
        } else {
            holder.itemView.setSelected(false);
            holder.titleView.setSelected(false);
            holder.arrowView.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2_40));
            holder.titleView.setTypeface(Typeface.DEFAULT);
        }
    }

    private void initialize(Context context, ArrayList<CompetitionModel> items) {
        inflater = LayoutInflater.from(context);
        // The field starts null, so the constructor always creates a fresh list here. A null items
        // argument makes addAll throw NullPointerException.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public void setSelectedKey(String key) {
        this.selectedKey = key;
    }
    public void setSelectedModel(CompetitionModel model) {
        this.selectedModel = model;
    }

    public void updateData(ArrayList<CompetitionModel> items, String selectedKey) {
        this.items.clear();
        this.items.addAll(items);
        // The new key is used by the next bind. Passing null lets the first bound now-round item
        // claim the selection again, and notifyDataSetChanged rebinds every visible item.
        this.selectedKey = selectedKey;
        notifyDataSetChanged();
    }

    public void setListener(OnDateEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final DateViewHolder holder, int position) {
        final CompetitionModel model = items.get(position);
        // Identifies the item by seasonId and roundId, and every selection check compares it
        // against selectedKey.
        final String key = model.seasonId + model.roundId;
        holder.titleView.setText(model.title);
        // Lets code that holds only the view read back its model. The tag is cleared in
        // onViewRecycled.
        holder.itemView.setTag(model);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.titleView.setSelected(hasFocus);
                holder.focusBgView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                // Focus alone moves the selection, without restyling the previously selected item.
                if (hasFocus) {
                    selectedKey = key;
                    selectedModel = model;
                }
                if (listener != null) {
                    listener.onItemFocusChange(v, hasFocus, holder);
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Read when the key arrives rather than taken from bind time, since items may have
                // moved since binding.
                int position = holder.getAdapterPosition();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Consuming DOWN on the last item keeps focus inside the list. With 5
                        // items, position 4 returns true.
                        if (position == items.size() - 1) {
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // On the first item, UP is handed to the listener and consumed, so focus
                        // leaves the list only in the way the listener decides.
                        if (position == 0) {
                            if (listener != null) {
                                listener.onKeyEvent(v, keyCode, event);
                            }
                            return true;
                        }
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Releasing either UP or DOWN reports this item's model without consuming the
                    // event.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (listener != null) {
                            listener.onKeyEventWithModel(v, keyCode, event, model);
                        }
                    }
                }
                // Returning false lets the default focus search move focus for every key not
                // consumed above.
                return false;
            }
        });
        // With no selection yet, the first bound item whose isNowRound is true claims it, so which
        // item wins depends on bind order.
        if (selectedKey == null && model.isNowRound()) {
            selectedKey = key;
            selectedModel = model;
            holder.titleView.setTextColor(Color.parseColor("#00C1FF"));
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.equals(selectedKey, key)) {
                holder.titleView.setTextColor(Color.parseColor("#00C1FF"));
                holder.arrowView.setVisibility(View.VISIBLE);
            } else {
                // Recycled views may still show a highlight, so the colors and arrow visibility
                // captured in the holder are put back.
                holder.titleView.setTextColor(holder.defaultTitleColors);
                holder.arrowView.setVisibility(holder.defaultArrowVisibility);
            }
        }
        if (SportIds.isPlatform157()) {
            // Overrides the color and arrow set just above with the selected or unselected style.
            applyItemStyle(holder, key);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored before restyling so that a later rebind agrees with
                    // what selectItem draws.
                    selectedKey = key;
                    selectedModel = model;
                    selectItem(holder, key);
                    if (listener != null) {
                        listener.onItemClick(v, holder, model);
                    }
                }
            });
        }
    }

    /**
     * Unstyles the old selected view by finding its child views by id, then styles this holder's
     * view and records it as the new selectedView. The focus background is hidden because the item
     * is now marked by selection.
     */
    private void selectItem(DateViewHolder holder, String key) {
        if (selectedView != null) {
            selectedView.findViewById(ViewIdConstants.base_item_arrow).setVisibility(View.INVISIBLE);
            selectedView.setSelected(false);
            ((TextView) selectedView.findViewById(ViewIdConstants.base_item_txt)).setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2_40));
            ((TextView) selectedView.findViewById(ViewIdConstants.base_item_txt)).setTypeface(Typeface.DEFAULT);
            ((TextView) selectedView.findViewById(ViewIdConstants.base_item_txt)).setSelected(false);
        }
        holder.itemView.setSelected(true);
        holder.titleView.setSelected(true);
        holder.focusBgView.setVisibility(View.INVISIBLE);
        holder.arrowView.setVisibility(View.VISIBLE);
        holder.titleView.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2));
        holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        selectedView = holder.itemView;
    }

    @Override
    public void onViewRecycled(DateViewHolder holder) {
        super.onViewRecycled(holder);
        // Detaching the tag and the listeners keeps a recycled view from reporting events for its
        // previous model.
        holder.itemView.setTag(null);
        holder.itemView.setOnFocusChangeListener(null);
        holder.itemView.setOnKeyListener(null);
        holder.itemView.setOnClickListener(null);
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View arrowView;
        public View focusBgView;
        /**
         * Captured from the freshly inflated layout, before any bind changes them, for the reset
         * done in onBindViewHolder.
         */
        private final ColorStateList defaultTitleColors;
        private final int defaultArrowVisibility;

        public DateViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ViewIdConstants.base_item_txt);
            arrowView = itemView.findViewById(ViewIdConstants.base_item_arrow);
            focusBgView = itemView.findViewById(ViewIdConstants.base_item_focus_bg);
            defaultTitleColors = titleView.getTextColors();
            defaultArrowVisibility = arrowView.getVisibility();
        }
    }

    /**
     * Lets the caller choose which view selectItem will unstyle next.
     */
    public void setSelectedView(View view) {
        selectedView = view;
    }

    /**
     * Callbacks for focus changes, UP on the first item, UP or DOWN releases, and clicks on the
     * platform-157 path.
     */
    public interface OnDateEventListener {
        void onItemFocusChange(View itemView, boolean isFocused, DateViewHolder holder);

        void onKeyEvent(View itemView, int keyCode, KeyEvent event);

        void onKeyEventWithModel(View itemView, int keyCode, KeyEvent event, CompetitionModel model);

        void onItemClick(View itemView, DateViewHolder holder, CompetitionModel model);
    }
}
