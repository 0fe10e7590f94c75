/*
 * Menu row offering a choice of whether to skip the opening and ending, shown as boxes in a
 * RadioGroupView. setItems rebuilds the boxes and decides each check state from checkedPosition
 * alone. Clicks go to playManager, which hides the menu and sets the state. updateFocus collapses
 * the group, or expands it and focuses the checked box, along with the dot and the line position
 * and anchor.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.view.factory.CheckBoxFactory;
import com.zalnera.atv.player.view.widget.EdgeTransparentView;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.RadioGroupView;

import java.util.List;

public class SkipHeadTailHolder extends BaseMenuHolder {

    private TextView titleView;
    /**
     * Public so code outside the holder can reach the group.
     */
    public RadioGroupView radioGroup;
    private CheckBoxFactory itemFactory = new CheckBoxFactory();

    private View dotView;
    private EdgeTransparentView lineView;

    public SkipHeadTailHolder(@NonNull View itemView) {
        super(itemView);
        radioGroup = itemView.findViewById(ViewIds.common_radiogroup_view);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        lineView = itemView.findViewById(ViewIds.line_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        // The line stays hidden until an expand gives it a position.
        lineView.setShow(false);
        // The title is fixed text set once.
        titleView.setText("片头片尾");
    }


    public void setItems(List<String> items, int checkedPosition) {

        // Earlier boxes are cleared so that a rebuild does not add options twice.
        if (radioGroup != null && radioGroup.getChildCount() > 0) {
            radioGroup.removeAllViews();
        }

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Every box comes from the factory with the same kind code.
                final ICheckBox checkBox = itemFactory.createNoodles(4, itemView.getContext());
                checkBox.setText(items.get(i));
                // Box 0 is checked only when checkedPosition is not 0, and every later box is
                // checked only when it is 0. For example, with two boxes, checkedPosition 0 checks
                // box 1 and 1 checks box 0.
                if (i == 0) {
                    if (checkedPosition!=0) {
                        checkBox.setChecked(true);
                    }else {
                        checkBox.setChecked(false);
                    }
                } else {
                    if (checkedPosition==0) {
                        checkBox.setChecked(true);
                    }else {
                        checkBox.setChecked(false);
                    }
                }
                // The clicked box sets the skip state it stands for: box 0 turns skipping off and
                // box 1 turns it on, matching the check state above. The click does nothing until
                // playManager is set, and the menu is hidden before the state is set.
                checkBox.setOnClickListener(v -> {
                    if (playManager == null) return;
                    playManager.getPlayView().hideMenu();
                    // The index is read from the group when the click happens, not captured from
                    // the loop.
                    if(radioGroup.indexOfChild(v) == 0){
                        playManager.setDecodeEnabled(false);
                    }else {
                        playManager.setDecodeEnabled(true);
                    }
                });
                radioGroup.addView(checkBox);
            }
        }
    }

    @Override
    public void updateFocus(boolean isHead, boolean isFirstItem, boolean isLastItem) {


        // Unlike the other rows, the dot and line change here only when the group exists.
        if (!isHead) {
            if(radioGroup != null) {
                radioGroup.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));
                setDotSize(dotView, false);
                alignLineBelow(lineView, false);
            }
        } else {

            if (radioGroup != null) {
                radioGroup.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                titleView.setTextColor(itemView.getResources().getColor(ColorRes.white));
                // Focus goes to the checked box, or to the first box when none is checked. An
                // empty group gets no focus.
                if(radioGroup.getCheckedBox()==null) {
                    if (radioGroup.getChildCount() > 0) {
                        radioGroup.getChildAt(0).requestFocus();
                    }
                }else{
                    radioGroup.getCheckedBox().requestFocus();
                }
                setDotSize(dotView, true);
                setLinePosition(lineView,isFirstItem,isLastItem);
                // After the line's position is set, it is anchored to the group, replacing the
                // head-view anchor from the collapsed state.
                alignLineBelow(lineView, true);
            }
        }
    }
}
