/*
 * Shows CompetitionModel rows in a vertical RecyclerView driven by a D-pad, and tracks one
 * selected row by a key that joins the season, format and round ids. onBindViewHolder fills each
 * row and attaches focus and key handlers, plus a click handler when SportIds.isPlatform157() is
 * true. It also requests focus for the selected row, or for the current round when nothing is
 * selected yet. The handlers update selectedKey and selectedModel, which the owner reads through
 * the getters and notifies through CompetitionListener. onViewRecycled detaches those handlers
 * again.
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

import com.zalnera.atv.sports.ColorRes;
import com.ixraren.tvsports.R;
import com.zalnera.atv.sports.ViewIdConstants;
import com.ixraren.tvsports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.ixraren.tvsports.model.schedule.CompetitionModel;

import java.util.ArrayList;

/**
 * 根据 CompetitionModel 实现的竖直列表适配器
 */
public class CompetitionAdapter extends RecyclerView.Adapter<CompetitionAdapter.ScheduleViewHolder> {

    private LayoutInflater inflate;
    /**
     * Private copy of the rows: initData and setData clear it and addAll the caller's list, so
     * later changes to the caller's list do not reach the adapter until setData is called again.
     */
    private ArrayList<CompetitionModel> items;
    /**
     * Compared with the concatenated seasonId + formatId + roundId built in onBindViewHolder; null
     * means nothing is chosen yet, which lets the first bound row whose isNowRound() is true claim
     * the selection.
     */
    private String selectedKey;
    private CompetitionModel selectedModel;
    private CompetitionAdapter.CompetitionListener listener;
    /**
     * Row view last styled as selected; selectItem uses it to restore the unselected look before
     * styling the newly clicked row.
     */
    private View selectedView;

    public CompetitionAdapter(Context context, ArrayList<CompetitionModel> data, FocusNavigator keyListener) {
        initData(context, data);
        this.keyListener = keyListener;
    }

    private FocusNavigator keyListener;


    @Override
    public int getItemCount() {
        // Returns 0 while items is null so RecyclerView never reads a missing list.
        return items == null ? 0 : items.size();
    }

    public CompetitionModel getSelectedModel() {
        return selectedModel;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = inflate.inflate(R.layout.schedule_list_item, parent, false);
        // Scales the inflated row to the screen size before the holder caches its child views.
        SizeUtil.getInstance(parent.getContext()).scaleView(itemView);
        ScheduleViewHolder holder = new ScheduleViewHolder(itemView);
        return holder;
    }

