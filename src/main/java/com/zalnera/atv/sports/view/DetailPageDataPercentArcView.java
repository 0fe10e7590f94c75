/*
 * Shows a two-sided comparison: a display string on each side and an arc whose sweep is the left
 * side's share of the total. It overrides hooks of ComparisonChartView. init inflates the layout
 * and applies the shared typeface to both value labels, enterInitMode shows a neutral placeholder,
 * and setData2 fills the labels and works out the angle.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ParseUtil2;

public class DetailPageDataPercentArcView extends ComparisonChartView {
    private View contentView;
    private TextView leftValueView;
    private TextView rightValueView;

    public DetailPageDataPercentArcView(Context context) {
        super(context);
    }

    public DetailPageDataPercentArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPageDataPercentArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // With attachToRoot set to true, inflate returns this view itself, so later lookups
        // through contentView search this view's children.
        contentView = LayoutInflater.from(getContext()).inflate(LayoutRes2.view_detail_page_data_percent_arc, this, true);
        TextView leftValue = findViewById(ViewIdConstants.tv_left_value);
        TextView rightValue = findViewById(ViewIdConstants.tv_right_value);
        Typeface typeface = FontManager.getInstance().getTypeface(getContext());
        leftValue.setTypeface(typeface);
        rightValue.setTypeface(typeface);
    }

    @Override
    public void enterInitMode() {
        // Both numbers are "0", so their sum is zero and the arc sweeps 0.5 × 360 = 180 degrees,
        // while both labels show "-".
        setData2("0", "-", "0", "-");
    }

    @Override
    public void setTitle(String title) {
        ((TextView)(contentView.findViewById(ViewIdConstants.tv_title))).setText(title);
    }

    @Override
    public void setData2(String leftNumble, String leftValue, String rightNumber, String rightValue) {

        leftValueView = contentView.findViewById(ViewIdConstants.tv_left_value);
        rightValueView = contentView.findViewById(ViewIdConstants.tv_right_value);

        if(TextUtils.isEmpty(leftValue)){
            leftValueView.setText("-");
        }else{
            leftValueView.setText(leftValue);
        }

        if(TextUtils.isEmpty(rightValue)){
            rightValueView.setText("-");
        }else{
            rightValueView.setText(rightValue);
        }
        float leftAmount = ParseUtil2.parseFloat(leftNumble);
        float rightAmount = ParseUtil2.parseFloat(rightNumber);
        float sweepAngle = 0;
        // A negative amount on either side gives an empty arc.
        if(leftAmount < 0 || rightAmount <0){
            sweepAngle = 0;
        }else if(leftAmount+rightAmount == 0){
            sweepAngle = 0.5f;
        }else{
            // The left side's share of the total, later turned into degrees. For example, left "3"
            // and right "1" give 0.75, which is a 270 degree sweep.
            sweepAngle = leftAmount/(leftAmount+rightAmount);
        }

        ((PercentArcView)(contentView.findViewById(ViewIdConstants.pa_percent_arc))).setSweepAngle(sweepAngle*360);
    }

}
