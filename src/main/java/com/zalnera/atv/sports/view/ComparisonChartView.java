/*
 * A LinearLayout base for comparison charts that stores only a title. Its hooks init, setData2 and
 * enterInitMode do nothing here, so subclasses supply the behaviour by overriding them.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ComparisonChartView extends LinearLayout {

    protected String title;

    public ComparisonChartView(Context context) {
        super(context);
        // init is called from this constructor, so a subclass override runs before that subclass's
        // own field initializers.
        init();
    }

    public ComparisonChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ComparisonChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    protected void init(){

    }

    public void setData2(String name1, String name2, String awayData, String win) {

    }

    public void enterInitMode() {

    }

    public void setToInitMode(String title) {
        // The title is stored before enterInitMode runs, so an override can read it through
        // getTitle.
        ComparisonChartView.this.setTitle(title);
        enterInitMode();
    }
}
