/*
 * Compares one per-player statistic between two sides as a title, the home and guest texts, and
 * two bar views whose widths split a shared maximum in proportion to the values. widen and narrow
 * switch the whole row between a 732 and a 496 unit width and change the maximum bar width to
 * match. They toggle the wide flag, so repeated calls in the same direction do nothing. They
 * change only barMaxWidth, so the new maximum applies from the next setData call, and bars already
 * sized keep their widths.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.DetailPageDataResponseBean;

/**
 * 球员场均
 */
public class DetailPagePlayerAvgDataBarChartView extends LinearLayout {

    /**
     * The layout's ConstraintLayout root, resized by widen and narrow. The local variable with the
     * same name in initViews is the inflated view, not this field.
     */
    private View rootView;
    private TextView titleView;
    private View homeRectView;
    private View guestRectView;
    private TextView homeValueView;
    private TextView guestValueView;

    /**
     * Field initializers run after the LinearLayout constructor, so getContext() is already
     * available here. Both widths are scaled pixels.
     */
    private int barMaxWidth = SizeUtil.getInstance(getContext()).scaleWidthPx(168);
    private int barMinWidth = SizeUtil.getInstance(getContext()).scaleWidthPx(12);
    /**
     * Starts false, which matches the narrow size, so a first call to narrow does nothing.
     */
    private boolean wide;

    public DetailPagePlayerAvgDataBarChartView(Context context) {
        super(context);
        initViews();
    }

    public DetailPagePlayerAvgDataBarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DetailPagePlayerAvgDataBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutRes2.view_detail_page_data_player_average_data_bar_chart, this, true);
        this.rootView = rootView.findViewById(ViewIdConstants.cl_root_view);
        titleView = rootView.findViewById(ViewIdConstants.tv_title);
        homeRectView = rootView.findViewById(ViewIdConstants.v_left_rect);
        guestRectView = rootView.findViewById(ViewIdConstants.v_right_rect);
        homeValueView = rootView.findViewById(ViewIdConstants.tv_left_value);
        guestValueView = rootView.findViewById(ViewIdConstants.tv_right_value);

        // Only the two value texts get the shared typeface; the title keeps the font set by the
        // layout.
        Typeface typeface = FontManager.getInstance().getTypeface(getContext());
        homeValueView.setTypeface(typeface);
        guestValueView.setTypeface(typeface);
    }

    public void narrow() {
        if (!wide) {
            return;
        }
        barMaxWidth = SizeUtil.getInstance(getContext()).scaleWidthPx(168);
        // An unscaled width means the layout still holds raw values, so raw values are used again
        if (rootView.getLayoutParams().width == 732) {
            rootView.getLayoutParams().width = 496;
            rootView.setLayoutParams(rootView.getLayoutParams());

            // Cloning the current constraints, changing only the two value-text widths and
            // applying them back leaves every other constraint as laid out.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) rootView);
            constraintSet.constrainWidth(ViewIdConstants.tv_left_value, 78);
            constraintSet.constrainWidth(ViewIdConstants.tv_right_value, 78);
            constraintSet.applyTo((ConstraintLayout) rootView);
        } else {
            // Otherwise the width is treated as scaled, so the row width and both text widths all
            // go through scaleWidthPx.
            rootView.getLayoutParams().width = SizeUtil.getInstance(getContext()).scaleWidthPx(496);
            rootView.setLayoutParams(rootView.getLayoutParams());

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) rootView);
            constraintSet.constrainWidth(ViewIdConstants.tv_left_value, SizeUtil.getInstance(getContext()).scaleWidthPx(78));
            constraintSet.constrainWidth(ViewIdConstants.tv_right_value, SizeUtil.getInstance(getContext()).scaleWidthPx(78));
            constraintSet.applyTo((ConstraintLayout) rootView);
        }
        wide = false;
    }

    public void widen() {
        if (wide) {
            return;
        }
        // 270 scaled pixels replace 168, so a wide row gives the bars more room on the next
        // setData.
        barMaxWidth = SizeUtil.getInstance(getContext()).scaleWidthPx(270);
        // An unscaled width means the layout still holds raw values, so raw values are used again
        if (rootView.getLayoutParams().width == 496) {
            rootView.getLayoutParams().width = 732;
            rootView.setLayoutParams(rootView.getLayoutParams());

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) rootView);
            constraintSet.constrainWidth(ViewIdConstants.tv_left_value, 94);
            constraintSet.constrainWidth(ViewIdConstants.tv_right_value, 94);
            constraintSet.applyTo((ConstraintLayout) rootView);
        } else {
            rootView.getLayoutParams().width = SizeUtil.getInstance(getContext()).scaleWidthPx(732);
            rootView.setLayoutParams(rootView.getLayoutParams());

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) rootView);
            constraintSet.constrainWidth(ViewIdConstants.tv_left_value, SizeUtil.getInstance(getContext()).scaleWidthPx(94));
            constraintSet.constrainWidth(ViewIdConstants.tv_right_value, SizeUtil.getInstance(getContext()).scaleWidthPx(94));
            constraintSet.applyTo((ConstraintLayout) rootView);
        }
        wide = true;
    }

    /**
     * data must not be null. An empty text shows "-" and also writes "0" into that side's value on
     * the passed-in entity, so the caller's object changes and that side's bar drops to the
     * minimum width.
     */
    public void setData(DetailPageDataResponseBean.MvpPlayer.StatEntity data) {
        if (TextUtils.isEmpty(data.label)) {
            titleView.setText("-");
        } else {
            titleView.setText(data.label);
        }
        if (TextUtils.isEmpty(data.homeText)) {
            homeValueView.setText("-");
            data.homeValue = "0";
        } else {
            homeValueView.setText(data.homeText);
        }
        if (TextUtils.isEmpty(data.guestText)) {
            guestValueView.setText("-");
            data.guestValue = "0";
        } else {
            guestValueView.setText(data.guestText);
        }

        // Bar widths come from the value strings, not from the display texts.
        float homeValue = ParseUtil2.parseFloat(data.homeValue);
        float guestValue = ParseUtil2.parseFloat(data.guestValue);

        // Both bars default to the minimum width. They keep it when either value is negative or
        // when both values are zero.
        int homeViewTargetWidth = barMinWidth;
        int guestViewTargetWidth = barMinWidth;

        // Bars share the maximum width in proportion to the values, never narrower than the minimum
        if (!(homeValue < 0 || guestValue < 0)) {
            float totalValue = homeValue + guestValue;

            if (totalValue != 0) {
                // Example with barMaxWidth 168: home 3 and guest 1 give 126 and 42. Home 30 and
                // guest 1 give 162 and 5, and the 5 is raised to 12, so after clamping the two
                // bars together can exceed the maximum.
                homeViewTargetWidth = (int) ((homeValue / totalValue) * barMaxWidth);
                if (homeViewTargetWidth < barMinWidth) {
                    homeViewTargetWidth = barMinWidth;
                }
                guestViewTargetWidth = (int) ((guestValue / totalValue) * barMaxWidth);
                if (guestViewTargetWidth < barMinWidth) {
                    guestViewTargetWidth = barMinWidth;
                }
            }
        }

        homeRectView.getLayoutParams().width = homeViewTargetWidth;
        guestRectView.getLayoutParams().width = guestViewTargetWidth;

        // Reassigning the edited layout params makes each bar lay out again at its new width.
        homeRectView.setLayoutParams(homeRectView.getLayoutParams());
        guestRectView.setLayoutParams(guestRectView.getLayoutParams());
    }
}
