/*
 * RecyclerView adapter for a fixed row of competition tabs on a D-pad driven screen. tabNames and
 * tabCodes are parallel arrays indexed by adapter position, so each row shows a name and hands its
 * code pair to the FocusCallback whenever its focus changes. A pending selectedId makes the
 * matching row take focus once during binding. Each view holder styles itself from its focus state
 * and an item-view tag, and stops the D-pad from moving focus off either end of the list.
 */
package com.zalnera.atv.sports.schedule;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.callback.FocusCallback;
import com.zalnera.atv.sports.common.utils.SizeUtil;

public class ScheduleCompetitionAdapter extends RecyclerView.Adapter<ScheduleCompetitionAdapter.CompetitionViewHolder> {

    private String[] tabNames = new String[]{
            "全部", "中超", "亚冠", "英超", "西甲", "意甲", "德甲", "法甲", "欧冠"
    };

    /**
     * One entry per tab name, in the same order; the first is null, so that row never matches
     * selectedId and the callback receives null for it.
     */
    private String[][] tabCodes = new String[][]{
            null,
            {"210329", "1"},
            {"210299", "3"},
            {"210514", "5"},
            {"210291", "4"},
            {"210290", "7"},
            {"210292", "6"},
            {"210521", "9"},
            {"210325", "8"},
    };

    private FocusCallback listener;
    /**
     * Consumed by onBindViewHolder: it is cleared after the first row whose code matches, so focus
     * is requested only once per setSelectedId call.
     */
    private String selectedId;

    @Override
    public int getItemCount() {
        return tabNames.length;
    }

    @Override
    public void onBindViewHolder(@NonNull CompetitionViewHolder holder, int i) {
        holder.nameView.setText(tabNames[i]);

        // A row matches when either of its two codes equals selectedId; for example, selectedId
        // "5" matches row 3 through its second code.
        String[] codes = tabCodes[i];
        if (codes != null) {
            for (String code : codes) {
                if (TextUtils.equals(code, selectedId)) {
                    holder.itemView.requestFocus();
                    selectedId = null;
                }
            }
        }
    }

    @NonNull
    @Override
    public CompetitionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.item_schedule_competition, viewGroup, false);
        SizeUtil.getInstance(viewGroup.getContext()).scaleViewTree(view);
        return new CompetitionViewHolder(view);
    }

    public void setListener(FocusCallback listener) {
        this.listener = listener;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    class CompetitionViewHolder extends RecyclerView.ViewHolder {

        View focusBg;
        TextView nameView;
        View indicatorView;

        CompetitionViewHolder(View itemView) {
            super(itemView);
            focusBg = itemView.findViewById(ViewIdConstants.schedule_competition_item_view_focus_bg);
            nameView = itemView.findViewById(ViewIdConstants.schedule_competition_item_tv_name);
            indicatorView = itemView.findViewById(ViewIdConstants.schedule_competition_item_view_indicator);

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (listener != null) {
                        // The listener is called before the tag is read below, so a tag it sets on
                        // an item that is losing focus decides that item's colour.
                        int position = getAdapterPosition();
                        listener.onSelectionChanged(view, hasFocus, position, tabCodes[position]);
                    }

                    focusBg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);

                    if (hasFocus) {
                        nameView.setTextColor(Color.parseColor("#FFFFFF"));
                        // Clearing the tag here means the item shows the marked style on blur only
                        // if a tag is set again before the check below, for example by the
                        // listener.
                        view.setTag(null);
                        indicatorView.setVisibility(View.GONE);
                    } else {
                        Object tag = view.getTag();
                        if (tag != null) {
                            indicatorView.setVisibility(View.VISIBLE);
                            nameView.setTextColor(Color.parseColor("#00C1FF"));
                        } else {
                            // Without a tag the indicator keeps whatever visibility it had before.
                            nameView.setTextColor(Color.parseColor("#AEBBC8"));
                        }
                    }
                }
            });

            // Consume up on the first item and down on the last so focus stays in the list
            itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    int action = keyEvent.getAction();
                    // Only key-down events are examined; key-up events and all other keys fall
                    // through to false and are left to the default focus search.
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (i == KeyEvent.KEYCODE_DPAD_UP) {
                            int position = getAdapterPosition();
                            return position == 0;
                        }

                        if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // With nine tabs the last position is 8, so DPAD_DOWN there is
                            // swallowed.
                            return getAdapterPosition() == tabCodes.length - 1;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
