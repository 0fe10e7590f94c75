/*
 * Builds the player-scheme menu row. bindOptions fills a radio group with one check box per scheme
 * and remembers the selected index. A click on a different scheme passes the new index to
 * playManager.initView and then calls onPlayFinished. updateFocus shows or hides the option group
 * and an extra button together. That button asks the user-center service, looked up through
 * ARouter, to send feedback logs.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.view.factory.CheckBoxFactory;
import com.zalnera.atv.player.view.widget.CheckBoxButtonView;
import com.zalnera.atv.player.view.widget.EdgeTransparentView;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.RadioGroupView;

import java.util.List;

/**
 * 播放器方案
 */
public class PlayerSchemeHolder extends BaseMenuHolder {
    private CheckBoxFactory checkBoxFactory = new CheckBoxFactory();
    public RadioGroupView radioGroup;
    private TextView titleView;
    private View dotView;
    private EdgeTransparentView lineView;
    private CheckBoxButtonView noPlayView;
    /**
     * Index of the scheme in use. It blocks repeat clicks on the same option, and it changes only
     * on a click that reaches playManager.
     */
    private int selectedIndex;

    public PlayerSchemeHolder(@NonNull View itemView) {
        super(itemView);
        radioGroup = itemView.findViewById(ViewIds.common_radiogroup_view);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        lineView = itemView.findViewById(ViewIds.line_view);
        noPlayView = itemView.findViewById(ViewIds.no_play_view);

        noPlayView.setOnClickListener(v -> {
            // The service is looked up on every click, and the click is ignored when ARouter
            // returns null.
            IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
            if(service != null) {
                service.sendFeedbackLogs();
            }
        });

        titleView.setText("播放器方案");
    }

    @Override
    public void updateFocus(boolean showContent, boolean isLastMenu, boolean isDelayFocus) {
        if(!showContent) {
            if(radioGroup != null) {
                radioGroup.setVisibility(View.GONE);
                // The extra button is hidden and shown together with the radio group.
                noPlayView.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));
            }
            setDotSize(dotView, false);
            alignLineBelow(lineView, false);
        } else {
            if(radioGroup != null) {
                radioGroup.setVisibility(View.VISIBLE);
                noPlayView.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.white));

                // Focus goes to the checked scheme, or to the first option when none is checked.
                // An empty group gets no focus.
                if(radioGroup.getCheckedBox() != null) {
                    radioGroup.getCheckedBox().requestFocus();
                } else if(radioGroup.getChildCount() > 0) {
                    radioGroup.getChildAt(0).requestFocus();
                }
                setDotSize(dotView, showContent);
                setLinePosition(lineView, isLastMenu, isDelayFocus);
                alignLineBelow(lineView, true);
            }
        }

    }
    public void bindOptions(List<String> options, int selectedIndex) {
        // The selection is stored before the buttons are built, so the click handlers compare
        // against this bind's value.
        this.selectedIndex = selectedIndex;
        if (radioGroup != null && radioGroup.getChildCount() > 0) {
            radioGroup.removeAllViews();
        }
        if (options != null) {
            for (int index = 0; index < options.size(); index++) {
                ICheckBox button = CheckBoxFactory.createNoodles(5, itemView.getContext());
                button.setText(options.get(index));
                // Every box is set explicitly, so only selectedIndex ends up checked. A value
                // outside 0 to size - 1 leaves all boxes unchecked.
                if(selectedIndex == index ) {
                    button.setChecked(true);
                } else {
                    button.setChecked(false);
                }
                final int optionIndex = index;
                button.setOnClickListener(v -> {
                    // Example: after bindOptions(list, 1), clicking option 1 returns here with no
                    // call. Clicking option 0 with playManager set stores 0, then calls
                    // initView(context, 0) and onPlayFinished. With playManager null the click
                    // changes nothing, not even selectedIndex.
                    if(this.selectedIndex == optionIndex) {
                        return;
                    }
                    if (playManager != null) {
                        this.selectedIndex = optionIndex;
                        playManager.initView(itemView.getContext(), optionIndex);
                        playManager.onPlayFinished();
                    }
                });
                radioGroup.addView(button);
            }
        }
    }
}