    /**
     * Gives the row its selected look (bold bright text, visible arrow) or its unselected look
     * (regular dimmed text, hidden arrow), then records a selected row in selectedView. Because it
     * runs on every bind, a reused view never keeps the look of its last row.
     */
    private void applyItemStyle(CompetitionAdapter.ScheduleViewHolder holder, String key) {
        holder.focusBg.setVisibility(View.INVISIBLE);
        if (TextUtils.equals(selectedKey, key)) {
            holder.itemView.setSelected(true);
            holder.titleText.setSelected(true);
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2));
            holder.titleText.setTypeface(Typeface.DEFAULT_BOLD);
            selectedView = holder.itemView;
        } else {
            holder.itemView.setSelected(false);
            holder.titleText.setSelected(false);
            holder.arrowIcon.setVisibility(View.INVISIBLE);
            holder.titleText.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2_40));
            holder.titleText.setTypeface(Typeface.DEFAULT);

        }
    }

    private void initData(Context context, ArrayList<CompetitionModel> data) {
        inflate = LayoutInflater.from(context);
        // From the constructor items is still null here, so a new list is always created before
        // the copy.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(data);

    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public void setSelectedKey(String key) {
        selectedKey = key;
    }

    public void setSelectedModel(CompetitionModel model) {
        selectedModel = model;
    }

    /**
     * Replaces the rows and stores seasonId as the selected key; after notifyDataSetChanged, a row
     * gets focus on rebind only if its concatenated key equals this string.
     */
    public void setData(ArrayList<CompetitionModel> data, String seasonId) {
        items.clear();
        items.addAll(data);
        this.selectedKey = seasonId;
        notifyDataSetChanged();
    }

    public void setListener(CompetitionAdapter.CompetitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final CompetitionAdapter.ScheduleViewHolder holder, int position) {
        final CompetitionModel model = items.get(position);
        // Plain string concatenation: seasonId "s1", formatId "f2", roundId "r3" give the key
        // "s1f2r3".
        final String key = model.seasonId + model.formatId + model.roundId;

        holder.titleText.setText(model.title);
        // The tag lets code that only holds the row View recover its model.
        holder.itemView.setTag(model);//记录
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                holder.titleText.setSelected(hasFocus);

                holder.focusBg.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);

                if (holder.focusBg != null) {
                    if (hasFocus) {
                        BounceAnimHelper.getInstance().playFocusBounceAnimation(v, holder.focusBg);
                    } else {
                        BounceAnimHelper.getInstance().playFocusInAnimation(v, holder.focusBg);
                    }
                }

                // Focus alone moves the selection, so the selection follows the D-pad even when no
                // click arrives.
                if (hasFocus) {
                    selectedKey = key;
                    selectedModel = model;
                }

                if (listener != null) {
                    listener.onFocusChange2(v, hasFocus, holder);
                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reads the live adapter position at event time, because the position bound
                // earlier can go stale once the list changes.
                int position = holder.getAdapterPosition();
                // The navigator gets every key event, down and up, and is told whether this row is
                // last; the checks below run afterwards whatever it does.
                if (keyListener != null)
                    keyListener.handleKeyEvent(event, v, holder.focusBg, position == items.size() - 1);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Consuming DOWN on the last row and UP on the first row keeps focus from
                    // leaving the list at either end; any other key returns false so the system's
                    // focus search still runs.
                    if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode
                            && position == items.size() - 1) {
                        return true;
                    }
                    if (KeyEvent.KEYCODE_DPAD_UP == keyCode
                            && position == 0) {
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Vertical moves are reported to the listener on key release, with the model
                    // this holder was bound to.
                    if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode || KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                        if (listener != null) {
                            listener.onKey2(v, keyCode, event, model);
                        }
                    }
                }
                return false;
            }
        });
        // With no selection yet, the first bound row of the current round becomes the selection
        // and takes focus. Otherwise the row whose key equals selectedKey takes focus when it is
        // bound.
        if (selectedKey == null && model.isNowRound()) {
            selectedKey = key;
            selectedModel = model;
            holder.itemView.requestFocus();
        } else if (TextUtils.equals(selectedKey, key)) {
            holder.itemView.requestFocus();
        }
        // Selected-row styling and click handling are attached only when this platform check
        // passes; otherwise rows show only focus feedback.
        if (SportIds.isPlatform157()) {
            applyItemStyle(holder, key);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedKey = key;
                    selectedModel = model;
                    selectItem(holder, key);
                    if (null != listener) {
                        listener.onItemClick(v, holder, model);
                    }
                }
            });
        }
    }

    /**
     * Clears the previous selected row by finding its arrow and text by id, because only its View
     * is kept and not its holder. It then styles the clicked row as selected and records it.
     */
    private void selectItem(CompetitionAdapter.ScheduleViewHolder holder, String key) {
        if (selectedView != null) {
            selectedView.findViewById(ViewIdConstants.base_item_arrow).setVisibility(View.INVISIBLE);
            selectedView.setSelected(false);
            ((TextView) selectedView.findViewById(ViewIdConstants.base_item_txt)).setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2_40));
            ((TextView) selectedView.findViewById(ViewIdConstants.base_item_txt)).setTypeface(Typeface.DEFAULT);
            ((TextView) selectedView.findViewById(ViewIdConstants.base_item_txt)).setSelected(false);
        }
        holder.itemView.setSelected(true);
        holder.titleText.setSelected(true);
        holder.focusBg.setVisibility(View.INVISIBLE);
        holder.arrowIcon.setVisibility(View.VISIBLE);
        holder.titleText.setTextColor(holder.itemView.getResources().getColor(ColorRes.white_f2f2f2));
        holder.titleText.setTypeface(Typeface.DEFAULT_BOLD);
        selectedView = holder.itemView;
    }

    @Override
    public void onViewRecycled(CompetitionAdapter.ScheduleViewHolder holder) {
        super.onViewRecycled(holder);
        // Drops the tag and the three listeners set in onBindViewHolder, so a pooled view keeps no
        // reference to its old model and holder until it is bound again.
        holder.itemView.setTag(null);
        holder.itemView.setOnFocusChangeListener(null);
        holder.itemView.setOnKeyListener(null);
        holder.itemView.setOnClickListener(null);
    }

    public void setSelectedView(View v) {
        this.selectedView = v;
    }

    /**
     * Callbacks to the owner: key releases for up/down, clicks when the platform check passes, and
     * every focus change together with the row's holder.
     */
    public interface CompetitionListener {
        void onKey2(View v, int keyCode, KeyEvent event, CompetitionModel model);

        void onItemClick(View v, CompetitionAdapter.ScheduleViewHolder holder, CompetitionModel model);

        void onFocusChange2(View v, boolean hasFocus, CompetitionAdapter.ScheduleViewHolder holder);

    }

    /**
     * Caches the row's title text, arrow icon and focus background, found by id once when the row
     * view is created.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder {

        public View focusBg;
        public TextView titleText;
        public ImageView arrowIcon;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(ViewIdConstants.base_item_txt);
            arrowIcon = (ImageView) itemView.findViewById(ViewIdConstants.base_item_arrow);
            focusBg = itemView.findViewById(ViewIdConstants.base_item_focus_bg);
        }
    }
}
