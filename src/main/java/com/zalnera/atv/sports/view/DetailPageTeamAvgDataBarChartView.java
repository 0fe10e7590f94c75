/*
 * Shows two team averages as a pair of bars scaled against each other, with a title and a text
 * label on each bar. init inflates the layout into this view, finds the title and both value
 * views, and gives both value views the shared typeface from FontManager. setData2 sets each bar's
 * width from its parsed number and its text from the matching display string. enterInitMode resets
 * both bars to zero with "-" labels.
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
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;

public class DetailPageTeamAvgDataBarChartView extends ComparisonChartView {
    private TextView titleView;
    private TextView leftView;
    private TextView rightView;
    public DetailPageTeamAvgDataBarChartView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Attaching to this view makes the inflated children searchable by the findViewById calls
        // that follow.
        LayoutInflater.from((getContext())).inflate(LayoutRes2.view_detail_page_team_average_data_bar_chart,this,true);
        titleView = (TextView) findViewById(ViewIdConstants.tv_title);
        leftView = (TextView) findViewById(ViewIdConstants.tv_top_value);
        rightView = (TextView) findViewById(ViewIdConstants.tv_bottom_value);
        Typeface typeface = FontManager.getInstance().getTypeface(getContext());
        leftView.setTypeface(typeface);
        rightView.setTypeface(typeface);
    }

    @Override
    public void enterInitMode() {
        // Zero for both values takes the 30-pixel minimum width branch, and the dash strings
        // become the labels.
        setData2("0","-","0","-");
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public DetailPageTeamAvgDataBarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPageTeamAvgDataBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData2(String number1,String number1String,String number2,String number2String){
        // Values below zero count as zero, so a negative value never yields a negative width.
        float n1 = ParseUtil2.parseFloat(number1);
        float n2 = ParseUtil2.parseFloat(number2);
        if(n1 < 0){
            n1 = 0;
        }
        if(n2 < 0){
            n2 = 0;
        }
        //当两个值都为0的时候设为相同的最小值
        if(n1==0 && n2==0){
            leftView.getLayoutParams().width = 30;
            rightView.getLayoutParams().width = 30;
        }else
        //当两个值相同的时候设为相同的值
        if(n1 == n2){
            leftView.getLayoutParams().width = 270;
            rightView.getLayoutParams().width = 270;
        }else
        if(n1 > n2){
            leftView.getLayoutParams().width = 270;
            // The larger value gets the full 270 pixels and the smaller is scaled in proportion,
            // never below 30; n1=9, n2=3 gives 3*270/9 = 90, while n1=10, n2=0.5 gives 13, which
            // is raised to 30.
            int rightWidth = (int)(n2 * 270 / n1);
            rightWidth = rightWidth < 30 ? 30 : rightWidth;
            rightView.getLayoutParams().width = rightWidth;
        }else {
            rightView.getLayoutParams().width = 270;
            int leftWidth = (int)(n1 * 270 / n2);
            leftWidth = leftWidth < 30 ? 30 : leftWidth;
            leftView.getLayoutParams().width = leftWidth;
        }
        // The width fields were changed in place, so setting the params back makes each view lay
        // out again with its new width.
        leftView.setLayoutParams(leftView.getLayoutParams());
        rightView.setLayoutParams(rightView.getLayoutParams());


        // The label text comes only from the string arguments and is independent of the numbers
        // used for widths; an empty or null string shows "-".
        if(TextUtils.isEmpty(number1String)){
            leftView.setText("-");
        }else{
            leftView.setText(number1String);
        }
        if(TextUtils.isEmpty(number2String)){
            rightView.setText("-");
        }else{
            rightView.setText(number2String);
        }
    }

}
