/*
 * Shows one match stat as two horizontal bars whose widths reflect the home and guest values, with
 * each value's text drawn in its bar. setData2 parses the two values and passes them to
 * SizeDistributor.distribute with scaled minimum and maximum widths. It sets the result's first
 * and second widths on the left and right labels. enterInitMode resets the view to zero values
 * with "-" labels.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.common.utils.SizeDistributor;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;

public class DetailPageDataStatsBarChartView extends ComparisonChartView {
    private TextView titleView;

    private TextView leftValue;

    private TextView rightValue;

    /**
     * These are the bounds given to SizeDistributor, scaled to the screen width.
     */
    private final int maxBarWidth = SizeUtil.getInstance(getContext()).scaleWidthPx(240);
    private final int minBarWidth = SizeUtil.getInstance(getContext()).scaleWidthPx(30);

    public DetailPageDataStatsBarChartView(Context context) {
        super(context);
    }

    public DetailPageDataStatsBarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPageDataStatsBarChartView(Context context, @Nullable AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_detail_page_data_stats_bar_chart, this, true);

        titleView = findViewById(ViewIdConstants.tv_title);
        leftValue = findViewById(ViewIdConstants.tv_left_value);
        rightValue = findViewById(ViewIdConstants.tv_right_value);

        Typeface typeface = FontManager.getInstance().getTypeface(getContext());
        leftValue.setTypeface(typeface);
        rightValue.setTypeface(typeface);
    }

    @Override
    public void enterInitMode() {
        // Zero values with "-" labels give a neutral starting state until real data arrives.
        setData2("0", "-", "0", "-");
    }

    @Override
    public void setTitle(String s) {
        super.setTitle(s);
        titleView.setText(s);
    }

    @Override
    public void setData2(String homeValue, String homeText, String guestValue, String guestText) {
        SizeDistributor.SizeResult result = SizeDistributor
            .distribute(ParseUtil2.parseFloat(homeValue), ParseUtil2.parseFloat(guestValue),
                minBarWidth, maxBarWidth);
        // The value TextViews are the bars themselves, so the widths go straight onto them. The
        // cast to int truncates any fraction, and passing the params back makes the view re-lay
        // out.
        leftValue.getLayoutParams().width = (int) result.first;
        rightValue.getLayoutParams().width = (int) result.second;
        leftValue.setLayoutParams(leftValue.getLayoutParams());
        rightValue.setLayoutParams(rightValue.getLayoutParams());

        // Null or empty text shows "-" while the bar width still comes from the parsed value.
        if (TextUtils.isEmpty(homeText)) {
            leftValue.setText("-");
        } else {
            leftValue.setText(homeText);
        }
        if (TextUtils.isEmpty(guestText)) {
            rightValue.setText("-");
        } else {
            rightValue.setText(guestText);
        }
    }
}
