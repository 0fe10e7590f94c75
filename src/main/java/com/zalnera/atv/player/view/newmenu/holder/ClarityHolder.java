/*
 * Builds the picture-quality menu row. bindOptions fills a radio group with one check box per
 * option name, and updateFocus switches the row between a collapsed title and an expanded,
 * focusable option list. A click on an option does one of two things. With playManager set, it
 * saves the index in PlayerSettings and passes the matching definition to playManager. Without
 * playManager, it reports the index through callback. bindOptions has to run before the row is
 * expanded, or there is no option to focus.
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
import com.zalnera.atv.player.definition.PlayerUtils;
import com.zalnera.atv.player.view.factory.CheckBoxFactory;
import com.zalnera.atv.player.view.widget.EdgeTransparentView;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.RadioGroupView;

import java.util.List;

public class ClarityHolder extends BaseMenuHolder {

    private TextView titleView;
    public RadioGroupView radioGroup;
    private View dotView;
    private EdgeTransparentView lineView;
    private CheckBoxFactory checkBoxFactory = new CheckBoxFactory();

    public ClarityHolder(@NonNull View itemView) {
        super(itemView);
        radioGroup = itemView.findViewById(ViewIds.common_radiogroup_view);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        lineView = itemView.findViewById(ViewIds.line_view);
        // The line view starts hidden, and after that updateFocus changes it only through the
        // base-class helpers.
        lineView.setShow(false);

        titleView.setText("清晰度");
    }

    @Override
    public void updateFocus(boolean showContent, boolean isLastMenu, boolean isDelayFocus) {
        if(!showContent) {
            if(radioGroup != null) {
                radioGroup.setVisibility(View.GONE);
                // Collapsed state uses 24 scaled pixels and the dimmed colour. The dot and line
                // helpers below get false even when radioGroup was not found.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));
            }
            setDotSize(dotView, false);
            alignLineBelow(lineView, false);
        } else {
            if(radioGroup != null) {
                radioGroup.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.white));

                // Focus goes to the checked box if there is one, and otherwise to the first
                // option. With no options nothing is focused, for example after bindOptions(null,
                // 0).
                if(radioGroup.getCheckedBox() != null) {
                    radioGroup.getCheckedBox().requestFocus();
                } else if(radioGroup.getChildCount() > 0) {
                    radioGroup.getChildAt(0).requestFocus();
                }
                // Unlike the collapsed branch, the dot and line updates here run only when
                // radioGroup was found.
                setDotSize(dotView, showContent);
                setLinePosition(lineView, isLastMenu, isDelayFocus);
                alignLineBelow(lineView, true);
            }
        }

    }

    public void bindOptions(List<String> options, int selectedIndex) {
        // Old options are removed first, so a second bind replaces the list instead of appending
        // to it.
        if (radioGroup != null && radioGroup.getChildCount() > 0) {
            radioGroup.removeAllViews();
        }
        if (options != null) {
            for (int index = 0; index < options.size(); index++) {
                ICheckBox button = CheckBoxFactory.createNoodles(2, itemView.getContext());
                button.setText(options.get(index));
                // Only the matching index is checked. A selectedIndex of -1, or one past the end,
                // leaves every box unchecked, and updateFocus then falls back to the first option.
                if(selectedIndex == index) {
                    button.setChecked(true);
                }
                // The loop index is copied into a final local because the click lambda can only
                // capture an effectively final value.
                final int optionIndex = index;
                button.setOnClickListener(v -> {
                    // playManager wins over callback. The index is saved, the option name is
                    // converted to a definition for getDefinitionRank, and then onPlayFinished
                    // runs. callback is used only when playManager is null, and with neither set
                    // the click does nothing.
                    if(playManager != null) {
                        PlayerSettings.setFtValue(itemView.getContext(), optionIndex);
                        playManager.getDefinitionRank(PlayerUtils.nameToDefinition(options.get(optionIndex), itemView.getContext()));
                        playManager.onPlayFinished();
                    } else if(callback != null) {
                        callback.resolveIndex(optionIndex);
                    }
                });

                radioGroup.addView(button);
            }
        }
    }
}
