/*
 * Menu row for choosing a player option from a RadioGroupView of check boxes. setItems rebuilds
 * the boxes and checks the one at selectPos. A click either goes through playManager, which saves
 * the index to the settings, applies it and hides the menu, or hands the index to the callback.
 * updateFocus collapses the group, or expands it and moves focus to the checked box. On expand it
 * also sets the dot size and the line position and anchor.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.view.factory.CheckBoxFactory;
import com.zalnera.atv.player.view.widget.EdgeTransparentView;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.RadioGroupView;

import java.util.List;

public class PlayerSelectHolder extends BaseMenuHolder {

    /**
     * Public so code outside the holder can reach the group.
     */
    public RadioGroupView radioGroup;
    private TextView titleView;
    private View dotView;
    private EdgeTransparentView lineView;
    private CheckBoxFactory itemFactory = new CheckBoxFactory();

    public PlayerSelectHolder(@NonNull View itemView) {
        super(itemView);
        radioGroup = itemView.findViewById(ViewIds.common_radiogroup_view);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        lineView = itemView.findViewById(ViewIds.line_view);
        // The title is fixed text set once.
        titleView.setText("播放器");
    }

    public void setItems(List<String> items,int selectPos,boolean isAddLine) {
        // When asked, the line is marked as a top line and anchored to the group before the
        // options are built.
        if(isAddLine) {
            setLinePosition(lineView, true, false);
            alignLineBelow(lineView, true);
        }
        // Earlier boxes are cleared so that repeated calls do not stack duplicate options.
        if (radioGroup != null && radioGroup.getChildCount() > 0) {
            radioGroup.removeAllViews();
        }

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Every box is made by the factory with the same kind code. A selectPos outside
                // the list leaves every box unchecked.
                final ICheckBox icb = itemFactory.createNoodles(3, itemView.getContext());
                if(i == selectPos){
                    icb.setText(items.get(i));
                    icb.setChecked(true);
                }else{
                    icb.setText(items.get(i));
                    icb.setChecked(false);

                }
                // A final copy of the loop index, because the lambda cannot capture i, which
                // changes.
                final int index = i;
                icb.setOnClickListener(v -> {
                    // playManager takes priority, and the callback is used only when playManager
                    // is null. If both are null the click does nothing.
                    if(playManager != null) {
                        // The chosen index is saved to the settings before the player is told
                        // about it and the menu is hidden.
                        PlayerSettings.setNrmalEng(itemView.getContext(), index);
                        playManager.onSeekChanged(index);
                        playManager.getPlayView().hideMenu();
                    }else if(callback!= null){
                        callback.select(index);
                    }
                });
                radioGroup.addView(icb);
            }
        }
    }

    @Override
    public void updateFocus(boolean isHead, boolean isFirstItem, boolean isLastItem) {
        if (!isHead) {
            if(radioGroup != null) {
                radioGroup.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));

            }
            setDotSize(dotView, false);
            // The collapsed row anchors the line under the head view again.
            alignLineBelow(lineView, false);
        } else {

            // The expanded look is applied whenever the radio group exists; with no checked box the
            // first option takes focus.
            if (radioGroup != null) {
                radioGroup.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                titleView.setTextColor(itemView.getResources().getColor(ColorRes.white));
                if(radioGroup.getCheckedBox()==null) {
                    if (radioGroup.getChildCount() > 0) {
                        radioGroup.getChildAt(0).requestFocus();
                    }
                }else{
                    radioGroup.getCheckedBox().requestFocus();
                }
                setDotSize(dotView, true);
                setLinePosition(lineView,isFirstItem,isLastItem);
                alignLineBelow(lineView, true);
            }
        }
    }
}
