/*
 * Shows a related-features menu row with two buttons taken from the layout. Clicking a button
 * passes its label to callback.apply. updateFocus collapses or expands the button group, and
 * setMode changes the first button's visibility or background. The buttons are not built from
 * bound data, so this row needs no bind call before use.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.view.widget.CheckBoxButtonView;
import com.zalnera.atv.player.view.widget.EdgeTransparentView;

/**
 *  相关功能
 */
public class RelatedFeaturesHolder extends BaseMenuHolder {

    /**
     * These are the mode values setMode compares against. MODE_LIST, like any other unmatched
     * value, leaves both buttons unchanged.
     */
    public static int MODE_HIDDEN = 0;
    public static int MODE_DATA = 1;
    public static int MODE_LIST = 2;

    private CheckBoxButtonView dataButton;
    private CheckBoxButtonView listButton;
    private ViewGroup groupView;
    private TextView titleView;
    private View dotView;
    private EdgeTransparentView lineView;

    public RelatedFeaturesHolder(@NonNull View itemView) {
        super(itemView);
        groupView = itemView.findViewById(ViewIds.common_radiogroup_view);
        dataButton = itemView.findViewById(ViewIds.live_data_view);
        listButton = itemView.findViewById(ViewIds.live_list_view);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        lineView = itemView.findViewById(ViewIds.line_view);
        // The line starts hidden, and after that updateFocus changes it only through the
        // base-class helpers.
        lineView.setShow(false);

        titleView.setText("相关功能");

        dataButton.setOnClickListener(v -> {
            // The click sends the button's current text rather than an index. It does nothing when
            // callback is null.
            if(callback != null)
                callback.apply(dataButton.getText());
        });

        listButton.setOnClickListener(v -> {
            if(callback != null)
                callback.apply(listButton.getText());
        });
    }

    @Override
    public void updateFocus(boolean showContent, boolean isLastMenu, boolean isDelayFocus) {
        if(!showContent) {
            if(groupView != null) {
                groupView.setVisibility(View.GONE);
                // Collapsed state hides the whole group and dims the title to 24 scaled pixels.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));
            }
            setDotSize(dotView, false);
            alignLineBelow(lineView, false);
        } else {
            if(groupView != null) {
                groupView.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.white));

                // After 50 ms focus always goes to the group's first child, not to a remembered
                // button. An empty group gets no focus.
                itemView.postDelayed(() -> {
                    if(groupView.getChildCount() > 0) {
                        groupView.getChildAt(0).requestFocus();
                    }
                }, 50);
                setDotSize(dotView, showContent);
                setLinePosition(lineView, isLastMenu, isDelayFocus);
                alignLineBelow(lineView, true);
            }
        }
    }

    // 相关功能的样式切换
    public void setMode(int mode) {
        // Hidden only sets dataButton to GONE, and nothing here makes it visible again. A later
        // setMode(MODE_DATA) changes its background while it stays hidden.
        if(mode == MODE_HIDDEN) {
            dataButton.setVisibility(View.GONE);
        } else if(mode == MODE_DATA) {
            dataButton.setBackgroundResource(DrawableResources.checkbox_select_noid);
        }
    }
}
